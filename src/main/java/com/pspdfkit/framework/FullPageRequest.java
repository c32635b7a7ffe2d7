/*
 * Describes a full-page render and adds one choice, whether to go through the page cache. The
 * Builder defaults that choice to on. configure copies the shared settings from a
 * PageRenderConfiguration and then its useCache flag. applyConfiguration is routed through
 * configure, so callers holding the base builder type get the flag copied as well.
 * PageRenderer.renderFullPage reads useCache to pick between the cached and uncached native
 * render.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.rendering.PageRenderConfiguration;
import com.pspdfkit.ui.drawable.PdfDrawable;

import java.util.ArrayList;
import java.util.List;

public final class FullPageRequest extends RenderRequest {
    /**
     * True sends rendering through renderPageWithCache with the shared page cache; false calls
     * renderPage directly.
     */
    public final boolean useCache;

    private FullPageRequest(@NonNull DocumentHolder document, int pageIndex, int renderMode, @Nullable Bitmap reuseBitmap, int width, int height, int paperColor, @Nullable @ColorInt Integer formHighlightColor, @Nullable @ColorInt Integer formItemHighlightColor, @Nullable @ColorInt Integer formRequiredFieldBorderColor, boolean invertColors, boolean toGrayscale, @Nullable ArrayList<Integer> pageIndexes, @NonNull ArrayList<AnnotationType> annotationTypes, @NonNull List<PdfDrawable> drawables, boolean redactionAnnotationPreviewEnabled, boolean useCache) {
        super(document, pageIndex, renderMode, reuseBitmap, width, height, paperColor, formHighlightColor, formItemHighlightColor, formRequiredFieldBorderColor, invertColors, toGrayscale, pageIndexes, annotationTypes, drawables, redactionAnnotationPreviewEnabled);
        this.useCache = useCache;
    }

    public static final class Builder extends RenderRequest.Builder<FullPageRequest, Builder> {
        /**
         * Stays true unless configure copies a false value from the configuration.
         */
        boolean useCache = true;

        @Override
        public final Builder applyConfiguration(@NonNull PageRenderConfiguration pageRenderConfiguration) {
            return configure(pageRenderConfiguration);
        }

        @Override
        @NonNull
        protected final Builder self() {
            return this;
        }

        public Builder(@NonNull DocumentHolder document, @IntRange(from = 0) int pageIndex) {
            super(document, pageIndex);
        }

        public final Builder configure(@NonNull PageRenderConfiguration renderOptions) {
            // Must call super.applyConfiguration, not applyConfiguration: the override above
            // delegates here, so calling it would recurse until the stack overflows.
            Builder builder = super.applyConfiguration(renderOptions);
            builder.useCache = renderOptions.useCache;
            return builder;
        }

        @NonNull
        public final FullPageRequest build() {
            return new FullPageRequest(this.document, this.pageIndex, this.renderMode, this.reuseBitmap, this.width, this.height, this.paperColor, this.formHighlightColor, this.formItemHighlightColor, this.formRequiredFieldBorderColor, this.invertColors, this.toGrayscale, this.pageIndexes, this.annotationTypes, this.drawables, this.redactionAnnotationPreviewEnabled, this.useCache);
        }
    }
}
