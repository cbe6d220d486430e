/*
 * Handles the outcome of the password-reset request sent from UserForgetPwdFragment. A progress
 * dialog is shown on start and hidden by each of the other callbacks. Empty and error outcomes
 * toast the request's message or defaultTip. Success toasts a confirmation and swaps the container
 * back to the host activity's login fragment.
 */
package com.jalladex.activity.login;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.ForgetPasswordRequest;

final class ForgetPwdResetCallback extends ForgetPasswordRequest {
    final UserForgetPwdFragment fragment;

    ForgetPwdResetCallback(UserForgetPwdFragment fragment, HandlerActiviy handleractiviy) {
        super(handleractiviy);
        this.fragment = fragment;
    }

    @Override
    public final void onCacheLoaded() {
        // A cached result takes the success path, so it leads to the same screen transition as a
        // fresh response.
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
        fragment.activity.hideProgressDialog();
        // defaultTip and message are fields of the request base class, filled before these
        // callbacks run.
        ToastUtils.show(fragment.activity, defaultTip);
    }

    @Override
    public final void onFallback() {
        fragment.activity.hideProgressDialog();
    }

    @Override
    public final void onStart() {
        fragment.activity.showProgressDialog("加载中...");
    }

    @Override
    public final void onSuccess() {
        fragment.activity.hideProgressDialog();
        ToastUtils.show(fragment.activity, fragment.activity.getString(R.string.operate_succeed));
        FragmentManager fm = fragment.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.forward_in, R.anim.forward_out, R.anim.backward_in, R.anim.backward_out);
        // There is no addToBackStack here, so pressing back from the login screen does not bring
        // the reset screen back.
        ft.replace(R.id.fragmentContainer, fragment.activity.loginFragment).commit();
    }
}
