/*
 * Holds the six values of an update response: session, portlet and markup contexts plus the new
 * navigational state, window state and mode. Each value is a plain field behind a getter and
 * setter. The full constructor just runs all six setters, while the no-argument constructor leaves
 * every field null for later setting. equals compares the six fields one by one, treating null as
 * equal only to null. toString lists them all, and hashCode is derived from that text.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class UpdateResponse implements Serializable
{
  public UpdateResponse() {}
  
  /**
   * Fills the fields in order through the setters, so any logic added to a setter also applies
   * here.
   */
  public UpdateResponse(SessionContext sessionContext, PortletContext portletContext, MarkupContext markupContext, java.lang.String navigationalState, java.lang.String newWindowState, java.lang.String newMode)
  {
    setSessionContext(sessionContext);
    setPortletContext(portletContext);
    setMarkupContext(markupContext);
    setNavigationalState(navigationalState);
    setNewWindowState(newWindowState);
    setNewMode(newMode);
  }
  
  private SessionContext _sessionContext;
  
  public SessionContext getSessionContext()
  {
    return this._sessionContext;
  }
  
  public void setSessionContext(SessionContext sessionContext)
  {
    this._sessionContext = sessionContext;
  }
  
  private PortletContext _portletContext;
  
  public PortletContext getPortletContext()
  {
    return this._portletContext;
  }
  
  public void setPortletContext(PortletContext portletContext)
  {
    this._portletContext = portletContext;
  }
  
  private MarkupContext _markupContext;
  
  public MarkupContext getMarkupContext()
  {
    return this._markupContext;
  }
  
  public void setMarkupContext(MarkupContext markupContext)
  {
    this._markupContext = markupContext;
  }
  
  private java.lang.String _navigationalState;
  
  public java.lang.String getNavigationalState()
  {
    return this._navigationalState;
  }
  
  public void setNavigationalState(java.lang.String navigationalState)
  {
    this._navigationalState = navigationalState;
  }
  
  private java.lang.String _newWindowState;
  
  public java.lang.String getNewWindowState()
  {
    return this._newWindowState;
  }
  
  public void setNewWindowState(java.lang.String newWindowState)
  {
    this._newWindowState = newWindowState;
  }
  
  private java.lang.String _newMode;
  
  public java.lang.String getNewMode()
  {
    return this._newMode;
  }
  
  public void setNewMode(java.lang.String newMode)
  {
    this._newMode = newMode;
  }
  
  /**
   * Each field goes through its own toString, so null fields print as "null"; an empty response
   * renders as the class name followed by
   * "={_sessionContext=null,_portletContext=null,_markupContext=null,_navigationalState=null,_newWindowState=null,_newMode=null}".
   */
  public java.lang.String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("com.novell.afw.wsrp.core.UpdateResponse={");
    buffer.append(new StringBuffer().append("_sessionContext=").append(this._sessionContext).toString());
    buffer.append(",");
    buffer.append(new StringBuffer().append("_portletContext=").append(this._portletContext).toString());
    buffer.append(",");
    buffer.append(new StringBuffer().append("_markupContext=").append(this._markupContext).toString());
    buffer.append(",");
    buffer.append(new StringBuffer().append("_navigationalState=").append(this._navigationalState).toString());
    buffer.append(",");
    buffer.append(new StringBuffer().append("_newWindowState=").append(this._newWindowState).toString());
    buffer.append(",");
    buffer.append(new StringBuffer().append("_newMode=").append(this._newMode).toString());
    buffer.append("}");
    return buffer.toString();
  }
  
  /**
   * Holds the UpdateResponse class after the first equals call resolves it.
   */
  private static Class updateResponseClass;
  
  /**
   * Checks fields in declaration order and stops at the first difference, so later fields are not
   * compared once one differs.
   */
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    // Accepts an UpdateResponse or any subclass; any other class, such as a String, compares
    // unequal.
    if (!(updateResponseClass != null ? updateResponseClass : (updateResponseClass = classForName("com.novell.afw.wsrp.core.UpdateResponse"))).isAssignableFrom(object.getClass())) {
      return false;
    }
    UpdateResponse other = (UpdateResponse)object;
    // A null field matches only a null field on the other side; a non-null field defers to that
    // value's own equals.
    if (this._sessionContext == null)
    {
      if (other._sessionContext != null) {
        return false;
      }
    }
    else if (!this._sessionContext.equals(other._sessionContext)) {
      return false;
    }
    if (this._portletContext == null)
    {
      if (other._portletContext != null) {
        return false;
      }
    }
    else if (!this._portletContext.equals(other._portletContext)) {
      return false;
    }
    if (this._markupContext == null)
    {
      if (other._markupContext != null) {
        return false;
      }
    }
    else if (!this._markupContext.equals(other._markupContext)) {
      return false;
    }
    if (this._navigationalState == null)
    {
      if (other._navigationalState != null) {
        return false;
      }
    }
    else if (!this._navigationalState.equals(other._navigationalState)) {
      return false;
    }
    if (this._newWindowState == null)
    {
      if (other._newWindowState != null) {
        return false;
      }
    }
    else if (!this._newWindowState.equals(other._newWindowState)) {
      return false;
    }
    if (this._newMode == null)
    {
      if (other._newMode != null) {
        return false;
      }
    }
    else if (!this._newMode.equals(other._newMode)) {
      return false;
    }
    return true;
  }
  
  /**
   * Hashes the toString text, so the hash depends on every field's string form and is recomputed
   * in full on each call; two all-null responses share the same text and thus the same hash.
   */
  public int hashCode()
  {
    return toString().hashCode();
  }
  
  /**
   * Turns a missing class into NoClassDefFoundError with the same message, an unchecked Error, so
   * equals can perform the lookup without declaring a checked exception.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
