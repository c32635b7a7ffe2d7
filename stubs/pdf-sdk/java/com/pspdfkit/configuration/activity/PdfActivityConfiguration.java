// Stands in for the PDF SDK: which panels a PDF activity offers; here those the stand-in's views have.
package com.pspdfkit.configuration.activity;

import com.pspdfkit.configuration.PdfConfiguration;

public class PdfActivityConfiguration {
    private final PdfConfiguration configuration = new PdfConfiguration.Builder().build();

    public PdfConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isOutlineEnabled() {
        return true;
    }

    /** The stand-in's documents have no annotations to list. */
    public boolean isAnnotationListEnabled() {
        return false;
    }

    public boolean isBookmarkListEnabled() {
        return true;
    }

    public boolean isSearchEnabled() {
        return true;
    }

    public boolean isSettingsItemEnabled() {
        return false;
    }

    public boolean isThumbnailGridEnabled() {
        return true;
    }
}
