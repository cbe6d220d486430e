/*
 * Subclassing TypeToken<City> captures the City type for Gson conversions; the app reference is
 * only stored.
 */
package com.jalladex.activity;

import com.google.gson.reflect.TypeToken;
import com.jalladex.model.City;

final class LeyingTicketTypeToken extends TypeToken<City> {
	final LeyingTicketApp app;

	LeyingTicketTypeToken(LeyingTicketApp app) {
		this.app = app;
	}
}
