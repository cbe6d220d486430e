package com.jalladex.activity.quickbuy;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.StringUtils;

public final class LocationListener implements BDLocationListener {
	final HomeQuickBuy activity;

	public LocationListener(HomeQuickBuy m) {
		activity = m;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {

		// Results go into static LocationInfo, which onCreate checks on the next start. A failed
		// fix answers Double.MIN_VALUE and leaves the stored pair as it was.
		boolean failed = location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE;
		if (!failed) {
			LocationInfo.longitude = location.getLatitude();
			LocationInfo.latitude = location.getLongitude();
		}

		LocationInfo.locationFailedText = location.getAddrStr();

		LocationInfo.errorMessage = location.getCity();

		// An empty address marks the fix as failed, using the same text that onCreate compares
		// against.
		if (StringUtils.isEmpty(LocationInfo.locationFailedText)) {
			LocationInfo.locationFailedText = "定位失败";
			LocationInfo.errorMessage = "定位失败";
		}

		// A latitude of exactly 0 is treated as no fix, and a failed fix shows the error again.
		if (LocationInfo.latitude == 0 || failed) {
			activity.showLocationError();
		} else {
			activity.loadHandler.sendEmptyMessage(0);
		}

		// Stop after one result, so each retry tap produces one fix.
		activity.locationClient.stop();
	}
}
