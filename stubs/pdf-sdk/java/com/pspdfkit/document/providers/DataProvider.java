// Stands in for the PDF SDK: a source of PDF bytes.
package com.pspdfkit.document.providers;

public interface DataProvider {
}
