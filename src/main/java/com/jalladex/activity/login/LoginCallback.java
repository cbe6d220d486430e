/*
 * Handles password-login results for UserLoginFragment. Start shows a progress dialog, and each
 * other callback hides it. An empty result may carry codeUrl, which reveals the captcha row and
 * loads its image; without it the row is hidden again. Success closes the screen through the
 * activity's back press and clears two static flags.
 */
package com.jalladex.activity.login;

import android.view.View;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.PasswordLoginRequest;
import com.b.a.b.f_2;

final class LoginCallback extends PasswordLoginRequest {
    final UserLoginFragment fragment;

    LoginCallback(UserLoginFragment userloginfragment, HandlerActiviy handleractiviy) {
        super(handleractiviy);
        fragment = userloginfragment;
    }

    @Override
    public final void onCacheLoaded() {
        fragment.activity.hideProgressDialog();
        // A cached result is handled the same way as a fresh success.
        onSuccess();
    }

    @Override
    public final void onEmpty() {
        // Showing the captcha row here also makes LoginButtonClickListener require captcha input
        // on the next attempt.
        if(StringUtils.isNotEmpty(codeUrl)) {
            fragment.captchaLayout.setVisibility(View.VISIBLE);
            f_2.a().a(codeUrl, fragment.captchaImage);
        } else {
            fragment.captchaLayout.setVisibility(View.GONE);
        }
        fragment.activity.hideProgressDialog();
        ToastUtils.show(fragment.activity, message);
    }

    @Override
    public final void onError() {
        fragment.activity.hideProgressDialog();
        ToastUtils.show(fragment.activity, defaultTip);
    }

    @Override
    public final void onFallback() {
        fragment.activity.hideProgressDialog();
        ToastUtils.show(fragment.activity, message);
    }

    @Override
    public final void onStart() {
        fragment.activity.showProgressDialog("登录中...");
    }

    @Override
    public final void onSuccess() {
        fragment.activity.hideProgressDialog();
        ToastUtils.show(fragment.activity, "登录成功");
        fragment.activity.onBackPressed();
        // Both statics are reset to false, so later screens start from that state after a
        // successful login.
        UserLoginFragment.thirdPartyLogin = false;
        MyAccountLoginLeying.isRunning = false;
    }
}
