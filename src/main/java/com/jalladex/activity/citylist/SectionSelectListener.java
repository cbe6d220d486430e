/*
 * Reacts to side-bar entries: the two non-letter entries call filledList, and any other letter
 * scrolls the city list to the first group for that letter.
 */
package com.jalladex.activity.citylist;

import android.os.Handler;

import com.jalladex.utils.LogUtil;

/**
 * 城市indexList
 */
final class SectionSelectListener implements LetterChangeListener {
    final CityList cityList;
    /**
     * 当选中字母索引的时候，城市列表跳转的位置
     * @param s 选中的首字母
     */
    @Override
    public final void onLetterChanged(String s) {
        if (!s.equals("定位") && !s.equals("热门")) {
            // The adapter position is shifted by one. A missing letter gives -1, so i is 0 and no
            // scroll is posted.
            int i = 1 + cityList.cityAdapter.getPositionForSection(s.charAt(0));
            LogUtil.logDebug("", "该字母首次出现的位置");
            LogUtil.logDebug("", "position:" + i);
            if (i != 0) {
                new Handler().postDelayed(new ScrollToPositionRunnable(this, i), 200L);
            }
        } else {
            cityList.filledList();
        }
    }

    SectionSelectListener(CityList cityParam) {
        cityList = cityParam;
    }
}
