/*
 * A loading dialog held in one static instance. create builds a new dialog, inflates
 * loading_dialog, centres the window and replaces any earlier instance. setMessage then writes
 * text into whichever instance create built last.
 */
package com.jalladex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.jalladex.R;

public final class LoadingDialog extends Dialog {

	private static LoadingDialog instance = null;
	private Context context = null ;

	private LoadingDialog(final Context context) {
		super(context, R.style.LoadingDialog);
	}

	public static LoadingDialog create(final Context context) {
		instance = new LoadingDialog(context);
		instance.setContentView(R.layout.loading_dialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		return instance;
	}

	/**
	 * Valid only after create; before that instance is null and findViewById throws
	 * NullPointerException. If the layout lacks the message view, the text is skipped.
	 */
	public static LoadingDialog setMessage(final String message) {
		final TextView textView = (TextView) instance.findViewById(R.id.loading_dialog_msg);
		if (textView != null) {
			textView.setText(message);
		}
		return instance;
	}

	@Override
	public final void onWindowFocusChanged(final boolean hasFocus) {
		if (instance == null) { 
			return;
		}
	}

}
