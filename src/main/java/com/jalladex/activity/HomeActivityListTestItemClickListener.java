/*
 * Opens the promotion at the clicked row of the test screen. The adapter item is already an
 * ActivityEntity, so it is logged and passed to openActivityEntity unchanged, with no field
 * copying.
 */
package com.jalladex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.model.ActivityEntity;
import com.jalladex.utils.LogUtil;

final class HomeActivityListTestItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivityListTest test;

	HomeActivityListTestItemClickListener(HomeActivityListTest test) {
		this.test = test;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ActivityEntity entity = test.adapter.getItem(position);
		LogUtil.logVerbose(test.TAG, "ActivityEntity name:" + entity.name);
		LogUtil.logVerbose(test.TAG, "ActivityEntity url:" + entity.url);
		test.openActivityEntity(entity);
	}
}
