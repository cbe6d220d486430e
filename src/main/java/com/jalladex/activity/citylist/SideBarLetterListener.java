package com.jalladex.activity.citylist;

import com.jalladex.utils.AppLog;

final class SideBarLetterListener implements LetterChangeListener {
    final CityList cityList;

    SideBarLetterListener(CityList cityList2) {
        this.cityList = cityList2;
    }

    @Override
    public final void onLetterSelected(String s) {
        // The +1 accounts for the header row. A resulting 0 leaves the list where it is.
        int position = this.cityList.adapter.getPositionForSection(s.charAt(0)) + 1;
        AppLog.log("", "该字母首次出现的位置");
        AppLog.log("", "position:" + position);
        if (position != 0) {
            this.cityList.listView.setSelection(position);
        }
    }
}
