// Stands in for the PDF SDK: a search hit on a page.
package com.pspdfkit.document.search;

public class SearchResult {
    public final int pageIndex;
    public final TextBlock textBlock;

    public SearchResult(int pageIndex, TextBlock textBlock) {
        this.pageIndex = pageIndex;
        this.textBlock = textBlock;
    }
}
