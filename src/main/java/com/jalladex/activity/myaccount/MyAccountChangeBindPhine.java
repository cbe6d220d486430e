/*
 * Shows the bound mobile number with its middle digits masked and sets up the screen for changing
 * it: one button's listener asks for a verification code, the other submits. startCountdown sets
 * both countdown flags and a count of 600, changes the code button's background and runs
 * CountdownRunnable on a new thread. CountdownHandler holds this activity for messages. Both
 * request callbacks are fields, each built with this activity as both arguments.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.BindPhoneRequest;
import com.jalladex.utils.request.SendMobileCodeRequest;

public class MyAccountChangeBindPhine extends HandlerActiviy implements View.OnClickListener {
    private Button nextButton;
    private TextView phoneText;
    EditText phoneEdit;
    Button confirmButton;
    Animation shakeAnimation;
    /**
     * Both flags start false and only startCountdown sets them here; as package-private fields
     * they are reachable from the helper classes in this package that are given this activity.
     */
    boolean isCountingDown = false; //是否进行倒计时
    boolean isTimerRunning = false; //倒计时是否执行
    int countdownSeconds = 0;   //倒计时时间
    public Handler handler = new CountdownHandler(this);
    SendMobileCodeRequest phoneChangeListener = new ChangeBindPhineCallback(
            this, this);
    BindPhoneRequest codeListener = new ChangeBindPhineNextCallback(this,
            this);

    /**
     * Toasts first, then shakes the view; the parameter order (message, view) is the reverse of
     * showWarning in the password screen.
     */
    void showWarning(String message, View view) {
        ToastUtils.show(this, message);
        view.startAnimation(shakeAnimation);
    }

    // 开始倒计时，由后台线程驱动
    void startCountdown() {
        isCountingDown = true;
        isTimerRunning = true;
        countdownSeconds = 600;
        confirmButton.setBackgroundResource(R.drawable.me_modify_get_code_bg);
        // The runnable runs off the UI thread, so any view change it makes has to go through a
        // Handler such as the handler field.
        new Thread(new CountdownRunnable(this)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1); only that result code closes
        // this screen as well.
        if (resultCode == 1) {
            this.finish();
        }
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
        setContentView(R.layout.myaccount_changebindphine);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_shake);
        phoneText = (TextView) findViewById(R.id.buy_ticket_phone_text);
        phoneEdit = (EditText) findViewById(R.id.buy_ticket_phone_et);
        confirmButton = (Button) findViewById(R.id.buy_ticket_query);
        nextButton = (Button) findViewById(R.id.buy_ticket_quick_get);
        String x = LocationInfo.boundMobile;
        // Masks characters 4 to 7 when the value is longer than 10 characters, so "12345678901"
        // becomes "123****8901"; shorter or empty values are shown unchanged.
        if (StringUtils.isNotEmpty(x) && x.length() > 10) {
            x = x.substring(0, 3)+"****"+x.substring(7,x.length());
        }
        phoneText.setText(x);
        confirmButton.setOnClickListener(new ChangeBindPhineSendCodeListener(this));
        nextButton.setOnClickListener(new ChangeBindPhineSubmitListener(this));
        showMessageText("更换绑定手机号");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
