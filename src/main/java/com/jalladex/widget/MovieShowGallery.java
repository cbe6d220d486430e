/*
 * Turns each fling into a single D-pad key press, so the gallery steps exactly one item.
 */
package com.jalladex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery of movie posters that moves one item per fling.
 */
@SuppressWarnings("deprecation")
public class MovieShowGallery extends Gallery {

	public MovieShowGallery(Context context) {
		super(context);
	}

	public MovieShowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX (finger moving right) maps to DPAD_LEFT, the previous item. A left
		// fling maps to the next item.
		int key = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		// Returning true without calling super skips Gallery's own fling, which could travel
		// several items.
		return true;
	}
}
