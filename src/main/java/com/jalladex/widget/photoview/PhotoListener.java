package com.jalladex.widget.photoview;

/**
 * Told when a photo page is long-pressed.
 */
public interface PhotoListener {
	void onPhotoLongClick();
}
