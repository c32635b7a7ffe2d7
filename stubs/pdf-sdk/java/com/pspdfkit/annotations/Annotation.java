// Stands in for the PDF SDK: an annotation on a page (the stand-in neither draws nor saves annotations).
package com.pspdfkit.annotations;

import android.graphics.RectF;

public abstract class Annotation {
    private final int pageIndex;
    private RectF boundingBox;

    protected Annotation(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setBoundingBox(RectF boundingBox) {
        this.boundingBox = boundingBox;
    }
}
