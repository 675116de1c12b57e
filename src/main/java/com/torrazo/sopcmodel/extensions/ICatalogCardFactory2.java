/*
 * A reader of one kind of component file. Implementations have a public no-argument constructor,
 * so they can be made by class and found through java.util.ServiceLoader.
 */
package com.torrazo.sopcmodel.extensions;

import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.librarianinterfaces.ICatalogCard;

import java.io.File;
import java.util.Collection;

/**
 * A catalog card factory.
 */
public interface ICatalogCardFactory2 {

	/**
	 * Read a file into catalog cards.
	 * @param file the file.
	 * @param logger the logger.
	 * @return the cards, or null when the file is not of this factory's kind.
	 */
	Collection<ICatalogCard> createCatalogCards(File file, IMessageLogger logger);
}
