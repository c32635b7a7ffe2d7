// Stands in for the PDF SDK: selects page text by touch; the stand-in's pages have no text to select, so there is never a selection.
package com.pspdfkit.framework;

import com.pspdfkit.ui.PdfFragment;

public class TextSelectionHandler {
    public TextSelectionListeners selectionListeners;
    /** The current selection, or null. */
    public TextSelection selection;

    public TextSelectionHandler(Object textSelectionState, PdfFragment fragment, AnnotationPreferences preferences,
                                AnnotationStore annotationStore) {
    }

    /** Selected text, reporting its changes to its listeners. */
    public static class TextSelection {
        public TextSelectionListeners listeners;
    }
}
