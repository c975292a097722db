package com.syrorio.jbroker.web;

import java.io.Serializable;

/**
 * This class represents a Qualified Namespace (QName) based on 
 * Namespace spec. The Namespace name is represented as a well 
 * formed URI.
 * <p> 
 * A Java(tm) Web Service implementation is not required to 
 * support QName values with a <code>null</code> or zero-length 
 * Namespace URI component.
 */

public class QName implements Serializable
	{
	private final String _nsURI;
	private final String _localPart;
	
	/**
	 * Both caches are transient, so they are rebuilt after deserialization. A value of 0 means not
	 * yet computed, so a string whose hash is 0 is hashed again on every call.
	 */
	private transient int _hashCode;
	private transient String _toString;
	
/**
 * Create	a new QName with the specified Namespace URI and
 * local name.
 *			
 * @param	nsURI	The Namespace URI of this QName.
 * @param	localName	The local name of this QName.
 */

	public QName (String nsURI, String localName)
		{
		_nsURI = nsURI;
		_localPart = localName;
		}
		
/**
 * Create	a new QName with  the Namespace URI and local part 
 * extracted from the JAX-RPC QName.
 *
 * @param qname QName instance from which to copy the namespace
 * 		URI and local part elements.
 */

public QName (javax.xml.namespace.QName qname)
	{
	_nsURI = qname.getNamespaceURI ();
	_localPart = qname.getLocalPart ();
	}
	
/**
 * Return the Namespace URI bound to this QName.
 *
 * @return	Namespace URI of this QName.
 */

public String getNamespaceURI ()
	{
	return _nsURI;
	}
	
/**
 * Return the Local part of this QName.
 *
 * @return	local name of this QName
 */

public String getLocalPart ()
	{
	return _localPart;
	}
	
/**
 * String representation of this QName The specific format of the
 * String representation of the QName is not defined. No assumption can be 
 * made about the value returned by this method and it may change in the 
 * future without notice.
 *
 * @return	String representation of this QName
 */

public String toString ()
	{
	// The string depends only on the final fields, so a racing thread that also builds it produces
	// an equal value.
	if (_toString == null)
		synchronized (this)
			{
			if (_toString == null)
				_toString = _nsURI + ":" + _localPart;
			}
		
	return _toString;
	}
	
/**
 * Returns a hash code value for this QName object. The hash code is based 
 * on both the Namespace URI and local part of the QName. This method
 * satisfies the general contract of Object.hashCode.
 *
 * @return	A hash code value for this object.
 */

public int hashCode ()
	{
	if (_hashCode == 0)
		synchronized (this)
			{
			if (_hashCode == 0)
				_hashCode = toString ().hashCode ();
			}
	
	return _hashCode;
	}
	
/**
 * Tests this QName for equality with the specified object. If the object
 * is not a QName instance or JAX-RPC QName, this method immediately 
 * returns false. If the Namespace URI and Local part of both QNames are 
 * according to String.equals, true is returned, otherwise false.
 * 
 * @param	obj	The reference object with which to compare.
 * @return	true if this QName is equal to the Object argument.
 */

public boolean equals (Object obj)
	{
	// Both fields of this instance are dereferenced, so they must be non-null when compared.
	if (obj instanceof QName)
		{
		QName qname = (QName)obj;
		return qname._nsURI.equals (_nsURI) && qname._localPart.equals (_localPart);
		}
	else
		if (obj instanceof javax.xml.namespace.QName)
			{
			javax.xml.namespace.QName qname = (javax.xml.namespace.QName)obj;
			// A JAX-RPC QName is compared on its namespace URI and local part only.
			return qname.getNamespaceURI ().equals (_nsURI) && 
					qname.getLocalPart ().equals (_localPart);
			}
	
	return false;
	}
	
/**
 * Tests this QName for equality with the specified Namespace URI
 * and local part, for internal usage.
 * 
 * @param	nsURI Namespace URI
 * @param	localPart Local part.
 * @return	true if this QName is equal to the specified URI/localPart
 */

public boolean equals (String nsURI, String localPart)
	{
	// A null argument makes the result false, because String.equals returns false for null.
	return _nsURI.equals (nsURI) && _localPart.equals (localPart);
	}
	}
