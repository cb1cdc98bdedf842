/*
 * A GestureView set up for touch drawing, with traces fading out over 700 ms. clearPath cancels a
 * pending fade and empties the path in place; setPath swaps in another Path object; getPath
 * returns the live object rather than a copy.
 */
package com.uc.addon.gesture.widget;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

import com.uc.addon.gesture.core.GestureView;

public class GesturePad extends GestureView {

	private long duration = 700;

	public GesturePad(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initPaint();
		this.setFadeDuration(duration);
		this.enableFadeOut();
		this.enableTouch();
	}

	public GesturePad(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GesturePad(Context context) {
		this(context, null, 0);
	}

	public final void clearPath() {
		cancelFadeOut();
		this.path.rewind();
		this.hasPath = false;
		this.invalidate();
	}

	public final Path getPath() {
		return this.path;
	}

	public final void setPath(Path path) {
		this.path = path;
		this.hasPath = true;
		this.invalidate();
	}

}
