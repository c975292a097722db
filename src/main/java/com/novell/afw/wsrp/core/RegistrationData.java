/*
 * Holds what a consumer supplies at registration: a name and an agent string, a GET-support flag,
 * lists of modes, window states, user scopes and custom profile data, and registration properties
 * and extensions. The name and agent setters refuse null, and the full constructor goes through
 * every setter, so it enforces the same rule. The no-argument constructor leaves both fields null
 * until they are set. equals and hashCode compare fields by value, with arrays compared element by
 * element, and toString gives a one-line dump of all fields.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;
import java.util.Arrays;

public class RegistrationData implements Serializable {
            
    /**
     * Only _consumerName and _consumerAgent are guarded against null by their setters. The other
     * reference fields may stay null, and RegistrationDataMarshaler then omits them.
     */
    private String _consumerName;
    private String _consumerAgent;
    private boolean _methodGetSupported;
    private String[] _consumerModes;
    private String[] _consumerWindowStates;
    private String[] _consumerUserScopes;
    private String[] _customUserProfileData;
    private Property[] _registrationProperties;
    private Extension[] _extensions;
    /**
     * The Class object used by equals. loadClass fills it on the first comparison.
     */
    private static Class registrationDataClass;
    
    public String getConsumerName() {
        return _consumerName;
    }        
        
    public void setConsumerName(String value) {
		// Null is rejected here. RegistrationDataMarshaler.serialize checks again, because the
		// no-argument constructor can leave this field null.
		if (value == null) throw new java.lang.IllegalArgumentException("value can not be null for consumerName");
		_consumerName = value;
    }
    
    public String getConsumerAgent() {
        return _consumerAgent;
    }        
        
    public void setConsumerAgent(String value) {
		if (value == null) throw new java.lang.IllegalArgumentException("value can not be null for consumerAgent");
		_consumerAgent = value;
    }
    
    public boolean getMethodGetSupported() {
        return _methodGetSupported;
    }        
        
    public void setMethodGetSupported(boolean value) {
		_methodGetSupported = value;
    }
    
    public String[] getConsumerModes() {
        return _consumerModes;
    }        
        
    /**
     * The array is stored by reference. Later changes the caller makes to it show through this
     * object and affect equals and hashCode.
     */
    public void setConsumerModes(String[] value) {
		_consumerModes = value;
    }
    
    public String[] getConsumerWindowStates() {
        return _consumerWindowStates;
    }        
        
    public void setConsumerWindowStates(String[] value) {
		_consumerWindowStates = value;
    }
    
    public String[] getConsumerUserScopes() {
        return _consumerUserScopes;
    }        
        
    public void setConsumerUserScopes(String[] value) {
		_consumerUserScopes = value;
    }
    
    public String[] getCustomUserProfileData() {
        return _customUserProfileData;
    }        
        
    public void setCustomUserProfileData(String[] value) {
		_customUserProfileData = value;
    }
    
    public Property[] getRegistrationProperties() {
        return _registrationProperties;
    }        
        
    public void setRegistrationProperties(Property[] value) {
		_registrationProperties = value;
    }
    
    public Extension[] getExtensions() {
        return _extensions;
    }        
        
    public void setExtensions(Extension[] value) {
		_extensions = value;
    }
    
	/**
	 * Array fields are appended in their Object.toString form (type name and hash). The output
	 * shows which arrays are set, but not their elements.
	 */
	public String toString() 
	{
		StringBuffer buffer = new StringBuffer();
        buffer.append("com.novell.afw.wsrp.core.RegistrationData={");
		buffer.append("_consumerName=" + _consumerName);
		buffer.append(",");
		buffer.append("_consumerAgent=" + _consumerAgent);
		buffer.append(",");
		buffer.append("_methodGetSupported=" + _methodGetSupported);
		buffer.append(",");
		buffer.append("_consumerModes=" + _consumerModes);
		buffer.append(",");
		buffer.append("_consumerWindowStates=" + _consumerWindowStates);
		buffer.append(",");
		buffer.append("_consumerUserScopes=" + _consumerUserScopes);
		buffer.append(",");
		buffer.append("_customUserProfileData=" + _customUserProfileData);
		buffer.append(",");
		buffer.append("_registrationProperties=" + _registrationProperties);
		buffer.append(",");
		buffer.append("_extensions=" + _extensions);
        buffer.append("}");
        return buffer.toString();
    }

    public boolean equals(Object obj)
    {
		if (obj == null) return false;
		// Any RegistrationData or subclass instance can compare equal. Instances of other classes
		// give false.
		if (!(registrationDataClass != null ? registrationDataClass : (registrationDataClass = loadClass("com.novell.afw.wsrp.core.RegistrationData"))).isAssignableFrom(obj.getClass())) return false;
        RegistrationData other = (RegistrationData)obj;    
		// Each reference field is compared null-safely. Two nulls are equal, and one null against
		// a value is not.
		if (this._consumerName == null) {
			if (other._consumerName != null) return false;
		} else {
			if (!this._consumerName.equals(other._consumerName)) return false;
		}
		if (this._consumerAgent == null) {
			if (other._consumerAgent != null) return false;
		} else {
			if (!this._consumerAgent.equals(other._consumerAgent)) return false;
		}
		if (this._methodGetSupported != other._methodGetSupported) return false;
		if (this._consumerModes == null) {
			if (other._consumerModes != null) return false;
		} else {
			// Arrays.equals compares the lengths, then each pair of elements with equals, treating
			// two null elements as equal. For example, {"view","edit"} matches a separate array
			// {"view","edit"} but not {"edit","view"}.
			if (!Arrays.equals(this._consumerModes, other._consumerModes)) return false;
		}
		if (this._consumerWindowStates == null) {
			if (other._consumerWindowStates != null) return false;
		} else {
			if (!Arrays.equals(this._consumerWindowStates, other._consumerWindowStates)) return false;
		}
		if (this._consumerUserScopes == null) {
			if (other._consumerUserScopes != null) return false;
		} else {
			if (!Arrays.equals(this._consumerUserScopes, other._consumerUserScopes)) return false;
		}
		if (this._customUserProfileData == null) {
			if (other._customUserProfileData != null) return false;
		} else {
			if (!Arrays.equals(this._customUserProfileData, other._customUserProfileData)) return false;
		}
		if (this._registrationProperties == null) {
			if (other._registrationProperties != null) return false;
		} else {
			// Property and Extension arrays depend on those classes' own equals for each element.
			if (!Arrays.equals(this._registrationProperties, other._registrationProperties)) return false;
		}
		if (this._extensions == null) {
			if (other._extensions != null) return false;
		} else {
			if (!Arrays.equals(this._extensions, other._extensions)) return false;
		}

        return true;
    }
        
    /**
     * The hash covers every field equals compares, with arrays hashed by their contents.
     */
    public int hashCode()
    {
        // The boolean is boxed so it can sit in the Object array. Null fields add 0, and array
        // fields hash by content, so objects that equals treats as equal get the same hash.
        return Arrays.deepHashCode(new Object[] { _consumerName, _consumerAgent, Boolean.valueOf(_methodGetSupported), _consumerModes, _consumerWindowStates, _consumerUserScopes, _customUserProfileData, _registrationProperties, _extensions });
    }

	/**
	 * Resolves a class by name and turns ClassNotFoundException into an unchecked
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

    public RegistrationData() {}
    
    /**
     * Passing null for consumerName or consumerAgent throws IllegalArgumentException from the
     * setter. Other nulls are stored as given.
     */
    public RegistrationData(String consumerName, String consumerAgent, boolean methodGetSupported, String[] consumerModes, String[] consumerWindowStates, String[] consumerUserScopes, String[] customUserProfileData, Property[] registrationProperties, Extension[] extensions) {
		setConsumerName(consumerName);
		setConsumerAgent(consumerAgent);
		setMethodGetSupported(methodGetSupported);
		setConsumerModes(consumerModes);
		setConsumerWindowStates(consumerWindowStates);
		setConsumerUserScopes(consumerUserScopes);
		setCustomUserProfileData(customUserProfileData);
		setRegistrationProperties(registrationProperties);
		setExtensions(extensions);
    }
	
}
