/*
 * The plain catalog card: a name, a type, a subtype and an object.
 */
package com.torrazo.sopcmodel.util;

import com.torrazo.librarianinterfaces.ICatalogCard;

public class CatalogCard implements ICatalogCard {

	private String name;
	private Class<?> type;
	private Class<?> subtype;
	private Object object;

	/**
	 * @return a new, empty card.
	 */
	public static CatalogCard create() {
		return new CatalogCard();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param type the type of component the card describes.
	 */
	public void setType(Class<?> type) {
		this.type = type;
	}

	/**
	 * @param subtype the more specific type of the component.
	 */
	public void setSubtype(Class<?> subtype) {
		this.subtype = subtype;
	}

	/**
	 * @param object the object the card holds.
	 */
	public void setObject(Object object) {
		this.object = object;
	}

	public <T> T getObject(Class<T> type) {
		return type.isInstance(object) ? type.cast(object) : null;
	}
}
