// Stands in for the PDF SDK: takes a PdfFragment to the page of a tapped outline entry.
package com.pspdfkit.ui.outline;

import com.pspdfkit.document.OutlineElement;
import com.pspdfkit.ui.PdfFragment;

public class DefaultOutlineViewListener {
    private final PdfFragment fragment;

    public DefaultOutlineViewListener(PdfFragment fragment) {
        this.fragment = fragment;
    }

    public void onOutlineElementTap(OutlineElement element) {
        if (element.getPageIndex() >= 0) {
            fragment.setPageIndex(element.getPageIndex());
        }
    }
}
