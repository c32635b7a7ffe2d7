/*
 * Draws the theme's list divider under the annotation preview at the top of a property inspector,
 * and reserves space for it. The divider is read once from android.R.attr.listDivider. When the
 * theme has none, both drawing and offsets fall back to the base decoration.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.inspector.PropertyInspectorView;
import com.pspdfkit.ui.inspector.views.FreeTextAnnotationPreviewInspectorView;
import com.pspdfkit.ui.inspector.views.InkAnnotationPreviewInspectorView;
import com.pspdfkit.ui.inspector.views.ShapeAnnotationPreviewInspectorView;

public final class AnnotationPreviewDividerDecoration extends PropertyInspector.ItemDecoration {

    @Nullable
    private Drawable divider;

    public AnnotationPreviewDividerDecoration(@NonNull Context context) {
        // A one-element attribute array, so index 0 below is listDivider.
        TypedArray a = context.obtainStyledAttributes(null, new int[] {android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public final void onDrawOver(@NonNull Canvas canvas, @NonNull PropertyInspector parent) {
        if (divider == null) {
            super.onDrawOver(canvas, parent);
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int inspectorViewCount = parent.getInspectorViewCount();
        // The divider is drawn only when another view follows, and only when the first inspector
        // view is a preview.
        if (inspectorViewCount > 1) {
            final PropertyInspectorView firstView = parent.getInspectorView(0);
            if (isAnnotationPreview(firstView)) {
                final View preview = firstView.getView();
                int top = preview.getBottom();
                // The divider runs across the padded width, starting at the preview's bottom edge
                // and as tall as its intrinsic height, which fills the space reserved in
                // getItemOffsets.
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull PropertyInspectorView view, @NonNull PropertyInspector parent) {
        super.getItemOffsets(outRect, view, parent);
        if (divider == null) {
            return;
        }
        if (!isAnnotationPreview(view)) {
            return;
        }
        // The bottom offset is set after the base offsets, so a preview view's bottom offset
        // always equals the divider height.
        outRect.bottom = divider.getIntrinsicHeight();
    }

    private static boolean isAnnotationPreview(@NonNull PropertyInspectorView view) {
        // Only the shape, ink and free-text preview views count as annotation previews.
        return view instanceof ShapeAnnotationPreviewInspectorView
                || view instanceof InkAnnotationPreviewInspectorView
                || view instanceof FreeTextAnnotationPreviewInspectorView;
    }
}
