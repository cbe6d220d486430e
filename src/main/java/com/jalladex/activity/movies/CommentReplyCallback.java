package com.jalladex.activity.movies;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.ReplyCommentRequest;
import com.jalladex.utils.request.SingleCommentRequest;

/**
 * Callback for posting a reply.
 */
final class CommentReplyCallback extends
		ReplyCommentRequest {
	
	final Comment_SingleComment outerComment;
	
	CommentReplyCallback(Comment_SingleComment activity, HandlerActiviy handler) {
		super(handler);
		outerComment = activity;
	}

	@Override
	public final void onStart() {
		outerComment.showProgressDialog("正在奋力上传中");
	}

	@Override
	public final void onParseFinish() {
		outerComment.hideViewHolder();
		// The reply count is stored as a string, so it is converted, incremented and written back.
		int commentCount = StringUtils.toInt(outerComment.comment.getReplyCount()) + 1;
		outerComment.comment.setReplyCount(String.valueOf(commentCount));
		outerComment.commentEntity.setId(outerComment.zanPresenter.replyId);
		// Inserted at index 0 of the shared static list, so the new reply is listed first. Its id
		// comes from zanPresenter.replyId.
		SingleCommentRequest.followComments.add(0, outerComment.commentEntity);
		outerComment.attachFollowCommentsToViews();
		LogUtil.logDebug("", "A2_14_MovieDetailReplayComment");
		outerComment.hideProgressDialog();
	}

	@Override
	public final void onConnectFailure() {
		outerComment.hideViewHolder();
		outerComment.hideProgressDialog();
		ToastUtils.showToast(outerComment, "回复失败");
	}

	@Override
	public final void onParseErrCode() {
		super.onParseErrCode();
		outerComment.hideViewHolder();
		outerComment.hideProgressDialog();
		ToastUtils.showToast(outerComment, message);
	}
}
