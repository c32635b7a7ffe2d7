// Stands in for the PDF SDK: a fragment that opens a PDF file (read with PDFBox) and shows its pages plainly.
package com.pspdfkit.ui;

import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.listeners.OnDocumentLongPressListener;
import com.pspdfkit.ui.search.SearchResultHighlighter;
import com.pspdfkit.ui.special_mode.manager.AnnotationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens its file in onCreate, on the main thread, then posts to the main looper: onDocumentLoaded and
 * onPageChanged for the first page to every DocumentListener, or onDocumentLoadFailed. Page changes
 * are posted the same way.
 */
public class PdfFragment extends Fragment {
    private static final String ARG_URI = "uri";
    private static final String ARG_CONFIGURATION = "configuration";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DocumentListener> documentListeners = new ArrayList<>();
    private OnDocumentLongPressListener longPressListener;
    private PdfConfiguration configuration;
    private PdfDocument document;
    private int pageIndex;
    private int backgroundColor = 0xFFDDDDDD;
    private LinearLayout pagesView;

    public static PdfFragment newInstance(Uri documentUri, PdfConfiguration configuration) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_URI, documentUri);
        arguments.putSerializable(ARG_CONFIGURATION, configuration);
        PdfFragment fragment = new PdfFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = (PdfConfiguration) requireArguments().getSerializable(ARG_CONFIGURATION);
        Uri documentUri = requireArguments().getParcelable(ARG_URI);
        try {
            document = PdfBoxDocument.open(requireContext(), new File(documentUri.getPath()));
        } catch (Exception e) {
            mainHandler.post(() -> {
                for (DocumentListener listener : listeners()) {
                    listener.onDocumentLoadFailed(e);
                }
            });
            return;
        }
        pageIndex = Math.max(0, Math.min(pageIndex, document.getPageCount() - 1));
        final int firstPage = pageIndex;
        mainHandler.post(() -> {
            for (DocumentListener listener : listeners()) {
                listener.onDocumentLoaded(document);
            }
            for (DocumentListener listener : listeners()) {
                listener.onPageChanged(document, firstPage);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pagesView = new LinearLayout(requireContext());
        pagesView.setGravity(Gravity.CENTER);
        pagesView.setBackgroundColor(backgroundColor);
        pagesView.setOnClickListener(v -> {
            for (DocumentListener listener : listeners()) {
                if (listener.onDocumentClick()) {
                    return;
                }
            }
        });
        showPages();
        return pagesView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pagesView = null;
    }

    public void addDocumentListener(DocumentListener listener) {
        if (!documentListeners.contains(listener)) {
            documentListeners.add(listener);
        }
    }

    public void setOnDocumentLongPressListener(OnDocumentLongPressListener listener) {
        longPressListener = listener;
    }

    /** The stand-in has no annotation tools, so annotation creation mode never starts. */
    public void addOnAnnotationCreationModeChangeListener(AnnotationManager.OnAnnotationCreationModeChangeListener listener) {
    }

    /** No mode (annotation creation or editing) is ever active in the stand-in. */
    public void exitCurrentlyActiveMode() {
    }

    /** Null until the document has loaded; then it stays. */
    public PdfDocument getDocument() {
        return document;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex, boolean animated) {
        setPageIndex(pageIndex);
    }

    /** Before the document has loaded this only picks the page it opens on. */
    public void setPageIndex(int pageIndex) {
        if (document == null) {
            this.pageIndex = pageIndex;
            return;
        }
        final int page = Math.max(0, Math.min(pageIndex, document.getPageCount() - 1));
        if (page == this.pageIndex) {
            return;
        }
        this.pageIndex = page;
        showPages();
        mainHandler.post(() -> {
            for (DocumentListener listener : listeners()) {
                listener.onPageChanged(document, page);
            }
        });
    }

    /** Pages are drawn plainly, so search highlights are not drawn. */
    public void addDrawableProvider(SearchResultHighlighter highlighter) {
    }

    /** Goes to the page; the stand-in does not zoom to the rect. */
    public void scrollTo(RectF rect, int pageIndex, long durationMs, boolean zoomOut) {
        setPageIndex(pageIndex);
    }

    /** Null until onCreate has read the arguments. */
    public PdfConfiguration getConfiguration() {
        return configuration;
    }

    /** The stand-in draws no annotations, redactions included. */
    public boolean isRedactionAnnotationPreviewEnabled() {
        return false;
    }

    /** Null: the stand-in has no clipboard for annotations. */
    public Object getPasteManager() {
        return null;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (pagesView != null) {
            pagesView.setBackgroundColor(color);
        }
    }

    /** The stand-in neither draws nor saves annotations. */
    public void addAnnotationToPage(Annotation annotation, boolean selectAnnotation) {
    }

    private List<DocumentListener> listeners() {
        // a fragment that was replaced before its callbacks ran tells nobody
        return isAdded() ? new ArrayList<>(documentListeners) : new ArrayList<DocumentListener>();
    }

    /** Shows the current page, or in double layout the two pages side by side that hold it. */
    private void showPages() {
        if (pagesView == null || document == null) {
            return;
        }
        pagesView.removeAllViews();
        int first = pageIndex;
        int count = 1;
        int single = configuration.isFirstPageAlwaysSingle() ? 1 : 0;
        if (configuration.getLayoutMode() == PageLayoutMode.DOUBLE && pageIndex >= single) {
            first = pageIndex - (pageIndex - single) % 2;
            count = Math.min(2, document.getPageCount() - first);
        }
        int margin = PlainPages.dp(requireContext(), 8);
        for (int page = first; page < first + count; page++) {
            final int shownPage = page;
            View pageView = PlainPages.create(requireContext(), page, 48);
            pageView.setOnClickListener(v -> {
                for (DocumentListener listener : listeners()) {
                    if (listener.onPageClick(document, shownPage, null, null, null)) {
                        return;
                    }
                }
            });
            pageView.setOnLongClickListener(v -> longPressListener != null
                    && longPressListener.onDocumentLongPress(document, shownPage, null, null, null));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(margin, margin, margin, margin);
            pagesView.addView(pageView, params);
        }
    }
}
