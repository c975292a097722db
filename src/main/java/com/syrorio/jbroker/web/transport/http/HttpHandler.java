/*
 * Serves as the HTTP transport: it reports the "http" protocol and creates an HttpEndPoint from a
 * given binding or from the service object's current one.
 */
package com.syrorio.jbroker.web.transport.http;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.core.Constants;
import com.syrorio.jbroker.web.spi.TransportHandler;

import java.net.MalformedURLException;
import java.util.Properties;

public class HttpHandler implements TransportHandler, Constants {

	static {
		// Runs once when the class loads and sets the commons-logging SimpleLog default level to
		// fatal for the whole JVM.
		System.setProperty("org.apache.commons.logging.simplelog.defaultlog", "fatal");
	}

	/**
	 * The properties are not read.
	 */
	public HttpHandler(Properties p) {
	}

	/**
	 * @see com.syrorio.jbroker.web.spi.TransportHandler#getProtocol()
	 */
	public String getProtocol() {
		return "http";
	}

	public TransportEndpoint createEndpoint(ServiceObject so) throws MalformedURLException {
		return new HttpEndPoint(so._getCurrentBinding());
	}

	public TransportEndpoint createEndpoint(Binding binding) throws MalformedURLException {
		return new HttpEndPoint(binding);
	}

}
