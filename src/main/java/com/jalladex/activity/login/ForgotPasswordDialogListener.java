/*
 * Click handler on a reminder dialog's messageView. It dismisses the dialog, then swaps the
 * forgetPwdFragment held by the register fragment's activity into fragmentContainer.
 */
package com.jalladex.activity.login;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalladex.R;
import com.jalladex.view.CommonRemindDialog;

final class ForgotPasswordDialogListener implements android.view.View.OnClickListener {
	final RegisterResultCallback registerCallback;
	final CommonRemindDialog dialog;

	ForgotPasswordDialogListener(RegisterResultCallback registerCallback, CommonRemindDialog dialog) {
		this.registerCallback = registerCallback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		FragmentTransaction fragmentTransaction = registerCallback.fragment.getFragmentManager().beginTransaction();
		// The four resources map, in order, to the enter, exit, popEnter and popExit animations.
		fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
		fragmentTransaction.replace(R.id.fragmentContainer, registerCallback.fragment.activity.forgetPwdFragment).commit();
	}
}
