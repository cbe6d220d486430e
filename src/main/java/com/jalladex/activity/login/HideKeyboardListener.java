/*
 * Click listener that hides the soft keyboard on the login screen, using the window token of the
 * owner's fragmentContainer view to pick the window.
 */
package com.jalladex.activity.login;

import android.view.View;

import com.jalladex.utils.KeyboardUtil;

final class HideKeyboardListener implements View.OnClickListener {
    final MyAccountLoginLeying owner;

    HideKeyboardListener(MyAccountLoginLeying owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        KeyboardUtil.hideKeyboard(this.owner, this.owner.fragmentContainer.getWindowToken());
    }
}
