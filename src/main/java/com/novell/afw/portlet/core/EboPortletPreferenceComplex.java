package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceComplex;

/**
 * Preference tied to a configuring portlet name, held in configPortlet.
 */
public class EboPortletPreferenceComplex extends EboPortletPreference implements EbiPortletPreferenceComplex {
	
	protected String configPortlet = null;
	
	/**
	 * This method returns the name of the configurating portlet
	 * for this portlet preference 
	 * @return String - the name of configurating portlet
	 */
	public String getConfigPortlet() {
		return configPortlet;
	}

	/**
	 * This method sets the name of the configurating portlet
	 * for this portlet preference
	 * 
	 */
	public void setConfigPortlet(String configPortlet) {
		// No final check here, so this can change even after the preference is final.
		this.configPortlet = configPortlet;
	}
	
	/**
	 * Returns the data type name of this preference.
	 */
	public String getDataType() {
		return "Complex";
	}
	
	public EboPortletPreferenceComplex() {
		super();
	}

}
