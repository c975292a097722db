/*
 * Declares one test of whether a source object passes a given filter object.
 */
package com.syrorio.re.core;

public interface EbiFilter {

	public boolean filter(Object source, Object filter);

}
