/*
 * Shows the outcome of a card or wallet top-up: the account name, the amount, and a status line
 * with an optional check button. When launched with accountDetails it shows success or failure
 * straight from the orderStatus extra. Otherwise it asks OrderResultRequest for the order's result
 * and shows the processing state, and the package-visible show*State methods switch the display.
 * Leaving through back or the header button reports result code 5 only after requestResultOnFinish
 * has set shouldSetResult, which lets the recharge screen close too.
 */
package com.jalladex.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.OrderResultRequest;

public class MyAccountRechargeResult extends HandlerActiviy implements View.OnClickListener {
    private TextView statusText;
    TextView accountNameView;
    private TextView moneyView;
    private TextView cardNumView;
    private Button actionButton;
    private ImageView statusIcon;

    String accountName;
    private String cardNum;
    private String money;
    private String orderNum;
    private String orderStatus;
    public String rechargeType;
    /**
     * Set only through requestResultOnFinish and false by default, so finishing normally sets no
     * result.
     */
    boolean shouldSetResult;
    private boolean accountDetails = false;

    OrderResultRequest orderQueryCallback = new RechargeResultTask(this, this);
    
    /**
     * Result code 5 is the value that MyAccountRecharge.onActivityResult treats as a signal to
     * finish.
     */
    private void finishWithResult() {
        if (shouldSetResult) {
            setResult(5);
        }
        finish();
    }

    /**
     * Static helper that opens the inherited service dialog on the given screen for a number,
     * passing false as the second argument.
     */
    static void callHotline(MyAccountRechargeResult result, String number) {
        result.showServiceDialog(number, false);
    }

    /**
     * Processing is the only state that keeps the check button visible and relabels it.
     */
    final void showProcessingState() {
        statusText.setText(getString(R.string.recharge_processing_msg));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.recharge_processing_check));
    }

    final void showFailureState() {
        statusText.setText(getString(R.string.recharge_failed_msg));
        actionButton.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
    }

    final void showSuccessState() {
        statusText.setText(getString(R.string.recharge_success_msg));
        actionButton.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
    }

    // Makes finishing this screen report result code 5 to the caller
    static boolean requestResultOnFinish(MyAccountRechargeResult result) {
        result.shouldSetResult = true;
        return true;
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_back_btn:
            finishWithResult();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_account_recharge_result);
        showMessageText("钱包充值详情");
        if (getIntent().hasExtra("accountDetails")) {
            accountDetails = getIntent().getBooleanExtra("accountDetails", false);
        }
        if (getIntent().hasExtra("accountName")) {
            accountName = getIntent().getStringExtra("accountName");
        }
        if(getIntent().hasExtra("cardNum")) {
            cardNum = getIntent().getStringExtra("cardNum");
        }
        if (getIntent().hasExtra("orderNum")) {
            orderNum = getIntent().getStringExtra("orderNum");
        }
        if (getIntent().hasExtra("money")) {
            money = getIntent().getStringExtra("money");
        }
        LogUtil.logError("money", money + "");
        if (getIntent().hasExtra("orderStatus")) {
            orderStatus = getIntent().getStringExtra("orderStatus");
        }
        // accountName must be present here. The card name selects card_recharge, and any other
        // name is replaced by the bound mobile or a LocationInfo fallback when one is non-empty.
        if (accountName.equals("会员卡充值")) {
            rechargeType = "card_recharge";
            showMessageText("会员卡充值详情");
        } else {
            // Whether the login screen is running decides if cityName is tried between the bound
            // mobile and targetAddress.
            if (MyAccountLoginLeying.isRunning) {
                if (StringUtils.isNotEmpty(LocationInfo.boundMobile)) {
                    accountName = LocationInfo.boundMobile;
                } else if (StringUtils.isNotEmpty(LocationInfo.targetAddress)) {
                    accountName = LocationInfo.targetAddress;
                }
            } else {
                if (StringUtils.isNotEmpty(LocationInfo.boundMobile)) {
                    accountName = LocationInfo.boundMobile;
                } else if (StringUtils.isNotEmpty(LocationInfo.cityName)) {
                    accountName = LocationInfo.cityName;
                } else if (StringUtils.isNotEmpty(LocationInfo.targetAddress)) {
                    accountName = LocationInfo.targetAddress;
                }
            }
            rechargeType = "wallet_recharge";
        }
        statusText = (TextView) findViewById(R.id.recharge_result_text);
        statusIcon = (ImageView) findViewById(R.id.icon);
        accountNameView = (TextView) findViewById(R.id.account_name_edit);
        moneyView = (TextView) findViewById(R.id.recharge_amount_edit);
        actionButton = (Button) findViewById(R.id.check_result_btn);
        actionButton.setOnClickListener(new RechargeResultCloseListener(this));
        cardNumView = (TextView) findViewById(R.id.card_num_text);
        // A 10-character value is split into groups of 3, 3 and 4, so "ABCDEFGHIJ" shows as "ABC
        // DEF GHIJ". Any other length is shown as is.
        if (AppTheme.themeName.length() == 10) {
            String name1 = AppTheme.themeName.substring(0, 3);
            String name2 = AppTheme.themeName.substring(3, 6);
            String name3 = AppTheme.themeName.substring(6, 10);
            cardNumView.setText(name1 + " " + name2 + " " + name3);
        } else {
            cardNumView.setText(AppTheme.themeName);
        }
        cardNumView.setOnClickListener(new RechargeResultActionListener(this));
        // Details mode replaces the name with the card number and needs orderStatus: "1" means
        // success and anything else means failure.
        if (accountDetails) {
            showMessageText("会员卡充值详情");
            accountName = cardNum;
            if (orderStatus.equals("1")) {
                showSuccessState();
            } else {
                showFailureState();
            }
        } else {
            // Sends the order number and recharge type with an empty third argument, then shows
            // the processing state.
            orderQueryCallback.queryOrderResult(orderNum, rechargeType, "");
            showProcessingState();
        }
        // Set last so that both the details-mode card number and the LocationInfo fallback reach
        // the view.
        accountNameView.setText(accountName);
        moneyView.setText(money + "元");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
