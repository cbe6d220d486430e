/*
 * Updates the home cinema list from the outcome of a card-list request, with each result hook
 * acting on the HomeCinemaList it holds. On success or cached data, it rebuilds the filter
 * options, applies any pending brand code, filters and sorts the cinemas, then binds or refreshes
 * the adapter and shows the panels. Fallback and error end the pull-to-refresh and show an error
 * view that retries through this callback. An empty result over a list that already has rows only
 * shows a toast. The size of the list's cinemas collection decides whether loading or error
 * screens replace the content.
 */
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

final class CinemaListCallback extends CardListRequest {
	final HomeCinemaList list;
	
	CinemaListCallback(HomeCinemaList list, HandlerActiviy handlerActivity) {
		super(handlerActivity);
		this.list = list;
	}
	
	@Override
	public final void onStart() {
		// Only a first load, with no cinemas yet, hides the panels behind the loading view; a
		// reload over existing rows keeps them on screen.
		if (list.cinemas.size() == 0) {
			list.showLoading();
			list.listPanel.setVisibility(android.view.View.GONE);
			list.bottomPanel.setVisibility(android.view.View.GONE);
		}
	}
	
	@Override
	public final void onSuccess() {
		list.resetFilterItems(listing.districts, listing.brands, listing.features);
		LogUtil.logError(tag, " code = " + list.brandCode);
		// A pending brand code is matched against the new brand options. On a match it becomes the
		// selected brand and is cleared, so later loads keep the user's own choice; with no match
		// it stays set for the next load.
		if (StringUtils.isNotEmpty(list.brandCode))
		{
			Iterator iterator = listing.brands.iterator();
			do
			{
				if (!iterator.hasNext())
					break;
				SelectItem selectitem1 = (SelectItem)iterator.next();
				LogUtil.logError(tag, " code = " + selectitem1.code);
				if (selectitem1.code.equals(list.brandCode))
				{
					list.selectedArea = selectitem1;
					list.brandCode = "";
					break;
				}
			} while (true);
		}
		list.filterCinemas(list.selectedDistrict, list.selectedArea, list.selectedSpecial);
		list.sortCinemasByDistance();
		if (list.cinemas.size() > 0) {
			// The adapter and item listener are created once, on the first non-empty result, and
			// only notified after that.
			if (list.cinemaListAdapter == null) {
				list.cinemaListAdapter = new CinemaListAdapter(list.context, list.cinemas);
				list.cinemaListView.setAdapter(list.cinemaListAdapter);
				list.cinemaListView.setOnItemClickListener(new CinemaItemClickListener(this));
			} else {
				list.cinemaListAdapter.notifyDataSetChanged();
			}
			
			// A user pull reloads the ads at once; otherwise message 100 is posted to the main
			// handler after 2000 ms.
			if (list.refreshLayout.isRefreshing()) {
				list.adLoader.loadAds();
			} else {			
				Message m100 = new Message();
				m100.what = 100;
				list.mainHandler.sendMessageDelayed(m100, 2000);
			}			
			list.hideLoading();
			list.listPanel.setVisibility(View.VISIBLE);
			list.bottomPanel.setVisibility(View.VISIBLE);
		} else {
			list.showNoCinemaFound(this);
		}
		// Visibility 0 is View.VISIBLE: an open filter panel is redrawn so its list reflects the
		// filter items just reset.
		if (list.filterPanel.getVisibility() == 0) {
			((android.widget.BaseAdapter) list.filterList.getAdapter()).notifyDataSetChanged();
		}
		list.refreshLayout.onRefreshComplete();
		LogUtil.logError(tag + "-->>onParseFinish", "end time:" + System.currentTimeMillis());
	}
	
	@Override
	public final void onCacheLoaded() {
		// Cached data goes through the same path as a network success, so both render alike.
		onSuccess();
		LogUtil.logError(tag + "-->>onCacheFinish", "end time:" + System.currentTimeMillis());
	}
	
	@Override
	public final void onFallback() {
		list.refreshLayout.onRefreshComplete();
		list.showErrorView(channel, appId, this);
		list.listPanel.setVisibility(View.GONE);
		list.bottomPanel.setVisibility(View.GONE);
	}
	
	@Override
	public final void onError() {
		list.refreshLayout.onRefreshComplete();
		list.showErrorView(tip, appId, this);
		list.listPanel.setVisibility(View.GONE);
		list.bottomPanel.setVisibility(View.GONE);
	}
	
	@Override
	public final void onEmpty() {
		list.refreshLayout.onRefreshComplete();	
		// An empty result replaces the screen only when no cinemas are shown; otherwise the
		// existing rows stay and the message is toasted.
		if (list.cinemas.size() == 0) {
			list.showErrorView(message, appId, this);
			list.listPanel.setVisibility(View.GONE);
			list.bottomPanel.setVisibility(View.GONE);
		} else
			ToastUtils.showToast(list, message);		
	}
}
