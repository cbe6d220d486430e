/*
 * Shows a confirm-or-cancel dialog for leaving debug mode, with the subtitle hidden and a fixed
 * question as the message. Confirm goes to ExitClickListener, which notifies the static handler
 * and then closes the dialog; cancel goes to CancelClickListener, which only closes it.
 */
package com.jalladex.utils.debug.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.jalladex.R;

public class DebugCancelDialogActivity extends Activity{
	
	private TextView subtitleView;
	private TextView messageView;
    private TextView confirmButton;
    private TextView cancelButton;
	
	/**
	 * ExitClickListener reads this on confirm, so it must already hold a handler by then.
	 */
	public static Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.debug_quit_dialog);
		
		subtitleView = (TextView) findViewById(R.id.subtitle_text);
		messageView = (TextView) findViewById(R.id.message_text);
		subtitleView.setVisibility(View.GONE);
		messageView.setText("确定退出debug模式？");
		
		confirmButton = (TextView) findViewById(R.id.dialog_confirm_text);
		cancelButton = (TextView) findViewById(R.id.cancel_button);
		
		confirmButton.setOnClickListener(new ExitClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
}
