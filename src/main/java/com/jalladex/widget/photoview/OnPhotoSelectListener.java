package com.jalladex.widget.photoview;

import android.view.View;

/**
 * Told which photo view was selected; the view's tag holds its position.
 */
public interface OnPhotoSelectListener {
	void onPhotoSelect(View view);
}
