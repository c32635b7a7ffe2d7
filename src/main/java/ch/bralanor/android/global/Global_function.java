/*
 * Static helpers shared by the app's screens. They manage downloaded publication files in the
 * app's private documents directory, choose the download, preview and delete button states from
 * purchases, subscriptions and access tags, build cover image URLs, load server JSON into local
 * tables, and style views from rgba strings. Most lookups go through the application singleton's
 * database. A download is named by its document id (createFile), and getList, getPdfAvail and the
 * delete helpers look for that same name. Shared static state includes one lazily built loader of
 * each kind, the registry of downloads in progress, and the last measured screen size, which
 * setCoverSize refreshes before it reads it. updatePrice sets the downloadable flag and pricing
 * type that setDownloadDelete and checkFileAvailableForDownloadOrNot then read.
 */
package ch.bralanor.android.global;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import ch.bralanor.android.BillingPurchase;
import ch.bralanor.android.R;
import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.databases.RealmController;
import ch.bralanor.android.font.FontAwesome;
import ch.bralanor.android.font.SansOpenRegularText;
import ch.bralanor.android.fragments.DocumentsFragment;
import ch.bralanor.android.fragments.WebFragment;
import ch.bralanor.android.fragments.WebViewFragment;
import ch.bralanor.android.imageLoader.ImageLoader;
import ch.bralanor.android.imageLoader.ImageLoader_Document;
import ch.bralanor.android.interfaces.JsonResultInterface;
import ch.bralanor.android.interfaces.NotificationInterface;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.AccessTagsIapPojo;
import ch.bralanor.android.pojo.Collection_pojo;
import ch.bralanor.android.pojo.CredentialsPojo;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.pojo.ElementsJsonPojo;
import ch.bralanor.android.pojo.Elements_pojo;
import ch.bralanor.android.pojo.InAppPurchasePojo;
import ch.bralanor.android.pojo.PdfDownloadPojo;
import ch.bralanor.android.pojo.SectionUiPojo;
import ch.bralanor.android.pojo.Section_pojo;
import ch.bralanor.android.pojo.StyleBackgroundColorPojo;
import ch.bralanor.android.pojo.Subscription_pojo;
import ch.bralanor.android.pspdfkit.PsdpdfKit;
import ch.bralanor.android.sectionHeaders.ItemRecyclerViewAdapter;
import ch.bralanor.android.sectionHeaders.SectionRecyclerViewAdapter;
import ch.bralanor.android.serverHandler.App_Url;
import ch.bralanor.android.serverHandler.DownloadFile;
import ch.bralanor.android.serverHandler.JsonRequestHandler;
import ch.bralanor.android.serverHandler.RequestCode;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Global_function {
    /**
     * Built on first use by getImageLoader and kept in this static field afterwards, so the
     * context of the first caller is the one it holds.
     */
    private static ImageLoader imageLoader = null;
    /**
     * Shared document-cover loader from getImageLoaderDocument, also built only once.
     */
    private static ImageLoader_Document imageLoader_document = null;

    /**
     * Hides only a view that is currently visible. A null view, or one that is already INVISIBLE,
     * is left untouched, so an INVISIBLE view stays INVISIBLE rather than becoming GONE.
     */
    public static void visibilityHide(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE)
            view.setVisibility(View.GONE);
    }

    /**
     * Only a VISIBLE view changes; a GONE view stays GONE.
     */
    public static void visibilityInvisible(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE)
            view.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes a GONE or INVISIBLE view visible. Unlike the two helpers above it has no null check,
     * so callers must pass a real view.
     */
    public static void visibilityVisible(View view) {
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE)
            view.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the web view for a fresh, JavaScript-enabled load and routes link clicks and
     * progress through the clients set below. progressBar and activity are used on every progress
     * update, so both must be non-null. fragment may be null; otherwise it must be a
     * WebViewFragment or a WebFragment because of the cast in onProgressChanged.
     */
    public static void loadUrl(final WebView webView, String restOURL, CustomProgress progressBar, Fragment fragment, final Activity activity) {

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Add javascript support to Webview
        webView.getSettings().setJavaScriptEnabled(true);
        // History, form data and cache are cleared and caching is switched off, so every page in
        // this view is fetched from the network again.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBuiltInZoomControls(true);

        // Urls with the app's own scheme are handed to the system, all others stay in the webview
        webView.setWebViewClient(new WebViewClient() {
            // Older platforms call this string overload; both overloads lead into handleUri.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUri(Uri.parse(url));
            }

            // From API 24 the platform calls this request overload instead.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUri(request.getUrl());
            }

            // Always returns true, so the web view never applies its default handling. Ordinary
            // links are loaded explicitly into this same web view.
            private boolean handleUri(final Uri uri) {
                if (!uri.toString().contains(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString() + "://")) {
                    webView.loadUrl(uri.toString());
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets the target activity start in its own task.
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(browserIntent);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The progress dialog is shown once per load: the isProgressShowing check stops
                // another show for each intermediate value such as 10, 40 and 80.
                if (progress < 100 && !progressBar.isProgressShowing()) {
                    progressBar.showProgress(activity);
                }
                // At 100 the dialog is hidden and the hosting fragment's custom icons are
                // refreshed. Any fragment that is not a WebViewFragment is cast to WebFragment.
                if (progress == 100) {
                    progressBar.hideProgress();
                    if (fragment != null) {
                        if (fragment instanceof WebViewFragment) {
                            ((WebViewFragment) fragment).updateCustomIcons();
                        } else {
                            ((WebFragment) fragment).updateCustomIcons();
                        }
                    }
                }
            }
        });
        // load the url in webview
        webView.loadUrl(restOURL);
    }

    // This method is create for check particular storage permission is allowed or not
    public static boolean checkStoragePermission(Activity activity) {
        // From API 23 the result is false only when both permissions are denied; write denied with
        // read granted still returns true. Below 23 permissions come with the install, so true is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If permission is not granted then return false otherwise true means it is partially allowed.
            return !(activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    /**
     * Request code for the storage permission prompt; the result callback must compare against
     * this same value.
     */
    public static final int STORAGE_PERMISSION = 1002;

    /**
     * 1 MiB (1,048,576 bytes), the size of the copy buffer in downloadFile.
     */
    private static final int MEGABYTE = 1024 * 1024;

    /**
     * Downloading a PDF document
     */
    public static void downloadFile(String url, File fileName) {
        // Streams the URL body into fileName on the calling thread, so it must not run on the main
        // thread. Failures are only printed and the caller gets no signal. A file cut short by a
        // read error stays on disk.
        try {

            URL downloadUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.connect();
            // try-with-resources closes both streams before the finally block disconnects the
            // connection.
            try (InputStream in = connection.getInputStream();
                 FileOutputStream fos = new FileOutputStream(fileName)) {
                // Read the data to fileName
                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 1 MiB
                // is written as it is read.
                while ((bufferLength = in.read(buffer)) > 0) {
                    fos.write(buffer, 0, bufferLength);
                }
            } finally {
                connection.disconnect();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the request handler held by the application singleton.
     */
    public static JsonRequestHandler getServiceHandler() {
        return MyApplication.getInstance().getServiceRequestInstance();
    }

    // This method is used for initialized shared preference.
    // This is a sharedPreference for registration screen.
    public static SharedPreferences getSharedPrefrences(Context context) {
        // Commons.REGISTERED names the preference file. clearAllSharePref empties this same file,
        // and accessTagsIapApi reads its registered flag.
        return context.getSharedPreferences(Commons.REGISTERED, Context.MODE_PRIVATE);
    }

    // This check whether a key is null or not for particular a json value.
    public static String hasJsonString(JSONObject object, String key) {
        // Returns "" for a missing key, a JSON null or an empty string. Android's getString
        // converts non-string values, so {"id": 5} gives "5". A JSONException is printed and also
        // gives "".
        try {
            if (object.has(key)) {
                if (object.isNull(key)) {
                    return "";
                } else if (object.getString(key).equals("")) {
                    return "";
                }
                String text = object.getString(key);
                return text;
            } else {
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    // This check json key is contains a integer value not.
    // If not then initialized by 0
    public static int hasJsonInt(JSONObject object, String key) {
        // getInt accepts numbers and numeric strings: {"n": "7"} gives 7, and 7.9 is cut to 7. A
        // value that can't be read as a number throws; that is caught and gives 0, as a missing or
        // null key does.
        try {
            if (object.has(key)) {
                if (object.isNull(key)) {
                    return 0;
                }
                int value = object.getInt(key);
                return value;
            } else {
                return 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // This removes the keyboard.
    public static void keyboardClose(Activity activity) {
        // The focused view supplies the window token that hideSoftInputFromWindow needs.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new view that isn't attached stands in so the call still has a
        // view to read a token from.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * One ImageLoader is shared by every caller. It is built with the context of the first call;
     * later contexts are ignored.
     */
    public static ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(context);
        }
        return imageLoader;
    }

    /**
     * Shares one ImageLoader_Document, built from the first context. Each call points it at the
     * given adapter position and document id, so the shared loader holds whichever caller asked
     * last.
     */
    public static ImageLoader_Document getImageLoaderDocument(Context context, int current_adapter_position, String documentId) {
        if (imageLoader_document == null) {
            imageLoader_document = new ImageLoader_Document(context);
        }
        imageLoader_document.updateDocumentViews(current_adapter_position, documentId);
        return imageLoader_document;
    }


    // This method is used for opening downloaded PDF document
    public static void openPdf(Activity activity, Documents_pojo documents_pojo, int posXY) {
        // The order matters. The three publication lists are refreshed and the new badge is
        // cleared before the path is looked up again in the documents directory. A stale path on
        // the pojo is therefore replaced by the file actually present, or by "" when there is
        // none.
        refreshPublications();
        updateNotificationBadges(documents_pojo, activity, posXY);
        documents_pojo.setPdf_path(getPdfAvail(documents_pojo.getDocument_id()));
        // The viewer starts only when none is open and the id is in
        // SectionRecyclerViewAdapter.doc_ids_list. That list is then emptied and the isOpen flag
        // is raised, so a repeated tap can't start a second viewer until the flag is cleared and
        // the id is added again.
        if (!PsdpdfKit.isOpen && SectionRecyclerViewAdapter.doc_ids_list.contains(documents_pojo.getDocument_id())) {
            SectionRecyclerViewAdapter.doc_ids_list = new ArrayList<>();
            PsdpdfKit.isOpen = true;
            if (documents_pojo != null) {
                Intent intent = new Intent(activity, PsdpdfKit.class);
                intent.putExtra(Commons.DOCUMENTS, documents_pojo);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Header version of openPdf. When the reload badge is set, the stored file is replaced instead
     * of opened. The flag is cleared in memory and in the database, the checksum is recorded, the
     * local file is deleted, and the carousel adapter downloads the document again.
     */
    public static void openPdfHeader(Activity activity, Documents_pojo documents_pojo, int posXY, ProgressBar progressBar, ImageView header_ic_reload, ItemRecyclerViewAdapter carouselDocumentAdapter) {
        if (documents_pojo.isReloadVisible()) {
            documents_pojo.setReloadVisible(false);
            MyApplication.getInstance().getDatabase().updateChecksum(documents_pojo);
            MyApplication.getInstance().getDatabase().updateDocumentReload(documents_pojo.getDocument_id(), "false");
            // getFile returns null for an empty or missing path, and deletePdfsFromLocal then does
            // nothing.
            Global_function.deletePdfsFromLocal(Global_function.getFile(documents_pojo.getPdf_path(), activity));
            documents_pojo.setPdf_path(null);
            // The adapter is notified after the path is cleared, so the item redraws as not
            // downloaded before the new download starts.
            carouselDocumentAdapter.notifyDataSetChanged();
            carouselDocumentAdapter.downloadFile(progressBar, documents_pojo, header_ic_reload);
        } else {
            // Without a pending reload it follows the same steps as openPdf, except the list
            // refresh. It starts the viewer with request code 1 so the activity gets a result when
            // the viewer closes.
            updateNotificationBadges(documents_pojo, activity, posXY);
            documents_pojo.setPdf_path(getPdfAvail(documents_pojo.getDocument_id()));
            if (!PsdpdfKit.isOpen && SectionRecyclerViewAdapter.doc_ids_list.contains(documents_pojo.getDocument_id())) {
                SectionRecyclerViewAdapter.doc_ids_list = new ArrayList<>();
                PsdpdfKit.isOpen = true;
                if (documents_pojo != null) {
                    Intent intent = new Intent(activity, PsdpdfKit.class);
                    intent.putExtra(Commons.DOCUMENTS, documents_pojo);
                    activity.startActivityForResult(intent, 1);
                }
            }
        }
    }

    // check whether network is available or not.
    public static boolean isNetworkAvailable(Context context) {
        // The connectivity service is taken from the application singleton. A network that is
        // active but not yet connected counts as unavailable.
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    // Returns the path of the stored file for the document id, or "" if it is missing or empty.
    public static String getList(Documents_pojo documents_pojo) {
        // getFile(String) resolves the id inside the private documents directory, under the same
        // name createFile gives a download.
        File file = getFile(documents_pojo.getDocument_id());
        if (file.exists()) {
            // A zero-length file counts as absent, the same as no file.
            if (file.length() == 0) {
                return "";
            } else {
                return file.toString();
            }
        }
        return "";
    }

    // updating the new path for the pdf document.
    // This is for folder/storage/emulated/0/yumpu files.
    public static Documents_pojo updatePdfPath(Documents_pojo documents_pojo) {
        // Looks for title/1.pdf in a fixed folder under the external storage root. The path is set
        // only when that regular file exists and is not empty; otherwise the pojo comes back
        // unchanged.
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path, "yumpu files");
        File doc_folder = new File(file.getPath(), documents_pojo.getDocument_title());
        // Only the outer folder's existence is checked here; the isFile test covers the title
        // folder and the file.
        if (file.exists()) {
            String pdf_file = doc_folder.getPath() + "/1.pdf";
            if (new File(pdf_file).isFile()) {
                if (new File(pdf_file).length() == 0) {
                } else {
                    documents_pojo.setPdf_path(pdf_file);
                }
            }
        }
        return documents_pojo;
    }

    // this method is used for getting only a pdf file which contains "/1.pdf_view" with particular document title.
    /*
    This is for folder/storage/emulated/0/yumpu files.
     */
    public static Section_pojo getLists(Section_pojo section_pojo) {
        // Same lookup as updatePdfPath, but for the file 1.pdf_view in the title folder, and it
        // writes the path into the section's embedded documents pojo.
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path, "yumpu files");
        File doc_folder = new File(file.getPath(), section_pojo.documents_pojo.getDocument_title());
        if (file.exists()) {
            String pdf_file = doc_folder.getPath() + "/1.pdf_view";
            if (new File(pdf_file).isFile()) {
                if (new File(pdf_file).length() == 0) {
                } else {
                    section_pojo.documents_pojo.setPdf_path(pdf_file);
                }
            }
        }
        return section_pojo;
    }

    // This is path for the pdf document store in our application and only for that particular application.
    public static File getFilePath() {
        // getDir creates the directory if needed. On disk its name gets the app_ prefix, which is
        // why getPdfAvail and getDownloadedPdfList split paths on "app_documents/".
        return MyApplication.getInstance().getDir("documents", Context.MODE_PRIVATE);
    }

    /*
        This is used for getting the particular pdf document with file path as well as changer all the flags which has been set in Documents_pojo.
     */
    public static void getPdfFilePath(String path, ProgressBar progressBar, Documents_pojo documents_pojo, Activity activity, int posXY) {

        // A path equal to the text "internet not available" leaves the currently-downloading flag
        // set; any other value clears it.
        if (!path.equals("internet not available")) {
            documents_pojo.setCurrentlyDownloading(false);
        }
        // The value is stored even when it is that text, but openPdf replaces it at once with the
        // path found on disk.
        documents_pojo.setPdf_path(path);
        visibilityHide(progressBar);
        openPdf(activity, documents_pojo, posXY);
    }

    /**
     * Builds search results from the downloaded files. Each file name is looked up in the
     * database, and the entry is kept when the file name or the document title starts with the
     * query. An empty query returns an empty list.
     */
    public static List<Documents_pojo> getPdfList(String document_id, DatabaseHelper databaseHelper) {
        List<Documents_pojo> listPdf = new ArrayList<>();

        if (document_id.length() != 0) {
            File getFileName = getFilePath();
            if (getFileName.exists()) {
                File[] fileListNew = getFileName.listFiles();
                for (int i = 0; i < fileListNew.length; i++) {
                    // The files are app_documents/<document id>; other files (<id>blurred) match no document.
                    String fileName = fileListNew[i].getName();
                    Documents_pojo documents_pojo = databaseHelper.getDocumentsForSearch(fileName);
                    // startsWith is case sensitive: a query of Rep matches the title Report but
                    // not report.
                    if (documents_pojo != null && (fileName.startsWith(document_id) || documents_pojo.getDocument_title().startsWith(document_id))) {
                        documents_pojo.setPdf_path(fileListNew[i].toString());
                        listPdf.add(documents_pojo);
                    }
                }
            }
        }
        return listPdf;
    }

    /**
     * Returns the number of entries inside a directory whose name starts with document_id; when
     * several match, the last one listed wins. It returns 0 when nothing matches, the query is
     * empty, or the matches are plain files.
     */
    public static int getDownloadedPdfList(String document_id) {
        File[] fileListOriginal = {};
        if (document_id.length() != 0) {
            File getFileName = Global_function.getFilePath();
            if (getFileName.exists()) {
                File[] fileListNew = getFileName.listFiles();
                System.out.println(fileListNew);
                for (int i = 0; i < fileListNew.length; i++) {
                    String fileName = fileListNew[i].toString();
                    // Splitting the full path on "app_documents/" leaves the bare file name in
                    // Name[1].
                    String[] Name = fileName.split("app_documents/");
                    if (Name[1].startsWith(document_id) && fileListNew[i].isDirectory()) {
                        fileListOriginal = new File(fileName).listFiles();
                        System.out.println(fileListOriginal);
                    }
                }
            }
        }
        return fileListOriginal.length;
    }

    /**
     * Returns the full path of the file whose name equals document_id exactly, or "" if there is
     * none. An id of 42 matches 42 but not 42blurred or 420.
     */
    public static String getPdfAvail(String document_id) {
        String pdf_path = "";

        if (document_id.length() != 0) {
            File getFileName = Global_function.getFilePath();
            if (getFileName.exists()) {
                File[] fileListNew = getFileName.listFiles();
                for (int i = 0; i < fileListNew.length; i++) {
                    String fileName = fileListNew[i].toString();
                    String[] Name = fileName.split("app_documents/");
                    if (Name[1].equals(document_id)) {
                        System.out.println(fileListNew);
                        pdf_path = fileName;
                    }
                }
            }
        }
        // pdf_path starts as "" and is only replaced by a matched path, so the result is that path
        // or "".
        if (pdf_path != null) {
            if (pdf_path.length() != 0) {
                return pdf_path;
            }
            return "";
        } else {
            return "";
        }
    }

    // For getting a particular pdf document file.
    public static File getPdf(String fileName, DatabaseHelper databaseHelper) {
        // Returns the File only for a non-empty name that exists on disk, as a file or a
        // directory; anything else gives null.
        File pdf = new File(fileName);
        if (fileName.length() != 0) {
            if (pdf.exists()) {
                return pdf;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Wraps getPdf, so a missing or empty path gives null, which deletePdfsFromLocal accepts.
     */
    public static File getFile(String path, Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        return getPdf(path, databaseHelper);
    }

    // Update the button custom views.
    /*
        progress bar:If current pdf is downloading then show progress bar otherwise hide or visible is hidden.
        mButtonPreview:If current pdf is downloading then check wheather button view is preview one or not if yes then show a button preview.
        mButtonDelete:If current pdf is downloading then check wheather button view is delete one or not if yes then show a button delete(This is not for publication fragment).
        mButtonDownload:If current pdf is downloading then check wheather button view is download one or not if yes then show a button download or hide(This is not for publication fragment)
     */
    public static void updateView(Documents_pojo documents_pojo, ProgressBar progressBar, SansOpenRegularText mButtonDownload, SansOpenRegularText mButtonPreview, SansOpenRegularText mButtonDelete, BillingProcessor mBillingProcessor) {
        // While downloading, the progress bar shows, and the download and preview buttons follow
        // the downloadable flag together: both stay visible for an item that is not downloadable
        // and both hide for one that is.
        if (documents_pojo.isCurrentlyDownloading()) {
            visibilityVisible(progressBar);
            if (mButtonDownload != null) {
                if (documents_pojo.isDownloadable()) {
                    visibilityHide(mButtonDownload);
                } else {
                    visibilityVisible(mButtonDownload);
                }
            }
            if (mButtonPreview != null) {
                if (!documents_pojo.isDownloadable()) {
                    visibilityVisible(mButtonPreview);
                } else {
                    visibilityHide(mButtonPreview);
                }
                documents_pojo.setPreviewButton(true);
            }
            // When a delete button is passed, this undoes the preview choice above: the preview
            // button is hidden and its flag is cleared.
            if (mButtonDelete != null) {
                visibilityHide(mButtonPreview);
                documents_pojo.setPreviewButton(false);
            }
        } else {
            // When not downloading, the progress bar is hidden and the download button shown. A
            // stored path then decides between delete and preview.
            visibilityHide(progressBar);
            if (mButtonDownload != null) {
                visibilityVisible(mButtonDownload);
            }
            // A non-empty path means the file is on the device, so delete shows and preview hides.
            if (Global_function.getValue(documents_pojo.getPdf_path())) {
                if (mButtonDelete != null) {
                    visibilityVisible(mButtonDelete);
                }
                if (mButtonPreview != null) {
                    visibilityHide(mButtonPreview);
                    documents_pojo.setPreviewButton(false);
                }
            } else {
                if (mButtonDelete != null) {
                    visibilityHide(mButtonDelete);
                }

                // A premium blurred document that isn't downloaded offers a preview unless it is
                // already downloadable; other documents hide the preview.
                if (documents_pojo.isMagazine_premium_blurred()) {
                    if (mButtonPreview != null) {
                        if (!documents_pojo.isDownloadable()) {
                            visibilityVisible(mButtonPreview);
                        } else {
                            visibilityHide(mButtonPreview);
                        }
                        documents_pojo.setPreviewButton(true);
                    }
                } else {
                    if (mButtonPreview != null) {
                        visibilityHide(mButtonPreview);
                        documents_pojo.setPreviewButton(false);
                    }
                }
            }
        }
        // When a download button is passed, setDownloadDelete runs last and sets the final state
        // of all three buttons, replacing most of what the branches above chose. It also needs the
        // preview and delete buttons to be non-null.
        if (mButtonDownload != null) {
            setDownloadDelete(documents_pojo, mButtonDownload, mButtonPreview, mButtonDelete, mBillingProcessor);
        }
    }

    // setting Download and delete button custom view details.
    public static void setDownloadDelete(Documents_pojo documents_pojo, SansOpenRegularText mButtonDownload, SansOpenRegularText mButtonPreview, SansOpenRegularText mButtonDelete, BillingProcessor mBillingProcessor) {
        // Styles the three buttons from the section's UI row, then sets their visibility; all
        // three buttons must be non-null. updatePrice runs in both branches before the
        // downloadable flag is read, because updatePrice is what sets that flag.
        SectionUiPojo sectionInstance = MyApplication.getInstance().getDatabase().getSectionUI(documents_pojo.getSection_id());
        mButtonPreview.setText(getLanguageText("preview"));
        setBackgroundButtonUi(mButtonPreview, getColorByRgb(sectionInstance.getSection_publication_button_preview_background_color()), getColorByRgb(sectionInstance.getSection_publication_button_preview_border_color()), sectionInstance.getSection_publication_button_preview_radius(), getColorByRgb(sectionInstance.getSection_publication_button_preview_text_color()));
        mButtonDelete.setText(getLanguageText("delete"));
        setBackgroundButtonUi(mButtonDelete, getColorByRgb(sectionInstance.getSection_publication_button_delete_background_color()), getColorByRgb(sectionInstance.getSection_publication_button_delete_border_color()), sectionInstance.getSection_publication_button_delete_radius(), getColorByRgb(sectionInstance.getSection_publication_button_delete_text_color()));
        setBackgroundButtonUi(mButtonDownload, getColorByRgb(sectionInstance.getSection_publication_button_download_background_color()), getColorByRgb(sectionInstance.getSection_publication_button_download_border_color()), sectionInstance.getSection_publication_button_download_radius(), getColorByRgb(sectionInstance.getSection_publication_button_download_text_color()));
        // When downloaded, delete shows and preview hides. Download shows only while the item is
        // not downloadable, carrying the price text that updatePrice wrote.
        if (Global_function.getValue(documents_pojo.getPdf_path())) {
            updatePrice(documents_pojo, mButtonDownload, mBillingProcessor);
            if (documents_pojo.isDownloadable()) {
                visibilityHide(mButtonDownload);
            } else {
                visibilityVisible(mButtonDownload);
            }
            visibilityVisible(mButtonDelete);
            visibilityHide(mButtonPreview);
            documents_pojo.setPreviewButton(false);
        } else {
            updatePrice(documents_pojo, mButtonDownload, mBillingProcessor);
            // When not downloaded but downloading, the download button follows the downloadable
            // flag; otherwise it is shown.
            if (documents_pojo.isCurrentlyDownloading()) {
                if (!documents_pojo.isDownloadable()) {
                    visibilityVisible(mButtonDownload);
                } else {
                    visibilityHide(mButtonDownload);
                }
            } else {
                visibilityVisible(mButtonDownload);
            }
            visibilityHide(mButtonDelete);
            // For a premium blurred document, preview shows only when there is neither an active
            // subscription nor a purchase and the item is not downloadable. In that branch the
            // preview flag is raised even when the button is hidden.
            if (documents_pojo.isMagazine_premium_blurred()) {
                if (!Global_function.hasSubscription(documents_pojo, MyApplication.getInstance().getDatabase(), mBillingProcessor)
                        && !mBillingProcessor.isPurchased(documents_pojo.getGp_product_id())) {
                    if (!documents_pojo.isDownloadable()) {
                        visibilityVisible(mButtonPreview);
                    } else {
                        visibilityHide(mButtonPreview);
                    }
                    documents_pojo.setPreviewButton(true);
                } else {
                    visibilityHide(mButtonPreview);
                    documents_pojo.setPreviewButton(false);
                }

            } else {
                visibilityHide(mButtonPreview);
                documents_pojo.setPreviewButton(false);
            }
        }
    }

    /**
     * Returns the store price text, or the localized not-applicable label when it is null or
     * empty. updatePrice compares against that same label to pick the pricing type.
     */
    public static String fetchPrice(String gpPrice) {
        if (gpPrice != null) {
            if (gpPrice.length() != 0) {
                return gpPrice;
            }
            return getLanguageText(Commons.NOT_APPLICABLE);
        }
        return getLanguageText(Commons.NOT_APPLICABLE);
    }

    // This method is used for changes the background of custom button views.
    public static void setBackgroundButtonUi(TextView mButton, int background_color, int border_color, String radius, int text_color) {
        // A new drawable is built for each call, so styling one button never changes another.
        // radius must be numeric text such as "8" or "4.5"; anything else makes Float.parseFloat
        // throw before anything is applied. The border is 1 pixel wide.
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Set Fill Color
        gradientDrawable.setColor(background_color);
// Set Corner give int radius
        gradientDrawable.setCornerRadius(Float.parseFloat(radius));
// Set border Width with color
        gradientDrawable.setStroke(1, border_color);
// Set Text Color
        mButton.setTextColor(text_color);
        mButton.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Styles the reload badge from the shared style instance. It sets the icon text, an oval fill
     * and a 1-pixel border in the same badge colour, and the badge text colour.
     */
    public static void setBackgroundFontawesomeUi(FontAwesome view, StyleBackgroundColorPojo style_background_color_pojo) {
        setFontAwesomeText(view, style_background_color_pojo.getPublication_reload_badge_icon());
        int background = style_background_color_pojo.getPublication_reload_badge_background_color();
        Log.e("testing backgorund", "test cases");
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Select Shape
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // Set Fill Color
        gradientDrawable.setColor(background);
// Set border Width with color
        gradientDrawable.setStroke(1, background);

        // Set Corner give int radius
        gradientDrawable.setCornerRadii(new float[] { 8,8,8,8,0,0,0,0 });
// Set Text Color
        view.setTextColor(style_background_color_pojo.getPublication_reload_badge_text_color());
        view.setBackgroundDrawable(gradientDrawable);
    }

    // This method is used for checking network connection either Mobile data or WiFi.
    public static String checkNetworkType(Context context) {
        // The type name decides the label: WIFI gives WLAN, any other active type gives Mobile
        // Data, and no active network gives "".
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getTypeName().equals("WIFI")) {
                return "WLAN";
            }
            return "Mobile Data";
        }
        return "";
    }

    // This is used for delete all data from all tables.
    public static void deleteAllDataFromAllTables(Activity activity) {
        // Empties each listed table through a new DatabaseHelper. Files on disk stay;
        // clearAllDataFromLocal removes those.
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        databaseHelper.deleteAllDocuments();
        databaseHelper.deleteAllBookMark();
        databaseHelper.deleteAllMenus();
        databaseHelper.deleteAllColors();
        databaseHelper.deleteAllSectionStyle();
        databaseHelper.deleteAllSection();
        databaseHelper.deleteAllCollection();
        databaseHelper.deleteAllAccessTags();
        databaseHelper.deleteAllSignedQss();
        databaseHelper.deleteAllInAppPurchase();
    }

    // Check is a pdf document is exists or not.
    // This method will return true if exists otherwise false.
    public static boolean getPdfPathInMemory(String path) {
        // isFile is false for a directory and for a missing path, so only an existing regular file
        // gives true.
        boolean path_f = false;
        File getFileName = new File(path);
        if (getFileName.isFile()) {
            path_f = true;
        }
        return path_f;
    }

    // Replaces the size part of the image url with the cover size scaled for this device.
    public static String setCoverSizeUrl(String size, Activity activity, String image_url, String coverSize, boolean isScaled) {
        if (size.equals("")) {
            System.out.println("");
        }
        // The scaled size comes back as "AxB" and replaces each /digitsxdigits/ segment of the
        // url. With a cover size of 100x150 scaled to 350x525, .../100x150/cover.jpg becomes
        // .../350x525/cover.jpg. A url without such a segment is returned unchanged.
        String pdf_size = setCoverSize(size, activity, coverSize, isScaled);
        String[] height_width = pdf_size.split("x");
        int height = Integer.parseInt(height_width[0]);
        int width = Integer.parseInt(height_width[1]);

        String default_url = "/" + height + "x" + width + "/";

        return image_url.replaceAll("/\\d+x\\d+/", default_url);
    }

    @SuppressLint("LongLogTag")
    public static double getDeviceSize(Context context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
            return size;
        } catch (Throwable t) {
            Log.e("Failed to compute screen size", t.toString());
        }
        return 5.0;
    }

    // Scales the given cover size ("widthxheight") depending on the device type and screen width.
    public static String setCoverSize(String size, Activity activity, String coverSize, boolean isScaled) {
        if (coverSize.equals("")) {
            System.out.println("");
        }

        // getScreenSize refreshes the static screen_width read by the phone branch below, so it
        // must run first.
        getScreenSize(activity);
        int height = 0;
        int width = 0;
        // coverSize must be two integers joined by x; any other form throws while parsing. The
        // first number goes into height and the second into width, and the result is joined in
        // that same order.
        String[] height_width = coverSize.split("x");
        height = Integer.parseInt(height_width[0]);
        width = Integer.parseInt(height_width[1]);

        // Scaled covers are multiplied by 4 on devices over 9 inches and by 2.5 otherwise, whether
        // or not the device is a tablet.
        if (isScaled) {
            if (getDeviceSize(activity) > 9.0) {
                height = height * 4;
                width = width * 4;
            } else {
                height = (int) (height * 2.5);
                width = (int) (width * 2.5);
            }
        } else if (!isTablet(activity)) {
            if (screen_width < 1080) {
                height = height * 2;
                width = width * 2;
            } else if (screen_width >= 1080 && screen_width < 1280) {

                height = (int) (height * 3.5);
                width = (int) (width * 3.5);

            } else if (screen_width >= 1280 && screen_width < 1920) {
                height = (int) (height * 3.5);
                width = (int) (width * 3.5);
            } else if (screen_width >= 1920) {
                height = (int) (height * 3.5);
                width = (int) (width * 3.5);
            } else {
                height = height * 1;
                width = width * 1;
            }
        } else {
            // Tablets double above 9 inches and use 1.5 otherwise, so 100x150 on an 8-inch tablet
            // gives 150x225.
            if (getDeviceSize(activity) > 9.0) {
                height = height * 2;
                width = width * 2;
            } else {
                height = (int) (height * 1.5);
                width = (int) (width * 1.5);
            }
        }

        return height + "x" + width;
    }

    public static File createBlurredFile(Documents_pojo documents_pojo) {
        // The blurred copy is named by title plus " blurred" inside the private documents
        // directory.
        File file = new File(MyApplication.getInstance().getDir("documents", Context.MODE_PRIVATE), documents_pojo.getDocument_title() + " blurred");
        return file;
    }

    /**
     * Resolves a bare name against the private documents directory. createFile passes the document
     * id, which is the name getList and getPdfAvail look for.
     */
    public static File getFile(String filePath) {
        return new File(MyApplication.getInstance().getDir("documents", Context.MODE_PRIVATE), filePath);
    }

    public static File createFile(Documents_pojo documents_pojo) {
        return getFile(documents_pojo.getDocument_id());
    }

    // this is used for downloading a pdf document temporarily.
    public static File createPdfTempFile() {
        // Creates a fixed temp folder under the external storage root and an empty abc.pdf inside
        // it. Existing folders and files are left as they are, so every call returns the same
        // path. An IOException is only printed.
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path, "yumpu files");
        file.mkdir();

        File doc_folder = new File(file.getPath(), "temp_file");
        doc_folder.mkdir();

        File pdf = new File(doc_folder, "/abc.pdf");
        try {
            pdf.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pdf;
    }

    // Resets the image view layout params with a top margin.
    public static void setViewSize(String Size, ImageView imageView) {
        // Size is widthxheight in pixels; "300x400" gives a 300 by 400 view with a 10-pixel top
        // margin. Text without an x throws.
        String[] widthHeight = Size.split("x");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Integer.parseInt(widthHeight[0]), Integer.parseInt(widthHeight[1]));
        params.setMargins(0, 10, 0, 0);

        imageView.setLayoutParams(params);
    }

    // delete the downloaded pdf documents.
    public static boolean deletePdfsFromLocal(File file) {
        // Deletes the direct children of a directory, then the file or directory itself. The
        // result is true only when a directory with at least one child was seen. It doesn't
        // reflect whether any delete succeeded, and a plain file gives false.
        boolean flag = false;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    new File(file, children[i]).delete();
                    flag = true;
                }
            }
            file.delete();
        }
        return flag;
    }

    // getting the int color value from rgba color value only.
    public static int getColorByRgb(String rgba) {
        // Strips "rgba(" and ")" and splits on commas. rgba(255, 0, 0, 0.5) gives red 255 and
        // alpha Math.round(127.5) = 128. Fewer parts fill from red onward, with the rest at 0 and
        // alpha at 255, so "10, 20" is opaque red 10, green 20, blue 0. A part that isn't a number
        // throws.
        String[] separated_colors = rgba.replace("rgba(", "").replace(")", "").split(",");
        int red = 0, blue = 0, green = 0, alpha = 255;
        if (separated_colors.length != 0) {
            if (separated_colors.length == 4) {
                red = Integer.parseInt(separated_colors[0].trim());
                green = Integer.parseInt(separated_colors[1].trim());
                blue = Integer.parseInt(separated_colors[2].trim());
                alpha = Math.round(255 * Float.parseFloat(separated_colors[3].trim()));
            } else if (separated_colors.length == 3) {
                red = Integer.parseInt(separated_colors[0].trim());
                green = Integer.parseInt(separated_colors[1].trim());
                blue = Integer.parseInt(separated_colors[2].trim());
            } else if (separated_colors.length == 2) {
                red = Integer.parseInt(separated_colors[0].trim());
                green = Integer.parseInt(separated_colors[1].trim());
            } else if (separated_colors.length == 1) {
                red = Integer.parseInt(separated_colors[0].trim());
            }
        }
        return Color.argb(alpha, red, green, blue);
    }

    // Setting a background color
    public static void setbackGroundColor(View view, String color) {
        // A null colour leaves the background as it is.
        if (color != null) {
            view.setBackgroundColor(getColorByRgb(color));
        }
    }

    //convert the String to int
    public static int covertToInt(String word) {
        // Throws NumberFormatException for text that isn't a plain int.
        return Integer.parseInt(word);
    }

    // converting list to string.
    public static String getArrayToString(List<String> subscription_id) {
        // Gson writes the list as a JSON array such as ["a","b"]; getStringToArray turns it back
        // into a list.
        Gson gson = new Gson();
        String listString = gson.toJson(subscription_id);
        return listString;
    }

    // converting Elements_pojo to bytes because of blob image can not stored in Elements_pojo format.
    public static byte[] getElementArrayToByte(String document_id, List<Elements_pojo> elements) {
        // The elements are copied into a new list and written with Gson. The JSON text becomes
        // bytes in the platform default charset, which is UTF-8 on Android.
        List<Elements_pojo> elements_pojo = new ArrayList<>();

        if (elements.size() != 0) {
            for (int i = 0; i < elements.size(); i++) {
                elements_pojo.add(elements.get(i));
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(elements_pojo);
        return json.getBytes();
    }

    // converting String to list.
    public static List<String> getStringToArray(String subscription_id) {
        // The TypeToken keeps the element type, so Gson builds an ArrayList of String; a null
        // input gives null.
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<String> list = gson.fromJson(subscription_id, listType);
        return list;
    }

    // Setting a int id color to a text view.
    public static void setTextColorWithResource(TextView textView, int color) {
        // color is a colour resource id, not a colour value.
        textView.setTextColor(MyApplication.getInstance().getResources().getColor(color));
    }

    // setting a RGBa color to a text view.
    public static void setTextColor(TextView textView, String color) {
        if (color != null) {
            textView.setTextColor(getColorByRgb(color));
        }
    }

    // setting a icon for fontAwesome font and passing a icon name which should be match with string.xml
    // where all fontAwesome icons are declared.
    public static void setFontAwesomeText(FontAwesome fontAwesome, String awesome_icon_name) {

        // Icon names map to string resources: arrow-down becomes fa_icon_arrow_down. An unknown,
        // empty or null name falls back to fa_icon_book. The resource text goes through
        // Html.fromHtml before it is set.
        if (awesome_icon_name != null) {
            if (awesome_icon_name.length() != 0) {
                awesome_icon_name = "fa_icon_" + awesome_icon_name.replace("-", "_");
                Resources resources = MyApplication.getInstance().getResources();
                final int resourceId = resources.getIdentifier(awesome_icon_name, "string",
                        MyApplication.getInstance().getPackageName());

                if (resourceId != 0) {
                    fontAwesome.setText(Html.fromHtml(resources.getString(resourceId)));
                } else {
                    fontAwesome.setText(Html.fromHtml(resources.getString(resources.
                            getIdentifier("fa_icon_" + "book", "string", MyApplication.getInstance().getPackageName()))));
                }
            } else {
                Resources resources = MyApplication.getInstance().getResources();
                fontAwesome.setText(Html.fromHtml(resources.getString(resources.
                        getIdentifier("fa_icon_" + "book", "string", MyApplication.getInstance().getPackageName()))));
            }
        } else {
            Resources resources = MyApplication.getInstance().getResources();
            fontAwesome.setText(Html.fromHtml(resources.getString(resources.
                    getIdentifier("fa_icon_" + "book", "string", MyApplication.getInstance().getPackageName()))));
        }


    }

    // This are the shared preference for initializing server detail.
    public static SharedPreferences getDataFromServerHost(Context context) {
        // Holds the server url and kiosk id that saveUrlSharePref writes and getUpdatedCredentials
        // reads.
        return context.getSharedPreferences("server_url", Context.MODE_PRIVATE);
    }
    // This is used for saving the server url and the kiosk id.
    public static void saveUrlSharePref(String url, String kiosk_id) {
        SharedPreferences.Editor editor = getDataFromServerHost(MyApplication.getInstance()).edit();

        editor.putString(Commons.URL, url);
        editor.putString(Commons.KIOSK_ID, kiosk_id);

        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    // This clears all data from login screen shared preference.
    public static void clearAllSharePref() {
        // Empties the registration preference file, including the registered flag that
        // accessTagsIapApi checks.
        SharedPreferences.Editor editor = getSharedPrefrences(MyApplication.getInstance()).edit();
        editor.clear();
        editor.commit();
    }

    // clearing a static data from web service shared preference.
    public static void clearServerSharedPref() {
        SharedPreferences.Editor editor = getDataFromServerHost(MyApplication.getInstance()).edit();
        editor.clear();
        editor.commit();
    }

    // Loads the image and sizes the image view to the bitmap's dimensions; an image that cannot be
    // decoded leaves the view as it is.
    public static void setUpdateImageScaleType(final String loadsource, final ImageView image) {
        URL imageUrl = null;
        Bitmap bitmap = null;
        try {
            imageUrl = new URL(loadsource);
            // The calling thread's StrictMode policy is replaced with one that only logs. The
            // blocking read below therefore runs on that thread with violations logged rather than
            // raised, and the new policy stays in force after the method returns.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
            StrictMode.setThreadPolicy(policy);
            InputStream inputStream = imageUrl.openConnection().getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            if (bitmap == null)
                return;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            System.out.println(width + height);

            // The view is sized to the bitmap's pixel size with new RelativeLayout params, which
            // drops any margins or rules it had.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            image.setLayoutParams(params);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*
    This method is used for changes the urls of sign qty tokens.
     */
    public static String getCoverFromBlurredImage(String type, Documents_pojo documents_pojo, String page_number) {
        // Picks the tablet or phone cover through getScreenValue, then appends the signed query
        // stored for the page. When that query is empty, the bare cover is used.
        DatabaseHelper databaseHelper = MyApplication.getInstance().getDatabase();
        boolean isTablet = Global_function.getScreenValue(type);
        String cover;
        if (isTablet) {
            cover = documents_pojo.getCoverTab();
        } else {
            cover = documents_pojo.getCover();
        }

        // A user with a matching access tag gets the signed query on every page, blurred or not.
        if (hasAccessTags(databaseHelper, documents_pojo)) {
            cover = cover + "?" + databaseHelper.getSignedQss(documents_pojo.getDocument_id(), page_number);
            if (databaseHelper.getSignedQss(documents_pojo.getDocument_id(), page_number).length() == 0) {
                if (isTablet) {
                    cover = documents_pojo.getCoverTab();
                } else {
                    cover = documents_pojo.getCover();
                }
            }
        } else {
            // Without a tag, pages in the blurred range keep the bare cover and other pages get
            // the signed query. With cover c.jpg and query sig=1, page 2 outside the range gives
            // c.jpg?sig=1. page_number must parse as an int.
            if (isSplitBlurredPage(documents_pojo, Integer.parseInt(page_number))) {

            } else {
                String signed_qss = databaseHelper.getSignedQss(documents_pojo.getDocument_id(), page_number);
                cover = cover + "?" + signed_qss;
                if (signed_qss.length() == 0) {
                    if (isTablet) {
                        cover = documents_pojo.getCoverTab();
                    } else {
                        cover = documents_pojo.getCover();
                    }
                }
            }
        }
        return cover;
    }

    public static void setImageView(String type, Documents_pojo documents_pojo, ImageView image, int cover_adapter_positon, String Url) {
        // Points the shared document loader at this adapter position and the Url argument, then
        // loads the cover for page 1 with ic_thumb as placeholder.
        ImageLoader_Document imageLoader = Global_function.getImageLoaderDocument(MyApplication.getInstance().getApplicationContext(), cover_adapter_positon,Url);
        String cover = getCoverFromBlurredImage(type, documents_pojo, "1");
        imageLoader.DisplayImage(cover, image, R.drawable.ic_thumb);
    }


    // Here we have to check device is tablet or mobile device.
    public static boolean isTablet(Context context) {
        // Large and xlarge screen layouts count as tablets; normal and small ones count as phones.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /*
    this is used while on logout and we need to clear all the data from local storage which has been downloaded.
     */

    public static void clearAllDataFromLocal() {
        // Deletes each entry of the private documents directory but keeps the directory itself.
        File getFileName = Global_function.getFilePath();
        if (getFileName.exists()) {
            File[] fileListNew = getFileName.listFiles();
            if (fileListNew != null) {
                for (int i = 0; i < fileListNew.length; i++) {
                    deletePdfsFromLocal(fileListNew[i]);
                }
            }
        }
    }



    public static void setCoverSmallSize(Documents_pojo documents_pojo, ImageView pdfDialog_coverImage, float scale) {
        // A cover_size of 120x160 with scale 2 lays the view out at 240 by 320 pixels. Documents
        // that are not attached get a 15-pixel left margin; attached ones get none. A size without
        // an x is left alone.
        String covertSize = documents_pojo.getCover_size();
        String[] sizeArray = covertSize.split("x");
        if (sizeArray.length > 1) {
            if (documents_pojo.isAttached()) {
                setMargin(sizeArray, pdfDialog_coverImage, 0, scale);
            } else {
                setMargin(sizeArray, pdfDialog_coverImage, 15, scale);
            }
        }
    }

    public static void setCoverPdfDialogSmallSize(Documents_pojo documents_pojo, ImageView pdfDialog_coverImage, float scale) {
        // Same as setCoverSmallSize, except the left margin is 0 in both cases.
        String covertSize = documents_pojo.getCover_size();
        String[] sizeArray = covertSize.split("x");
        if (sizeArray.length > 1) {
            if (documents_pojo.isAttached()) {
                setMargin(sizeArray, pdfDialog_coverImage, 0, scale);
            } else {
                setMargin(sizeArray, pdfDialog_coverImage, 0, scale);
            }
        }
    }

    public static void setMargin(String[] sizeArray, ImageView imageView, int leftMargin, float scale) {
        // Both sides are scaled as floats and cut to ints; top and bottom margins are fixed at 15
        // pixels.
        float width = (float) Double.parseDouble(sizeArray[0]) * scale;
        float height = (float) Double.parseDouble(sizeArray[1]) * scale;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
        layoutParams.setMargins(leftMargin, 15, 0, 15);
        imageView.setLayoutParams(layoutParams);
    }

    // Returns the stored AES key, generating and storing a new one on first use.
    public static SecretKey encryptKey() {
        // Returns the AES key stored as Base64 in the encryption_key preferences. If nothing is
        // stored, a new key is generated, stored and returned; later calls rebuild the same key
        // from the stored bytes.
        KeyGenerator keyGen = null;
        SecretKey secretKey = null;

        try {
            keyGen = KeyGenerator.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The key has its own preference file, separate from the registration and server files.
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences("encryption_key", Context.MODE_PRIVATE);
        String key = pref.getString("key", "");
        if (key.length() == 0) {
            secretKey = keyGen.generateKey();
            SharedPreferences.Editor editor2 = pref.edit();
            editor2.putString("key", Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT));
            editor2.commit();
        } else {
            byte[] encodedKey = Base64.decode(key, Base64.DEFAULT);
            SecretKey originalKey = new SecretKeySpec(encodedKey, 0, encodedKey.length, "AES");
            return originalKey;
        }
        return secretKey;
    }

    // getting a json string from local pre saved and get particular string.
    public static String getLanguageText(String key) {
        // Looks the key up in the built-in table of English and German texts. German is used when
        // the default locale's language displays as Deutsch; every other language gets English, so
        // "delete" gives Löschen or Delete. An unknown key throws, is printed, and gives "".
        String finalResult = "";
        try {
            JSONObject jsonObject = new JSONObject("{\"menu\":{\"en\":\"Menu\",\"de\":\"Menü\"},\"search\":{\"en\":\"Search\",\"de\":\"Suche\"},\"subscriptions\":{\"en\":\"Subscriptions\",\"de\":\"Abonnements\"},\"restore_purchased_products\":{\"en\":\"Restore Purchases\",\"de\":\"Käufe wiederherstellen\"},\"settings\":{\"en\":\"Settings\",\"de\":\"Einstellungen\"},\"synchronize\":{\"en\":\"Synchronize\",\"de\":\"Synchronisieren\"},\"scan_code\":{\"en\":\"Scan code\",\"de\":\"Code scannen\"},\"synchronizing\":{\"en\":\"Synchronizing\",\"de\":\"Aktualisieren\"},\"loginNote\":{\"en\":\"Please enter your login credentials and press \\\"Login\\\" to gain access to additional content.\",\"de\":\"Bitte geben Sie Ihren Benutzernamen und Ihr Passwort ein um sich anzumelden. Durch die Anmeldung erhalten Sie Zugriff auf zusätzliche Inhalte.\"},\"usernamePlaceholder\":{\"en\":\"Username\",\"de\":\"Benutzername\"},\"passwordPlaceholder\":{\"en\":\"Password\",\"de\":\"Passwort\"},\"logout\":{\"en\":\"Logout\",\"de\":\"Abmelden\"},\"login\":{\"en\":\"Login\",\"de\":\"Anmelden\"},\"searchPlaceholder\":{\"en\":\"Search device and kiosk\",\"de\":\"Gerät und Kiosk durchsuchen\"},\"onTheDevice\":{\"en\":\"On this device\",\"de\":\"Auf dem Gerät\"},\"availableDownload\":{\"en\":\"Available for download\",\"de\":\"Zum Download verfügbar\"},\"connection\":{\"en\":\"Connection\",\"de\":\"Verbindung\"},\"loggedInAs\":{\"en\":\"Logged in as\",\"de\":\"Angemeldet als\"},\"loadedPublications\":{\"en\":\"Loaded Publications\",\"de\":\"Geladene Publikationen\"},\"availablePublications\":{\"en\":\"Available Publications\",\"de\":\"Verfügbare Publikationen\"},\"version\":{\"en\":\"Version\",\"de\":\"Version\"},\"apnsToken\":{\"en\":\"APNS Token\",\"de\":\"APNS Token\"},\"advanced\":{\"en\":\"Advanced ...\",\"de\":\"Erweitert ...\"},\"serverHost\":{\"en\":\"Server Host\",\"de\":\"Server Host\"},\"kioskUUID\":{\"en\":\"Kiosk UUID\",\"de\":\"Kiosk UUID\"},\"resetSettings\":{\"en\":\"Reset Settings ...\",\"de\":\"Einstellungen zurücksetzen ...\"},\"save\":{\"en\":\"Save\",\"de\":\"Sichern\"},\"more\":{\"en\":\"More\",\"de\":\"Mehr\"},\"preview\":{\"en\":\"Preview\",\"de\":\"Vorschau\"},\"download\":{\"en\":\"Download\",\"de\":\"Herunterladen\"},\"delete\":{\"en\":\"Delete\",\"de\":\"Löschen\"},\"internet_connection\":{\"en\":\"Please check your WiFi or internet connection.\",\"de\":\"Bitte überprüfen Sie Ihre Wlan oder Internetverbindung.\"},\"already_subscription\":{\"en\":\"This item has already been purchased.\",\"de\":\"Dieser Artikel wurde bereits gekauft.\"},\"access_restriction\":{\"en\":\"Access restricted!\",\"de\":\"Zugang eingeschränkt\"},\"accessMessage\":{\"en\":\"The content of this publication is available to you after purchase or login.\",\"de\":\"Der Inhalt dieser Publikation steht nach Ihrem Kauf oder dem Login zur Verfügung.\"},\"blurredPageMessage\":{\"en\":\"To read this content, you must buy the publication. Touch the page to continue with the purchase.\",\"de\":\"Um diesen Inhalt zu lesen, müssen Sie die Publication kaufen. Berühren Sie die Seite um mit dem Kauf fortzufahren.\"},\"successfulRestore\":{\"en\":\"You've successfully restored your purchase!\",\"de\":\"Sie haben Ihren Einkauf erfolgreich wiederhergestellt!\"},\"successfulPurchase\":{\"en\":\"You've successfully purchased!\",\"de\":\"Sie haben erfolgreich gekauft!\"},\"termsOfService\":{\"en\":\"Terms of service\",\"de\":\"agb's\"},\"privacyPolicy\":{\"en\":\"privacy policy\",\"de\":\"datenschutz\"},\"and\":{\"en\":\"and\",\"de\":\"und\"},\"not_applicable\":{\"en\":\"n.a\",\"de\":\"n.v\"},\"deleteTitle\":{\"en\":\"Delete Publication\",\"de\":\"Publikation löschen\"},\"deleteMessage\":{\"en\":\"Are you sure you want to delete this publication?\",\"de\":\"Sind Sie sicher, dass diese Publikation gelöscht werden soll?\"},\"dismissDelete\":{\"en\":\"Cancel\",\"de\":\"Abbrechen\"},\"load_doc\":{\"en\":\"The document is loading...\",\"de\":\"Das Dokument wird geladen...\"},\"please_download\":{\"en\":\"Please download\",\"de\":\"Bitte herunterladen\"}}");
            jsonObject = jsonObject.getJSONObject(key);
            if (Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("Deutsch")) {
                finalResult = Global_function.hasJsonString(jsonObject, "de");
            } else {
                finalResult = Global_function.hasJsonString(jsonObject, "en");
            }
            System.out.println(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalResult;
    }

    // Check the String is null or empty
    public static boolean getValue(String string) {
        // True only for a non-null, non-empty string; a string of spaces still counts as a value.
        if (string != null) {
            if (string.length() != 0) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    // Check the String is null or empty an set white into an text view
    public static String setValue(String string) {
        // Maps null to "", so callers can call length or setText on the result.
        if (string != null) {
            if (string.length() != 0) {
                return string;
            }
            return "";
        } else {
            return "";
        }
    }



    // Checking the Blurred pages
    public static boolean isSplitBlurredPage(Documents_pojo documents_pojo, int pageNo) {
        // The range is a list of single pages and from-to spans, split by commas or spaces.
        // "1-3,7" gives the parts 1-3 and 7, and a single page becomes a span of itself, so pages
        // 2 and 7 are blurred while 5 is not. Two separators in a row leave an empty part, which
        // makes parseInt throw.
        boolean isBlurred = false;

        if (documents_pojo.getMagazine_premium_blurred_page_range().length() != 0) {
            String premiumPages[] = documents_pojo.getMagazine_premium_blurred_page_range().replaceAll(",", " ").split(" ");
            for (int i = 0; i < premiumPages.length; i++) {
                String premiumPage[] = premiumPages[i].split("-");
                if (premiumPage.length == 1) {
                    premiumPage = Arrays.copyOf(premiumPage, 2);
                    premiumPage[1] = premiumPage[0];
                }
                int from = Integer.parseInt(premiumPage[0]);
                int to = Integer.parseInt(premiumPage[1]);
                if (pageNo >= from && pageNo <= to) {
                    isBlurred = true;
                    break;
                } else {

                }
            }
        } else {

        }
        return isBlurred;
    }

    public static String displayFirebaseRegId(Context context) {
        // Returns the stored registration id, or null when none has been saved.
        SharedPreferences pref = context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        System.out.println(regId);
        return regId;
    }

    public static void setLastSync(Context context) {
        SharedPreferences pref = context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        // Stores the current time in milliseconds since the epoch under LAST_SYNC.
        long currentTime = new Date().getTime();
        pref.edit().putLong("LAST_SYNC", currentTime).commit();
    }

    public static Date getLastSync(Context context) {
        SharedPreferences pref = context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        // -1 marks a missing value, so null means no sync has been recorded.
        long time = pref.getLong("LAST_SYNC", -1);
        return time == -1 ? null : new Date(time);
    }

    /**
     * Shared registry of downloads in progress: handleDownload appends to it and isPdfDownloading
     * searches it by document id.
     */
    public static List<PdfDownloadPojo> pdfDownload_list = new ArrayList<>();

    public static void handleDownload(ProgressBar progressBar, Documents_pojo documents_pojo, DownloadFile download) {
        // Each call adds a new entry, even for a document that is already listed.
        PdfDownloadPojo pdfDownloadPojo = new PdfDownloadPojo();
        pdfDownloadPojo.setDownloading(true);
        pdfDownloadPojo.setProgressBar(progressBar);
        pdfDownloadPojo.setDocuments_pojo(documents_pojo);
        pdfDownloadPojo.setDownloadFile(download);
        pdfDownload_list.add(pdfDownloadPojo);
    }

    public static PdfDownloadPojo isPdfDownloading(String docId) {
        PdfDownloadPojo pdfD = null;
        // The loop keeps going after a match, so with duplicates the last entry for the id is
        // returned; null means none.
        for (int i = 0; i < pdfDownload_list.size(); i++) {
            if (docId.equals(pdfDownload_list.get(i).getDocuments_pojo().getDocument_id())) {
                pdfD = pdfDownload_list.get(i);
            }
        }
        return pdfD;
    }

    public static void addIaAppPurchase(String google_id, String type, String status) {
        // Records a product id, purchase type and status as a new row through the shared database.
        InAppPurchasePojo pojo = new InAppPurchasePojo();
        pojo.setProduct_id(google_id);
        pojo.setPurchase_type(type);
        pojo.setStatus(status);
        DatabaseHelper db = MyApplication.getInstance().getDatabase();
        db.addInAppPurchase(pojo);
    }

    public static boolean hasAccessTags(DatabaseHelper db, Documents_pojo sectionDocuments) {
        // True as soon as any tag the user holds equals any tag on the document; an empty list on
        // either side gives false.
        List<String> all_access_tags = db.getAllAccessTables();
        if (all_access_tags.size() != 0 && sectionDocuments.getAccess_tags_list().size() != 0) {
            for (int i = 0; i < all_access_tags.size(); i++) {
                for (int j = 0; j < sectionDocuments.getAccess_tags_list().size(); j++) {
                    String access_tag_id = all_access_tags.get(i);
                    String access_tags_list = sectionDocuments.getAccess_tags_list().get(j);
                    if (access_tag_id.equals(access_tags_list)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean hasAccessTagsIap(Documents_pojo sectionDocuments) {
        // True only when a document tag matches a stored access tag whose iap_disabled field is
        // exactly "1".
        DatabaseHelper db = MyApplication.getInstance().getDatabase();
        List<AccessTagsIapPojo> all_access_tags_iap_tables = db.getAllAccessTagsIapTables();
        for (int i = 0; i < all_access_tags_iap_tables.size(); i++) {
            AccessTagsIapPojo accessTagsIapPojo = all_access_tags_iap_tables.get(i);
            for (int j = 0; j < sectionDocuments.getAccess_tags_list().size(); j++) {
                String access_id = accessTagsIapPojo.getId();
                String access_tag = sectionDocuments.getAccess_tags_list().get(j);
                if (access_id.equals(access_tag) && accessTagsIapPojo.getIap_disabled().equals("1")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasBlurredRange(Documents_pojo sectionDocuments) {
        // A document has a blurred range only when the premium blurred flag is set and the range
        // text is not empty.
        boolean isBlurred = false;
        if (sectionDocuments.isMagazine_premium_blurred()) {
            if (sectionDocuments.getMagazine_premium_blurred_page_range().length() != 0) {
                isBlurred = true;
            } else {
                isBlurred = false;
            }
        } else {
            isBlurred = false;
        }
        return isBlurred;
    }

    public static boolean checkPurchase(Documents_pojo documents_pojo, BillingProcessor mBillingProcessor) {
        // Checks the document's Play product id through BillingPurchase.
        return BillingPurchase.isPurchase(documents_pojo.getGp_product_id(), mBillingProcessor);
    }

    public static boolean checkSubscribe(Documents_pojo documents_pojo, BillingProcessor mBillingProcessor) {
        return BillingPurchase.isSubscribe(documents_pojo.getGp_product_id(), mBillingProcessor);
    }

    public static boolean PurchaseItem(Activity activity, String mGoogle_Product_id, BillingProcessor mBillingProcessor) {
        // Starts the purchase flow and returns false whatever happens in that flow.
        BillingPurchase.PurchaseItem(activity, mGoogle_Product_id, mBillingProcessor);
        return false;
    }

    public static boolean subscribeItem(Activity activity, String mSubscription_id, BillingProcessor mBillingProcessor) {
        // Starts the subscription flow and returns false whatever happens in that flow.
        BillingPurchase.subscribeItem(activity, mSubscription_id, mBillingProcessor);
        return false;
    }

    /**
     * Returns true when the document may be downloaded now: it is purchased, shares an access tag,
     * has a blurred range, or has an active subscription. Otherwise it tries to let the user gain
     * access and returns false. The exception is a document with no price and no access tags,
     * which returns true.
     */
    public static boolean checkFileAvailableForDownloadOrNot(Documents_pojo documents_pojo, Activity activity, BillingProcessor mBillingProcessor) {
        DatabaseHelper db = MyApplication.getInstance().getDatabase();
        if (checkPurchase(documents_pojo, mBillingProcessor)
                || hasAccessTags(db, documents_pojo)
                || hasBlurredRange(documents_pojo)
                || hasSubscription(documents_pojo, db, mBillingProcessor)) {
            return true;
        } else {
            // A product id means a one-off purchase. The flow starts unless the item is already
            // marked downloadable, and false is returned either way.
            if (documents_pojo.getGp_product_id().length() != 0) {
                if (!documents_pojo.isDownloadable()) {
                    PurchaseItem(activity, documents_pojo.getGp_product_id(), mBillingProcessor);
                }
            } else if (documents_pojo.getSubscriptions_list().size() > 0) {
                // For subscriptions, the first stored plan that matches the document decides. A
                // plan with a Play id starts the subscription flow when updatePrice set a pricing
                // type other than not_show. A plan without a Play id is free unless the document
                // has access tags, in which case the restriction dialog shows. No matching plan
                // returns false.
                Subscription_pojo subscription_pojo = getProductId(documents_pojo, db);
                if (subscription_pojo != null) {
                    if (subscription_pojo.getGp_product_id().length() != 0) {
                        if (getValue(documents_pojo.getPricingType()) && !documents_pojo.getPricingType().equals("not_show")) {
                            subscribeItem(activity, subscription_pojo.getGp_product_id(), mBillingProcessor);
                        }

                    } else {
                        if (documents_pojo.getAccess_tags_list().size() == 0) {
                            return true;
                        } else {
                            AlertDialogs.displayCustomAlertSingle(activity, getLanguageText("access_restriction"), getLanguageText("accessMessage"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "Ok");
                        }

                    }
                }
            } else {
                // With no price at all, the document is free when it has no access tags. Otherwise
                // the restriction dialog is shown and false is returned.
                if (documents_pojo.getAccess_tags_list().size() == 0) {
                    return true;
                } else {
                    AlertDialogs.displayCustomAlertSingle(activity, getLanguageText("access_restriction"), getLanguageText("accessMessage"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "Ok");
                }

            }
        }
        return false;
    }

    public static boolean hasSubscription(Documents_pojo documents_pojo, DatabaseHelper databaseHelper, BillingProcessor mBillingProcessor) {
        // Checks the document's subscription ids against the stored plans and asks billing about
        // each matching plan's Play id. Returns true at the first active plan, false when there is
        // none.
        boolean isSubscription = false;
        if (documents_pojo.getSubscriptions_list().size() != 0) {
            List<Subscription_pojo> all_subscription = databaseHelper.getAllSubscriptions();
            System.out.println(all_subscription);
            for (int i = 0; i < documents_pojo.getSubscriptions_list().size(); i++) {
                String subscription_s_id = documents_pojo.getSubscriptions_list().get(i);
                for (int j = 0; j < all_subscription.size(); j++) {
                    String subscription_obj_id = all_subscription.get(j).getSubscriptionId();
                    if (subscription_s_id.equals(subscription_obj_id)) {
                        isSubscription = BillingPurchase.isSubscribe(all_subscription.get(j).getGp_product_id(), mBillingProcessor);
                        if (isSubscription) {
                            return isSubscription;
                        }
                    }
                }
            }
        }
        return isSubscription;
    }

    /**
     * Returns the first stored plan whose id matches one of the document's subscription ids, taken
     * in the document's order. Returns null when nothing matches or the document has no
     * subscriptions.
     */
    public static Subscription_pojo getProductId(Documents_pojo documents_pojo, DatabaseHelper databaseHelper) {

        if (documents_pojo.getSubscriptions_list().size() != 0) {
            List<Subscription_pojo> all_subscription = databaseHelper.getAllSubscriptions();
            System.out.println(all_subscription);
            for (int i = 0; i < documents_pojo.getSubscriptions_list().size(); i++) {
                String subscription_s_id = documents_pojo.getSubscriptions_list().get(i);
                for (int j = 0; j < all_subscription.size(); j++) {
                    String subscription_obj_id = all_subscription.get(j).getSubscriptionId();
                    if (subscription_s_id.equals(subscription_obj_id)) {
                        return all_subscription.get(j);
                    }
                }
            }
        }
        return null;
    }

    public static void updatePurchaseOnServer(Activity activity, TransactionDetails transactionDetails) {
        // Shows the success toast, then posts the order id and product id, with the device token
        // and platform, to the server. Nothing is sent when no registration id is stored.
        String response = Global_function.displayFirebaseRegId(activity);
        Global_function.getServiceHandler();
        AlertDialogs.getToastMessage(activity, getLanguageText("successfulPurchase"));
        response = Global_function.displayFirebaseRegId(activity);
        if (!TextUtils.isEmpty(response)) {
            Map<String, String> params = new HashMap<>();
            params.put("device_token", response);
            params.put("app_platform", "android");
            params.put("transaction_id", transactionDetails.orderId);
            params.put("product_id", transactionDetails.productId);
            MyApplication.getInstance().getServiceRequestInstance().updateFormDataRequestOnServer(params, App_Url.updatePurchaseResultOnServer(activity));
        }
    }

    public static CredentialsPojo getUpdatedCredentials(Activity activity) {
        // Missing values come back as empty strings.
        SharedPreferences serverPref = Global_function.getDataFromServerHost(activity);
        CredentialsPojo credentialsPojo = new CredentialsPojo();
        credentialsPojo.setKiosk_id(serverPref.getString(Commons.KIOSK_ID, ""));
        credentialsPojo.setUrl(serverPref.getString(Commons.URL, ""));
        return credentialsPojo;
    }

    /**
     * Replaces the subscription and terms tables from a server response. Both tables are emptied
     * before the response is read. A response without the subscriptions array or the android
     * object therefore leaves them empty, after the JSONException is printed.
     */
    public static void updateSubscriptionOnLocalDb(JSONObject jsonResult, DatabaseHelper db, Activity activity) {
        try {
            db.deleteAllSubscription();
            db.deleteTermsService();
            JSONArray subscriptions = jsonResult.getJSONArray(Commons.SUBSCRIPTIONS);
            JSONObject android = jsonResult.getJSONObject("android");
            Subscription_pojo subscriptionPojoM = new Subscription_pojo();
            subscriptionPojoM.setTitle(Global_function.hasJsonString(android, "text"));
            subscriptionPojoM.setPolicy_url(Global_function.hasJsonString(android, "privacy_url"));
            subscriptionPojoM.setTerms_services(Global_function.hasJsonString(android, "terms_of_service_url"));
            db.addTermsService(subscriptionPojoM);
            // Each array entry becomes a plan through the Subscription_pojo JSON constructor.
            for (int i = 0; i < subscriptions.length(); i++) {
                JSONObject subscriptions_obj = subscriptions.getJSONObject(i);
                Subscription_pojo subscription_pojo = new Subscription_pojo(subscriptions_obj);
                // Prices start empty and are filled from the store by updatePriceOnLocalDb.
                subscription_pojo.setPrice("");

                db.addSubscriptions(subscription_pojo);
            }
            updatePriceOnLocalDb(activity, db);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the default display metrics, stores height and width in the static fields, and returns
     * the width in pixels.
     */
    public static int getScreenSize(Activity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screen_height = displaymetrics.heightPixels;
        screen_width = displaymetrics.widthPixels;
        return screen_width;
    }

    /**
     * Fetches store prices into the in-memory plan list and only then writes each plan back, so
     * the database gets the fetched prices. Plans the store didn't return keep "" as their price.
     */
    private static void updatePriceOnLocalDb(Activity activity, DatabaseHelper db) {
        ArrayList<String> all_subscriptions_ids = db.getAllSubscriptionsProductIds();
        List<Subscription_pojo> all_subscriptions = db.getAllSubscriptions();
        fetchPricingFromPlayStore(all_subscriptions_ids, activity, all_subscriptions);
        for (int i = 0; i < all_subscriptions.size(); i++) {
            boolean isUpdated = db.updateSubscriptions(all_subscriptions.get(i));
            System.out.println(isUpdated);
        }
        List<Subscription_pojo> all_subscriptions1 = db.getAllSubscriptions();
        System.out.println(all_subscriptions1);
    }

    /**
     * Checks the first document of each document-view collection. The first collection whose
     * document fileVisibleOrNot rejects is removed, and true is returned. The loop stops at that
     * removal, so at most one collection is removed per call. updateDocument refreshes each
     * checked document's path and badge first.
     */
    public static boolean isTabShowOrNot(List<Collection_pojo> collection_new, BillingProcessor mBillingProcessor) {
        boolean hasCurrentDocument = false;
        for (int i = 0; i < collection_new.size(); i++) {
            DatabaseHelper databaseHelpers = MyApplication.getInstance().getDatabase();
            List<Documents_pojo> currentDocument = databaseHelpers.getParticularDocuments(Commons.DOCUMENTVIEW, collection_new.get(i).getCollection_id());
            Documents_pojo currentDocuments = null;
            if (currentDocument.size() > 0) {
                currentDocuments = currentDocument.get(0);
                updateDocument(currentDocuments);
            }
            if (currentDocuments != null) {
                boolean isFileShown = Global_function.fileVisibleOrNot(currentDocuments, mBillingProcessor);
                if (!isFileShown) {
                    collection_new.remove(i);
                    hasCurrentDocument = true;
                    break;
                }
            }
        }
        return hasCurrentDocument;
    }

    public static boolean isTabDoc(Collection_pojo collection_pojo, BillingProcessor mBillingProcessor) {
        boolean isFileShow = false;
        // Collections that are not document views are always shown. A document-view collection is
        // shown when its first document exists and passes fileVisibleOrNot, and hidden when it has
        // no document.
        if (collection_pojo.getCollection_type().equals(Commons.DOCUMENTVIEW)) {
            DatabaseHelper databaseHelpers = MyApplication.getInstance().getDatabase();
            List<Documents_pojo> currentDocument = databaseHelpers.getParticularDocuments(Commons.DOCUMENTVIEW, collection_pojo.getCollection_id());
            Documents_pojo currentDocuments = null;
            if (currentDocument.size() > 0) {
                currentDocuments = currentDocument.get(0);
            }
            if (currentDocuments != null) {
                isFileShow = Global_function.fileVisibleOrNot(currentDocuments, mBillingProcessor);
            }
        } else {
            isFileShow = true;
        }
        return isFileShow;
    }

    /**
     * Shows the reload badge for a downloaded document flagged for reload, and the new badge for a
     * document flagged new. Each badge is placed against the cover view iv_layout1_cover according
     * to the style's position setting.
     */
    public static void updateBadgesView(Documents_pojo mCollection_data_list, FontAwesome header_ic_reload, TextView header_imgNewBadge) {
        StyleBackgroundColorPojo style_background_color_pojo = StyleBackgroundColorPojo.getStyleInstance();
        if (Global_function.setValue(mCollection_data_list.getPdf_path()).length() != 0 && mCollection_data_list.isReloadVisible()) {
            visibilityVisible(header_ic_reload);
            Global_function.setBackgroundFontawesomeUi(header_ic_reload, style_background_color_pojo);
            // Rules are added to the view's current params, so rules from an earlier call stay in
            // place. top_left adds none, and an unknown position leaves the params as they were.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) header_ic_reload.getLayoutParams();
            switch (style_background_color_pojo.getPublication_reload_badge_position()) {
                case "bottom_left":
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_layout1_cover);
                    break;
                case "bottom_right":
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_layout1_cover);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_layout1_cover);
                    break;
                case "top_left":
                    break;
                case "top_right":
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_layout1_cover);
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_layout1_cover);
                    break;
                case "center":
                    // center replaces the params and sets margins from the document size: a 200 by
                    // 300 document puts the badge at left 80, top 130.
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    double middle_height = mCollection_data_list.getHeight() / 2.0;

                    double middle = mCollection_data_list.getWidth() / 2.0;
                    layoutParams.setMargins((int) middle - 20, (int) middle_height - 20, 0, 0);
                    break;
            }

            header_ic_reload.setLayoutParams(layoutParams);

        } else {
            visibilityHide(header_ic_reload);
        }
        if (mCollection_data_list.isNewBadgeVisible()) {
            visibilityVisible(header_imgNewBadge);
            // The new badge always shows 1 and uses a radius of 45, with the badge colour as both
            // fill and border.
            header_imgNewBadge.setText("1");
            Global_function.setBackgroundButtonUi(header_imgNewBadge, style_background_color_pojo.getBadge_background_color(), style_background_color_pojo.getBadge_background_color(), "45", style_background_color_pojo.getBadge_text_color());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) header_imgNewBadge.getLayoutParams();
            switch (style_background_color_pojo.getPublication_badge_position()) {
                case "bottom_left":
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_layout1_cover);
                    break;
                case "bottom_right":
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_layout1_cover);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_layout1_cover);
                    break;
                case "top_left":
                    break;
                case "top_right":
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_layout1_cover);
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_layout1_cover);
                    break;
                case "center":
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    double middle_height = mCollection_data_list.getHeight() / 2.0;

                    double middle = mCollection_data_list.getWidth() / 2.0;
                    layoutParams.setMargins((int) middle - 20, (int) middle_height - 20, 0, 0);
                    break;
            }
            header_imgNewBadge.setLayoutParams(layoutParams);
        } else {
            visibilityHide(header_imgNewBadge);
        }
    }

    /**
     * Refreshes the path from the documents directory and clears the new badge for a downloaded
     * document. For a document that isn't downloaded, the badge flag keeps its value.
     */
    public static void updateDocument(Documents_pojo documents_pojo) {
        String path = Global_function.getList(documents_pojo);
        documents_pojo.setPdf_path(path);
        if (!Global_function.getValue(path)) {
            if (documents_pojo.isNewBadgeVisible()) {
                documents_pojo.setNewBadgeVisible(true);
            } else {
                documents_pojo.setNewBadgeVisible(false);
            }
        } else {
            documents_pojo.setNewBadgeVisible(false);
        }
    }

    /**
     * Counts documents with a new badge across every section of the collection. updateDocument
     * runs on each one first, so downloaded documents never count.
     */
    public static int getCountNotificationCount(String collection_id, DatabaseHelper databaseHelpers, BillingProcessor mBillingProcessor) {
        int documentCount = 0;
        List<Section_pojo> sectionList = databaseHelpers.getSectionForCollection(collection_id);
        for (int j = 0; j < sectionList.size(); j++) {
            List<Documents_pojo> currentDocument = databaseHelpers.getTabsDocuments(collection_id, sectionList.get(j).getSection_id(), mBillingProcessor);
            System.out.println(currentDocument);
            for (int i = 0; i < currentDocument.size(); i++) {
                Documents_pojo currentDocuments = currentDocument.get(i);
                updateDocument(currentDocuments);
                if (currentDocuments.isNewBadgeVisible()) {
                    documentCount++;
                }

            }
        }

        return documentCount;
    }

    /**
     * Clears the new badge, in memory and through updateDocumentNewBadge. It then lets the
     * activity update its tab count at posXY when the activity implements NotificationInterface. A
     * document that has no badge changes nothing.
     */
    public static void updateNotificationBadges(Documents_pojo documents_pojo, Context Activity_Context, int posXY) {
        if (documents_pojo.isNewBadgeVisible()) {
            documents_pojo.setNewBadgeVisible(false);
            MyApplication.getInstance().getDatabase().updateDocumentNewBadge(documents_pojo.getDocument_id(), "true");
            // Only the main screen has tab badges; the device search opens documents too.
            if (Activity_Context instanceof NotificationInterface) {
                ((NotificationInterface) Activity_Context).updateNotificationCount(posXY);
            }
        }

    }

    /**
     * Each text view is optional; a null one is skipped.
     */
    public static void updatePublicationTextColors(TextView pdfDialog_pubTitle, TextView pdfDialog_pubComment, String section_id) {
        SectionUiPojo section_pojo = MyApplication.getInstance().getDatabase().getSectionUI(section_id);
        if (pdfDialog_pubTitle != null) {
            pdfDialog_pubTitle.setTextColor(getColorByRgb(section_pojo.getSection_publication_title_text_color()));
        }
        if (pdfDialog_pubComment != null) {
            pdfDialog_pubComment.setTextColor(getColorByRgb(section_pojo.getSection_publication_comment_text_color()));
        }
    }

    /**
     * section_id is passed on as the collection id. A documents collection is available when any
     * of its sections lists at least one document; other collection types always are.
     */
    public static boolean isCollectionAvailable(DatabaseHelper databaseHelpers, String section_id, String collection_type, BillingProcessor mBillingProcessor) {
        if (collection_type.equals(Commons.DOCUMENTS)) {
            List<Section_pojo> section_list = databaseHelpers.getSectionForCollection(section_id);
            for (int i = 0; i < section_list.size(); i++) {
                List<Documents_pojo> section_documents_list = databaseHelpers.getTabsDocuments(section_id, section_list.get(i).getSection_id(), mBillingProcessor);
                if (section_documents_list.size() != 0) {
                    return true;
                }
            }
            return false;
        }
        return true;

    }

    /**
     * Sets the downloadable flag and pricing type that setDownloadDelete and
     * checkFileAvailableForDownloadOrNot read, and writes the button text when a view is given. An
     * active subscription, a completed purchase, or an access tag whose in-app purchase is
     * disabled makes the document downloadable with the Download label.
     */
    public static void updatePrice(Documents_pojo documents_pojo, TextView textView, BillingProcessor mBillingProcessor) {
        if (hasSubscription(documents_pojo, MyApplication.getInstance().getDatabase(), mBillingProcessor)
                || mBillingProcessor.isPurchased(documents_pojo.getGp_product_id())
                || (hasAccessTags(MyApplication.getInstance().getDatabase(), documents_pojo) && hasAccessTagsIap(documents_pojo))) {
            documents_pojo.setDownloadable(true);
            if (textView != null) {
                textView.setText(Global_function.getLanguageText("download"));
            }
        } else {
            // With a product id, the price is shown. A real price gives pricing type purchase; a
            // null or empty price shows the not-applicable label and gives not_show. In both cases
            // the document is not downloadable.
            if (documents_pojo.getGp_product_id().length() != 0) {
                if (textView != null) {
                    textView.setText(fetchPrice(documents_pojo.getPrice()));
                }
                if (!fetchPrice(documents_pojo.getPrice()).equals(getLanguageText(Commons.NOT_APPLICABLE))) {
                    documents_pojo.setPricingType("purchase");
                    documents_pojo.setDownloadable(false);
                } else {
                    documents_pojo.setDownloadable(false);
                    documents_pojo.setPricingType("not_show");
                }

            } else if (documents_pojo.getSubscriptions_list().size() > 0) {
                // With subscriptions, the first matching plan's price decides in the same way,
                // with the pricing type set to Commons.SUBSCRIPTIONS. No matching plan gives
                // not_show.
                Subscription_pojo subscription_pojo = getProductId(documents_pojo, MyApplication.getInstance().getDatabase());


                if (subscription_pojo != null) {
                    if (textView != null) {
                        textView.setText(fetchPrice(subscription_pojo.getPrice()));
                    }
                    if (!fetchPrice(subscription_pojo.getPrice()).equals(getLanguageText(Commons.NOT_APPLICABLE))) {
                        documents_pojo.setPricingType(Commons.SUBSCRIPTIONS);
                        documents_pojo.setDownloadable(false);
                    } else {
                        documents_pojo.setDownloadable(false);
                        documents_pojo.setPricingType("not_show");
                    }

                } else {
                    documents_pojo.setDownloadable(false);
                    documents_pojo.setPricingType("not_show");
                    if (textView != null) {
                        textView.setText(getLanguageText(Commons.NOT_APPLICABLE));
                    }
                }
            } else {
                // With no product id and no subscriptions, the document is free and downloadable,
                // with an empty pricing type.
                if (textView != null) {
                    textView.setText(getLanguageText("download"));
                }
                documents_pojo.setDownloadable(true);
                documents_pojo.setPricingType("");
            }
        }
    }

    /**
     * Maps null to "" and returns any other value unchanged.
     */
    public static String setPrice(String gpPrice) {
        if (gpPrice != null) {
            if (gpPrice.length() != 0) {
                return gpPrice;
            }
            return "";
        }
        return "";
    }

    /**
     * Asks the billing service, API version 3, for subscription details of the listed ids. Each
     * returned price is copied onto every plan with the same Play id, changing the list in place.
     * A response code other than 0, or any exception, leaves the prices untouched.
     */
    public static void fetchPricingFromPlayStore(ArrayList<String> oldProducts, Activity activity, List<Subscription_pojo> all_subscriptions) {
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", oldProducts);
        Bundle skuDetails;
        try {
            skuDetails = MyApplication.getServiceInstance().getSkuDetails(3, activity.getPackageName(), "subs", querySkus);
            int response = skuDetails.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                if (responseList != null && responseList.size() != 0) {
                    for (int i = 0; i < responseList.size(); i++) {
                        String thisResponse = responseList.get(i);
                        // Each DETAILS_LIST entry is a JSON object read for its productId and
                        // price fields.
                        JSONObject object = new JSONObject(thisResponse);
                        String sku = object.getString("productId");
                        String price = object.getString("price");
                        for (int j = 0; j < all_subscriptions.size(); j++) {
                            if (sku.equals(all_subscriptions.get(j).getGp_product_id())) {
                                all_subscriptions.get(j).setPrice(price);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFileHeader(Documents_pojo documents_pojo, Activity activity, ItemRecyclerViewAdapter carouselDocumentAdapter, SectionRecyclerViewAdapter sectionRecyclerViewAdapter) {
        // Asks for confirmation first. Only the positive button deletes the document and its
        // blurred copy, clears the path, and refreshes the lists and both adapters.
        AlertDialogs.displayCustomAlert(activity, getLanguageText("deleteMessage"), getLanguageText("deleteTitle"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = getFile(documents_pojo.getPdf_path(), activity);
                // The blurred copy sits beside the document, at its path plus "blurred".
                File blurredFile = getFile(getBlurredPagePath(documents_pojo.getPdf_path()), activity);
                Global_function.deletePdfsFromLocal(file);
                Global_function.deletePdfsFromLocal(blurredFile);
                documents_pojo.setPdf_path(null);
                refreshPublications();
                carouselDocumentAdapter.notifyDataSetChanged();
                sectionRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, null, getLanguageText("delete"), getLanguageText("dismissDelete"));
    }

    public static void refreshPublications() {
        // Each of the three DocumentsFragment instances reloads its list.
        DocumentsFragment.getInstance1().refreshList();
        DocumentsFragment.getInstance2().refreshList();
        DocumentsFragment.getInstance3().refreshList();
    }

    public static String getBlurredPagePath(String pdf_path) {
        // Appends "blurred" directly, so documents/42 maps to documents/42blurred.
        return pdf_path + "blurred";
    }

    public static void addAccessTagsIap(JSONObject response) {
        // Replaces the access tag table: it is emptied first, then one row is added per entry. A
        // response without the array leaves the table empty.
        DatabaseHelper db = MyApplication.getInstance().getDatabase();
        db.deleteAllAccessTagsIap();
        try {
            JSONArray list = response.getJSONArray(Commons.ACCESS_TAGS);
            for (int i = 0; i < list.length(); i++) {
                JSONObject jsonObject = list.getJSONObject(i);
                AccessTagsIapPojo accessTagsIapPojo = new AccessTagsIapPojo();
                accessTagsIapPojo.setId(Global_function.hasJsonString(jsonObject, Commons.ID));
                accessTagsIapPojo.setDescription(Global_function.hasJsonString(jsonObject, Commons.DESCRIPTION));
                accessTagsIapPojo.setDefault_(Global_function.hasJsonString(jsonObject, "default_"));
                accessTagsIapPojo.setIap_disabled(Global_function.hasJsonString(jsonObject, "iap_disabled"));
                accessTagsIapPojo.setName(Global_function.hasJsonString(jsonObject, "name"));
                db.addAccessTagsIAP(accessTagsIapPojo);
            }

            System.out.println("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void accessTagsIapApi(JsonResultInterface jsonResultInterface, Activity activity) {
        // The request runs only once the registered flag is set; the result arrives on
        // jsonResultInterface with request code accessTags.
        boolean isLoad = Global_function.getSharedPrefrences(activity)
                .getBoolean(Commons.ISREGISTERED, false);
        if (isLoad) {
            Global_function.getServiceHandler().
                    getJsonObjReq(jsonResultInterface, activity, App_Url.accesstagsUrl(activity), RequestCode.accessTags, false, "");
        }
    }

    public static boolean getScreenValue(String type) {
        // cover_title_text always selects the phone cover; any other type follows isTablet.
        if (type.equals("cover_title_text")) {
            return false;
        } else {
            Context context = MyApplication.getInstance();
            boolean isTablet = Global_function.isTablet(context);
            if (isTablet) {
                return true;
            }
            return false;
        }
    }

    /**
     * Last measured screen size in pixels, 0 until getScreenSize runs; setCoverSize reads
     * screen_width.
     */
    public static int screen_height = 0;
    public static int screen_width = 0;

    public static List<Elements_pojo> getElementList(int page_no, String document_id) {
        // Each stored JSON record is keyed by page number as text. The first record that has the
        // page returns its elements; a record without the page throws and is skipped. Links whose
        // url contains page?page= are left out, and all other elements are kept.
        List<ElementsJsonPojo> elementsJsonPojoList = RealmController.getElementsJson(document_id);
        List<Elements_pojo> elements_pojoList = new ArrayList<>();
        for (ElementsJsonPojo pojo : elementsJsonPojoList) {
            String json = pojo.getJson_result();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                // String.valueOf turns page 3 into the key "3".
                JSONArray array = jsonObject.getJSONArray(String.valueOf(page_no));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Elements_pojo element = new Elements_pojo(object);
                    if (element.getElementType().equals("link")) {
                        if (!element.getElementUrl().contains("page?page=")) {
                            elements_pojoList.add(element);
                        }
                    } else {
                        elements_pojoList.add(element);
                    }
                }
                return elements_pojoList;
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println(elements_pojoList);
            }
        }
        return elements_pojoList;
    }

    /*
     * Checks whether the document's current page lies in the teaser page range.
     */
    public static boolean isTeaserVisible(Documents_pojo documents_pojo) {
        // Uses the same range format as isSplitBlurredPage, tested against the document's own page
        // number.
        boolean isBlurred = false;

        if (documents_pojo.getMagazine_page_teaser_page_range().length() != 0) {
            String premiumPages[] = documents_pojo.getMagazine_page_teaser_page_range().replaceAll(",", " ").split(" ");
            for (int i = 0; i < premiumPages.length; i++) {
                String premiumPage[] = premiumPages[i].split("-");
                if (premiumPage.length == 1) {
                    premiumPage = Arrays.copyOf(premiumPage, 2);
                    premiumPage[1] = premiumPage[0];
                }
                int from = Integer.parseInt(premiumPage[0]);
                int to = Integer.parseInt(premiumPage[1]);
                if (documents_pojo.getPage_no() >= from && documents_pojo.getPage_no() <= to) {
                    isBlurred = true;
                    break;
                } else {

                }
            }
        } else {

        }
        return isBlurred;
    }

    public static void setTextSize(TextView sectionTitle, Activity activity) {
        // Divides 16 by the density and passes the result as sp, which the view multiplies by
        // density and font scale. At density 2 that is 8 sp, about 16 pixels at the default font
        // scale.
        float scale = activity.getResources().getDisplayMetrics().density;
        float mTextPixel = 16 / scale;
        sectionTitle.setTextSize(mTextPixel);
    }

    /**
     * Returns true for every document, so isTabDoc and isTabShowOrNot treat each document they
     * find as visible.
     */
    public static boolean fileVisibleOrNot(Documents_pojo currentDocuments, BillingProcessor mBillingProcessor) {
        return true;
    }
}
