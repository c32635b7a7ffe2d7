// Stands in for the PDF SDK: a text box on a page, in the default font, optionally with a callout line.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.utils.EdgeInsets;

import java.util.ArrayList;
import java.util.List;

public class FreeTextAnnotation extends Annotation {
    private final String contents;
    private EdgeInsets textInsets = new EdgeInsets(0f, 0f, 0f, 0f);
    private List<PointF> callOutPoints = new ArrayList<>();

    public FreeTextAnnotation(int pageIndex, RectF boundingBox, String contents) {
        super(pageIndex);
        setBoundingBox(boundingBox);
        this.contents = contents;
    }

    @Override
    public String getContents() {
        return contents;
    }

    /** Null: the default font. */
    public String getFontName() {
        return null;
    }

    public float getTextSize() {
        return 12f;
    }

    public EdgeInsets getTextInsets() {
        return textInsets;
    }

    public void setTextInsets(EdgeInsets textInsets) {
        this.textInsets = textInsets;
    }

    /** Empty, or 2 or 3 points: the point the line starts from, an optional elbow, and the knee at the box. */
    public List<PointF> getCallOutPoints() {
        return callOutPoints;
    }

    public void setCallOutPoints(List<PointF> callOutPoints) {
        this.callOutPoints = callOutPoints;
    }
}
