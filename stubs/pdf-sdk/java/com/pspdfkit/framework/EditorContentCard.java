// Stands in for the PDF SDK: a card of the note editor.
package com.pspdfkit.framework;

public interface EditorContentCard {
    String getText();

    boolean isChecked();

    void setChecked(boolean checked);
}
