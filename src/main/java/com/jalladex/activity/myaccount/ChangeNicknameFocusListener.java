/*
 * Clears the hint of the nickname field on every focus change, whether the field gains or loses
 * focus.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

final class ChangeNicknameFocusListener implements View.OnFocusChangeListener {
    final MyAccountChangeNickname nickname;

    ChangeNicknameFocusListener(MyAccountChangeNickname myAccountChangeNickname) {
        this.nickname = myAccountChangeNickname;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.nickname.nicknameEdit.setHint("");
    }
}
