/*
 * Represents one row of the PORTALCATEGORY table, linking an element type and ID to a category ID.
 * It reads and writes values in the memento inherited from EboFrameworkElement, keyed by the
 * table-qualified column names. Getters return null while no memento exists. Setters for the three
 * key fields throw on null, empty or read-only, while the update-time and update-user setters just
 * skip the write on a read-only instance. Failures raise EboApplicationException built from the
 * EboPersistRsrc bundle and a message key.
 */
package com.novell.afw.portal.persist.jdbc.impl;

import com.novell.afw.portal.persist.jdbc.api.EbiPortalCategoryInfoMeta;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalCategoryInfo;

import java.sql.Timestamp;
import java.util.Date;

public class EboPortalCategoryInfo extends EboFrameworkElement implements EbiPortalCategoryInfo 
{
	protected EbiCacheHolder m_categoryInfoCache;
	protected EbiLog m_log;
	
	/**
	 * This field is transient, so it can be null after deserialization; the code reaches it
	 * through getResourceManager, which fetches it again when needed.
	 */
	private transient EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
	private String m_bdlid = EboPersistRsrc.BUNDLE_ID;

	public String getElementType()
	{
		String v = null;
		if (m_memento != null) {
			v = (String)m_memento.getProperty(EbiPortalCategoryInfoMeta.CATEGORY_ELEMENTTYPE);
		}
		
		return v;
	}
	public void setElementType(String elementType) 
	{
		if (isReadOnly() == false) {
			// An empty string is rejected just like null, with ERR_NULL_NOTALLOWED.
			if (elementType == null || elementType.length() == 0) {
			  throw new EboApplicationException (null, getResourceManager(), m_bdlid,
				EboPersistRsrc.ERR_NULL_NOTALLOWED);
			}
			getMemento().setProperty(EbiPortalCategoryInfoMeta.CATEGORY_ELEMENTTYPE, elementType);
		}
		else {
			throw new EboApplicationException (null, getResourceManager(), m_bdlid,
				EboPersistRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
		return;
	}
	
	public String getElementID()
	{
		String v = null;
		if (m_memento != null) {
			v = (String)m_memento.getProperty(EbiPortalCategoryInfoMeta.CATEGORY_ELEMENTID);
		}
		return v;
	}
	
	public void setElementID(String elementId) 
	{
		if (isReadOnly() == false) {
			if (elementId == null || elementId.length() == 0) {
      		throw new EboApplicationException (null, getResourceManager(), m_bdlid,
				EboPersistRsrc.ERR_NULL_NOTALLOWED);
			}
			getMemento().setProperty(EbiPortalCategoryInfoMeta.CATEGORY_ELEMENTID, elementId);
		}
		else {
      		throw new EboApplicationException (null, getResourceManager(), m_bdlid,
				EboPersistRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
		return;
	}
  	
	public String getCategoryID()
	{
		String v = null;
		if (m_memento != null) {
			v = (String)m_memento.getProperty(EbiPortalCategoryInfoMeta.CATEGORY_CATEGORYID);
		}
		return v;
	}
	
	public void setCategoryID(String categoryId) 
	{
		if (isReadOnly() == false) {
			if (categoryId == null || categoryId.length() == 0) {
      		throw new EboApplicationException (null, getResourceManager(), m_bdlid,
				EboPersistRsrc.ERR_NULL_NOTALLOWED);
			}
			getMemento().setProperty(EbiPortalCategoryInfoMeta.CATEGORY_CATEGORYID, categoryId);
		}
		else {
		        throw new EboApplicationException (null, getResourceManager(), m_bdlid,
				EboPersistRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
		return;
	}
  	
	public Timestamp getLastModified() 
	{
		Timestamp rv = null;

		if (m_memento != null) {
			// The stored value must be a Timestamp; setLastModified is the writer shown here, and
			// it always stores one.
			rv = (Timestamp)m_memento.getProperty(EbiPortalCategoryInfoMeta.CATEGORY_UPDATETIME);
		}

		return rv;
	}
	
	/**
	 * Stamps the current wall-clock time. On a read-only instance it returns without writing or
	 * throwing, unlike the key setters. UPDATETIME is the concurrency column in
	 * EboPortalCategoryInfoMeta.
	 */
	public void setLastModified() 
	{
		if (isReadOnly() == false) {
			long curMillis = ((new Date())).getTime();
			getMemento().setProperty(EbiPortalCategoryInfoMeta.CATEGORY_UPDATETIME, new Timestamp(curMillis));
		}	
		return;
	}

	public String getLastModifiedBy()
	{
		String rv = null;
		if (m_memento != null) {
			rv = (String)m_memento.getProperty(EbiPortalCategoryInfoMeta.CATEGORY_UPDATEUSER);
		}

		return rv;
	}
	
	public void setLastModifiedBy(String lastModifiedBy) 
	{
		// Accepts null, and like setLastModified it skips the write silently when the instance is
		// read-only.
		if (isReadOnly() == false) {
			getMemento().setProperty(EbiPortalCategoryInfoMeta.CATEGORY_UPDATEUSER, lastModifiedBy);
		}
	
		return;
	}	
	public String getElementUUID() 
	{
		return null;
	}

	protected EboRsrcBundleMgr getResourceManager()
	{
		if (m_rsrcMgr == null) {
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		return m_rsrcMgr;
	}

	public String toString()
	{
		return "Portal Category Info {elementType=" + getElementType() + ", elementID=" + getElementID() + ", categoryID=" + getCategoryID() + ", isReadOnly=" + isReadOnly() + " }";
	}

	public EboPortalCategoryInfo() 
	{
		// Passes the fully qualified EbiPortalCategoryInfo interface name as the element name
		// given to EboFrameworkElement.
		this("com.novell.afw.portal.api.EbiPortalCategoryInfo");
	}
  
	protected EboPortalCategoryInfo(String name)
	{
		super(name);
		// Log output goes to the PORTALPERSIST category, the same one EboPortalCategoryInfoMeta
		// uses.
		m_log = EboLogFactory.getLog(EboLogFactory.PORTALPERSIST);
}
}
