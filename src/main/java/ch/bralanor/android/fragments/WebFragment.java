/*
 * Shows a web collection's URL in a WebView with back, forward, home and refresh controls, plus a
 * header that pops the fragment back stack. The collection is read from the arguments in
 * onCreateView. The first page load goes through Global_function.loadUrl, while the home control
 * uses this fragment's own loadUrl, which turns on JavaScript and zoom and drives the progress
 * indicator. When a page reaches 100 percent, updateCustomIcons colours the back and forward
 * controls by whether the history allows moving that way. The WebView is paused and resumed
 * together with the fragment.
 */
package ch.bralanor.android.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import ch.bralanor.android.R;
import ch.bralanor.android.font.FontAwesome;
import ch.bralanor.android.font.SansOpenBold;
import ch.bralanor.android.global.CustomProgress;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.pojo.Collection_pojo;

/**
 * The collection is passed through the constructor and kept in the arguments, so the fragment
 * manager can create the fragment again with the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class WebFragment extends Fragment implements View.OnClickListener {
    WebView webView;
    RelativeLayout rl_header;
    Collection_pojo collection_pojo;
    FontAwesome iv_back, iv_next, iv_refresh, iv_home, tv_header;
    SansOpenBold tv_title;
    CustomProgress progressBar;

    /**
     * The fragment manager uses this constructor when it recreates the fragment, and the saved
     * arguments are restored with it.
     */
    public WebFragment() {
    }

    public WebFragment(Collection_pojo collection_pojo) {
        this.collection_pojo = collection_pojo;
        Bundle bundle = new Bundle();
        bundle.putSerializable("collection", collection_pojo);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read from the arguments on every view creation, so a recreated fragment still has its
        // collection. The fragment needs arguments that hold a "collection" entry.
        collection_pojo = (Collection_pojo) getArguments().getSerializable("collection");

        View view = inflater.inflate(R.layout.webview_fragment, container, false);
        initialiseView(view);
        return view;
    }

    private void initialiseView(View view) {
        tv_header = view.findViewById(R.id.tv_header_back);
        tv_title = view.findViewById(R.id.tv_header_title);
        iv_back = view.findViewById(R.id.iv_webview_back);
        iv_next = view.findViewById(R.id.iv_webview_next);
        iv_refresh = view.findViewById(R.id.iv_webview_refresh);
        iv_home = view.findViewById(R.id.iv_webview_home);
        rl_header = view.findViewById(R.id.rl_header);
        webView = view.findViewById(R.id.web_view);
        progressBar = CustomProgress.getInstance();
        iv_back.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        iv_home.setOnClickListener(this);
        tv_title.setText(collection_pojo.getCollection_title());
        tv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops only when there is an entry, as when the fragment was opened from the More
                // list; at the root the header does nothing.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        // The fragment and its activity are passed along with the progress indicator for the first
        // load.
        Global_function.loadUrl(webView, collection_pojo.getCollection_url(), progressBar, this, getActivity());
    }

    public void loadUrl(WebView webView, String url, CustomProgress progressBar) {
        // JavaScript must stay enabled because the refresh control reloads the page through a
        // javascript: URL.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onProgressChanged(WebView view, int progress) {

                // Checking isProgressShowing keeps the indicator from being shown again while it
                // is up. At 100 it is hidden and the arrows are recoloured; after following one
                // link, back is accent coloured and forward takes the separator colour.
                if (progress < 100 && !progressBar.isProgressShowing()) {
                    progressBar.showProgress(getActivity());
                }
                if (progress == 100) {
                    progressBar.hideProgress();
                    updateCustomIcons();
                }
            }
        });
        webView.loadUrl(url);
    }

    public void updateCustomIcons() {
        // Controls take the accent colour only when the WebView history allows that move;
        // otherwise they take the separator colour.
        if (webView.canGoForward()) {
            Global_function.setTextColorWithResource(iv_next, R.color.colorAccent);
        } else {
            Global_function.setTextColorWithResource(iv_next, R.color.separator);
        }
        if (webView.canGoBack()) {
            Global_function.setTextColorWithResource(iv_back, R.color.colorAccent);
        } else {
            Global_function.setTextColorWithResource(iv_back, R.color.separator);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_webview_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.iv_webview_home:
                // Home reloads the collection's start URL through loadUrl, which also installs a
                // fresh chrome client.
                loadUrl(webView, collection_pojo.getCollection_url(), progressBar);
                break;
            case R.id.iv_webview_next:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.iv_webview_refresh:
                // Reloads through JavaScript in the page, so it depends on JavaScript being
                // enabled on the WebView.
                webView.loadUrl("javascript:window.location.reload( true )");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is null when the view was never created, so the call is guarded.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Sends both shouldOverrideUrlLoading overloads to handleUri: the string one for older
     * releases and the request one for Android N and later.
     */
    class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUri(Uri.parse(url));
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUri(uri);
        }

        /**
         * Returning true tells the WebView that the host handled the link, so the WebView does not
         * load it itself.
         */
        private boolean handleUri(final Uri uri) {
            return true;
        }
    }
}
