// Stands in for the PDF SDK: the device's fonts, found by family name.
package com.pspdfkit.framework;

import android.graphics.Typeface;

public class SystemFontManager {
    /** The family's regular face; Android falls back to its default family for an unknown name. */
    public Font getFontByName(String name) {
        return new Font(Typeface.create(name, Typeface.NORMAL));
    }

    public static class Font {
        private final Typeface defaultTypeface;

        Font(Typeface defaultTypeface) {
            this.defaultTypeface = defaultTypeface;
        }

        public Typeface getDefaultTypeface() {
            return defaultTypeface;
        }
    }
}
