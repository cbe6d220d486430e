/*
 * A dialog that shows a title, a message, optional hint lines and buttons from the remind_dailog
 * layout. Its view fields stay null until onCreate runs, which Dialog does on the first show(), so
 * the chaining setters work only after the dialog has been shown. onCreate centres the window
 * horizontally and sets it to 80% of the display width. It also lets an outside touch cancel the
 * dialog and makes the confirm button dismiss it.
 */
package com.jalladex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.utils.LogUtil;

public final class CommonRemindDialog extends Dialog {
	public TextView hintView;
	public TextView subHintView;
	public TextView leftButton;
	public TextView confirmButton;
	public TextView titleView;
	public TextView messageView;
	public int state = -1;
    /**
     * Must be an Activity, because onCreate casts it to read the display size; any other Context
     * throws ClassCastException.
     */
    public Context context;

    public CommonRemindDialog(final Context context2) { 
    	super(context2, 2131427349);     
		this.context = context2;
    }
    
	public final CommonRemindDialog setTitle(final String title) {
		titleView.setText(title);
		return this;
	}

	/**
	 * Hides both buttons, giving a message-only dialog; a null message shows as empty text.
	 */
	public final CommonRemindDialog setTitleAndMessage(final String title, final String message) {
		if (title != null) titleView.setText(title);
		leftButton.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		messageView.setText(message);
		return this;
	}

	/**
	 * The second argument becomes the confirm button's text; no view visibility changes.
	 */
	public final CommonRemindDialog setTexts(final String title, final String leftButtonText, final String content) {
		titleView.setText(title);
		confirmButton.setText(leftButtonText);
		messageView.setText(content);
		return this;
	}

	/**
	 * With a null buttonText only the title may change; otherwise the left button and message are
	 * hidden, leaving the title and the confirm button.
	 */
	public final CommonRemindDialog setButtonTexts(final String title, final String buttonText) {
		if (title != null) titleView.setText(title);
		if (buttonText != null) {
			leftButton.setVisibility(View.GONE);
			messageView.setVisibility(View.GONE);
			confirmButton.setText(buttonText);
		}
		return this;
	}

	/**
	 * Has the same effect as setTexts.
	 */
	public final CommonRemindDialog setAllTexts(final String title, final String leftButtonText, final String content) {
		titleView.setText(title);
		confirmButton.setText(leftButtonText);
		messageView.setText(content);
		return this;
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logError("CommonRemindDialog", "------------onCreate");
		setContentView(R.layout.remind_dailog);
		final Window window = this.getWindow();
		// lp is the window's attributes object; setAttributes is called again below because the
		// width is set after the first call.
		final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		window.setAttributes(lp);
		this.setCanceledOnTouchOutside(true);

		new LinearLayout.LayoutParams(-1, -1);
		final Display localDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		// Example: a 1080-pixel-wide display gives a dialog width of 864.
		lp.width = (int) (localDisplay.getWidth() * 0.8);
		this.getWindow().setAttributes(lp);

		titleView = (TextView) findViewById(R.id.remindTile);
		messageView = (TextView) findViewById(R.id.remindMsg);
		subHintView = (TextView) findViewById(R.id.subHint);
		leftButton = (TextView) findViewById(R.id.left_button);
		confirmButton = (TextView) findViewById(R.id.remind_btn_ok);
		hintView = (TextView) findViewById(R.id.hint);
		confirmButton.setOnClickListener(new CommonRemindDismissListener(this));
	}

	@Override
	public final void show() {
		LogUtil.logError("CommonRemindDialog", "------------show1");
		super.show();
		LogUtil.logError("CommonRemindDialog", "------------show2");
	}
}
