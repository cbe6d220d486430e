/*
 * Handles the nickname update sent from MyAccountChangeNickname. A progress dialog shows on start,
 * and each outcome hides it. On success the text in nicknameEdit is stored in
 * LocationInfo.targetAddress and the screen closes. A cached response takes the same success path.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.UpdateUserInfoRequest;

final class ChangeNicknameCallback extends UpdateUserInfoRequest {
    final MyAccountChangeNickname nickname;

    ChangeNicknameCallback(MyAccountChangeNickname myAccountChangeNickname, HandlerActiviy baseActivity) {
        super(baseActivity);
        this.nickname = myAccountChangeNickname;
    }

    @Override
    public final void onStart() {
        this.nickname.showProgressDialog("玩命修改中");
    }

    @Override
    public final void onSuccess() {
        this.nickname.hideProgressDialog();
        ToastUtils.show(this.nickname, this.nickname.getString(R.string.tip_change_nickname_done));
        // The value is read from the edit field when the response arrives, not taken from the
        // request.
        LocationInfo.targetAddress = this.nickname.nicknameEdit.getText().toString();
        this.nickname.finish();
    }

    @Override
    public final void onError() {
        this.nickname.hideProgressDialog();
        ToastUtils.show(this.nickname, this.defaultTip);
    }

    @Override
    public final void onEmpty() {
        this.nickname.hideProgressDialog();
        ToastUtils.show(this.nickname, this.message);
    }

    @Override
    public final void onCacheLoaded() {
        this.nickname.hideProgressDialog();
        onSuccess();
    }

    @Override
    public final void onFallback() {
        this.nickname.hideProgressDialog();
    }
}
