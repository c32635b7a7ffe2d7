// Stands in for the PDF SDK: the shared helper modules.
package com.pspdfkit.framework;

public final class Modules {
    private static final SystemFontManager SYSTEM_FONT_MANAGER = new SystemFontManager();

    private Modules() {
    }

    public static SystemFontManager getSystemFontManager() {
        return SYSTEM_FONT_MANAGER;
    }
}
