/*
 * Scrolls the city list to the first entry of a tapped sidebar letter, found through the adapter's
 * section lookup on the letter's first character.
 */
package com.jalladex.activity.citylist;

import com.jalladex.utils.LogUtil;

final class SideBarLetterListener implements LetterChangeListener {
    final CityList cityList;

    SideBarLetterListener(CityList cityList2) {
        this.cityList = cityList2;
    }

    @Override
    public final void onLetterChanged(String s) {
        // Adds 1 to the adapter's position, so a result of -1 becomes 0, which the check below
        // skips; s must be non-empty.
        int position = this.cityList.cityAdapter.getPositionForSection(s.charAt(0)) + 1;
        LogUtil.logDebug("", "该字母首次出现的位置");
        LogUtil.logDebug("", "position:" + position);
        if (position != 0) {
            this.cityList.cityListView.setSelection(position);
        }
    }
}
