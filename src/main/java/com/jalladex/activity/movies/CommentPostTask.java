/*
 * Runs after the send-comment screen posts a comment through MovieCommentRequest. On success it
 * builds a MovieComment locally from LocationInfo fields, the trimmed input, the current time and
 * the rating. It returns that comment with the inherited currentScore and commentId under result
 * code 6, then shows a toast, hides the progress dialog and closes the screen. On error it shows a
 * failure toast before handing over to the superclass.
 */
package com.jalladex.activity.movies;

import android.content.Intent;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.MovieComment;
import com.jalladex.utils.CommonUtils;
import com.jalladex.utils.DateUtil;
import com.jalladex.utils.request.MovieCommentRequest;

final class CommentPostTask extends MovieCommentRequest {
    final Comment_SendMyComment activity;

    CommentPostTask(Comment_SendMyComment comment, HandlerActiviy handlerActivity) {
        super(handlerActivity);
        this.activity = comment;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess() {
        activity.movieEntity = new MovieComment();
        activity.movieEntity.setUserId(LocationInfo.lastCityId);
        activity.movieEntity.setUserImgUrl(LocationInfo.poiId);
        activity.movieEntity.setCommentId(commentId);
        // Stores the same trimmed text that the submit check validated.
        activity.movieEntity.setContent(Comment_SendMyComment.trimText(activity.commentInput.getText().toString()));
        activity.movieEntity.setTime(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        activity.movieEntity.setUserId(LocationInfo.lastCityId);
        activity.movieEntity.setUserName(LocationInfo.targetAddress);
        activity.movieEntity.enableDelete();
        activity.movieEntity.setZanNum("0");
        activity.movieEntity.setReplyNum("0");
        // The score is twice the star rating cut to an int: 4.5 stars gives "9" and 3.75 gives
        // "7".
        activity.movieEntity.setScore((int) (activity.ratingBar.getRating() * 2) + "");
        Intent intent = new Intent();
        intent.putExtra("myMovieComment", activity.movieEntity);
        intent.putExtra("current_score", currentScore);
        intent.putExtra("comment_id", commentId);
        // The screen that opened this one receives result code 6 with the extras myMovieComment,
        // current_score and comment_id.
        activity.setResult(6, intent);
        CommonUtils.showToast(activity, "评论成功");
        activity.hideProgressDialog();
        activity.closeActivity();
    }

    @Override
    public final void onError() {
        CommonUtils.showToast(activity, "评论失败");
        super.onError();
    }
}
