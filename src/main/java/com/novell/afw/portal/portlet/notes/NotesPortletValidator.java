package com.novell.afw.portal.portlet.notes;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

/**
 * <p>This class will validate the preferences for this portlet.</p>
 */
public class NotesPortletValidator implements PreferencesValidator, NotesConstants  {

	/**
	 * Validate the preferences.
	 */
	public void validate(PortletPreferences preferences) throws ValidatorException {

	    // retrieve the resource bundle by its fixed bundle id
        ResourceBundle rb = ResourceBundle.getBundle(NotesPortletRsrc.BUNDLE_ID);
		
		// if validation fails for any of the preferences, keep track of
		// the error message, and the key of the preference
		
		Vector failures = new Vector();
		// Messages are joined in the order the checks run.
		StringBuffer errorMessages = new StringBuffer();
        
        
        // make sure the user typed in a string for the mail db in the format:
        // /mail/shortuserid.nsf
        
  		String maildb = preferences.getValue(PORTLET_PREF_MAILDB, "");
        // Both the prefix and the suffix are required. A missing preference defaults to "" and
        // fails. "/mail/jdoe.nsf" passes; "mail/jdoe.nsf" fails. The length of the short user id
        // is not checked.
        if (!maildb.endsWith(".nsf") || !maildb.startsWith("/mail/")) 
        {
            errorMessages.append(rb.getObject("preference.validator.error.0").toString());
            failures.add(PORTLET_PREF_MAILDB);
		}

		// throw the exception if we have any failures
		if (failures.size() > 0) {
			// The list carries the names of the rejected preferences.
			throw new ValidatorException(errorMessages.toString(),failures);	
		}

 
	}
		
} // end of class
