/*
 * Validates the add-card form and starts the bind request. Checks run in a fixed order, and the
 * first failure shows a toast or message and stops: cinema chosen, then card number, then
 * password, then a code when the activity says verification is needed. The request goes through
 * activity.cinemaLoader with cinema id, card number, password and movie id, plus the code or an
 * empty string.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CardBindRequest;

/**
 * 添加卡，点击确定
 */
final class SubmitCardClickListener implements View.OnClickListener {

    final com.jalladex.activity.myaccount.MyAccountAddCard activity;

    SubmitCardClickListener(MyAccountAddCard myAccountAddCard) {
        super();
        activity = myAccountAddCard;
    }

	@Override
	public final void onClick(View v) {
        // A cinema label still reading "请选择" means no cinema has been picked.
        if (activity.cinemaText.getText().equals("请选择")) {
            ToastUtils.showToast(activity, activity.getString(2131361877));
            return;
        }
        if (StringUtils.isEmpty(activity.hintEdit.getText().toString())) {
            ToastUtils.showToast(activity, activity.getString(2131361878));
            return;
        }
        if (StringUtils.isEmpty(activity.passwordEdit.getText().toString())) {
            ToastUtils.showToast(activity, activity.getString(2131361879));
        } else if (activity.isVerifyNeeded()) {
            String s = activity.cardNumberEdit.getText().toString();
            if (StringUtils.isEmpty(s)) {
            	com.jalladex.activity.myaccount.MyAccountAddCard.showMessage(activity.getString(2131362057));
            	return;
            } else {
            	CardBindRequest cardBindRequest = activity.cinemaLoader;
            	String cinemaId = activity.cinemaId;
            	String str = activity.hintEdit.getText().toString();
            	String str2 = activity.passwordEdit.getText().toString();
            	String str3 = activity.movieId;
        		String str4 = activity.brandCode;
            	// The fifth argument is the text of cardNumberEdit checked just above.
            	cardBindRequest.bindCard(cinemaId, str, str2, str3, s);
            	return;
            } 
        } else {
            CardBindRequest cardBindRequest = activity.cinemaLoader;
            String cinemaId = activity.cinemaId;
            String str = activity.hintEdit.getText().toString();
            String str2 = activity.passwordEdit.getText().toString();
            String str3 = activity.movieId;
        	String str4 = activity.brandCode;
        	cardBindRequest.bindCard(cinemaId, str, str2, str3, "");
        } 
	}

}
