// Stands in for the PDF SDK: what a presenter saves to be restored later.
package com.pspdfkit.framework;

public interface BasePresenterState {
}
