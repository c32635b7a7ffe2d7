// Stands in for the PDF SDK: the toolbar of annotation creation (a mode the stand-in never enters, so it has no tools).
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.widget.FrameLayout;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

public class AnnotationCreationToolbar extends FrameLayout {
    public AnnotationCreationToolbar(Context context) {
        super(context);
    }

    public void bindController(AnnotationCreationController controller) {
    }

    public void unbindController() {
    }
}
