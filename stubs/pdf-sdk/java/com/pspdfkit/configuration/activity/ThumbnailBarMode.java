// Stands in for the PDF SDK: how the thumbnail bar shows its pages.
package com.pspdfkit.configuration.activity;

public enum ThumbnailBarMode {
    THUMBNAIL_BAR_MODE_SCROLLABLE
}
