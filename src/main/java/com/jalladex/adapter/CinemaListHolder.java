/*
 * Row cache for CinemaListAdapter2. Group rows set groupName and logo, child rows set name, and
 * the remaining fields stay null.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CinemaListHolder {
    final CinemaListAdapter2 adapter;
    public TextView groupName;
    public ImageView logo;
    public TextView name;

    public CinemaListHolder(CinemaListAdapter2 cinemaListAdapter2) {
        super();
        this.adapter = cinemaListAdapter2;
    }
}
