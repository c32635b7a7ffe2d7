// Stands in for the PDF SDK: the bitmap a render draws into, either the one to reuse or a new one.
package com.pspdfkit.framework;

import android.graphics.Bitmap;

public class BitmapHolder {
    private final Bitmap bitmap;
    private final boolean created;

    /** A new ARGB_8888 bitmap of width x height when there is none to reuse. */
    public BitmapHolder(Bitmap reuseBitmap, int width, int height) {
        created = reuseBitmap == null;
        bitmap = created ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) : reuseBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** For a render that delivers nothing: recycles a bitmap made here; a reused one stays its owner's. */
    public void release() {
        if (created) {
            bitmap.recycle();
        }
    }
}
