/*
 * Opens the system dialer prefilled with the activity's primary phone number, then dismisses the
 * dialog it was built with.
 */
package com.jalladex.activity.base;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DialFirstPhoneListener implements View.OnClickListener {
    
	final HandlerActiviy activity;
	final Dialog dialog;
	
	DialFirstPhoneListener(HandlerActiviy activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			// Spaces and hyphens are stripped, so "010-1234 5678" becomes tel:01012345678. Any
			// exception is only printed, and the dialog stays open.
			String phoneNum = activity.primaryPhone.replace(" ","").replace("-","");
        	Uri uri = Uri.parse("tel:" + phoneNum);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
