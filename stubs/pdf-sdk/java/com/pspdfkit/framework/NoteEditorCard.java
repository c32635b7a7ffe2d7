// Stands in for the PDF SDK: a note (or reply) as a card of the note editor.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;

import java.util.HashSet;
import java.util.Set;

public class NoteEditorCard implements EditorContentCard {
    public Set<NoteEditorContract.ContentAction.Type> availableActions = new HashSet<>();
    public String title;
    public String icon;
    public int color;
    public String contents;
    public AnnotationType type;
    private boolean checked;

    @Override
    public String getText() {
        return contents;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
