/*
 * Holds catalog card factories in the order added and asks them to read files.
 */
package com.torrazo.sopclibrary.conan;

import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.sopcmodel.extensions.ICatalogCardFactory2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Analyzer {

	/**
	 * A factory with its simple class name and whether it may discover files.
	 */
	public static class FactoryInfo {
		private final ICatalogCardFactory2 factory;
		private boolean discoverable = true;

		FactoryInfo(ICatalogCardFactory2 factory) {
			this.factory = factory;
		}

		public ICatalogCardFactory2 getFactory() {
			return factory;
		}

		/**
		 * @return the simple name of the factory's class.
		 */
		public String getSimpleName() {
			return factory.getClass().getSimpleName();
		}

		/**
		 * @param discoverable true if the factory is asked while discovering files.
		 */
		public void setDiscoverable(boolean discoverable) {
			this.discoverable = discoverable;
		}

		public boolean isDiscoverable() {
			return discoverable;
		}
	}

	/** The factories, in the order added. */
	private final List<FactoryInfo> factoryInfos = new ArrayList<FactoryInfo>();

	/**
	 * @param factory the factory to add; it may discover files until told otherwise.
	 */
	public void addFactory(ICatalogCardFactory2 factory) {
		factoryInfos.add(new FactoryInfo(factory));
	}

	/**
	 * @param factory the factory to remove.
	 */
	public void removeFactory(ICatalogCardFactory2 factory) {
		for (FactoryInfo fi : factoryInfos) {
			if (fi.getFactory() == factory) {
				factoryInfos.remove(fi);
				return;
			}
		}
	}

	/**
	 * @param simpleName the simple class name of a factory.
	 * @return the first factory of that name, or null.
	 */
	public FactoryInfo getFactoryInfo(String simpleName) {
		for (FactoryInfo fi : factoryInfos) {
			if (fi.getSimpleName().equals(simpleName)) {
				return fi;
			}
		}
		return null;
	}

	/**
	 * @return a copy of the list of factories, so the caller may remove factories while it loops.
	 */
	public List<FactoryInfo> getFactoryInfos() {
		return new ArrayList<FactoryInfo>(factoryInfos);
	}

	/**
	 * Read a file into catalog cards.
	 * @param file the file.
	 * @param discovering true to ask only the discoverable factories.
	 * @param logger the logger.
	 * @return the cards of every factory asked that takes the file.
	 */
	public Collection<ICatalogCard> analyse(File file, boolean discovering, IMessageLogger logger) {
		List<ICatalogCard> cards = new ArrayList<ICatalogCard>();
		for (FactoryInfo fi : factoryInfos) {
			if (!discovering || fi.isDiscoverable()) {
				Collection<ICatalogCard> found = fi.getFactory().createCatalogCards(file, logger);
				if (found != null) {
					cards.addAll(found);
				}
			}
		}
		return cards;
	}
}
