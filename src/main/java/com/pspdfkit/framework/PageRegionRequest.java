/*
 * Describes rendering one rectangle of a page into a bitmap. Beyond the shared settings it carries
 * the region's offset and the size of the whole page at the current scale. The Builder's configure
 * copies the shared settings first, then regionX, regionY and the full-page width and height from
 * a PageRenderConfiguration. applyConfiguration is routed through configure, so the region is
 * copied either way. PageRenderer.renderPageRegion passes the four values to the native region
 * render and uses them to place drawables.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.rendering.PageRenderConfiguration;
import com.pspdfkit.ui.drawable.PdfDrawable;

import java.util.ArrayList;
import java.util.List;

public final class PageRegionRequest extends RenderRequest {
    /**
     * Together with regionWidth this is the size of the scaled full page, not of the output
     * bitmap, whose size is given by width and height; drawRegionDrawables spans drawables over
     * it.
     */
    @IntRange(from = 0)
    public final int regionHeight;
    @IntRange(from = 0)
    public final int regionWidth;
    /**
     * Pixel offset of the bitmap's left edge within the scaled page; drawables are shifted left by
     * this amount.
     */
    @IntRange(from = 0)
    public final int regionX;
    @IntRange(from = 0)
    public final int regionY;

    private PageRegionRequest(@NonNull DocumentHolder document, int pageIndex, int renderMode, @Nullable Bitmap reuseBitmap, int width, int height, int paperColor, @Nullable Integer formHighlightColor, @Nullable Integer formItemHighlightColor, @Nullable Integer formRequiredFieldBorderColor, boolean invertColors, boolean toGrayscale, @Nullable ArrayList<Integer> pageIndexes, @NonNull ArrayList<AnnotationType> annotationTypes, @NonNull List<PdfDrawable> drawables, boolean redactionAnnotationPreviewEnabled, int regionX, int regionY, int regionWidth, int regionHeight) {
        super(document, pageIndex, renderMode, reuseBitmap, width, height, paperColor, formHighlightColor, formItemHighlightColor, formRequiredFieldBorderColor, invertColors, toGrayscale, pageIndexes, annotationTypes, drawables, redactionAnnotationPreviewEnabled);
        this.regionX = regionX;
        this.regionY = regionY;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
    }

    public static final class Builder extends RenderRequest.Builder<PageRegionRequest, Builder> {
        /**
         * These fields are public and have no setters, so callers outside configure assign them
         * directly; the range annotations are checked only by lint, not at run time.
         */
        @IntRange(from = 0)
        public int regionHeight;
        @IntRange(from = 0)
        public int regionWidth;
        @IntRange(from = 0)
        public int regionX;
        @IntRange(from = 0)
        public int regionY;

        @Override
        public final Builder applyConfiguration(@NonNull PageRenderConfiguration pageRenderConfiguration) {
            return configure(pageRenderConfiguration);
        }

        @Override
        @NonNull
        protected final Builder self() {
            return this;
        }

        public Builder(@NonNull DocumentHolder document, int pageIndex) {
            super(document, pageIndex);
        }

        public final Builder configure(@NonNull PageRenderConfiguration renderOptions) {
            Builder builder = super.applyConfiguration(renderOptions);
            builder.regionWidth = renderOptions.regionFullPageWidth;
            builder.regionHeight = renderOptions.regionFullPageHeight;
            builder.regionX = renderOptions.regionX;
            builder.regionY = renderOptions.regionY;
            return builder;
        }

        @NonNull
        public final PageRegionRequest build() {
            return new PageRegionRequest(this.document, this.pageIndex, this.renderMode, this.reuseBitmap, this.width, this.height, this.paperColor, this.formHighlightColor, this.formItemHighlightColor, this.formRequiredFieldBorderColor, this.invertColors, this.toGrayscale, this.pageIndexes, this.annotationTypes, this.drawables, this.redactionAnnotationPreviewEnabled, this.regionX, this.regionY, this.regionWidth, this.regionHeight);
        }
    }
}
