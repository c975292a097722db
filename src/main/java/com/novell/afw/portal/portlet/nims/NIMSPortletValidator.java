/*
 * Rejects preferences whose URL has no scheme separator, throwing a ValidatorException that
 * carries the localized message and the URL key.
 */
package com.novell.afw.portal.portlet.nims;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

/**
 * Validates the user input preferences of the NIMS portlet.
 */

public class NIMSPortletValidator implements PreferencesValidator, NIMSConstants {
    public NIMSPortletValidator()       {
        // do nothing...
    }
    
    
    public void  validate(PortletPreferences prefs)
        throws ValidatorException
    {
        ResourceBundle rb = ResourceBundle.getBundle(NIMSRsrc.BUNDLE_ID);
        
        Vector invalidElements = new Vector();
        StringBuffer message = new StringBuffer(); 
        
        String url = prefs.getValue(PORTLET_PREF_URL,"");
        int posDoubleBackSlash = url.indexOf("//");
        
        if(posDoubleBackSlash == -1)
            posDoubleBackSlash = url.indexOf("\\");
       
        if(posDoubleBackSlash == -1) {
            message.append(rb.getObject(PREF_VAL_ERR_0).toString());
            invalidElements.add(PORTLET_PREF_URL);
        }
        // Only the URL is checked, so the list holds at most one key and the message at most one
        // text.
        if(invalidElements.size() > 0) {
            throw new ValidatorException(message.toString(), invalidElements);  
        }
        
    }
}
