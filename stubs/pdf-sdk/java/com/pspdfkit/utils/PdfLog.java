// Stands in for the PDF SDK: its log, written to Android's log.
package com.pspdfkit.utils;

import android.util.Log;

public final class PdfLog {
    private PdfLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }

    public static void w(String tag, Throwable throwable, String message) {
        Log.w(tag, message, throwable);
    }
}
