/*
 * Listens for map status changes but ignores all of them: the start, change and finish callbacks
 * are empty, and the held HomeCinemaList is never read.
 */
package com.jalladex.activity.cinemas;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

final class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
	final HomeCinemaList list;
	
	MapStatusListener(HomeCinemaList list) {
		this.list = list;
	}
    
	@Override
	public final void onMapStatusChangeStart(MapStatus status) {
    }

	@Override
	public final void onMapStatusChangeFinish(MapStatus status) {
    }

	@Override
	public final void onMapStatusChange(MapStatus status) {
    }
}
