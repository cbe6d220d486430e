package com.jalladex.utils;

/**
 * Fee and balance amounts for display, trailing zeros dropped ("2.00" gives "2").
 */
public final class MoneyFormatter {

    public static String format(String amount) {
        return StringUtils.formatPrice(amount);
    }
}
