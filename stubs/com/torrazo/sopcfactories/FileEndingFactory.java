/*
 * Stand-in: the part shared by the stand-ins for the CAD suite's component readers, which are not
 * rebuilt here. A reader recognises its kind of file by the end of its name and makes one catalog
 * card named after the file, that ending taken off; it reads nothing inside the file.
 */
package com.torrazo.sopcfactories;

import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.sopcmodel.extensions.ICatalogCardFactory2;
import com.torrazo.sopcmodel.util.CatalogCard;

import java.io.File;
import java.util.Collection;
import java.util.Collections;

public abstract class FileEndingFactory implements ICatalogCardFactory2 {

	/** The end of the names of the files this factory reads. */
	private final String ending;

	/**
	 * @param ending the end of the names of the files this factory reads.
	 */
	protected FileEndingFactory(String ending) {
		this.ending = ending;
	}

	public Collection<ICatalogCard> createCatalogCards(File file, IMessageLogger logger) {
		String fileName = file.getName();
		if (!fileName.endsWith(ending)) {
			return null;
		}
		String name = fileName.substring(0, fileName.length() - ending.length());
		CatalogCard card = CatalogCard.create();
		card.setName(name);
		card.setObject(createObject(name));
		return Collections.<ICatalogCard>singletonList(card);
	}

	/**
	 * @param name the card's name.
	 * @return the object the card holds; none by default.
	 */
	protected Object createObject(String name) {
		return null;
	}
}
