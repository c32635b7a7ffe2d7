// Stands in for the PDF SDK: the store of a document's annotations.
package com.pspdfkit.framework;

public interface AnnotationStore {
}
