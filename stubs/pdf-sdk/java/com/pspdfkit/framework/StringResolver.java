// Stands in for the PDF SDK: reads the viewer's strings.
package com.pspdfkit.framework;

import android.content.Context;

import java.util.Locale;

public final class StringResolver {
    private StringResolver() {
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** Formats the string with the arguments, in the given locale or, for null, the context's. */
    public static String getString(Context context, int resId, Locale locale, Object... formatArgs) {
        return locale == null ? context.getString(resId, formatArgs)
                : String.format(locale, context.getString(resId), formatArgs);
    }
}
