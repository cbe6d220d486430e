package com.jalladex.activity.cinemas;

import android.text.Editable;
import android.view.View;

import com.jalladex.activity.citylist.TextEditListener;
import com.jalladex.model.Cinema;
import com.jalladex.utils.LogUtil;

import java.util.ArrayList;

/**
 * Filters every cinema each time the search text changes. Empty text shows the search history
 * instead of results.
 */
final class SearchTextWatcher implements TextEditListener {
    final HomeCinemaList activity;

    SearchTextWatcher(final HomeCinemaList activity) {
        this.activity = activity;
    }

    @Override
    public final void onEditableChanged(Editable s) {
        if (s.length() == 0) {
            HomeCinemaList.showSearchHistory(this.activity);
        } else {
            // Rebuilt on every change, so no result carries over from the previous text.
            this.activity.searchResults = new ArrayList();
            for (int i = 0; i < this.activity.allCinemas.size(); i++) {
                Cinema cinema = (Cinema) this.activity.allCinemas.get(i);
                // A cinema matches on name or phone case-sensitively, and on address or distance
                // text ignoring case. "ab" matches address "AB Road" but not name "AB". All four
                // fields must be non-null.
                if (cinema.name.contains(s.toString()) || cinema.address.toLowerCase()
                                                                        .contains(s.toString()
                                                                                   .toLowerCase()) || cinema.phone.contains(s
                                                                                                                    .toString()) || cinema.distanceText.toLowerCase()
                                                                                                                                                       .contains(s.toString()
                                                                                                                                                                  .toLowerCase())) {
                    LogUtil.logError(this.activity.TAG, "name = " + cinema.name + "pinyinname=" + cinema.address + "s=" + s.toString());
                    this.activity.searchResults.add(cinema);
                }
            }
            LogUtil.logError(this.activity.TAG, "searchresult = " + this.activity.searchResults.size());
            this.activity.searchHint.setVisibility(View.GONE);
            // With no matches, only the no-result view changes. The list's adapter is not
            // replaced.
            if (this.activity.searchResults.size() > 0) {
                this.activity.noResultView.setVisibility(View.GONE);
                this.activity.searchAdapter = new CinemaListAdapter(this.activity.context, this.activity.searchResults);
                this.activity.searchResultList.setAdapter(this.activity.searchAdapter);
                // Clicks index into searchResults, so the adapter must be built from that same
                // list.
                this.activity.searchResultList.setOnItemClickListener(new SearchResultClickListener2(
                        this));
            } else {
                this.activity.noResultView.setVisibility(View.VISIBLE);
            }
        }
    }
}
