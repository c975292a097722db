/*
 * Stores a dispatch in persistable form, keeping each field as a property of the framework
 * element's memento under WFDISPATCH column names. Getters return null until a memento exists.
 * Each field setter refuses to write to a read-only element by throwing EboApplicationException.
 * The last-modified contract is mapped onto the creation timestamp, and the modified-by user is
 * not kept.
 */
package com.syrorio.wf.message;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.wf.core.EboResourceBundle;

import java.sql.Timestamp;
import java.util.Date;

public class EboDispatchInfo extends EboFrameworkElement 
	implements EbiDispatchInfo {
	private final static String g_bdlid = EboResourceBundle.BUNDLE_ID;

	public void initialize(EbiElementMemento memento) {
		super.initialize(memento);
	}

	public EbiElementMemento getMemento() {
		return (super.getMemento());
	}

	public String getElementUUID() {
		return (getDispatchID());
	}
	
	/**
	 * setDispatchID() relies on this returning null to decide whether to generate an id.
	 */
	public String getDispatchID() {
		if (super.m_memento != null) {
			return ((String) super.m_memento.getProperty("WFDISPATCH.ID"));
		}
		return null;
	}

	/**
	 * It returns early when an id exists, so repeated calls keep the first id. Because the
	 * read-only check comes after, a read-only element that already has an id does not throw.
	 */
	public void setDispatchID() {
		if (getDispatchID() != null)
			return;

		if (!this.isReadOnly()) {
			getMemento().setProperty("WFDISPATCH.ID", 
					generateUUID());
		} else {
			throw new EboApplicationException(null, super.getRsrcBundleMgr(),
					g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}
	
	/**
	 * Checks run read-only, then already set, then null or empty. For example, a second call with
	 * a valid id fails with ERR_UUID_ALREADY_GENERATED rather than overwriting.
	 */
	public void setDispatchID(String uuid) {
		if (this.isReadOnly()) {
			throw new EboApplicationException(null, super.getRsrcBundleMgr(),
					g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}

		if (getDispatchID() != null) {
			throw new EboApplicationException(null, super.getRsrcBundleMgr(),
					g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED);
		}
		
		if (uuid == null || uuid.length() == 0) {
			throw new EboApplicationException(null, super.getRsrcBundleMgr(),
					g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
		}		

		getMemento().setProperty("WFDISPATCH.ID", uuid);
	}

	public byte[] getMessage() {
		if (super.m_memento != null) {
			return ((byte[]) super.m_memento.getProperty("WFDISPATCH.MESSAGEOBJ"));
		}
		return null;
	}

	public void setMessage(byte[] message) {
		if (!this.isReadOnly()) {
			getMemento().setProperty("WFDISPATCH.MESSAGEOBJ", message);
		} else {
			throw new EboApplicationException(null, super.getRsrcBundleMgr(),
					g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	public Timestamp getExpiration() {
		if (super.m_memento != null) {
			return ((Timestamp) super.m_memento.getProperty("WFDISPATCH.EXPIRATION"));
		}
		return null;
	}

	public void setExpiration(Timestamp timestamp) {
		if (!this.isReadOnly()) {
			getMemento().setProperty("WFDISPATCH.EXPIRATION", timestamp);
		} else {
			throw new EboApplicationException(null, super.getRsrcBundleMgr(),
					g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}
	public Timestamp getCreation() {
		if (super.m_memento != null) {
			return ((Timestamp) super.m_memento.getProperty("WFDISPATCH.CREATION"));
		}
		return null;
	}

	public void setCreation(Timestamp timestamp) {
		if (!this.isReadOnly()) {
			getMemento().setProperty("WFDISPATCH.CREATION", timestamp);
		} else {
			throw new EboApplicationException(null, super.getRsrcBundleMgr(),
					g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}
	
	public String getQueue() {
		if (super.m_memento != null) {
			return ((String) super.m_memento.getProperty("WFDISPATCH.QUEUE"));
		}
		return null;
	}

	public void setQueue(String queue) {
		if (!this.isReadOnly()) {
			getMemento().setProperty("WFDISPATCH.QUEUE", queue);
		} else {
			throw new EboApplicationException(null, super.getRsrcBundleMgr(),
					g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}
	
	public Object clone() {
		EboDispatchInfo p =
			(EboDispatchInfo)super.clone();
		// Swaps in a cloned memento for the reference super.clone() left on the copy, which needs
		// m_memento to be a non-null EboElementMemento.
		p.m_memento = (EbiElementMemento) ((EboElementMemento) super.m_memento).clone();
		p.resetReadOnly();
		return p;
	}

	/**
	 * getMessage returns a byte array, so the concatenation prints the array's type and identity
	 * hash, not its contents.
	 */
	public String toString() {
		return 
			"Dispatch { ID= " + getDispatchID() + 
			", message= " + getMessage() +
			", expiration= " + getExpiration() +
			", creation= " + getCreation() +
			", queue= " + getQueue() +
			" }";
	}
	
	/**
	 * Modified-by is not stored: the setter discards its argument and the getter always returns
	 * null.
	 */
	public void setLastModifiedBy(String user) {
	}
	
	public String getLastModifiedBy() {
		return null;
	}

	/**
	 * Last-modified shares the creation slot, so setLastModified overwrites the creation time and
	 * goes through setCreation's read-only check.
	 */
	public Timestamp getLastModified() {
		return getCreation();
	}
	
	public void setLastModified() {
       long t = (new java.util.Date()).getTime();
       setCreation(new Timestamp(t));
	}
	
	public void setLastModified(Timestamp ts) {
		setCreation(ts);
	}

	public EboDispatchInfo() {
		super(EL_TYPE);
	}
}
