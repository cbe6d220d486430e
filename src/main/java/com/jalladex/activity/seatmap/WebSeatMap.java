/*
 * Drives the web-based seat map. initWebView binds the activity's WebView, installs a view client
 * and enables JavaScript with an extended user agent. loadSeatMap then loads a URL and exposes a
 * JSNotify bridge under the name promo, so page actions come back onto this object's handler.
 * parseResponse turns a JSON reply into a result code, filling seatOrder on success or message and
 * errorCode on failure. initWebView must run first, because loadSeatMap uses the WebView it looks
 * up.
 */
package com.jalladex.activity.seatmap;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalladex.R;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.model.BankCard;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.OrderTickets;
import com.jalladex.model.PaymentRecord;
import com.jalladex.model.ShowSession;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebSeatMap {
    private String logTag = "WebSeatMap";
    private String defaultErrorText = "暂时有错误";
    /**
     * The handler is bound to the looper of the thread that constructs this object, and JSNotify
     * posts page actions to it.
     */
    Handler handler = new Handler();
    WebView webView;
    boolean isLoaded = false;

    /**
     * The new order is assigned before its fields are read, so after a JSONException it can hold a
     * partly filled order.
     */
    public OrderTickets seatOrder;
    /**
     * errorCode and message come from the reply on status 0, or are set to 001 and a no-data text
     * when a success reply has no data.
     */
    public String errorCode;
    public String message;
    String url;
    SeatMapActivity activity;

    public WebSeatMap() {
    }

    /**
     * Saving of passwords and form data is turned off, and zoom is allowed without on-screen
     * controls. The default user agent is extended with the app's version name.
     */
    protected final void initWebView(SeatMapActivity activity) {
        this.activity = activity;
        webView = (WebView) this.activity.findViewById(R.id.webview);
        LogUtil.logDebug(logTag, "initWebView");
        webView.setWebViewClient(new SeatMapWebViewClient(this));
        WebSettings s = webView.getSettings();
        s.setSavePassword(false);
        s.setSaveFormData(false);
        s.setJavaScriptEnabled(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(false);
        s.setCacheMode(WebSettings.LOAD_NORMAL);

        String defaultUserAgent = s.getUserAgentString();
        LogUtil.logError(logTag, "getUserAgentString:" + defaultUserAgent);
        String userAgent = defaultUserAgent + " Cinematix/" + AppTheme.versionName;
        s.setUserAgentString(userAgent);
    }

    /**
     * An empty URL hides the WebView and posts message 121 to the activity instead of loading
     * anything.
     */
    protected final void loadSeatMap(String url) {
        if (StringUtils.isEmpty(url)) {
            LogUtil.logError(logTag, "loadWebSeatMap  mWebView==null || url:" + url);
            webView.setVisibility(View.GONE);
            Message message = new Message();
            message.what = 121;
            this.activity.mainHandler.sendMessage(message);
        } else {
            webView.loadUrl(url);
            LogUtil.logError(logTag, "WebView->url:" + url);
            // Page scripts reach a new JSNotify bridge under the name promo on each load.
            webView.addJavascriptInterface(new JSNotify(this), "promo");
        }
    }

    /**
     * The page reloads only when the stored url field is non-empty; otherwise the call does
     * nothing.
     */
    protected final void reloadSeatMap() {
        if (StringUtils.isNotEmpty(url)) {
            loadSeatMap(url);
        }
    }

    /**
     * The method does nothing if initWebView has not run yet, because webView is null until then.
     */
    protected final void hideWebView() {
        if (this.webView != null) {
            LogUtil.logDebug(logTag, "setVisibility-->>GONE");
            this.webView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 1 when data was parsed into a new seatOrder. It returns 2 when data is missing or is
     * the text null, setting message and errorCode 001, and 3 on any JSON error.
     */
    private int parseSeatData(JSONObject obj) {
        OrderTickets info = null;
        try {
            if (obj.has("data") && !obj.getString("data").equalsIgnoreCase("null")) {
                String data = obj.getString("data");
                JSONObject dataObj = new JSONObject(data);
                info = new OrderTickets();
                seatOrder = info;
                info.coupons = new ArrayList<BankCard>();
                info.promotions = new ArrayList<PaymentRecord>();
                // service_price and lock_time are optional, defaulting to 0 and an empty string.
                // Every key read with getString is required, and a missing one ends parsing with
                // result 3.
                info.servicePrice = dataObj.optString("service_price", "0");
                LogUtil.logError(logTag, " service_price = "+info.servicePrice);

                info.lockTime = dataObj.optString("lock_time");
                info.orderNum = dataObj.getString("order_num");
                info.totalPrice = dataObj.getString("total_price");
                info.totalFee = dataObj.getString("total_fee");
                // The balance value is written into the shared LocationInfo.locType field rather
                // than into the order.
                LocationInfo.locType = dataObj.getString("balance");
                // Each of these flags is true only for the exact string 1.
                info.allowMember = dataObj.getString("allow_member").equals("1");
                info.memberOnly = dataObj.getString("is_member_only").equals("1");
                info.serverTime = StringUtils.parseTime(dataObj.getString("server_time"));
                info.orderCreateTime = StringUtils.parseTime(dataObj.getString("order_create_time"));

                JSONArray cards = dataObj.getJSONArray("bind_cards");
                JSONArray quans = dataObj.getJSONArray("bind_quans");
                JSONArray promos = dataObj.getJSONArray("promotion_list");
                BankCard card;
                JSONObject cardObj;
                PaymentRecord payRecord;
                // Only the first bound card is read: its card number, cinema name and level go
                // into a ShowSession's movieName, showId and status fields.
                if (cards.length() > 0) {
                    info.memberCard = new ShowSession();
                    cardObj = cards.getJSONObject(0);
                    info.memberCard.movieName = cardObj.getString("card_num");
                    info.memberCard.showId = cardObj.getString("cinema_name");
                    info.memberCard.status = cardObj.getString("card_level");
                }
                // Coupons map onto BankCard fields: the name to cardHolder, the validity to
                // bankName and the code to cardNo.
                for (int i = 0; i < quans.length(); i++) {
                    cardObj = quans.getJSONObject(i);
                    card = new BankCard();
                    card.cardHolder = cardObj.getString("quan_name");
                    card.bankName = cardObj.getString("valid_time");
                    card.cardNo = cardObj.getString("quan_code");
                    info.coupons.add(card);
                }
                // Promotions map onto PaymentRecord: name to amount, description to payTime, id to
                // orderNo, can_use equal to 1 to paid, reason to channel and bind_pay_type to
                // remark.
                for (int i = 0; i < promos.length(); i++) {
                    cardObj = promos.getJSONObject(i);
                    payRecord = new PaymentRecord();
                    payRecord.amount = cardObj.getString("promotion_name");
                    payRecord.payTime = cardObj.getString("promotion_desc");
                    payRecord.orderNo = cardObj.getString("promotion_id");
                    payRecord.paid = cardObj.getString("can_use").equals("1");
                    payRecord.channel = cardObj.getString("reason");
                    payRecord.remark = cardObj.getString("bind_pay_type");
                    info.promotions.add(payRecord);
                }
                info.seatInfo = (dataObj.getString("seat"));
                return 1;
            } else {
                message = "没有数据";
                errorCode = "001";
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 3;
        }
    }

    /**
     * Result codes match parseSeatData. Status 1 defers to it, status 0 gives 2 with msg and
     * errcode stored, and any other status or a JSON error leaves the default of 3.
     */
    final int parseResponse(String result) {
        int resultType = 3;

        try {
            LogUtil.logError(logTag + "->json", result);
            JSONObject json = new JSONObject(result);
            String status = json.getString("status");
            if (status.equalsIgnoreCase("1"))// 操作成功
            {
                resultType = parseSeatData(json);
            } else if (status.equalsIgnoreCase("0")) {
                message = json.getString("msg");
                errorCode = json.getString("errcode");
                if (StringUtils.isNotEmpty(errorCode)) {
                    // This error code clears the stored login: the session id, bound mobile and
                    // location fields in LocationInfo are reset, and the empty session id is
                    // passed to putString on the login preferences.
                    if (errorCode.equals("504524")) {
                        LocationInfo.poiId = "0";
                        LocationInfo.streetName = "0";
                        LocationInfo.districtName = "";
                        LocationInfo.sessionId = "";
                        LocationInfo.boundMobile = "";
                        LeyingTicketApp.getLoginPrefs().putString("SESSION_ID", LocationInfo.sessionId);
                    }
                }

                resultType = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultType;
    }

}
