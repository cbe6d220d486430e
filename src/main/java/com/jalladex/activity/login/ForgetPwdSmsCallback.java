/*
 * Reacts to the outcome of sending an SMS code from the forgot-password screen. On success it sets
 * the fragment's countdown state and starts a ForgetPwdCountdownRunnable thread. That thread's
 * messages make ForgetPwdCountdownHandler disable the send-code button until the count runs out.
 * Empty and error outcomes only toast and hide the dialog.
 */
package com.jalladex.activity.login;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.SendMobileCodeRequest;

final class ForgetPwdSmsCallback extends SendMobileCodeRequest {
    final UserForgetPwdFragment fragment;

    ForgetPwdSmsCallback(UserForgetPwdFragment fragment, HandlerActiviy handleractiviy) {
        super(handleractiviy);
        this.fragment = fragment;
    }

    @Override
    public final void onCacheLoaded() {
        // A cached result is handled as a successful send, which also starts a countdown.
        onSuccess();
        fragment.activity.hideProgressDialog();
    }

    @Override
    public final void onEmpty() {
        fragment.activity.hideProgressDialog();
        ToastUtils.show(fragment.activity, message);
    }

    @Override
    public final void onError() {
        ToastUtils.show(fragment.activity, defaultTip);
        fragment.activity.hideProgressDialog();
    }

    @Override
    public final void onFallback() {
        fragment.activity.hideProgressDialog();
    }

    @Override
    public final void onStart() {
        fragment.activity.showProgressDialog(fragment.activity.getString(R.string.sending_message));
    }

    @Override
    public final void onSuccess() {
        fragment.activity.hideProgressDialog();
        ToastUtils.show(fragment.activity, fragment.activity.getString(R.string.send_message_success));
        // The flags must be set before the thread starts, because the runnable stops as soon as it
        // sees counting false.
        fragment.counting = true;
        fragment.waiting = true;
        // 600 ticks of 100 ms is about 60 seconds before a new code can be requested.
        fragment.secondsLeft = 600;
        (new Thread(new ForgetPwdCountdownRunnable(fragment))).start();
    }
}
