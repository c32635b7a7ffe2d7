/*
 * Loads the action bar's icon drawables and its two tint colours once, when the object is built,
 * from the theme's action bar icons style. Each attribute the theme leaves unset falls back to a
 * bundled drawable or to white. The styled attributes are read first and then released, and only
 * after that are the resource ids turned into drawables. ActivityMenuItemSource reads these
 * fields, picking the plain or activated drawable for each item and tinting it with the matching
 * colour.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

final class ActionBarIcons {
    @Nullable
    final Drawable gridIcon;
    @Nullable
    final Drawable outlineIcon;
    @Nullable
    final Drawable searchIcon;
    @Nullable
    final Drawable editAnnotationsIcon;
    @Nullable
    final Drawable shareIcon;
    @Nullable
    final Drawable printIcon;
    @Nullable
    final Drawable settingsIcon;

    /**
     * Activated variants exist only for items that can reflect a display mode, so share and print
     * have none.
     */
    @Nullable
    final Drawable gridIconActivated;
    @Nullable
    final Drawable outlineIconActivated;
    @Nullable
    final Drawable searchIconActivated;
    @Nullable
    final Drawable editAnnotationsIconActivated;
    @Nullable
    final Drawable settingsIconActivated;

    /**
     * The tint applied to icons of inactive items; it defaults to white when the theme does not
     * set it.
     */
    @ColorInt
    final int iconsColor;
    /**
     * The tint applied to the icon of the item whose mode is active; it also defaults to white.
     */
    @ColorInt
    final int iconsColorActivated;

    public ActionBarIcons(@NonNull Context context) {
        // A null attribute set means no XML attributes take part. Values come from the theme's
        // pspdf__actionBarIconsStyle attribute, or from PSPDFKit_ActionBarIcons when the theme
        // does not set that attribute.
        TypedArray a = context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__ActionBarIcons,
                R.attr.pspdf__actionBarIconsStyle, R.style.PSPDFKit_ActionBarIcons);

        iconsColor = a.getColor(R.styleable.pspdf__ActionBarIcons_pspdf__iconsColor, ContextCompat.getColor(context, R.color.pspdf__color_white));
        iconsColorActivated = a.getColor(R.styleable.pspdf__ActionBarIcons_pspdf__iconsColorActivated, ContextCompat.getColor(context, R.color.pspdf__color_white));

        // Each getResourceId call falls back to the bundled drawable when the theme gives no value
        // for that icon.
        int outlineIconResId = a.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__outlineIcon, R.drawable.pspdf__ic_outline);
        int searchIconResId = a.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__searchIcon, R.drawable.pspdf__ic_search);
        int gridIconResId = a.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__gridIcon, R.drawable.pspdf__ic_thumbnails);
        int editAnnotationsIconResId = a.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__editAnnotationsIcon, R.drawable.pspdf__ic_edit_annotations);
        int shareIconResId = a.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__shareIcon, R.drawable.pspdf__ic_share);
        int printIconResId = a.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__printIcon, R.drawable.pspdf__ic_print);
        int settingsIconResId = a.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__settingsIcon, R.drawable.pspdf__ic_settings);

        // Apart from the grid, every activated id defaults to the same drawable as its plain icon,
        // so by default those icons differ only in tint. The grid defaults to a separate active
        // drawable.
        int outlineIconActivatedResId = a.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__outlineIconActivated, R.drawable.pspdf__ic_outline);
        int searchIconActivatedResId = a.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__searchIconActivated, R.drawable.pspdf__ic_search);
        int gridIconActivatedResId = a.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__gridIconActivated, R.drawable.pspdf__ic_thumbnails_active);
        int editAnnotationsIconActivatedResId = a.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__editAnnotationsIconActivated, R.drawable.pspdf__ic_edit_annotations);
        int settingsIconActivatedResId = a.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__settingsIconActivated, R.drawable.pspdf__ic_settings);

        // Only plain resource ids are kept past this point, so the TypedArray can be recycled
        // before any drawable is loaded; it must not be read after recycle.
        a.recycle();

        // The fields are marked nullable, so consumers such as getIcon check for null before using
        // a drawable.
        gridIcon = DrawableLoader.getDrawable(context, gridIconResId);
        gridIconActivated = DrawableLoader.getDrawable(context, gridIconActivatedResId);
        outlineIcon = DrawableLoader.getDrawable(context, outlineIconResId);
        outlineIconActivated = DrawableLoader.getDrawable(context, outlineIconActivatedResId);
        searchIcon = DrawableLoader.getDrawable(context, searchIconResId);
        searchIconActivated = DrawableLoader.getDrawable(context, searchIconActivatedResId);
        editAnnotationsIcon = DrawableLoader.getDrawable(context, editAnnotationsIconResId);
        editAnnotationsIconActivated = DrawableLoader.getDrawable(context, editAnnotationsIconActivatedResId);
        shareIcon = DrawableLoader.getDrawable(context, shareIconResId);
        printIcon = DrawableLoader.getDrawable(context, printIconResId);
        settingsIcon = DrawableLoader.getDrawable(context, settingsIconResId);
        settingsIconActivated = DrawableLoader.getDrawable(context, settingsIconActivatedResId);
    }
}
