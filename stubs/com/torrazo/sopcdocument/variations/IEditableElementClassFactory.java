/*
 * Stand-in for the CAD suite's factory of editable element classes, which is not rebuilt here:
 * only the members the librarian reads.
 */
package com.torrazo.sopcdocument.variations;

public interface IEditableElementClassFactory {

	/**
	 * @return the name of the element classes made.
	 */
	String getName();

	/**
	 * @return the type of their instances.
	 */
	Class<?> getInstanceType();
}
