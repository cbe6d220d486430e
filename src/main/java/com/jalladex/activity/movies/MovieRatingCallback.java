/*
 * Handles the result of a score submission for MovieDetail. Success shows the returned score. It
 * then clears want-see if myScore is "0", or shows the rate tip otherwise, and finally re-fetches
 * the detail. Failures hide the dialog and show a toast.
 */
package com.jalladex.activity.movies;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.MovieScoreRequest;

final class MovieRatingCallback extends MovieScoreRequest {
    final MovieDetail detail;

    MovieRatingCallback(MovieDetail movieDetail, HandlerActiviy activiy) {
        super(activiy);
        this.detail = movieDetail;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess() {
        detail.scoreText.setText(MovieScoreRequest.score);
        detail.hideProgressDialog();
        // A score of "0" sends the same want-see request with "2" that the reset dialog sends.
        if (detail.scoreRequester.myScore.equals("0")) {
            detail.heartRequester.requestWantSee(detail.movieId, "2");
        } else {
            MovieDetail.showRateTip(detail);
        }
        // The detail is re-fetched in both branches.
        detail.shareRequester.requestMovieDetailAsync(detail.movieId);
    }

    @Override
    public final void onError() {
        detail.hideProgressDialog();
        ToastUtils.show(this.detail, this.defaultTip);
    }

    @Override
    public final void onEmpty() {
        detail.hideProgressDialog();
        ToastUtils.show(this.detail, this.message);
    }

    @Override
    public final void onFallback() {
        detail.hideProgressDialog();
        ToastUtils.show(this.detail, this.message);
    }
}
