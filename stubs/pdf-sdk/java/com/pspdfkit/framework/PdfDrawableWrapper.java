// Stands in for the PDF SDK: draws a page drawable (in page coordinates) onto a bitmap, scaled to pixels from its bounds' top left.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.drawable.PdfDrawable;

public class PdfDrawableWrapper extends Drawable {
    private final PdfDrawable drawable;
    private final float scale;

    /** scale: pixels per page unit. */
    public PdfDrawableWrapper(PdfDrawable drawable, float scale) {
        this.drawable = drawable;
        this.scale = scale;
    }

    @Override
    public void draw(Canvas canvas) {
        int saved = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale(scale, scale);
        drawable.draw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
