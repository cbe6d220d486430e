/*
 * Takes the single-comment screen through loading one comment. A loading view shows while the
 * request runs. On success the fetched topComment becomes the screen's comment, the reply button
 * is shown or hidden, and the replies are redrawn. On an error or an empty result the root layout
 * and the scroll view are hidden, and an error view is shown with this callback passed to it.
 */
package com.jalladex.activity.movies;

import android.view.View;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.SingleCommentRequest;

final class CommentLoadCallback extends SingleCommentRequest {
	
	final Comment_SingleComment outerComment;

	CommentLoadCallback(Comment_SingleComment activity, HandlerActiviy handler) {
		super(handler);
		outerComment = activity;
	}

	@Override
	public final void onStart() {
		outerComment.showLoading();
	}

	@Override
	public final void onSuccess() {
		outerComment.rootLayout.setVisibility(View.VISIBLE);
		outerComment.scrollView.setVisibility(View.VISIBLE);
		outerComment.comment = topComment;
		// This overwrites whatever id the response carried with the commentId the screen already
		// holds.
		outerComment.comment.setCommentId(outerComment.commentId);
		// The reply button shows only when a region code is set and the current user (lastCityId) is the
		// comment's author. lastCityId must be non-null whenever sessionId is.
		if (LocationInfo.sessionId != null) {
			String cityId = LocationInfo.lastCityId;
			if (cityId.equals(outerComment.comment.getUserId())) {
				outerComment.commentButton.setVisibility(View.VISIBLE);
			} else {
				outerComment.commentButton.setVisibility(View.GONE);
			}
		} else {
			outerComment.commentButton.setVisibility(View.GONE);
		}
		
		Comment_SingleComment.refreshReplies(outerComment);
		LogUtil.logDebug("", "a2_13Comment_SingleComment");
		outerComment.hideProgressDialog();
		outerComment.hideLoading();
	}

	@Override
	public final void onError() {
		outerComment.rootLayout.setVisibility(View.GONE);
		outerComment.scrollView.setVisibility(View.GONE);
		outerComment.showErrorView("网络错误", "点击屏幕重试", this);
	}

	@Override
	public final void onEmpty() {
		super.onEmpty();
		outerComment.rootLayout.setVisibility(View.GONE);
		outerComment.scrollView.setVisibility(View.GONE);
		outerComment.hideProgressDialog();
		ToastUtils.showToast(outerComment, message);
		// The same message is used twice: first as a toast, then as the error view's title with an
		// empty subtitle.
		outerComment.showErrorView(message, "", this);
	}
}
