// Stands in for the PDF SDK: makes the views that show annotations over pages.
package com.pspdfkit.framework;

public interface AnnotationViewsFactory {
}
