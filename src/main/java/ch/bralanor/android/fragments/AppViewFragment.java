/*
 * Keeps up to three reusable web-view fragments in static slots, each showing a collection picked
 * by position. The getInstanceN(pos, isHeader) factories reuse or create a slot's fragment and
 * write the position into that slot's static bundle. onCreateView builds the view once, reads the
 * position and loads the collection's URL; later calls return the cached view unchanged. The
 * header flag is one static value shared by all slots, so the last factory call decides header
 * visibility for the next view built.
 */
package ch.bralanor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import ch.bralanor.android.R;
import ch.bralanor.android.font.SansOpenBold;
import ch.bralanor.android.global.CustomProgress;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.Collection_pojo;

import com.anjlab.android.iab.v3.BillingProcessor;

public class AppViewFragment extends Fragment {
    WebView webView;
    CustomProgress progressBar;
    SansOpenBold tv_title;
    int pos = 0;
    BillingProcessor billingProcessor;
    private View view;
    RelativeLayout rl_header;
    static boolean isHeaders;
    /**
     * One argument bundle per slot, reused across calls. putInt overwrites "pos", so each bundle
     * holds only the latest position.
     */
    static Bundle bundle1 = new Bundle();
    static Bundle bundle2 = new Bundle();
    static Bundle bundle3 = new Bundle();

    public static AppViewFragment getInstance1() {
        // Assigns and returns in one expression: the slot keeps its fragment or gets a new one
        // with no arguments. For such a new fragment readBundle finds null and pos stays 0.
        return sameInstanceFragment1 = sameInstanceFragment1 == null ? new AppViewFragment() : sameInstanceFragment1;
    }

    public static AppViewFragment getInstance2() {
        return sameInstanceFragment2 = sameInstanceFragment2 == null ? new AppViewFragment() : sameInstanceFragment2;
    }

    public static AppViewFragment getInstance3() {
        return sameInstanceFragment3 = sameInstanceFragment3 == null ? new AppViewFragment() : sameInstanceFragment3;
    }

    public static AppViewFragment getInstance1(int pos, boolean isHeader) {
        isHeaders = isHeader;
        sameInstanceFragment1 = sameInstanceFragment1 == null ? new AppViewFragment() : sameInstanceFragment1;
        bundle1.putInt("pos", pos);
        // Example: getInstance1(2, false) then getInstance1(5, true) return the same object with
        // pos 5 in bundle1. If its view was built after the first call, it still shows position 2,
        // because onCreateView skips readBundle once a view exists.
        sameInstanceFragment1.setArguments(bundle1);
        return sameInstanceFragment1;
    }

    public static AppViewFragment getInstance2(int pos, boolean isHeader) {
        isHeaders = isHeader;
        sameInstanceFragment2 = sameInstanceFragment2 == null ? new AppViewFragment() : sameInstanceFragment2;
        bundle2.putInt("pos", pos);
        sameInstanceFragment2.setArguments(bundle2);
        return sameInstanceFragment2;
    }

    public static AppViewFragment getInstance3(int pos, boolean isHeader) {
        isHeaders = isHeader;
        sameInstanceFragment3 = sameInstanceFragment3 == null ? new AppViewFragment() : sameInstanceFragment3;
        bundle3.putInt("pos", pos);
        sameInstanceFragment3.setArguments(bundle3);
        return sameInstanceFragment3;
    }

    private static AppViewFragment sameInstanceFragment1 = null;
    private static AppViewFragment sameInstanceFragment2 = null;
    private static AppViewFragment sameInstanceFragment3 = null;

    /**
     * Always returns null. It drops only the static reference, not bundle1, so the next
     * getInstance1 call creates a fresh fragment with no cached view.
     */
    public static AppViewFragment setInstance1() {
        sameInstanceFragment1 = null;
        return sameInstanceFragment1;
    }

    public static AppViewFragment setInstance2() {
        sameInstanceFragment2 = null;
        return sameInstanceFragment2;
    }

    public static AppViewFragment setInstance3() {
        sameInstanceFragment3 = null;
        return sameInstanceFragment3;
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            pos = bundle.getInt("pos");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused, so returning to this fragment keeps the
        // loaded page rather than reloading. Arguments and the header flag are read only on this
        // first pass.
        if (view == null) {
            view = inflater.inflate(R.layout.web_view, container, false);
            readBundle(getArguments());
            initialiseView(view);
        }

        return view;
    }

    /**
     * A null processor is ignored, so an earlier one is kept. It only matters if set before the
     * view is first built, since initialiseView is where it reaches the database.
     */
    public void updateBilling(BillingProcessor billingProcessor) {
        if (billingProcessor != null) {
            this.billingProcessor = billingProcessor;
        }
    }

    private void initialiseView(View view) {
        rl_header = view.findViewById(R.id.rl_header);
        webView = view.findViewById(R.id.web_view);
        progressBar = CustomProgress.getInstance();
        tv_title = view.findViewById(R.id.tv_header_title);
        if (isHeaders) {
            Global_function.visibilityVisible(rl_header);
        } else {
            Global_function.visibilityHide(rl_header);
        }
        // Fetches the collections with the billing processor, which is still null if updateBilling
        // was not called first. It then takes the entry at pos, so pos 0 picks the first
        // collection.
        Collection_pojo collection_pojo = MyApplication.getInstance().getDatabase().getAllCollections(billingProcessor).get(pos);
        Global_function.loadUrl(webView, collection_pojo.getCollection_url(), progressBar, null, getActivity());
    }

}
