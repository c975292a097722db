/*
 * Accepts every set of portlet preferences: validate never throws ValidatorException, so any
 * stored values pass.
 */
package com.novell.afw.portal.portlet.stockapplet;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

public class StockAppletPortletValidator  implements PreferencesValidator {
	public StockAppletPortletValidator(){
		super();
	}

	public void validate(PortletPreferences prefs) throws ValidatorException{
		//No validation of values occurs here
	}
}
