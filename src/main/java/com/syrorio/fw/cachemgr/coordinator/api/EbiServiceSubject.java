/*
 * Shut-down contract for a service, with exit codes for success and failure.
 */
package com.syrorio.fw.cachemgr.coordinator.api;

public interface EbiServiceSubject {

	public int exitOK	 		= 0;
	public int exitFailure 	= -1;
	

	public 				void shutdown			();
}
