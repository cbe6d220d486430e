/*
 * Lets the user enter an amount and pick a payment channel to top up either a membership card or
 * the wallet, as chosen by the CardRecharge extra. onCreate reads the card number and minimum
 * amount from the intent and hides each channel button whose code is absent from
 * AppTheme.cachedOrders. Each channel button calls startRecharge, which validates the amount and
 * hands it to the card or wallet order request. A finished WeChat payment is detected in onResume
 * and turned into message 88, which opens MyAccountRechargeResult and closes this screen. Result
 * code 5 from a child screen also closes it.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.PayHelper;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.request.CardRechargeOrderRequest;
import com.jalladex.utils.request.WalletRechargeOrderRequest;
import com.jalladex.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 我的账户 -- 充值
 * 
 */
public class MyAccountRecharge extends HandlerActiviy implements View.OnClickListener {
    IWXAPI wxApi;

    /**
     * Minimum whole amount for card top-ups. onCreate replaces a value of 0 with 1.
     */
    private int lowestRecharge = 0;
    // 是否为会员卡充值
    private boolean cardRecharge;
    /**
     * Overwritten in onCreate by the card_num extra, so this default only holds before onCreate
     * runs.
     */
    private String cardNum = "0000000000001";
    private EditText amountInput;
    String orderNum;
    PayHelper paymentHelper;

    /**
     * Order-request callbacks bound to this activity. startRecharge picks one according to
     * cardRecharge.
     */
    public CardRechargeOrderRequest cardRechargeCallback = new RechargePaymentTask(this, this);
    public WalletRechargeOrderRequest walletRechargeCallback = new RechargePaymentAltTask(this,
            this);

    private TextView titleView;

    /**
     * 根据支付类型生成订单。
     * 
     * @param defaultPayment
     */
    private void startRecharge(String defaultPayment) {
        // A card top-up needs a whole amount of at least lowestRecharge. With a minimum of 10,
        // input "15" creates an order, while "5" shows both toasts, the minimum first.
        if (cardRecharge) {
            if (!StringUtils.isBlank(amountInput.getText().toString())
                    && (StringUtils.parseInt(amountInput.getText().toString())) >= lowestRecharge) {
                StatService.onEvent(this, "LYCenterCardRecharge", "LYCenterCardRecharge");
                cardRechargeCallback.createCardRechargeOrder(cardNum,
                        StringUtils.parseInt(amountInput.getText().toString()) + "", defaultPayment);
            } else {
                ToastUtil.showToast("最低充值金额为" + lowestRecharge + "元");
                ToastUtil.showToast("充值金额不符合要求，请重新输入！");
            }
        } else {
            // A wallet top-up only needs a non-zero amount, checked as a double, but the amount it
            // sends is the integer parse of the same text.
            if (!StringUtils.isBlank(amountInput.getText().toString())
                    && StringUtils.parseDouble(amountInput.getText().toString()) != 0) {
                StatService.onEvent(this, "LYCenterWalletRecharge", "LYCenterWalletRecharge");
                walletRechargeCallback.createWalletRechargeOrder(
                        StringUtils.parseInt(amountInput.getText().toString()) + "", defaultPayment);
            } else {
                ToastUtil.showToast("充值金额不符合要求，请重新输入！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.logDebug(TAG, v.getId() + "");
        // Each payment button passes its channel code, and these codes must match the ones checked
        // against cachedOrders in onCreate.
        switch (v.getId()) {
            case R.id.header_back_btn:
                MyAccountRecharge.this.finish();
                break;

            case R.id.alipay_secure_btn:
                startRecharge("alipaySecure");
                break;

            case R.id.unionpay_btn:
                startRecharge("unionPay");
                break;

            case R.id.alipay_wap_btn:
                startRecharge("alipayWap");
                break;

            case R.id.cmb_pay_btn:
                startRecharge("cmbchina");
                break;

            case R.id.wei_xin_btn:
                startRecharge("weiXin");
                break;
        }
    }

    /**
     * Returns true when the code of any cached channel entry equals the given one, and scans the
     * whole list even after a match. Callers must first check AppTheme.cachedOrders for null, as
     * onCreate does.
     */
    private static boolean isPayChannelAvailable(String channel) {
        boolean availability = false;
        for (int i = 0; i < AppTheme.cachedOrders.size(); i++) {
            if (channel.equals(AppTheme.cachedOrders.get(i).code)) {
                availability = true;
            }
        }
        return availability;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_account_recharge_main);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        cardRecharge = getIntent().getBooleanExtra("CardRecharge", false);
        cardNum = getIntent().getStringExtra("card_num");
        // The extra arrives as a double and is truncated, so 9.9 becomes 9. A missing extra, or
        // any value from 0 up to but not including 1, truncates to 0 and is raised to 1 below.
        lowestRecharge = (int) getIntent().getDoubleExtra("lowest_recharge", 0);
        if (lowestRecharge == 0) {
            lowestRecharge = 1;
        }
        titleView = (TextView) findViewById(R.id.header_title_text);
        amountInput = (EditText) findViewById(R.id.recharge_value_edit);
        paymentHelper = new PayHelper(this);
        // When no channel list has been cached, all five payment buttons stay visible.
        if (AppTheme.cachedOrders != null) {
            if (!isPayChannelAvailable("alipaySecure")) {
                RelativeLayout payButton = (RelativeLayout) findViewById(R.id.alipay_secure_btn);
                payButton.setVisibility(View.GONE);
            }
            if (!isPayChannelAvailable("alipayWap")) {
                RelativeLayout payButton = (RelativeLayout) findViewById(R.id.alipay_wap_btn);
                payButton.setVisibility(View.GONE);
            }
            if (!isPayChannelAvailable("cmbchina")) {
                RelativeLayout payButton = (RelativeLayout) findViewById(R.id.cmb_pay_btn);
                payButton.setVisibility(View.GONE);
            }
            if (!isPayChannelAvailable("unionPay")) {
                RelativeLayout payButton = (RelativeLayout) findViewById(R.id.unionpay_btn);
                payButton.setVisibility(View.GONE);
            }
            if (!isPayChannelAvailable("weiXin")) {
                RelativeLayout payButton = (RelativeLayout) findViewById(R.id.wei_xin_btn);
                payButton.setVisibility(View.GONE);
            }
        }
        // Both branches set the same hint and differ only in the title text.
        if (cardRecharge) {
            amountInput.setHint("最低充值金额为" + lowestRecharge + "元");
            showMessageText("会员卡充值");
        } else {
            amountInput.setHint("最低充值金额为" + lowestRecharge + "元");
            showMessageText("钱包充值");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Payment results go to PayHelper first. Result code 5, which MyAccountRechargeResult sets
        // once shouldSetResult is on, then closes this screen as well.
        paymentHelper.handleActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 5:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMessage(Message msg) {
        int what = msg.what;
        switch (what) {
        // Message 88 marks a finished payment. Card top-ups also raise AppConfig.refreshCardList
        // before the result screen opens.
        case 88:
            Intent intent = new Intent(this, MyAccountRechargeResult.class);
            String accountName;
            if (cardRecharge) {
                accountName = "会员卡充值";
                AppConfig.refreshCardList = true;
            } else {
                accountName = "乐影网充值";
            }
            intent.putExtra("accountName", accountName);
            intent.putExtra("orderNum", orderNum);
            // The amount is read back from the input field, so it reflects the text at the moment
            // the message is handled.
            intent.putExtra("money", (StringUtils.parseInt(amountInput.getText().toString())) + "");
            startActivityForResult(intent, 1);
            MyAccountRecharge.this.finish();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // weiXinPayStatus is a static flag shared with WXPayEntryActivity. It is reset to 0 after
        // posting, so one payment opens the result screen only once.
        if (WXPayEntryActivity.weiXinPayStatus == 1) {
            Message msg = new Message();
            msg.what = 88;
            mainHandler.sendMessage(msg);
            WXPayEntryActivity.weiXinPayStatus = 0;
        }
    }
}
