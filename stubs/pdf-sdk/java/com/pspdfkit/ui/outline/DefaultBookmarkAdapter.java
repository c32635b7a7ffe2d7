// Stands in for the PDF SDK: the bookmarks of a PdfFragment's document for the outline view; a tap goes to the page.
package com.pspdfkit.ui.outline;

import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.PdfFragment;

import java.util.ArrayList;
import java.util.List;

public class DefaultBookmarkAdapter {
    private final PdfFragment fragment;

    public DefaultBookmarkAdapter(PdfFragment fragment) {
        this.fragment = fragment;
    }

    public List<Bookmark> getBookmarks() {
        PdfDocument document = fragment.getDocument();
        return document == null ? new ArrayList<Bookmark>() : document.getBookmarkProvider().getBookmarks();
    }

    public void onBookmarkTap(Bookmark bookmark) {
        fragment.setPageIndex(bookmark.getPageIndex());
    }
}
