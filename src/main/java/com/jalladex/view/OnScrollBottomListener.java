/*
 * Callback that MyScrollView invokes when its content's bottom edge is in view.
 */
package com.jalladex.view;

public interface OnScrollBottomListener {
	void onScrollBottom();
}
