// Stands in for the PDF SDK: an annotation on a page (the stand-in neither draws nor saves annotations).
package com.pspdfkit.annotations;

import android.graphics.RectF;

import com.pspdfkit.annotations.appearance.AppearanceStreamGenerator;
import com.pspdfkit.framework.jni.NativeAnnotation;

import java.util.Date;

public abstract class Annotation {
    private final int pageIndex;
    private RectF boundingBox = new RectF();

    protected Annotation(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setBoundingBox(RectF boundingBox) {
        this.boundingBox = boundingBox;
    }

    /** In PDF coordinates: y grows upwards, so top >= bottom. */
    public RectF getBoundingBox() {
        return boundingBox;
    }

    /** The stand-in's annotations carry no text, author, date, border or appearance generator. */
    public String getContents() {
        return null;
    }

    public String getCreator() {
        return null;
    }

    public Date getCreatedDate() {
        return null;
    }

    public float getBorderWidth() {
        return 0f;
    }

    public AppearanceStreamGenerator getAppearanceStreamGenerator() {
        return null;
    }

    /** The stand-in's annotations have no native counterpart. */
    public Internal getInternal() {
        return () -> null;
    }

    /** The SDK-internal side of an annotation. */
    public interface Internal {
        NativeAnnotation getNativeAnnotation();
    }
}
