// Stands in for the PDF SDK: how a PdfFragment lays out its pages (one page, or two side by side).
package com.pspdfkit.configuration;

import com.pspdfkit.configuration.page.PageLayoutMode;

import com.pspdfkit.configuration.sharing.ShareFeatures;

import java.io.Serializable;
import java.util.EnumSet;

public class PdfConfiguration implements Serializable {
    /** Stands for the progress drawable of the fragment's own layout. */
    public static final Integer DEFAULT_LOADING_PROGRESS_DRAWABLE = 0;

    private final PageLayoutMode layoutMode;
    private final boolean firstPageAlwaysSingle;

    private PdfConfiguration(Builder builder) {
        layoutMode = builder.layoutMode;
        firstPageAlwaysSingle = builder.firstPageAlwaysSingle;
    }

    public PageLayoutMode getLayoutMode() {
        return layoutMode;
    }

    public boolean isFirstPageAlwaysSingle() {
        return firstPageAlwaysSingle;
    }

    /** The stand-in shares nothing. */
    public EnumSet<ShareFeatures> getEnabledShareFeatures() {
        return EnumSet.noneOf(ShareFeatures.class);
    }

    public boolean isScrollbarsEnabled() {
        return true;
    }

    /** A drawable resource id, or null for none. */
    public Integer getLoadingProgressDrawable() {
        return DEFAULT_LOADING_PROGRESS_DRAWABLE;
    }

    public static class Builder {
        private PageLayoutMode layoutMode = PageLayoutMode.SINGLE;
        private boolean firstPageAlwaysSingle;

        public Builder layoutMode(PageLayoutMode layoutMode) {
            this.layoutMode = layoutMode;
            return this;
        }

        public Builder firstPageAlwaysSingle(boolean firstPageAlwaysSingle) {
            this.firstPageAlwaysSingle = firstPageAlwaysSingle;
            return this;
        }

        public PdfConfiguration build() {
            return new PdfConfiguration(this);
        }
    }
}
