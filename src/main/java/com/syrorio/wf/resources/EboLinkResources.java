/*
 * Holds the message templates for link failures: bad link definitions, missing incoming or
 * outgoing activities, addressing, notifying, forwarding, destinations and rules. Each constant is
 * a lookup key whose template is paired with it in m_contents and returned by the inherited
 * ListResourceBundle lookup.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboLinkResources extends ListResourceBundle {
    /**
     * Matches the class's fully qualified name, so it can serve as the base name for
     * ResourceBundle.getBundle.
     */
    public static String BUNDLE_ID = "com.syrorio.wf.resources.EboLinkResources";

    public static final String LK_INVALID_DEFINITION = "E_LK001";
    public static final String LK_NO_INACTIVITY = "E_LK002";
    public static final String LK_NO_OUTACTIVITY = "E_LK003";
    public static final String LK_UNABLE_TO_NOTIFY_ACTIVITY = "E_LK004";
    public static final String LK_CANNOT_SET_ADDRESS = "E_LK005";
    public static final String LK_CANNOT_FORWARD = "E_LK006";
    public static final String LK_NO_DESTINATIONS = "E_LK007";
    public static final String LK_CANNOT_DETERMINE_DESTINATIONS = "E_LK008";
    public static final String LK_MISSING_ADDRESSEE = "E_LK009";
    public static final String LK_MISSING_RULE = "E_LK010";
    public static final String LK_MISSING_CONTEXT = "E_LK011";
    
	
	/**
	 * Rows need not follow the order of the constants (LK_CANNOT_SET_ADDRESS comes before
	 * LK_UNABLE_TO_NOTIFY_ACTIVITY here) because lookup goes by key. Most templates take the link
	 * name as {%1}, while the two rule rows name the rule or nothing at all.
	 */
	private static final Object[][] m_contents = {
	{LK_INVALID_DEFINITION, "The link {%1} has a bad definition.  Check the process definition {%2}."},
	{LK_NO_INACTIVITY, "The link {%1} cannot find incoming activity {%2}."},
	{LK_NO_OUTACTIVITY, "The link {%1} cannot find outgoing activity {%2}."},
	{LK_CANNOT_SET_ADDRESS, "The link {%1} cannot set addressee {%2}."},
	{LK_UNABLE_TO_NOTIFY_ACTIVITY, "The link {%1} cannot notify the activity {%2}."},
	{LK_CANNOT_FORWARD, "The link {%1} cannot forward workitem {%2}."},
	{LK_NO_DESTINATIONS, "The link {%1} was unable to find its destinations.  Check the process definition {%2}."},
	{LK_CANNOT_DETERMINE_DESTINATIONS, "The link {%1} was unable to determine destinations.  Check the process definition {%2}."},
	{LK_MISSING_ADDRESSEE, "The link {%1} has a destination missing an addressee.  Check the process definition {%2}."},
	{LK_MISSING_RULE, "Rule {%1} not found.  Check the process definition {%2}."},
	{LK_MISSING_CONTEXT, "Rule missing context."}
	};
	
        /**
        * Get the contents of the labels in the bundle
        */
        public Object[][] getContents() {
          return m_contents;
        }
}
