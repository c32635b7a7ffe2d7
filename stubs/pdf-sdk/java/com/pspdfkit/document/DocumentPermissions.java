// Stands in for the PDF SDK: what a document's own permissions may allow.
package com.pspdfkit.document;

public enum DocumentPermissions {
    ANNOTATIONS_AND_FORMS
}
