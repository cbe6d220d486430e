package com.jalladex.view.pickview;

/**
 * Told the picked date: year, month (1-12), day and the same date as "yyyy-MM-dd".
 */
public interface OnPickListener {
	void onPick(int year, int month, int day, String date);
}
