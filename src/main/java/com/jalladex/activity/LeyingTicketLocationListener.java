/*
 * Receives Baidu location fixes, copies address, city and coordinates into LocationInfo's static
 * fields, logs a summary and sends a fixed broadcast action. GPS and network fixes store the
 * address in locationFailedText and the city in errorMessage. Any other fix type stores one fixed
 * failure text in both fields.
 */
package com.jalladex.activity;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;

public final class LeyingTicketLocationListener implements BDLocationListener {
	final LeyingTicketApp app;

	public LeyingTicketLocationListener(LeyingTicketApp app) {
		this.app = app;
	}

	public final void onReceiveLocation(BDLocation location) {
		if (location == null) {
			LogUtil.logError("定位", "null");
		} else {
			new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			// The buffer only feeds the log line below; 256 is its initial capacity, not a limit.
			StringBuffer sb = new StringBuffer(256);
			sb.append("\nlatitude : ");// 纬度
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");// 经度
			sb.append(location.getLongitude());
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append("\naddr : TypeGpsLocation");
				sb.append(location.getAddrStr());
				LocationInfo.locationFailedText = location.getAddrStr();
				LocationInfo.errorMessage = location.getCity();
				sb.append("\ncity : ");
				sb.append(location.getCity());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : TypeNetWorkLocation");
				sb.append(location.getAddrStr());
				LocationInfo.locationFailedText = location.getAddrStr();
				LocationInfo.errorMessage = location.getCity();
				sb.append("\ncity : ");
				sb.append(location.getCity());
			} else {
				sb.append("\n  getLocType : " + location.getLocType());
				sb.append("\n  类型有问题 addr : ");
				sb.append(location.getAddrStr());
				LocationInfo.locationFailedText = "定位失败";
				LocationInfo.errorMessage = "定位失败";
			}
			// Double.MIN_VALUE marks a missing coordinate. Values are copied only when neither
			// equals it, so a fix without coordinates leaves the previously stored pair in place.
			if (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
				LocationInfo.longitude = location.getLatitude();
				LocationInfo.latitude = location.getLongitude();
			}
			LogUtil.logError("BaiduLocationApiDem " + System.currentTimeMillis(), sb.toString());
			// The broadcast goes out for every non-null fix, failed ones included, so a receiver
			// learns the outcome only from LocationInfo.
			Intent locationAction = new Intent();
			locationAction.setAction("com.jalladex.action.LocationActionBroadcast");
			app.getApplicationContext().sendBroadcast(locationAction);
		}
	}
}
