package com.jalladex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.model.ActivityEntity;
import com.jalladex.model.OrderRequest;
import com.jalladex.utils.LogUtil;

final class HomeActivityListItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivityList list;

	HomeActivityListItemClickListener(HomeActivityList list) {
		this.list = list;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is used directly as the adapter index, so the list must carry no header views.
		// The list holds the promotions as PromotionListRequest parsed them; openActivityEntity takes
		// the same promotion as an ActivityEntity.
		final OrderRequest item = list.adapter.getItemAt(position);
		final ActivityEntity entity = new ActivityEntity();
		entity.id = item.promotionId;
		entity.promotionName = item.promotionName;
		entity.promotionUrl = item.promotionUrl;
		entity.forwardStyle = item.forwardStyle;
		entity.playId = item.playId;
		entity.movieId = item.movieId;
		entity.cinemaId = item.cinemaId;
		entity.groupId = item.groupCode;
		entity.promotionImgUrl = item.promotionImgUrl;
		LogUtil.logError(list.TAG, "ActivityEntity name:" + entity.promotionName);
		LogUtil.logError(list.TAG, "ActivityEntity url:" + entity.promotionUrl);
		list.openActivityEntity(entity);
	}
}
