package com.novell.afw.wsrp.core;

import java.io.Serializable;

/**
 * Holds properties, reset properties and extensions. Any of them may be null.
 */
public class PropertyList implements Serializable {

	private Property[] _properties;
	private ResetProperty[] _resetProperties;
	private Extension[] _extensions;


	/**
	 * Loaded on first use in equals and cached. Racing threads could each load it, but every one
	 * stores the same class.
	 */
	private static java.lang.Class propertyListClass;

	/** No argument constructor
	 *
	 */
	public PropertyList() {
	}

	/**
	 * Constructor with all properties
	 *
	 * @param  p  properties
	 * @param  rp reset properties
	 * @param  e  extensions
	 */
	public PropertyList(Property[] p, ResetProperty[] rp, Extension[] e) {
		setProperties(p);
		setResetProperties(rp);
		setExtensions(e);
	}

	/**
	 * Get the properties
	 *
	 * @return the properties
	 */
	public Property[] getProperties() {
		return _properties;
	}

	/**
	 * Set the properties
	 *
	 * @param  p the properties
	 */
	public void setProperties(Property[] p) {
		_properties = p;
	}

	/**
	 * Get the reset properties
	 *
	 * @return the reset properties
	 */
	public ResetProperty[] getResetProperties() {
		return _resetProperties;
	}

	/**
	 * Set the reset properties
	 *
	 * @param  p the reset properties
	 */
	public void setResetProperties(ResetProperty[] p) {
		_resetProperties = p;
	}

	/**
	 * Get extension data
	 * @return the extension data
	 */
	public Extension[] getExtensions() {
		return _extensions;
	}

	/**
	 * Set the extensions data
	 * @param  e the extensions data
	 */
	public void setExtensions(Extension[] e) {
		_extensions = e;
	}

	/**
	 * Return a string representation of this object
	 * @return  an string representation of this object.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("com.novell.afw.wsrp.core.PropertyList={");
		// The arrays are appended through their default toString, which shows type and identity
		// hash, not their elements.
		buf.append("_properties=" + _properties);
		buf.append(",");
		buf.append("_resetProperties=" + _resetProperties);
		buf.append(",");
		buf.append("_extensions=" + _extensions);
		buf.append("}");
		return buf.toString();
	}

	/**
	 * Return true if this and the input object are equal
	 *
	 * @return  true if this and the input object are equal
	 */
	public boolean equals(Object obj) {
		if ( obj == null)
			return false;
		// Any PropertyList subclass instance passes this check. The comparison is not symmetric
		// between a subclass and its parent.
		java.lang.Class cls = propertyListClass == null 
			? propertyListClass = 
			loadClass("com.novell.afw.wsrp.core.PropertyList") 
			: propertyListClass;
		if ( !cls.isAssignableFrom(obj.getClass()) )
			return false;

		PropertyList cobj = (PropertyList) obj;
		if ( _properties == null) {
			if ( cobj._properties != null)
				return false;
		} else if ( !_properties.equals(cobj._properties)) {
			return false;
		}
		if ( _resetProperties == null) {
			if ( cobj._resetProperties != null)
				return false;
		} else if ( !_resetProperties.equals(cobj._resetProperties)) {
			return false;
		}
		if ( _extensions == null) {
			if ( cobj._extensions != null)
				return false;
		} else if ( !_extensions.equals(cobj._extensions)) {
			return false;
		}

		return true;
	}

	/**
	 * Return the hashCode for this object
	 * @return  the hashCode for this object
	 */
	public int hashCode()
	{
		// Built from toString, which uses array identity hashes, so it agrees with the
		// reference-based equals. It depends on toString staying unchanged.
		return toString().hashCode();
	}

	static java.lang.Class loadClass(String name) {
		try {
			return java.lang.Class.forName(name);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
