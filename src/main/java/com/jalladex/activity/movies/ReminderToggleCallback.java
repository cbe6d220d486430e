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
        // Flips the token: "2" becomes "1", and any other value becomes "2". The UI below follows
        // the new value.
        if (MovieDetailApi.movieDetail.getToken().equals("2")) {
            reminderToken = "1";
        } else {
            reminderToken = "2";
        }
        MovieDetailApi.movieDetail.setToken(reminderToken);
        // A new token of "2" shows the cancel toast with the ring icon. Anything else shows the
        // confirmation with ring2.
        if (reminderToken.equals("2")) {
            ToastUtils.show(this.detail, "您取消了上映提醒");
            detail.scoreIcon.setImageResource(R.drawable.movie_detail_ring);
            detail.scoreLabelText.setText("上映提醒");
        } else {
            ToastUtils.show(this.detail, "将于上映前一天提醒给您，妥妥的");
            detail.scoreIcon.setImageResource(R.drawable.movie_detail_ring2);
            detail.scoreLabelText.setText("取消提醒");
        }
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
