/*
 * Applies the result of a want-see (heart) toggle to MovieDetail. Success re-fetches the movie
 * detail, then sets heart and score state from the superclass's wantSee flag and plays the
 * matching animation. Each failure hides the dialog, shows a toast and clears wantChanged, so the
 * next toggle starts from a clean state.
 */
package com.jalladex.activity.movies;

import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.MovieWantSeeRequest;

final class FavoriteToggleCallback extends MovieWantSeeRequest {
    final MovieDetail detail;

    FavoriteToggleCallback(MovieDetail movieDetail, HandlerActiviy activiy) {
        super(activiy);
        this.detail = movieDetail;
    }

    @Override
    public final void onStart() {
        detail.showProgressDialog("加载中...");
    }

    @Override
    public final void onSuccess() {
        detail.hideProgressDialog();
        // The fresh detail is requested asynchronously, while the local heart and score state
        // below is updated at once.
        detail.shareRequester.requestMovieDetailAsync(detail.movieId);
        if (!wantSee) {
            MovieDetail.setHeartState(detail, false, detail.movieId);
            MovieDetail.setScoreState(detail, 0, detail.movieId);
            detail.refreshStatus();
            // If the movie started as wanted (originalWantState 1) and wantChanged is set, the
            // flag is only cleared and no animation plays.
            if (detail.originalWantState == 1 && detail.wantChanged) {
                detail.wantChanged = false;
            } else {
                detail.playHeartAnimation();
            }
        } else {
            MovieDetail.setHeartState(detail, true, detail.movieId);
            detail.refreshStatus();
            try {
                // The wantText tag selects the animation: 0 plays help_heart_out on wantIcon, and
                // any other value plays the shared heart animation. A null or non-Integer tag
                // throws, is caught below, and no animation plays.
                if (((Integer) detail.wantText.getTag()).intValue() == 0) {
                    AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(detail,
                            R.anim.help_heart_out);
                    detail.wantIcon.startAnimation(set);
                } else {
                    detail.playHeartAnimation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onError() {
        detail.hideProgressDialog();
        ToastUtils.show(detail, this.defaultTip);
        detail.wantChanged = false;
    }

    @Override
    public final void onEmpty() {
        detail.hideProgressDialog();
        ToastUtils.show(detail, this.message);
        detail.wantChanged = false;
    }

    @Override
    public final void onFallback() {
        detail.hideProgressDialog();
        ToastUtils.show(detail, this.message);
        detail.wantChanged = false;
    }
}
