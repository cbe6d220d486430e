/*
 * Splits the answer on ";" and keeps the resultStatus value, or "" when raw is null or lacks it.
 */
package com.jalladex.utils;

/**
 * Reads the pay SDK's answer, "resultStatus={9000};memo={...};result={...}".
 */
final class PayResult {

    private String resultStatus = "";

    PayResult(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // For "resultStatus={9000}" the prefix is 14 characters and the last brace is at 18,
        // giving "9000"; a part without braces gives "".
        int end = part.lastIndexOf("}");
        return part.startsWith(prefix) && end >= prefix.length() ? part.substring(prefix.length(), end) : "";
    }

    String getResultStatus() {
        return resultStatus;
    }
}
