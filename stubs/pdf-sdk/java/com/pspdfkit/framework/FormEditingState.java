// Stands in for the PDF SDK: the state of form editing in a document view.
package com.pspdfkit.framework;

public interface FormEditingState {
}
