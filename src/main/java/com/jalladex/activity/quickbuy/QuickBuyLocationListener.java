/*
 * Handles a location fix by storing the coordinates, address and city in static UserSession
 * fields. It puts a failure text in place when no address comes back. It then reports an error or
 * signals the retry handler, and it stops the location client after each fix.
 */
package com.jalladex.activity.quickbuy;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jalladex.model.UserSession;
import com.jalladex.utils.StringUtils;

public final class QuickBuyLocationListener implements BDLocationListener {
	final HomeQuickBuy quickBuy;

	public QuickBuyLocationListener(HomeQuickBuy quickBuy) {
		this.quickBuy=quickBuy;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		UserSession.latitude = location.getLatitude();
		UserSession.longitude = location.getLongitude();
		UserSession.currentAddress = location.getAddrStr();
		UserSession.currentCityName = location.getCity();
		if (StringUtils.isNullOrEmpty(UserSession.currentAddress)) {
			UserSession.currentAddress = "定位失败";
			UserSession.currentCityName = "定位失败";
		}
		// A latitude of exactly 0 counts as no fix, even when an address was returned.
		if (UserSession.latitude == 0) {
			quickBuy.showLocationError();
		} else {
			quickBuy.retryHandler.sendEmptyMessage(0);
		}

		quickBuy.locationClient.stop();
	}
}
