/*
 * Callback for the city-list request: it hides the hot-city area and shows loading when the
 * request starts, then loads the cities and asks the location client for a fix. Success, cache,
 * error, empty and fallback all run the same onSuccess body, so this happens whatever the request
 * returned.
 */
package com.jalladex.activity.citylist;

import android.view.View;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.CityListRequest;

/**
 * 城市列表请求的回调，结束后开始定位
 */
final class LocateCallback extends CityListRequest {
    final CityList cityList;
    @Override
    public final void onStart() {
        cityList.hotCityLayout.setVisibility(View.GONE);
        cityList.showLoading();
    }
    @Override
    public final void onSuccess() {
        CityList.loadCities(cityList);
        int returnStatus = cityList.locationClient.requestLocation();
        // Status 0 shows the locate button with a locating label. Status 1 starts the client and
        // requests again, printing and dropping any exception; other values change nothing.
        if (returnStatus == 0) {
            cityList.locateButton.setVisibility(0);
            cityList.locateButton.setText("定位中");
            cityList.currentCityText.setText("当前城市-定位中");
        } else {
            if (returnStatus == 1) {
                try {
                    cityList.locationClient.start();
                    cityList.locationClient.requestLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public final void onCacheLoaded() {
        onSuccess();
        LogUtil.logDebug("getRequestCache", "A3_55_CityList onCacheFinish");
    }
    @Override
    public final void onError() {
        onSuccess();
    }
    @Override
    public final void onEmpty() {
        onSuccess();
    }
    @Override
    public final void onFallback() {
        onSuccess();
    }
    LocateCallback(CityList paramCityList, HandlerActiviy paramCityHandlerActivity) {
        super(paramCityHandlerActivity);
        cityList = paramCityList;
    }
}
