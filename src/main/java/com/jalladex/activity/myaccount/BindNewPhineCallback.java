/*
 * Handles the reply to a phone-binding request sent from MyAccountBindNewPhine. A progress dialog
 * opens on start, and each outcome callback closes it. On success the code may store the new
 * number and then shows a reminder dialog. Errors show defaultTip as a toast, and empty responses
 * show the server message.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.BindPhoneRequest;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.RemindDialogs;

final class BindNewPhineCallback extends BindPhoneRequest {
    final MyAccountBindNewPhine phine;

    BindNewPhineCallback(MyAccountBindNewPhine myAccountBindNewPhine, HandlerActiviy baseActivity) {
        super(baseActivity);
        this.phine = myAccountBindNewPhine;
    }

    @Override
    public final void onStart() {
        this.phine.showProgressDialog("加载中...");
    }

    @Override
    public final void onSuccess() {
        this.phine.hideProgressDialog();
        // Only when type is "1" is the returned mobile copied into LocationInfo.boundMobile; other
        // types leave it unchanged.
        if (this.type.equals("1")) {
            LocationInfo.boundMobile = this.mobile;
        }
        CommonRemindDialog remindDialog = RemindDialogs.show(this.phine).setTitleAndMessage(this.phine.getString(R.string.action_change_bind_phine), "我知道了");
        // Back presses and outside touches cannot close this dialog. Only the message-view click
        // set next can close it, and that click also ends the screen.
        remindDialog.setCancelable(false);
        remindDialog.messageView.setOnClickListener(new DialogDismissListener(this, remindDialog));
    }

    @Override
    public final void onError() {
        this.phine.hideProgressDialog();
        ToastUtils.show(this.phine, this.defaultTip);
    }

    @Override
    public final void onEmpty() {
        this.phine.hideProgressDialog();
        ToastUtils.show(this.phine, this.message);
    }

    @Override
    public final void onFallback() {
        this.phine.hideProgressDialog();
    }
}
