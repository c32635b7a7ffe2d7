// Stands in for the PDF SDK: a drawable drawn over a page, in page coordinates.
package com.pspdfkit.ui.drawable;

import android.graphics.drawable.Drawable;

public abstract class PdfDrawable extends Drawable {
}
