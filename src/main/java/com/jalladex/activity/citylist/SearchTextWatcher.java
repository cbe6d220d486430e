package com.jalladex.activity.citylist;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框
 */
final class SearchTextWatcher implements TextWatcher {

    final CityList cityList;

    /**
     * 输入的字符之前调用  TextWatcher接口必须覆盖的一个方法
     * @param s 输入的字符串
     * @param start 输入的字符串的起始位置，
     * @param count 输入的字符串将要被替换的长度
     * @param after 输入的字符串替换后的长度
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /***
     * 根据输入切换列表的显示并过滤城市
     * @param s 输入的字符串
     * @param start 输入的字符串的起始位置，第一个字符位置从0开始
     * @param before 被改变的字符序列中起点的索引。用于表示发生变化得字符串，因删除字符而改变的区域
     * @param count 被改变的字符的个数。用于表示发生变化得字符串，因添加字符而改变的区域
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text hides the side bar and index list (8 is GONE) and shows the search list
        // (0 is VISIBLE). Empty text restores them. hasHeader tells KeyboardLayoutListener whether
        // the header may come back. The filter below runs on every change, including empty text,
        // with the text lowercased.
        if (s != null && s.length() != 0) {
            if (s != null && s.length() > 0) {
                cityList.sideBar.setVisibility(8);
                cityList.hasHeader = false;
                cityList.searchList.setVisibility(0);
                cityList.cityListView.setVisibility(8);
            }

        } else {
            cityList.sideBar.setVisibility(0);
            cityList.hasHeader = true;
            cityList.searchList.setVisibility(8);
            cityList.cityListView.setVisibility(0);
        }
        //对输入的字符串进行查找 并显示需要的结果
        CityList.filterCities(cityList, s.toString().toLowerCase());
    }


    /**
     * 对onTextChanged方法改变了的Editable字符串进行更改之后调用
     * @param s Editable字符串
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }

    SearchTextWatcher(CityList paramCityList) {
        cityList = paramCityList;
    }
}
