/*
 * Stand-in for the CAD suite's reader of _sw.tcl files, which is not rebuilt here: it makes one catalog
 * card named after each _sw.tcl file (see FileEndingFactory).
 */
package com.torrazo.embeddedsw.bsp.elements.tcl;

import com.torrazo.sopcfactories.FileEndingFactory;

public class EmbeddedSwTclDriverFactory extends FileEndingFactory {

	public EmbeddedSwTclDriverFactory() {
		super("_sw.tcl");
	}
}
