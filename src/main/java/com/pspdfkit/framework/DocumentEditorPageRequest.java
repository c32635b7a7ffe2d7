/*
 * Carries the settings for rendering one page through a native document editor instead of through
 * the document itself. The Builder starts from a document, a page index and an editor, collects
 * the shared render settings through the inherited setters, and build() copies them all into a new
 * request. PageRenderer.renderDocumentEditorPage then passes the editor, the page index and the
 * converted settings to the editor's render call.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.jni.NativeDocumentEditor;
import com.pspdfkit.ui.drawable.PdfDrawable;

import java.util.ArrayList;
import java.util.List;

public final class DocumentEditorPageRequest extends RenderRequest {
    @NonNull
    public final NativeDocumentEditor documentEditor;

    private DocumentEditorPageRequest(@NonNull DocumentHolder document, int pageIndex, int renderMode, @Nullable Bitmap reuseBitmap, int width, int height, int paperColor, @Nullable @ColorInt Integer formHighlightColor, @Nullable @ColorInt Integer formItemHighlightColor, @Nullable @ColorInt Integer formRequiredFieldBorderColor, boolean invertColors, boolean toGrayscale, @Nullable ArrayList<Integer> pageIndexes, @NonNull ArrayList<AnnotationType> annotationTypes, @NonNull List<PdfDrawable> drawables, boolean redactionAnnotationPreviewEnabled, @NonNull NativeDocumentEditor documentEditor) {
        super(document, pageIndex, renderMode, reuseBitmap, width, height, paperColor, formHighlightColor, formItemHighlightColor, formRequiredFieldBorderColor, invertColors, toGrayscale, pageIndexes, annotationTypes, drawables, redactionAnnotationPreviewEnabled);
        this.documentEditor = documentEditor;
    }

    public static final class Builder extends RenderRequest.Builder<DocumentEditorPageRequest, Builder> {
        @NonNull
        final NativeDocumentEditor documentEditor;

        /**
         * Returns this so inherited setters give back this concrete builder and chained calls
         * still reach build().
         */
        @Override
        @NonNull
        protected final Builder self() {
            return this;
        }

        public Builder(@NonNull DocumentHolder document, int pageIndex, @NonNull NativeDocumentEditor documentEditor) {
            super(document, pageIndex);
            this.documentEditor = documentEditor;
        }

        @NonNull
        public final DocumentEditorPageRequest build() {
            // The built request holds the builder's own annotation-type and drawable list objects,
            // so later setters on this builder change them in the request too.
            return new DocumentEditorPageRequest(this.document, this.pageIndex, this.renderMode, this.reuseBitmap, this.width, this.height, this.paperColor, this.formHighlightColor, this.formItemHighlightColor, this.formRequiredFieldBorderColor, this.invertColors, this.toGrayscale, this.pageIndexes, this.annotationTypes, this.drawables, this.redactionAnnotationPreviewEnabled, this.documentEditor);
        }
    }
}
