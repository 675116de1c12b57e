/*
 * Reads command-line switches written as --name=value; --name alone reads as "true".
 */
package com.torrazo.utilities;

import java.util.HashMap;
import java.util.Map;

public class AltArgs {

	/** The value of each switch, by name. */
	private final Map<String, String> switches = new HashMap<String, String>();

	/**
	 * @param args the command line arguments; those that are not switches are ignored.
	 */
	public AltArgs(String[] args) {
		for (String arg : args) {
			if (arg.startsWith("--")) {
				int equals = arg.indexOf('=');
				if (equals < 0) {
					switches.put(arg.substring(2), "true");
				} else {
					switches.put(arg.substring(2, equals), arg.substring(equals + 1));
				}
			}
		}
	}

	/**
	 * @param name the switch name, without the leading dashes.
	 * @return the switch value, or null when the switch is absent.
	 */
	public String getSwitch(String name) {
		return switches.get(name);
	}

	/**
	 * @param name the switch name, without the leading dashes.
	 * @param defaultValue the value returned when the switch is absent.
	 * @return the switch value, or defaultValue.
	 */
	public String getSwitch(String name, String defaultValue) {
		String value = switches.get(name);
		return value == null ? defaultValue : value;
	}
}
