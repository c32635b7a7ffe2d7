// Stands in for the PDF SDK: shows the annotations of a document view; the stand-in shows none.
package com.pspdfkit.framework;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;

public class AnnotationViewController {
    public AnnotationViewController(DocumentView documentView, PdfFragment fragment, AnnotationStore annotationStore) {
    }
}
