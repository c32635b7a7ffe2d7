// Stands in for the PDF SDK: where a search hit lies on its page (the stand-in finds pages, not places on them, so no rects).
package com.pspdfkit.document.search;

import android.graphics.RectF;

import java.util.List;

public class TextBlock {
    public final List<RectF> pageRects;

    public TextBlock(List<RectF> pageRects) {
        this.pageRects = pageRects;
    }
}
