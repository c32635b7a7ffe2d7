/*
 * handleView rebuilds the search panel; submitting a query sends a request tagged
 * RequestCode.getDocument, and JsonResultSuccess turns each result id into the stored document and
 * lists it. A tap passes the document at that position to openDocument, which opens a local file
 * or starts DownloadFile, whose finished path returns through getFilePath. documents_list is
 * shared by the adapter and the click listener, so a tapped position indexes the list the adapter
 * shows.
 */
package ch.bralanor.android.navigationClasses;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import ch.bralanor.android.MainActivity_Dynamic;
import ch.bralanor.android.R;
import ch.bralanor.android.SearchActivity;
import ch.bralanor.android.adapter.SearchAdapter;
import ch.bralanor.android.font.SansOpenRegularText;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.interfaces.DownloadFileInterface;
import ch.bralanor.android.interfaces.JsonResultInterface;
import ch.bralanor.android.java.DoubleDrawerView;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.sectionHeaders.SectionRecyclerViewAdapter;
import ch.bralanor.android.serverHandler.App_Url;
import ch.bralanor.android.serverHandler.DownloadFile;
import ch.bralanor.android.serverHandler.RequestCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The drawer's search panel: a query searches the kiosk and lists the kiosk's documents that match;
 * "On this device" opens the search of the downloaded documents. A result opens in the reader,
 * after its download if it is not on the device yet.
 */
public class Search implements JsonResultInterface, DownloadFileInterface {
    /**
     * One shared instance; handleView overwrites its activity, drawer and list view.
     */
    private static Search mInstance;
    AppCompatActivity activity;
    DoubleDrawerView doubleDrawerView;
    ListView lv;
    /**
     * Replaced, not cleared, on each reply; the adapter is built on the same list, so click
     * positions match its entries.
     */
    List<Documents_pojo> documents_list = new ArrayList<>();

    public static synchronized Search getInstance() {
        if (mInstance == null) {
            mInstance = new Search();
        }
        return mInstance;
    }

    public void handleView(final AppCompatActivity activity, DoubleDrawerView doubleDrawerView) {
        this.activity = activity;
        this.doubleDrawerView = doubleDrawerView;
        LinearLayout ll_search = activity.findViewById(R.id.ll_navigation_search);
        ll_search.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.search_view, ll_search, true);
        SearchView searchView = view.findViewById(R.id.search_kiosk);
        SansOpenRegularText tv_on_the_device = view.findViewById(R.id.tv_on_the_device);
        SansOpenRegularText tv_available_download = view.findViewById(R.id.tv_available_download);
        lv = view.findViewById(R.id.list_search);
        searchView.setQueryHint(Global_function.getLanguageText(Commons.SEARCHPLACEHOLDER));
        tv_on_the_device.setText(Global_function.getLanguageText(Commons.ONTHEDEVICE));
        tv_available_download.setText(Global_function.getLanguageText(Commons.AVAILABLEDOWNLOAD));
        tv_on_the_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, SearchActivity.class));
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Global_function.getServiceHandler().getJsonObjReq(Search.this, activity, App_Url.getSearchUrl(query, activity), RequestCode.getDocument, true, "");
                // true marks the query as handled, so SearchView runs no default search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // false leaves text changes to SearchView's default handling; only a submitted
                // query sends a request.
                return false;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDocument(documents_list.get(position));
            }
        });
    }

    /**
     * A kiosk result is shown as the stored document of that id.
     */
    @Override
    public void JsonResultSuccess(JSONObject response, RequestCode requestCode) {
        documents_list = new ArrayList<>();
        JSONArray results = response.optJSONArray(Commons.RESULTS);
        for (int i = 0; results != null && i < results.length(); i++) {
            // Ids with no stored document come back null and are skipped, so only documents known
            // to the local database are listed, in the order the results give.
            Documents_pojo documents_pojo = MyApplication.getInstance().getDatabase().getDocumentsForSearch(results.optJSONObject(i).optString(Commons.ID));
            if (documents_pojo != null) {
                Global_function.updateDocument(documents_pojo);
                documents_list.add(documents_pojo);
            }
        }
        // A fresh adapter per reply; with no matches the list shows empty.
        lv.setAdapter(new SearchAdapter(activity, documents_list));
    }

    @Override
    public void JsonResultError(JSONObject error, RequestCode requestCode) {
        // An error shows an empty list in place of the last results.
        lv.setAdapter(new SearchAdapter(activity, new ArrayList<Documents_pojo>()));
    }

    private void openDocument(Documents_pojo documents_pojo) {
        // When the check fails nothing happens here;
        // Global_function.checkFileAvailableForDownloadOrNot alone decides.
        if (Global_function.checkFileAvailableForDownloadOrNot(documents_pojo, activity, MainActivity_Dynamic.billingProcessor)) {
            // The id goes into the static SectionRecyclerViewAdapter.doc_ids_list before the open
            // or download starts.
            SectionRecyclerViewAdapter.doc_ids_list.add(documents_pojo.getDocument_id());
            // A set local path counts as downloaded, so the file opens at page 0 without a
            // download.
            if (Global_function.getValue(documents_pojo.getPdf_path())) {
                Global_function.openPdf(activity, documents_pojo, 0);
            } else {
                // Passing this as the DownloadFileInterface routes the finished path to
                // getFilePath.
                new DownloadFile(activity, this, null, documents_pojo, null, null).execute();
            }
        }
    }

    @Override
    public void getFilePath(String path, ProgressBar progressBar, Documents_pojo documents_pojo) {
        // Opens at page 0, the same as a document already on the device.
        Global_function.getPdfFilePath(path, progressBar, documents_pojo, activity, 0);
    }
}
