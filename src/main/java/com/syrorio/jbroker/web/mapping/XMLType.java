/*
 * Immutable XML type made of a QName and an optional location string.
 */
package com.syrorio.jbroker.web.mapping;

import com.syrorio.jbroker.web.QName;

public class XMLType {
	private final QName _qname;
	private final String _location;

	public XMLType(QName qname, String location) {
		_qname = qname;
		_location = location; 
	}

	public QName getQName() {
		return _qname;
	}

	public String getLocationURLStr() {
		return _location;
	}

	public String toString() {
		return "XMLType(" + _qname + ", " + "location=" + _location + ")";
	}

	/**
	 * Hashes only the QName, so types that differ only in location share a hash code, which agrees
	 * with equals.
	 */
	public int hashCode() {
		return _qname.hashCode();
	}

	/**
	 * When this object's location is null, only the QNames are compared; otherwise the locations
	 * must match too. A non-XMLType argument fails the cast and returns false.
	 */
	public boolean equals(Object val) {
		try {
			final XMLType xmlType = (XMLType)val;
			return _location != null
				? (_qname.equals(xmlType._qname) && _location.equals(xmlType._location))
				: _qname.equals(xmlType._qname);
		} catch (ClassCastException ex) {
			return false;
		}
	}
}
