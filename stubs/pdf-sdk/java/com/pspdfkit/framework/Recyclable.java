// Stands in for the PDF SDK: something that gives back its resources (bitmaps) when no longer shown.
package com.pspdfkit.framework;

public interface Recyclable {
    void recycle();
}
