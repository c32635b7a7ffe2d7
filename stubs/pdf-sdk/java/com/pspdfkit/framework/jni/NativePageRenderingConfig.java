// Stands in for the PDF SDK: the native options of one page render (the stand-in's blank pages take none).
package com.pspdfkit.framework.jni;

public class NativePageRenderingConfig {
}
