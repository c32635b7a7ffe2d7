/*
 * Shows the sections and documents of one collection as a sectioned list, built from the local
 * database and optionally refreshed from the server. Three tab slots each keep one cached fragment
 * through the static getInstanceN methods, while a fragment opened from the More list is created
 * fresh with only a collection id. Data flows from onCreateView or a refresh into initialiseView,
 * which reads sections and documents, fills in Play Store prices and hands the result to a
 * SectionRecyclerViewAdapter. A pull to refresh requests the collection from the server and passes
 * the response to a Parser that gets this fragment as its callback; updateNewView then rebuilds
 * the list from the database. Static badge flags let one tab mark the other two for a rebuild the
 * next time their views are created.
 */
package ch.bralanor.android.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.bralanor.android.R;
import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.global.AlertDialogs;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.interfaces.JsonResultInterface;
import ch.bralanor.android.interfaces.UpdateNewViewInterface;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.pojo.SectionUiPojo;
import ch.bralanor.android.pojo.Section_pojo;
import ch.bralanor.android.pojo.StyleBackgroundColorPojo;
import ch.bralanor.android.sectionHeaders.RecyclerViewType;
import ch.bralanor.android.sectionHeaders.SectionRecyclerViewAdapter;
import ch.bralanor.android.serverHandler.App_Url;
import ch.bralanor.android.serverHandler.JsonRequestHandler;
import ch.bralanor.android.serverHandler.Parser;
import ch.bralanor.android.serverHandler.RequestCode;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentsFragment extends Fragment implements UpdateNewViewInterface, SwipeRefreshLayout.OnRefreshListener, JsonResultInterface {
    /**
     * Position of the tab that last read its arguments; initialiseView compares it with pos to
     * decide whether the existing adapter may be reused. It is static, so every instance shares
     * it.
     */
    public static int currentFragment = 1;
    /**
     * Set by updateList for the other tabs, then checked and cleared in onCreateView so that a
     * cached view is rebuilt just once per change.
     */
    public static boolean isBadgeUpdate1, isBadgeUpdate2, isBadgeUpdate3;
    /**
     * Ends up holding the layout group of the last section processed by initialiseView.
     */
    public static String type = "";
    /**
     * Cached fragments for tab positions 1, 2 and 3.
     */
    static DocumentsFragment sameInstanceFragment1, sameInstanceFragment2, sameInstanceFragment3;
    static DocumentsFragment documentFragment;
    /**
     * Shared by all instances. getInstanceMoreInstance or updateBilling sets it, and it is passed
     * to the database queries and to the adapter.
     */
    static BillingProcessor billingProcessor;
    SectionRecyclerViewAdapter adapter;
    private View view;
    private RecyclerView recyclerView;
    private JsonRequestHandler requestHandler;
    private RecyclerViewType recyclerViewType = RecyclerViewType.GRID;
    SwipeRefreshLayout swiperefresh;
    String collection_id;
    DatabaseHelper databaseHelper;
    ArrayList<String> product_list = new ArrayList<>();
    /**
     * Sections are appended across calls. Callers clear the list with initialiseArray before
     * calling initialiseView again, otherwise every section would appear twice.
     */
    List<Section_pojo> section_document_list = new ArrayList<>();
    /**
     * Tab position from the arguments, 1 to 3. It stays 0 when the bundle has no pos entry, as for
     * fragments opened from the More list.
     */
    int pos = 0;
    /**
     * While true, updateValue schedules one delayed redraw. initialiseView clears it when a shown
     * section has more than two documents.
     */
    boolean isUpdate = true;
    ImageView imageView;

    public static DocumentsFragment getInstance1() {
        sameInstanceFragment1 = sameInstanceFragment1 == null ? new DocumentsFragment() : sameInstanceFragment1;
        return sameInstanceFragment1;
    }

    public static DocumentsFragment getInstance2() {
        sameInstanceFragment2 = sameInstanceFragment2 == null ? new DocumentsFragment() : sameInstanceFragment2;
        return sameInstanceFragment2;
    }

    public static DocumentsFragment getInstance3() {
        sameInstanceFragment3 = sameInstanceFragment3 == null ? new DocumentsFragment() : sameInstanceFragment3;
        return sameInstanceFragment3;
    }

    public static DocumentsFragment setInstance1() {
        // Drops the cached tab 1 fragment so that the next getInstance1 creates a new one. It
        // always returns null.
        sameInstanceFragment1 = null;
        return sameInstanceFragment1;
    }

    public static DocumentsFragment setInstance2() {
        sameInstanceFragment2 = null;
        return sameInstanceFragment2;
    }

    public static DocumentsFragment setInstance3() {
        sameInstanceFragment3 = null;
        return sameInstanceFragment3;
    }

    /*If fragemnt open from more***/
    public DocumentsFragment getInstanceMoreInstance(String coll_id, BillingProcessor billingprocessor) {
        // The processor goes into the static field, so the tab fragments get it too. The method
        // returns a new fragment rather than this one, and its arguments hold no pos, so that
        // fragment reads pos 0.
        billingProcessor = billingprocessor;
        documentFragment = new DocumentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("collection_id", coll_id);
        documentFragment.setArguments(bundle);
        return documentFragment;
    }

    /***Read value from bundle ****/
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            collection_id = bundle.getString("collection_id");
            // Bundle.getInt returns 0 when the key is absent.
            pos = bundle.getInt("pos");
            // Each view creation overwrites the shared currentFragment with this fragment's
            // position.
            currentFragment = pos;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Arguments are read on every call, so pos and currentFragment are current even when the
        // cached view is reused.
        readBundle(getArguments());
        // The inflated view is kept across detach and reattach. It is built once; after that it is
        // rebuilt only when the badge flag for this position is set.
        if (view == null) {
            // Inflate the document and set the contents
            view = inflater.inflate(R.layout.document_recycle, container, false);
            recyclerView = view.findViewById(R.id.sectioned_recycler_view);
            swiperefresh = view.findViewById(R.id.swiperefresh);
            // The listener and the refresh layout must be in place before initialiseView, which
            // reads the refreshing state.
            swiperefresh.setOnRefreshListener(this);
            /*get all document and show on the main activity***/
            initialiseView();
        } else {
            if (pos == 1) {
                // The flag is cleared before rebuilding. The list is reset first so that its
                // sections are not duplicated.
                if (isBadgeUpdate1) {
                    isBadgeUpdate1 = false;
                    initialiseArray();
                    initialiseView();
                }
            }
            if (pos == 2) {
                if (isBadgeUpdate2) {
                    isBadgeUpdate2 = false;
                    initialiseArray();
                    initialiseView();
                }
            }
            if (pos == 3) {
                if (isBadgeUpdate3) {
                    isBadgeUpdate3 = false;
                    initialiseArray();
                    initialiseView();
                }
            }
        }
        return view;
    }

    private void initialiseArray() {
        section_document_list = new ArrayList<>();
    }

    /**
     * Marks the two other tabs as stale; for pos 2, flags 1 and 3 become true. With pos 0 no flag
     * changes.
     */
    public void updateList() {
        if (pos == 1) {
            isBadgeUpdate2 = true;
            isBadgeUpdate3 = true;
        } else if (pos == 2) {
            isBadgeUpdate1 = true;
            isBadgeUpdate3 = true;
        } else if (pos == 3) {
            isBadgeUpdate1 = true;
            isBadgeUpdate2 = true;
        }
    }

    /*Show their re-usable layout on the main activity**/
    private void initialiseView() {
        // A refresh in progress also starts a server request. The database is still read right
        // away, so the list first shows the stored data.
        if (swiperefresh.isRefreshing()) {
            updateCollectionDataFromServerApi(collection_id);
        }
        databaseHelper = MyApplication.getInstance().getDatabase();
        databaseHelper.getAllSections();
        List<Section_pojo> section_list = databaseHelper.getSectionForCollection(collection_id);
        for (int i = 0; i < section_list.size(); i++) {
            Section_pojo sectionPojo = section_list.get(i);
            /******Get recyclerviw type**********/
            if (sectionPojo.getPresentation().equals("linear")) {
                recyclerViewType = RecyclerViewType.LINEAR_HORIZONTAL;
            } else {
                recyclerViewType = RecyclerViewType.GRID;
            }

            SectionUiPojo sectionUI = databaseHelper.getSectionUI(sectionPojo.getSection_id());
            Section_pojo section_document = new Section_pojo(sectionPojo.getSection_id(), sectionPojo.getPresentation(), sectionPojo.getLayout_group(),
                    sectionPojo.getSection_title(), sectionPojo.getSection_description(), sectionPojo.getSorting(), 1, sectionUI, recyclerViewType);
            type = sectionPojo.getLayout_group();
            List<Documents_pojo> documents_list = databaseHelper.getTabsDocuments(collection_id, sectionPojo.getSection_id(), billingProcessor);
            /******Update price from play store*****/
            updatePricingFromPlayStore(documents_list);
            List<Documents_pojo> docmentlist = new ArrayList<>();
            for (int j = 0; j < documents_list.size(); j++) {
                Documents_pojo docpojo = documents_list.get(j);
                Global_function.updateDocument(docpojo);
                docpojo.setGp_product_id(docpojo.getGp_product_id());
                docmentlist.add(docpojo);
            }
            section_document.setDocuments_list(docmentlist);
            // Sections without documents are left out. For example, sections with 0, 3 and 1
            // documents give a list of two, and the one with 3 documents sets isUpdate to false.
            if (docmentlist.size() != 0) {
                section_document_list.add(section_document);
                if (section_document.getDocuments_list().size() > 2) {
                    isUpdate = false;
                }
            }
        }
        // The adapter is reused only when this fragment is the one that last read its arguments.
        // Otherwise every call replaces it with a new adapter and layout manager.
        if (currentFragment == pos) {
            if (adapter != null) {
                adapter.updateList(section_document_list);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new SectionRecyclerViewAdapter(getActivity(), getActivity(), this, recyclerViewType, section_document_list, billingProcessor, pos);
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                recyclerView.setBackgroundColor(StyleBackgroundColorPojo.getStyleInstance().getDefault_background());
            }
        } else {
            adapter = new SectionRecyclerViewAdapter(getActivity(), getActivity(), this, recyclerViewType, section_document_list, billingProcessor, pos);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setBackgroundColor(StyleBackgroundColorPojo.getStyleInstance().getDefault_background());
        }
        if (swiperefresh.isRefreshing()) {
            swiperefresh.setRefreshing(false);
        }
        updateValue();
    }


    /**
     * Posts one redraw 500 ms later on the calling thread's looper. The runnable clears isUpdate,
     * so later calls do nothing until update1 sets it again. If the adapter is still null when the
     * runnable runs, isUpdate stays true.
     */
    private void updateValue() {
        if (isUpdate) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        isUpdate = false;
                        adapter.notifyDataSetChanged();
                    }
                }
            }, 500);
        }
    }

    /*******Update Gp value*****/
    private void updatePricingFromPlayStore(List<Documents_pojo> document_list) {
        // Collects the product ids for which Global_function.getValue is true, asks the in-app
        // billing service for their details, and copies each returned price onto the documents
        // with that id.
        product_list = new ArrayList<>();
        for (int i = 0; i < document_list.size(); i++) {
            Documents_pojo document_pojo = document_list.get(i);
            if (Global_function.getValue(document_pojo.getGp_product_id())) {
                product_list.add(document_pojo.getGp_product_id());
            }
        }

        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", product_list);
        /***Get inapp pricing into bundle**/
        try {
            // Version 3 Play billing query for one-time "inapp" products. The answer is a Bundle
            // holding a response code and a list of JSON strings.
            Bundle skuDetails = MyApplication.getServiceInstance().getSkuDetails(3, getActivity().getPackageName(),
                    "inapp", querySkus);
            /****Extract value and store into document pojo***/
            int response = skuDetails.getInt("RESPONSE_CODE");
            // 0 is the billing service's OK code; any other code leaves the prices unchanged.
            if (response == 0) {
                ArrayList<String> responseList
                        = skuDetails.getStringArrayList("DETAILS_LIST");
                if (responseList != null && responseList.size() != 0) {
                    for (int i = 0; i < responseList.size(); i++) {
                        String thisResponse1 = responseList.get(i);
                        JSONObject object = new JSONObject(thisResponse1);
                        String sku = object.getString("productId");
                        String price = object.getString("price");
                        for (int j = 0; j < document_list.size(); j++) {
                            // Several documents may share one product id, so every match is
                            // updated, not just the first.
                            if (sku.equals(document_list.get(j).getGp_product_id())) {
                                document_list.get(j).setPrice(price);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is only logged. Prices set before the failure stay set.
            e.printStackTrace();
        }
    }


    /**
     * Does nothing before the view exists, since initialiseView needs the recycler view and the
     * refresh layout.
     */
    public void refreshList() {
        if (view != null) {
            initialiseArray();
            initialiseView();
        }
    }

    /***Update google play value*****/
    public void updateBilling(BillingProcessor billing) {
        // A null value is ignored so that the current processor is kept. The field is static, so
        // the change reaches every instance.
        if (billing != null) {
            billingProcessor = billing;

        }
    }

    /**
     * Redraws now and re-arms isUpdate, so a second redraw follows after 500 ms.
     */
    public void update1() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isUpdate = true;
        updateValue();
    }

    public void update2() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void update3() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
       /*call the api**/
        updateCollectionDataFromServerApi(collection_id);
    }

    /*Hit the server api for particular document**/
    private void updateCollectionDataFromServerApi(String collection_id) {
        App_Url.getCollectionUrl(getActivity(), collection_id);
        requestHandler = Global_function.getServiceHandler();
        // The answer comes back through JsonResultSuccess or JsonResultError, because this
        // fragment is passed as the callback.
        requestHandler.getJsonObjReq(this, getActivity(), App_Url.getCollectionUrl(getActivity(), collection_id), RequestCode.getDocument, false, "");
    }

    @Override
    public void JsonResultSuccess(JSONObject result, RequestCode requestCode) {
        try {
            // A response without the collection object throws JSONException, which the catch below
            // handles.
            JSONObject data = result.getJSONObject(Commons.COLLECTION);

            // On success the spinner is not stopped here; updateNewView stops it.
            Parser parser = new Parser(this, getActivity(), true);
            parser.updateCollection(data);
        } catch (JSONException e) {
            e.printStackTrace();
            if (swiperefresh.isRefreshing()) {
                swiperefresh.setRefreshing(false);
            }
        }
    }

    /***After getting all value from server this method will be called**/
    @Override
    public void updateNewView() {
        // The spinner is stopped before rebuilding because initialiseView starts another server
        // request while a refresh is showing.
        if (swiperefresh.isRefreshing()) {
            swiperefresh.setRefreshing(false);
        }
        initialiseArray();
        initialiseView();
    }

    @Override
    public void JsonResultError(JSONObject error, RequestCode requestCode) {
        // Stops the spinner before showing the toast, so a failed refresh does not leave it
        // running.
        if (swiperefresh.isRefreshing()) {
            swiperefresh.setRefreshing(false);
        }
        AlertDialogs.getToastMessage(swiperefresh.getContext(), "Something went wrong");
    }
}
