/*
 * Turns a selected index label into a scroll of the city list. The two fixed non-letter labels
 * jump to the list header; any other label is looked up by its first character, and a delayed
 * ScrollToSectionTask is posted.
 */
package com.jalladex.activity.citylist;

import android.os.Handler;

import com.jalladex.utils.LogUtil;

final class LetterSelectListener implements LetterSelectCallback {
    final CityList cityList;

    LetterSelectListener(CityList cityList) {
        this.cityList = cityList;
    }

    public final void onLetterSelected(String letter) {
        if (letter.equals("定位") || letter.equals("热门")) {
            CityList.scrollToHeader(cityList);
        } else {
            int section = cityList.adapter.getPositionForSection(letter.charAt(0));
            // Shift by one for the list header
            section++;
            LogUtil.logDebug("", "该字母首次出现的位置");
            LogUtil.logDebug("", "position:" + section);
            // A letter with no city yields -1 from the adapter, which the increment turns into 0,
            // so nothing is scheduled.
            if (section != 0) {
                // The Handler uses the calling thread's Looper and runs the task 200 ms later.
                new Handler().postDelayed(new ScrollToSectionTask(this, section), 200L);
            }
        }
    }
}
