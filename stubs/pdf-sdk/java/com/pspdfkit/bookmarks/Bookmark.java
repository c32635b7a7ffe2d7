// Stands in for the PDF SDK: a user's bookmark on a page, known by its uuid.
package com.pspdfkit.bookmarks;

import java.util.UUID;

public class Bookmark {
    private final String uuid;
    private final int pageIndex;

    public Bookmark(int pageIndex) {
        this(UUID.randomUUID().toString(), null, pageIndex);
    }

    /** The name is not kept: nothing shows it. */
    public Bookmark(String uuid, String name, int pageIndex) {
        this.uuid = uuid;
        this.pageIndex = pageIndex;
    }

    public String getUuid() {
        return uuid;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
