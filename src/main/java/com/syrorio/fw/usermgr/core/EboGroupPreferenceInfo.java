/*
 * Holds one group-level preference record, keyed by element type and element ID, as named
 * properties on the inherited memento, with each column under a "PROFILEGROUPPREFERENCES." key.
 * Getters check the m_memento field and return null when it is absent, while setters and
 * getPreferenceUUID go through getMemento(). Most setters refuse to run on a read-only element and
 * throw an EboApplicationException built from this package's bundle, with codes "4" (read-only),
 * "5" (empty value) and "6" (value already set). The two audit setters skip read-only elements
 * without throwing.
 */
package com.syrorio.fw.usermgr.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.sql.Timestamp;
import java.util.Date;

//core object for group preferences
public class EboGroupPreferenceInfo extends EboFrameworkElement implements EbiGroupPreferenceInfo {

	/**
	 * Transient, so it is null after deserialization; getResourceManager rebuilds it on demand
	 * instead of callers reading it directly.
	 */
	private transient EboRsrcBundleMgr	m_rsrcMgr;
	/**
	 * Bundle ID passed with each message code when building exceptions; it is not transient, so it
	 * survives serialization.
	 */
	private String	m_bdlid;
	
	public EboGroupPreferenceInfo() {
		
		//call super class
		super("com.syrorio.fw.api.EbiGroupPreferenceInfo");
		
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();		
		m_bdlid =  EboUserMgrExceptionRsrc.BUNDLE_ID;
		
	}
	
	/**
	* return the unique element id for framework managed element cache
	*
	* @return String element uuid
	*/
	public String getElementUUID() {
		
		if(null != m_memento) {
			return (String) m_memento.getProperty("PROFILEGROUPPREFERENCES.IID");
		}
		
		return null;
		
	}	
	
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo#getElementID()
	 */
	public String getElementID() {
		
		if(null != m_memento) {
			return (String) m_memento.getProperty("PROFILEGROUPPREFERENCES.ELEMENTID");
		}
		
		return null;
		
	}
		
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo#getElementType()
	 */
	public String getElementType() {
		
		if(null != m_memento) {
			return (String) m_memento.getProperty("PROFILEGROUPPREFERENCES.ELEMENTTYPE");
		}
		
		return null;
		
	}
		
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo#getPreferenceData()
	 */
	public String getPreferenceData() {
		
		if(null != m_memento) {
			return (String) m_memento.getProperty("PROFILEGROUPPREFERENCES.PREFDATA");
		}
		
		return null;
		
	}
		
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo#setElementID(java.lang.String)
	 */
	public void setElementID(String elementUUID) {
		
		// Checks run in order: read-only fails with "4" first, and only then does a null or empty
		// ID fail with "5".
		if(!isReadOnly()) {
			if(null != elementUUID && elementUUID.length() != 0) {
				getMemento().setProperty("PROFILEGROUPPREFERENCES.ELEMENTID", elementUUID);
			} else {
				throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "5"));
			}
		} else {
			throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "4"));
		}
		
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo#setElementType(java.lang.String)
	 */
	public void setElementType(String elementType) {
		
		if(!isReadOnly()) {
			if(null != elementType && elementType.length() != 0) {
				getMemento().setProperty("PROFILEGROUPPREFERENCES.ELEMENTTYPE", elementType);
			} else {
				throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "5"));
			}
		} else {
			throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "4"));
		}
		
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo#setPreferenceData(java.lang.String)
	 */
	public void setPreferenceData(String preferenceData) {
		
		// Unlike ID and type, preference data may be null or empty; only the read-only check
		// applies.
		if(!isReadOnly()) {
			getMemento().setProperty("PROFILEGROUPPREFERENCES.PREFDATA", preferenceData);
		} else {
			throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "4"));
		}
		
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo#getPreferenceUUID()
	 */
	public String getPreferenceUUID() {
		
		// Reads through getMemento() rather than the null-guarded field, and setPreferenceUUID
		// relies on it to see whether an IID is already stored.
		return (String) getMemento().getProperty("PROFILEGROUPPREFERENCES.IID");
		
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo#setPreferenceUUID(java.lang.String)
	 */
	public void setPreferenceUUID(String elementUUID) {
		
		if(!isReadOnly()) {
			// The IID is write-once: a second call fails with "6" even if it passes the same
			// value.
			if(null == getPreferenceUUID()) {
				// A null argument gets a generated UUID, while an empty string is stored as given
				// because only null triggers generation.
				String uuid = (null == elementUUID) ? generateUUID() : elementUUID;
				getMemento().setProperty("PROFILEGROUPPREFERENCES.IID", uuid);
			} else {
				throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "6"));
			}
		} else {
			throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "4"));
		}
		
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo#getLastModified()
	 */
	public Timestamp getLastModified() {
		
		if(null != m_memento) {
			return (Timestamp) m_memento.getProperty("PROFILEGROUPPREFERENCES.UPDATETIME");
		}
		
		return null;
		
	}
		
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo#setLastModified()
	 */
	public void setLastModified() {
		
		// Stamps the current time in milliseconds; on a read-only element this silently does
		// nothing rather than throwing.
		if(!isReadOnly()) {
			long time = new Date().getTime();
			getMemento().setProperty("PROFILEGROUPPREFERENCES.UPDATETIME", new Timestamp(time));
		}
		
	}
		
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo#getLastModifiedBy()
	 */
	public String getLastModifiedBy() {
		
		if(null != m_memento) {
			return (String) m_memento.getProperty("PROFILEGROUPPREFERENCES.UPDATEUSER");
		}
		
		return null;
		
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo#setLastModifiedBy(java.lang.String)
	 */
	public void setLastModifiedBy(String userName) {
		
		// Silently ignored when read-only; null is accepted and stored.
		if(!isReadOnly()) {
			getMemento().setProperty("PROFILEGROUPPREFERENCES.UPDATEUSER", userName);
		}
		
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Reports only type and ID, which may print "null" when no memento is present.
		return new StringBuffer("Group Preference Info { Element Type=").append(getElementType()).append(", Element ID=").append(getElementID()).append(" }").toString();
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.persist.impl.EboFrameworkElement#getResourceManager()
	 */
	protected EboRsrcBundleMgr getResourceManager() {
		
		// Recreates the manager lazily, covering the null left behind by deserializing the
		// transient field.
		if(null == m_rsrcMgr) {
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		
		return m_rsrcMgr;
		
	}	
	
}
