/*
 * Supplies the English portal metadata for the registration category portlet as a
 * ListResourceBundle. It holds the standard javax.portlet title, short title, description and
 * keywords, plus the display name and description of the group-name preference.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class RegistrationCategoryPortletStrings extends ListResourceBundle
{
	//== CONSTANTS ================================================================
    public static String BUNDLE_ID = "com.novell.afw.portal.portlet.core.RegistrationCategoryPortletStrings";
    
    //== DATA MEMBERS =============================================================
    static final Object[][] contents =
    {
    	// LOCALIZE THIS
    	{"javax.portlet.title", "Registration Category Portlet"},
		{"javax.portlet.short-title","Reg Category Portlet"},
		{"javax.portlet.description","Allows Administrator to categorize portlets"},
		{"javax.portlet.keywords","Portal, Portlet, Categorization"},
		{"javax.portlet.preference.name.group-name","Group Name"},
		{"javax.portlet.preference.description.group-name","Communications group name."}
    };     
    
    
    
    //== METHODS ==================================================================
    public Object[][] getContents()
    {
      // Returns the shared table. BUNDLE_ID matches the class name, so ResourceBundle.getBundle
      // can find this class by that name.
      return contents;
    }
    
    
}  // end class RegistrationCategoryPortletStrings
