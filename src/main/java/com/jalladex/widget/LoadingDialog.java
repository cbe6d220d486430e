/*
 * Shows a centered loading layout in a dialog with a translucent, no-title style. createDialog
 * builds a new instance and stores it in a static field, replacing any earlier reference.
 * updateMessage then sets the text of the most recently created dialog. For that reason
 * createDialog must be called before updateMessage.
 */
package com.jalladex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.jalladex.R;

public final class LoadingDialog extends Dialog
{
	private static LoadingDialog current = null;
	private Context context = null;

	private LoadingDialog(Context context)
	{
		super(context, R.style.Translucent_NoTitle);
	}

	public static LoadingDialog createDialog(Context context)
	{
		current = new LoadingDialog(context);
		current.setContentView(R.layout.widget_loading_dialog);
		current.getWindow().getAttributes().gravity = Gravity.CENTER;
		return current;
	}

	public static LoadingDialog updateMessage(String s)
	{
		TextView textview = (TextView) current.findViewById(R.id.item_loading_txt);
		if (textview != null)
		{
			textview.setText(s);
		}
		return current;
	}

	@Override
	public final void onWindowFocusChanged(boolean flag)
	{
		if (current == null)
		{
			return;
		} else
		{
			return;
		}
	}
}
