/*
 * Identifiers that classify logged messages.
 */
package com.torrazo.entityinterfaces.message;

/**
 * Message identifiers.
 */
public enum EMessageID {
	/** A message of no more specific kind. */
	Other
}
