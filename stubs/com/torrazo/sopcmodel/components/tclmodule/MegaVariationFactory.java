/*
 * Stand-in for the CAD suite's reader of .mvar files, which is not rebuilt here: it makes one catalog
 * card named after each .mvar file (see FileEndingFactory).
 */
package com.torrazo.sopcmodel.components.tclmodule;

import com.torrazo.sopcfactories.FileEndingFactory;

public class MegaVariationFactory extends FileEndingFactory {

	public MegaVariationFactory() {
		super(".mvar");
	}
}
