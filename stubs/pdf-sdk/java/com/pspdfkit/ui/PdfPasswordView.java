// Stands in for the PDF SDK: the password prompt of a locked document (the stand-in opens no locked files, so it stays empty).
package com.pspdfkit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PdfPasswordView extends FrameLayout {
    public PdfPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
