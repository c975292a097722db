package com.syrorio.re.api;

import java.io.Writer;

/**
 * EbiAdapter defines the interface/protocol for all adapter classes.
 * These provide a gateway for external interaction.
 */
public interface EbiAdapter {

	/**
	 * Adapter type codes returned by getAdapterType; they are distinct values 0 through 4.
	 */
	public static final int BROWSER		= 0;
	public static final int FILTER      = 1;
	public static final int SERVER      = 2;
	public static final int HTTP	    = 3;
	public static final int EJB		    = 4;

	public int getAdapterType();

	public boolean hasWriter();

	public Writer getWriter();

}
