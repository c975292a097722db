/*
 * Holds the string constants used to write and read SOAP messages: namespace prefixes, schema,
 * envelope and encoding URIs for several versions, element and attribute names, fault codes, and
 * ready-made xsi:type attribute fragments. It extends a second Constants interface, so classes
 * that implement it see the names from both. The schema URIs are interned, which lets
 * ClientRequestImpl.getBuiltInURIs match them by reference.
 */
package com.syrorio.jbroker.web.soap;

/**
 * Constants used in SOAP Request and Response objects
 *
 */
public interface Constants
	extends com.syrorio.jbroker.web.core.mapping.Constants
{
	
	/**
	 * These prefixes appear literally in written tags and must match the prefixes registered on
	 * the stream context.
	 */
	public static final String XSD_PREFIX 		= "xsd";
	public static final String XSI_PREFIX 		= "xsi";
	public static final String SOAP_ENV_PREFIX 	= "SOAP-ENV";
	public static final String SOAP_ENC_PREFIX 	= "SOAP-ENC";
	
	public static final String SOAP				= "SOAP";
	public static final String LITERAL			= "LITERAL";
	
	/**
	 * Interned so that ClientRequestImpl.getBuiltInURIs can match them with == and return its
	 * prebuilt prefix maps.
	 */
	public static final String XSD_URI_1999		= "http://www.w3.org/1999/XMLSchema".intern();
	public static final String XSD_URI_2000		= "http://www.w3.org/2000/10/XMLSchema".intern();
	public static final String XSD_URI_2001		= "http://www.w3.org/2001/XMLSchema".intern();
	
	/**
	 * Each instance URI is its schema URI plus "-instance", the same rule ClientRequestImpl
	 * applies to any other schema URI.
	 */
	public static final String XSI_URI_1999		= XSD_URI_1999 + "-instance";
	public static final String XSI_URI_2000		= XSD_URI_2000 + "-instance";
	public static final String XSI_URI_2001		= XSD_URI_2001 + "-instance";

	/**
	 * Has the same value as SOAP11_ENV_URI; createMap maps this URI to SOAP_ENV_PREFIX.
	 */
	public static final String SOAP_ENV_URI		= "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String SOAP11_ENV_URI	= "http://schemas.xmlsoap.org/soap/envelope/";
	/**
	 * ClientRequestImpl.isSOAP11 and isSOAP12 compare envelope URIs against these values, ignoring
	 * case.
	 */
	public static final String SOAP12_ENV_URI	= "http://www.w3.org/2002/06/soap-envelope";
	
	public static final String SOAP_ENC_URI		= "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String SOAP11_ENC_URI	= "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String SOAP12_ENC_URI	= "http://www.w3.org/2002/06/soap-encoding";

	public static final String LITERAL_ENC_URI	= "http://xml.apache.org/xml-soap/literalxml";

	/**
	 * The 2001 schema and instance URIs serve as the defaults.
	 */
	public static final String XSD_URI			= XSD_URI_2001;
	public static final String XSI_URI			= XSI_URI_2001;
	
	/* SOAP Elements and Attributes */
	
	public static final String BODY 			= "Body";
	/**
	 * A Body child with this local name, compared ignoring case, is read as a fault rather than a
	 * result.
	 */
	public static final String FAULT 			= "Fault";
	public static final String DETAIL			= "detail";
	public static final String HEADER			= "Header";
	public static final String ENVELOPE			= "Envelope";
	public static final String FAULT_CODE		= "faultcode";
	/**
	 * The faultactor element is matched exactly, and its contents are skipped.
	 */
	public static final String FAULT_ACTOR 		= "faultactor";
	public static final String FAULT_STRING		= "faultstring";
	
	public static final String CLIENT			= "Client";
	/**
	 * Fault codes are compared against these values after any prefix up to the first colon has
	 * been removed.
	 */
	public static final String SERVER			= "Server";

	/** exception name for SOAP-1.2 mustUnderstand exceptions */
	public static final String MUST_UNDERSTAND	= "MustUnderstand";
	public static final String VERSION_MISMATCH	= "VersionMismatch";
	public static final String MUST_UNDERSTAND_ATTR	= "mustUnderstand";

	/** errors for SOAP-1.1 */
	public static final String SERVER_ERROR		= SERVER + ".Error";
	/**
	 * These produce the values "Server.Error", "Server.Exception" and "Server.RuntimeException",
	 * each of which leads to a different exception on the client.
	 */
	public static final String SERVER_EXCEPTION	= SERVER + ".Exception";
	public static final String SERVER_RUNTIME	= SERVER + ".RuntimeException";

	/**
	 * errors for SOAP-1.2
	 */
	public static final String RECEIVER		 	= "Receiver";
	public static final String RECEIVER_ERROR	= SERVER + ":" + "Error";
	public static final String RECEIVER_EXCEPTION= SERVER + ":" + "Exception";
	public static final String RECEIVER_RUNTIME	= SERVER + ":" + "RuntimeException";

	/**
	 * These are local names only; they are qualified with the xsi prefix when written.
	 */
	public static final String XSI_TYPE 		= "type";
	public static final String XSI_NULL 		= "null";
	
	public static final String XMLNS			= "xmlns";
	
	public static final String ARRAY 			= "Array";
	/**
	 * Written as SOAP-ENV:encodingStyle on the method element.
	 */
	public static final String ENCODING_STYLE 	= "encodingStyle";
	public static final String SOAP_ARRAYTYPE 	= "arrayType";
	
	/**
	 * These are qualified type names that assume the xsd prefix declared in the Envelope.
	 */
	public static final String XSD_BOOLEAN 		= XSD_PREFIX + ':' + "boolean";
	public static final String XSD_BYTE			= XSD_PREFIX + ':' + "byte";
	public static final String XSD_DOUBLE		= XSD_PREFIX + ':' + "double";
	public static final String XSD_FLOAT		= XSD_PREFIX + ':' + "float";
	public static final String XSD_INT			= XSD_PREFIX + ':' + "int";
	public static final String XSD_LONG			= XSD_PREFIX + ':' + "long";
	public static final String XSD_SHORT		= XSD_PREFIX + ':' + "short";
 	public static final String XSD_STRING		= XSD_PREFIX + ':' + "string";
 	public static final String XSD_BYTEARR		= XSD_PREFIX + ':' + "base64";
	public static final String XSD_ELEMENT		= XSD_PREFIX + ':' + "element";
 	
	/**
	 * Each fragment starts with a space, ready to append inside a start tag; XSI_TYPE_INT is, for
	 * example, " xsi:type='xsd:int'".
	 */
	public static final String XSI_TYPE_BOOLEAN	= ' ' + XSI_PREFIX + ':' + XSI_TYPE + "='" + XSD_PREFIX + ':' + "boolean" + "'";
	public static final String XSI_TYPE_BYTE	= ' ' + XSI_PREFIX + ':' + XSI_TYPE + "='" + XSD_PREFIX + ':' + "byte" + "'";
	public static final String XSI_TYPE_DOUBLE	= ' ' + XSI_PREFIX + ':' + XSI_TYPE + "='" + XSD_PREFIX + ':' + "double" + "'";
	public static final String XSI_TYPE_FLOAT	= ' ' + XSI_PREFIX + ':' + XSI_TYPE + "='" + XSD_PREFIX + ':' + "float" + "'";
	public static final String XSI_TYPE_INT		= ' ' + XSI_PREFIX + ':' + XSI_TYPE + "='" + XSD_PREFIX + ':' + "int" + "'";
	public static final String XSI_TYPE_LONG	= ' ' + XSI_PREFIX + ':' + XSI_TYPE + "='" + XSD_PREFIX + ':' + "long" + "'";
	public static final String XSI_TYPE_SHORT	= ' ' + XSI_PREFIX + ':' + XSI_TYPE + "='" + XSD_PREFIX + ':' + "short" + "'";
 	public static final String XSI_TYPE_STRING	= ' ' + XSI_PREFIX + ':' + XSI_TYPE + "='" + XSD_PREFIX + ':' + "string" + "'";
 	public static final String XSI_TYPE_BYTEARR	= ' ' + XSI_PREFIX + ':' + XSI_TYPE + "='" + XSD_PREFIX + ':' + "base64" + "'";
	
	public static final String HAS_FAULT		= "hasFault";
}
