// Stands in for the PDF SDK: an opened PDF document.
package com.pspdfkit.document;

import com.pspdfkit.bookmarks.BookmarkProvider;

import java.util.List;

public interface PdfDocument {
    int getPageCount();

    String getPageText(int pageIndex);

    /** The document's outline (its table of contents), top-level entries first. */
    List<OutlineElement> getOutline();

    BookmarkProvider getBookmarkProvider();
}
