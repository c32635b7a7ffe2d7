// Stands in for the PDF SDK: a scrolling row of plain page thumbnails; a tap asks for that page.
package com.pspdfkit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.activity.ThumbnailBarMode;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.thumbnail.PdfThumbnailBarController;

public class PdfThumbnailBar extends FrameLayout implements PdfThumbnailBarController {
    private final LinearLayout thumbnails;
    private final DocumentListener documentListener = new DocumentListener() {
        @Override
        public void onPageChanged(PdfDocument document, int pageIndex) {
            PlainPages.markCurrent(thumbnails, pageIndex);
        }
    };
    private OnPageChangedListener onPageChangedListener;

    public interface OnPageChangedListener {
        void onPageChanged(PdfThumbnailBarController controller, int pageIndex);
    }

    public PdfThumbnailBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbnails = new LinearLayout(context);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(thumbnails);
        addView(scroll);
    }

    /** The only mode there is: the bar always scrolls. */
    public void setThumbnailBarMode(ThumbnailBarMode mode) {
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
    }

    /** Keeps the current page's thumbnail marked; add it to the PdfFragment. */
    public DocumentListener getDocumentListener() {
        return documentListener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        thumbnails.removeAllViews();
        int margin = PlainPages.dp(getContext(), 4);
        for (int page = 0; page < document.getPageCount(); page++) {
            final int pageIndex = page;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    PlainPages.dp(getContext(), 36), PlainPages.dp(getContext(), 48));
            params.setMargins(margin, margin, margin, margin);
            // A thumbnail here is a white sheet showing the 1-based page number, where the SDK
            // renders a small image of the page.
            View thumbnail = PlainPages.create(getContext(), page, 12);
            thumbnail.setOnClickListener(v -> {
                if (onPageChangedListener != null) {
                    onPageChangedListener.onPageChanged(this, pageIndex);
                }
            });
            thumbnails.addView(thumbnail, params);
        }
    }
}
