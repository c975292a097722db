/*
 * Holds one stored value of a user extended field. The user id, field id, value, update time and
 * update user are kept as named properties of the inherited memento, and a read/create/delete
 * status is tracked beside them. Setters check isReadOnly first and throw EboApplicationException
 * with a bundle message key when a check fails. The user and field ids can each be set only once,
 * and never to null or empty. initialize marks the element as created, markRemoved moves only a
 * read element to delete, and clone gives the copy its own memento.
 */
package com.syrorio.fw.usermgr.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.usermgr.api.EbiUserExtInfo;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.sql.Timestamp;
import java.util.Date;

/*
 * This class is used to represent a value for a specific user extended field.
 */
public class EboUserExtInfo extends EboFrameworkElement implements EbiUserExtInfo
{
	
	///////////////////////////////////////////////////////////////////////////////
	//Data Members
	///////////////////////////////////////////////////////////////////////////////
    private static final boolean DEBUG = false;
	/**
	 * Status codes held in m_status; a caller can also write them directly through
	 * setElementStatus.
	 */
	public static final int ELEMENT_READ = 0;
	public static final int ELEMENT_CREATE = 1;
	public static final int ELEMENT_DELETE = 2;
	/**
	 * Transient, so this field is not serialized; getResourceManager fetches it again whenever it
	 * is null.
	 */
	private transient EboRsrcBundleMgr	m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
	/**
	 * Bundle id passed with message keys to every exception thrown here: "4" for a read-only
	 * element, "5" for a null or empty id, "6" for an id that is already set.
	 */
	private String m_bdlid = EboUserMgrExceptionRsrc.BUNDLE_ID;
	/**
	 * Has no initializer, so it starts at 0, which is ELEMENT_READ, until initialize or
	 * setElementStatus changes it.
	 */
	private int m_status;
 	
 	///////////////////////////////////////////////////////////////////////////////
 	//Constructors
 	///////////////////////////////////////////////////////////////////////////////
 	/**
 	 * Default constructor
 	 */
 	public EboUserExtInfo()
 	{
 		super("com.syrorio.fw.api.EbiUserExtInfo");
 	}
 	
 	///////////////////////////////////////////////////////////////////////////////
 	//Initializer Methods
 	///////////////////////////////////////////////////////////////////////////////
 	
 	/**
 	 * Initializes the elements data and marks the element as newly created.
 	 */
	public void initialize()
	{
		super.initialize();
		// Set after super.initialize, so a newly created element is flagged ELEMENT_CREATE rather
		// than the default ELEMENT_READ.
		this.m_status = ELEMENT_CREATE;
	}
	
	///////////////////////////////////////////////////////////////////////////////
 	//Public Methods that override EboFrameworkElement methods
 	///////////////////////////////////////////////////////////////////////////////
	
 	/**
 	 * Gets the UUID for the element
 	 */
	public String getElementUUID()
	{
		// Reads the same USERIID property as getUserUUID, so the element's UUID is the owning
		// user's id; it is null when no memento exists yet.
		if(m_memento != null)
			return (String)m_memento.getProperty("PROFILEUSERFIELDVALUES.USERIID");
		return null;
	}
	
	///////////////////////////////////////////////////////////////////////////////
 	//Public Methods defined in EbiUserExtInfo interface
 	///////////////////////////////////////////////////////////////////////////////
	
	/**
	 * @see com.syrorio.fw.usermgr.api.EbiUserExtInfo#getUserUUID()
	 */
	public String getUserUUID()
	{
		if(m_memento != null)
			return (String)m_memento.getProperty("PROFILEUSERFIELDVALUES.USERIID");
		return null;
	}

	/**
	 * @see com.syrorio.fw.usermgr.api.EbiUserExtInfo#setUserUUID(java.lang.String)
	 */
	public void setUserUUID(String userUUID)
	{
		if(!isReadOnly())
		{
			if((userUUID != null) && (userUUID.length() != 0))
			{
				// An id can be written only once: a second call throws key "6" even if it passes
				// the same value.
				if(getUserUUID() == null)
					getMemento().setProperty("PROFILEUSERFIELDVALUES.USERIID", userUUID);
				else
					throw new EboApplicationException(null, getResourceManager(), m_bdlid, "6");
			}
			else
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "5");
		}
		else
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
	}

	/**
	 * @see com.syrorio.fw.usermgr.api.EbiUserExtInfo#getFieldUUID()
	 */
	public String getFieldUUID()
	{
		if(m_memento != null)
			return (String)m_memento.getProperty("PROFILEUSERFIELDVALUES.FIELDIID");
		return null;
	}

	/**
	 * @see com.syrorio.fw.usermgr.api.EbiUserExtInfo#setFieldUUID(java.lang.String)
	 */
	public void setFieldUUID(String fieldUUID)
	{
		if(!isReadOnly())
		{
			if((fieldUUID != null) && (fieldUUID.length() != 0))
			{
				if(getFieldUUID() == null)
					getMemento().setProperty("PROFILEUSERFIELDVALUES.FIELDIID", fieldUUID);
				else
					throw new EboApplicationException(null, getResourceManager(), m_bdlid, "6");
			}
			else
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "5");
		}
		else
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
	}
	
	/**
	 * @see com.syrorio.fw.usermgr.api.EbiUserExtInfo#getFieldValue()
	 */
	public String getFieldValue()
	{
		if(m_memento != null)
			return (String)m_memento.getProperty("PROFILEUSERFIELDVALUES.FIELDVALUE");
		return null;
	}

	/**
	 * @see com.syrorio.fw.usermgr.api.EbiUserExtInfo#setFieldValue(java.lang.String)
	 */
	public void setFieldValue(String value)
	{
		// The only check is read-only, so null or empty values are stored as given.
		if(!isReadOnly())
			m_memento.setProperty("PROFILEUSERFIELDVALUES.FIELDVALUE", value);
		else
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
	}
	
	///////////////////////////////////////////////////////////////////////////////
 	//Modification Tracking Methods
 	///////////////////////////////////////////////////////////////////////////////
	/**
	 * Gets the time of the last modification.
	 */
	public Timestamp getLastModified()
	{
		if(m_memento != null)
			return (Timestamp)m_memento.getProperty("PROFILEUSERFIELDVALUES.UPDATETIME");
		return null;
	}
	
	/**
	 * Sets the time of the last modification to the current time.
	 */
	public void setLastModified()
	{
		// When read-only this returns without any change or exception, unlike the id setters,
		// which throw.
		if(!isReadOnly())
		{
			long millis = (new Date()).getTime();
			// Stores the current wall-clock time in milliseconds, wrapped as a Timestamp.
			getMemento().setProperty("PROFILEUSERFIELDVALUES.UPDATETIME", new Timestamp(millis));
		}
	}
		
	/**
	 * Gets the user who made the last modification.
	 */
	public String getLastModifiedBy()
	{
		if(m_memento != null)
			return (String)m_memento.getProperty("PROFILEUSERFIELDVALUES.UPDATEUSER");
		return null;
	}
		
	/**
	 * Sets the user who made the last modification.
	 */
	public void setLastModifiedBy(String uuid)
	{
		if(!isReadOnly())
		{
			// Stores the given id as is; null is not rejected.
			getMemento().setProperty("PROFILEUSERFIELDVALUES.UPDATEUSER", uuid);
		}
	}

	///////////////////////////////////////////////////////////////////////////////
 	//Public Utility Methods
 	///////////////////////////////////////////////////////////////////////////////
 	/**
 	 * Marks the user extended field for removal
 	 */
	public void markRemoved()
	{
		// Only an element in ELEMENT_READ becomes ELEMENT_DELETE; an element in ELEMENT_CREATE or
		// ELEMENT_DELETE keeps its status.
		if(m_status == ELEMENT_READ)
			m_status = ELEMENT_DELETE;
	}
	
	public int getElementStatus()
	{
		return m_status;
	}
	
	public void setElementStatus(int status)
	{
		// No range check; any int is stored, including values outside the three status constants.
		m_status = status;
	}
	
	///////////////////////////////////////////////////////////////////////////////
 	//Overridden Methods From Object
 	///////////////////////////////////////////////////////////////////////////////
	/**
	 * Creates a deep copy of me.
	 */
	public Object clone()
	{
		EboUserExtInfo pfo = (EboUserExtInfo)super.clone();
		// Replaces the memento reference carried over by super.clone with a clone of this
		// element's memento, so the copy writes to its own memento; the cast requires the memento
		// to be an EboElementMemento.
		pfo.m_memento = (EbiElementMemento)((EboElementMemento)super.m_memento).clone();
		// The copy may start read-only because it comes from super.clone, so resetReadOnly is
		// called on it.
		pfo.resetReadOnly();
		return pfo;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Lists the user id, field id, value and read-only flag only; the update time, update user
		// and status are left out.
		StringBuffer sb = new StringBuffer();
		sb.append("FW USER FIELD VALUE { ");
		sb.append("USER UUID=").append(this.getUserUUID()).append(", ");
		sb.append("FIELD UUID=").append(this.getFieldUUID()).append(", ");
		sb.append("FIELD VALUE=").append(this.getFieldValue()).append(", ");
		sb.append("isReadOnly=").append(isReadOnly());
		sb.append(" }");
		
		return sb.toString();
	}
	
	///////////////////////////////////////////////////////////////////////////////
	//Private Methods
	///////////////////////////////////////////////////////////////////////////////
	private void dp(String s)
	{
		// Prints to standard output; the class never calls it, and DEBUG is always false.
		System.out.println(s);
	}
	
	protected EboRsrcBundleMgr getResourceManager()
	{
		// Covers the null that the transient field holds after deserialization.
		if(m_rsrcMgr == null)
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		return m_rsrcMgr;
	}
}
