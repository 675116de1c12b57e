/*
 * Stand-in for the CAD suite's reader of .qsys system designs, which is not rebuilt here: it makes
 * one catalog card named after each .qsys file, holding an element class over an empty ensemble
 * of that name; it reads nothing inside the file.
 */
package com.torrazo.sopcfactories;

import com.torrazo.sopcmodel.components.ensemblehierarchy.EnsembleClass;
import com.torrazo.sopcmodel.ensemble.Ensemble;

public class QsysFactory extends FileEndingFactory {

	public QsysFactory() {
		super(".qsys");
	}

	@Override
	protected Object createObject(String name) {
		return new EnsembleClass(new Ensemble(name));
	}
}
