/*
 * Reports the result of a CommentGoodBadRequest for a comment. A progress dialog shows while it
 * runs and bindComment rebinds the comment on success. On failure a toast shows defaultTip for an
 * error and message for an empty result.
 */
package com.jalladex.activity.movies;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CommentGoodBadRequest;

final class CommentSubmitCallback2 extends
		CommentGoodBadRequest {
	
	final Comment_SingleComment outerComment;
	
	CommentSubmitCallback2(Comment_SingleComment activity, HandlerActiviy handler) {
		super(handler);
		outerComment = activity;
	}

	@Override
	public final void onStart() {
		outerComment.showProgressDialog("提交中...");
	}

	@Override
	public final void onSuccess() {
		outerComment.bindComment();
		outerComment.hideProgressDialog();
	}

	@Override
	public final void onError() {
		outerComment.hideProgressDialog();
		ToastUtils.showToast(outerComment, defaultTip);
	}

	@Override
	public final void onEmpty() {
		super.onEmpty();
		outerComment.hideProgressDialog();
		ToastUtils.showToast(outerComment, message);
	}
}
