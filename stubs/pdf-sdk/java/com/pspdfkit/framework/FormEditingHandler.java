// Stands in for the PDF SDK: turns touches into form field edits; the stand-in edits none.
package com.pspdfkit.framework;

import com.pspdfkit.ui.PdfFragment;

public class FormEditingHandler {
    public FormEditingHandler(FormEditingState formEditingState, PdfFragment fragment, AnnotationStore annotationStore) {
    }
}
