package com.syrorio.jbroker.web.encoding;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * <p>
 * The XMLType class.
 * </p>
 */
public class XMLType
implements Serializable {
    /**
     * xml type qname
     */
    private final QName _qname;
    
    /**
     * location of the type
     */
    private String _location;
    
    /**
     * Construct an XMLType with the specified qname and location.
     * Qname must not be null.
     *
     * @param qname           the qname
     * @param locationURLStr  the location key as a string
     */
    public XMLType(QName qname, String locationURLStr) {
        // No null check here, though hashCode and equals dereference the QName.
        _qname = qname;
        _location = locationURLStr;
    }
    
    /**
     * Construct an XMLType copying the qname and location of a mapping XMLType.
     *
     * @param type  the mapping xml type
     */
    XMLType(com.syrorio.jbroker.web.mapping.XMLType type) {
        
        // Copies the namespace and local part only; any prefix on the source QName is dropped.
        _qname = new QName(type.getQName().getNamespaceURI(), type.getQName().getLocalPart());
        _location = type.getLocationURLStr();
    }
    
    /**
     * Get the QName of the element.
     *
     * @return the QName of the element
     */
    public QName getQName() {
        return _qname;
    }
    
    /**
     * Get the URL string for the Location.
     *
     * @return String the URL string
     */
    public String getLocationURLStr() {
        return _location;
    }

    /**
     * The location is part of equality, so changing it while the object is a map key can break
     * lookups.
     */
    public void setLocationURLStr(String location)
    {
       _location = location;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("XMLType(");
        buf.append(_qname);
        buf.append(", location=");
        buf.append(_location);
        buf.append(")");
        return buf.toString();
    }
    
    /**
     * The hashCode of the XMLType is computed using _qname.  This allows
     * references to the XMLType base object to return the same value
     * and provide the proper support for Maps and Sets.
     */
    @Override
	public int hashCode() {
        // Hashes the QName alone so the result stays consistent whether or not a location is set.
        return _qname.hashCode();
    }
    
    /**
     * The equals (==) for the XMLType base object cannot be used because
     * different objects can represent the same logical XMLType.
     * <p>
     * Two XMLType objects are equal if location is null and
     * _qname is equal.  If location is not null, then equal is computed
     * using _qname and _location.
     */
    @Override
	public boolean equals(Object otherObj) {
        try {
            XMLType other = (XMLType)otherObj;
            
            // If the location URLs are not null must be equal too
            if (_location != null) {
                return _qname.equals(other._qname) && _location.equals(other._location);
            } else {
                return _qname.equals(other._qname);
            }
        } catch (ClassCastException e) {
            // A null argument passes the cast and then throws NullPointerException on
            // other._qname; it is not caught here.
            return false;
        }
    }
    
}
