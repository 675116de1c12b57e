/*
 * Stand-in for the CAD suite's element class of a system design, which is not rebuilt here: it
 * holds one ensemble.
 */
package com.torrazo.sopcmodel.components.ensemblehierarchy;

import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.sopcmodel.ensemble.Ensemble;

public class EnsembleClass implements IElementClass<Ensemble> {

	private final Ensemble ensemble;

	public EnsembleClass(Ensemble ensemble) {
		this.ensemble = ensemble;
	}

	public Ensemble getEnsemble() {
		return ensemble;
	}
}
