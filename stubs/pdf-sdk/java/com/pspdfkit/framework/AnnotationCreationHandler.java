// Stands in for the PDF SDK: turns touches into new annotations; the stand-in creates none.
package com.pspdfkit.framework;

import com.pspdfkit.ui.PdfFragment;

public class AnnotationCreationHandler {
    public AnnotationCreationHandler(Object annotationModeState, AnnotationViewController viewController, PdfFragment fragment,
                                     AnnotationPreferences preferences, AnnotationStore annotationStore) {
    }
}
