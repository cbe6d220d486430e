/*
 * Handles the change-password response for MyAccountChangeLeyingPW. A progress dialog shows on
 * start, and each outcome hides it. Success toasts a done message and closes the screen. Errors
 * show defaultTip, and empty responses show the server message.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.ChangePasswordRequest;

final class ChangeLeyingPwCallback extends ChangePasswordRequest {
    final MyAccountChangeLeyingPW pw;

    ChangeLeyingPwCallback(MyAccountChangeLeyingPW myAccountChangeLeyingPW, HandlerActiviy baseActivity) {
        super(baseActivity);
        this.pw = myAccountChangeLeyingPW;
    }

    @Override
    public final void onStart() {
        this.pw.showProgressDialog(this.pw.getString(R.string.tip_loading_change_leying_pw));
    }

    @Override
    public final void onSuccess() {
        this.pw.hideProgressDialog();
        ToastUtils.show(this.pw, this.pw.getString(R.string.tip_change_pwd_done));
        this.pw.finish();
    }

    @Override
    public final void onError() {
        this.pw.hideProgressDialog();
        ToastUtils.show(this.pw, this.defaultTip);
    }

    @Override
    public final void onEmpty() {
        this.pw.hideProgressDialog();
        ToastUtils.show(this.pw, this.message);
    }

    @Override
    public final void onCacheLoaded() {
        // A cached response counts as success, so the screen closes in that case too.
        this.pw.hideProgressDialog();
        onSuccess();
    }

    @Override
    public final void onFallback() {
        this.pw.hideProgressDialog();
    }
}
