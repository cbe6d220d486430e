/*
 * Wraps a Dialog whose content is a ShareView's rootView, centred horizontally, closable by a
 * touch outside it, and sized to 80% of DpUtils.screenWidth. showMessage fills only the first text
 * line before showing; showThreeLines fills all three. dismissDialog hides the dialog.
 */
package com.jalladex.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.jalladex.share.ShareView;

public final class LoadingDialog {
	
	public Dialog dialog;
	public ShareView dialogView;
	
	public int dialogType = -1;
	
	public LoadingDialog(Context context) {
		dialogView = new ShareView(context);
		View view = dialogView.rootView;
		dialog = new Dialog(context, 2131427349);
		
		Window window = dialog.getWindow();
		android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The gravity value 1 is Gravity.CENTER_HORIZONTAL.
		params.gravity = 1;
		window.setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		// -1 is MATCH_PARENT for both width and height.
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(-1, -1);
		View view1 = view;
		dialog.setContentView(view1, layoutParams);
		
		double factor = 0.8;
		// The screen width is read once, at construction; 1080 px gives a width of 864. The params
		// are applied again so that the new width takes effect.
		params.width = (int)(DpUtils.screenWidth * factor);
		dialog.getWindow().setAttributes(params);
	}
	
	public final void dismissDialog()
    {
        if(dialog != null)
            dialog.dismiss();
    }
	
	public final void showMessage(String str)
    {
        if(dialog != null)
        {
            if(dialogView != null)
            {
            	// Only the first line is set, so the second and third lines keep whatever text
            	// they already had.
            	dialogView.firstLineView.setText(str);
            }
            dialog.show();
        }
    }
	
	public final void showThreeLines(String firstLine, String secondLine, String thirdLine) {
		if (dialog == null) {
			return;
		}
		
		if (dialogView != null) {
			dialogView.firstLineView.setText(firstLine);
			dialogView.secondLineView.setText(secondLine);
			dialogView.thirdLineView.setText(thirdLine);
		}
		
		dialog.show();
	}
}
