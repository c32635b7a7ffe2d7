// Stands in for the PDF SDK: the native side of one file of a document.
package com.pspdfkit.framework.jni;

public class NativeDocumentProvider {
    private NativeAPStreamDocumentGenerator apStreamDocumentGenerator;

    public void setAPStreamDocumentGenerator(NativeAPStreamDocumentGenerator generator) {
        apStreamDocumentGenerator = generator;
    }
}
