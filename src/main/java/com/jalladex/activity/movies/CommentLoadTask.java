/*
 * Fetches the user's existing comments through MyCommentsRequest and fills the send-comment
 * screen's rating bar, score title and text box from the first one. A progress dialog is shown in
 * onStart and hidden in onFallback, onSuccess, onEmpty and onError; onCacheLoaded does nothing.
 * onEmpty toasts the inherited message and onError the inherited defaultTip.
 */
package com.jalladex.activity.movies;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.CommonUtils;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.MyCommentsRequest;

final class CommentLoadTask extends MyCommentsRequest {
    final Comment_SendMyComment activity;

    CommentLoadTask(Comment_SendMyComment comment, HandlerActiviy handlerActivity) {
        super(handlerActivity);
        this.activity = comment;
    }

    @Override
    public final void onStart() {
        activity.showProgressDialog("获取中...");
    }

    @Override
    public final void onFallback() {
        activity.hideProgressDialog();
    }

    @Override
    public final void onSuccess() {
        activity.hideProgressDialog();
        // With no comment on record, the form is reset to zero stars, the level text for score 0
        // and an empty input.
        if (myComments.size() == 0) {
            activity.ratingBar.setRating(0);
            activity.titleView.setText(Comment_SendMyComment.scoreLevelText(activity, 0));
            activity.commentInput.setText("");
            return;
        }
        activity.movieEntity = myComments.get(0);
        // The score is on a scale twice the star count: a score of "8" gives 4.0 here, and the bar
        // is then set to 3.75.
        float ratingInt = (float) (StringUtils.toDecimal(activity.movieEntity.getScore()) / 2.0);
        activity.ratingBar.setRating(ratingInt - 0.25F);
        activity.titleView.setText(Comment_SendMyComment.scoreLevelText(activity, StringUtils.toInt(activity.movieEntity.getScore())));
        activity.commentInput.setText(activity.movieEntity.getContent());
    }

    @Override
    public final void onEmpty() {
        activity.hideProgressDialog();
        CommonUtils.showToast(activity, message);
    }

    @Override
    public final void onCacheLoaded() {
    }

    @Override
    public final void onError() {
        activity.hideProgressDialog();
        CommonUtils.showToast(activity, defaultTip);
    }
}
