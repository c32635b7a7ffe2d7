// Stands in for the PDF SDK: how a PdfFragment lays out its pages (one page, or two side by side).
package com.pspdfkit.configuration;

import com.pspdfkit.configuration.page.PageLayoutMode;

import java.io.Serializable;

public class PdfConfiguration implements Serializable {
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
