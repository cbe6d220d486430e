/*
 * Receives the label string of a selected index entry.
 */
package com.jalladex.activity.citylist;

public abstract interface LetterSelectCallback {
	public abstract void onLetterSelected(String paramString);
}
