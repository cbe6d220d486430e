/*
 * Updates the home movie screen from the upcoming-movies loader. Cached and fresh results both go
 * through onSuccess, which either fills the grid and both count labels or, for zero movies, shows
 * a no-movies prompt. Error, empty and fallback results reset the sticky count and show a prompt
 * with this callback. The grid adapter is created once and then reused. Each success with movies
 * posts messages to the activity's handler, and during a pull-to-refresh it goes on to request
 * adData.
 */
package com.jalladex.activity.movies;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.UpComingMoviesLoader;

final class MoviesLoadCallback extends UpComingMoviesLoader {
	
	final HomeMoviesListActivity outerActivity;

	MoviesLoadCallback(HomeMoviesListActivity activity, HandlerActiviy handler) {
		super(handler);
		outerActivity = activity;
	}

	@Override
	public final void onStart() {
		// The loading view appears only on a first load with no movies yet and no pull-to-refresh
		// in progress; otherwise the current content stays visible.
		if (movies.size() == 0 && (!outerActivity.refreshLayout.isRefreshing())) {
			outerActivity.upComingMoviesHolder.showLoading();
			outerActivity.contentLayout2.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onSuccess() {
		LogUtil.logError(tag, "onParseFinish" + movies.size());
		if (movies.size() > 0) {
			outerActivity.stickyHotCount.setText("(" + movies.size() + ")部");
			outerActivity.hotCount.setText("(" + movies.size() + ")部");
			outerActivity.upComingMoviesHolder.stillGrid.setVisibility(View.VISIBLE);
			// The first success builds the adapter over the loader's movies list and wires the
			// grid's scroll and item listeners; later successes only call notifyDataSetChanged on
			// the existing adapter.
			if (outerActivity.upComingMoviesAdapter == null) {
				outerActivity.upComingMoviesAdapter = new MovieGridAdapter(outerActivity.activity,movies);
				outerActivity.upComingMoviesGrid.setAdapter(outerActivity.upComingMoviesAdapter);
				outerActivity.upComingMoviesGrid.setOnScrollListener(new com.b.a.b.f.c(f_2.a()));
				outerActivity.upComingMoviesGrid.setOnItemClickListener(new MoviesItemClickListener(this));
			} else {
				outerActivity.upComingMoviesAdapter.notifyDataSetChanged();
			}
			outerActivity.measureGridHeight(outerActivity.upComingMoviesGrid, 1);
			if (outerActivity.isHotMovie) {
				ViewGroup.LayoutParams params = outerActivity.moviesPager.getLayoutParams();
				params.width = ViewGroup.LayoutParams.FILL_PARENT;
				params.height = outerActivity.hotMoviesHeight;
				// When hot movies are shown, the pager takes hotMoviesHeight unless that is 800 or
				// less, in which case it takes upComingMoviesHeight; for example 750 falls back
				// and 900 stays.
				if (outerActivity.hotMoviesHeight <= 800) {
					params.height = outerActivity.upComingMoviesHeight;
				}
				outerActivity.moviesPager.setLayoutParams(params);
				outerActivity.upComingMoviesAdapter.notifyDataSetChanged();
			}
			Message msg = new Message();
			msg.what = 103;
			msg.obj = outerActivity.hotScrollY;
			// Message 103 carries hotScrollY and is delivered after a 200 ms delay.
			outerActivity.mainHandler.sendMessageDelayed(msg, 200);
			LogUtil.logDebug(this.tag, " onParseFinish:");
			// During a pull-to-refresh the ad data is requested next; otherwise message 100 is
			// sent to the handler at once.
			if (outerActivity.refreshLayout.isRefreshing()) {
				outerActivity.adData.requestNetwork();
			} else {
				Message message = new Message();
				message.what = 100;
				outerActivity.mainHandler.sendMessage(message);
			}
			LogUtil.logError(tag, "=====================");
			outerActivity.upComingMoviesHolder.hide();
			outerActivity.refreshLayout.onRefreshComplete();
			outerActivity.contentLayout2.setVisibility(View.VISIBLE);
		} else {
			HomeMoviesListActivity.finishRefresh(outerActivity);
			outerActivity.hideProgressDialog();
			LogUtil.logError(tag, "即将上映数据为0");
			outerActivity.upComingMoviesHolder.stillGrid.setVisibility(View.GONE);
			outerActivity.upComingMoviesHolder.showPrompt("本地暂无影片", "", R.drawable.act_3home_nomovie_bg, this);
			outerActivity.stickyHotCount.setText("(0)部");
			outerActivity.hotCount.setText("(0)部");
		}
	}

	@Override
	public final void onCacheLoaded() {
		LogUtil.logError(tag, "onCacheFinish");
		// Cached data is shown along the same path as fresh data.
		onSuccess();
	}

	@Override
	public final void onError() {
		LogUtil.logError(tag, "connectFailure");
		outerActivity.refreshLayout.onRefreshComplete();
		outerActivity.hideProgressDialog();
		outerActivity.upComingMoviesHolder.showPrompt(tip, appId, R.drawable.network_error, this);
		outerActivity.contentLayout2.setVisibility(View.GONE);
		outerActivity.upComingMoviesHolder.stillGrid.setVisibility(View.GONE);
		outerActivity.stickyHotCount.setText("(0)部");
	}

	@Override
	public final void onEmpty() {
		LogUtil.logError(tag, "onParseErrCode");
		outerActivity.refreshLayout.onRefreshComplete();
		outerActivity.hideProgressDialog();
		outerActivity.upComingMoviesHolder.showPrompt(message, appId, R.drawable.system_error, this);
		outerActivity.contentLayout2.setVisibility(View.GONE);
		outerActivity.upComingMoviesHolder.stillGrid.setVisibility(View.GONE);
		outerActivity.stickyHotCount.setText("(0)部");
	}

	@Override
	public final void onFallback() {
		LogUtil.logError(tag, "onParseFailure");
		outerActivity.refreshLayout.onRefreshComplete();
		// Unlike onError and onEmpty, onFallback leaves the progress dialog as it is and takes the
		// prompt text from channel.
		outerActivity.upComingMoviesHolder.showPrompt(channel, appId, R.drawable.system_error, this);
		outerActivity.contentLayout2.setVisibility(View.GONE);
		outerActivity.upComingMoviesHolder.stillGrid.setVisibility(View.GONE);
		outerActivity.stickyHotCount.setText("(0)部");
	}
}
