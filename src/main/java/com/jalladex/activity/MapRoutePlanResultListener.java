package com.jalladex.activity;

import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;

/**
 * Route-search listener of MapActiviy. No route search is started, so it receives nothing.
 */
final class MapRoutePlanResultListener implements OnGetRoutePlanResultListener {
	final MapActiviy activity;

	MapRoutePlanResultListener(MapActiviy activity) {
		this.activity = activity;
	}
}
