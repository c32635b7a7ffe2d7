package ch.bralanor.android.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view drawn in the Font Awesome icon font: its text is an icon glyph (strings fa_icon_*).
 */
public class FontAwesome extends TextView {
	public FontAwesome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FontAwesome(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FontAwesome(Context context) {
		super(context);
		init();
	}

	private void init() {
		// The font file must exist under assets.
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontawesome-webfont.ttf"));
	}
}
