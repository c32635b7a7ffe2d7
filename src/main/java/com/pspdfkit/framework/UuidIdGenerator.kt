package com.pspdfkit.framework

import java.util.UUID

/**
 * An IdGenerator that generates a new random (UUID).
 */
class UuidIdGenerator internal constructor() : IdGenerator {

    /**
     * Create a random ID using [UUID.randomUUID].
     */
    override fun generateId(): String {
        // Random UUID in its 36-character hyphenated form.
        return UUID.randomUUID().toString()
    }
}
