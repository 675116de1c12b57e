/*
 * Stand-in for the CAD suite's reader of .qprs files, which is not rebuilt here: it makes one catalog
 * card named after each .qprs file (see FileEndingFactory).
 */
package com.torrazo.sopcfactories;

public class PresetFactory extends FileEndingFactory {

	public PresetFactory() {
		super(".qprs");
	}
}
