/*
 * Holds fully qualified runtime class names and a few property values as string constants. Classes
 * that implement this interface, ServerGenerator among them, inherit the fields under their short
 * names.
 */
package com.syrorio.jbroker.tools.rmi2soap.generic;

public interface Constants
{
	/**
	 * Fully qualified names of types in the runtime's web package, kept as strings rather than
	 * class literals.
	 */
	public static final String QNAME = "com.syrorio.jbroker.web.QName";
	public static final String BINDING = "com.syrorio.jbroker.web.Binding";
	public static final String SERVICE_OBJECT = "com.syrorio.jbroker.web.ServiceObject";
	public static final String SERVICE_EXCEPTION = "com.syrorio.jbroker.web.ServiceException";

	/**
	 * Names in the portable subpackage: the stub and skeleton bases and the client, server,
	 * response and invoke types.
	 */
	public static final String STUB = "com.syrorio.jbroker.web.portable.Stub";
	public static final String SKELETON = "com.syrorio.jbroker.web.portable.Skeleton";
	public static final String SERVLET_SKELETON = "com.syrorio.jbroker.web.portable.ServletSkeleton";
	public static final String MDB_SKELETON = "com.syrorio.jbroker.web.portable.MDBSkeleton";
	public static final String TIE_SKELETON = "com.syrorio.jbroker.web.portable.TieSkeleton";
	public static final String CLIENT_REQUEST = "com.syrorio.jbroker.web.portable.ClientRequest";
	public static final String CLIENT_RESPONSE = "com.syrorio.jbroker.web.portable.ClientResponse";
	public static final String SERVER_REQUEST = "com.syrorio.jbroker.web.portable.ServerRequest";
	public static final String SERVER_RESPONSE = "com.syrorio.jbroker.web.portable.ServerResponse";
	public static final String RESPONSE_HANDLER = "com.syrorio.jbroker.web.portable.ResponseHandler";
	public static final String INVOKE_HANDLER = "com.syrorio.jbroker.web.portable.InvokeHandler";

	/**
	 * REQUEST_PROPERTY holds a JDK class name, not a key; DEFAULT_XSD holds the W3C XML Schema
	 * namespace URI.
	 */
	public static final String REQUEST_PROPERTY = "java.util.HashMap";
	public static final String XSD_PROPERTY = "xmlrpc.schema.uri";
	public static final String DEFAULT_XSD = "http://www.w3.org/2001/XMLSchema";
}
