package com.jalladex.activity.cinemas;

import com.jalladex.activity.R;

/**
 * Closes the dropdown panel and turns its arrow back to the down icon.
 */
final class HidePanelRunnable implements Runnable {
	final HomeCinemaList list;
	
	HidePanelRunnable(HomeCinemaList list) {
		this.list = list;
	}
	
	@Override
	public final void run() {
		list.dropdownPanel.setVisibility(android.view.View.GONE);
		list.dropdownArrow.setImageResource(R.drawable.lying_bottom_down);			
	}
}
