/*
 * Stand-in for the CAD suite's live variation factory, which is not rebuilt here: it only gives
 * its name and instance type.
 */
package com.torrazo.sopcdocument.variations;

import com.torrazo.entityinterfaces.IElementClass;

public class LiveVariationElementClassFactory implements IEditableElementClassFactory {

	public static LiveVariationElementClassFactory create() {
		return new LiveVariationElementClassFactory();
	}

	public String getName() {
		return "LiveVariation";
	}

	public Class<?> getInstanceType() {
		return IElementClass.class;
	}
}
