package com.jalladex.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Text and number helpers shared by the screens and the request parsers. Parsing helpers never
 * throw: a null or unparseable value gives 0.
 */
public final class StringUtils {

    /** Letters and digits, 6 to 20 characters (password rule). */
    public static final String PASSWORD_REGEX = "^[A-Za-z0-9]{6,20}$";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean hasText(String s) {
        return !isBlank(s);
    }

    /** The count that a text holds, e.g. the unpaid orders of the account home ("0" or "" is none). */
    public static int length(String s) {
        return parseInt(s);
    }

    /** Resource flags: "1" or "true" (any case) are true. */
    public static boolean isTrue(String s) {
        return s != null && (s.trim().equals("1") || s.trim().equalsIgnoreCase("true"));
    }

    public static boolean isNumeric(String s) {
        return s != null && s.trim().matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isMobileNumber(String s) {
        return PhoneNumberUtil.isMobileNumber(s);
    }

    /** A verification code may hold letters and digits only. */
    public static boolean isInvalidInput(String s) {
        return s == null || !s.matches("[A-Za-z0-9]+");
    }

    public static int toInt(String s) {
        return parseInt(s);
    }

    /** Whole numbers directly; a decimal text gives its integer part. */
    public static int parseInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return (int) parseDouble(s);
        }
    }

    public static int parseScreenType(String s) {
        return parseInt(s);
    }

    public static long toLong(String s) {
        if (s == null) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return (long) parseDouble(s);
        }
    }

    public static double parseDouble(String s) {
        if (s == null) {
            return 0.0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public static double toDouble(String s) {
        return parseDouble(s);
    }

    public static double toDecimal(String s) {
        return parseDouble(s);
    }

    public static double parseNumber(String s) {
        return parseDouble(s);
    }

    public static double parseScore(String s) {
        return parseDouble(s);
    }

    public static double parsePrice(String s) {
        return parseDouble(s);
    }

    public static double add(double a, double b) {
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /**
     * A time in seconds: a number is taken as it is, "yyyy-MM-dd HH:mm:ss" is converted; anything
     * else gives 0.
     */
    public static long parseTime(String s) {
        if (isBlank(s)) {
            return 0L;
        }
        if (s.trim().matches("\\d+")) {
            return Long.parseLong(s.trim());
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s.trim()).getTime() / 1000L;
        } catch (Exception e) {
            return 0L;
        }
    }

    /** An amount with at least minDecimals and at most two decimals, e.g. ("71", 1) gives "71.0". */
    public static String formatAmount(String amount, int minDecimals) {
        if (amount == null) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
            value = value.stripTrailingZeros();
            if (value.scale() < minDecimals) {
                value = value.setScale(minDecimals);
            }
            return value.toPlainString();
        } catch (Exception e) {
            return amount;
        }
    }

    public static String formatAmount(String amount) {
        return formatAmount(amount, 2);
    }

    public static String formatFixed(double amount, int minDecimals) {
        return formatAmount(Double.toString(amount), minDecimals);
    }

    public static String formatBalance(String balance) {
        return formatAmount(balance, 2);
    }

    /** The card list shows the card balance in this field. */
    public static String formatDate(String balance) {
        return formatBalance(balance);
    }

    public static String formatPoints(double points) {
        return formatAmount(Double.toString(points), 0);
    }

    /** Trailing zeros dropped: 33.0 gives "33", 12.5 gives "12.5". */
    public static String formatPrice(double price) {
        return formatAmount(Double.toString(price), 0);
    }

    public static String formatPrice(String price) {
        return formatAmount(price, 0);
    }

    /** price times count; an unparseable price is returned unchanged. */
    public static String multiplyPrice(String price, int count) {
        try {
            return formatAmount(new BigDecimal(price.trim()).multiply(new BigDecimal(count)).toPlainString(), 0);
        } catch (Exception e) {
            return price;
        }
    }

    public static String getTotalPrice(String price, int count) {
        return multiplyPrice(price, count);
    }
}
