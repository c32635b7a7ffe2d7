// Stands in for the PDF SDK: of its PDF activity only the ids of the action bar items.
package com.pspdfkit.ui;

public final class PdfActivity {
    public static final int MENU_OPTION_THUMBNAIL_GRID = 1;
    public static final int MENU_OPTION_SEARCH = 2;
    public static final int MENU_OPTION_OUTLINE = 3;
    public static final int MENU_OPTION_EDIT_ANNOTATIONS = 4;
    public static final int MENU_OPTION_SHARE = 5;
    public static final int MENU_OPTION_SETTINGS = 6;

    private PdfActivity() {
    }
}
