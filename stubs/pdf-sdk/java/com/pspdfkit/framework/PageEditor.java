// Stands in for the PDF SDK: edits a page's content.
package com.pspdfkit.framework;

public interface PageEditor {
}
