/*
 * Stand-in for the CAD suite's reader of _hw.tcl files, which is not rebuilt here: it makes one catalog
 * card named after each _hw.tcl file (see FileEndingFactory).
 */
package com.torrazo.sopcmodel.components.tclmodule;

import com.torrazo.sopcfactories.FileEndingFactory;

public class TclModuleFactory extends FileEndingFactory {

	public TclModuleFactory() {
		super("_hw.tcl");
	}
}
