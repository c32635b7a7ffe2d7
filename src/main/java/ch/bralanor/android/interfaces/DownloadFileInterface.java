package ch.bralanor.android.interfaces;

import android.widget.ProgressBar;

import ch.bralanor.android.pojo.Documents_pojo;

/**
 * Gets the local path of a finished DownloadFile.
 */
public interface DownloadFileInterface {
    void getFilePath(String path, ProgressBar progressBar, Documents_pojo documents_pojo);
}
