/*
 * Runs the screen's exit sequence through the message queue of the thread that created it, which
 * is the main thread since HomeQuickBuy builds it as a field. Message 111 shows the back button,
 * 112 plays its hide animation and posts 113 after 1500 ms, and 113 finishes the activity.
 */
package com.jalladex.activity.quickbuy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalladex.activity.R;

final class AnimationHandler extends Handler {
	final HomeQuickBuy activity;

	AnimationHandler(HomeQuickBuy m) {
		activity = m;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			activity.backButton.setVisibility(View.VISIBLE);
			activity.backButton.startAnimation(activity.backShowAnim);
			break;
		case 112:
			activity.backButton.startAnimation(activity.backHideAnim);
			Message message = new Message();
			message.what = 113;
			activity.animationHandler.sendMessageDelayed(message,
					1500L);
			break;
		case 113:
			activity.finish();
			// Uses no enter animation for the screen beneath and the hold animation as the exit
			// transition.
			activity.overridePendingTransition(0, R.anim.hold);
			break;
		default:
			break;
		}
	}
}
