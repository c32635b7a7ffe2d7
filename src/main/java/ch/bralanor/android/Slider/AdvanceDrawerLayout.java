/*
 * Scales and raises the first child as a drawer slides, using settings stored per gravity. Each
 * setter and useCustomBehavior converts its gravity to an absolute one for the current layout
 * direction, and the listener added by init converts the sliding drawer's gravity the same way, so
 * a setting made for START matches a left drawer in a left-to-right layout. A gravity that only
 * had useCustomBehavior called gets scale 1 and elevation 0, so the content does not change.
 */
package ch.bralanor.android.Slider;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A DrawerLayout that can move its content along with a drawer: while a drawer of a gravity given
 * to useCustomBehavior slides open, the content is scaled towards that gravity's view scale and
 * raised towards its elevation.
 */
public class AdvanceDrawerLayout extends DrawerLayout {
    private final SparseArray<Float> viewScales = new SparseArray<>();
    private final SparseArray<Float> viewElevations = new SparseArray<>();
    /**
     * Absolute gravities with the effect switched on; drawers of any other gravity leave the
     * content untouched.
     */
    private final List<Integer> customBehaviors = new ArrayList<>();

    public AdvanceDrawerLayout(Context context) {
        super(context);
        init();
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                int gravity = absoluteGravity(((LayoutParams) drawerView.getLayoutParams()).gravity);
                if (customBehaviors.contains(gravity)) {
                    // The content is taken to be the first child.
                    View content = getChildAt(0);
                    // Interpolates from 1 at offset 0 to the set scale at offset 1; e.g. scale 0.8
                    // at offset 0.5 gives 1 - 0.2 × 0.5 = 0.9.
                    float scale = 1 - (1 - viewScales.get(gravity, 1f)) * slideOffset;
                    content.setScaleX(scale);
                    content.setScaleY(scale);
                    // Elevation grows linearly from 0; e.g. a set elevation of 10 at offset 0.5
                    // gives 5.
                    ViewCompat.setElevation(content, viewElevations.get(gravity, 0f) * slideOffset);
                }
            }
        });
    }

    private int absoluteGravity(int gravity) {
        return GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));
    }

    public void setViewScale(int gravity, float scale) {
        viewScales.put(absoluteGravity(gravity), scale);
    }

    public void setViewElevation(int gravity, float elevation) {
        viewElevations.put(absoluteGravity(gravity), elevation);
    }

    public void useCustomBehavior(int gravity) {
        customBehaviors.add(absoluteGravity(gravity));
    }
}
