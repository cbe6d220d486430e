package com.jalladex.activity.cinemas;

import android.os.Message;
import android.view.View;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.CinemaListAdapter;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.CardListRequest;

import java.util.Iterator;
import com.jalladex.model.SelectItem;

/**
 * Cinema list request callback. Cached and network results both go through onSuccess.
 */
final class CinemaListCallback extends CardListRequest {
	final HomeCinemaList list;
	
	CinemaListCallback(HomeCinemaList list, HandlerActiviy handlerActivity) {
		super(handlerActivity);
		this.list = list;
	}
	
	@Override
	public final void onStart() {
		// Loading view and hiding happen only when no cinemas are listed, so a refresh keeps the
		// current list visible.
		if (list.cinemas.size() == 0) {
			list.showLoading();
			list.filterLayout.setVisibility(android.view.View.GONE);
			list.listLayout.setVisibility(android.view.View.GONE);
		}
	}
	
	@Override
	public final void onSuccess() {
		HomeCinemaList.setFilterItems(list, result.cityItems, result.areaItems, result.typeItems);
		LogUtil.logError(tag, " code = " + list.areaCode);
		// A preset areaCode is applied once. The matching area becomes selected and the code is
		// cleared so later loads keep the user's choice. With no match, the code stays.
		if (StringUtils.isNotEmpty(list.areaCode))
		{
			Iterator iterator = result.areaItems.iterator();
			do
			{
				if (!iterator.hasNext())
					break;
				SelectItem selectitem1 = (SelectItem)iterator.next();
				LogUtil.logError(tag, " code = " + selectitem1.code);
				if (selectitem1.code.equals(list.areaCode))
				{
					list.selectedArea = selectitem1;
					list.areaCode = "";
					break;
				}
			} while (true);
		}
		list.applyFilter(list.selectedCity, list.selectedArea, list.selectedType);
		list.updateCinemaList();		
		if (list.cinemas.size() > 0) {
			if (list.cinemaAdapter == null) {
				list.cinemaAdapter = new CinemaListAdapter(list.context, list.cinemas);
				list.cinemaListView.setAdapter(list.cinemaAdapter);
				list.cinemaListView.setOnItemClickListener(new CinemaItemClickListener(this));
			} else {
				list.cinemaAdapter.notifyDataSetChanged();
			}
			
			// On pull refresh the banner reloads at once; otherwise message 100 is sent after 2
			// seconds.
			if (list.refreshLayout.isRefreshing()) {
				list.bannerView.reload();
			} else {			
				Message m100 = new Message();
				m100.what = 100;
				list.mainHandler.sendMessageDelayed(m100, 2000);
			}			
			list.hideLoading();
			list.filterLayout.setVisibility(View.VISIBLE);
			list.listLayout.setVisibility(View.VISIBLE);
		} else {
			HomeCinemaList.showNoCinema(list, this);
		}
		// 0 is View.VISIBLE: an open dropdown is refreshed with the new items.
		if (list.dropdownPanel.getVisibility() == 0) {
			HomeCinemaList.refreshDropdown(list);
		}
		list.refreshLayout.onRefreshComplete();
		LogUtil.logError(tag + "-->>onParseFinish", "end time:" + System.currentTimeMillis());
	}
	
	@Override
	public final void onCacheLoaded() {
		onSuccess();
		LogUtil.logError(tag + "-->>onCacheFinish", "end time:" + System.currentTimeMillis());
	}
	
	@Override
	public final void onFallback() {
		list.refreshLayout.onRefreshComplete();
		list.showErrorPage(channel, appId, this);
		list.filterLayout.setVisibility(View.GONE);
		list.listLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final void onError() {
		list.refreshLayout.onRefreshComplete();
		list.showErrorPage(tip, appId, this);
		list.filterLayout.setVisibility(View.GONE);
		list.listLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final void onEmpty() {
		list.refreshLayout.onRefreshComplete();	
		// The error page appears only when nothing is listed; otherwise a toast keeps the current
		// list.
		if (list.cinemas.size() == 0) {
			list.showErrorPage(message, appId, this);
			list.filterLayout.setVisibility(View.GONE);
			list.listLayout.setVisibility(View.GONE);
		} else
			ToastUtils.showToast(list, message);		
	}
}
