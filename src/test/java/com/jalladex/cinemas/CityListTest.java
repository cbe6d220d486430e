/*
 * Tests the city picker opened from the cinemas tab, both with the server up and with it stopped,
 * plus the expiry of an entry in the app's disk cache. A city picked from the search results
 * finishes the picker with a result, and pausing and resuming the tab then makes it load that
 * city's cinemas. With the server down and the kept city list cleared, the picker falls back to
 * cities shipped with the app.
 */
package com.jalladex.cinemas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalladex.AppTest;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.R;
import com.jalladex.activity.cinemas.HomeCinemaList;
import com.jalladex.activity.citylist.CityList;
import com.jalladex.activity.citylist.ClearEditText;
import com.jalladex.model.City;
import com.jalladex.utils.cache.DiskCache;
import com.jalladex.utils.request.CityListRequest;

import java.util.ArrayList;

import org.junit.Test;

/** The city list from the cinemas tab: the located city, search by name or pinyin, and a pick that changes the tab. */
public class CityListTest extends AppTest {

	@Test
	public void aCityFoundBySearchIsReturnedAndTheTabListsItsCinemas() {
		HomeCinemaList tab = CinemasTest.cinemasTab(home());
		tab.findViewById(R.id.cinem_title_city).performClick();
		CityList cities = follow(tab, CityList.class);
		ListView all = (ListView) cities.findViewById(R.id.city_lv);
		waitFor("the city list", () -> all.getAdapter() != null && all.getAdapter().getCount() > 4); // header + B G S T
		// Once the list has rows, the loading view must already be hidden.
		assertEquals(View.GONE, cities.findViewById(R.id.loading_layout).getVisibility());
		waitFor("the located city", () -> textOf(cities.findViewById(R.id.position_city_bt)).contains("北京市"));
		assertEquals("当前城市-北京市", ((TextView) cities.findViewById(R.id.city_choose_tv_location)).getText().toString());

		ClearEditText search = (ClearEditText) cities.findViewById(R.id.filter_edit);
		ListView found = (ListView) cities.findViewById(R.id.cityinfo_search_lv);
		// No city matches, so the empty view shows; clearing the query brings back the full list
		// and hides the empty view again.
		search.setText("qingdao");
		assertEquals(View.VISIBLE, cities.findViewById(R.id.empty).getVisibility());
		search.setText("");
		assertEquals(View.VISIBLE, all.getVisibility());
		assertEquals(View.GONE, cities.findViewById(R.id.empty).getVisibility());
		search.setText("shang");
		assertEquals(1, found.getAdapter().getCount());
		// Laying out the result row is needed before its inner GridView has a child to tap.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GridView row = (GridView) found.getChildAt(0).findViewById(R.id.GridView_toolbar);
		assertTrue(textOf(row.getChildAt(0)).contains("上海市"));
		row.performItemClick(row.getChildAt(0), 0, 0);

		assertTrue(cities.isFinishing());
		// The picker returns result code 3 with the chosen City under "city"; the tab reads this
		// when it resumes.
		assertEquals(3, shadowOf(cities).getResultCode());
		assertEquals("上海市", ((City) shadowOf(cities).getResultIntent().getSerializableExtra("city")).name);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
		// Shanghai's seed data has a single cinema, so the list equals its name exactly.
		waitFor("the city's cinemas", () -> CinemasTest.names(CinemasTest.rows(tab)).equals("银河影院(陆家嘴店)"));
		assertEquals("上海市", ((TextView) tab.findViewById(R.id.cinemalist_city)).getText().toString());
	}

	@Test
	public void withoutTheServerTheCitiesComeFromTheShippedDatabase() {
		HomeCinemaList tab = CinemasTest.cinemasTab(home());
		server.stop();
		// Clearing the kept static list ensures the cities can only come from the shipped
		// database.
		CityListRequest.allCities = new ArrayList<City>(); // a fresh install has none kept from a last run
		tab.findViewById(R.id.cinem_title_city).performClick();
		CityList cities = follow(tab, CityList.class);
		ListView all = (ListView) cities.findViewById(R.id.city_lv);
		// Exactly 5 rows: the header plus the four letter groups, just as with the server up.
		waitFor("the city list", () -> all.getAdapter() != null && all.getAdapter().getCount() == 5); // header + B G S T
		GridView hot = (GridView) cities.findViewById(R.id.GridView_toolbar);
		assertEquals(2, hot.getAdapter().getCount());
		String hotNames = textOf(hot.getAdapter().getView(0, null, hot)) + textOf(hot.getAdapter().getView(1, null, hot));
		assertTrue(hotNames, hotNames.contains("上海市") && hotNames.contains("北京市"));
	}

	@Test
	public void aKeptEntryLastsAsLongAsItsTtlAsks() throws Exception {
		home();
		DiskCache cache = LeyingTicketApp.getInstance().dataCache;
		// The entry is stored with a TTL of 1 and must be readable straight away.
		cache.put("short_lived", "北京市", 1);
		assertEquals("北京市", cache.get("short_lived", String.class));
		// The 2.1 s sleep outlasts that TTL with slack, so the entry must then read as null.
		Thread.sleep(2100);
		assertEquals(null, cache.get("short_lived", String.class));
	}
}
