/*
 * A librarian reads files into catalog cards.
 */
package com.torrazo.librarianinterfaces;

import com.torrazo.entityinterfaces.message.IMessageLogger;

import java.io.File;
import java.util.Collection;

/**
 * A librarian.
 */
public interface ILibrarian {

	/**
	 * Read a file into catalog cards.
	 * @param file the file.
	 * @param discovering true to ask only the factories that may discover files.
	 * @param logger the logger.
	 * @return the cards of every factory that takes the file.
	 */
	Collection<ICatalogCard> analyse(File file, boolean discovering, IMessageLogger logger);
}
