/*
 * Handles the result of posting a reply on the single-comment screen, and every outcome hides the
 * soft keyboard and the progress dialog. On success the reply count goes up by one. The pending
 * commentEntity gets the replyId from zanPresenter and is inserted into the shared followComments
 * list, and then the replies are redrawn. An error or an empty result only shows a toast.
 */
package com.jalladex.activity.movies;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.ReplyCommentRequest;
import com.jalladex.utils.request.SingleCommentRequest;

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
	public final void onSuccess() {
		Comment_SingleComment.hideSoftInput(outerComment);
		int commentCount = StringUtils.toInt(outerComment.comment.getReplyNum()) + 1;
		outerComment.comment.setReplyNum(String.valueOf(commentCount));
		outerComment.commentEntity.setCommentId(outerComment.zanPresenter.replyId);
		// Index 0 puts the new reply first, ahead of the replies already loaded, and this must
		// happen before refreshReplies so it is drawn.
		SingleCommentRequest.followComments.add(0, outerComment.commentEntity);
		Comment_SingleComment.refreshReplies(outerComment);
		LogUtil.logDebug("", "A2_14_MovieDetailReplayComment");
		outerComment.hideProgressDialog();
	}

	@Override
	public final void onError() {
		Comment_SingleComment.hideSoftInput(outerComment);
		outerComment.hideProgressDialog();
		ToastUtils.showToast(outerComment, "回复失败");
	}

	@Override
	public final void onEmpty() {
		super.onEmpty();
		Comment_SingleComment.hideSoftInput(outerComment);
		outerComment.hideProgressDialog();
		ToastUtils.showToast(outerComment, message);
	}
}
