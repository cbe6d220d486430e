/*
 * Starts payments in four modes and reports how they end. startPay runs an Alipay task on a worker
 * thread, opens WapPayViewActiviy for a result, or hands off to the UnionPay assistant. Outcomes
 * come back through sendPayResult, which posts to handler so PayHandler shows a dialog, or through
 * handleActivityResult, which the host activity must call with its own activity results.
 * Completion is signalled separately as message 88 on the activity's mainHandler.
 */
package com.jalladex.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalladex.activity.WapPayViewActiviy;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.RemindDialogs;
import com.jalladex.wxapi.WXPayEntryActivity;
import com.unionpay.UPPayAssistEx;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayHelper {
    /**
     * Mode string passed to UPPayAssistEx.startPay; it is separate from the payMode parameter of
     * startPay, which only selects the payment route.
     */
    private String payMode = "00";

    HandlerActiviy activity;

    /**
     * 支付结果 回调该Handler
     */
    public Handler handler = new PayHandler(this);

    /**
     * The handler field is created along with this object, so a PayHelper must be built on a
     * thread that has a Looper, normally the main thread, because a no-argument Handler binds to
     * the current thread's Looper.
     */
    public PayHelper(HandlerActiviy activity) {
        this.activity = activity;
    }

    /**
     * create the order info. 创建订单信息
     *
     * @param alipayParams 支付宝订单参数
     */
    public static String buildOrderParams(JSONObject alipayParams)
            throws JSONException {
        // 合作者身份ID
        String partner = alipayParams.getString("partner");
        // Each field is written as key="value" and joined with &. getString throws JSONException
        // if a key is absent, so all eight keys are required. Example: partner p1 and seller s1
        // give partner="p1"&seller="s1", and the rest is appended after that.
        String orderInfo = "partner=" + "\"" + partner + "\"";

        // 卖家支付宝账号
        String seller = alipayParams.getString("seller");
        orderInfo += "&seller=" + "\"" + seller + "\"";

        // 商户网站唯一订单号
        String out_trade_no = alipayParams.getString("out_trade_no");
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

        // 商品名称
        String subject = alipayParams.getString("subject");
        // subject, body and sign arrive URL-encoded and are decoded here, so a %20 in subject
        // becomes a space; the other values are inserted as given.
        orderInfo += "&subject=" + "\"" + URLDecoder.decode(subject) + "\"";

        // 商品详情
        String body = alipayParams.getString("body");
        orderInfo += "&body=" + "\"" + URLDecoder.decode(body) + "\"";

        // 商品金额
        String total_fee = alipayParams.getString("total_fee");
        orderInfo += "&total_fee=" + "\"" + total_fee + "\"";

        // 服务器异步通知页面路径
        String notify_url = alipayParams.getString("notify_url");
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";


        // 签名
        String sign = alipayParams.getString("sign");
        orderInfo += "&sign=" + "\"" + URLDecoder.decode(sign) + "\"";

        // 签名类型
        orderInfo += "&sign_type=\"RSA\"";

        LogUtil.logDebug("getAlipayPluginOrder", "aliPay_order:" + orderInfo);
        return orderInfo;
    }

    final void sendPayCompleted() {
        Message msg = new Message();
        msg.what = 88;
        activity.mainHandler.sendMessage(msg);
    }

    /**
     * what is 1 for success and 0 otherwise, the only two codes PayHandler acts on; the text
     * travels in obj.
     */
    final void sendPayResult(String msg, boolean paySucess) {
        Message resultMsg = new Message();
        if (paySucess) {
            resultMsg.what = 1;
        } else {
            resultMsg.what = 0;
        }
        resultMsg.obj = msg;
        this.handler.sendMessage(resultMsg);
    }

    /**
     * 处理各种 支付回调
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logDebug("PayT3d->onActivityResult", "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // A result code of 12344, or request code 12346 while WXPayEntryActivity.weiXinPayStatus
        // is 1, counts as finished and skips the UnionPay parsing below.
        if (12344 == resultCode || (12346 == requestCode && 1 == WXPayEntryActivity.weiXinPayStatus)) {
            this.sendPayCompleted();
            return;
        }

        final String UPPAY_RESULT = "pay_result";
        final String UPPAY_RESULT_SUCCESS = "success";
        final String UPPAY_RESULT_FAIL = "fail";
        final String UPPAY_RESULT_CANCEL = "cancel";
        // Only an intent whose extras contain pay_result goes on to be parsed; any other result, a
        // null intent included, ends here without a message.
        if (200 == resultCode && data != null && !data.hasExtra(UPPAY_RESULT)) {
            return;
        }
        if (data == null || data.getExtras() == null
                || !data.getExtras().containsKey(UPPAY_RESULT)) return;

        // A pay_result other than success, fail or cancel leaves the text empty but still sends a
        // failure result.
        String resultMsg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString(UPPAY_RESULT);
        if (str.equalsIgnoreCase(UPPAY_RESULT_SUCCESS)) {
            resultMsg = "支付成功！";
        } else if (str.equalsIgnoreCase(UPPAY_RESULT_FAIL)) {
            resultMsg = "支付失败！";
        } else if (str.equalsIgnoreCase(UPPAY_RESULT_CANCEL)) {
            resultMsg = "用户取消了支付";
        }
        this.sendPayResult(resultMsg, str.equalsIgnoreCase(UPPAY_RESULT_SUCCESS));
    }

    public final void startPay(String OrderType, String OrderNum, String payMode, String payPath, String payMoney) {
        LogUtil.logError("startPay", "orderInfo:" + payPath);
        // Routes by mode. alipaySecure runs the blocking PayTask on a new thread; alipayWap and
        // cmbchina open the same web view with request code 12344; unionPay calls the assistant.
        // Any other mode does nothing.
        if (payMode.equals("alipaySecure")) {
            Runnable payRunnable = new AlipayRunnable(this, payPath);
            new Thread(payRunnable).start();
        } else if (payMode.equals("alipayWap")) {
            Intent alipayWap = new Intent(activity, WapPayViewActiviy.class);
            alipayWap.putExtra("OrderType", OrderType);
            alipayWap.putExtra("OrderNum", OrderNum);
            alipayWap.putExtra("payPath", payPath);
            alipayWap.putExtra("PayMoney", payMoney);
            activity.startActivityForResult(alipayWap, 12344);
        } else if (payMode.equals("unionPay")) {
            int nRet = UPPayAssistEx.startPay(this.activity, null, null, payPath, this.payMode);
            // 银联支付控件不可用时提示安装
            if (nRet == 2 || nRet == -1) {
                final CommonRemindDialog dialog = RemindDialogs.show(this.activity)
                        .setTitle("完成购买需要安装银联支付控件，是否安装？");
                dialog.messageView.setOnClickListener(new UnionPayInstallListener(this, dialog));
            }
        } else if (payMode.equals("cmbchina")) {
            Intent alipayWap = new Intent(activity, WapPayViewActiviy.class);
            alipayWap.putExtra("OrderType", OrderType);
            alipayWap.putExtra("OrderNum", OrderNum);
            alipayWap.putExtra("payPath", payPath);
            alipayWap.putExtra("PayMoney", payMoney);
            activity.startActivityForResult(alipayWap, 12344);
        }
    }
}
