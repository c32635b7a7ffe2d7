// Stands in for the PDF SDK: hears what the search view finds; override what you need.
package com.pspdfkit.ui.search;

import com.pspdfkit.document.search.SearchResult;

import java.util.List;

public class SimpleSearchResultListener {
    public void onMoreSearchResults(List<SearchResult> results) {
    }

    public void onSearchCleared() {
    }

    public void onSearchResultSelected(SearchResult result) {
    }
}
