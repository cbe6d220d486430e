/*
 * Callback that MyScrollView invokes with the new vertical scroll offset on each scroll change.
 */
package com.jalladex.view;

public interface OnScrollListener {
	void onScroll(int scrollY);
}
