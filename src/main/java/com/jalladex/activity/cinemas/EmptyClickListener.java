/*
 * Click handler whose onClick has no body, so a view using it takes clicks without any effect on
 * the cinema list.
 */
package com.jalladex.activity.cinemas;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    private final HomeCinemaList activity;

    EmptyClickListener(final HomeCinemaList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
