package com.novell.afw.portal.portlet.iframe;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

// define the required implementation of the PreferenceValidator interface of JSR-168 
public class IframePortletValidator implements PreferencesValidator {

    public IframePortletValidator() {
        super();
    }

	// define the validate method of the JSR-168 preference validator interface
    public void validate(PortletPreferences prefs) throws ValidatorException {
    	
    	// load the portlet's resource bundle
    	ResourceBundle rb = ResourceBundle.getBundle(IframeRsrc.BUNDLE_ID);
    	
    	// create a local vector object to hold any errors in preference entry
        Vector errorInputs = new Vector();
        // create a string buffer to storing the error messages
        StringBuffer errorMessage = new StringBuffer ();
        
        // perform the following validation checks on the values specified by the user:
        // 1. margin-height < height 
        // 2. margin-width < width 
        // if any of the above is not satisfied, report an error for the offending property
        
        // check if the value for the configuration mode parameter called "height" has been specified 
        if (((prefs.getValue("height", null) != null) && !"".equals(prefs.getValue("height", null)))) {
        	// field records which value was being parsed, so a NumberFormatException is reported
        	// against the right input. It switches to margin-height only after height has parsed.
        	String field = "height";
        	try {
        	// The "0" default is never used, because the enclosing test requires a non-empty
        	// height.
        	int height = (new Integer (prefs.getValue("height", "0"))).intValue();
			int marginHeight = 0;
			field = "margin-height";
            // use "margin-height" only if it has been specified
        	if ((!"".equals(prefs.getValue("margin-height", "0"))))
			{
				marginHeight = (new Integer (prefs.getValue("margin-height", "0"))).intValue();
			}
			
			// The check is >=, so equal values are rejected. Example: height 10 with margin-height
			// 10 is an error.
			if ( marginHeight >= height )
            {
                // the IFrame height # should be > its margin height #
                errorMessage.append (rb.getObject("preference.validator.error.1")); 
                errorInputs.add("margin-height");
            }
        	} catch (NumberFormatException nfe) {
        		// The parser's own message is appended as is, for example: For input string:
        		// "abc".
        		errorMessage.append(nfe.getMessage());
        		errorInputs.add(field);
        	}
        }

        // check if the value for the configuration mode parameter called "margin-width" has been specified 
        if (((prefs.getValue("margin-width", null) != null) && !"".equals(prefs.getValue("margin-width", null)))) {
            try {
            	// This block runs only when margin-width is set. An unset width then parses as 0,
            	// so any margin-width of 0 or more fails. Parse errors here add no message or
            	// field.
            	int width = (new Integer (prefs.getValue("width", "0"))).intValue();
				int marginWidth = (new Integer (prefs.getValue("margin-width", "0"))).intValue();
				
				if ( marginWidth >= width )
                {
                    // the IFrame width # should be > its margin width #
                    errorMessage.append (rb.getObject("preference.validator.error.2")); 
                    errorInputs.add("margin-width");
	            }
	        } catch (NumberFormatException nfe) { }
        }
        
        String[] urlParms = prefs.getValues("url-parms", null);
        
        if (urlParms != null)
        {
	        // Every failing entry adds its own message and its own "url-parms" entry. Messages are
	        // joined with no separator.
	        for (int i=0; i<urlParms.length; i++)
	        {
	            // perform the following validation checks on each URL parameter:
	            // 1. Parameter value is missing
	            // 2. Parameter not formatted correctly (no = character)
	        
	        	if (urlParms[i] == null)
	        	{	            
	        		Object o = rb.getObject("preference.validator.error.3");
	                String errMsg = "";
	                if(o != null){
	                	errMsg = o.toString();
	                }
	                if((errMsg != null)  && errMsg.indexOf("{0}") >= 0) {
	                	// {0} is the 1-based position of the entry. Example: the first entry is
	                	// reported as 1.
	                	errMsg =  new MessageFormat(errMsg).format(new Object[]{new Integer(i+1)});
	                }
                	errorMessage.append(errMsg);
	                errorInputs.add("url-parms"); 
	        		
	        	}
	        	else if (!"".equals(urlParms[i]))
	        	{
		        	if ( (urlParms[i].indexOf("=")) == -1)
		            {
		                // the URL parameter does not comply with proper formatting
		                Object o = rb.getObject("preference.validator.error.4");
		                String errMsg = "";
		                if(o != null){
		                	errMsg = o.toString();
		                }
		                if((errMsg != null)  && errMsg.indexOf("{0}") >= 0)
		                {
		                	errMsg =  new MessageFormat(errMsg).format(new Object[]{new Integer(i+1)});
		                }
		                
		                errorMessage.append(errMsg);
		                errorInputs.add("url-parms");
		            }
		        }        		        		        		        
	        } 
        }                
        
        // check if any error messages needs to be displayed
        if (errorInputs.size() > 0)
        {
            // report the error messages and the properties that need attention
            throw new ValidatorException (errorMessage.toString(), errorInputs);
        }
    }
}
