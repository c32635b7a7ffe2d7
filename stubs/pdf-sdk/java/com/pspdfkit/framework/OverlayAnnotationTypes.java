// Stands in for the PDF SDK: the annotation types shown as views over the pages rather than drawn into them.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class OverlayAnnotationTypes {
    public static final Set<AnnotationType> DEFAULT_TYPES =
            Collections.unmodifiableSet(EnumSet.of(AnnotationType.NOTE, AnnotationType.FILE));
    /** With annotation editing, also the editable ones. */
    public static final Set<AnnotationType> EXTENDED_TYPES = Collections.unmodifiableSet(EnumSet.allOf(AnnotationType.class));

    private OverlayAnnotationTypes() {
    }
}
