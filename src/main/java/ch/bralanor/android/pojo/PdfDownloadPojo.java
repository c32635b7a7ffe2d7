/*
 * Bundles one Documents_pojo with the state of its download: a flag for whether a download is
 * running, the ProgressBar view tied to it and the DownloadFile object for it. It only stores the
 * references callers set. The flag starts false and the other fields start null, and no method
 * here starts, updates or cancels anything.
 */
package ch.bralanor.android.pojo;

import android.widget.ProgressBar;

import ch.bralanor.android.serverHandler.DownloadFile;

public class PdfDownloadPojo {
    Documents_pojo documents_pojo;
    boolean isDownloading;
    ProgressBar progressBar;
    DownloadFile downloadFile;

    public Documents_pojo getDocuments_pojo() {
        return documents_pojo;
    }

    public void setDocuments_pojo(Documents_pojo documents_pojo) {
        this.documents_pojo = documents_pojo;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public DownloadFile getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(DownloadFile downloadFile) {
        this.downloadFile = downloadFile;
    }
}
