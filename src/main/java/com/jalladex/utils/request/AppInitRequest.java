/*
 * Sends the app start-up request and spreads the reply across shared static state. requestInit
 * clears the three static flags and three timestamps, then sends pver, network and a cid read from
 * the SHARE_DEVICEID preference to /app/init. parseData fills user fields on LocationInfo, update
 * flags on AppConfig, and payment channels, cache intervals and the service phone on AppTheme. It
 * also writes the session id and splash URL into the login preferences. The *Updated flags are
 * only ever set to true in parseData, so requestInit must run before each parse or a flag raised
 * by an earlier reply stays raised.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.PayChannel;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：应用初始化
 */
public abstract class AppInitRequest extends BaseRequest {

    /**
     * Latest promotion_timestamp from the server, null until a reply is parsed; it is compared
     * with the SHARE_PROMOTION_TIMESTAMP preference to decide promotionUpdated.
     */
    public static String promotionTimestamp = null;

    /**
     * Latest city_update_time from the server, compared with the SHARE_CITY_UPDATE_TIME preference
     * to decide cityUpdated.
     */
    public static String cityUpdateTime = null;

    /**
     * True when the reply carries a non-empty promotion_timestamp that differs from the stored
     * one.
     */
    public static boolean promotionUpdated = false;
    /**
     * True when the stored city update time is empty or differs from the server's, so an empty
     * server value also raises it whenever a non-empty value is stored.
     */
    public static boolean cityUpdated = false;
    /**
     * Same rule as the promotion pair: feedbackUpdated is raised only for a non-empty
     * feedback_timestamp that differs from SHARE_FEEDBACK_TIMESTAMP.
     */
    public static String feedbackTimestamp = null;
    public static boolean feedbackUpdated = false;

    public AppInitRequest(HandlerActiviy h) {
        super(h);
    }

    /**
     * Returns 1 when the reply was read, 2 with errorCode "001" when data is absent or the text
     * "null" in any case, and 3 on any JSONException. update_data, pay_data, cache_data and the
     * five string fields below are read with get methods, so a missing key throws and returns 3,
     * leaving every value already written before it in place.
     */
    @Override
    public final int parseData(JSONObject jsonInit) {
        try {
            if (jsonInit.has("data")
                    && !jsonInit.getString("data").equalsIgnoreCase("null")) {
                String data = jsonInit.getString("data");
                JSONObject tempJson = new JSONObject(data);

                // 解析用户信息
                if (tempJson.has("user_data")
                        && !tempJson.getString("user_data").equals("[]")) {
                    // user_data given as "[]" skips this block, leaving the LocationInfo fields
                    // from any earlier reply unchanged.
                    JSONObject jObj = new JSONObject(
                            tempJson.getString("user_data"));
                    if (jObj.has("user_id")) {
                        LocationInfo.lastCityId = jObj.getString("user_id");
                    }

                    if (jObj.has("mobile")) {
                        LocationInfo.boundMobile = jObj.getString("mobile");
                    }

                    if (jObj.has("sum")) {
                        LocationInfo.locType = jObj.getString("sum");
                    }

                    if (jObj.has("nickname")) {
                        LocationInfo.targetAddress = jObj
                                .getString("nickname");
                    }

                    if (jObj.has("head_img")) {
                        LocationInfo.poiId = jObj.optString("head_img", "");
                    }

                    if (jObj.has("session_id")) {
                        LocationInfo.sessionId = jObj.getString("session_id");
                        LeyingTicketApp.getLoginPrefs().putString(
                                "SESSION_ID", LocationInfo.sessionId);
                    }
                }

                JSONObject jUpgrade = new JSONObject(tempJson
                        .getString("update_data"));
                // get returns the stored object, so only the JSON string "1" matches and any other
                // value, a number included, sets forceUpdate. Both branches clear hasNewVersion,
                // which the version check below may raise again.
                if (jUpgrade.has("current_version_status")) {
                    if (jUpgrade.get("current_version_status").equals("1")) {
                        AppConfig.forceUpdate = false;
                        AppConfig.hasNewVersion = false;
                    } else {
                        AppConfig.forceUpdate = true;
                        AppConfig.hasNewVersion = false;
                    }
                }

                if (jUpgrade.has("version")) {
                    LocationInfo.regionName = jUpgrade.getString("version");
                }

                if (jUpgrade.has("desc")) {
                    LocationInfo.targetCity = jUpgrade.getString("desc");
                }

                if (jUpgrade.has("url")) {
                    LocationInfo.updateUrl = jUpgrade.getString("url");
                }

                // hasNewVersion is raised only when the server version, kept in
                // LocationInfo.regionName, is non-empty, differs from AppTheme.versionName and an
                // update url exists; e.g. version "2.1" against versionName "2.0" with a url gives
                // true, while a matching version keeps the value from the status check.
                if (!StringUtils.isEmpty(LocationInfo.regionName)
                        && !LocationInfo.regionName
                        .equals(AppTheme.versionName)) {
                    if (!StringUtils.isEmpty(LocationInfo.updateUrl)) {
                        AppConfig.hasNewVersion = true;
                    }
                }

                JSONArray orderArray = tempJson.getJSONArray("pay_data");
                // An empty pay_data array leaves AppTheme.cachedOrders as it was; otherwise the
                // list is created on first use or cleared and refilled, so it holds only this
                // reply's channels in array order.
                if (orderArray.length() > 0) {
                    if (AppTheme.cachedOrders == null) {
                        AppTheme.cachedOrders = new ArrayList<PayChannel>();
                    } else {
                        AppTheme.cachedOrders.clear();
                    }
                    JSONObject temp;
                    PayChannel tempOrder;
                    for (int i = 0; i < orderArray.length(); i++) {
                        temp = orderArray.getJSONObject(i);
                        tempOrder = new PayChannel();
                        tempOrder.code = temp.getString("pay_code");
                        tempOrder.logoUrl = temp.getString("pay_name");
                        tempOrder.remark = temp.getString("pay_desc");
                        AppTheme.cachedOrders.add(tempOrder);
                    }
                }

                // 获取缓存时间
                JSONArray cacheTime = tempJson.getJSONArray("cache_data");
                // Intervals are taken only when exactly three entries arrive, one per row of
                // AppTheme.presetIntervals; row i becomes {refresh, valid}, e.g. 60 and 600 give
                // {60, 600}. Any other count keeps the preset values. Row 0 is what
                // CinemaShowRequest passes to setCacheTime.
                if (cacheTime.length() == 3) {
                    for (int i = 0; i < cacheTime.length(); i++) {
                        JSONObject _temp = cacheTime.getJSONObject(i);
                        AppTheme.presetIntervals[i][0] = StringUtils.toInt(_temp
                                .getString("cache_refresh_time"));
                        AppTheme.presetIntervals[i][1] = StringUtils.toInt(_temp
                                .getString("cache_valid_time"));
                    }
                }

                // 获取闪屏图片路径
                String splashUrl = tempJson.getString("splash_img_url");
                LogUtil.logError("", "splash_img_url:" + splashUrl);
                // An empty URL is written as "" so that a splash URL kept from an earlier reply is
                // cleared.
                if (StringUtils.isNotEmpty(splashUrl)) {
                    LeyingTicketApp.getLoginPrefs().putString(
                            "SHARE_SPLASH_RUL", splashUrl);
                } else {
                    LeyingTicketApp.getLoginPrefs().putString(
                            "SHARE_SPLASH_RUL", "");
                }

                // 获取服务热线电话号码
                String tel = tempJson.getString("service_phone");
                // service_phone goes into AppTheme.themeName only when non-empty; otherwise the
                // previous value stays.
                if (StringUtils.isNotEmpty(tel)) {
                    AppTheme.themeName = tel;
                }

                // 获取拉取城市数据更新时间
                cityUpdateTime = tempJson.getString("city_update_time");
                // The SHARE_ timestamp preferences are only read in this file; the new values stay
                // in the static fields for other code to compare against.
                String cachedUpdateTime = LeyingTicketApp.getLoginPrefs()
                        .getString("SHARE_CITY_UPDATE_TIME");
                if (StringUtils.isEmpty(cachedUpdateTime)
                        || !cachedUpdateTime.equals(cityUpdateTime)) {
                    cityUpdated = true;
                }

                // promotion_timestamp
                promotionTimestamp = tempJson.getString("promotion_timestamp");
                String cachedPromotionTimestamp = LeyingTicketApp
                        .getLoginPrefs().getString("SHARE_PROMOTION_TIMESTAMP");
                if (StringUtils.isNotEmpty(promotionTimestamp)
                        && !promotionTimestamp
                        .equals(cachedPromotionTimestamp)) {
                    promotionUpdated = true;
                }
                // feedback_timestamp
                feedbackTimestamp = tempJson.getString("feedback_timestamp");
                String cachedFeedbackTimestamp = LeyingTicketApp
                        .getLoginPrefs().getString("SHARE_FEEDBACK_TIMESTAMP");
                if (StringUtils.isNotEmpty(feedbackTimestamp)
                        && !feedbackTimestamp.equals(cachedFeedbackTimestamp)) {
                    feedbackUpdated = true;
                }
            } else {
                message = "没有数据";
                errorCode = "001";
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 3;
        }
        return 1;
    }

    /**
     * 功能：应用初始化
     * @param channel 作为 network 参数发送
     */
    public final void requestInit(String channel) {
        tag = "A3_1_AppInit";
        // Resetting before sending means a reply with no data leaves all three flags false and the
        // timestamps null.
        promotionUpdated = false;
        feedbackUpdated = false;
        cityUpdated = false;
        promotionTimestamp = null;
        cityUpdateTime = null;
        feedbackTimestamp = null;
        HashMap<String, String> paramList = new HashMap<String, String>();
        paramList.put("pver", protocolVersion);
        paramList.put("network", channel);
        // cid falls back to "" when no device id is stored, so the parameter is present on every
        // request.
        paramList.put("cid", StringUtils.isNotEmpty(LeyingTicketApp.getLoginPrefs().getString("SHARE_DEVICEID")) ? LeyingTicketApp
                .getLoginPrefs().getString("SHARE_DEVICEID") : "");
        buildUrl(paramList, baseUrl+"/app/init");
        requestNetwork();
    }
}
