package com.jalladex.expandable;

/**
 * Receives the index of the city group whose name CustomLetterView's touched letter matches.
 */
public interface CityGroupListener {

	void onLetterSelected(int groupIndex);
}
