/*
 * Holds the parts of a person's name (prefix, given, family, middle, suffix and nickname) plus an
 * array of Extension objects, as a serializable bean. No setter checks its argument, so every
 * field may be null. The full constructor simply passes each value to its setter. equals compares
 * all seven fields null-safely, and hashCode hashes the toString text that covers them.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class PersonName implements Serializable {

	private String _prefix;
	private String _given;
	private String _family;
	private String _middle;
	private String _suffix;
	private String _nickname;
	private Extension[] _extensions;
	/**
	 * Class object cached for equals; it stays null until the first equals call with a non-null
	 * argument fills it through class$.
	 */
	private static Class class$com$novell$afw$wsrp$core$PersonName;
	
	public String getPrefix() { return _prefix; }
	
	public void setPrefix(String value) { _prefix = value; }
	
	public String getGiven() { return _given; }
	
	public void setGiven(String value) { _given = value; }
	
	public String getFamily() { return _family; }
	
	public void setFamily(String value) { _family = value; }
	
	public String getMiddle() { return _middle; }
	
	public void setMiddle(String value) { _middle = value; }
	
	public String getSuffix() { return _suffix; }
	
	public void setSuffix(String value) { _suffix = value; }
	
	public String getNickname() { return _nickname; }
	
	public void setNickname(String value) { _nickname = value; }
	
	public Extension[] getExtensions() { return _extensions; }
	
	public void setExtensions(Extension[] value) { _extensions = value; }
	
	/**
	 * A null field prints as the text "null"; hashCode depends on this exact output, so changing
	 * the format changes every hash.
	 */
	public java.lang.String toString()
	{
        StringBuffer b = new StringBuffer();
        b.append("com.novell.afw.wsrp.core.PersonName={");
        b.append("_prefix=" + _prefix);
        b.append(",");
        b.append("_given=" + _given);
        b.append(",");
        b.append("_family=" + _family);
        b.append(",");
        b.append("_middle=" + _middle);
        b.append(",");
        b.append("_suffix=" + _suffix);
        b.append(",");
        b.append("_nickname=" + _nickname);
        b.append(",");
        b.append("_extensions=" + _extensions);
        b.append("}");
        return b.toString();
	}
	
	public boolean equals(java.lang.Object other) 
	{
		if (other == null) return false;
		// Accepts other only when its class is PersonName or a subclass of it, loading and caching
		// the Class object on first use.
		if (!( (class$com$novell$afw$wsrp$core$PersonName != null ? class$com$novell$afw$wsrp$core$PersonName : ( class$com$novell$afw$wsrp$core$PersonName = class$( "com.novell.afw.wsrp.core.PersonName" ) ) ).isAssignableFrom(other.getClass())))
			return false;
		PersonName o = (PersonName) other;
		
		// Each block treats two nulls as equal and otherwise uses the field's equals, so the name
		// strings compare case-sensitively; the first difference returns false.
		if( _prefix == null ) {
			if( o._prefix != null )
				return false;
		} else if( !_prefix.equals(o._prefix) )
			return false;
		
		if( _given == null ) {
			if( o._given != null )
				return false;
		} else if( !_given.equals(o._given) )
			return false;
		
		if( _family == null ) {
			if( o._family != null )
				return false;
		} else if( !_family.equals(o._family) )
			return false;
		
		if( _middle == null ) {
			if( o._middle != null )
				return false;
		} else if( !_middle.equals(o._middle) )
			return false;
		
		if( _suffix == null ) {
			if( o._suffix != null )
				return false;
		} else if( !_suffix.equals(o._suffix) )
			return false;
		
		if( _nickname == null ) {
			if( o._nickname != null )
				return false;
		} else if( !_nickname.equals(o._nickname) )
			return false;
		
		if( _extensions == null ) {
			if( o._extensions != null )
				return false;
		} else if( !_extensions.equals(o._extensions) )
			return false;
		
		return true;
	}
	
	public int hashCode()
	{
		// Rebuilds the toString text on every call and returns its String hash.
		return this.toString().hashCode();
	}
	
	/** used by generated methods to load classes by name */
	static Class class$( String className )
	{
		// Loads the named class; a ClassNotFoundException is rethrown as NoClassDefFoundError, so
		// equals needs no checked exception handling.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
	
	/**
	 * Leaves all seven fields null.
	 */
	public PersonName() {}
	
	public PersonName(
			String prefix,
			String given,
			String family,
			String middle,
			String suffix,
			String nickname,
			Extension[] extensions ) 
	{
		// Values are stored exactly as passed; the extensions array is kept as the same reference,
		// so later changes the caller makes to its elements show through this object.
		setPrefix(prefix);
		setGiven(given);
		setFamily(family);
		setMiddle(middle);
		setSuffix(suffix);
		setNickname(nickname);
		setExtensions(extensions);
	}
	
}
