package com.syrorio.jbroker.web;

import java.io.Serializable;

/**
 * This class supports the transport specific bindings of
 * a remote endpoint and the fully-qualified URL of service.
 */

public class Binding implements Serializable
{
private final String _urlStr;
private final String _protocol;

/**
 * Create a new binding instance mapping a protocol type with
 * a fully-qualified URL string.
 * <p>
 * @param protocol	A known protocol binding, such as SOAP.
 * @param url		A text specifier of an endpoint location.
 */

public Binding (String protocol, String url)
	{
	// Values are stored as given without checks; equals and toString use both fields directly.
	_protocol = protocol;
	_urlStr = url;
	}
	
/**
 * Return a text specifier of the Binding URL.
 * <p>
 * @return	A text string representing the URL.
 */

public String getURLStr ()
	{
	return _urlStr;
	}
	
/**
 * Return the implicit protocol of the Service, that is, the protocol
 * that should be associated with any URL.
 */

public String getProtocol ()
	{
	return _protocol;
	}
	
/**
 * An object of type Binding matches if the respective fields
 * of the object are identical.
 *
 * @param	obj The object for comparison with this Binding.
 * @return	true if the object matches, else false.
 */

public boolean equals (Object obj)
	{
	if (obj == null)
		return false;

	// A non-Binding argument fails the cast and reaches the false return below.
	try
		{
		//	Check both protocol and URL.

		Binding binding = (Binding)obj;
		return _urlStr.equals (binding._urlStr) && 
			_protocol.equals (binding._protocol);
		}
	catch (ClassCastException ex) { }
	
	return false;
	}
	
/**
 * Return a hash code consistent with equals, derived from
 * the protocol and URL of this Binding.
 *
 * @return	A hash code for this Binding.
 */

public int hashCode ()
	{
	int h = (_urlStr == null) ? 0 : _urlStr.hashCode ();
	return 31 * h + ((_protocol == null) ? 0 : _protocol.hashCode ());
	}

/**
 * Return the Binding as a Uniform Resource Locator String
 * starting with the scheme component, optionally followed
 * by authority. For example:
 * <p>
 * soap:http://host
 * <p>
 * @return	A protocol and URL location as a String.
 */

public String toString ()
	{
	return _protocol + ":" + _urlStr;
	}
}
