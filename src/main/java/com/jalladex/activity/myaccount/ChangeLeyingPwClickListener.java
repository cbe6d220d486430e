/*
 * Checks the old, new and confirm password fields of MyAccountChangeLeyingPW. Only when every
 * check passes does it start the change through passwordListener. The checks run in a fixed order,
 * and the first one that fails shows its warning on a single field and stops. From the mismatch
 * check onward, the new-password field also shakes.
 */
package com.jalladex.activity.myaccount;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalladex.R;
import com.jalladex.utils.StringUtils;

final class ChangeLeyingPwClickListener implements View.OnClickListener {
    final MyAccountChangeLeyingPW pw;

    ChangeLeyingPwClickListener(MyAccountChangeLeyingPW myAccountChangeLeyingPW) {
        this.pw = myAccountChangeLeyingPW;
    }

    @Override
    public final void onClick(View v) {
        // The keyboard is dismissed before any check, whatever the outcome.
        InputMethodManager imm = (InputMethodManager) this.pw.getSystemService("input_method");
        imm.hideSoftInputFromWindow(this.pw.oldPwdEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(this.pw.newPwdEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(this.pw.oldPwdEdit.getWindowToken(), 0);
        if (this.pw.oldPwdEdit.getText().toString().length() == 0) {
            this.pw.showWarning(this.pw.oldPwdEdit, this.pw.getString(R.string.tip_pwd_enter_origin));
        } else if (this.pw.newPwdEdit.getText().toString().length() == 0) {
            this.pw.showWarning(this.pw.newPwdEdit, this.pw.getString(R.string.tip_pwd_enter_new));
        } else if (this.pw.confirmPwdEdit.getText().toString().length() == 0) {
            this.pw.showWarning(this.pw.confirmPwdEdit, this.pw.getString(R.string.tip_pwd_enter_confirm));
        } else if (!this.pw.confirmPwdEdit.getText().toString().equals(this.pw.newPwdEdit.getText().toString())) {
            this.pw.showWarning(this.pw.confirmPwdEdit, this.pw.getString(R.string.tip_pwd_two_inconformity));
            this.pw.newPwdEdit.startAnimation(this.pw.shakeAnimation);
        } else if (this.pw.newPwdEdit.getText().toString().length() < 6 || this.pw.newPwdEdit.getText().toString().length() > 20) {
            this.pw.showWarning(this.pw.newPwdEdit, this.pw.getString(R.string.tip_pwd_format_prefix));
            this.pw.newPwdEdit.startAnimation(this.pw.shakeAnimation);
        } else if (!this.pw.confirmPwdEdit.getText().toString().matches(StringUtils.PASSWORD_REGEX)) {
            this.pw.showWarning(this.pw.confirmPwdEdit, this.pw.getString(R.string.tip_pwd_format_postfix));
            this.pw.newPwdEdit.startAnimation(this.pw.shakeAnimation);
        } else if (this.pw.oldPwdEdit.getText().toString().equals(this.pw.newPwdEdit.getText().toString())) {
            this.pw.showWarning(this.pw.confirmPwdEdit, this.pw.getString(R.string.tip_pwd_new_old_equal));
            this.pw.newPwdEdit.startAnimation(this.pw.shakeAnimation);
        } else {
            // The confirm text is sent as the new password, and it is identical to the text in
            // newPwdEdit once the checks above have passed.
            this.pw.passwordListener.changePassword(this.pw.oldPwdEdit.getText().toString(), this.pw.confirmPwdEdit.getText().toString());
        }
    }
}
