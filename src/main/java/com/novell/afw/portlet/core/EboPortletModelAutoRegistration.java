package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletModelAutoRegistration;

/**
 * The implementation of auto-registration information for a portlet model.
 *
 */
public final class EboPortletModelAutoRegistration implements EbiPortletModelAutoRegistration {

	/**
	 * Auto-registration is on unless it is turned off; both restriction flags start off.
	 */
	private boolean m_enabled = true;
	
	private boolean m_restrictList = false;

	private boolean m_restrictExecute = false;

	private String m_registrationID = null;
	
	/**
	 * Stored and returned as the same array reference, so changes made by the caller are visible
	 * through this object.
	 */
	private String[] m_categories = null;

	/**
	 * Indicates whether or not auto-registration should be enabled for this
	 * portlet! Defaults to true.
	 * 
	 * @return true if auto-registration should be enabled.
	 */
	public boolean isEnabled() {
		return this.m_enabled;
	}

	/**
	 * Sets whether or not auto-registration should be enabled for this
	 * portlet! The value of this flag defaults to true.
	 * 
 	* @param v true if auto-registration should be enabled
	 */
	public void setEnabled(boolean v) {
		this.m_enabled = v;
	}

	/**
	 * The auto-registration ID for this portlet.
	 * 
	 * @return the auto-registration ID for this portlet, or null if not set.
	 */
	public String getRegistrationID() {
		return this.m_registrationID;
	}

	/**
	 * Sets the auto-registration ID for this portlet.
	 * 
	 * @param v the auto-registration ID for this portlet.
	 */
	public void setRegistrationID(String v) {
		this.m_registrationID = v;
	}

	/**
	 * The list of categories under which the portlet should be registered.
	 * 
	 * @return an array of categories to be processed as needed during auto-registration, or null if not set.
	 */
	public String[] getCategories() {
		return this.m_categories;
	}

	/**
	 * Sets the list of categories under which the portlet should be registered.
	 * 
	 * @param v an array of categories to be processed as needed during auto-registration.
	 */
	public void setCategories(String[] v) {
		this.m_categories = v;
	}
	
	/**
	 * A flag indicating whether or not to perform a capabilities validation
	 * for portlets presented in the current category. 
	 * 
	 * @return true if the list of capabilities checks should be enforced; otherwise, false (false by default)
	 */
	public boolean isListRestricted() {
		return m_restrictList;
	}

	/**
	 * Sets a flag indicating whether or not to perform a capabilities validation
	 * for portlets presented in the current category. 
	 *
	 * @param v true if the list of capabilities checks should be enforced; otherwise False
	 */
	public void setListRestricted(boolean v) {
		m_restrictList = v;
	}

	/**
	 * A flag indicating whether or not to perform a capabilities validation
	 * before the portlet executes in the current category. 
	 * 
	 * @return true if the execution capability checks should be enforced; otherwise, false (false by default)
	 */
	public boolean isExecuteRestricted() {
		return m_restrictExecute;
	}

	/**
	 * Sets a flag indicating whether or not to perform a capabilities validation
	 * before the portlet executes in the current category.
	 *
	 * @param v true if the execution capability checks should be enforced; otherwise false
	 */
	public void setExecuteRestricted(boolean v) {
		m_restrictExecute = v;
	}
}
