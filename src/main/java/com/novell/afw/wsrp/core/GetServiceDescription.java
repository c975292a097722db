/*
 * Holds a request for a service description: a registration context and a list of desired locales,
 * with no checks on either value. equals compares the two fields pair by pair and treats two nulls
 * as equal. hashCode hashes the toString text. An empty constructor is provided, and a second one
 * sets both values at once.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class 	GetServiceDescription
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

	private String[] _desiredLocales;

	public String[] getDesiredLocales()
	{
		return _desiredLocales;
	}

	/**
	 * No check is made, so null and empty arrays are both stored as given.
	 */
	public void setDesiredLocales(String[] value)
	{
		this._desiredLocales = value;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("com.novell.afw.wsrp.core.GetServiceDescription=");
		buffer.append("{");
		buffer.append( (new StringBuffer( "_registrationContext=" ) ).append(_registrationContext) );
		buffer.append(",");
		buffer.append( (new StringBuffer( "_desiredLocales=" ) ).append(_desiredLocales) );
		buffer.append("}");
		return buffer.toString();
	}
	/**
	 * Class object for this type, looked up by name on the first equals call and cached after
	 * that.
	 */
	private static Class classGetServiceDescription;
	public boolean equals( Object value )
	{
		if(value==null)return false;
		// Anything that is not this type or a subclass of it is unequal, before any field is
		// compared.
		if(!(classGetServiceDescription!=null?classGetServiceDescription:(classGetServiceDescription=classForName("com.novell.afw.wsrp.core.GetServiceDescription"))).isAssignableFrom(value.getClass()))
			return false;
		GetServiceDescription other=(GetServiceDescription)value;
		if(_registrationContext==null){
			if(other._registrationContext!=null)
				return false;
		}else if(!_registrationContext.equals(other._registrationContext))
			return false;

		if(_desiredLocales==null){
			if(other._desiredLocales!=null)
				return false;
		}else if(!_desiredLocales.equals(other._desiredLocales))
			return false;


		return true;
	}

	/**
	 * Derived from the toString text of both fields.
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
	 * Public no-argument constructor, for code that creates the bean first and fills it through
	 * the setters.
	 */
	public GetServiceDescription(){
	}
	public GetServiceDescription(RegistrationContext registrationContext,String[] desiredLocales){
		setRegistrationContext(registrationContext);
		setDesiredLocales(desiredLocales);
	}

}
