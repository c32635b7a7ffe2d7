// Stands in for the PDF SDK: a page drawn plainly, as a white sheet with its number (pages and thumbnails alike).
package com.pspdfkit.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

final class PlainPages {
    private static final int CURRENT_THUMBNAIL_COLOR = 0xFFBBDEFB;

    private PlainPages() {
    }

    static TextView create(Context context, int pageIndex, float textSizeSp) {
        TextView page = new TextView(context);
        page.setBackgroundColor(Color.WHITE);
        page.setTextColor(Color.DKGRAY);
        page.setTextSize(textSizeSp);
        page.setGravity(Gravity.CENTER);
        page.setText(String.valueOf(pageIndex + 1));
        return page;
    }

    /** Tints the thumbnail of the current page; the thumbnails are the children of the container, one a page. */
    static void markCurrent(ViewGroup thumbnails, int pageIndex) {
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            thumbnails.getChildAt(i).setBackgroundColor(i == pageIndex ? CURRENT_THUMBNAIL_COLOR : Color.WHITE);
        }
    }

    static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
