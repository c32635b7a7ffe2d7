/*
 * A TextView that draws its text in a bold font loaded from the app's asset folder.
 */
package ch.bralanor.android.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SansOpenBold extends TextView {
	public SansOpenBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SansOpenBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SansOpenBold(Context context) {
		super(context);
		init();
	}

	/**
	 * Runs at the end of each constructor, after super has applied the XML attributes, so this
	 * bold face replaces any font set there.
	 */
	private void init() {
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open-sans.bold.ttf"));
	}
}
