/*
 * Handles the callbacks of the request for a bind-card mobile code. Start shows a progress dialog
 * with a string resource. Success, and a cache hit routed through it, starts the activity's
 * countdown and shows the server message. An empty response shows that message and can hide the
 * verification row, while error and fallback only close the dialog.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.BindCardMobileCodeRequest;

/**
 * 获取验证码结果
 */
final class CardResultRequestCallback extends BindCardMobileCodeRequest {

    final com.jalladex.activity.myaccount.MyAccountAddCard activity;

    CardResultRequestCallback(MyAccountAddCard myAccountAddCard,
			HandlerActiviy addCardActivity) {
		super(addCardActivity);
		activity = myAccountAddCard;
	}

	@Override
    public final void onCacheLoaded() {
        onSuccess();
        activity.hideProgressDialog();
    }

    @Override
    public final void onEmpty() {
        activity.hideProgressDialog();
        ToastUtils.showToast(activity, message);
        LogUtil.logError(super.tag, (new StringBuilder("222jsonObj = ")).append(message).append(" jsonErrCode = ").append(super.errorCode).toString())
        ;
        // Only error code "32782" changes the form: it hides the verification layout and sets
        // verifyNeeded to "0", the reverse of what the add-card callback does for "32783".
        if (StringUtils.isNotEmpty(super.errorCode)) {
            String errorCode = super.errorCode;
            if (errorCode.equals("32782")) {
            	activity.verifyLayout.setVisibility(View.GONE);
            	activity.verifyNeeded = "0";
            }
        }
    }

    @Override
    public final void onError() {
        ToastUtils.showToast(activity, super.defaultTip);
        activity.hideProgressDialog();
    }

    @Override
    public final void onFallback() {
        activity.hideProgressDialog();
    }

    @Override
    public final void onStart() {
        activity.showProgressDialog(activity.getString(2131361858));
    }

    @Override
    public final void onSuccess() {
        // This callback starts the countdown only on success, so an empty or failed response
        // leaves the confirm text as it was.
        activity.initCountDown();
        activity.hideProgressDialog();
        ToastUtils.showToast(activity, message);
    }
}
