package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceComplex;

/**
 * Localized complex preference; the configuring portlet always comes from the wrapped base
 * preference.
 */
public class EboPortletPreferenceComplexLocalized extends EboPortletPreferenceLocalized implements EbiPortletPreferenceComplex {
	
	/**
	 * This method returns the name of the configurating portlet
	 * for this portlet preference 
	 * @return String - the name of configurating portlet
	 */
	public String getConfigPortlet() {
		// The cast assumes the base preference implements EbiPortletPreferenceComplex; otherwise a
		// ClassCastException is thrown.
		return ((EbiPortletPreferenceComplex)basePref).getConfigPortlet();
	}

	public EboPortletPreferenceComplexLocalized(EbiPortletPreferenceComplex basePref) {
		super(basePref);
	}

	public EboPortletPreferenceComplexLocalized() {
		super();
	}
	
	
	
}
