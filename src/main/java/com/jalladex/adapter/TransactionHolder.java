/*
 * Holds the four text views of one transaction row, plus the adapter passed at construction.
 */
package com.jalladex.adapter;

import android.widget.TextView;

public final class TransactionHolder {

	final TransactionAdapter adapter;
	TextView typeText;
	TextView amountText;
	TextView resultText;
	TextView timeText;

	public TransactionHolder(TransactionAdapter apapter) {
		adapter = apapter;
	}

}
