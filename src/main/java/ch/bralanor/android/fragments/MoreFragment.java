/*
 * Lists the collections beyond the first three tabs and opens the one the user picks. The
 * singleton from getInstance keeps its view, so the list is built once, on the first onCreateView,
 * from the database and the billing processor passed in earlier through updateBilling. A click
 * chooses the screen by collection type: app and web collections open fragments, a single document
 * view opens the PDF activity, and a document collection opens a new DocumentsFragment. Fragments
 * replace the main container and are added to the back stack.
 */
package ch.bralanor.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ch.bralanor.android.R;
import ch.bralanor.android.adapter.More_Adapter;
import ch.bralanor.android.font.SansOpenBold;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.Collection_pojo;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.pspdfkit.PsdpdfKit;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends Fragment {
    private static MoreFragment sameInstanceFragment;
    ListView lv;
    SansOpenBold tv_header_title;
    List<Collection_pojo> collections_list = new ArrayList<>();
    More_Adapter adapter;
    private View view;
    /**
     * Must be set with updateBilling before the first onCreateView, because the list is built with
     * it at that point.
     */
    BillingProcessor billingProcessor;

    public static MoreFragment getInstance() {
        sameInstanceFragment = sameInstanceFragment == null ? new MoreFragment() : sameInstanceFragment;
        return sameInstanceFragment;
    }

    public static MoreFragment setInstance() {
        sameInstanceFragment = null;
        return sameInstanceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Built only once. collections_list is only appended to, so building again would repeat
        // its entries.
        if (view == null) {
            view = inflater.inflate(R.layout.more_listview, container, false);
            initialiseView(view);
        }
        return view;
    }

    public void updateBilling(BillingProcessor billing) {
        if (billing != null) {
            billingProcessor = billing;
        }
    }

    private void initialiseView(View view) {
        tv_header_title = view.findViewById(R.id.tv_header_title);
        lv = view.findViewById(android.R.id.list);
        tv_header_title.setText(Global_function.getLanguageText("more"));
        /**Get all collection **/
        List<Collection_pojo> allCollections = MyApplication.getInstance().getDatabase().getAllCollections(billingProcessor);
        Global_function.isTabShowOrNot(allCollections, billingProcessor);
        /*Get Only more tabs collection**/
        if (allCollections.size() > 3) {
            for (int i = 3; i < allCollections.size(); i++) {
                Collection_pojo coll_pojo = allCollections.get(i);
                if (Global_function.isTabDoc(coll_pojo, billingProcessor)) {
                    collections_list.add(coll_pojo);
                }
            }
        }

        adapter = new More_Adapter(getActivity(), collections_list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Collection_pojo collection_pojo = collections_list.get(position);
                // Each type check is a separate if and is tested on its own.
                if (collection_pojo.getCollection_type().equals("appview")) {
                    AppFragment appFragment = new AppFragment(collection_pojo);
                    setFragment(appFragment);
                }
                if (collection_pojo.getCollection_type().equals("webview")) {
                    WebFragment webFragment = new WebFragment(collection_pojo);
                    setFragment(webFragment);
                }
                if (collection_pojo.getCollection_type().equals(Commons.DOCUMENTVIEW)) {
                    List<Documents_pojo> documentlist = MyApplication.getInstance().getDatabase().getParticularDocuments(Commons.DOCUMENTVIEW, collection_pojo.getCollection_id());
                    Documents_pojo documentpojo = null;
                    // documentpojo stays null when the collection has no documents, and is passed
                    // on unchanged.
                    if (documentlist.size() > 0)
                        documentpojo = documentlist.get(0);

                    Global_function.updateDocument(documentpojo);
                    Intent i_pdf = new Intent(getActivity(), PsdpdfKit.class);
                    i_pdf.putExtra(Commons.DOCUMENTS, documentpojo);
                    startActivity(i_pdf);
                }
                if (collection_pojo.getCollection_type().equals(Commons.DOCUMENTS)) {
                    // A throwaway instance exists only to call getInstanceMoreInstance. That call
                    // returns a different new fragment that holds the collection id and shares the
                    // billing processor.
                    DocumentsFragment doc_fragment = new DocumentsFragment().getInstanceMoreInstance(collection_pojo.getCollection_id(),billingProcessor);
                    setFragment(doc_fragment);
                }
            }
        });
    }

    private void setFragment(Fragment documentFragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Adding to the back stack lets Back, or the web header's back control, return to this
        // list.
        transaction.replace(R.id.frame_container, documentFragment)
                .addToBackStack(null);
        transaction.commit();
    }
}
