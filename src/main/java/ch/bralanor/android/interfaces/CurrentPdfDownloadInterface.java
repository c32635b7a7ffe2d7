package ch.bralanor.android.interfaces;

import ch.bralanor.android.pojo.Documents_pojo;

/**
 * Gets the percent progress of a running DownloadFile.
 */
public interface CurrentPdfDownloadInterface {
    void getPdfDownloadResult(String progress, Documents_pojo documents_pojo);
}
