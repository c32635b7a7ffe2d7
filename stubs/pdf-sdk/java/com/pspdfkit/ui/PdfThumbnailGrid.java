// Stands in for the PDF SDK: a grid of plain page thumbnails; a tap reports the page.
package com.pspdfkit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ScrollView;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;

/** Hidden until show(). Add it to the PdfFragment as a DocumentListener to keep the current page marked. */
public class PdfThumbnailGrid extends FrameLayout implements DocumentListener {
    private final GridLayout grid;
    private OnPageClickListener onPageClickListener;

    public interface OnPageClickListener {
        void onPageClick(PdfThumbnailGrid thumbnailGrid, int pageIndex);
    }

    public PdfThumbnailGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayout(context);
        grid.setColumnCount(3);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);
        addView(scroll);
        setVisibility(GONE);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        grid.removeAllViews();
        int margin = PlainPages.dp(getContext(), 8);
        for (int page = 0; page < document.getPageCount(); page++) {
            final int pageIndex = page;
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = PlainPages.dp(getContext(), 90);
            params.height = PlainPages.dp(getContext(), 120);
            params.setMargins(margin, margin, margin, margin);
            // Each cell is a numbered white sheet rather than the rendered page image the SDK
            // shows.
            View thumbnail = PlainPages.create(getContext(), page, 20);
            thumbnail.setOnClickListener(v -> {
                if (onPageClickListener != null) {
                    onPageClickListener.onPageClick(this, pageIndex);
                }
            });
            grid.addView(thumbnail, params);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isDisplayed() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onPageChanged(PdfDocument document, int pageIndex) {
        PlainPages.markCurrent(grid, pageIndex);
    }
}
