/*
 * Holds the four values of a request for a portlet's properties: registration context, portlet
 * context, user context and property names. It is a serializable bean that
 * GetPortletPropertiesMarshaler creates, fills and reads. The setters enforce two rules: the
 * portlet context may not be null, and names may be null but not an empty array. equals compares
 * the fields pair by pair, and hashCode hashes the toString text.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class 	GetPortletProperties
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
	 * Rejects null, so any instance built through the four-argument constructor or filled by the
	 * marshaler carries a portlet context. The no-argument constructor leaves it null until this
	 * is called.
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

	private String[] _names;

	public String[] getNames()
	{
		return _names;
	}

	/**
	 * Null is accepted and clears the names. A non-null array must hold at least one entry, so an
	 * empty array throws IllegalArgumentException and the previous value stays in place.
	 */
	public void setNames(String[] value)
	{
		if(value!=null){
			if(value.length<1)
				throw new IllegalArgumentException("length of the argument should be 1");
		}
		this._names = value;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("com.novell.afw.wsrp.core.GetPortletProperties=");
		buffer.append("{");
		buffer.append( (new StringBuffer( "_registrationContext=" ) ).append(_registrationContext) );
		buffer.append(",");
		buffer.append( (new StringBuffer( "_portletContext=" ) ).append(_portletContext) );
		buffer.append(",");
		buffer.append( (new StringBuffer( "_userContext=" ) ).append(_userContext) );
		buffer.append(",");
		buffer.append( (new StringBuffer( "_names=" ) ).append(_names) );
		buffer.append("}");
		return buffer.toString();
	}
	/**
	 * Class object for this type, looked up by name on the first equals call and reused after
	 * that.
	 */
	private static Class classGetPortletProperties;
	public boolean equals( Object value )
	{
		if(value==null)return false;
		// Works like an instanceof test: an object whose class is this type or a subclass goes on
		// to the field checks, and anything else returns false.
		if(!(classGetPortletProperties!=null?classGetPortletProperties:(classGetPortletProperties=classForName("com.novell.afw.wsrp.core.GetPortletProperties"))).isAssignableFrom(value.getClass()))
			return false;
		GetPortletProperties other=(GetPortletProperties)value;
		// Each field pair counts as equal when both sides are null, or when this side's equals
		// accepts the other side. The first pair that differs returns false.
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

		if(_names==null){
			if(other._names!=null)
				return false;
		}else if(!_names.equals(other._names))
			return false;


		return true;
	}

	/**
	 * Derived from the toString text, so it follows whatever string form each field produces.
	 */
	public int hashCode()
	{
		return toString().hashCode();
	}
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
	 * lookup can sit inside an expression without a try block.
	 */
	static Class classForName(String name){
		try{
			return Class.forName(name);
		}catch(ClassNotFoundException e){
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * The marshaler creates instances reflectively through newInstance and then calls the setters,
	 * so this public no-argument constructor must stay.
	 */
	public GetPortletProperties(){
	}
	/**
	 * Goes through the setters, so a null portletContext or an empty names array throws here just
	 * as it would in a later setter call.
	 */
	public GetPortletProperties(RegistrationContext registrationContext,PortletContext portletContext,UserContext userContext,String[] names){
		setRegistrationContext(registrationContext);
		setPortletContext(portletContext);
		setUserContext(userContext);
		setNames(names);
	}

}
