package com.jalladex.activity.citylist;

/**
 * Receives a label from SideBar.letters, which includes the non-letter entries "定位", "热门" and "#".
 */
public interface LetterChangeListener {
    /**
     * 字母改变时的响应方法
     * @param s 选中的字母
     */
    public abstract void onLetterChanged(String s);
}
