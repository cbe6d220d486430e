/*
 * Orders cities by sortLetter, with "@" before all others and "#" after all others, and other
 * letters compared as strings: "@" vs "B" gives -1, "#" vs "A" gives 1, and "A" vs "C" gives -2.
 */
package com.jalladex.activity.citylist;

import com.jalladex.model.City;

import java.util.Comparator;

/**
 * 拼音比较器 用于A-Z,#的排序
 */
public final class PinyinComparator implements Comparator {

    /**
     * @param o1 对象1的拼音
     * @param o2 对象2的拼音
     * @return 两对象的比较值
     */
    @Override
    public final int compare(Object o1, Object o2) {
        int retflag;
        City city1 = (City) o1;
        City city2 = (City) o2;
        if (city1.sortLetter.equals(city2.sortLetter)) {
            return 0;
        } else if (city1.sortLetter.equals("@") || city2.sortLetter.equals("#")) {
            return -1;
        } else if (city1.sortLetter.equals("#") || city2.sortLetter.equals("@")) {
            return 1;
        } else {
            retflag = city1.sortLetter.compareTo(city2.sortLetter);
        }
        return retflag;
    }
}
