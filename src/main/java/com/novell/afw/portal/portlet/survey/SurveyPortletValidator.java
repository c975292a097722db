/*
 * Checks the survey portlet's preferences before they are stored. Autoconnect and survey-name must
 * be non-empty, and when autoconnect is the string "false", the driver, URL, user and password
 * must be non-empty too. Each empty value adds the bundle's "is empty" text to a buffer and its
 * preference key to a list. When the list is non-empty, a single ValidatorException carries both.
 */
package com.novell.afw.portal.portlet.survey;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

public class SurveyPortletValidator implements PreferencesValidator {
	
	public void validate(PortletPreferences portletPreferences) throws ValidatorException
	{
		ResourceBundle rsrc = ResourceBundle.getBundle(SurveyPortletRsrc.BUNDLE_ID);
		Vector errorKeys = new Vector();
		StringBuffer sb = new StringBuffer();
		//Check to see that all the required fields have values. 

    String p_autoConnect = portletPreferences.getValue(SurveyPortletConstants.PORTLET_PREF_AUTOCONNECT, "");
    // getValue is given "" as its default, and the null test also covers an explicit null value;
    // either way the preference counts as missing.
    if(p_autoConnect == null || "".equals(p_autoConnect)){
			// The message names no field, so two missing preferences produce the same text twice;
			// only the keys added to errorKeys identify which preferences failed.
			sb.append(rsrc.getObject(SurveyPortletRsrc.PREF_VALIDATOR_ERROR + "0").toString());
			errorKeys.add(SurveyPortletConstants.PORTLET_PREF_AUTOCONNECT);
    }else{
    	// Only the exact lowercase "false" triggers the database checks; "true", "False" or any
    	// other non-empty value skips them.
    	if("false".equals(p_autoConnect)){
	    	String p_dbDriver = portletPreferences.getValue(SurveyPortletConstants.PORTLET_PREF_DB_DRIVER, "");
	    	if(p_dbDriver == null || "".equals(p_dbDriver)){
					sb.append(rsrc.getObject(SurveyPortletRsrc.PREF_VALIDATOR_ERROR + "0").toString());
					errorKeys.add(SurveyPortletConstants.PORTLET_PREF_DB_DRIVER);
	    	}

	    	String p_dbURL = portletPreferences.getValue(SurveyPortletConstants.PORTLET_PREF_DB_URL, "");
	    	if(p_dbURL == null || "".equals(p_dbURL)){
					sb.append(rsrc.getObject(SurveyPortletRsrc.PREF_VALIDATOR_ERROR + "0").toString());
					errorKeys.add(SurveyPortletConstants.PORTLET_PREF_DB_URL);
	    	}
	    	
	      String p_dbUser = portletPreferences.getValue(SurveyPortletConstants.PORTLET_PREF_DB_USER_ID, "");
	      if(p_dbUser == null || "".equals(p_dbUser)){
					sb.append(rsrc.getObject(SurveyPortletRsrc.PREF_VALIDATOR_ERROR + "0").toString());
					errorKeys.add(SurveyPortletConstants.PORTLET_PREF_DB_USER_ID);
	      }

	      String p_dbPwd = portletPreferences.getValue(SurveyPortletConstants.PORTLET_PREF_DB_USER_PWD, "");
	      if(p_dbPwd == null || "".equals(p_dbPwd)){
					sb.append(rsrc.getObject(SurveyPortletRsrc.PREF_VALIDATOR_ERROR + "0").toString());
					errorKeys.add(SurveyPortletConstants.PORTLET_PREF_DB_USER_PWD);
	      }
    	}
    }
    
    //Survey Name
    String p_surveyName = portletPreferences.getValue(SurveyPortletConstants.PORTLET_PREF_SURVEY_NAME, "");
    if(p_surveyName == null || "".equals(p_surveyName)){
			sb.append(rsrc.getObject(SurveyPortletRsrc.PREF_VALIDATOR_ERROR + "0").toString());
			errorKeys.add(SurveyPortletConstants.PORTLET_PREF_SURVEY_NAME);
    }
		
		//If validation errors have been detected, throw a ValidatorException.
		if(errorKeys.size() > 0)
			throw new ValidatorException(sb.toString(), errorKeys);
	}
}
