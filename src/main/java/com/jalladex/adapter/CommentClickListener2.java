/*
 * Chooses between the review screen and the login screen on a tap, based on the static
 * LocationInfo.sessionId, then starts the chosen screen from the adapter's activity with a fade
 * transition.
 */
package com.jalladex.adapter;

import android.content.Intent;
import android.view.View;

import com.jalladex.R;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.activity.movies.Comment_SendMyComment;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.OrderTickets;
import com.jalladex.utils.StringUtils;

/**
 * Opens the review screen for the order's film. When LocationInfo.sessionId is empty it opens the
 * login screen instead.
 */
final class CommentClickListener2 implements View.OnClickListener {

	final OrderAdapter adapter;
	final OrderTickets order;

	CommentClickListener2(OrderAdapter paramOrderAdapter,
			OrderTickets orderTickets) {
		adapter = paramOrderAdapter;
		order = orderTickets;
	}

	@Override
	public final void onClick(View paramView) {

		if (StringUtils.isNotEmpty(LocationInfo.sessionId)) {

			Intent localIntent2 = new Intent(adapter.activity,
					Comment_SendMyComment.class);
			// The review screen receives the film's name and id as extras under "movieName" and
			// "movieId", while the login screen is started with no extras.
			localIntent2.putExtra("movieName", order.movieName);

			localIntent2.putExtra("movieId", order.movieId);

			adapter.activity.startActivity(localIntent2);
			// overridePendingTransition is called right after startActivity so the fade animations
			// replace the default transition for this launch.
			adapter.activity.overridePendingTransition(
					R.anim.open_my_account_fade, R.anim.close_main_fade);
		} else {

			Intent localIntent1 = new Intent(adapter.activity,
					MyAccountLoginLeying.class);
			adapter.activity.startActivity(localIntent1);
			adapter.activity.overridePendingTransition(
					R.anim.open_my_account_fade, R.anim.close_main_fade);

		}

	}
}
