/*
 * Password-change screen with an old, a new and a confirm field and a submit button. The button's
 * ChangeLeyingPwClickListener receives this activity, and a ChangePasswordRequest callback field
 * is built from it. showWarning marks bad input with a shake animation and a toast.
 */
package com.jalladex.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.ChangePasswordRequest;

public class MyAccountChangeLeyingPW extends HandlerActiviy implements
View.OnClickListener {

    /**
     * Package-private, so the listener and callback classes in this package that hold this
     * activity can reach the three fields.
     */
    EditText oldPwdEdit;
    EditText newPwdEdit;
    EditText confirmPwdEdit;
    private Button submitButton;
    Animation shakeAnimation;

    ChangePasswordRequest passwordListener = new ChangeLeyingPwCallback(this,
            this);

    /**
     * Shakes first, then toasts. shakeAnimation is loaded in onCreate, so a call before onCreate
     * would pass null to startAnimation.
     */
    void showWarning(View view, String message) {
        view.startAnimation(shakeAnimation);
        ToastUtils.show(this, message);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        LogUtil.logDebug(TAG, v.getId() + "");
        switch (v.getId()) {
        case R.id.left_button:
            this.finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccount_changeleyingpw);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_shake);
        oldPwdEdit = (EditText) findViewById(R.id.myaccount_changeleyingpw_old_pw);
        newPwdEdit = (EditText) findViewById(R.id.myaccount_changeleyingpw_pw1);
        confirmPwdEdit = (EditText) findViewById(R.id.myaccount_changeleyingpw_pw2);
        // The submit button uses the buy_ticket_quick_get id, the same id the bind-phone and
        // nickname layouts use for their action button.
        submitButton = (Button) findViewById(R.id.buy_ticket_quick_get);
        submitButton.setOnClickListener(new ChangeLeyingPwClickListener(this));

        showMessageText("修改密码");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
