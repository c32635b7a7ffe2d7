/*
 * The two methods flip between the menu and the inner panel with sliding animations, and each does
 * nothing when its child is already shown, so repeated calls replay no animation.
 */
package ch.bralanor.android.java;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import ch.bralanor.android.R;

/**
 * The drawer's two levels: child 0 is the menu, child 1 the inner panel that a menu entry opens.
 */
public class DoubleDrawerView extends ViewFlipper {

    public DoubleDrawerView(Context context) {
        super(context);
    }

    public DoubleDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openInnerDrawer() {
        if (getDisplayedChild() != 1) {
            // Animations must be set before setDisplayedChild, since the flipper uses those set
            // when the child changes; the inner panel enters from the right, the menu from the
            // left.
            setInAnimation(getContext(), R.anim.slide_in_right);
            setOutAnimation(getContext(), R.anim.slide_out_left);
            setDisplayedChild(1);
        }
    }

    public void closeInnerDrawer() {
        if (getDisplayedChild() != 0) {
            setInAnimation(getContext(), R.anim.slide_in_left);
            setOutAnimation(getContext(), R.anim.slide_out_right);
            setDisplayedChild(0);
        }
    }
}
