/*
 * Receives settings one name and value at a time.
 */
package com.syrorio.jbroker.web.spi;

public abstract interface PropertyListener {

	public abstract void setProperty(String name, Object value);

}
