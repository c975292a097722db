package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiUserAgent;

/**
 * Simple holder for a user agent's vendor, model and version numbers, filled in through its
 * setters.
 */
public class EboUserAgent
                     implements EbiUserAgent {

	String m_vendor=null;
	String m_model=null;
	/**
	 * Both versions start at -1 so a caller can tell an unset version from a real version 0.
	 */
	int m_minorversion=-1;
	int m_majorversion=-1;
	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiUserAgent#getVendor()
	 */
	public String getVendor() {
		return m_vendor;
	}
	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiUserAgent#getModel()
	 */
	public String getModel() {
		return m_model;
	}
	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiUserAgent#getMinorversion()
	 */
	public int getMinorversion() {
		return m_minorversion;
	}
	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiUserAgent#getMajorversion()
	 */
	public int getMajorversion() {
		return m_majorversion;
	}

	/**
	 * @param vendor The vendor to set.
	 */
	public void setVendor(String vendor) {
		m_vendor = vendor;
	}

	/**
	 * @param string The model to set.
	 */
	public void setModel(String string) {
		m_model = string;
	}

	/**
	 * @param i The minorversion to set.
	 */
	public void setMinorversion(int i) {
		// No range check is done; any int, including negatives, is stored as given.
		m_minorversion = i;
	}

	/**
	 * @param i The majorversion to set.
	 */
	public void setMajorversion(int i) {
		m_majorversion = i;
	}

}
