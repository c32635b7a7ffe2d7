/*
 * Reads the popup toolbar's background colour and its enabled and disabled item tints from the
 * theme once, when the object is built. Each colour falls back to a bundled colour resource when
 * the theme does not set it.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

public final class PopupToolbarStyle {

    @StyleableRes
    private static final int[] styleableAttributes = R.styleable.pspdf__PopupToolbar;

    @AttrRes
    private static final int styleAttr = R.attr.pspdf__popupToolbarStyle;

    @StyleRes
    private static final int defaultStyle = R.style.PSPDFKit_PopupToolbar;

    @ColorInt
    public final int backgroundColor;
    @ColorInt
    public final int itemTint;
    @ColorInt
    public final int itemTintDisabled;

    public PopupToolbarStyle(@NonNull final Context context) {
        // A null attribute set means no XML attributes take part. Values come from the theme's
        // pspdf__popupToolbarStyle attribute, or from PSPDFKit_PopupToolbar when the theme does
        // not set that attribute.
        final TypedArray a = context.getTheme().obtainStyledAttributes(null, styleableAttributes, styleAttr, defaultStyle);
        backgroundColor = a.getColor(R.styleable.pspdf__PopupToolbar_pspdf__backgroundColor, ContextCompat.getColor(context, R.color.pspdf__popup_toolbar_background_color));
        itemTint = a.getColor(R.styleable.pspdf__PopupToolbar_pspdf__itemTint, ContextCompat.getColor(context, R.color.pspdf__popup_toolbar_item_tint));
        // The fallback disabled tint is read from the dark popup toolbar colour resource.
        itemTintDisabled = a.getColor(R.styleable.pspdf__PopupToolbar_pspdf__itemTintDisabled, ContextCompat.getColor(context, R.color.pspdf__dark_popup_toolbar_item_tint_disabled));
        a.recycle();
    }
}
