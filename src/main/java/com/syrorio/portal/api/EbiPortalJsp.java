package com.syrorio.portal.api;

import java.util.Map;

/**
 * This interface defines the contract to the glue logic
 * used by the framework from JSP based components
 *
 */
public interface EbiPortalJsp 
	{ 	
	/**
	 * Returns a raw Map of component parameters looked up by name.
	 */
	public Map getComponentParams(String name);
	}
