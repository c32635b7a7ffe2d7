// Stands in for the PDF SDK: options for rendering a page (or a region of it) into a bitmap.
package com.pspdfkit.configuration.rendering;

import android.graphics.Bitmap;

import com.pspdfkit.ui.drawable.PdfDrawable;

import java.util.ArrayList;
import java.util.List;

public class PageRenderConfiguration {
    /** Null: render into a new bitmap. */
    public Bitmap reuseBitmap;
    /** Opaque white. */
    public int paperColor = 0xFFFFFFFF;
    public Integer formHighlightColor;
    public Integer formItemHighlightColor;
    public Integer formRequiredFieldBorderColor;
    public boolean toGrayscale;
    public boolean invertColors;
    public boolean redactionAnnotationPreviewEnabled;
    /** Drawn over the rendered page. */
    public List<PdfDrawable> renderedDrawables = new ArrayList<>();
    public boolean useCache = true;
    /** For a region: the size of the whole page it is cut from, and its offset in that page, in pixels. */
    public int regionFullPageWidth;
    public int regionFullPageHeight;
    public int regionX;
    public int regionY;
}
