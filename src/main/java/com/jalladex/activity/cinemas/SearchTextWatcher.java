/*
 * Filters the cinema list as the search text changes. Empty text shows the saved history;
 * otherwise every cinema in the activity's cinemas is tested against the text, and the matches
 * become searchResults. Results go to historyList through a new CinemaListAdapter, with the
 * no-result view toggled by the match count. Only a non-empty result list gets
 * SearchResultClickListener2 set as its item click handler.
 */
package com.jalladex.activity.cinemas;

import android.text.Editable;
import android.view.View;

import com.jalladex.activity.citylist.TextEditListener;
import com.jalladex.model.Cinema;
import com.jalladex.utils.LogUtil;

import java.util.ArrayList;

final class SearchTextWatcher implements TextEditListener {
    /**
     * Package-visible so SearchResultClickListener2 can reach the activity through this watcher.
     */
    final HomeCinemaList activity;

    SearchTextWatcher(final HomeCinemaList activity) {
        this.activity = activity;
    }

    @Override
    public final void onEditableChanged(Editable s) {
        if (s.length() == 0) {
            // Empty text is handled separately; otherwise every name contains "" and every cinema
            // would match.
            this.activity.showSearchHistory();
        } else {
            // A new list is built on every change, so each edit scans all cinemas; for example,
            // 200 cinemas means 200 tests per character typed.
            this.activity.searchResults = new ArrayList();
            for (int i = 0; i < this.activity.cinemas.size(); i++) {
                Cinema cinema = (Cinema) this.activity.cinemas.get(i);
                // A cinema matches on name or address case-sensitively, and on their pinyin
                // ignoring case. "ab" matches pinyin "AB" but not name "AB". All four fields must
                // be non-null.
                if (cinema.name.contains(s.toString()) || cinema.namePinyin.toLowerCase()
                                                                        .contains(s.toString()
                                                                                   .toLowerCase()) || cinema.address.contains(s
                                                                                                                    .toString()) || cinema.addressPinyin.toLowerCase()
                                                                                                                                                       .contains(s.toString()
                                                                                                                                                                  .toLowerCase())) {
                    LogUtil.logError(this.activity.TAG, "name = " + cinema.name + "pinyinname=" + cinema.namePinyin + "s=" + s.toString());
                    this.activity.searchResults.add(cinema);
                }
            }
            LogUtil.logError(this.activity.TAG, "searchresult = " + this.activity.searchResults.size());
            this.activity.searchHintText.setVisibility(View.GONE);
            // With no matches, the no-result view is shown and the list's adapter is replaced
            // with one over the empty results.
            if (this.activity.searchResults.size() > 0) {
                this.activity.historyEmptyText.setVisibility(View.GONE);
                this.activity.searchAdapter = new CinemaListAdapter(this.activity.context, this.activity.searchResults);
                this.activity.historyList.setAdapter(this.activity.searchAdapter);
                // A new click listener is attached each time the results change, bound to this
                // watcher.
                this.activity.historyList.setOnItemClickListener(new SearchResultClickListener2(
                        this));
            } else {
                this.activity.historyEmptyText.setVisibility(View.VISIBLE);
                this.activity.searchAdapter = new CinemaListAdapter(this.activity.context, this.activity.searchResults);
                this.activity.historyList.setAdapter(this.activity.searchAdapter);
            }
        }
    }
}
