// Stands in for the PDF SDK: would draw search hits on the pages; pages are drawn plainly, so it draws nothing.
package com.pspdfkit.ui.search;

import android.content.Context;

import com.pspdfkit.document.search.SearchResult;

import java.util.List;

public class SearchResultHighlighter {
    public SearchResultHighlighter(Context context) {
    }

    public void addSearchResults(List<SearchResult> results) {
    }

    public void clearSearchResults() {
    }

    public void setSelectedSearchResult(SearchResult result) {
    }
}
