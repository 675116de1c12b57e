/*
 * Access to the process environment.
 */
package com.torrazo.utilities;

public class AltSystem {

	/**
	 * @param name the environment variable name.
	 * @return its value, or null when it is not set.
	 */
	public static String getenv(String name) {
		return System.getenv(name);
	}
}
