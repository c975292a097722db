/*
 * Holds an opaque byte array of registration state and an optional array of Extension objects in a
 * serializable bean with getters, setters and two constructors. Equality goes field by field. The
 * hash is taken from the toString text, so instances that share the same array instances get equal
 * hashes. RegistrationStateMarshaler reads and writes both fields on the wire.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class RegistrationState
    implements Serializable { 
    /**
     * The setter stores the array without copying and the getter returns it directly, so a caller
     * who changes the array changes this object's state.
     */
    private byte[] _registrationState;
    private Extension[] _extensions;

    /**
    	* Gets the _registrationState value for this RegistrationState.
    	* 
    	* @return _registrationState
    	*/
    public byte[] getRegistrationState() {
        return _registrationState;
    } // getRegistrationState()


    /**
    	* Sets the _registrationState value for this RegistrationState.
    	* 
    	* @param _registrationState
    	*/
    public void setRegistrationState(byte[] _registrationState) {
        this._registrationState = _registrationState;
    } // setRegistrationState()


    /**
    	* Gets the _extensions value for this RegistrationState.
    	* 
    	* @return _extensions
    	*/
    public Extension[] getExtensions() {
        return _extensions;
    } // getExtensions()


    /**
    	* Sets the _extensions value for this RegistrationState.
    	* 
    	* @param _extensions
    	*/
    public void setExtensions(Extension[] _extensions) {
        this._extensions = _extensions;
    } // setExtensions()


    public String toString() {
        // Arrays go through StringBuffer.append(Object), which uses their default toString of type
        // and identity hash rather than their contents.
        StringBuffer sb = new StringBuffer();
           
        sb.append("com.novell.afw.wsrp.core.RegistrationState={");
        sb.append(new StringBuffer().append("_registrationState=").append(_registrationState).toString());
        sb.append(",");
        sb.append(new StringBuffer().append("_extensions=").append(_extensions).toString());
        sb.append("}");
        return sb.toString();
    } // toString()


    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        else if (!classForName("com.novell.afw.wsrp.core.RegistrationState").isAssignableFrom(obj.getClass()))
            return false;
           
        RegistrationState other = (RegistrationState)obj;
        // Each field is compared null-safely: two nulls match, and null against non-null does not.
        // Non-null arrays go through Object.equals, so they match only when both refer to the same
        // array.
        if (_registrationState == null) {
            if (other._registrationState != null)
                return false;
        } else if (!_registrationState.equals(other._registrationState))
            return false;
        if (_extensions == null) {
            if (other._extensions != null)
                return false;
        } else if (!_extensions.equals(other._extensions))
            return false;
           
        return true;
    } // equals()


    public int hashCode() {
        // toString shows arrays by identity, so objects that equals accepts, which share the same
        // array instances, get the same hash.
        return toString().hashCode();
    } // hashCode()


    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        } // try
    } // classForName()


    public RegistrationState() {
    } // RegistrationState()


    /**
     * Goes through the setters, which store both values without checks, so null is accepted for
     * either.
     */
    public RegistrationState(byte[] _registrationState, Extension[] _extensions) {
        setRegistrationState(_registrationState);
        setExtensions(_extensions);
    } // RegistrationState()


} // RegistrationState
