/*
 * Handles the result of an up-vote request on a comment for MovieDetail. onStart shows a progress
 * dialog. Success adds the vote to the comment once and redraws the list. Each failure path hides
 * the dialog and shows a toast.
 */
package com.jalladex.activity.movies;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CommentGoodBadRequest;

final class CommentSubmitCallback extends CommentGoodBadRequest {
    final MovieDetail detail;

    CommentSubmitCallback(MovieDetail movieDetail, HandlerActiviy activiy) {
        super(activiy);
        this.detail = movieDetail;
    }

    @Override
    public final void onStart() {
        detail.showProgressDialog("提交中...");
    }

    @Override
    public final void onSuccess() {
        LogUtil.logError("", "movieInfoComment.getMy_action():" + comment.getMyAction());
        String action = comment.getMyAction();
        // A missing or empty action counts as "0", meaning not yet voted.
        if (StringUtils.isEmpty(action)) {
            action = "0";
        }
        // Only a comment not already marked "1" is counted, so a repeated success cannot add
        // twice. For example, zanNum "5" with action "0" becomes "6" with action "1".
        if (!action.equals("1")) {
            int zanCount = StringUtils.parseInt(comment.getZanNum());
            comment.setZanNum("" + (zanCount + 1));
            comment.setMyAction("1");
        }
        detail.commentAdapter.notifyDataSetChanged();
        detail.hideProgressDialog();
    }

    @Override
    public final void onError() {
        detail.hideProgressDialog();
        ToastUtils.show(detail, this.defaultTip);
    }

    @Override
    public final void onEmpty() {
        detail.hideProgressDialog();
        ToastUtils.show(detail, this.message);
    }

    @Override
    public final void onFallback() {
        detail.hideProgressDialog();
        ToastUtils.show(detail, this.message);
    }
}
