/*
 * Holds the settings shared by every render request, all as final fields, plus a generic builder
 * that collects them with defaults and chained setters. Each subclass adds its own fields, a
 * concrete builder whose self() returns itself so chained setters keep the concrete type, and a
 * build() that passes every builder field to its private constructor. applyConfiguration copies
 * most settings from a PageRenderConfiguration. Size, render mode, page indexes and annotation
 * types are set only through their own setters.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.rendering.PageRenderConfiguration;
import com.pspdfkit.ui.drawable.PdfDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are final, but the lists and the reuse bitmap are stored as references and can still
 * change through anyone else who holds them.
 */
public abstract class RenderRequest {
    @NonNull
    public final ArrayList<AnnotationType> annotationTypes;
    @NonNull
    public final DocumentHolder document;
    @ColorInt
    @Nullable
    public final Integer formHighlightColor;
    @ColorInt
    @Nullable
    public final Integer formItemHighlightColor;
    @ColorInt
    @Nullable
    public final Integer formRequiredFieldBorderColor;
    /**
     * Width and height are the output bitmap size handed to BitmapHolder; the builder default is 0
     * for both.
     */
    @IntRange(from = 0)
    public final int height;
    public final boolean invertColors;
    @NonNull
    public final List<PdfDrawable> drawables;
    @Nullable
    public final ArrayList<Integer> pageIndexes;
    @IntRange(from = 0)
    public final int pageIndex;
    /**
     * PageRenderer reads only its alpha, and marks the bitmap as having alpha when that value is
     * below 255.
     */
    @ColorInt
    public final int paperColor;
    public final boolean redactionAnnotationPreviewEnabled;
    /**
     * Selects the scheduler through DocumentHolder.getScheduler; the builder starts it at 3.
     */
    public final int renderMode;
    @Nullable
    public final Bitmap reuseBitmap;
    public final boolean toGrayscale;
    @IntRange(from = 0)
    public final int width;

    /**
     * Package-private, so only classes in this package subclass it; arguments are stored as given,
     * with no range or null checks.
     */
    RenderRequest(@NonNull DocumentHolder document, int pageIndex, int renderMode, @Nullable Bitmap reuseBitmap, int width, int height, int paperColor, @Nullable @ColorInt Integer formHighlightColor, @Nullable @ColorInt Integer formItemHighlightColor, @Nullable @ColorInt Integer formRequiredFieldBorderColor, boolean invertColors, boolean toGrayscale, @Nullable ArrayList<Integer> pageIndexes, @NonNull ArrayList<AnnotationType> annotationTypes, @NonNull List<PdfDrawable> drawables, boolean redactionAnnotationPreviewEnabled) {
        this.document = document;
        this.pageIndex = pageIndex;
        this.renderMode = renderMode;
        this.reuseBitmap = reuseBitmap;
        this.width = width;
        this.height = height;
        this.paperColor = paperColor;
        this.formHighlightColor = formHighlightColor;
        this.formItemHighlightColor = formItemHighlightColor;
        this.formRequiredFieldBorderColor = formRequiredFieldBorderColor;
        this.invertColors = invertColors;
        this.toGrayscale = toGrayscale;
        this.pageIndexes = pageIndexes;
        this.annotationTypes = annotationTypes;
        this.drawables = drawables;
        this.redactionAnnotationPreviewEnabled = redactionAnnotationPreviewEnabled;
    }

    /**
     * B is the concrete builder type; each setter returns self(), so a chain like
     * setWidth(w).setHeight(h).build() stays typed to the subclass builder.
     */
    public static abstract class Builder<T extends RenderRequest, B extends Builder<T, B>> {
        @NonNull
        final DocumentHolder document;
        @IntRange(from = 0)
        final int pageIndex;
        /**
         * Owned by the builder and never replaced; setAnnotationTypes and setDrawables only swap
         * contents, so build() hands these same objects to the request.
         */
        @NonNull
        final ArrayList<AnnotationType> annotationTypes = new ArrayList<>();
        @NonNull
        final List<PdfDrawable> drawables = new ArrayList<>();
        int renderMode = 3;
        @Nullable
        Bitmap reuseBitmap = null;
        @IntRange(from = 0)
        int width = 0;
        @IntRange(from = 0)
        int height = 0;
        /**
         * Opaque white, so by default the rendered bitmap is marked as having no alpha.
         */
        @ColorInt
        int paperColor = Color.WHITE;
        boolean invertColors = false;
        boolean toGrayscale = false;
        @Nullable
        ArrayList<Integer> pageIndexes = null;
        @Nullable
        @ColorInt
        Integer formHighlightColor = null;
        @Nullable
        @ColorInt
        Integer formItemHighlightColor = null;
        @Nullable
        @ColorInt
        Integer formRequiredFieldBorderColor = null;
        boolean redactionAnnotationPreviewEnabled = false;

        @NonNull
        protected abstract B self();

        public Builder(@NonNull DocumentHolder document, int pageIndex) {
            this.document = document;
            this.pageIndex = pageIndex;
        }

        /**
         * setReuseBitmap runs first and returns the builder that the rest is written to. The final
         * setDrawables replaces any drawables set earlier with the configuration's rendered
         * drawables. Subclass builders override this to also copy their own options.
         */
        public B applyConfiguration(@NonNull PageRenderConfiguration renderOptions) {
            B builder = setReuseBitmap(renderOptions.reuseBitmap);
            builder.paperColor = renderOptions.paperColor;
            builder.formHighlightColor = renderOptions.formHighlightColor;
            builder.formItemHighlightColor = renderOptions.formItemHighlightColor;
            builder.setFormRequiredFieldBorderColor(renderOptions.formRequiredFieldBorderColor);
            builder.toGrayscale = renderOptions.toGrayscale;
            builder.invertColors = renderOptions.invertColors;
            return builder.setRedactionAnnotationPreviewEnabled(renderOptions.redactionAnnotationPreviewEnabled).setDrawables(renderOptions.renderedDrawables);
        }

        public final B setRenderMode(int renderMode) {
            this.renderMode = renderMode;
            return self();
        }

        public final B setReuseBitmap(@Nullable Bitmap reuseBitmap) {
            this.reuseBitmap = reuseBitmap;
            return self();
        }

        public final B setWidth(@IntRange(from = 0) int width) {
            this.width = width;
            return self();
        }

        public final B setHeight(@IntRange(from = 0) int height) {
            this.height = height;
            return self();
        }

        public final B setFormRequiredFieldBorderColor(@Nullable @ColorInt Integer formRequiredFieldBorderColor) {
            this.formRequiredFieldBorderColor = formRequiredFieldBorderColor;
            return self();
        }

        /**
         * Stores the caller's list itself, unlike setAnnotationTypes and setDrawables, which copy
         * elements into the builder's own lists.
         */
        public final B setPageIndexes(@Nullable ArrayList<Integer> pageIndexes) {
            this.pageIndexes = pageIndexes;
            return self();
        }

        public final B setAnnotationTypes(@NonNull ArrayList<AnnotationType> annotationTypes) {
            // The list is cleared before copying, so a null argument throws NullPointerException
            // from addAll after the old entries are already gone.
            this.annotationTypes.clear();
            this.annotationTypes.addAll(annotationTypes);
            return self();
        }

        public final B setDrawables(@NonNull List<PdfDrawable> drawables) {
            this.drawables.clear();
            this.drawables.addAll(drawables);
            return self();
        }

        public final B setRedactionAnnotationPreviewEnabled(boolean enabled) {
            this.redactionAnnotationPreviewEnabled = enabled;
            return self();
        }
    }
}
