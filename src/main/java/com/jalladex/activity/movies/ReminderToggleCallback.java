/*
 * Toggles the release reminder for MovieDetail. onStart shows a progress dialog. Success flips the
 * cached detail's token and sets the toast, icon and label to match the new state. Failures hide
 * the dialog and show the request's message.
 */
package com.jalladex.activity.movies;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.MovieDetailApi;
import com.jalladex.utils.request.MovieReminderRequest;

final class ReminderToggleCallback extends MovieReminderRequest {
    final MovieDetail detail;

    ReminderToggleCallback(MovieDetail movieDetail, HandlerActiviy activiy) {
        super(activiy);
        this.detail = movieDetail;
    }

    @Override
    public final void onStart() {
        detail.showProgressDialog("加载中...");
    }

    @Override
    public final void onSuccess() {
        String reminderToken;
        // Flips the token as the request did: "1" becomes "2", and any other value, null
        // included, becomes "1". The UI below follows the new value.
        if ("1".equals(MovieDetailApi.movieDetail.getToken())) {
            reminderToken = "2";
        } else {
            reminderToken = "1";
        }
        MovieDetailApi.movieDetail.setToken(reminderToken);
        // Token "2" gets the ring icon with the first label, and token "1" gets the ring2 icon
        // with the other label.
        if (reminderToken.equals("2")) {
            ToastUtils.show(this.detail, "您取消了上映提醒");
            detail.scoreIcon.setImageResource(R.drawable.movie_detail_ring);
            detail.scoreLabelText.setText("上映提醒");
        } else {
            ToastUtils.show(this.detail, "将于上映前一天提醒给您，妥妥的");
            detail.scoreIcon.setImageResource(R.drawable.movie_detail_ring2);
            detail.scoreLabelText.setText("取消提醒");
        }
        // The dialog is hidden only after the views have been updated.
        detail.hideProgressDialog();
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
