/*
 * Holds one row of the PORTALPORTLETHANDLES table as a framework element whose values live in the
 * inherited memento, keyed by the table-qualified column names from EboPortletInstanceInfoMeta.
 * Getters read the m_memento field and return null while it is unset. Setters write through
 * getMemento() after two checks: the element must not be read-only, and the value must be
 * non-empty. The instance ID may be assigned only once. The update time and update user are
 * stamped separately through setLastModified and setLastModifiedBy.
 */
package com.novell.afw.portlet.persist.jdbc.impl;

import com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.sql.Timestamp;
import java.util.Date;

/**
 * This class will be used to store the instance information 
 * locally created for the remote/local portlet. 
 * The portlet ID will be assigned. There is a UUID for each 
 * portlet instance so that we can keep track of each portlet 
 * instance.The UUID maps to other remote (optional) or local 
 * UUID.  The only thing to watch out is that for WSRP, the 
 * local handle is assigned (portlet registry) first before 
 * the remote UUID of WSRP consumer.  So we use handle to 
 * represent the WSRP/local UUID and use handle to get 
 * remote UUID for WSRP.
 * 
 *
 */


public class EboPortletInstanceInfo extends  EboFrameworkElement implements EbiPortletInstanceInfo
{
	private static final String PROPERTIES_TAG = "instance-properties";
    private static final String DISPLAY_NAME_TAG = "display-name";
	/**
	 * Transient, so it is null after deserialization; getResourceManager fetches it again when
	 * needed.
	 */
	private transient EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
	/**
	 * Bundle ID passed with every error key, so messages resolve from EboExceptionRsrc.
	 */
	private String m_bdlid = EboExceptionRsrc.BUNDLE_ID;
	private String m_displayName;

public EboPortletInstanceInfo() {
	this(EbiPortletInstanceInfo.EL_PORTLET_INSTANCE_INFO);
}
protected EboPortletInstanceInfo(String elementName) {
	super(elementName);
}


    /**
     * The element UUID is the portlet handle.
     */
	public String getElementUUID() {
		// The element UUID is the portlet handle rather than the instance ID. It is null when no
		// memento exists or no handle has been set.
		String portletHandle = null;
		if(m_memento != null) {
			  portletHandle = (String) m_memento.getProperty(EboPortletInstanceInfoMeta.INSTANCES_PORTLETHANDLE);
		}
		return portletHandle;
	}

    /* (non-Javadoc)
     * @see com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo#getPortletInstanceID()
     */
	public String getPortletInstanceID() {
		String portletIid = null;
		if(m_memento != null) {
			  portletIid = (String) m_memento.getProperty(EboPortletInstanceInfoMeta.INSTANCES_PORTLETIID);
		}
		return portletIid;
	}
    /* (non-Javadoc)
     * @see com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo#getPortletHandle()
     */
	public String getPortletHandle() {
		String portletHandle = null;
		if(m_memento != null) {
			  portletHandle = (String) m_memento.getProperty(EboPortletInstanceInfoMeta.INSTANCES_PORTLETHANDLE);
		}
		return portletHandle;
	}
    /* (non-Javadoc)
     * @see com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo#getPortletID()
     */
	public String getPortletID() {
		String portletId = null;
		if(m_memento != null) {
			  portletId = (String) m_memento.getProperty(EboPortletInstanceInfoMeta.INSTANCES_PORTLETID);
		}
		return portletId;
	}
    /* (non-Javadoc)
     * @see com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo#getProducerID()
     */
	public String getProducerID() {
		String producerId = null;
		if(m_memento != null) {
			  producerId = (String) m_memento.getProperty(EboPortletInstanceInfoMeta.INSTANCES_PRODUCERID);
		}
		return producerId;
	}
    /* (non-Javadoc)
     * @see com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo#getPortletType()
     */
	public String getPortletType() {
		String portletType = null;
		if(m_memento != null) {
			  portletType = (String) m_memento.getProperty(EboPortletInstanceInfoMeta.INSTANCES_PORTLETTYPE);
		}
		return portletType;
	}
	

    /* (non-Javadoc)
     * @see com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo#setPortletInstanceID(java.lang.String)
     */
	public void setPortletInstanceID(String portletIid) {
		// The read-only test comes first, so a read-only element rejects even a valid ID with
		// ERR_ILLEGAL_WRITE_FOR_READONLY.
		if (!this.isReadOnly()) {
			 
			// The already-set test runs before the empty test, so an element that already has an
			// ID reports ERR_UUID_ALREADY_GENERATED even when the new value is empty.
			String iid = this.getPortletInstanceID();
			// instance ID should be set only once
			if(iid != null) {
	            throw new EboApplicationException(null, getResourceManager(), 
	            		m_bdlid, EboExceptionRsrc.ERR_UUID_ALREADY_GENERATED);
			}
			// Both null and "" are rejected with ERR_NULL_NOTALLOWED.
			if (portletIid == null || portletIid.length() == 0)
				throw new EboApplicationException(null, getResourceManager(), 
						m_bdlid, EboExceptionRsrc.ERR_NULL_NOTALLOWED);
				
			getMemento().setProperty(EboPortletInstanceInfoMeta.INSTANCES_PORTLETIID, portletIid);
			
		}
		else {
			throw new EboApplicationException(null, getResourceManager(),
											  m_bdlid, EboExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);			
		}
	}
	

    /* (non-Javadoc)
     * @see com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo#setPortletID(java.lang.String)
     */
	public void setPortletID(String portletId) {
		// Unlike the instance ID, the portlet ID may be overwritten any number of times. Only
		// read-only state and empty input are refused.
		if (!this.isReadOnly()) {
			
			if (portletId == null || portletId.length() == 0)
				throw new EboApplicationException(null, getResourceManager(), 
						m_bdlid, EboExceptionRsrc.ERR_NULL_NOTALLOWED);
				
			getMemento().setProperty(EboPortletInstanceInfoMeta.INSTANCES_PORTLETID, portletId);
		}
		else {
			throw new EboApplicationException(null, getResourceManager(),
											  m_bdlid, EboExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);			
		}
	}
    /* (non-Javadoc)
     * @see com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo#setPortletHandle(java.lang.String)
     */
	public void setPortletHandle(String portletHandle) {
		// The handle can be replaced freely here. Because getElementUUID returns this value,
		// replacing it also changes the element's UUID.
		if (!this.isReadOnly()) {
						
			if (portletHandle == null || portletHandle.length() == 0)
				throw new EboApplicationException(null, getResourceManager(), 
						m_bdlid, EboExceptionRsrc.ERR_NULL_NOTALLOWED);
				
			getMemento().setProperty(EboPortletInstanceInfoMeta.INSTANCES_PORTLETHANDLE, portletHandle);
			
		}
		else {
			throw new EboApplicationException(null, getResourceManager(),
											  m_bdlid, EboExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);			
		}
	}

    /* (non-Javadoc)
     * @see com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo#setProducerID(java.lang.String)
     */
	public void setProducerID(String producerId) {
		if (!this.isReadOnly()) {
						
			if (producerId == null || producerId.length() == 0)
				throw new EboApplicationException(null, getResourceManager(), 
						m_bdlid, EboExceptionRsrc.ERR_NULL_NOTALLOWED);
				
			getMemento().setProperty(EboPortletInstanceInfoMeta.INSTANCES_PRODUCERID, producerId);
			
		}
		else {
			throw new EboApplicationException(null, getResourceManager(),
											  m_bdlid, EboExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);			
		}
	}
	
    /* (non-Javadoc)
     * @see com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo#setPortletType(java.lang.String)
     */
	public void setPortletType(String portletType) {
		// The type is checked only for being non-empty, not against the type constants in
		// EbiPortletRegistrationInfo.
		if (!this.isReadOnly()) {
						
			if (portletType == null || portletType.length() == 0)
				throw new EboApplicationException(null, getResourceManager(), 
						m_bdlid, EboExceptionRsrc.ERR_NULL_NOTALLOWED);
				
			getMemento().setProperty(EboPortletInstanceInfoMeta.INSTANCES_PORTLETTYPE, portletType);
			
		}
		else {
			throw new EboApplicationException(null, getResourceManager(),
											  m_bdlid, EboExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);			
		}
	}
	

	/**
	 * The cast assumes the stored value is a Timestamp, which matches the "Timestamp" type that
	 * the meta class declares for UPDATETIME.
	 */
	public Timestamp getLastModified() {
    	Timestamp time = null;
    	if(m_memento != null)
            time = (Timestamp) m_memento.getProperty(EboPortletInstanceInfoMeta.INSTANCES_UPDATETIME);
        
        return time;
    }

	/**
	 * On a read-only element this does nothing instead of throwing, unlike the property setters
	 * above.
	 */
	public void setLastModified() {
    	if (!this.isReadOnly()) {
    		// Stamps the current wall-clock time in milliseconds. This is the column the meta
    		// class lists for concurrency checks.
    		long time = (new Date()).getTime();
		    getMemento().setProperty(EboPortletInstanceInfoMeta.INSTANCES_UPDATETIME, 
		    						 new Timestamp(time));
    	}
    }

	public String getLastModifiedBy() {
    	String userdn = null;
    	if(m_memento != null)
            userdn = (String) m_memento.getProperty(EboPortletInstanceInfoMeta.INSTANCES_UPDATEUSER);
        
        return userdn;
    }

	/**
	 * No empty check and no exception: null is stored as given, and a read-only element ignores
	 * the call.
	 */
	public void setLastModifiedBy(String userdn) {
    	if (!this.isReadOnly()) {
		    getMemento().setProperty(EboPortletInstanceInfoMeta.INSTANCES_UPDATEUSER, userdn);
    	}
    }

	public String toString() {
		
		// Built from the getters, so any unset property, or a missing memento, prints as "null".
		return new StringBuffer("EboPortletInstanceInfo").append(" { ").
		append("portlet instance ID=").append(getPortletInstanceID()).append(", ").
		append("portlet handle=").append(getPortletHandle()).append(", ").
		append("portlet ID=").append(getPortletID()).append(", ").
		append("producer ID=").append(getProducerID()).append(", ").
		append("portlet type=").append(getPortletType()).
		append(" }").toString();
	}
	
	/**
	 * Lazy lookup makes up for the transient field being null after deserialization.
	 */
	protected EboRsrcBundleMgr getResourceManager() {
		if (m_rsrcMgr == null) 
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		return m_rsrcMgr;
	}
}
