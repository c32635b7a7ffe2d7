// Stands in for the PDF SDK: the native side of an annotation.
package com.pspdfkit.framework.jni;

public interface NativeAnnotation {
    long getIdentifier();

    /** Null when the annotation is on no page. */
    Integer getAbsolutePageIndex();
}
