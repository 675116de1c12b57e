/*
 * Console output filtered by one process-wide message level.
 */
package com.torrazo.utilities;

public class AltConsole {

	/** The current message level; a message shows when its level is at most this. */
	private static int messageLevel = 1;

	/**
	 * @param level the new message level.
	 * @return the previous message level.
	 */
	public static synchronized int setMessageLevel(int level) {
		int old = messageLevel;
		messageLevel = level;
		return old;
	}

	/**
	 * Print a line, if the current message level allows its level.
	 * @param level the level of the message.
	 * @param message the message.
	 */
	public static synchronized void println(int level, Object message) {
		if (level <= messageLevel) {
			System.out.println(message);
		}
	}
}
