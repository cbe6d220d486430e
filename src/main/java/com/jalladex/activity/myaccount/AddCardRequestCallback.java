/*
 * Handles the callbacks of a card-bind request for the add-card screen. onStart shows a progress
 * dialog, and every other callback hides it. A success, or a cache hit routed through onSuccess,
 * returns the entered card number to the caller and leaves the screen. An empty response shows the
 * server message and logs the error code, and one code also reveals the verification row.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.view.View;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CardBindRequest;

/**
 * 添加卡请求回调
 */
final class AddCardRequestCallback extends CardBindRequest {

    final MyAccountAddCard activity;

    AddCardRequestCallback(MyAccountAddCard myAccountAddCard, HandlerActiviy handlerActiviy) {
        super(handlerActiviy);
        activity = myAccountAddCard;
    }

    @Override
    public final void onCacheLoaded() {
        activity.hideProgressDialog();
        onSuccess();
    }

    @Override
    public final void onEmpty() {
        activity.hideProgressDialog();
        ToastUtils.showToast(activity, message);
        LogUtil.logError(super.tag, (new StringBuilder("jsonObj = ")).append(message).append(" jsonErrCode = ").append(super.errorCode).toString())
        ;
        // Only error code "32783" changes the form: it shows the verification layout and sets
        // verifyNeeded to "1". Any other code, or none, leaves the form as it is.
        if (StringUtils.isNotEmpty(super.errorCode)) {
            String errorCode = super.errorCode;
            if (errorCode.equals("32783")) {
				activity.verifyLayout.setVisibility(View.VISIBLE);
				activity.verifyNeeded = "1";
            }
        }
    }

    @Override
    public final void onError() {
        activity.hideProgressDialog();
        ToastUtils.showToast(activity, super.defaultTip);
    }

    @Override
    public final void onFallback() {
        activity.hideProgressDialog();
    }

    @Override
    public final void onStart() {
        activity.showProgressDialog("添加中...");
    }

    @Override
    public final void onSuccess() {
        activity.hideProgressDialog();
        ToastUtils.showToast(activity, "添加成功");
        // The text of hintEdit goes back under the "cardnum" extra with result code 2, and
        // onBackPressed then leaves the screen.
        String s = activity.hintEdit.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("cardnum", s);
        activity.setResult(2, intent);
        activity.onBackPressed();
    }
}
