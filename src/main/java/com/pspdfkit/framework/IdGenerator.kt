package com.pspdfkit.framework

/**
 * Interface for a class that can generate new random IDs.
 */
interface IdGenerator {

    /**
     * Get a new random ID.
     *
     * @return The generated randomly generated ID.
     */
    fun generateId(): String
}
