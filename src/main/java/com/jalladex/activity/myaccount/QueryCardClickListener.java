/*
 * Click handler that asks for a bind-card mobile code, using the card number typed in hintEdit and
 * the activity's cinemaId.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.utils.StringUtils;

/**
 * 获取验证码
 */
final class QueryCardClickListener implements View.OnClickListener {

    final com.jalladex.activity.myaccount.MyAccountAddCard activity;

	QueryCardClickListener(MyAccountAddCard paramMyAccountAddCard) {
		super();
		activity = paramMyAccountAddCard;
	}

	@Override
	public final void onClick(View paramView) {
        String str = activity.hintEdit.getText().toString();
        // An empty card number shows a message through the static showMessage and sends nothing.
        // cinemaId is not checked here.
        if (StringUtils.isEmpty(str)) {
            com.jalladex.activity.myaccount.MyAccountAddCard.showMessage(activity.getString(2131361878));
        } else
        {
            activity.verifyLoader.requestBindCardMobileCode(str, activity.cinemaId);
        }
	}
}
