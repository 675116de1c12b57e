/*
 * Receives the messages that the librarian reports.
 */
package com.torrazo.entityinterfaces.message;

/**
 * A receiver of messages.
 */
public interface IMessageLogger {

	/**
	 * Log a warning.
	 * @param source the object reporting the warning.
	 * @param id the message identifier.
	 * @param message the formatted message text.
	 */
	void logWarning(Object source, EMessageID id, String message);
}
