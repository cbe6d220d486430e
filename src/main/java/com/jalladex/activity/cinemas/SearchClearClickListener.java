/*
 * Closes the cinema search: hides the soft keyboard for the search field, empties the field and
 * hides the search layout.
 */
package com.jalladex.activity.cinemas;

import android.view.View;

import com.jalladex.utils.KeyboardUtil;

final class SearchClearClickListener implements View.OnClickListener {
    private final HomeCinemaList activity;

    SearchClearClickListener(final HomeCinemaList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The window token is read from the field before it is cleared or its layout is hidden.
        KeyboardUtil.hideKeyboard(this.activity.context, this.activity.searchEdit.getWindowToken());
        this.activity.searchEdit.setText("");
        this.activity.searchLayout.setVisibility(View.GONE);
    }
}
