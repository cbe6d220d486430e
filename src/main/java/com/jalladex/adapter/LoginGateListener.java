/*
 * Gates favoring a movie comment behind login. With no stored session id, a click opens the login
 * screen with a slide animation; otherwise it passes the adapter and the comment to
 * MovieCommentExpandableAdapter.favorComment.
 */
package com.jalladex.adapter;

import android.content.Intent;
import android.view.View;

import com.jalladex.R;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.MovieComment;
import com.jalladex.utils.StringUtils;

final class LoginGateListener implements View.OnClickListener {
    final MovieCommentExpandableAdapter adapter;
    final MovieComment comment;

    LoginGateListener(MovieCommentExpandableAdapter movieCommentAdapter, MovieComment comment) {
        this.adapter = movieCommentAdapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        if (StringUtils.isEmpty(LocationInfo.sessionId)) {
            Intent intent = new Intent(adapter.activity, MyAccountLoginLeying.class);
           adapter. activity.startActivity(intent);
            // The slide transition is applied right after startActivity, so it animates the switch
            // just started.
            adapter.activity.overridePendingTransition(R.anim.slide_push_left_in, R.anim.slide_push_left_out);
        } else {
            MovieCommentExpandableAdapter.favorComment(adapter, comment);
        }
    }
}
