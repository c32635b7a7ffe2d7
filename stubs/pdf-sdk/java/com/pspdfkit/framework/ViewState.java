// Stands in for the PDF SDK: the saved state of a document's views.
package com.pspdfkit.framework;

public interface ViewState {
}
