// Stands in for the PDF SDK: one review state change of a note (who, which state, when).
package com.pspdfkit.annotations.note;

import java.util.Date;

public class AnnotationStateChange {
    private final String authorName;
    private final AuthorState authorState;
    private final Date creationDate;

    /** The state may be null (no state). */
    public AnnotationStateChange(String authorName, AuthorState authorState, Date creationDate) {
        this.authorName = authorName;
        this.authorState = authorState;
        this.creationDate = creationDate;
    }
}
