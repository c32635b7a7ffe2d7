// Stands in for the PDF SDK: the saved state of the note editor's presenter.
package com.pspdfkit.framework;

public class PresenterStateImpl implements NoteEditorContract.PresenterState {
    private final boolean styleBoxExpanded;

    public PresenterStateImpl(boolean styleBoxExpanded) {
        this.styleBoxExpanded = styleBoxExpanded;
    }

    @Override
    public boolean isStyleBoxExpanded() {
        return styleBoxExpanded;
    }
}
