/*
 * Caches a city row's two text views so recycled rows skip repeated findViewById lookups.
 */
package com.jalladex.activity.citylist;

import android.widget.TextView;

final class CityViewHolder
{
  TextView letterView;
  TextView nameView;
}
