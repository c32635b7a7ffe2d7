// Stands in for the PDF SDK: native appearance generation options (the stand-in knows none).
package com.pspdfkit.framework.jni;

public enum NativeAPStreamGenerationOptions {
}
