package com.jalladex.activity.citylist;

import android.widget.TextView;

/**
 * @Description: Adapter 的ViewHolder
 */
final class ViewHolder {

    /**
     * ListView 字母A B C D ...
     */
    TextView cityNameView;
}
