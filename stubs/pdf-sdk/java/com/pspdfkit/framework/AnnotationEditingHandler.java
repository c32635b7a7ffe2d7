// Stands in for the PDF SDK: turns touches into annotation edits; the stand-in edits none.
package com.pspdfkit.framework;

import com.pspdfkit.ui.PdfFragment;

public class AnnotationEditingHandler {
    public AnnotationEditingHandler(Object annotationModeState, AnnotationViewController viewController, PdfFragment fragment,
                                    AnnotationStore annotationStore) {
    }
}
