// Stands in for the PDF SDK: what the device can do.
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.configuration.PdfConfiguration;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Whether the document view must use its simplest layout; never in the stand-in. */
    public static boolean shouldUseFallbackLayout(Context context, Object layoutSettings, PdfConfiguration configuration) {
        return false;
    }

    /** Annotations are plain views over the pages, which every device can show. */
    public static boolean supportsAnnotationOverlays(Context context) {
        return true;
    }
}
