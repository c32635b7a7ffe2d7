// Stands in for the PDF SDK: of its free-text helpers only the ways a text box may be sized.
package com.pspdfkit.utils;

public final class FreeTextAnnotationUtils {
    private FreeTextAnnotationUtils() {
    }

    /** FIXED keeps the box's size, EXPAND only grows it to the text, SCALE fits it to the text. */
    public enum ScaleMode {
        FIXED, EXPAND, SCALE
    }
}
