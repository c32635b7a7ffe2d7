// Stands in for the PDF SDK: the native side of a document, made of one or more providers (files).
package com.pspdfkit.framework.jni;

import java.util.List;

public class NativeDocument {
    private final List<NativeDocumentProvider> documentProviders;

    public NativeDocument(List<NativeDocumentProvider> documentProviders) {
        this.documentProviders = documentProviders;
    }

    public List<NativeDocumentProvider> getDocumentProviders() {
        return documentProviders;
    }
}
