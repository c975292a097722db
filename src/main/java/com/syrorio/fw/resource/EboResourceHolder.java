/*
 * Holds one EboResource in a final field set at construction; initialize does nothing.
 */
package com.syrorio.fw.resource;

class EboResourceHolder {
	private final EboResource resource;
	
	EboResourceHolder(EboResource object) {
		super();
		this.resource = object;
		initialize(object);
	}
	private final void initialize(EboResource resource) {
	}

}
