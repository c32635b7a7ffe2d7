/*
 * Downloads a document's PDF on a background thread into the file that Global_function.createFile
 * gives for it, reporting percentages along the way. Progress reaches the optional
 * CurrentPdfDownloadInterface and ProgressBar on the UI thread. At the end, the result (a file
 * path or the network message) is stored on the Documents_pojo and handed to the
 * DownloadFileInterface. The address comes from documents_pojo, not from the execute arguments.
 */
package ch.bralanor.android.serverHandler;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.interfaces.CurrentPdfDownloadInterface;
import ch.bralanor.android.interfaces.DownloadFileInterface;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.sectionHeaders.ItemRecyclerViewAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.SecretKey;

public class DownloadFile extends AsyncTask<String, String, String> {
    private ProgressDialog pDialog;
    /**
     * Read buffer size: at most 1024 × 1024 bytes per read call.
     */
    private static final int MEGABYTE = 1024 * 1024;
    boolean isLoader = false;
    Context context;
    DownloadFileInterface downloadFileInterface;
    ProgressBar progressBar;
    Documents_pojo documents_pojo;
    ImageView imageView;
    public CurrentPdfDownloadInterface currentPdfDownloadInterface;
    ItemRecyclerViewAdapter itemRecyclerViewAdapter;
    SecretKey skey;

    /**
     * Variant with an ImageView that onPostExecute re-enables. In both constructors, the key comes
     * from Global_function.encryptKey.
     */
    public DownloadFile(Context context, DownloadFileInterface downloadFileInterface, ProgressBar progressBar, Documents_pojo documents_pojo, ImageView imageView, CurrentPdfDownloadInterface currentPdfDownloadInterface) {
        this.context = context;
        this.downloadFileInterface = downloadFileInterface;
        this.progressBar = progressBar;
        this.documents_pojo = documents_pojo;
        this.imageView = imageView;
        this.currentPdfDownloadInterface = currentPdfDownloadInterface;
        this.skey = Global_function.encryptKey();
    }

    /**
     * Variant without an ImageView, so onPostExecute leaves any image untouched.
     */
    public DownloadFile(Context context, DownloadFileInterface downloadFileInterface, ProgressBar progressBar, Documents_pojo documents_pojo, boolean isLoader, CurrentPdfDownloadInterface currentPdfDownloadInterface) {
        this.context = context;
        this.downloadFileInterface = downloadFileInterface;
        this.progressBar = progressBar;
        this.documents_pojo = documents_pojo;
        this.isLoader = isLoader;
        this.currentPdfDownloadInterface = currentPdfDownloadInterface;
        this.skey = Global_function.encryptKey();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... f_url) {
        // When offline, nothing is created or fetched and the network message is returned at once.
        if (Global_function.isNetworkAvailable(context)) {
            String pdfUrl = documents_pojo.getFull_pdf_url();
            File file = Global_function.createFile(documents_pojo);
            try {
                URL url = new URL(pdfUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                // The streams close when this block ends, before the finally block disconnects.
                try (InputStream inputStream = urlConnection.getInputStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    // getContentLength gives -1 when the server sends no length.
                    final int size = urlConnection.getContentLength();
                    byte[] buffer = new byte[MEGABYTE];
                    long total = 0;
                    int bytesRead;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        total += bytesRead;
                        fos.write(buffer, 0, bytesRead);
                        // Example: 3 MB of a 12 MB file gives "25". Sent as a String to match the
                        // progress type; onProgressUpdate parses it back to an int. Without a length
                        // no percentage is known, and none is sent.
                        if (size > 0)
                            publishProgress("" + (int) ((total * 100) / size));
                    }
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed or broken-off download leaves no file behind and is reported like a
                // missing network.
                file.delete();
                return AlertMessages.NETWORK_NOT_AVAILABLE;
            }
            // On success, the result is the local file path.
            return file.getPath();
        } else {
            return AlertMessages.NETWORK_NOT_AVAILABLE;
        }
    }

    @Override
    protected void onProgressUpdate(String... mProgress) {
        if (currentPdfDownloadInterface != null) {
            // Receives the raw percentage string, such as "25", together with the document it
            // belongs to.
            currentPdfDownloadInterface.getPdfDownloadResult(mProgress[0], documents_pojo);
        }
        if (progressBar != null) {
            progressBar.setProgress(Integer.parseInt(mProgress[0]));
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread. It stores whatever doInBackground returned, whether a path or the
        // network message, which also stands for a failed download.
        documents_pojo.setPdf_path(result);
        if(imageView != null){
            // Enables the image view again once the download finishes, whether it succeeded or
            // not.
            imageView.setEnabled(true);
        }
        // downloadFileInterface is called without a null check, so both constructors need a
        // non-null one.
        downloadFileInterface.getFilePath(result, progressBar, documents_pojo);
    }
}
