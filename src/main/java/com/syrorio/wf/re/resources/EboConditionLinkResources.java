/*
 * Resource bundle of condition link message texts and labels, located by the name in BUNDLE_ID,
 * which EboConditionLinkException passes along with a message key and parameters.
 */
package com.syrorio.wf.re.resources;

import java.util.ListResourceBundle;

/**
The resource bundle for the condition link messages.
**/
public class EboConditionLinkResources extends ListResourceBundle {
	/**
	 * Equals this class's fully qualified name, the form a ResourceBundle base name takes.
	 */
	public static String BUNDLE_ID = "com.syrorio.wf.re.resources.EboConditionLinkResources";

    /**
     * Returns the shared static table itself rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * When EboXORConditionLink raises GETDESTINATION_ERROR, the caught exception's message is the
     * only parameter, supplied for {0}.
     */
    static Object[][] contents= {
		{"UNKNOWN", "Unknown error...please call technical support!"},
		{"NOTYETIMPLEMENTED", "The method \"{1}\" in module \"{0}\" is not yet implemented."},
		{"INVALIDPARAMETER", "An invalid parameter was passed to the method \"{1}\" in module \"{0}\"."},
		
		{"INVALID_MACRO", "Invalid macroID exists on a condition link."},
		{"INVALID_DESTINATIONCOUNT", "Invalid number of destinations exists on a condition link."},
		{"INVALID_DEFAULTCOUNT", "Invalid number of defaults exists on a condition link."},
		{"GETDESTINATION_ERROR", "Unable to compute workitem destination from this activity. Text is:-\n\t\"{0}\"."},
		{"MACRO_NOT_FOUND", "Macro not found - unable to instantiate condition macro."},
		{"CONDITION", "Condition"},
		{"TRIM", "Trim"},
		{"ADDRESSEES", "Addressees"},
		{"CONDITION_LINK", "Condition"},
		{"PROPERTY_NAME", "Property Name"},
		{"ROOT", "root"},
		{"PROPERTY_SET", "Property Set"},
		{"DEFAULT", "Default"}
		};

}
