// Stands in for the PDF SDK: string helpers.
package com.pspdfkit.framework;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {
    private StringUtils() {
    }

    /** Joins the parts that are neither null nor empty. */
    public static String join(String separator, String... parts) {
        List<String> present = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                present.add(part);
            }
        }
        return TextUtils.join(separator, present);
    }
}
