package com.jalladex.activity.cinemas;

import com.jalladex.activity.R;

/**
 * Closes the map panel and turns its toggle back to the hidden icon.
 */
final class HidePanelRunnable implements Runnable {
	final HomeCinemaList list;
	
	HidePanelRunnable(HomeCinemaList list) {
		this.list = list;
	}
	
	@Override
	public final void run() {
		list.mapPanel.setVisibility(android.view.View.GONE);
		list.mapToggleButton.setImageResource(R.drawable.app_search_hide);			
	}
}
