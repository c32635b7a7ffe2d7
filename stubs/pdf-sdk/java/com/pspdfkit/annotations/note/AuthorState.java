// Stands in for the PDF SDK: the review state an author gave a note.
package com.pspdfkit.annotations.note;

public enum AuthorState {
    NONE, ACCEPTED, REJECTED, CANCELLED, COMPLETED
}
