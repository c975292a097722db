/*
 * Wraps one PORTALPRODUCERS row held in the inherited memento, reading and writing it through
 * "PORTALPRODUCERS.<column>" keys that match those listed by EboPortletProducerInfoMeta. Getters
 * return null or false while no memento is attached. Each setter first checks isReadOnly and
 * throws EboApplicationException when it is set, except the two audit setters, which just do
 * nothing. The enabled flag and the producer properties share the PROPERTIES key, so enable and
 * setProducerProperties overwrite each other.
 */
package com.novell.afw.portlet.persist.jdbc.impl;

import com.novell.afw.portlet.api.EbiPortletProducerInfo;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.sql.Timestamp;

public class EboPortletProducerInfo extends EboFrameworkElement
				implements EbiPortletProducerInfo {

	/**
	 * Transient, so it is not part of any serialized state; getResourceManager fetches it again
	 * when it is null instead of trusting the field.
	 */
	private transient EboRsrcBundleMgr	m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();

	/**
	 * Get the object UUID.
	 * @return The UUID as a String.
	 */
	public String getElementUUID() {

		// The producer ID doubles as the element UUID, so this returns the same value as
		// getPortletProducerID.
		if (m_memento != null) {
      		return (String)m_memento.getProperty("PORTALPRODUCERS.PRODUCERID");
		}
		else {
			return null;
		}
	}



	public String getPortletProducerID() {

		if (m_memento != null) {

			return (String)m_memento.getProperty("PORTALPRODUCERS.PRODUCERID");
		}
		else {
			return null;
		}
	}

	public boolean isEnabled() {

		if (m_memento != null) {

			// the enabled flag is kept in the properties column; missing means enabled
			String enable =
				(String)m_memento.getProperty("PORTALPRODUCERS.PROPERTIES");
			
			boolean retVal = false;
			
			if (enable == null) {
				retVal = true;
			}
			else {
				// Boolean.valueOf ignores case and never throws: "TRUE" gives true, while "yes",
				// "1" or any other properties text gives false.
				retVal = Boolean.valueOf(enable).booleanValue();
			}

			return retVal;
		}
		else {
			return false;
		}
	}

	public boolean isAccessible() {

		// always true
		boolean retVal = true;
		return retVal;
	}



	public void enable(boolean enabled) {

		if (!isReadOnly()) {

			// Stores the flag as the text "true" or "false" in the PROPERTIES key, replacing
			// whatever setProducerProperties stored there.
			this.getMemento().setProperty("PORTALPRODUCERS.PROPERTIES", String.valueOf(enabled));
		}
		else {

			throw new EboApplicationException(null,
											  getResourceManager(),
											  m_bdlid,
											  "3");
		}
	}

	public String getProducerProperties() {

		if (m_memento != null) {

			return (String)m_memento.getProperty("PORTALPRODUCERS.PROPERTIES");
		}
		else {
			return null;
		}
	}

	public void setPortletProducerID(String id) {
		// The read-only check comes first, so a read-only object given an empty ID throws with
		// code "3", not "4"; in this class "3" marks every read-only rejection and "4" every null
		// or empty argument.
		if (!isReadOnly()) {

			if (id == null || id.length() == 0) {

				throw new EboApplicationException(null,
													  getResourceManager(),
													  m_bdlid,
													  "4");
			}
			else {
				this.getMemento().setProperty("PORTALPRODUCERS.PRODUCERID", id);
			}
		}
		else {

			throw new EboApplicationException(null,
											  getResourceManager(),
											  m_bdlid,
											  "3");
		}
	}


	public void setProducerProperties(String properties) {
		if (!isReadOnly()) {
			
			this.getMemento().setProperty("PORTALPRODUCERS.PROPERTIES", properties);
		}
		else {

			throw new EboApplicationException(null,
											  getResourceManager(),
											  m_bdlid,
											  "3");
		}
	}


	public Timestamp getLastModified() {

		if (m_memento != null) {

			return (Timestamp)m_memento.
				getProperty("PORTALPRODUCERS.UPDATETIME");
		}
		else {
			return null;
		}
	}

	public void setLastModified() {
		if (!isReadOnly()) {
			// Skipped without an error when read-only; the Timestamp carries the same millisecond
			// value as the Date built from it.
			long millis = System.currentTimeMillis();
			java.util.Date tstamp = new java.util.Date(millis);

			this.getMemento().setProperty("PORTALPRODUCERS.UPDATETIME",
										  new java.sql.Timestamp(tstamp.getTime()));
		}
	}

	public String getLastModifiedBy() {

		if (m_memento != null) {

			return (String)m_memento.
				getProperty("PORTALPRODUCERS.UPDATEUSER");
		}
		else {
			return null;
		}
	}

	public void setLastModifiedBy(String user) {
		if (!isReadOnly()) {
			this.getMemento().setProperty("PORTALPRODUCERS.UPDATEUSER", user);
		}
	}


	public EboPortletProducerInfo() {

		this("com.novell.afw.portlet.api.EbiPortletProducerInfo");
	}

	/**
	 * Subclasses pass their own component name; the public constructor passes the
	 * EbiPortletProducerInfo interface name.
	 */
	protected EboPortletProducerInfo(String component_name) {

		super(component_name);
	}


	protected EboRsrcBundleMgr getResourceManager() {

		if (m_rsrcMgr == null) {
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		return m_rsrcMgr;
	}


	/**
	 * With ID p1 and no PROPERTIES value this yields "EboPortletProducerInfo { portlet application
	 * ID=p1, is enabled=true }"; with no memento the ID shows null and the flag false.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("EboPortletProducerInfo");
		buf.append(PORTLET_STR);
		buf.append(getPortletProducerID());
		buf.append(PORTLET_ENABLED_STR);
        buf.append(isEnabled());
   	    buf.append(PORTLET_CLOSE_STR);

		return buf.toString();
	}

	private String m_bdlid = EboExceptionRsrc.BUNDLE_ID;

	private static final String PORTLET_STR = " { portlet application ID=";
	private static final String PORTLET_CLOSE_STR = " }";
    private static final String	PORTLET_ENABLED_STR = ", is enabled=";
}
