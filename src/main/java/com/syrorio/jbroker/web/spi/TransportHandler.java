/*
 * Creates endpoints for the one protocol named by getProtocol from a Binding. An endpoint takes
 * settings as a PropertyListener, sends a ClientRequest and returns the reply as a
 * java.io.InputStream.
 */
package com.syrorio.jbroker.web.spi;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.portable.ClientRequest;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Properties;

public abstract interface TransportHandler {

	public abstract String getProtocol();

	public abstract TransportEndpoint createEndpoint(Binding binding)
	                throws MalformedURLException;

	public static abstract interface TransportEndpoint extends PropertyListener {

		public abstract InputStream invoke(ClientRequest request, Properties properties);

	}

}
