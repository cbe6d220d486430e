/*
 * Runs MovieDetail's comment loading on the main thread in response to two message codes posted by
 * other callbacks. Code 1 is the debounced next-page load and does nothing while isLoadingComments
 * is set. Code 2 always reloads.
 */
package com.jalladex.activity.movies;

import android.os.Handler;
import android.os.Message;

import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.MovieCommentsRequest;

final class MovieDetailHandler extends Handler {
    final MovieDetail detail;

    MovieDetailHandler(MovieDetail movieDetail) {
        this.detail = movieDetail;
    }

    // 1: load the next page of comments, 2: reload comments from the first page
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            if (!detail.isLoadingComments) {
                // When haveMore is "2", no request is sent and only the footer is updated.
                // Otherwise the next page is requested starting from the static lastId.
                if (MovieCommentsRequest.haveMore.equals("2")) {
                    detail.updateCommentFooter();
                } else {
                    detail.showLoading2();
                    detail.commentLoader.requestMovieComments(detail.movieId, MovieCommentsRequest.lastId);
                }
            }
        } else if (message.what == 2) {
            LogUtil.logDebug("", "(msg.what == REGET_COMMENT)");
            detail.showLoading2();
            // Uses the same "0" last id that MovieInfoLoadCallback sends after the movie detail
            // loads.
            detail.commentLoader.requestMovieComments(detail.movieId, "0");
        }
    }
}
