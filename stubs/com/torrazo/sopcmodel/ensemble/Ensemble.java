/*
 * Stand-in for the CAD suite's system design model, which is not rebuilt here: an ensemble with a
 * name and nothing else.
 */
package com.torrazo.sopcmodel.ensemble;

public class Ensemble {

	private final String name;

	public Ensemble(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
