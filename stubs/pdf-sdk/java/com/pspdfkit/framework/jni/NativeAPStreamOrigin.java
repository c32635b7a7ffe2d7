// Stands in for the PDF SDK: where a generated appearance came from.
package com.pspdfkit.framework.jni;

public enum NativeAPStreamOrigin {
    CUSTOM
}
