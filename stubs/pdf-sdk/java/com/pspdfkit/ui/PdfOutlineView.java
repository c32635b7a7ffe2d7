// Stands in for the PDF SDK: a list of the document's outline (from the PDF) and of its bookmarks; a tap goes to the page.
package com.pspdfkit.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.OutlineElement;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.outline.DefaultBookmarkAdapter;
import com.pspdfkit.ui.outline.DefaultOutlineViewListener;

import java.util.List;

/** Hidden until show(); the list is filled on each show(). */
public class PdfOutlineView extends FrameLayout {
    private final LinearLayout entries;
    private DefaultOutlineViewListener outlineListener;
    private DefaultBookmarkAdapter bookmarkAdapter;
    private PdfDocument document;

    public PdfOutlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        entries = new LinearLayout(context);
        entries.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(entries);
        addView(scroll);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
    }

    /** The stand-in lists no annotations, so there is nothing to tap. */
    public void setOnAnnotationTapListener(DefaultOutlineViewListener listener) {
    }

    public void setOnOutlineElementTapListener(DefaultOutlineViewListener listener) {
        outlineListener = listener;
    }

    public void setBookmarkAdapter(DefaultBookmarkAdapter adapter) {
        bookmarkAdapter = adapter;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
    }

    /**
     * Lists the outline, then the bookmarks, in one scrolling column that is rebuilt on every
     * call, where the SDK's outline view puts outline, bookmarks and annotations on separate tabs.
     */
    public void show() {
        entries.removeAllViews();
        if (document != null) {
            addHeader("Outline");
            addOutline(document.getOutline(), 0);
        }
        if (bookmarkAdapter != null) {
            addHeader("Bookmarks");
            for (final Bookmark bookmark : bookmarkAdapter.getBookmarks()) {
                // Labels a bookmark by its 1-based page only, where the SDK's list also shows the
                // bookmark's name when it has one.
                addEntry("Page " + (bookmark.getPageIndex() + 1), 0, v -> {
                    bookmarkAdapter.onBookmarkTap(bookmark);
                    hide();
                });
            }
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isDisplayed() {
        return getVisibility() == VISIBLE;
    }

    private void addOutline(List<OutlineElement> elements, int depth) {
        for (final OutlineElement element : elements) {
            addEntry(element.getTitle(), depth, v -> {
                if (outlineListener != null) {
                    outlineListener.onOutlineElementTap(element);
                }
                hide();
            });
            addOutline(element.getChildren(), depth + 1);
        }
    }

    private void addHeader(String title) {
        TextView header = addEntry(title, 0, null);
        header.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private TextView addEntry(String text, int depth, View.OnClickListener onClick) {
        TextView entry = new TextView(getContext());
        int padding = PlainPages.dp(getContext(), 12);
        entry.setPadding(padding * (depth + 1), padding, padding, padding);
        entry.setTextColor(Color.BLACK);
        entry.setText(text);
        entry.setOnClickListener(onClick);
        entries.addView(entry);
        return entry;
    }
}
