/*
 * Stand-in for the CAD suite's reader of .qvar files, which is not rebuilt here: it makes one catalog
 * card named after each .qvar file (see FileEndingFactory).
 */
package com.torrazo.sopcfactories;

public class QvarFactory extends FileEndingFactory {

	public QvarFactory() {
		super(".qvar");
	}
}
