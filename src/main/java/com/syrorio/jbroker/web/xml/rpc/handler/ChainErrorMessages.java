/*
 * Error text fragments for the handler chain; each leaves room for a handler name beside it.
 */
package com.syrorio.jbroker.web.xml.rpc.handler;

public interface ChainErrorMessages
{

	String UNABLE_TO_INSTANTIATE_HANDLER = "Could not instantiate handler ";
	String COULD_NOT_PROCESS_REQUEST = " handler could not handleRequest!";
}
