// Stands in for the PDF SDK: who is told when the text selection changes.
package com.pspdfkit.framework;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;

import java.util.ArrayList;
import java.util.List;

public class TextSelectionListeners {
    private final List<DocumentView> listeners = new ArrayList<>();

    public TextSelectionListeners(PdfFragment fragment) {
    }

    public void addOnTextSelectionChangeListener(DocumentView listener) {
        listeners.add(listener);
    }
}
