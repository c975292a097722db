/*
 * Holds the six context and parameter objects of a blocking-interaction request as a serializable
 * bean. Four of them are required: the setters for portlet context, runtime context, markup params
 * and interaction params reject null. The full constructor routes every value through the setters,
 * so the same checks apply there. Registration context and user context may stay null. equals
 * compares all six fields null-safely, and hashCode hashes the toString text, which names every
 * field. PerformBlockingInteractionMarshaler creates an instance through the no-argument
 * constructor and fills it through these setters.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class PerformBlockingInteraction implements Serializable {

	private RegistrationContext _registrationContext;
	private PortletContext _portletContext;
	private RuntimeContext _runtimeContext;
	private UserContext _userContext;
	private MarkupParams _markupParams;
	private InteractionParams _interactionParams;
	/**
	 * Class object cached for equals; it stays null until the first equals call with a non-null
	 * argument fills it through class$.
	 */
	private static Class class$com$novell$afw$wsrp$core$PerformBlockingInteraction;
	
	public RegistrationContext getRegistrationContext() { return _registrationContext; }
	
	public void setRegistrationContext(RegistrationContext value) { _registrationContext = value; }
	
	public PortletContext getPortletContext() { return _portletContext; }
	
	public void setPortletContext(PortletContext value) {
		// Once set, portletContext can no longer become null, but an instance made with the
		// no-argument constructor holds null here until this setter is called.
		if( value == null )
			throw new IllegalArgumentException("value can not be null for portletContext");
		_portletContext = value; 
	}

	public RuntimeContext getRuntimeContext() { return _runtimeContext; }
	
	public void setRuntimeContext(RuntimeContext value) {
		if( value == null )
			throw new IllegalArgumentException("value can not be null for runtimeContext");
		_runtimeContext = value; 
	}

	public UserContext getUserContext() { return _userContext; }
	
	public void setUserContext(UserContext value) { _userContext = value; }
	
	public MarkupParams getMarkupParams() { return _markupParams; }
	
	public void setMarkupParams(MarkupParams value) {
		if( value == null )
			throw new IllegalArgumentException("value can not be null for markupParams");
		_markupParams = value; 
	}
	
	public InteractionParams getInteractionParams() { return _interactionParams; }
	
	public void setInteractionParams(InteractionParams value) {
		if( value == null )
			throw new IllegalArgumentException("value can not be null for interactionParams");
		_interactionParams = value; 
	}
	
	/**
	 * Each field is appended through string concatenation, so a null field prints as the text
	 * "null" instead of throwing; hashCode depends on this exact output.
	 */
	public java.lang.String toString()
	{
        StringBuffer b = new StringBuffer();
        b.append("com.novell.afw.wsrp.core.PerformBlockingInteraction={");
        b.append("_registrationContext=" + _registrationContext);
        b.append(",");
        b.append("_portletContext=" + _portletContext);
        b.append(",");
        b.append("_runtimeContext=" + _runtimeContext);
        b.append(",");
        b.append("_userContext=" + _userContext);
        b.append(",");
        b.append("_markupParams=" + _markupParams);
        b.append(",");
        b.append("_interactionParams=" + _interactionParams);
        b.append("}");
        return b.toString();
	}
	
	public boolean equals(java.lang.Object other) 
	{
		if (other == null) return false;
		// Accepts other only when its class is PerformBlockingInteraction or a subclass of it,
		// loading and caching the Class object on first use.
		if (!( (class$com$novell$afw$wsrp$core$PerformBlockingInteraction != null ? class$com$novell$afw$wsrp$core$PerformBlockingInteraction : ( class$com$novell$afw$wsrp$core$PerformBlockingInteraction = class$( "com.novell.afw.wsrp.core.PerformBlockingInteraction" ) ) ).isAssignableFrom(other.getClass())))
			return false;
		PerformBlockingInteraction o = (PerformBlockingInteraction) other;
		
		// Each block treats two nulls as equal and otherwise delegates to the field's own equals;
		// the first field that differs returns false.
		if( _registrationContext == null ) {
			if( o._registrationContext != null )
				return false;
		} else if( !_registrationContext.equals(o._registrationContext) )
			return false;
		
		if( _portletContext == null ) {
			if( o._portletContext != null )
				return false;
		} else if( !_portletContext.equals(o._portletContext) )
			return false;
		
		if( _runtimeContext == null ) {
			if( o._runtimeContext != null )
				return false;
		} else if( !_runtimeContext.equals(o._runtimeContext) )
			return false;
		
		if( _userContext == null ) {
			if( o._userContext != null )
				return false;
		} else if( !_userContext.equals(o._userContext) )
			return false;
		
		if( _markupParams == null ) {
			if( o._markupParams != null )
				return false;
		} else if( !_markupParams.equals(o._markupParams) )
			return false;
		
		if( _interactionParams == null ) {
			if( o._interactionParams != null )
				return false;
		} else if( !_interactionParams.equals(o._interactionParams) )
			return false;
		
		return true;
	}
	
	public int hashCode()
	{
		// Rebuilds the whole toString text on every call and returns its String hash, so two
		// instances whose fields print the same text get the same hash.
		return this.toString().hashCode();
	}
	
	/** used by generated methods to load classes by name */
	static Class class$( String className )
	{
		// Loads the named class; a ClassNotFoundException is rethrown as NoClassDefFoundError, an
		// unchecked Error, so callers such as equals need no checked exception handling.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
	
	/**
	 * Leaves all six fields null, including the four required ones; the marshaler's deserialize
	 * creates instances reflectively through this constructor before calling the setters.
	 */
	public PerformBlockingInteraction() {}
	
	public PerformBlockingInteraction(
			RegistrationContext registrationContext,
			PortletContext portletContext,
			RuntimeContext runtimeContext,
			UserContext userContext,
			MarkupParams markupParams,
			InteractionParams interactionParams ) 
	{
		// Because every value passes through its setter, a null required argument throws
		// IllegalArgumentException partway through, after the earlier fields have already been
		// assigned.
		setRegistrationContext(registrationContext);
		setPortletContext(portletContext);
		setRuntimeContext(runtimeContext);
		setUserContext(userContext);
		setMarkupParams(markupParams);
		setInteractionParams(interactionParams);
	}
	
}
