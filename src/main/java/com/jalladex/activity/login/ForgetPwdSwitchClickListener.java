/*
 * Click handler that leaves the forgot-password screen by replacing the fragmentContainer content
 * with the host activity's loginFragment. It uses forward animations for entering and leaving, and
 * backward ones for popping.
 */
package com.jalladex.activity.login;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalladex.R;

final class ForgetPwdSwitchClickListener implements View.OnClickListener {
    final UserForgetPwdFragment fragment;

    ForgetPwdSwitchClickListener(UserForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentManager fm = fragment.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.forward_in, R.anim.forward_out, R.anim.backward_in, R.anim.backward_out);
        // No back-stack entry is added, so the login fragment simply becomes current.
        ft.replace(R.id.fragmentContainer, fragment.activity.loginFragment).commit();
    }
}
