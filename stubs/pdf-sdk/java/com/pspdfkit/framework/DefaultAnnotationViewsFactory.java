// Stands in for the PDF SDK: the standard annotation views; the stand-in shows no annotations, so it makes none.
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.PdfFragment;

public class DefaultAnnotationViewsFactory implements AnnotationViewsFactory {
    public DefaultAnnotationViewsFactory(Context context, PdfFragment fragment, PdfConfiguration configuration) {
    }
}
