/*
 * A dialog offering photo source choices from the photo_dialog layout, with a window animation and
 * a full-width, wrap-height window. Its view fields stay null until onCreate runs on the first
 * show(). Only the cancel button gets a listener here, and it dismisses the dialog.
 */
package com.jalladex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.utils.LogUtil;

public final class PhotoDialog extends Dialog {
	public Button albumButton;
	public ImageView cameraIcon;
	public ImageView galleryIcon;
	public Button takePhotoButton;
	public Button cancelButton;
	public TextView titleView;
	/**
	 * Must be an Activity, because onCreate casts it to read the display height; any other Context
	 * throws ClassCastException.
	 */
	public Context context;

    public PhotoDialog(final Context context2) {  
    	super(context2, 2131427380);   
		this.context = context2;
    }

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logError("photodialog", "------------onCreate");
		setContentView(R.layout.photo_dialog);
		final Window window = this.getWindow();
		window.setWindowAnimations(2131427356);
		final WindowManager.LayoutParams localLayoutParams = window.getAttributes();

		localLayoutParams.x = 0;
	    final int screenheight = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
		// The vertical offset is set to the full display height, for example 1920 on a
		// 1920-pixel-tall display.
		localLayoutParams.y = screenheight;
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the width and fits its
		// content's height.
		localLayoutParams.width = -1;
		localLayoutParams.height = -2;
		albumButton = (Button) findViewById(R.id.btn_gallery);
		cameraIcon = (ImageView) findViewById(R.id.iv_icon_camera);
		galleryIcon = (ImageView) findViewById(R.id.iv_icon_gallery);
		takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
		cancelButton = (Button) findViewById(R.id.tv_cancel_select);
		titleView = (TextView) findViewById(R.id.name);
		cancelButton.setOnClickListener(new PhotoDialogDismissListener(this));
	}

	@Override
	public final void show() {
        LogUtil.logError("photodialog", "------------show1");
		super.show();
		LogUtil.logError("photodialog", "------------show2");
	}
}
