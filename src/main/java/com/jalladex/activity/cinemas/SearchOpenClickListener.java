/*
 * Opens the search panel: the search layout becomes visible, the hint text is hidden, and the
 * saved history is shown as the starting list.
 */
package com.jalladex.activity.cinemas;

import android.view.View;

final class SearchOpenClickListener implements View.OnClickListener {
    private final HomeCinemaList activity;

    SearchOpenClickListener(final HomeCinemaList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.searchLayout.setVisibility(View.VISIBLE);
        this.activity.searchHintText.setVisibility(View.GONE);
        this.activity.showSearchHistory();
    }
}
