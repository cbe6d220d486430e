/*
 * Reacts to the stages of a request that sends a verification code for binding a new phone, and
 * drives the bind screen's progress dialog, resend countdown and toasts. Every outcome hides the
 * progress dialog shown in onStart. Only success, or a cache hit that reuses onSuccess, starts the
 * countdown.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.SendMobileCodeRequest;

final class BindNewPhoneCallback extends SendMobileCodeRequest {
    final MyAccountBindNewPhine activity8;

    BindNewPhoneCallback(MyAccountBindNewPhine activity, HandlerActiviy activity2) {
        super(activity2);
        activity8 = activity;
    }

    @Override
    public final void onStart() {
        activity8.showProgressDialog(activity8.getString(R.string.mobile_code_send));
    }

    @Override
    public final void onSuccess() {
        activity8.startCountDown();
        activity8.hideProgressDialog();
        ToastUtils.showToast(activity8, activity8.getString(R.string.mobile_send_success));
    }

    @Override
    public final void onCacheLoaded() {
        onSuccess();
        activity8.hideProgressDialog();
    }

    @Override
    public final void onEmpty() {
        activity8.hideProgressDialog();
        // Shows the inherited message text instead of a fixed string when the request reports an
        // empty result.
        ToastUtils.showToast(activity8, message);
    }

    @Override
    public final void onFallback() {
        activity8.hideProgressDialog();
    }

    @Override
    public final void onError() {
        // A failed request shows the inherited defaultTip text before the dialog is hidden.
        ToastUtils.showToast(activity8, defaultTip);
        activity8.hideProgressDialog();
    }
}
