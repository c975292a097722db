package com.syrorio.portal.api;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.portal.exception.EboRenderException;

/**
 * An interface to a component which renders Data Pipe structures to a String.
 * 
 * 
 */
public interface EbiRender
{
	/**
	 * Render the given EbiDPBlock data structure into a String representation
	 *
	 * @param tcx used in this step, may be null it is not needed.
	 * @param rendered an EbiDPBlock from which to start rendering
	 * @return a String generated through a rendering step
	 * @throws EboRenderException
	 *
	 */
    public String render(
    	EbiTranscodingContext tcx, 
    	EbiDPBlock rendered) throws EboRenderException;
	
}
