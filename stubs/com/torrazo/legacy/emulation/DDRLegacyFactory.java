/*
 * Stand-in for the CAD suite's reader of _ddr.ptf files, which is not rebuilt here: it makes one catalog
 * card named after each _ddr.ptf file (see FileEndingFactory).
 */
package com.torrazo.legacy.emulation;

import com.torrazo.sopcfactories.FileEndingFactory;

public class DDRLegacyFactory extends FileEndingFactory {

	public DDRLegacyFactory() {
		super("_ddr.ptf");
	}
}
