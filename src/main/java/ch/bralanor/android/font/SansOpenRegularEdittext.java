/*
 * An EditText drawn in the regular asset font. It also changes the editor options it hands to the
 * keyboard, so the keyboard keeps showing its action key.
 */
package ch.bralanor.android.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class SansOpenRegularEdittext extends EditText {
	public SansOpenRegularEdittext(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SansOpenRegularEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SansOpenRegularEdittext(Context context) {
		super(context);
		init();
	}

	/**
	 * Uses the same asset as the regular text view; if the file is missing from assets,
	 * createFromAsset throws and the view cannot be built.
	 */
	private void init() {
		setTypeface(Typeface.createFromAsset(getContext().getAssets(),
				"open-sans.regular.ttf"));
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// The superclass fills outAttrs first, so the flag is cleared afterwards, and the keyboard
		// reads the changed options once this method returns.
		InputConnection ic = super.onCreateInputConnection(outAttrs);
		// let the keyboard show its enter action even for multi-line input
		outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;

		return ic;
	}
}
