// Stands in for the PDF SDK: a document being edited page by page; its pages render as blank white paper.
package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;
import android.graphics.Color;

public class NativeDocumentEditor {
    public void render(int pageIndex, Bitmap bitmap, NativePageRenderingConfig config) {
        bitmap.eraseColor(Color.WHITE);
    }
}
