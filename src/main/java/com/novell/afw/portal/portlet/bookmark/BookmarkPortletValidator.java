/*
 * Checks each value of the multi-valued bookmarks preference. If any entry is bad, it throws one
 * ValidatorException whose text joins one localized message per bad entry, with the texts taken
 * from BookmarkRsrc.
 */
package com.novell.afw.portal.portlet.bookmark;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

/**
 * This is a class to validate the bookmark portlet preferences.
 */

public class BookmarkPortletValidator implements PreferencesValidator {

	public void validate(PortletPreferences prefs) throws ValidatorException {

		// Message resource bundle
		ResourceBundle rb = ResourceBundle.getBundle(BookmarkRsrc.BUNDLE_ID); 
	
		// Gets bookmarks added once per bad entry, so two bad entries give a list holding two
		// equal keys.
		Vector keysInError = new Vector();
		StringBuffer errMsg = new StringBuffer();
		String tmpStr = "";
		
		// Get bookmarks parameter value(s) and validate them
		String[] bookmarks = prefs.getValues("bookmarks", null);
				
		// A missing bookmarks preference or an empty array passes with no error.
		if( bookmarks != null ) 
		{
			for(int i=0; i < bookmarks.length; i++) 
			{				
				if(bookmarks[i] == null) 
				{	
					tmpStr = rb.getObject("preference.validator.error.1").toString(); // empty bookmark field
					if( tmpStr != null && tmpStr.indexOf("{0}")>=0 )
														
					{
						tmpStr = new MessageFormat(tmpStr).format(new Object[] { new Integer(i+1)});
					}
                    errMsg.append(tmpStr);
					keysInError.add("bookmarks");
				}
				else 
				{
					if(bookmarks[i].indexOf(BookmarkConstants.PREF_SEPARATOR)==-1) 
					{						
                        // invalid bookmark format		
						tmpStr = rb.getObject("preference.validator.error.2").toString(); 
						if( tmpStr != null && tmpStr.indexOf("{0}")>=0 )
						{
							tmpStr = new MessageFormat(tmpStr).format(new Object[] { new Integer(i+1)});
						}
                        errMsg.append(tmpStr);
						keysInError.add("bookmarks");
					}
				}
			}
		}
                     
        // throw or return
        if( keysInError.size() > 0 ) 
		{
			throw new ValidatorException(errMsg.toString(), keysInError);
        }
	}
}
