package com.novell.afw.portal.portlet.xmlremote;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

/**
 * 	XmlRemotePortletValidator is used to validate user input of the edit pages
 * for this portlet.
 *
 */
public class XmlRemotePortletValidator implements PreferencesValidator 
{
    /**
     * validate fails if the url is not fully qualified, the refresh frequency
     * is not an integer, or any url parameter is empty or lacks an equal sign
     * @param preferences
     * @exception ValidatorException
     */

    public void validate (PortletPreferences preferences) throws ValidatorException
    {
        String key     = "";
        String strVal  = "";
        
        ResourceBundle bundle = 
            ResourceBundle.getBundle(XmlRemotePortletRsrc.BUNDLE_ID);

        /*
         * Create a vector for placing the correct keys for marking an html 
         * control in error.  The Vector is needed both to create a 
         * ValidatorException below, and to test whether any errors occurred.
         */
         
        Vector     vector = new Vector();
        StringBuffer buf  = new StringBuffer();

        // Check that the url is fully qualified

        key     = XmlRemotePortletConstants.PORTLET_PREF_URL;
        // A missing url becomes "", which fails the check below, so a url is always required.
        strVal = preferences.getValue(key,"");

        // Any "//", backslash or $RESOURCE_URL$ token anywhere in the value counts as fully
        // qualified. No scheme is checked.
        int loc = strVal.indexOf("//");
        if (loc == -1) loc = strVal.indexOf("\\");
        if (loc == -1) loc = strVal.indexOf("$RESOURCE_URL$");

        if (loc == -1) {
            buf.append(bundle.getObject("preference.validator.error.0").toString());
            vector.add(key);
        }

        // Check if the refreshFrequency is an integer

        try {
           // A missing frequency defaults to "0" and passes. An empty or non-numeric string makes
           // Integer throw NumberFormatException.
           strVal = preferences.getValue(XmlRemotePortletConstants.PORTLET_PREF_REFRESH_FREQ,"0");
           int freq = (new Integer(strVal)).intValue(); 
        } catch (NumberFormatException nfe) {
        	// Refresh Frequency must be an integer
        	buf.append(bundle.getObject("preference.validator.error.5").toString());
        	vector.add(XmlRemotePortletConstants.PORTLET_PREF_REFRESH_FREQ);
        }
        

        // Check each url parameter and see if it is not blank

        String[] sVal    = preferences.getValues(XmlRemotePortletConstants.PORTLET_PREF_URL_PARAMS,null);
        
        // With no urlparam preference the null default skips these checks entirely.
        if (sVal != null) {
        	for (int x=0;x<sVal.length;x++) {
        		if (sVal[x] == null) {
		            String msgStr = bundle.getObject("preference.validator.error.3").toString(); // URL Parameter ({0}) is empty. Value is required		            
		            if(msgStr != null && msgStr.indexOf("{0}") >= 0)
	    	        {
                    	MessageFormat mf = new MessageFormat(msgStr);
	        	    	// Parameters are numbered from 1, so a fault in sVal[0] is reported as
	        	    	// parameter 1.
	        	    	msgStr = mf.format(new Object[]{new Integer(x+1)}); 
	            	}
	    	        
	            	buf.append(msgStr);
	            	// The same key is added once per bad parameter, so it can appear several
	            	// times.
	            	vector.add(XmlRemotePortletConstants.PORTLET_PREF_URL_PARAMS);
        		}
        		else  if (sVal[x].indexOf("=") == -1) {
        			//  URL Parameter ({0}) is not formatted correctly  
        			String eqnull = bundle.getObject("preference.validator.error.4").toString();
	        		if(eqnull != null && eqnull.indexOf("{0}") >= 0)
	    	        {
                    	MessageFormat mf = new MessageFormat(eqnull);
	        	    	eqnull = mf.format(new Object[]{new Integer(x+1)}); 
	            	}
	        		buf.append(eqnull);
	        		vector.add(XmlRemotePortletConstants.PORTLET_PREF_URL_PARAMS);
        		}
        	}
        }
        
        // Throw an exception if anyfields have errors

        if (vector.size() > 0)
        	throw new ValidatorException(buf.toString(), vector);
     }

}
