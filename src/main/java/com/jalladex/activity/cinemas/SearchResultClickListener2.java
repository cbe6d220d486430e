/*
 * Handles a tap on a search result. The cinema moves to the front of the search history, the
 * history is trimmed to maxItems, the cinema's page opens, and the history is saved under
 * "searchhistory".
 */
package com.jalladex.activity.cinemas;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.model.Cinema;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.SerializableUtil;

final class SearchResultClickListener2 implements AdapterView.OnItemClickListener {
    private final SearchTextWatcher parent;

    SearchResultClickListener2(final SearchTextWatcher p) {
        this.parent = p;
    }

    /**
     * The AdapterView parameter shadows the field's name, so this.parent is the SearchTextWatcher;
     * position indexes searchResults, the same list that watcher gives the adapter.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View c, int position, long id) {
        // Drop an older history entry for the same cinema before moving it to the top
        for (int i = 0; i < this.parent.activity.searchHistory.size();
             i++) {
            LogUtil.logError(this.parent.activity.TAG, "result name = " + ((Cinema) this.parent.activity.searchResults.get(
                    position)).name);
            // Two entries count as the same cinema only when both name and address are equal.
            if (((Cinema) this.parent.activity.searchHistory.get(
                    i)).name.equals(((Cinema) this.parent.activity.searchResults.get(
                    position)).name) && ((Cinema) this.parent.activity.searchHistory.get(
                    i)).address.equals(((Cinema) this.parent.activity.searchResults.get(
                    position)).address)) {
                LogUtil.logError(this.parent.activity.TAG, "name = " + ((Cinema) this.parent.activity.searchHistory.get(
                        i)).name);
                // The loop stops at the first match, so at most one older entry is removed.
                this.parent.activity.searchHistory.remove(i);
                break;
            }
        }
        this.parent.activity.searchHistory.add(0, (Cinema) this.parent.activity.searchResults.get(
                position));
        // One entry is dropped from the end, so a list at maxItems stays there; for example, with
        // maxItems 10 and 10 entries, adding makes 11 and the oldest goes.
        if (this.parent.activity.searchHistory.size() > this.parent.activity.maxItems) {
            this.parent.activity.searchHistory.remove(this.parent.activity.searchHistory.size() - 1);
        }
        this.parent.activity.openCinemaPage((Cinema) this.parent.activity.searchResults.get(
                position));
        // Saving comes after the page is opened, with the in-memory history already updated above.
        SerializableUtil.save(this.parent.activity.searchHistory, "searchhistory");
    }
}
