/*
 * Reacts to the stages of a mobile-code request for the register screen. Each end stage hides the
 * progress dialog that onStart showed. Success shows a toast and calls onMobileCodeSent, and an
 * error shows defaultTip. An empty result shows the server message, or for errorCode 509000 opens
 * a dialog wired to IgnoreDialogListener and ForgetPwdDialogListener.
 */
package com.jalladex.activity.login;

import android.app.AlertDialog;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.SendMobileCodeRequest;

final class RegisterCallback2 extends SendMobileCodeRequest {

    final MyAccountLeyingRegister owner;

    RegisterCallback2(MyAccountLeyingRegister owner, HandlerActiviy activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        this.owner.showProgressDialog(this.owner.getString(2131361858));
    }

    @Override
    public final void onSuccess() {
        this.owner.hideProgressDialog();
        ToastUtils.showToast(this.owner, this.owner.getString(2131361859));
        MyAccountLeyingRegister.onMobileCodeSent(this.owner);
    }

    @Override
    public final void onCacheLoaded() {
        // A cached result runs the whole success path, so onMobileCodeSent also runs when the code
        // comes from cache; the extra hide repeats the one inside onSuccess.
        onSuccess();
        this.owner.hideProgressDialog();
    }

    @Override
    public final void onError() {
        this.owner.hideProgressDialog();
        ToastUtils.showToast(this.owner, this.defaultTip);
    }

    @Override
    public final void onEmpty() {
        this.owner.hideProgressDialog();
        // 509000: offer the way to recover the password
        if (this.errorCode.equals("509000")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(owner);
            dialog.setMessage(owner.getString(2131362053));
            // Not cancelable, so the dialog only closes through one of its two buttons.
            dialog.setCancelable(false);
            dialog.setTitle("温馨提示");
            dialog.setNegativeButton("忽略", new IgnoreDialogListener(this));
            dialog.setPositiveButton("找回密码", new ForgetPwdDialogListener(this));
            dialog.show();
            return;
        }
        ToastUtils.showToast(this.owner, this.message);
    }

    @Override
    public final void onFallback() {
        this.owner.hideProgressDialog();
    }
}
