/*
 * Callback for comment page requests. onStart sets isLoadingComments, which MovieDetailHandler
 * checks before starting another page load. Success, error and empty results each clear the flag
 * and end the pull-to-refresh.
 */
package com.jalladex.activity.movies;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.MovieCommentsRequest;
import com.jalladex.utils.request.MovieDetailApi;

final class MovieDetailTaskCallback extends MovieCommentsRequest {
    final MovieDetail detail;

    MovieDetailTaskCallback(MovieDetail movieDetail, HandlerActiviy activiy) {
        super(activiy);
        this.detail = movieDetail;
    }

    @Override
    public final void onStart() {
        detail.isLoadingComments = true;
    }

    @Override
    public final void onSuccess() {
        detail.showComments();
        detail.refreshLayout.onRefreshComplete();
        detail.isLoadingComments = false;
        // After comments arrive, the movie detail is fetched again only if MovieDetailApi already
        // holds a detail object.
        if (MovieDetailApi.movieDetail != null) {
            detail.shareRequester.requestMovieDetailAsync(detail.movieId);
        }
    }

    @Override
    public final void onError() {
        detail.refreshLayout.onRefreshComplete();
        ToastUtils.show(this.detail, this.defaultTip);
        detail.isLoadingComments = false;
        detail.hideLoading2();
    }

    @Override
    public final void onEmpty() {
        // The superclass handling runs first, before the toast and before the footer loader is
        // hidden.
        super.onEmpty();
        detail.refreshLayout.onRefreshComplete();
        ToastUtils.show(this.detail, this.message);
        detail.isLoadingComments = false;
        detail.hideLoading2();
    }
}
