package com.jalladex.expandable;

import android.view.View;

/**
 * Adapter side of CustomExpandableListView's pinned group header.
 */
public interface GroupHeaderAdapter {

	/**
	 * 0 hides the header, 1 pins it at the top, 2 pushes it up as the next group arrives.
	 */
	int getHeaderState(int groupPosition, int childPosition);

	/** Fills the header view with the group's data. */
	void bindHeader(View header, int groupPosition);
}
