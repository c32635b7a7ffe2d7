// Stands in for the PDF SDK: ways a document may be shared.
package com.pspdfkit.configuration.sharing;

public enum ShareFeatures {
    DOCUMENT_SHARING
}
