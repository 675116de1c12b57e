/*
 * Texts of enum constants, kept in properties bundles.
 */
package com.torrazo.utilities;

import java.util.ResourceBundle;

public class StringResource {

	/**
	 * @param key an enum constant.
	 * @return its text from the properties bundle named after its enum class, keyed by its name.
	 */
	public static String getResourceString(Enum<?> key) {
		return ResourceBundle.getBundle(key.getDeclaringClass().getName()).getString(key.name());
	}
}
