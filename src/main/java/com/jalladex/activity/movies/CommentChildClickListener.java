/*
 * Opens the single-comment screen for a tapped comment when a session exists, and otherwise sends
 * the user to login. The comment is looked up by group and child position in MovieDetail's static
 * commentGroups, so that list must match what the adapter shows.
 */
package com.jalladex.activity.movies;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalladex.R;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.MovieComment;
import com.jalladex.utils.StringUtils;

final class CommentChildClickListener implements ExpandableListView.OnChildClickListener {
    final MovieDetail detail;

    CommentChildClickListener(MovieDetail movieDetail) {
        this.detail = movieDetail;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // An empty sessionId takes the login branch. Request codes 0 and 1 let MovieDetail tell
        // the single-comment result apart from the login result.
        if (StringUtils.isNotEmpty(LocationInfo.sessionId)) {
            MovieComment movieInfoComment = new MovieComment();
            MovieComment comment = MovieDetail.commentGroups.get(groupPosition).get(childPosition);
            Intent intent = new Intent(detail, Comment_SingleComment.class);
            intent.putExtra("comment_id", comment.getCommentId());
            intent.putExtra("movieName", detail.movieName);
            intent.putExtra("movie_id", detail.movieId);
            detail.startActivityForResult(intent, 0);
        } else {
            // Cancels any queued message 1, the next-page comment load, so it does not run after
            // the user leaves for login.
            detail.handler.removeMessages(1);
            Intent intent = new Intent(detail, MyAccountLoginLeying.class);
            detail.startActivityForResult(intent, 1);
            detail.overridePendingTransition(R.anim.loading, R.anim.empty);
        }
        // Returning false leaves the tap unconsumed, so the list still applies its own handling.
        return false;
    }
}
