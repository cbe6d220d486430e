/*
 * Checks that a string has exactly 11 characters, starts with "1" and contains only digits.
 */
package com.jalladex.utils;

public final class PhoneNumberUtil {
	
	public static boolean isMobileNumber(String phoneNumber) {
		boolean isValid = false;
		// A null argument throws NullPointerException at length().
		if (phoneNumber.length() != 11 || !phoneNumber.startsWith("1")) {
			isValid = false;
		} else {
			isValid = true;
			
			for (int i = 0; i < phoneNumber.length(); ++i) {
				// Character.isDigit also accepts non-ASCII digits, such as fullwidth ones.
				if (!Character.isDigit(phoneNumber.charAt(i))) {
					isValid = false;
					break;
				}
			}
		}
		return isValid;
	}
}
