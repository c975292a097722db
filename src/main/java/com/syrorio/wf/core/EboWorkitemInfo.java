/*
 * Keeps a workflow workitem's id, name and work reference as properties of a memento supplied
 * through initialize. The getters read these under WFWORKITEM.* keys and the setters write them
 * there. Every setter checks isReadOnly first and throws an EboApplicationException with the
 * bundle's read-only error instead of writing. The last-modified getters return null, and
 * setLastModified only hands the current time to setCreation, whose sole effect is that read-only
 * check. clone gives the copy its own memento object and resets the copy's read-only state.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

import java.sql.Timestamp;
import java.util.Date;

public class EboWorkitemInfo extends EboFrameworkElement implements EbiWorkitemInfo {
	/**
	 * Bundle id passed with each error key so exception messages are looked up in the workflow
	 * resource bundle.
	 */
	private static final String	g_bdlid			= EboResourceBundle.BUNDLE_ID;

	@Override
	public void initialize(EbiElementMemento memento) {
		super.initialize(memento);
	}

	@Override
	public void setId(String id) {
		if (!isReadOnly()) {
			getMemento().setProperty("WFWORKITEM.ID", id);
		} else {
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	@Override
	public String getId() {
		// Returns null rather than failing when no memento has been initialized; the cast throws
		// ClassCastException if a non-String value was stored under the key.
		return (String) ((m_memento != null) ? m_memento.getProperty("WFWORKITEM.ID") : null);
	}

	@Override
	public void setName(String name) {
		if (!isReadOnly()) {
			getMemento().setProperty("WFWORKITEM.NAME", name);
		} else {
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	@Override
	public String getName() {
		return (String) ((m_memento != null) ? m_memento.getProperty("WFWORKITEM.NAME") : null);
	}

	@Override
	public void setWork(String work) {
		if (!isReadOnly()) {
			getMemento().setProperty("WFWORKITEM.WORKID", work);
		} else {
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	@Override
	public String getWork() {
		return (String) ((m_memento != null) ? m_memento.getProperty("WFWORKITEM.WORKID") : null);
	}

	@Override
	public void setLastModifiedBy(String lastModifiedBy) { /*** No Impl. ***/
	}

	/**
	 * The element UUID is the workitem id, so it stays null until setId stores one.
	 */
	@Override
	public String getElementUUID() { return getId(); }

	@Override
	public String getLastModifiedBy() { return null; }

	@Override
	public Timestamp getLastModified() { return null; }

	@Override
	public void setLastModified() { long currentMillis = new Date().getTime();
		            setCreation(new Timestamp(currentMillis)); }

	@Override
	public EbiElementMemento getMemento() { return (super.getMemento()); }

	public void setCreation(Timestamp timestamp) { if (!isReadOnly()) {/*** No Impl. ***/
		} else { throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY); } }

	/**
	 * super.clone copies fields only, so the memento is cloned separately to keep the copy and the
	 * original from sharing one memento object.
	 */
	@Override
	public Object clone() { EboWorkitemInfo elem = (EboWorkitemInfo) super.clone(); elem.m_memento = (EbiElementMemento) ((EboElementMemento) m_memento).clone();
		                    elem.resetReadOnly(); 					  return (Object) elem; }

	public EboWorkitemInfo() { super("com.syrorio.wf.core.EbiWorkitemInfo"); }

} // End Of EboWorkitemInfo Class
