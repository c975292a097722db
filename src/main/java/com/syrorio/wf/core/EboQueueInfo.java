/*
 * Holds one queue entry (queue ID, process run, workitem, addressee and its type, queue time,
 * expiration time, trusted and claimed flags) as named properties in the memento inherited from
 * EboFrameworkElement. Getters read the memento field and fall back to null, or to false for the
 * claimed flag, when no memento is attached. Setters write through getMemento() and throw an
 * EboApplicationException when the element is read-only. The queue ID doubles as the element UUID
 * and the queue time doubles as the last-modified time, so setLastModified overwrites the queue
 * time. Trusted is stored as "T"/"F" and claimed as "true"/"false", and each getter parses only
 * its own encoding.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

import java.sql.Timestamp;
import java.util.Date;

/**
 * EboQueueInfo implementation
 * 
 * EboQueueInfo properties:
 *
 * <br>QueueID	(String): Queue ID
 * <br>ProcessRun	(String): Process Run ID
 * <br>Workitem	(String): Workitem ID
 * <br>Addressee	(String): Addressee
 * <br>AddresseeType	(String): Addressee type
 * <br>QueueTime	(java.sql.Timestamp): Queue time; also used as last modified time.
 * <br>ExpirationTime	(java.sql.Timestamp): Expiration time.
 * <br>Trusted	(Boolean): Flag to indicate whether the message is trusted.
 * <br>Claimed (boolean): Flag to indicate whether queue item has been claimed
 */
public class EboQueueInfo 
	extends EboFrameworkElement 
	implements EbiQueueInfo {
    /**
     * Bundle ID sent with every exception thrown here; its keys live in EboResourceBundle.
     */
    private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;
    /**
     * Only setClaimed writes these two strings, and they are the spellings isClaimed parses back.
     */
    private static final String _TRUE_STRING_ = "true";
    private static final String _FALSE_STRING_ = "false";
    
	public EboQueueInfo() {
		super("com.syrorio.wf.api.EbiQueueInfo");
	}

    /**
     * @see EbiQueueInfo#initialize(EbiElementMemento)
     */
    public void initialize(EbiElementMemento memento)
    {
       super.initialize(memento);
       return;
    }

	/**
	 * @see EbiQueueInfo#getLastModifiedBy()
	 */
	public String getLastModifiedBy() {
		return null;
	}
	
	/**
	 * @see EbiQueueInfo#setLastModifiedBy(String)
	 */
	public void setLastModifiedBy(String lastModifiedBy) {
	}

	/**
	 * Identity comes from the queue ID, so this is null until one of the setQueueID methods has
	 * run.
	 */
	public String getElementUUID() {
		return getQueueID();
	}

	/**
	 * @see EbiQueueInfo#getLastModified()
	 */
	public Timestamp getLastModified() {
		return getQueueTime();
	}
	
	/**
	 * @see EbiQueueInfo#setLastModified()
	 */
	public void setLastModified(){
		// Takes the current time in milliseconds; it goes through setQueueTime, so it still throws
		// on a read-only element.
		long time = new Date().getTime();
		setQueueTime(new Timestamp(time));
	}
	
	/**
	 * @see EbiQueueInfo#setLastModified(Timestamp)
	 */
	public void setLastModified(Timestamp value)
	{
		setQueueTime(value);
	}
	
	/**
	 * @see EbiQueueInfo#getMemento()
	 */
	public EbiElementMemento getMemento()
	{
		return super.getMemento();
	}

	/**
	 * @see EbiQueueInfo#getQueueID()
	 */
	public String getQueueID() {
		String retVal = null;
		if(super.m_memento != null)
		{
	        retVal = (String)super.m_memento.getProperty("WFQUEUE.ID");
		}
		return(retVal);
	}

	/**
	 * @see EbiQueueInfo#setQueueID()
	 */
	public void setQueueID() {
		// The existing-ID check comes before the read-only check, so a read-only element that
		// already has an ID returns quietly instead of throwing; without an ID, it stores a value
		// from generateUUID().
		if (getQueueID() != null)
			return;
		if (!isReadOnly()) {
			getMemento().setProperty("WFQUEUE.ID",generateUUID());
			return;
		}
		throw new EboApplicationException(
			null,
			getRsrcBundleMgr(),
			g_bdlid,
			EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	/**
	 * @see EbiQueueInfo#setQueueID(String)
	 */
	public void setQueueID(String queueID) {
		// Order of checks: read-only throws first, then an existing ID throws
		// ERR_UUID_ALREADY_GENERATED even if the same ID is passed, then null or empty input
		// throws ERR_NULL_NOTALLOWED.
		if (!isReadOnly()) {
			if (getQueueID() != null) {
				throw new EboApplicationException(
					null,
					getRsrcBundleMgr(),
					g_bdlid,
					EboResourceBundle.ERR_UUID_ALREADY_GENERATED);
			}
			if (queueID == null || queueID.length() == 0) {
				throw new EboApplicationException(
					null,
					getRsrcBundleMgr(),
					g_bdlid,
					EboResourceBundle.ERR_NULL_NOTALLOWED);
			}
			getMemento().setProperty("WFQUEUE.ID", queueID);
			return;
		}
		throw new EboApplicationException(
			null,
			getRsrcBundleMgr(),
			g_bdlid,
			EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}
	
	/**
	 * @see EbiQueueInfo#getQueueTime()
	 */
	public Timestamp getQueueTime() {
		Timestamp retVal = null;
		if(super.m_memento != null)
		{
	        retVal = (Timestamp)super.m_memento.getProperty("WFQUEUE.QUEUETIME");
		}
		return(retVal);
	}

	/**
	 * @see EbiQueueInfo#setQueueTime(Timestamp)
	 */
	public void setQueueTime(Timestamp time) {
		if(!isReadOnly())
		{
			// Because getLastModified returns this value, setting it also changes the
			// last-modified time.
			getMemento().setProperty("WFQUEUE.QUEUETIME",time);
			return;
		}
		throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
										EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	/**
	 * @see EbiQueueInfo#getExpirationTime()
	 */
	public Timestamp getExpirationTime() {
		Timestamp retVal = null;
		if(super.m_memento != null)
		{
	        retVal = (Timestamp)super.m_memento.getProperty("WFQUEUE.EXPIRATIONTIME");
		}
		return(retVal);
	}

	/**
	 * @see EbiQueueInfo#setExpirationTime(Timestamp)
	 */
	public void setExpirationTime(Timestamp time) {
		if(!isReadOnly())
		{
			getMemento().setProperty("WFQUEUE.EXPIRATIONTIME",time);
			return;
		}
		throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
										EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	/**
	 * @see EbiQueueInfo#getProcessRun()
	 */
	public String getProcessRun() {
		String retVal = null;
		if(super.m_memento != null)
		{
	        // The process run is kept under the key WFQUEUE.MESSAGEID, which getProcessRun and
	        // setProcessRun share; any code reading the memento directly must use that key.
	        retVal = (String)super.m_memento.getProperty("WFQUEUE.MESSAGEID");
		}
		return(retVal);
	}

	/**
	 * @see EbiQueueInfo#setProcessRun(String)
	 */
	public void setProcessRun(String id) {
		if(!isReadOnly())
		{
			getMemento().setProperty("WFQUEUE.MESSAGEID",id);
			return;
		}
		throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
										EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	/**
	 * @see EbiQueueInfo#getWorkitem()
	 */
	public String getWorkitem() {
		String retVal = null;
		if(super.m_memento != null)
		{
			retVal = (String)super.m_memento.getProperty("WFQUEUE.WORKITEMID");
		}
		return(retVal);
	}

	/**
	 * @see EbiQueueInfo#setWorkitem(String)
	 */
	public void setWorkitem(String workitemId) {
		if(!isReadOnly())
		{
			getMemento().setProperty("WFQUEUE.WORKITEMID",workitemId);
			return;
		}
		throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
										EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	/**
	 * @see EbiQueueInfo#getAddressee()
	 */
	public String getAddressee() {
		String retVal = null;
		if(super.m_memento != null)
		{
			retVal = (String)super.m_memento.getProperty("WFQUEUE.ADDRESSEE");
		}
		return(retVal);
	}

	/**
	 * @see EbiQueueInfo#setAddressee(String)
	 */
	public void setAddressee(String addresseeId) {
		if(!isReadOnly())
		{
			getMemento().setProperty("WFQUEUE.ADDRESSEE",addresseeId);
			return;
		}
		throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
										EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	/**
	 * @see EbiQueueInfo#getAddresseeType()
	 */
	public String getAddresseeType() {
		String retVal = null;
		if(super.m_memento != null)
		{
			retVal = (String)super.m_memento.getProperty("WFQUEUE.ADDRESSEETYPE");
		}
		return(retVal);
	}

	/**
	 * @see EbiQueueInfo#setAddresseeType(String)
	 */
	public void setAddresseeType(String addresseeType) {
		if(!isReadOnly())
		{
			getMemento().setProperty("WFQUEUE.ADDRESSEETYPE",addresseeType);
			return;
		}
		throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
										EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}

	/**
	 * @see EbiQueueInfo#getTrusted()
	 */
	public Boolean getTrusted() {
		
		if(super.m_memento != null)
		{
			boolean ret = false;
			String trusted = (String)super.m_memento.getProperty("WFQUEUE.TRUSTED");
			// Only the exact string "T" counts as trusted: "F", "t", "true" or a missing value all
			// give false; null comes back only when there is no memento.
			if ("T".equals(trusted))
				ret = true;
			return new Boolean(ret);
		}

		return null;

	}

	/**
	 * @see EbiQueueInfo#setTrusted(Boolean)
	 */
	public void setTrusted(Boolean trusted) {
		if(!isReadOnly())
		{
			// Calls booleanValue on the argument, so a null argument raises NullPointerException
			// instead of being stored.
			if(trusted.booleanValue())
				getMemento().setProperty("WFQUEUE.TRUSTED","T");
			else
				getMemento().setProperty("WFQUEUE.TRUSTED","F");
			return;
		}
		throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
										EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}
	
	/**
	 * @see EbiQueueInfo#isClaimed()
	 */
	public boolean isClaimed() 
	{
		String retVal ="false";
		if(super.m_memento != null)
		{
			retVal = (String)super.m_memento.getProperty("WFQUEUE.CLAIMED");
		}
		// Boolean(String) is true only for "true" in any letter case, and anything else, including
		// null, gives false; for example "TRUE" gives true and "T" gives false, unlike getTrusted.
		return(new Boolean(retVal)).booleanValue();
	}

	/**
	 * @see EbiQueueInfo#setClaimed(boolean)
	 */
	public void setClaimed(boolean bClaimed) 
	{
		if(!isReadOnly())
		{
			if (bClaimed)
            	getMemento().setProperty("WFQUEUE.CLAIMED",_TRUE_STRING_ );
			else
				getMemento().setProperty("WFQUEUE.CLAIMED",_FALSE_STRING_ );
				
			return;
		}
		throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
										EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}
	
	public Object clone()
	{
		EboQueueInfo newQEI = (EboQueueInfo)super.clone();
		// Gives the copy a cloned memento instead of the reference copied by super.clone(); this
		// requires a non-null EboElementMemento. resetReadOnly is then called on the copy only.
		newQEI.m_memento = (EbiElementMemento)((EboElementMemento)(super.m_memento)).clone();
		newQEI.resetReadOnly();
		return newQEI;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		// Missing values print as null, e.g. "Queue { ID= q1, queue time= null, process= r7,
		// workitem= null, trusted= false }".
		buf.append("Queue { ID= ");
		buf.append(getQueueID());
		buf.append(", queue time= ");
		buf.append(getQueueTime());
		buf.append(", process= ");
		buf.append(getProcessRun());
		buf.append(", workitem= ");
		buf.append(getWorkitem());
		buf.append(", trusted= ");
		buf.append(getTrusted());
		buf.append(" }");
		return buf.toString();
	}

}
