// Stands in for the PDF SDK: one entry of a document's outline, with the entries under it.
package com.pspdfkit.document;

import java.util.List;

public class OutlineElement {
    private final String title;
    private final int pageIndex;
    private final List<OutlineElement> children;

    public OutlineElement(String title, int pageIndex, List<OutlineElement> children) {
        this.title = title;
        this.pageIndex = pageIndex;
        this.children = children;
    }

    public String getTitle() {
        return title;
    }

    /** The page the entry leads to, or -1 when it leads to none. */
    public int getPageIndex() {
        return pageIndex;
    }

    public List<OutlineElement> getChildren() {
        return children;
    }
}
