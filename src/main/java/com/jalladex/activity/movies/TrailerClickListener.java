/*
 * Opens MyVideoPlayer for the current movie. The value of
 * MovieDetailApi.movieDetail.getShootDate() is passed as TRAILERURL and the activity's movieName
 * as TRAILERNAME. When that value is empty, it only shows a toast saying no trailer is available.
 */
package com.jalladex.activity.movies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.MovieDetailApi;

final class TrailerClickListener implements View.OnClickListener {
	final MovieDetail detail;

	TrailerClickListener(MovieDetail moviedetail) {
		detail = moviedetail;
	}

	@Override
	public final void onClick(View view) {
		if (StringUtils.isEmpty(MovieDetailApi.movieDetail.getShootDate())) {
			ToastUtils.show(detail, "这部影片很神秘，暂无预告片哦。");
		} else {
			Intent intent = new Intent(detail, MyVideoPlayer.class);
			Bundle bundle = new Bundle();
			bundle.putString("TRAILERURL", MovieDetailApi.movieDetail.getShootDate());
			bundle.putString("TRAILERNAME", detail.movieName);
			intent.putExtras(bundle);
			detail.startActivity(intent);
		}
	}
}
