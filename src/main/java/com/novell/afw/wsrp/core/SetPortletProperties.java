/*
 * Holds the four parts of a set-properties request (registration, portlet and user contexts, plus
 * the property list) as a serializable bean that the matching marshaler fills through its setters
 * in a fixed order. Portlet context and property list are required, because their setters reject
 * null, while the other two may stay null. Equality compares all four fields null-safely, and the
 * hash is taken from the toString text.
 */
package com.novell.afw.wsrp.core;

public class SetPortletProperties implements java.io.Serializable {

	private RegistrationContext _registrationContext;

	public RegistrationContext getRegistrationContext() {
		return this._registrationContext;
	}

	public void setRegistrationContext(RegistrationContext value) {
		this._registrationContext = value;
	}

	private PortletContext _portletContext;

	public PortletContext getPortletContext() {
		return this._portletContext;
	}

	/**
	 * Throws IllegalArgumentException on null, so once set this field can never be cleared; only
	 * the no-arg constructor leaves it null.
	 */
	public void setPortletContext(PortletContext value) {
		if (value == null)
			throw new IllegalArgumentException("value can not be null for portletContext");
		this._portletContext = value;
	}

	private UserContext _userContext;

	public UserContext getUserContext() {
		return this._userContext;
	}

	public void setUserContext(UserContext value) {
		this._userContext = value;
	}

	private PropertyList _propertyList;

	public PropertyList getPropertyList() {
		return this._propertyList;
	}

	public void setPropertyList(PropertyList value) {
		if (value == null)
			throw new IllegalArgumentException("value can not be null for propertyList");
		this._propertyList = value;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("com.novell.afw.wsrp.core.SetPortletProperties={");
		sb.append("_registrationContext=" + _registrationContext).append(",");
		sb.append("_portletContext=" + _portletContext).append(",");
		sb.append("_userContext=" + _userContext).append(",");
		sb.append("_propertyList=" + _propertyList);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Accepts any instance of this class or a subclass, then compares each field pair: both null
	 * counts as equal, otherwise the field's own equals decides, and the first mismatching field
	 * ends the check with false.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!SetPortletProperties.classForName("com.novell.afw.wsrp.core.SetPortletProperties")
				.isAssignableFrom(obj.getClass()))
			return false;
		SetPortletProperties another = (SetPortletProperties) obj;
		if (_registrationContext == null) {
			if (another._registrationContext != null)
				return false;
		}
		else if (!_registrationContext.equals(another._registrationContext))
			return false;
		if (_portletContext == null) {
			if (another._portletContext != null)
				return false;
		}
		else if (!_portletContext.equals(another._portletContext))
			return false;
		if (_userContext == null) {
			if (another._userContext != null)
				return false;
		}
		else if (!_userContext.equals(another._userContext))
			return false;
		if (_propertyList == null) {
			if (another._propertyList != null)
				return false;
		}
		else if (!_propertyList.equals(another._propertyList))
			return false;
		return true;
	}

	/**
	 * Hashes the text that toString builds from all four fields.
	 */
	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * Looks up a class by name, turning the checked ClassNotFoundException into
	 * NoClassDefFoundError so callers need no try block.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public SetPortletProperties() {
		super();
	}

	/**
	 * Goes through the setters, so a null portletContext or propertyList throws
	 * IllegalArgumentException here too.
	 */
	public SetPortletProperties(RegistrationContext registrationContext,
			PortletContext portletContext,
			UserContext userContext,
			PropertyList propertyList) {
		super();
		this.setRegistrationContext(registrationContext);
		this.setPortletContext(portletContext);
		this.setUserContext(userContext);
		this.setPropertyList(propertyList);
	}

}
