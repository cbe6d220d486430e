/*
 * Handles the result of deleting a reply on the single-comment screen. A progress dialog shows
 * while the request runs. On success the reply at the presenter's deletePosition is dropped from
 * the shared followComments list, the comment's reply count goes down by one and the replies are
 * redrawn. An error or an empty result closes the dialog and shows a toast.
 */
package com.jalladex.activity.movies;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.DeleteCommentRequest;
import com.jalladex.utils.request.SingleCommentRequest;

final class CommentDeleteCallback extends
		DeleteCommentRequest {
	
	final Comment_SingleComment outerComment;
	
	CommentDeleteCallback(Comment_SingleComment activity, HandlerActiviy handler) {
		super(handler);
		outerComment = activity;
	}

	@Override
	public final void onStart() {
		outerComment.showProgressDialog("提交中...");
	}

	@Override
	public final void onSuccess() {
		// The reply count is stored as a string, so it is parsed, decremented and written back;
		// for example "5" becomes "4".
		int commentCount = StringUtils.toInt(outerComment.comment.getReplyNum()) - 1;
		outerComment.comment.setReplyNum(String.valueOf(commentCount));
		// The reply must be removed before refreshReplies runs, or the redrawn list would still
		// show it.
		SingleCommentRequest.followComments.remove(outerComment.votePresenter.deletePosition);
		Comment_SingleComment.refreshReplies(outerComment);
		outerComment.hideProgressDialog();
		ToastUtils.showToast(outerComment, outerComment.getString(R.string.act_12comment_deletecomment_success));
	}

	@Override
	public final void onError() {
		outerComment.hideProgressDialog();
		ToastUtils.showToast(outerComment, "回复删除失败");
	}

	@Override
	public final void onEmpty() {
		super.onEmpty();
		outerComment.hideProgressDialog();
		ToastUtils.showToast(outerComment, message);
	}
}
