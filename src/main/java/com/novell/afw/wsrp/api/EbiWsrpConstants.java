package com.novell.afw.wsrp.api;

/**
 * Resource paths and registration state labels for WSRP.
 */
public interface EbiWsrpConstants {
	/**
	 * Resource containing a mapping of the wsrp:registrationData element
	 */
	String REGISTRATION_DATA_MAPPING = "conf/registrationdatamapping.xml"; //$NON-NLS-1$
	/**
	 * Resource containing a mapping of the wsrp:RegistrationContext element
	 */
	String REGISTRATION_CONTEXT_MAPPING = "conf/registrationcontextmapping.xml"; //$NON-NLS-1$
	String PORTLET_CONTEXT_MAPPING = "conf/portletcontextmapping.xml"; //$NON-NLS-1$
	String USER_CONTEXT_MAPPING = "conf/usercontextmapping.xml"; //$NON-NLS-1$
	
	/**
	 * Registration state labels; callers compare against these exact strings.
	 */
	String NO_REGISTRATION = "NO REGISTRATION"; //$NON-NLS-1$
	String NEW_REGISTRATION = "NEW REGISTRATION"; //$NON-NLS-1$
	/**
	 * The spelling of this value is part of the string; compare against the constant, not a
	 * retyped literal.
	 */
	String REGISTRATION_DATA_CHANGED = "REGISTATION DATA CHANGED"; //$NON-NLS-1$
}
