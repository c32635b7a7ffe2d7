// Stands in for the PDF SDK: how a document view lays out pages, taken from the fragment's configuration.
package com.pspdfkit.framework;

import com.pspdfkit.configuration.PdfConfiguration;

public class DocumentViewConfiguration {
    private final PdfConfiguration configuration;

    public DocumentViewConfiguration(PdfConfiguration configuration) {
        this.configuration = configuration;
    }
}
