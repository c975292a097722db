/*
 * Names of the debug init parameter, the two tab colour preferences and the preference holding the
 * per-instance key.
 */
package com.novell.afw.portal.portlet.groupwise;

public interface GWMailCalendarConstants
{ 
	static final String INIT_PREF_PARM = "debug";
	static final String PORTLET_PREF_ACTIVE_TAB_COLOR = "ActiveTabColor";
	static final String PORTLET_PREF_INACTIVE_TAB_COLOR = "InActiveTabColor";
	static final String PORTLET_PREF_GW6HOLDER = "GW6holder";
}
