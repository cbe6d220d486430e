/*
 * Sends a what-0 message to CityList's handler, so the locating labels are set on that handler's
 * thread rather than the caller's.
 */
package com.jalladex.activity.citylist;

import android.os.Message;

final class LocateStartRunnable implements Runnable {
    final CityList cityList;
    /**
     * 设置定位中
     */
    @Override
    public final void run() {
        Message message = new Message();
        message.what = 0;
        cityList.handler.sendMessage(message);
    }

    LocateStartRunnable(CityList cityParam) {
        cityList = cityParam;
    }
}
