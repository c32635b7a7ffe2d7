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

    /** The stand-in's documents are read-only: no permission is granted. */
    default boolean hasPermission(DocumentPermissions permission) {
        return false;
    }
}
