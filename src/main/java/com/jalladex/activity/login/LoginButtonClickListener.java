/*
 * Validates the login form and submits it. The soft keyboard is hidden for all three inputs first.
 * Then account, password and, only when the captcha row is visible, captcha are checked in that
 * order. The first empty field is shaken with a prompt toast; if none is empty,
 * loginCallback.login gets the password through FormatUtils.encode.
 */
package com.jalladex.activity.login;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalladex.utils.FormatUtils;
import com.jalladex.utils.ToastUtils;

final class LoginButtonClickListener implements View.OnClickListener {
    final UserLoginFragment fragment;

    LoginButtonClickListener(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager inputmanager = (InputMethodManager)fragment.activity.getSystemService("input_method");
        inputmanager.hideSoftInputFromWindow(fragment.passwordInput.getWindowToken(), 0);
        inputmanager.hideSoftInputFromWindow(fragment.accountInput.getWindowToken(), 0);
        inputmanager.hideSoftInputFromWindow(fragment.captchaInput.getWindowToken(), 0);
        // Trimming makes whitespace-only input count as empty, but the values passed to login are
        // the untrimmed text.
        if(fragment.accountInput.getText().toString().trim().length() == 0) {
            fragment.accountInput.startAnimation(fragment.shakeAnimation);
            ToastUtils.show(fragment.activity, "请输入账号");
        } else
        if(fragment.passwordInput.getText().toString().trim().length() == 0) {
            fragment.passwordInput.startAnimation(fragment.shakeAnimation);
            ToastUtils.show(fragment.activity, "请输入密码");
        } else
        if(fragment.captchaLayout.getVisibility() == 0 && fragment.captchaInput.getText().toString().trim().length() == 0) {
            fragment.captchaInput.startAnimation(fragment.shakeAnimation);
            ToastUtils.show(fragment.activity, "请输入验证码");
        } else {
            fragment.loginCallback.login(fragment.accountInput.getText().toString(), FormatUtils.encode(fragment.passwordInput.getText().toString()), fragment.captchaInput.getText().toString());
        }
    }
}
