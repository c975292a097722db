/*
 * Checks the portlet preferences and rejects bad values. Each params entry must contain "=", and
 * the codebase must contain "//", a backslash or "$". Each failure appends a message from
 * AppletLauncherRsrc and records the preference name. All failures go out in a single
 * ValidatorException.
 */
package com.novell.afw.portal.portlet.appletlauncher;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

public class AppletLauncherValidator implements PreferencesValidator {

	public AppletLauncherValidator(){
		
	}
	
	public void validate(PortletPreferences prefs) throws ValidatorException 
	{
		// Get the resource bundle
		ResourceBundle rb  = ResourceBundle.getBundle(AppletLauncherRsrc.BUNDLE_ID);
		
		Vector vMessageKey = new Vector();
		StringBuffer sbError = new StringBuffer();

		 // Parse array to get name/value pairs
		 String[] params = prefs.getValues(AppletLauncherConstants.PORTLET_PREF_PARAMS, null);
		 // The check is skipped when the first stored value is an empty string.
		 if (params != null && params.length > 0 && !"".equals(params[0])){

			 for(int index=0;index < params.length;index++){
			     
				 if (params[index].indexOf(AppletLauncherConstants.PORTLET_PREF_SEPARATOR) == -1){
				        String s = rb.getObject("preference.validator.error.1").toString();
				        if (s != null && s.indexOf("{0}") >= 0) {
				           // The {0} gets the 1-based position of the entry. For example, with
				           // params {"a=1", "b"}, the second entry has no "=", so the message
				           // shows 2.
				           s = new MessageFormat(s).format(new Object[]{new Integer(index + 1)});
				        }				        
					    sbError.append(s);
				        // The name is added once for each bad entry, so it can appear more than
				        // once.
				        vMessageKey.add(AppletLauncherConstants.PORTLET_PREF_PARAMS);	
				 }
				 
			 }
		 }
		 
		// Validate codebase
		 int pos;
		String codebase = prefs.getValue(AppletLauncherConstants.PORTLET_PREF_CODEBASE, null);
		pos = codebase.indexOf("//");
		if (pos == -1 ){
			pos = codebase.indexOf("\\");
		}
		if (pos == -1 ){
			pos = codebase.indexOf("$");  // $RESOURCE_URL$
		}
		if (pos == -1 ){
	        String s = rb.getObject("preference.validator.error.2").toString();
	        if (s != null && s.indexOf("{0}") >= 0) {
	           s = new MessageFormat(s).format(new Object[]{new Integer(pos + 1)});
	        }				        
		    sbError.append(s);
	        vMessageKey.add(AppletLauncherConstants.PORTLET_PREF_CODEBASE);	
		}			
		
		// Throw only one exception with all params that have validation errors
	    if (vMessageKey.size() > 0) {
	        // The message joins every appended error text, and the collection lists the failing
	        // preference names.
	        throw new ValidatorException(sbError.toString(), vMessageKey);
	     }    
        
	}

}
