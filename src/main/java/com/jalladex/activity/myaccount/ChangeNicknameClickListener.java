/*
 * Submits the nickname typed into nicknameEdit through nicknameListener, passing type "2" and null
 * as the third argument. An empty field only shows a toast.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.R;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;

final class ChangeNicknameClickListener implements View.OnClickListener {
    final MyAccountChangeNickname nickname;

    ChangeNicknameClickListener(MyAccountChangeNickname myAccountChangeNickname) {
        this.nickname = myAccountChangeNickname;
    }

    @Override
    public final void onClick(View v) {
        // StringUtils.isEmpty decides emptiness, and the text is sent exactly as typed, with no
        // trimming here.
        if (StringUtils.isEmpty(this.nickname.nicknameEdit.getText().toString())) {
            ToastUtils.show(this.nickname, this.nickname.getString(R.string.tip_input_nickname));
        } else {
            this.nickname.nicknameListener.updateUserInfo("2", this.nickname.nicknameEdit.getText().toString(), null);
        }
    }
}
