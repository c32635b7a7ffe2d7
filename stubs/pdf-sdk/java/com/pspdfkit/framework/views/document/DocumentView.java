// Stands in for the PDF SDK: the scrolling view of a document's pages; the stand-in's shows no pages and only keeps what it is given.
package com.pspdfkit.framework.views.document;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.AnnotationCreationHandler;
import com.pspdfkit.framework.AnnotationEditingHandler;
import com.pspdfkit.framework.AnnotationPreferences;
import com.pspdfkit.framework.AnnotationStore;
import com.pspdfkit.framework.AnnotationViewController;
import com.pspdfkit.framework.AnnotationViewsFactory;
import com.pspdfkit.framework.DocumentViewConfiguration;
import com.pspdfkit.framework.FormEditingHandler;
import com.pspdfkit.framework.FormEditingState;
import com.pspdfkit.framework.TextSelectionHandler;
import com.pspdfkit.framework.TextSelectionListeners;
import com.pspdfkit.framework.ViewState;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.PdfFragment;

import java.util.EnumSet;

public class DocumentView extends FrameLayout {
    public PdfConfiguration configuration;
    public DocumentViewConfiguration viewConfiguration;
    public AnnotationPreferences annotationPreferences;
    public AnnotationViewController annotationViewController;
    public AnnotationCreationHandler annotationCreationHandler;
    /** The state shared by the annotation creation and editing handlers. */
    public Object annotationModeState;
    public TextSelectionHandler textSelectionHandler;
    public Object textSelectionState;
    public TextSelectionListeners textSelectionListeners;
    public AnnotationEditingHandler annotationEditingHandler;
    public FormEditingState formEditingState;
    public FormEditingHandler formEditingHandler;
    public Object pasteManager;
    public AnnotationViewsFactory annotationViewsFactory;
    public AnnotationStore annotationStore;
    public ViewState viewState;
    public Object layoutSettings;
    public int layoutMode;

    private PdfFragment fragment;
    private EnumSet<AnnotationType> overlaidAnnotationTypes = EnumSet.noneOf(AnnotationType.class);
    private boolean redactionAnnotationPreviewEnabled;
    private boolean scrollingEnabled = true;
    private boolean zoomingEnabled = true;
    private Runnable onVisiblePagesRenderedListener;

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Page taps on links would be resolved through the fragment. */
    public void setupActionResolver(PdfFragment fragment) {
        this.fragment = fragment;
    }

    public TextSelectionListeners getTextSelectionListeners() {
        return textSelectionListeners;
    }

    public void setOverlaidAnnotationTypes(EnumSet<AnnotationType> types) {
        overlaidAnnotationTypes = types;
    }

    public void setRedactionAnnotationPreviewEnabled(boolean enabled) {
        redactionAnnotationPreviewEnabled = enabled;
    }

    public void setDocumentListener(PdfFragment listener) {
        fragment = listener;
    }

    public void setDocumentScrollListener(PdfFragment listener) {
        fragment = listener;
    }

    /** The first page: the stand-in's view does not scroll. */
    public int getPage() {
        return 0;
    }

    public AnnotationPreferences getAnnotationPreferences() {
        return annotationPreferences;
    }

    /** Null: no document is shown. */
    public PdfDocument getDocument() {
        return null;
    }

    /** Null: no page is shown. */
    public PageLayout getPageLayout(int pageIndex) {
        return null;
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public void setZoomingEnabled(boolean enabled) {
        zoomingEnabled = enabled;
    }

    public boolean isScrolling() {
        return false;
    }

    /** The listener runs after the next layout: the stand-in has no pages to wait for. Null removes it. */
    public void setOnVisiblePagesRenderedListener(Runnable listener) {
        onVisiblePagesRenderedListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (onVisiblePagesRenderedListener != null) {
            onVisiblePagesRenderedListener.run();
        }
    }
}
