/*
 * Wraps one row of the preference registry as a framework element whose fields live in the
 * inherited memento under the table-qualified column names. Getters read the memento and yield
 * null when it is absent; setters first refuse writes on a read-only element, then validate, then
 * store. The portlet handle doubles as the element's UUID and can be set only once. Errors are
 * raised as EboApplicationException with a key from EboExceptionRsrc, resolved through a resource
 * manager fetched again whenever it is null.
 */
package com.novell.afw.portlet.producer.persist.jdbc.impl;

import com.novell.afw.portlet.api.EbiPortletPreferenceInfo;
import com.novell.afw.portlet.producer.persist.jdbc.api.EbiPortletPreferenceInfoMeta;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.sql.Timestamp;
import java.util.Date;

public class EboPortletPreferenceInfo extends EboFrameworkElement implements EbiPortletPreferenceInfo
{
    /**
     * Resource Manager
     */
    private transient EboRsrcBundleMgr m_rsrcMgr =
                EboRsrcBundleMgr.getResourceBundleManager();

    /**
     * Exception Resource Bundle Identifier
     */
    private String m_bdlid = EboExceptionRsrc.BUNDLE_ID;

    /**
     * Constructor
     */
    public EboPortletPreferenceInfo()
    {
        // The default element type is the preference interface name, the same string
        // EboProducerPersistManager uses to look up the persistence provider and metadata.
        this("com.novell.afw.portlet.api.EbiPortletPreferenceInfo");
    }

    /**
     * Constructor
     * @param interfaceName
     */
    public EboPortletPreferenceInfo(String interfaceName)
    {
        super(interfaceName);
    }

	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiFrameworkElement#getElementUUID()
	 */
	public String getElementUUID()
	{
		// The handle is the identity, so getElementUUID and getPortletHandle return the same
		// value.
		if (super.m_memento != null) {
			
			return (String) super.m_memento.getProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_PORTLETHANDLE );	
		} else {
			
			return null;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.novell.afw.portlet.api.EbiPortletPreferenceInfo#getPortletHandle()
	 */
	public String getPortletHandle()
	{
		if (super.m_memento != null) {
			
			return (String) super.m_memento.getProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_PORTLETHANDLE );	
		} else {
			
			return null;
		}
	}
	
	/**
	 * Gets portlet name
	 */
	public String getPortletName() {
		
		if (super.m_memento != null) {
			
			return (String) super.m_memento.getProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_PORTLETNAME );	
		} else {
			
			return null;
		}
	}	
	
    /* (non-Javadoc)
     * @see com.novell.afw.portlet.api.EbiPortletPreferenceInfo#getParentPortletHandle()
     */
	public String getParentPortletHandle() {
		
		// Null either when there is no memento or when the element has no parent, which ends the
		// walk in getNestedPortletPreferenceInfoList.
		if (super.m_memento != null) {
			
			return (String) super.m_memento.getProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_PARENTPORTLETHANDLE );	
		} else {
			
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.novell.afw.portlet.api.EbiPortletPreferenceInfo#getPreferences()
	 */
	public String getPreferences()
	{
		if (super.m_memento != null) {
			
			return (String) super.m_memento.getProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_PREFERENCES );	
		} else {
			
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.novell.afw.portlet.api.EbiPortletPreferenceInfo#getProducerID()
	 */
	public String getProducerID()
	{
		if (super.m_memento != null) {
			
			return (String) super.m_memento.getProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_PRODUCERID );	
		} else {
			
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.novell.afw.portlet.api.EbiPortletPreferenceInfo#getConsumerID()
	 */
	public String getConsumerID()
	{
		if (super.m_memento != null) {
			
			return (String) super.m_memento.getProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_CONSUMERID );	
		} else {
			
			return null;
		}
	}

	/**
	 * Sets new portlet handle
	 */
	public void setPortletHandle(String handle)
	{
		// Checks run in this order: read-only, then already set, then null or empty, so a
		// read-only element reports the read-only error even for a bad handle. Once a handle is
		// stored, any further call fails with ERR_UUID_ALREADY_GENERATED, even with the same
		// value.
		if (!isReadOnly())	{	
			if (getPortletHandle() != null) {
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, EboExceptionRsrc.ERR_UUID_ALREADY_GENERATED);
			}	
			
			if (handle == null || handle.length() == 0) {
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, EboExceptionRsrc.ERR_NULL_NOTALLOWED);
			}
			
			super.getMemento().setProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_PORTLETHANDLE, handle );
			
		
		} else {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, EboExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}	
	
	/* (non-Javadoc)
	 * @see com.novell.afw.portlet.api.EbiPortletPreferenceInfo#setParentPortletHandle()
	 */
	public void setParentPortletHandle(String parentHandle)
	{
		if (!isReadOnly())	{	
			// Same write-once rule as the handle, but null is accepted and leaves the field unset,
			// so a later call can still set it.
			if (getParentPortletHandle() != null) {
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, EboExceptionRsrc.ERR_UUID_ALREADY_GENERATED);
			}	
			
			super.getMemento().setProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_PARENTPORTLETHANDLE, parentHandle );
			
		
		} else {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, EboExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	/**
	 * Sets new portlet name
	 */
	public void setPortletName(String name)
	{
		if (!isReadOnly())	{	
			
			// Unlike the handle, the name may be replaced any number of times; only null or empty
			// is refused.
			if (name == null || name.length() == 0) {
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, EboExceptionRsrc.ERR_NULL_NOTALLOWED);
			}
			
			super.getMemento().setProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_PORTLETNAME, name );
			
		
		} else {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, EboExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}	
		
	/* (non-Javadoc)
	 * @see com.novell.afw.portlet.api.EbiPortletPreferenceInfo#setPreferences()
	 */
	public void setPreferences(String prefs)
	{
		if (!isReadOnly())	{	

			// No value check here: null or an empty string is stored as given.
			super.getMemento().setProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_PREFERENCES, prefs );
				
		} else {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, EboExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.novell.afw.portlet.api.EbiPortletPreferenceInfo#setProducerID()
	 */
	public void setProducerID(String producerID)
	{
		if (!isReadOnly())	{	
			// Producer ID is half of the primary key, so null and empty are refused; unlike the
			// handle, it can be changed again later.
			if (producerID == null || producerID.length() == 0) {
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, EboExceptionRsrc.ERR_NULL_NOTALLOWED);
			}
			super.getMemento().setProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_PRODUCERID, producerID );
				
		} else {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, EboExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.novell.afw.portlet.api.EbiPortletPreferenceInfo#setConsumerID()
	 */
	public void setConsumerID(String consumerID)
	{
		if (!isReadOnly())	{	
			// Consumer ID is the only field getPortletPreferenceInfoList filters on; null and
			// empty are refused.
			if (consumerID == null || consumerID.length() == 0) {
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, EboExceptionRsrc.ERR_NULL_NOTALLOWED);
			}
			super.getMemento().setProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_CONSUMERID, consumerID );
				
		} else {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, EboExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiFrameworkElement#getLastModified()
	 */
	public Timestamp getLastModified() {
		
		if (super.m_memento != null) {
			
			// The cast holds for values written by setLastModified, which stores a
			// java.sql.Timestamp.
			return (Timestamp) super.m_memento.getProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_UPDATETIME );
		} else {
			
			return null;
		}
	}	
	
	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiFrameworkElement#setLastModified()
	 */
	public void setLastModified() 
	{
		// On a read-only element this returns silently, unlike the field setters, which throw.
		if (!isReadOnly())	{	
			// Current time in milliseconds since the epoch; UPDATETIME is also the configured
			// concurrency column, and the manager calls this before every create and store.
			long now = new Date().getTime();
			super.getMemento().setProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_UPDATETIME, new java.sql.Timestamp(now) );	
		}		
	}
	
	public String getLastModifiedBy(){

		if (super.m_memento != null) {
			
			String val = (String) super.m_memento.getProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_UPDATEUSER );
			return (val);	
		} else {
			
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiFrameworkElement#setLastModifiedBy()
	 */
	public void setLastModifiedBy( String user ) 
	{
		// Read-only elements are skipped silently, and null is stored without a check.
		if (!isReadOnly())	{
			
			super.getMemento().setProperty( EbiPortletPreferenceInfoMeta.PREFERENCES_UPDATEUSER, user );
		}
	}

	/**
	 * View Preference Information Object
	 * @return String
	 */
	public String toString()
	{
		// Lists identity and content fields only; update time, update user and originator are left
		// out, and any unset field prints as null.
		StringBuffer sb = new StringBuffer();
		sb.append("EboPortletPreferenceInfo {");
		sb.append(" portlet handle="		+ getPortletHandle());	
		sb.append(", portlet Name="			+ getPortletName());	
		sb.append(", parent portlet Handle="+ getParentPortletHandle());	
		sb.append(", producer ID="			+ getProducerID());	
		sb.append(", consumer ID="			+ getConsumerID());	
		sb.append(", portlet preferences="	+ getPreferences());
		sb.append(" }"	);	
		return sb.toString();

	}
	
	/**
	 * Gets resource manager
	 * @return EboRsrcBundleMgr rsrcmgr
	 */
	private EboRsrcBundleMgr getResourceManager() {
		 
		 // m_rsrcMgr is transient, so it can be null on a deserialized copy; it is fetched again
		 // here only when null, and every exception in this class gets its manager through this
		 // method.
		 if (m_rsrcMgr == null) {
			 m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager () ;
		 }
		 
		 return m_rsrcMgr;
	}
}
