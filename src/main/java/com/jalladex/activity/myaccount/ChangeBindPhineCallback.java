/*
 * Handles the send-verification-code request of MyAccountChangeBindPhine. A progress dialog shows
 * on start, and each outcome hides it. Success toasts a confirmation and starts the resend
 * countdown that CountdownRunnable and CountdownHandler drive.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.SendMobileCodeRequest;

final class ChangeBindPhineCallback extends SendMobileCodeRequest {
    final MyAccountChangeBindPhine phine;

    ChangeBindPhineCallback(MyAccountChangeBindPhine myAccountChangeBindPhine, HandlerActiviy baseActivity) {
        super(baseActivity);
        this.phine = myAccountChangeBindPhine;
    }

    @Override
    public final void onStart() {
        this.phine.showProgressDialog(this.phine.getString(R.string.tip_send_msg));
    }

    @Override
    public final void onSuccess() {
        this.phine.hideProgressDialog();
        ToastUtils.show(this.phine, this.phine.getString(R.string.tip_send_code_success));
        this.phine.startCountdown();
    }

    @Override
    public final void onError() {
        this.phine.hideProgressDialog();
        ToastUtils.show(this.phine, this.defaultTip);
    }

    @Override
    public final void onEmpty() {
        this.phine.hideProgressDialog();
        ToastUtils.show(this.phine, this.message);
    }

    @Override
    public final void onCacheLoaded() {
        // A cached response is treated as a successful send, so the countdown also starts. The
        // dialog is then hidden a second time.
        onSuccess();
        this.phine.hideProgressDialog();
    }

    @Override
    public final void onFallback() {
        this.phine.hideProgressDialog();
    }
}
