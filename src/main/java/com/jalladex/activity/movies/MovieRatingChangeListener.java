/*
 * Reacts when the user changes the star rating on MovieDetail and ignores changes where fromUser
 * is false. It copies the rating to userRatingBar and derives an integer score of twice the stars.
 * It then updates the heart and score state and refreshes the screen. When a session exists, it
 * also submits the score, updates the matching entry in the static commentGroups and redraws the
 * comments.
 */
package com.jalladex.activity.movies;

import android.widget.RatingBar;

import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;

final class MovieRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	final MovieDetail detail;

	MovieRatingChangeListener(MovieDetail moviedetail) {
		detail = moviedetail;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingbar, float f, boolean flag) {
		if (flag) {
			if (f == 0.0D) {
				f = 0.0F;
			}
			LogUtil.logError(detail.TAG, (new StringBuilder("rating:")).append(f).append("fromUser =").append(flag).toString());
			LogUtil.logError(detail.TAG, (new StringBuilder("(int)(rating*2):")).append(f * 2.0F).toString());
			if (!detail.hasRated) {
				if (f == 0.0D) {
					f = 0.0F;
				}
			}
			detail.userRatingBar.setRating(f);
			// The score is the rating times 2, truncated. For example, 3.5 stars gives 7 and 0
			// stars gives 0.
			int i = (int) (f * 2.0F);
			// A zero rating clears the heart state, and any other rating sets it.
			if (f == 0.0F) {
				MovieDetail.setHeartState(detail, false, detail.movieId);
			} else {
				MovieDetail.setHeartState(detail, true, detail.movieId);
			}
			MovieDetail.setScoreState(detail, i, detail.movieId);
			detail.refreshStatus();
			// The score is submitted only when sessionId is set.
			if (StringUtils.isNotEmpty(LocationInfo.sessionId)) {
				detail.scoreRequester.submitScore(detail.movieId, String.valueOf(i));
			}
			detail.pendingCount = i;
			if (flag) {
				MovieDetail.markRated(detail);
			}
			if (StringUtils.isNotEmpty(LocationInfo.sessionId)) {
				try {
					// In each group, the scan stops at the first comment whose getUserId equals
					// LocationInfo.lastCityId. Any exception during the update is only printed,
					// and showComments is then skipped.
					for (int j = 0; j < MovieDetail.commentGroups.size(); j++) {
						for (int k = 0; k < MovieDetail.commentGroups.get(j).size(); k++) {
							if (!LocationInfo.lastCityId.equals(MovieDetail.commentGroups.get(j).get(k).getUserId())) {
								continue;
							}
							MovieDetail.commentGroups.get(j).get(k).setScore(String.valueOf(i));
							break;
						}

					}

					detail.showComments();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}
}
