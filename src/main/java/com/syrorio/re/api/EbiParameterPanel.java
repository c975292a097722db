package com.syrorio.re.api;

/**
 * Interface to implements if adapters has a panel.
 * Definition must be optional.
 */
public interface EbiParameterPanel {
	/**
	 * Returns whether the panel closed.
	 */
	public boolean close();
}
