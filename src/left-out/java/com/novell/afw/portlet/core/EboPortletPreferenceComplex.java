package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceComplex;

/**
 * Represents a complex preference with values and optionally editable, via a config portlet. 
 */
public final class EboPortletPreferenceComplex extends EboPortletPreference implements EbiPortletPreferenceComplex {

	private static final long serialVersionUID = 3385534064239139013L;

	private String m_configPortlet = null;

    public String getConfigPortlet() {
    	return m_configPortlet;
    }

    /**
     * Not guarded by doFinalCheck, so this can still be changed after the preference is final.
     */
    public void setConfigPortlet(String configPortlet) {
    	m_configPortlet = configPortlet;
    }

    public String getDataType() {
        return "Complex";
    }
}
