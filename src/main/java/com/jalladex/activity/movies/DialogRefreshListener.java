/*
 * Click handler for a remind dialog that clears the user's want-see and score state on
 * MovieDetail. It resets local state and views first. For a logged-in user it then sends the
 * want-see request with "2" and zeroes the score on matching comments in the shared commentGroups.
 * It dismisses the dialog last.
 */
package com.jalladex.activity.movies;

import android.view.View;

import com.jalladex.model.LocationInfo;
import com.jalladex.utils.StringUtils;
import com.jalladex.view.CommonRemindDialog;

final class DialogRefreshListener implements View.OnClickListener {
    final MovieDetail detail;
    final CommonRemindDialog dialog;

    DialogRefreshListener(MovieDetail movieDetail, CommonRemindDialog remindDialog) {
        this.detail = movieDetail;
        this.dialog = remindDialog;
    }

    @Override
    public final void onClick(View view) {
        // Local state is cleared before any request, so refreshStatus draws the cleared heart and
        // a zero score immediately.
        MovieDetail.resetMovieState(detail);
        MovieDetail.setHeartState(detail, false, detail.movieId);
        MovieDetail.setScoreState(detail, 0, detail.movieId);
        detail.refreshStatus();
        detail.scorePanel.setVisibility(View.GONE);
        detail.scoreTipLayout.setVisibility(View.GONE);
        // The heart request and the comment update both run only when sessionId is non-empty.
        if (StringUtils.isNotEmpty(LocationInfo.sessionId)) {
            detail.heartRequester.requestWantSee(detail.movieId, "2");
        }
        if (StringUtils.isNotEmpty(LocationInfo.sessionId)) {
            for (int groupIndex = 0; groupIndex < MovieDetail.commentGroups.size(); groupIndex++) {
                for (int itemIndex = 0; itemIndex < MovieDetail.commentGroups.get(groupIndex).size(); itemIndex++) {
                    // Matches comments whose user id equals LocationInfo.lastCityId. Each match
                    // sets the score to "0" and redraws the adapter, so n matches cause n redraws.
                    if (LocationInfo.lastCityId.equals(MovieDetail.commentGroups.get(groupIndex).get(itemIndex).getUserId())) {
                        MovieDetail.commentGroups.get(groupIndex).get(itemIndex).setScore("0");
                        // The null check lets this run before the comment adapter exists.
                        if (detail.commentAdapter != null) {
                            detail.commentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        this.dialog.dismiss();
    }
}
