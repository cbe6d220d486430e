/*
 * Submits the phone binding once both fields pass their checks. The phone must be a valid mobile
 * number and the code must be non-empty, and each failure shows an error on its own field. The
 * request goes through codeLoader.bindPhone with the phone, a type string and the code.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.utils.PhoneNumberUtil;
import com.jalladex.utils.StringUtils;

/**
 * 校验手机号和验证码后提交
 */
final class VerifyCodeClickListener implements View.OnClickListener {
    final com.jalladex.activity.myaccount.MyAccountBindNewPhine activity;
    VerifyCodeClickListener(MyAccountBindNewPhine myAccountBindNewPhine) {
        super();
        activity = myAccountBindNewPhine;
    }

    @Override
    public final void onClick(View v) {
        if (!PhoneNumberUtil.isMobileNumber(activity.phoneEdit.getText().toString()))
            activity.showError(activity.getString(2131361801), activity.phoneEdit);
        else
        if (StringUtils.isEmpty(activity.codeEdit.getText().toString()))
            activity.showError(activity.getString(2131361802), activity.codeEdit);
        else
        if (activity.changeBind)
            activity.codeLoader.bindPhone(activity.phoneEdit.getText().toString(), "3", activity.codeEdit.getText().toString());
        else
            activity.codeLoader.bindPhone(activity.phoneEdit.getText().toString(), "1", activity.codeEdit.getText().toString());
    }
}
