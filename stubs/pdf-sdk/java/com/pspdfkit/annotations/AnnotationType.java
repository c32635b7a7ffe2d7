// Stands in for the PDF SDK: the kinds of annotation its framework code names.
package com.pspdfkit.annotations;

public enum AnnotationType {
    FILE, NOTE, FREETEXT, WIDGET
}
