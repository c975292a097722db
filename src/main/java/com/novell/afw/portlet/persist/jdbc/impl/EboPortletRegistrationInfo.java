/*
 * Wraps one PORTALREGISTRY row, a registered portlet, held in the inherited memento and addressed
 * by "PORTALREGISTRY.<column>" keys that match EboPortletRegistrationInfoMeta. Getters return null
 * or false while no memento is attached. The ID, handle, producer, name and type setters check
 * isReadOnly first, then reject null or empty input, throwing EboApplicationException with code
 * "3" or "4" from the m_bdlid bundle. The stored type drives getPortletContainerType, which
 * chooses the consumer container interface name, and the audit setters for UPDATETIME and
 * UPDATEUSER do nothing on a read-only object instead of throwing.
 */
package com.novell.afw.portlet.persist.jdbc.impl;

import com.novell.afw.portlet.persist.api.EbiPortletRegistrationInfo;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.sql.Timestamp;

public class EboPortletRegistrationInfo extends EboFrameworkElement
				implements EbiPortletRegistrationInfo {

	/**
	 * Transient, so it is not part of any serialized state; getResourceManager fetches it again
	 * when it is null.
	 */
	private transient EboRsrcBundleMgr	m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();

	/**
	 * Get the object UUID.
	 * @return The UUID as a String.
	 */
	public String getElementUUID() {

		if (m_memento != null) {

      		// PORTLETID is both the element UUID and the table's primary key, so this returns the
      		// same value as getPortletID.
      		return (String)m_memento.getProperty("PORTALREGISTRY.PORTLETID");
		}
		else {
			return null;
		}
	}


	public String getPortletID() {

		if (m_memento != null) {

			return (String)m_memento.getProperty("PORTALREGISTRY.PORTLETID");
		}
		else {
			return null;
		}
	}

	public String getPortletHandle() {

		if (m_memento != null) {

			return (String)m_memento.getProperty("PORTALREGISTRY.PORTLETHANDLE");
		}
		else {
			return null;
		}
	}

	public String getPortletProducerID() {

		if (m_memento != null) {

			// Read from this PORTALREGISTRY row, not from any PORTALPRODUCERS row.
			return (String)m_memento.getProperty("PORTALREGISTRY.PRODUCERID");
		}
		else {
			return null;
		}
	}

	public String getPortletName() {

		if (m_memento != null) {

			return (String)m_memento.getProperty("PORTALREGISTRY.PORTLETNAME");
		}
		else {
			return null;
		}
	}

	public String getPortletType() {

		if (m_memento != null) {

			return (String)m_memento.getProperty("PORTALREGISTRY.PORTLETTYPE");
		}
		else {
			return null;
		}
	}
	/**
	 * Requires PORTLETTYPE to be set, since equals is called on the value getPortletType returns.
	 * The test is exact and case-sensitive: "portlet" selects EbiPortletConsumerContainer, while
	 * "Portlet", "wsrp" or any other text selects EbiWSRPConsumerContainer.
	 */
	public String getPortletContainerType(){
		//Local JSR168 portlet
		if ( this.getPortletType().equals("portlet") ) { 
			return "com.novell.afw.portlet.api.EbiPortletConsumerContainer";
		}
		else { //Remote WSRP portlet
			return "com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer";
		}
	}


	public boolean isEnabled() {

		if (m_memento != null) {

			// STATUS is read through getBooleanProperty, while enable writes it as the text "true"
			// or "false"; the meta class declares the column Boolean.
			return m_memento.getBooleanProperty("PORTALREGISTRY.STATUS");
		}
		else {
			return false;
		}
	}

	public void enable(boolean enabled) {
		if (!isReadOnly()) {

			this.getMemento().setProperty("PORTALREGISTRY.STATUS", String.valueOf(enabled));
		}
		else {

			throw new EboApplicationException(null,
											  getResourceManager(),
											  m_bdlid,
											  "3");
		}
	}

	public void setPortletID(String id) {
		// Read-only is tested before the argument, so a read-only object given "" fails with "3";
		// a writable one given null or "" fails with "4" and leaves the memento unchanged.
		if (!isReadOnly()) {
			if (id == null || id.length() == 0) {

				throw new EboApplicationException(null,
													  getResourceManager(),
													  m_bdlid,
													  "4");
			}
			else {
				this.getMemento().setProperty("PORTALREGISTRY.PORTLETID", id);
			}
		}
		else {

			throw new EboApplicationException(null,
											  getResourceManager(),
											  m_bdlid,
											  "3");
		}
	}


	public void setPortletHandle(String handle) {
		if (!isReadOnly()) {
			if (handle == null || handle.length() == 0) {

				throw new EboApplicationException(null,
													  getResourceManager(),
													  m_bdlid,
													  "4");
			}
			else {
				this.getMemento().setProperty("PORTALREGISTRY.PORTLETHANDLE", handle);
			}
		}
		else {

			throw new EboApplicationException(null,
											  getResourceManager(),
											  m_bdlid,
											  "3");
		}
	}

	public void setPortletProducerID(String id) {
		if (!isReadOnly()) {
			if (id == null || id.length() == 0) {

				throw new EboApplicationException(null,
													  getResourceManager(),
													  m_bdlid,
													  "4");
			}
			else {
				this.getMemento().setProperty("PORTALREGISTRY.PRODUCERID", id);
			}
		}
		else {

			throw new EboApplicationException(null,
											  getResourceManager(),
											  m_bdlid,
											  "3");
		}
	}
 
 	/**
 	 * PORTLETNAME is validated like the other identifying fields but is not included in toString.
 	 */
 	public void setPortletName(String name) {
		if (!isReadOnly()) {
			if (name == null || name.length() == 0) {

				throw new EboApplicationException(null,
													  getResourceManager(),
													  m_bdlid,
													  "4");
			}
			else {
				this.getMemento().setProperty("PORTALREGISTRY.PORTLETNAME", name);
			}
		}
		else {

			throw new EboApplicationException(null,
											  getResourceManager(),
											  m_bdlid,
											  "3");
		}
	}

	public void setPortletType(String type) {
		if (!isReadOnly()) {
			if (type == null || type.length() == 0) {

				throw new EboApplicationException(null,
													  getResourceManager(),
													  m_bdlid,
													  "4");
			}
			else {
				this.getMemento().setProperty("PORTALREGISTRY.PORTLETTYPE", type);
			}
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
				getProperty("PORTALREGISTRY.UPDATETIME");
		}
		else {
			return null;
		}
	}

	public void setLastModified() {
		if (!isReadOnly()) {
			// Stores the current time as a java.sql.Timestamp, the type the meta class declares
			// for UPDATETIME, which is also the column it lists for concurrency checks.
			long millis = System.currentTimeMillis();
			java.util.Date tstamp = new java.util.Date(millis);

			this.getMemento().setProperty("PORTALREGISTRY.UPDATETIME",
										  new java.sql.Timestamp(tstamp.getTime()));
		}
	}

	public String getLastModifiedBy() {

		if (m_memento != null) {

			return (String)m_memento.
				getProperty("PORTALREGISTRY.UPDATEUSER");
		}
		else {
			return null;
		}
	}

	public void setLastModifiedBy(String user) {
		// Null or empty user names are accepted here, unlike in the identifying setters.
		if (!isReadOnly()) {
			this.getMemento().setProperty("PORTALREGISTRY.UPDATEUSER", user);
		}
	}


	public EboPortletRegistrationInfo() {

		this("com.novell.afw.portlet.api.EbiPortletRegistrationInfo");
	}

	/**
	 * Subclasses pass their own component name; the public constructor passes a fixed interface
	 * name.
	 */
	protected EboPortletRegistrationInfo(String component_name) {

		super(component_name);
	}


	/**
	 * Fetches the shared bundle manager again whenever the transient field is null, so every
	 * exception these setters throw gets a manager.
	 */
	protected EboRsrcBundleMgr getResourceManager() {

		if (m_rsrcMgr == null) {
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		return m_rsrcMgr;
	}


	/**
	 * For ID a1, handle h1, producer p1, type portlet and STATUS true this yields
	 * "EboPortletRegistrationInfo { portlet ID=a1, portlet handle=h1, portlet producer id=p1,
	 * portlet type=portlet, is enabled=true }"; with no memento every value shows null and the
	 * flag false.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("EboPortletRegistrationInfo");
		buf.append(PORTLET_STR);
		buf.append(getPortletID());
		buf.append(PORTLET_HANDLE_STR);
		buf.append(getPortletHandle());
		buf.append(PORTLET_PRODUCER_ID_STR);
		buf.append(getPortletProducerID());
		buf.append(PORTLET_TYPE_STR);
		buf.append(getPortletType());
        buf.append(PORTLET_ENABLED_STR);
        buf.append(isEnabled());
   	    buf.append(PORTLET_CLOSE_STR);

		return buf.toString();
	}

	private String m_bdlid = EboExceptionRsrc.BUNDLE_ID;
	private boolean m_enabled;

	private static final String PORTLET_STR = " { portlet ID=";
	private static final String PORTLET_HANDLE_STR = ", portlet handle=";
	private static final String PORTLET_PRODUCER_ID_STR = ", portlet producer id=";
	private static final String PORTLET_TYPE_STR = ", portlet type=";
	private static final String PORTLET_ENABLED_STR = ", is enabled=";
	private static final String PORTLET_CLOSE_STR = " }";

	
}
