/*
 * String helpers.
 */
package com.torrazo.utilities;

import java.util.Arrays;
import java.util.Locale;

public class AltString {

	/**
	 * @param value a string, or null.
	 * @return true for true, yes, on or 1 in any case; false for null and anything else.
	 */
	public static boolean stringToBoolean(String value) {
		return value != null && Arrays.asList("true", "yes", "on", "1").contains(value.toLowerCase(Locale.ROOT));
	}
}
