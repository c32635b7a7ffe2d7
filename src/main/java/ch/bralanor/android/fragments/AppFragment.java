/*
 * Shows one collection's web page in a WebView, under a header with a title and a back control.
 * onCreateView takes the collection from the arguments and inflates the layout. initialiseView
 * then loads the collection's URL through the shared loader, sets the title, and wires the back
 * control to the fragment back stack.
 */
package ch.bralanor.android.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ch.bralanor.android.R;
import ch.bralanor.android.font.FontAwesome;
import ch.bralanor.android.font.SansOpenBold;
import ch.bralanor.android.global.CustomProgress;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.pojo.Collection_pojo;

@SuppressLint("ValidFragment")
public class AppFragment extends Fragment {
    WebView webView;
    CustomProgress progressBar;
    FontAwesome tv_header;
    SansOpenBold tv_title;
    Collection_pojo collection_pojo;

    public AppFragment() {
    }

    /**
     * The collection is also kept in the arguments, so the fragment manager can create the
     * fragment again with the constructor above; initialiseView reads its URL and title.
     */
    public AppFragment(Collection_pojo collection_pojo) {
        this.collection_pojo = collection_pojo;
        Bundle bundle = new Bundle();
        bundle.putSerializable("collection", collection_pojo);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reads the collection from the arguments, not the field, because a fragment rebuilt
        // through the empty constructor has no field set. If no arguments were ever set,
        // getArguments returns null and this line throws.
        collection_pojo = (Collection_pojo) getArguments().getSerializable("collection");
        View view = inflater.inflate(R.layout.web_view, container, false);
        initialiseView(view);
        return view;
    }

    private void initialiseView(View view) {
        webView = view.findViewById(R.id.web_view);
        // The progress indicator is a shared instance from CustomProgress, not one created per
        // fragment; it is handed to loadUrl together with the WebView.
        progressBar = CustomProgress.getInstance();
        tv_header = view.findViewById(R.id.tv_header_back);
        tv_title = view.findViewById(R.id.tv_header_title);
        Global_function.loadUrl(webView, collection_pojo.getCollection_url(), progressBar, null, getActivity());
        tv_title.setText(collection_pojo.getCollection_title());

        tv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops only when an entry exists, so a tap when this fragment is the first on the
                // stack does nothing.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

}
