/*
 * Updates the hot-movies section of HomeMoviesListActivity from the callbacks of its loader. The
 * movies list and the message, tip, channel, appId and tag fields are inherited from
 * HotMoviesLoader, and each callback rebuilds the activity's views from them. onStart shows a
 * loading placeholder on a first load. onSuccess, which is also reached when cached data loads,
 * either fills the poster grid or shows a no-data prompt. onEmpty, onError and onFallback each end
 * the refresh, show a prompt and a toast, hide the grid and reset the counter to "(0)部".
 */
package com.jalladex.activity.movies;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.HotMoviesLoader;

final class MovieListLoadCallback extends HotMoviesLoader {

	MovieListLoadCallback(HomeMoviesListActivity homemovieslistactivity, HandlerActiviy handleractiviy) {
		super(handleractiviy);
		listActivity = homemovieslistactivity;
	}

	final HomeMoviesListActivity listActivity;

	public final void c() {
	}

	@Override
	public final void onCacheLoaded() {
		// Cached data takes the same UI path as a network result, and the log then records when
		// that finished.
		onSuccess();
		LogUtil.logError((new StringBuilder(String.valueOf(tag))).append("-->>onCacheFinish").toString(), (new StringBuilder("onCacheFinish end time:")).append(System.currentTimeMillis()).toString());
	}

	@Override
	public final void onEmpty() {
		// The pull-to-refresh is ended first, so its spinner stops even though no movies arrived.
		listActivity.refreshLayout.onRefreshComplete();
		listActivity.hotMoviesHolder.showPrompt(message, appId, R.drawable.message_icon_static, this);
		ToastUtils.show(listActivity, message);
		listActivity.hideProgressDialog();
		LogUtil.logError((new StringBuilder(String.valueOf(tag))).append("-->>onParseErrCode").toString(), (new StringBuilder("onParseErrCode:")).append(message).toString());
		listActivity.contentLayout2.setVisibility(View.GONE);
		listActivity.hotMoviesHolder.posterGrid.setVisibility(View.GONE);
		listActivity.stickyHotText.setText("(0)部");
	}

	@Override
	public final void onError() {
		listActivity.refreshLayout.onRefreshComplete();
		// On a network failure the prompt shows tip with the network-error icon, while the toast
		// uses fixed text rather than tip.
		listActivity.hotMoviesHolder.showPrompt(tip, appId, R.drawable.net_error_icon, this);
		LogUtil.logError((new StringBuilder(String.valueOf(tag))).append("-->>connectFailure").toString(), (new StringBuilder("requestErrMsg:")).append(tip).toString());
		ToastUtils.show(listActivity, "糟糕，您的网络信号不好了");
		listActivity.hideProgressDialog();
		listActivity.contentLayout2.setVisibility(View.GONE);
		listActivity.hotMoviesHolder.posterGrid.setVisibility(View.GONE);
		listActivity.stickyHotText.setText("(0)部");
	}

	@Override
	public final void onFallback() {
		listActivity.refreshLayout.onRefreshComplete();
		// On a parse failure the prompt shows channel but the toast shows message. In onEmpty,
		// both the prompt and the toast use message.
		listActivity.hotMoviesHolder.showPrompt(channel, appId, R.drawable.message_icon_static, this);
		ToastUtils.show(listActivity, message);
		listActivity.hideProgressDialog();
		LogUtil.logError((new StringBuilder(String.valueOf(tag))).append("-->>onParseFailure").toString(), (new StringBuilder("Error_Msg_Json_Error:")).append(channel).toString());
		listActivity.contentLayout2.setVisibility(View.GONE);
		listActivity.hotMoviesHolder.posterGrid.setVisibility(View.GONE);
		listActivity.stickyHotText.setText("(0)部");
	}

	@Override
	public final void onStart() {
		LogUtil.logError((new StringBuilder(String.valueOf(tag))).append("-->>connectStart").toString(), (new StringBuilder("movieList.size:")).append(movies.size()).append(" refreshing = ").append(!listActivity.refreshLayout.isRefreshing()).toString());
		// The full loading placeholder appears only when nothing is loaded yet and
		// refreshLayout.isRefreshing() is false. Otherwise the current list stays visible.
		if (movies.size() == 0 && !listActivity.refreshLayout.isRefreshing()) {
			listActivity.hotMoviesHolder.showLoading();
			listActivity.contentLayout2.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onSuccess() {
		// A non-empty list fills the grid. With 12 movies, both counters read "(12)部".
		if (movies.size() > 0) {
			listActivity.hotMoviesHolder.posterGrid.setVisibility(View.VISIBLE);
			listActivity.stickyHotText.setText((new StringBuilder("(")).append(movies.size()).append(")部").toString());
			listActivity.hotText.setText((new StringBuilder("(")).append(movies.size()).append(")部").toString());
			// The adapter is built once over the movies list, and the scroll and item-click
			// listeners are attached only then. Later loads only call notifyDataSetChanged on the
			// existing adapter.
			if (listActivity.hotMoviesAdapter == null) {
				listActivity.hotMoviesAdapter = new MovieListAdapter(listActivity.activity, movies);
				listActivity.hotMoviesGrid.setAdapter(listActivity.hotMoviesAdapter);
				listActivity.hotMoviesGrid.setOnScrollListener(new com.b.a.b.f.c(f_2.a()));
				listActivity.hotMoviesGrid.setOnItemClickListener(new HotMovieItemClickListener(this));
			} else {
				LogUtil.logError((new StringBuilder(String.valueOf(tag))).append("-->>onParseFinish").toString(), "hotMovieListAdapter.notifyDataSetChanged()");
				listActivity.hotMoviesAdapter.notifyDataSetChanged();
			}
			// The pager jumps to its first page without animation.
			listActivity.moviesPager.setCurrentItem(0, false);
			// In the hot tab, measureGridHeight runs before hotMoviesHeight is copied into the
			// pager's layout params. Width -1 is MATCH_PARENT.
			if (listActivity.isHotMovie) {
				listActivity.measureGridHeight(listActivity.hotMoviesGrid, 0);
				ViewGroup.LayoutParams layoutparams = listActivity.moviesPager.getLayoutParams();
				layoutparams.width = -1;
				layoutparams.height = listActivity.hotMoviesHeight;
				listActivity.moviesPager.setLayoutParams(layoutparams);
				listActivity.hotMoviesAdapter.notifyDataSetChanged();
			}
			// Sends a message with what=103 carrying upComingScrollY to mainHandler after a 300 ms
			// delay.
			Message message = new Message();
			message.what = 103;
			message.obj = listActivity.upComingScrollY;
			listActivity.mainHandler.sendMessageDelayed(message, 300L);
			// During a pull-to-refresh the ad data is requested again. Otherwise a message with
			// what=100 is sent to mainHandler at once.
			if (listActivity.refreshLayout.isRefreshing()) {
				listActivity.adData.requestNetwork();
			} else {
				Message message1 = new Message();
				message1.what = 100;
				listActivity.mainHandler.sendMessage(message1);
			}
			listActivity.hotMoviesHolder.hide();
			listActivity.refreshLayout.onRefreshComplete();
			listActivity.contentLayout2.setVisibility(View.VISIBLE);
		} else {
			// An empty result shows a no-data prompt with an empty second argument, and both
			// counters are set to "(0)部".
			LogUtil.logError((new StringBuilder(String.valueOf(tag))).append("-->>onParseFinish").toString(), (new StringBuilder("movieList :")).append(movies.size()).append(listActivity.defaultListHeight).toString());
			HomeMoviesListActivity.finishRefresh(listActivity);
			listActivity.hideProgressDialog();
			listActivity.hotMoviesHolder.posterGrid.setVisibility(View.GONE);
			listActivity.hotMoviesHolder.showPrompt("本地暂无影片", "", R.drawable.icon_no_data, this);
			listActivity.stickyHotText.setText("(0)部");
			listActivity.hotText.setText("(0)部");
			// The pager keeps a minimum height of 800 px. A defaultListHeight of 1200 gives 1200,
			// while 500 gives 800.
			if (listActivity.isHotMovie) {
				listActivity.measureGridHeight(listActivity.hotMoviesGrid, 0);
				ViewGroup.LayoutParams layoutparams1 = listActivity.moviesPager.getLayoutParams();
				layoutparams1.width = -1;
				layoutparams1.height = 800;
				if (listActivity.defaultListHeight > 800) {
					layoutparams1.height = listActivity.defaultListHeight;
				}
				listActivity.moviesPager.setLayoutParams(layoutparams1);
			}
		}
		LogUtil.logError((new StringBuilder(String.valueOf(tag))).append("-->>onParseFinish").toString(), (new StringBuilder("end time:")).append(System.currentTimeMillis()).toString());
	}
}
