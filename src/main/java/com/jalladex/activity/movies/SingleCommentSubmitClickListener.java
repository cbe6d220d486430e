/*
 * Sends a reply to the comment shown on the single-comment screen. Once the text passes the empty
 * check and the trimText check, it builds a MovieComment into the activity's commentEntity. That
 * entity takes LocationInfo fields, the parent comment's zodiac and commentId, the trimmed text
 * and the current time. It then passes the movie id, the parent comment id and the trimmed text to
 * zanPresenter.requestReplyComment and clears the input.
 */
package com.jalladex.activity.movies;

import android.view.View;

import com.jalladex.R;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.MovieComment;
import com.jalladex.utils.CommonUtils;
import com.jalladex.utils.DateUtil;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;

final class SingleCommentSubmitClickListener implements View.OnClickListener {
    final Comment_SingleComment activity;

    SingleCommentSubmitClickListener(Comment_SingleComment singleComment) {
        this.activity = singleComment;
    }

    @Override
    public final void onClick(View v) {
        if (StringUtils.isEmpty(activity.replyInput.getText().toString())) {
            CommonUtils.showToast(activity, activity.getString(R.string.comment_tips2));
        } else if (StringUtils.isEmpty(Comment_SingleComment.trimText(activity.replyInput.getText().toString()))) {
            CommonUtils.showToast(activity, "请去掉特殊字符");
        } else {
            activity.commentEntity = new MovieComment();
            activity.commentEntity.setUserId(LocationInfo.lastCityId);
            activity.commentEntity.setUserName(LocationInfo.errorMessage);
            activity.commentEntity.setUserImgUrl(LocationInfo.poiId);
            LogUtil.logError(activity.TAG, "head_img = " + LocationInfo.poiId);
            activity.commentEntity.zodiac = activity.comment.zodiac;
            activity.commentEntity.setCommentId(activity.comment.getCommentId());
            activity.commentEntity.setContent(Comment_SingleComment.trimText(activity.replyInput.getText().toString()));
            activity.commentEntity.setTime(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            LogUtil.logError(activity.TAG, " time = " + activity.commentEntity.getTime());
            activity.commentEntity.setUserId(LocationInfo.lastCityId);
            activity.commentEntity.setUserName(LocationInfo.targetAddress);
            activity.commentEntity.enableDelete();
            activity.zanPresenter.requestReplyComment(activity.movieId, activity.comment.getCommentId(), Comment_SingleComment.trimText(activity.replyInput.getText().toString()));
            // The input is cleared only after its text has been read for both the entity and the
            // request.
            activity.replyInput.setText("");
        }
    }
}
