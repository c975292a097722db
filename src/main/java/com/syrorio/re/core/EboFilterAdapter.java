package com.syrorio.re.core;

/**
 * Filter that accepts every object.
 */
public class EboFilterAdapter implements EbiFilter {
	/**
	 * Every filter call returns true, whatever the target.
	 */
	public EboFilterAdapter() {
		super();
	}

	public boolean filter(Object target, Object ans) {
		return true;
	}


}
