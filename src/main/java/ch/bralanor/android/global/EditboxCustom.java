/*
 * An EditText whose input connection always has the no-enter-action flag cleared before it is
 * returned. The three constructors only pass through to EditText.
 */
package ch.bralanor.android.global;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class EditboxCustom extends EditText{

    public EditboxCustom(Context context) {
        super(context);
    }
    // Clears the no-enter-action flag so the keyboard keeps its action key
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // This runs after super has filled outAttrs, so it overrides what EditText set there.
        // ANDing with the complement removes only that bit and keeps the other imeOptions.
        outAttrs.imeOptions &= ~(EditorInfo.IME_FLAG_NO_ENTER_ACTION );
        return connection;
    }

    public EditboxCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditboxCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
