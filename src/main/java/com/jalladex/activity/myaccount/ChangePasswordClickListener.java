/*
 * Checks the three password fields in a fixed order and hands the old and confirmed passwords to
 * the owner's password presenter only when every check passes. The first check that fails shows
 * its message on the offending field through the owner's showInputError. The mismatch, pattern and
 * same-password failures also shake the new-password field.
 */
package com.jalladex.activity.myaccount;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalladex.utils.StringUtils;

/**
 * Listener to validate input before sending to Presenter.
 */
final class ChangePasswordClickListener implements View.OnClickListener {

	final MyAccountChangeLeyingPW owner;

	ChangePasswordClickListener(MyAccountChangeLeyingPW owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager imm2 = (InputMethodManager) owner
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using each field's window token before any check runs.
		imm2.hideSoftInputFromWindow(owner.oldPwdInput.getWindowToken(), 0);
		imm2.hideSoftInputFromWindow(owner.newPwdInput.getWindowToken(), 0);
		imm2.hideSoftInputFromWindow(owner.oldPwdInput.getWindowToken(),
				0);
		if (owner.oldPwdInput.getText().toString().length() == 0) {
			MyAccountChangeLeyingPW.showInputError(owner, owner.oldPwdInput, "请输入原始密码");
		} else if (owner.newPwdInput.getText().toString().length() == 0) {
			MyAccountChangeLeyingPW.showInputError(owner, owner.newPwdInput, "请输入新密码");
		} else if (owner.confirmPwdInput.getText().toString().length() == 0) {
			MyAccountChangeLeyingPW
					.showInputError(owner, owner.confirmPwdInput, "请再次输入新密码");
		} else if (!owner.confirmPwdInput
				.getText()
				.toString()
				.equals(owner.newPwdInput.getText().toString())) {
			MyAccountChangeLeyingPW.showInputError(owner, owner.confirmPwdInput,
					"两次输入密码不一致");
			owner.newPwdInput
					.startAnimation(owner.shakeAnimation);
		} else if (!owner.confirmPwdInput
				.getText().toString()
				.matches(StringUtils.ALNUM_PATTERN)) {
			MyAccountChangeLeyingPW.showInputError(owner, owner.confirmPwdInput,
					owner.getString(2131099842) + ",不能含有特殊字符");
			owner.newPwdInput
					.startAnimation(owner.shakeAnimation);
		} else if (owner.oldPwdInput.getText().toString().equals(owner.newPwdInput.getText().toString())) {
			MyAccountChangeLeyingPW.showInputError(owner, owner.confirmPwdInput,
					"新密码和原密码相同，请重新输入");
			owner.newPwdInput
					.startAnimation(owner.shakeAnimation);
		}else {
			owner.passwordPresenter.changePassword(
					owner.oldPwdInput.getText().toString(),
					owner.confirmPwdInput.getText().toString());
		}
	}
}
