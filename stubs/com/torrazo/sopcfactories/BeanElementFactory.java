/*
 * Stand-in for the CAD suite's reader of .bean files, which is not rebuilt here: it makes one catalog
 * card named after each .bean file (see FileEndingFactory).
 */
package com.torrazo.sopcfactories;

public class BeanElementFactory extends FileEndingFactory {

	public BeanElementFactory() {
		super(".bean");
	}
}
