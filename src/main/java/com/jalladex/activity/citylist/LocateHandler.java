/*
 * Sets the locate button and current-city text to the locating label when a message with what 0
 * arrives; other messages are ignored.
 */
package com.jalladex.activity.citylist;

import android.os.Handler;
import android.os.Message;

final class LocateHandler extends Handler {
    final CityList cityList;
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                cityList.locateButton.setText("定位中");
                cityList.currentCityText.setText("当前城市-定位中");
            default:
                return;
        }
    }

    LocateHandler(CityList cityParam) {
        super();
        cityList = cityParam;
    }
}
