/*
 * Applies a refreshed movie detail after a rating change. For a logged-in user it restores score
 * and heart state, sets the rating bar, and copies the score onto that user's comments. Every
 * success then refreshes comment state, hides the dialog and posts the selected movie. Failures
 * hide the dialog and show a toast.
 */
package com.jalladex.activity.movies;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.MovieDetailApi;
import com.jalladex.utils.request.MovieDetailAsyncRequest;

final class RatingSubmitCallback extends MovieDetailAsyncRequest {
    final MovieDetail detail;

    RatingSubmitCallback(MovieDetail movieDetail, HandlerActiviy activiy) {
        super(activiy);
        this.detail = movieDetail;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess() {
        if (StringUtils.isNotEmpty(LocationInfo.sessionId)) {
            int status = (int) StringUtils.parseNumber(MovieDetailApi.movieDetail.getStatus());
            MovieDetail.setScoreState(detail, status, detail.movieId);
            boolean vip = MovieDetailApi.movieDetail.isVip();
            MovieDetail.setHeartState(detail, vip, detail.movieId);
            // The rating bar shows half the status value; for example, a status of 7 gives 3.5.
            detail.userRatingBar.setRating(((float) status) / 2.0f);
            int groupIndex = 0;
            try {
                while (groupIndex < MovieDetail.commentGroups.size()) {
                    for (int itemIndex = 0; itemIndex < MovieDetail.commentGroups.get(groupIndex).size(); itemIndex++) {
                        // Matches comments on LocationInfo.lastCityId. The break exits only the
                        // inner loop, so at most one comment per group receives the score.
                        if (LocationInfo.lastCityId.equals(MovieDetail.commentGroups.get(groupIndex).get(itemIndex).getUserId())) {
                            MovieDetail.commentGroups.get(groupIndex).get(itemIndex).setScore(String.valueOf(status));
                            break;
                        }
                    }
                    groupIndex++;
                }
                // The adapter is redrawn once, after the whole scan.
                if (detail.commentAdapter != null) {
                    detail.commentAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not sessionId is set.
        MovieDetail.refreshCommentState(detail);
        detail.hideProgressDialog();
        detail.postSelectedMovie();
    }

    @Override
    public final void onError() {
        detail.hideProgressDialog();
        ToastUtils.show(detail, this.defaultTip);
    }

    @Override
    public final void onEmpty() {
        detail.hideProgressDialog();
        ToastUtils.show(detail, this.message);
    }

    @Override
    public final void onFallback() {
        detail.hideProgressDialog();
        ToastUtils.show(detail, this.message);
    }
}
