// Stands in for the PDF SDK: a vertical list of inspector views (its children that implement PropertyInspectorView).
package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.LinearLayout;

public class PropertyInspector extends LinearLayout {
    public PropertyInspector(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public int getInspectorViewCount() {
        return getChildCount();
    }

    public PropertyInspectorView getInspectorView(int index) {
        return (PropertyInspectorView) getChildAt(index);
    }

    /** Draws over the inspector and sets space around its views; by default neither. */
    public static class ItemDecoration {
        public void onDrawOver(Canvas canvas, PropertyInspector parent) {
        }

        public void getItemOffsets(Rect outRect, PropertyInspectorView view, PropertyInspector parent) {
        }
    }
}
