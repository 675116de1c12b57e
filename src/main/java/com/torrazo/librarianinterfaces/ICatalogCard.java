/*
 * One entry of a librarian's catalog.
 */
package com.torrazo.librarianinterfaces;

/**
 * A catalog card: a named entry describing a component found by a librarian.
 */
public interface ICatalogCard {

	/**
	 * @return the card's name.
	 */
	String getName();

	/**
	 * @param type the type wanted.
	 * @return the card's object when it is of that type, else null.
	 */
	<T> T getObject(Class<T> type);
}
