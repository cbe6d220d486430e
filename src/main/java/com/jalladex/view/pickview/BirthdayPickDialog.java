package com.jalladex.view.pickview;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Date picker for a birthday. It starts at the given "yyyy-MM-dd" value (1990-01-01 when the value
 * can't be read) and hands the chosen date to the listener.
 */
public class BirthdayPickDialog implements DatePickerDialog.OnDateSetListener {
	private final OnPickListener listener;
	private int year = 1990;
	private int month = 1;
	private int day = 1;

	public BirthdayPickDialog(Context context, String value, OnPickListener listener) {
		this.listener = listener;
		if (value != null) {
			String[] parts = value.trim().split("-");
			if (parts.length == 3) {
				try {
					year = Integer.parseInt(parts[0]);
					month = Integer.parseInt(parts[1]);
					day = Integer.parseInt(parts[2]);
				} catch (NumberFormatException e) {
					year = 1990;
					month = 1;
					day = 1;
				}
			}
		}
	}

	public void show(Activity activity) {
		new DatePickerDialog(activity, this, year, month - 1, day).show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		int month = monthOfYear + 1;
		String date = String.format(Locale.US, "%04d-%02d-%02d", year, month, dayOfMonth);
		if (listener != null) {
			listener.onPick(year, month, dayOfMonth, date);
		}
	}
}
