/*
 * A TextView that renders its text in the regular asset font. The font is applied in init, which
 * each of its three constructors calls after super.
 */
package ch.bralanor.android.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SansOpenRegularText extends TextView {
	public SansOpenRegularText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SansOpenRegularText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SansOpenRegularText(Context context) {
		super(context);
		init();
	}

	private void init() {
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open-sans.regular.ttf"));
	}
}
