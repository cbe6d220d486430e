/*
 * Loads a movie's detail for MovieDetail and drives the rest of the page from it. Success, from
 * the network or the cache, sets movieStatus and the comment button label, restores score and
 * heart for a logged-in user, fills in a missing name, and clears the loaders. It then requests
 * the first page of comments. Errors show an error view that is given this request.
 */
package com.jalladex.activity.movies;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.MovieDetailApi;

final class MovieInfoLoadCallback extends MovieDetailApi {
    final MovieDetail detail;

    MovieInfoLoadCallback(MovieDetail movieDetail, HandlerActiviy activiy) {
        super(activiy);
        this.detail = movieDetail;
    }

    @Override
    public final void onStart() {
        // The full-page loader appears only when no detail with a hall is held yet, so refreshing
        // data already on screen does not blank the page.
        if (MovieDetailApi.movieDetail == null || MovieDetailApi.movieDetail.getHall() == null) {
            detail.showLoading();
        }
    }

    @Override
    public final void onSuccess() {
        // A movieId of "1" gives movieStatus 0, and any other id gives 1.
        if (MovieDetailApi.movieDetail.movieId.equals("1")) {
            MovieDetail.movieStatus = 0;
        } else {
            MovieDetail.movieStatus = 1;
        }
        detail.commentButtonText.setText("发表评论");
        // The label starts as the first text and switches to the second only when imageUrl is
        // exactly "1".
        if (StringUtils.isNotEmpty(MovieDetailApi.movieDetail.imageUrl) && MovieDetailApi.movieDetail.imageUrl.equals("1")) {
            detail.commentButtonText.setText("我的评论");
        }
        // Score and heart state are restored only when sessionId is non-empty.
        if (StringUtils.isNotEmpty(LocationInfo.sessionId)) {
            // getStatus is parsed as a number and truncated to an int before it sets the score
            // state.
            int status = (int) StringUtils.parseNumber(MovieDetailApi.movieDetail.getStatus());
            MovieDetail.setScoreState(detail, status, detail.movieId);
            boolean vip = MovieDetailApi.movieDetail.isVip();
            MovieDetail.setHeartState(detail, vip, detail.movieId);
        }
        if (StringUtils.isEmpty(detail.movieName)) {
            // The getDirector value is used as the name only when no movieName was supplied.
            detail.movieName = MovieDetailApi.movieDetail.getDirector();
        }
        detail.refreshLayout.onRefreshComplete();
        MovieDetail.refreshCommentState(detail);
        detail.hideProgressDialog();
        detail.hideLoading();
        // The comment request comes last, after the loaders are hidden.
        detail.commentLoader.requestMovieComments(detail.movieId, "0");
    }

    @Override
    public final void onCacheLoaded() {
        // A cache hit takes the full success path, including the comment request.
        onSuccess();
    }

    @Override
    public final void onError() {
        detail.refreshLayout.onRefreshComplete();
        detail.showErrorView("网络错误", "点击屏幕重试", this);
    }

    @Override
    public final void onEmpty() {
        detail.refreshLayout.onRefreshComplete();
        ToastUtils.show(this.detail, this.message);
        detail.showErrorView(this.message, "", this);
        super.onEmpty();
    }

}
