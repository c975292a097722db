/*
 * Checks a portlet's stored feed address lists before they are saved: every non-empty entry in the
 * system-urls and user-urls preferences must contain both a colon and a double slash. Failures
 * from both lists are gathered into one concatenated localized message and a list of failing
 * preference names. A single ValidatorException then reports them together.
 */
package com.novell.afw.portal.portlet.rssnews;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

public class RssNewsPortletValidator implements PreferencesValidator{	
    public void validate(PortletPreferences prefs) throws ValidatorException {
        ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.rssnews.RssNewsPortletRsrc");
        
        Vector fails = new Vector();
        int count = 0;
        StringBuffer errString= new StringBuffer();
        // getValues returns the null default when a key is unset, so each list is checked only if
        // present.
        String[] sysArray = prefs.getValues("system-urls",null);
        String[] userArray = prefs.getValues("user-urls",null);
        
        if(sysArray != null){
        	for (int valcnt = 0; valcnt < sysArray.length; valcnt++){                  
        		String value = sysArray[valcnt];
        		// Null and empty entries are skipped, so a blank slot never fails.
        		if (value!= null && !(value.equals(""))){
        			count++;
        			int idxColon = sysArray[valcnt].indexOf(":");
        			int idxSlash = sysArray[valcnt].indexOf("//");
        			
        			// Both markers may appear anywhere and in any order, so news//feed with no
        			// colon fails, as does a value with a colon but no double slash.
        			if (idxColon != -1 && idxSlash != -1){
        				// valid URL, nothing to report
        			} else {
        				String error = rb.getObject("preference.validator.error.2").toString();
        				if(error != null && error.indexOf("{0}")>= 0 ){
        					// The position is 1-based and counted within this list, so the third
        					// entry (valcnt 2) fills {0} with 3.
        					error = new MessageFormat(error).format(new Object[]{new Integer(valcnt+1)});
        				}
        				errString.append(error);
        				// One name is added per failing entry, so the same name can repeat.
        				fails.add("system-urls");
        			}
        		}            	   
        		
        	}
        }
        if(userArray != null){
        	for (int valcnt = 0; valcnt < userArray.length; valcnt++){                  
        		String value = userArray[valcnt];
        		if (value!= null && !(value.equals(""))){
        			count++;
        			int idxColon = userArray[valcnt].indexOf(":");
        			int idxSlash = userArray[valcnt].indexOf("//");
        			
        			if (idxColon != -1 && idxSlash != -1){
        				// valid URL, nothing to report
        			} else {
        				String error = rb.getObject("preference.validator.error.2").toString();
        				if(error != null && error.indexOf("{0}")>= 0 ){
        					error = new MessageFormat(error).format(new Object[]{new Integer(valcnt+1)});
        				}
        				errString.append(error);
        				fails.add("user-urls");               				
        			}
        		}
        	}
        }
       
        if(fails.size() > 0) {
             throw new ValidatorException(errString.toString(), fails);
        }  
    }  
	
}
