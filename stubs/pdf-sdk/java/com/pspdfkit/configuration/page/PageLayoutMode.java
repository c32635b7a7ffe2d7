// Stands in for the PDF SDK: one page at a time, or two side by side.
package com.pspdfkit.configuration.page;

public enum PageLayoutMode {
    SINGLE, DOUBLE
}
