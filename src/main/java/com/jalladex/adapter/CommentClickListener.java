/*
 * Opens a single movie comment on click, but sends the user to the login screen first when no
 * session id is stored. The comment is found in the adapter's nested comments list by group and
 * then child position. Its id goes to the single-comment screen together with the hosting
 * activity's movie name and movie id.
 */
package com.jalladex.adapter;

import android.content.Intent;
import android.view.View;

import com.jalladex.R;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.activity.movies.Comment_SingleComment;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.MovieComment;
import com.jalladex.utils.StringUtils;

import java.util.ArrayList;

final class CommentClickListener implements View.OnClickListener {
    final MovieCommentExpandableAdapter adapter;
    final int childPosition;
    final int groupPosition;

    CommentClickListener(MovieCommentExpandableAdapter movieCommentAdapter, int groupPosition, int childPosition) {
        this.adapter = movieCommentAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View v) {
        // An empty session id means no login; the method returns after starting the login screen,
        // so no comment screen opens.
        if (StringUtils.isEmpty(LocationInfo.sessionId)) {
            Intent intent = new Intent(adapter.activity, MyAccountLoginLeying.class);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.slide_push_left_in, R.anim.slide_push_left_out);
            return;
        }
        MovieComment movieComment = new MovieComment();
        // Each group entry in comments is an ArrayList whose items are MovieComment, picked here
        // by child position.
        movieComment = ((MovieComment) ((ArrayList) adapter.comments.get(groupPosition)).get(childPosition));
        Intent intent = new Intent(adapter.activity, Comment_SingleComment.class);
        intent.putExtra("comment_id", movieComment.getCommentId());
        intent.putExtra("movieName", adapter.activity.movieName);
        intent.putExtra("movie_id", adapter.activity.movieId);
        // Started for a result with request code 0, so the hosting activity can react when the
        // comment screen closes.
        adapter.activity.startActivityForResult(intent, 0);
    }
}
