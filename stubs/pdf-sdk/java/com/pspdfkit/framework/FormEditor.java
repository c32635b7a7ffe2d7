// Stands in for the PDF SDK: edits a page's form fields.
package com.pspdfkit.framework;

public interface FormEditor {
}
