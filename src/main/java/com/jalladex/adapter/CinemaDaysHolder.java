/*
 * Caches the label of one CinemaDaysAdapter row, so recycled views skip findViewById; it is stored
 * in the view tag.
 */
package com.jalladex.adapter;

import android.widget.TextView;

public final class CinemaDaysHolder {
    final CinemaDaysAdapter adapter;
    public TextView label;

    public CinemaDaysHolder(CinemaDaysAdapter cinemaDaysAdapter) {
        super();
        this.adapter = cinemaDaysAdapter;
    }
}
