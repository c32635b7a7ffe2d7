// Stands in for the PDF SDK: a query field and the pages whose text holds the query; a tap selects a hit.
package com.pspdfkit.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pspdfkit.R;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.document.search.TextBlock;
import com.pspdfkit.listeners.DocumentListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hidden until show(). Each change of the query field (id R.id.pspdf__search_edit_text) searches the
 * page texts at once, ignoring case, and posts to the main looper onSearchCleared, then
 * onMoreSearchResults with one result a page that holds the query (none for an empty query or no hit).
 */
public class PdfSearchViewModular extends FrameLayout implements DocumentListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final EditText queryField;
    private final LinearLayout resultRows;
    private SimpleSearchResultListener listener;
    private PdfDocument document;

    public PdfSearchViewModular(Context context, AttributeSet attrs) {
        super(context, attrs);
        queryField = new EditText(context);
        queryField.setId(R.id.pspdf__search_edit_text);
        queryField.setSingleLine(true);
        queryField.setHint("Search");
        queryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable query) {
                search(query.toString());
            }
        });
        resultRows = new LinearLayout(context);
        resultRows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(resultRows);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(queryField);
        column.addView(scroll);
        addView(column);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
    }

    public void setSearchViewListener(SimpleSearchResultListener listener) {
        this.listener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
    }

    public void show() {
        setVisibility(VISIBLE);
        queryField.requestFocus();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isDisplayed() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Runs on the calling thread on every edit, whereas the SDK searches in the background. It
     * gives one result per page holding the query, with an empty text block, where the SDK gives
     * one result per match with its position on the page.
     */
    private void search(String query) {
        resultRows.removeAllViews();
        final List<SearchResult> results = new ArrayList<>();
        String needle = query.trim().toLowerCase(Locale.ROOT);
        if (document != null && !needle.isEmpty()) {
            for (int page = 0; page < document.getPageCount(); page++) {
                String text = document.getPageText(page);
                int at = text.toLowerCase(Locale.ROOT).indexOf(needle);
                if (at >= 0) {
                    SearchResult result = new SearchResult(page, new TextBlock(new ArrayList<>()));
                    results.add(result);
                    addRow(result, text.substring(Math.max(0, at - 30), Math.min(text.length(), at + needle.length() + 30)));
                }
            }
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onSearchCleared();
                if (!results.isEmpty()) {
                    listener.onMoreSearchResults(results);
                }
            }
        });
    }

    private void addRow(final SearchResult result, String snippet) {
        TextView row = new TextView(getContext());
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.BLACK);
        row.setText("Page " + (result.pageIndex + 1) + ": " + snippet.replace('\n', ' ').trim());
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSearchResultSelected(result);
            }
            hide();
        });
        resultRows.addView(row);
    }
}
