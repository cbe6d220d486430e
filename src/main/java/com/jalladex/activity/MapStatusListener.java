package com.jalladex.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * Map moves of MapActiviy change nothing, so all three callbacks are empty.
 */
final class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
	final MapActiviy activity;

	MapStatusListener(MapActiviy activity) {
		this.activity = activity;
	}

	public final void onMapStatusChangeStart(MapStatus status) {
	}

	public final void onMapStatusChange(MapStatus status) {
	}

	public final void onMapStatusChangeFinish(MapStatus status) {
	}
}
