// Stands in for the PDF SDK: a layout that shows a contextual toolbar across its top.
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ToolbarCoordinatorLayout extends FrameLayout {
    private AnnotationCreationToolbar contextualToolbar;

    public ToolbarCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * animate is ignored: the toolbar is swapped at once, without the SDK's animation.
     */
    public void displayContextualToolbar(AnnotationCreationToolbar toolbar, boolean animate) {
        removeContextualToolbar(animate);
        contextualToolbar = toolbar;
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeContextualToolbar(boolean animate) {
        if (contextualToolbar != null) {
            removeView(contextualToolbar);
            contextualToolbar = null;
        }
    }
}
