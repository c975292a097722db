/*
 * Shared SOAP envelope namespace, and the Client fault code qualified by that namespace.
 */
package com.syrorio.jbroker.web.xml.rpc.handler;

import javax.xml.namespace.QName;

public interface Constants {
	public static final String SOAP_ENV_URI = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final QName CLIENT_FAULT = new QName (SOAP_ENV_URI, "Client");

}
