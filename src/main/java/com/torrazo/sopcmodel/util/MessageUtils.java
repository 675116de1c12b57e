/*
 * Helpers for reporting messages to a logger.
 */
package com.torrazo.sopcmodel.util;

import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;

import java.text.MessageFormat;

public class MessageUtils {

	/**
	 * Format a warning and hand it to the logger; with a null logger nothing is done.
	 * @param logger the logger, or null.
	 * @param source the object reporting the warning.
	 * @param id the message identifier.
	 * @param message the message pattern, read through toString().
	 * @param args the pattern's arguments.
	 */
	public static void warningF(IMessageLogger logger, Object source, EMessageID id, Object message, Object[] args) {
		if (logger != null) {
			logger.logWarning(source, id, MessageFormat.format(message.toString(), args));
		}
	}
}
