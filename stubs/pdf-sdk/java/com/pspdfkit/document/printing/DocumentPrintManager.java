// Stands in for the PDF SDK: printing of documents; the stand-in cannot print.
package com.pspdfkit.document.printing;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.document.PdfDocument;

/**
 * One shared instance answers false to both checks, ignoring the configuration and document
 * passed.
 */
public final class DocumentPrintManager {
    private static final DocumentPrintManager INSTANCE = new DocumentPrintManager();

    private DocumentPrintManager() {
    }

    public static DocumentPrintManager get() {
        return INSTANCE;
    }

    public boolean isPrintingAvailable(PdfActivityConfiguration configuration) {
        return false;
    }

    public boolean isPrintingEnabled(PdfActivityConfiguration configuration, PdfDocument document) {
        return false;
    }
}
