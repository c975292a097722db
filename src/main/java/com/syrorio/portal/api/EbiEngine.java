/*
 * Declares an engine that processes an EbiSource, chosen either by a device or by a command string
 * and media type, accepts EbiDestinationListener registrations and exposes its EbiDestination.
 */
package com.syrorio.portal.api;

import com.syrorio.portal.exception.EboDPException;

public interface EbiEngine {
	 abstract public EbiDestination getDestination();
 
	 abstract public void addEbiDestinationListener(EbiDestinationListener newListener);
     
	 abstract public void process(String cmdString, String mediaType, EbiSource source)
                           throws EboDPException;
	 
	 abstract public void process(EbiDevice device, EbiSource source)
							throws EboDPException ;
}
