package com.syrorio.wf.ui.api;

import java.util.Map;

/**
 * This interface defines the methods a User Activity component
 * implements to have a definition.
 */
public interface EbiUserActivityDefinition extends EbiProcessNodeDefinition
{
	/**
	 * Property names used to store addressee data in the definition.
	 */
	public final static String ADDRESSEE = "Addressee"; //$NON-NLS-1$
	public final static String ADDRESSEES = "Addressees"; //$NON-NLS-1$
	
	/**
	 * Addressee details are kept as a map.
	 */
	public void setAddressee(Map addressee);
	
	public Map getAddressee();
}
