// Stands in for the PDF SDK: helpers for rects in PDF coordinates (y grows upwards, so top >= bottom).
package com.pspdfkit.utils;

import android.graphics.RectF;

import java.util.List;

public final class PdfUtils {
    private PdfUtils() {
    }

    /** The smallest rect holding all the rects; an empty rect for none. */
    public static RectF createPdfRectUnion(List<RectF> rects) {
        if (rects.isEmpty()) {
            return new RectF();
        }
        RectF union = new RectF(Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE);
        for (RectF rect : rects) {
            union.left = Math.min(union.left, Math.min(rect.left, rect.right));
            union.right = Math.max(union.right, Math.max(rect.left, rect.right));
            union.top = Math.max(union.top, Math.max(rect.top, rect.bottom));
            union.bottom = Math.min(union.bottom, Math.min(rect.top, rect.bottom));
        }
        return union;
    }
}
