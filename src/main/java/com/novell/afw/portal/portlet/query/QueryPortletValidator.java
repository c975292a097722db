/*
 * Checks portlet preferences before they are stored: autoconnect must not be empty, and when it is
 * exactly "false" the driver class, connect string, user and password must all be set. A non-empty
 * query must begin with "select" in any case. All failures are collected and thrown together in
 * one ValidatorException listing the failing preference keys.
 */
package com.novell.afw.portal.portlet.query;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

public class QueryPortletValidator implements PreferencesValidator
{
    public void validate(PortletPreferences prefs)
		throws ValidatorException
    {
		ResourceBundle rb = ResourceBundle.getBundle(QueryRsrc.BUNDLE_ID);
		Vector vecErrorPreferenceIds = new Vector();
		StringBuffer strErrMessage = new StringBuffer();

		// An unset autoconnect falls back to the default "true", so only an explicitly empty value
		// fails here.
		String autoConnect = prefs.getValue(QueryPortletConstants.PORTLET_PREF_AUTOCONNECT, QueryPortletConstants.DEFAULT_AUTOCONNECT);
		if (autoConnect ==  null || "".equals(autoConnect))
	    {
			strErrMessage.append(rb.getObject("preference.validator.error.2").toString());
			vecErrorPreferenceIds.add(QueryPortletConstants.PORTLET_PREF_AUTOCONNECT);
	    }
		else
		{
			// The comparison is case-sensitive; e.g. "False" skips the four checks below.
			if ("false".equals(autoConnect))
			{
				String jdbcclass = prefs.getValue(QueryPortletConstants.PORTLET_PREF_JDBCCLASS, "");
				if (jdbcclass ==  null || "".equals(jdbcclass))
			    {
					// Each missing field appends the same message again, so two missing fields
					// give the text twice.
					strErrMessage.append(rb.getObject("preference.validator.error.2").toString());
					vecErrorPreferenceIds.add(QueryPortletConstants.PORTLET_PREF_JDBCCLASS);
			    }
				String jdbcconnect = prefs.getValue(QueryPortletConstants.PORTLET_PREF_JDBCCONNECT, "");
				if (jdbcconnect ==  null || "".equals(jdbcconnect))
			    {
					strErrMessage.append(rb.getObject("preference.validator.error.2").toString());
					vecErrorPreferenceIds.add(QueryPortletConstants.PORTLET_PREF_JDBCCONNECT);
			    }
				String userName = prefs.getValue(QueryPortletConstants.PORTLET_PREF_USERNAME, "");
				if (userName ==  null || "".equals(userName))
			    {
					strErrMessage.append(rb.getObject("preference.validator.error.2").toString());
					vecErrorPreferenceIds.add(QueryPortletConstants.PORTLET_PREF_USERNAME);
			    }
				String password = prefs.getValue(QueryPortletConstants.PORTLET_PREF_PASSWORD, "");
				if (password ==  null || "".equals(password))
			    {
					strErrMessage.append(rb.getObject("preference.validator.error.2").toString());
					vecErrorPreferenceIds.add(QueryPortletConstants.PORTLET_PREF_PASSWORD);
			    }
				
			}
		}
	
		String query = prefs.getValue(QueryPortletConstants.PORTLET_PREF_QUERY, "");
		// An empty query passes; one with leading spaces, such as " select", fails because the
		// text is not trimmed.
		if (query !=  null && !"".equals(query))
		{
			if (!query.toLowerCase().startsWith("select"))
		    {
				strErrMessage.append(rb.getObject("preference.validator.error.1").toString());
				vecErrorPreferenceIds.add(QueryPortletConstants.PORTLET_PREF_QUERY);
		    }
		}
		

		if (vecErrorPreferenceIds.size() > 0)
		{
		    throw new ValidatorException(strErrMessage.toString(),
						 vecErrorPreferenceIds);
		}
    }    
}
