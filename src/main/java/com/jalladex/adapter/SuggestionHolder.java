/*
 * Caches a suggestion row's content, date and icon views for reuse.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SuggestionHolder {
    public TextView contentView;
    public TextView dateView;
    public ImageView iconView;
}
