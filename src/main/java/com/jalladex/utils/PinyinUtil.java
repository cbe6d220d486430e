package com.jalladex.utils;

import android.os.Build;

/**
 * Chinese text to lower-case pinyin without tones or spaces, for search. Uses the platform's ICU
 * transliterator (Android 10+); on older systems the text comes back lower-cased as it is.
 */
public final class PinyinUtil {

    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        String result = text;
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                result = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result.replace(" ", "").toLowerCase();
    }
}
