/*
 * Error raised when a native page render reports failure, naming the page.
 */
package com.pspdfkit.framework;

public final class RenderCancelledException extends Exception {
    public RenderCancelledException(RenderRequest request) {
        super("Rendering of page " + request.pageIndex + " was cancelled.");
    }
}
