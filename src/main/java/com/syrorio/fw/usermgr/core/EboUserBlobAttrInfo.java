/*
 * Holds one binary field value for a user, keyed by user UUID and field UUID, as
 * "PROFILEUSERCONTENTS." properties on the inherited memento. Both key setters are write-once and
 * reject read-only elements and empty values with bundle codes "4", "6" and "5". A separate status
 * field tracks whether the element was read, newly created or marked for deletion. initialize
 * marks an element as created, and markRemoved moves only read elements to deleted. Callers may
 * also set the status directly. clone gives an independent, writable copy with its own memento.
 */
package com.syrorio.fw.usermgr.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.sql.Timestamp;
import java.util.Date;

public class EboUserBlobAttrInfo extends EboFrameworkElement implements EbiUserBlobAttrInfo {

private static final boolean DEBUG = false;

//STATUS CODES
public static final int ELEMENT_READ 	= 0;
/**
 * Status values held in m_status: 0 read, 1 created, 2 marked for deletion.
 */
public static final int ELEMENT_CREATE 	= 1;
public static final int ELEMENT_DELETE 	= 2;

/**
 * Transient, so getResourceManager rebuilds it lazily after deserialization.
 */
private transient EboRsrcBundleMgr	m_rsrcMgr;
private String	m_bdlid;
/**
 * Defaults to 0 (ELEMENT_READ) until initialize or setElementStatus changes it.
 */
private int m_status;

public EboUserBlobAttrInfo() {
	
	//call super class
	super("com.syrorio.fw.api.EbiUserBlobAttrInfo");
	
	m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();		
	m_bdlid =  EboUserMgrExceptionRsrc.BUNDLE_ID;
	
}
	
public void initialize() {
	super.initialize();
	
	// Runs after the superclass setup, so a freshly initialized element counts as created, not
	// read.
	m_status = ELEMENT_CREATE;
	
}
	
/**
* return the unique element id for framework managed element cache
*
* @return String element uuid
*/
public String getElementUUID() {
	
	if(null != m_memento) {
		// The cache key is the user UUID itself, the same property getUserUUID returns, so the
		// field UUID plays no part in it.
		return (String) m_memento.getProperty("PROFILEUSERCONTENTS.USERIID");
	}
	
	return null;
	
}

/* (non-Javadoc)
 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#getUserUUID()
 */
public String getUserUUID() {
	
	if(null != m_memento) {
		return (String) m_memento.getProperty("PROFILEUSERCONTENTS.USERIID");
	}
	
	return null;
	
}
	
/* (non-Javadoc)
 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#setUserUUID(java.lang.String)
 */
public void setUserUUID(String userUUID) {
	
	// Check order: read-only gives "4", null or empty gives "5", an already-set value gives "6".
	// Once stored, the user UUID cannot change.
	if(!isReadOnly()) {
		if(null != userUUID && userUUID.length() != 0) {
			if(null == getUserUUID()) {
				getMemento().setProperty("PROFILEUSERCONTENTS.USERIID", userUUID);
			} else {
				throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "6"));
			}
		} else {
			throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "5"));
		}
	} else {
		throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "4"));
	}
	
}
	
/* (non-Javadoc)
 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#getFieldUUID()
 */
public String getFieldUUID() {
	
	if(null != m_memento) {
		return (String) m_memento.getProperty("PROFILEUSERCONTENTS.FIELDIID");
	}
	
	return null;
	
}
	
/* (non-Javadoc)
 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#setFieldUUID(java.lang.String)
 */
public void setFieldUUID(String fieldUUID) {
	
	// Same write-once rules and codes as setUserUUID, applied to the field UUID.
	if(!isReadOnly()) {
		if(null != fieldUUID && fieldUUID.length() != 0) {
			if(null == getFieldUUID()) {
				getMemento().setProperty("PROFILEUSERCONTENTS.FIELDIID", fieldUUID);
			} else {
				throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "6"));
			}
		} else {
			throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "5"));
		}
	} else {
		throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "4"));
	}
	
}
		
/* (non-Javadoc)
 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#getAttributeContent()
 */
public byte[] getAttributeContent() {
	
	if(null != m_memento) {
		return (byte[]) m_memento.getProperty("PROFILEUSERCONTENTS.FIELDCONTENT");
	}
	
	return null;
	
}
		
/* (non-Javadoc)
 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#setAttributeContent(byte[])
 */
public void setAttributeContent(byte[] attributeContent) {
	
	if(!isReadOnly()) {
		// Writes through the m_memento field rather than getMemento(), and accepts null content.
		m_memento.setProperty("PROFILEUSERCONTENTS.FIELDCONTENT", attributeContent);
		
	} else {
		throw(new EboApplicationException(null, getResourceManager(), m_bdlid, "4"));
	}
	
}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#getLastModified()
	 */
	public Timestamp getLastModified() {
		
		if(null != m_memento) {
			return (Timestamp) m_memento.getProperty("PROFILEUSERCONTENTS.UPDATETIME");
		}
		
		return null;
		
	}
		
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#setLastModified()
	 */
	public void setLastModified() {
		
		// On a read-only element this silently does nothing instead of throwing.
		if(!isReadOnly()) {
			long time = new Date().getTime();
			getMemento().setProperty("PROFILEUSERCONTENTS.UPDATETIME", new Timestamp(time));
		}
		
	}
		
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#getLastModifiedBy()
	 */
	public String getLastModifiedBy() {
		
		if(null != m_memento) {
			return (String) m_memento.getProperty("PROFILEUSERCONTENTS.UPDATEUSER");
		}
		
		return null;
		
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#setLastModifiedBy(java.lang.String)
	 */
	public void setLastModifiedBy(String userName) {
		
		// Silently ignored when read-only; null is stored as given.
		if(!isReadOnly()) {
			getMemento().setProperty("PROFILEUSERCONTENTS.UPDATEUSER", userName);
		}
		
	}

/* (non-Javadoc)
 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#markRemoved()
 */
public void markRemoved() {
	// Only a read element becomes deleted. A created element stays created, and a deleted one
	// stays deleted.
	if(m_status == ELEMENT_READ) {
		m_status = ELEMENT_DELETE;
	}
	
}

/* (non-javadoc)
 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#getElementStatus()
 */
 public int getElementStatus() {
 	return m_status;
 }		

/* (non-Javadoc)
 * @see com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo#setElementStatus(int)
 */
 public void setElementStatus(int status) {
 	// Any int is accepted; no check against the three status codes.
 	this.m_status = status;
 }		

/* (non-Javadoc)
 * @see java.lang.Object#clone()
 */
 public Object clone() {
 	
 	//call super class to do most of work
 	EboUserBlobAttrInfo clonedObject = (EboUserBlobAttrInfo)super.clone();
 	
 	//now copy mementos
 	clonedObject.m_memento = (EbiElementMemento)((EboElementMemento)super.m_memento).clone();
 	
 	//the clone is always writable
 	clonedObject.resetReadOnly();
 	
 	// The clone gets its own memento copy and is made writable even if the source was read-only;
 	// m_status is left to the superclass clone.
 	return clonedObject;
 	
 }

/* (non-Javadoc)
 * @see java.lang.Object#toString()
 */
public String toString() {
	// Includes the read-only flag alongside both keys, and either key may print "null".
	return new StringBuffer("USER BLOB ATTRIBUTE { USER UUID=").append(getUserUUID()).append(", FIELD UUID=").append(getFieldUUID()).append(", isReadOnly=").append(isReadOnly()).append(" }").toString();
}

	private void dp(String message) {
		System.out.println(message);
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.persist.impl.EboFrameworkElement#getResourceManager()
	 */
	protected EboRsrcBundleMgr getResourceManager() {
		
		// Rebuilds the manager lazily when deserialization has left the transient field null.
		if(null == m_rsrcMgr) {
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		
		return m_rsrcMgr;
		
	}	

}
