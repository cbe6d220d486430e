/*
 * Click handler that ends the guide at once by calling Guide.finishGuide with the adapter's guide
 * reference.
 */
package com.jalladex.activity.login;

import android.view.View;

final class GuideNextListener implements View.OnClickListener {
	final GuidePagerAdapter guide;

	GuideNextListener(GuidePagerAdapter guide) {
		this.guide = guide;
	}

	@Override
	public void onClick(View v) {
		Guide.finishGuide(guide.guide);
	}
}
