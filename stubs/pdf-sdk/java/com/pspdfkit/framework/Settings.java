// Stands in for the PDF SDK: which features are on; the stand-in edits neither annotations nor forms.
package com.pspdfkit.framework;

import com.pspdfkit.configuration.PdfConfiguration;

public class Settings {
    public boolean isAnnotationEditingEnabled(PdfConfiguration configuration) {
        return false;
    }

    public boolean isFormEditingEnabled(PdfConfiguration configuration) {
        return false;
    }
}
