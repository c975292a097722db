/*
 * Holds the values of a request for a portlet's property description: registration context,
 * portlet context, user context and a list of desired locales. It has the same shape and checks as
 * GetPortletProperties, except that the locale array is not checked, so both null and an empty
 * array are accepted. The marshaler builds instances through the no-argument constructor and the
 * setters, so the null check on the portlet context applies to incoming data as well. equals
 * compares the fields pair by pair, and hashCode hashes the toString text.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class 	GetPortletPropertyDescription
	implements Serializable
{
	private RegistrationContext _registrationContext;

	public RegistrationContext getRegistrationContext()
	{
		return _registrationContext;
	}

	public void setRegistrationContext(RegistrationContext value)
	{
		this._registrationContext = value;
	}

	private PortletContext _portletContext;

	public PortletContext getPortletContext()
	{
		return _portletContext;
	}

	/**
	 * Rejects null. The four-argument constructor and the marshaler both pass through here, so
	 * neither can store a missing portlet context.
	 */
	public void setPortletContext(PortletContext value)
	{
		if(value==null)
			throw new IllegalArgumentException("value can not be null for portletContext");
		this._portletContext = value;
	}

	private UserContext _userContext;

	public UserContext getUserContext()
	{
		return _userContext;
	}

	public void setUserContext(UserContext value)
	{
		this._userContext = value;
	}

	private String[] _desiredLocales;

	public String[] getDesiredLocales()
	{
		return _desiredLocales;
	}

	/**
	 * Not checked: null means no locales were given, and an empty array is stored as is. The
	 * marshaler leaves the element out when this is null.
	 */
	public void setDesiredLocales(String[] value)
	{
		this._desiredLocales = value;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("com.novell.afw.wsrp.core.GetPortletPropertyDescription=");
		buffer.append("{");
		buffer.append( (new StringBuffer( "_registrationContext=" ) ).append(_registrationContext) );
		buffer.append(",");
		buffer.append( (new StringBuffer( "_portletContext=" ) ).append(_portletContext) );
		buffer.append(",");
		buffer.append( (new StringBuffer( "_userContext=" ) ).append(_userContext) );
		buffer.append(",");
		buffer.append( (new StringBuffer( "_desiredLocales=" ) ).append(_desiredLocales) );
		buffer.append("}");
		return buffer.toString();
	}
	/**
	 * Class object for this type, resolved by name on the first equals call and then reused.
	 */
	private static Class classGetPortletPropertyDescription;
	public boolean equals( Object value )
	{
		if(value==null)return false;
		// An instanceof-style test: objects that are not this type or a subclass return false
		// before any field is compared.
		if(!(classGetPortletPropertyDescription!=null?classGetPortletPropertyDescription:(classGetPortletPropertyDescription=classForName("com.novell.afw.wsrp.core.GetPortletPropertyDescription"))).isAssignableFrom(value.getClass()))
			return false;
		GetPortletPropertyDescription other=(GetPortletPropertyDescription)value;
		// Both null counts as a match; otherwise this side's equals decides. The first pair that
		// does not match returns false.
		if(_registrationContext==null){
			if(other._registrationContext!=null)
				return false;
		}else if(!_registrationContext.equals(other._registrationContext))
			return false;

		if(_portletContext==null){
			if(other._portletContext!=null)
				return false;
		}else if(!_portletContext.equals(other._portletContext))
			return false;

		if(_userContext==null){
			if(other._userContext!=null)
				return false;
		}else if(!_userContext.equals(other._userContext))
			return false;

		if(_desiredLocales==null){
			if(other._desiredLocales!=null)
				return false;
		}else if(!_desiredLocales.equals(other._desiredLocales))
			return false;


		return true;
	}

	/**
	 * Hashes the toString text, so it depends on the string form of all four fields.
	 */
	public int hashCode()
	{
		return toString().hashCode();
	}
	static Class classForName(String name){
		try{
			return Class.forName(name);
		}catch(ClassNotFoundException e){
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Required for the reflective newInstance call in the marshaler.
	 */
	public GetPortletPropertyDescription(){
	}
	/**
	 * Uses the setters, so a null portletContext throws IllegalArgumentException here.
	 */
	public GetPortletPropertyDescription(RegistrationContext registrationContext,PortletContext portletContext,UserContext userContext,String[] desiredLocales){
		setRegistrationContext(registrationContext);
		setPortletContext(portletContext);
		setUserContext(userContext);
		setDesiredLocales(desiredLocales);
	}

}
