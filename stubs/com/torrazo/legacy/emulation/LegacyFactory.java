/*
 * Stand-in for the CAD suite's reader of class.ptf files, which is not rebuilt here: it makes one catalog
 * card named after each class.ptf file (see FileEndingFactory).
 */
package com.torrazo.legacy.emulation;

import com.torrazo.sopcfactories.FileEndingFactory;

public class LegacyFactory extends FileEndingFactory {

	public LegacyFactory() {
		super("class.ptf");
	}
}
