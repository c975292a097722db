package com.novell.afw.wsrp.core;

import java.io.Serializable;

/**
 * Carries the registration handle, an opaque state byte array and extensions. The handle can only
 * be set to a non-null value.
 */
public class RegistrationContext implements Serializable {

	private String _registrationHandle;
	private byte[] _registrationState;
	private Extension[] _extensions;


	private static java.lang.Class registrationContextClass;

	/** No argument constructor
	 *
	 */
	public RegistrationContext() {
	}

	/**
	 * Constructor with all properties
	 *
	 * @param  handle registration handle
	 * @param  state  registration state
	 * @param  e      extensions
	 */
	public RegistrationContext(String handle, byte[] state, Extension[] e) {
		// Passing through the setter means a null handle throws IllegalArgumentException here too.
		setRegistrationHandle(handle);
		setRegistrationState(state);
		setExtensions(e);
	}

	/**
	 * Get the registration handle
	 *
	 * @return the registration handle
	 */
	public String getRegistrationHandle() {
		return _registrationHandle;
	}

	/**
	 * Set the registration handle
	 *
	 * @param  p the registration handle, must not be null
	 */
	public void setRegistrationHandle(String p) {
		// The no-argument constructor still leaves the handle null until this setter is called.
		if ( p == null) {
			throw new IllegalArgumentException("value can not be null for registrationHandle");
		}
		_registrationHandle = p;
	}

	/**
	 * Get the registration state
	 *
	 * @return the registration state
	 */
	public byte[] getRegistrationState() {
		return _registrationState;
	}

	/**
	 * Set the registration state
	 *
	 * @param  p the registration state
	 */
	public void setRegistrationState(byte[] p) {
		// Stores the caller's array itself, so later changes to that array show through this
		// object.
		_registrationState = p;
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
		buf.append("com.novell.afw.wsrp.core.RegistrationContext={");
		buf.append("_registrationHandle=" + _registrationHandle);
		buf.append(",");
		// Prints the byte array's identity, not its contents.
		buf.append("_registrationState=" + _registrationState);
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
		// The Class for RegistrationContext is cached on first use. Subclass instances also pass
		// the check.
		java.lang.Class cls = registrationContextClass == null 
			? registrationContextClass = 
			loadClass("com.novell.afw.wsrp.core.RegistrationContext") 
			: registrationContextClass;
		if ( !cls.isAssignableFrom(obj.getClass()) )
			return false;

		RegistrationContext cobj = (RegistrationContext) obj;
		if ( _registrationHandle == null) {
			if ( cobj._registrationHandle != null)
				return false;
		} else if ( !_registrationHandle.equals(cobj._registrationHandle)) {
			return false;
		}
		if ( _registrationState == null) {
			if ( cobj._registrationState != null)
				return false;
		} else if ( !_registrationState.equals(cobj._registrationState)) {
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
		// Based on toString, which uses array identities, so it stays consistent with equals.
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
