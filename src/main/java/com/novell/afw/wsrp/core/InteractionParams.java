/*
 * Holds the parameters of one interaction request as a serializable bean: a required state change,
 * an optional interaction state string, and optional arrays of form parameters, upload contexts
 * and extensions. Only the state-change setter rejects null; the other setters store whatever they
 * are given. equals compares the five fields one by one, with null matching null, and hashCode is
 * derived from the toString text. InteractionParamsMarshaler reads and writes these fields through
 * the getters and setters.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class InteractionParams
  implements Serializable
{
  private StateChange _portletStateChange;
  private String _interactionState;
  private NamedString[] _formParameters;
  private UploadContext[] _uploadContexts;
  private Extension[] _extensions;
  /**
   * Class object for this type, looked up through loadClass on first use in equals and reused on
   * later calls.
   */
  private static Class class$com$novell$afw$wsrp$core$InteractionParams;
  
  public StateChange getPortletStateChange()
  {
    return this._portletStateChange;
  }
  

  /**
   * The five-argument constructor goes through this setter, so an instance built that way never
   * holds a null state change. An instance from the no-argument constructor keeps null here until
   * this setter is called.
   */
  public void setPortletStateChange(StateChange _portletStateChange)
  {
    if (_portletStateChange == null) {
      throw new IllegalArgumentException("value can not be null for portletStateChange");
    }
    
    this._portletStateChange = _portletStateChange;
  }
  
  public String getInteractionState() {
    return this._interactionState;
  }
  
  public void setInteractionState(String _interactionState) {
    this._interactionState = _interactionState;
  }
  
  public NamedString[] getFormParameters() {
    return this._formParameters;
  }
  
  public void setFormParameters(NamedString[] _formParameters) {
    this._formParameters = _formParameters;
  }
  
  public UploadContext[] getUploadContexts() {
    return this._uploadContexts;
  }
  
  public void setUploadContexts(UploadContext[] _uploadContexts) {
    this._uploadContexts = _uploadContexts;
  }
  
  public Extension[] getExtensions() {
    return this._extensions;
  }
  
  public void setExtensions(Extension[] _extensions) {
    this._extensions = _extensions;
  }
  
  /**
   * Builds one line of the form
   * "com.novell.afw.wsrp.core.InteractionParams={_portletStateChange=...,_interactionState=...,...}".
   * Null fields print as "null". Arrays print in Java's default Object form, not as their
   * elements.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("com.novell.afw.wsrp.core.InteractionParams={");
    sb.append(new StringBuffer().append("_portletStateChange=").append(this._portletStateChange).toString());
    sb.append(",");
    sb.append(new StringBuffer().append("_interactionState=").append(this._interactionState).toString());
    sb.append(",");
    sb.append(new StringBuffer().append("_formParameters=").append(this._formParameters).toString());
    sb.append(",");
    sb.append(new StringBuffer().append("_uploadContexts=").append(this._uploadContexts).toString());
    sb.append(",");
    sb.append(new StringBuffer().append("_extensions=").append(this._extensions).toString());
    sb.append("}");
    return sb.toString();
  }
  
  /**
   * Checks the fields in declaration order and returns false at the first mismatch. Two nulls
   * count as equal, and a null against a non-null does not.
   */
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    
    // The test is whether the argument's class is this class or a subclass of it, so a subclass
    // instance can pass this check.
    if (!(class$com$novell$afw$wsrp$core$InteractionParams == null ? (class$com$novell$afw$wsrp$core$InteractionParams = loadClass("com.novell.afw.wsrp.core.InteractionParams")) : class$com$novell$afw$wsrp$core$InteractionParams).isAssignableFrom(object.getClass())) {
      return false;
    }
    
    // This cast cannot fail, because the assignability check above has already passed.
    InteractionParams other = (InteractionParams)object;
    
    if (this._portletStateChange == null) {
      if (other._portletStateChange != null) {
        return false;
      }
    }
    else if (!this._portletStateChange.equals(other._portletStateChange)) {
      return false;
    }
    
    if (this._interactionState == null) {
      if (other._interactionState != null) {
        return false;
      }
    }
    else if (!this._interactionState.equals(other._interactionState)) {
      return false;
    }
    
    if (this._formParameters == null) {
      if (other._formParameters != null) {
        return false;
      }
    }
    else if (!this._formParameters.equals(other._formParameters)) {
      return false;
    }
    
    if (this._uploadContexts == null) {
      if (other._uploadContexts != null) {
        return false;
      }
    }
    else if (!this._uploadContexts.equals(other._uploadContexts)) {
      return false;
    }
    
    if (this._extensions == null) {
      if (other._extensions != null) {
        return false;
      }
    }
    else if (!this._extensions.equals(other._extensions)) {
      return false;
    }
    return true;
  }
  
  /**
   * The hash is the hash of the toString text, so it changes whenever any field changes. An
   * instance used as a hash key must keep its fields unchanged while it is stored.
   */
  public int hashCode()
  {
    return toString().hashCode();
  }
  
  /**
   * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so
   * callers do not have to declare a checked exception.
   */
  static Class loadClass(String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  

  /**
   * Leaves every field null, including the state change, which the setter would refuse.
   */
  public InteractionParams() {}
  

  /**
   * Each argument goes through its setter in order. A null state change therefore throws
   * IllegalArgumentException before any other field is set.
   */
  public InteractionParams(StateChange _portletStateChange, String _interactionState, NamedString[] _formParameters, UploadContext[] _uploadContexts, Extension[] _extensions)
  {
    setPortletStateChange(_portletStateChange);
    setInteractionState(_interactionState);
    setFormParameters(_formParameters);
    setUploadContexts(_uploadContexts);
    setExtensions(_extensions);
  }
}
