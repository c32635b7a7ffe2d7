/*
 * A Button that uses the same bold asset font as the bold text view. The font is set once when the
 * button is constructed.
 */
package ch.bralanor.android.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class SansOpenBoldButton extends Button {
	public SansOpenBoldButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SansOpenBoldButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SansOpenBoldButton(Context context) {
		super(context);
		init();
	}

	/**
	 * Called last in every constructor, after the superclass has read XML attributes, so this
	 * typeface wins over any font given in the layout.
	 */
	private void init() {
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open-sans.bold.ttf"));
	}
}
