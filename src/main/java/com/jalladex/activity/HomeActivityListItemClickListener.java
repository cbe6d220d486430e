package com.jalladex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.model.ActivityEntity;
import com.jalladex.utils.LogUtil;

final class HomeActivityListItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivityList list;

	HomeActivityListItemClickListener(HomeActivityList list) {
		this.list = list;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is used directly as the adapter index, so the list must carry no header views.
		final ActivityEntity entity = list.adapter.getItem(position);
		LogUtil.logError(list.TAG, "ActivityEntity name:" + entity.name);
		LogUtil.logError(list.TAG, "ActivityEntity url:" + entity.url);
		list.openActivityEntity(entity);
	}
}
