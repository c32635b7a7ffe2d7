/*
 * Searches stored documents as the user types. Each text change rebuilds the result list through
 * Global_function.getPdfList and swaps in a new adapter. Tapping a row records the document id in
 * SectionRecyclerViewAdapter's shared list and opens that document.
 */
package ch.bralanor.android;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import ch.bralanor.android.adapter.SearchAdapter;
import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.sectionHeaders.SectionRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity
        implements SearchView.OnQueryTextListener   {
    private DatabaseHelper databaseHelper;
    private SearchAdapter adapter;
    /**
     * The list currently shown; click positions index into it, so it must be replaced together
     * with the adapter.
     */
    private List<Documents_pojo> docs_list=new ArrayList<>();
    ListView lv;
    SearchView searchView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_search);
        databaseHelper = new DatabaseHelper(this);
        searchView = findViewById(R.id.search_pdf);
        // The list view uses the platform's android.R.id.list id in the layout.
        lv = findViewById(android.R.id.list);

        searchView
                .setOnQueryTextListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // openPdf opens only documents the list has marked, as the collection's cells do.
                SectionRecyclerViewAdapter.doc_ids_list.add(docs_list.get(position).getDocument_id());
                Global_function.openPdf(SearchActivity.this, docs_list.get(position), 0);
            }
        });

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, since results already follow every keystroke; false leaves
        // submit to SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change queries again and builds a fresh adapter, so the shown rows and docs_list
        // always match by position.
        docs_list=Global_function.getPdfList(newText, databaseHelper);
         adapter=new SearchAdapter(this,docs_list);
         lv.setAdapter(adapter);
        System.out.println("");
        return false;
    }
}
