// Stands in for the PDF SDK: colour helpers.
package com.pspdfkit.framework;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour with its alpha replaced: alpha 0 is transparent, 1 opaque. */
    public static int withAlpha(int color, float alpha) {
        return (color & 0x00FFFFFF) | (Math.round(alpha * 255) << 24);
    }

    /** Black on light colours, white on dark ones. */
    public static int getContrastColor(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE;
    }
}
