// Stands in for the PDF SDK: only the progress type of its document processor (the stand-in processes no documents).
package com.pspdfkit.document.processor;

public final class PdfProcessor {
    private PdfProcessor() {
    }

    public interface ProcessorProgress {
        int getPagesProcessed();

        int getTotalPages();
    }
}
