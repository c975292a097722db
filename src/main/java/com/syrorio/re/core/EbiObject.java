package com.syrorio.re.core;

import java.io.Serializable;

/**
 * Interface used to implement all the basic rule engine objects.
 */
public interface EbiObject extends Serializable {

	/**
	 * getString gives the display text; getKey and getValue give the lookup key and stored value.
	 */
	public String getString();	
	public String getIconString();	
	public Object getKey();
	public Object getValue();

}
