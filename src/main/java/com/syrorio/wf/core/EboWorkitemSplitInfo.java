/*
 * Records a workitem split as two required string properties, the workitem and the original, kept
 * in a memento under WFWORKITEMSPLIT.* keys. Setters refuse to write on a read-only element and
 * reject null or empty values. Getters return null while no memento is set. The modification and
 * UUID accessors hold no data, and toString formats both values through a resource-bundle message.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.wf.resources.EboResourceUtil;

import java.sql.Timestamp;

public class EboWorkitemSplitInfo extends EboFrameworkElement implements EbiWorkitemSplitInfo {
	private static final String	g_bdlid			= EboResourceBundle.BUNDLE_ID;

	@Override
	public void initialize(EbiElementMemento memento) {
		super.initialize(memento);
	}

	@Override
	public EbiElementMemento getMemento() {
		return super.getMemento();
	}

	@Override
	public String getWorkitem() {
		return (String) ((m_memento != null) ? m_memento.getProperty("WFWORKITEMSPLIT.WORKITEM") : null);
	}

	@Override
	public void setWorkitem(String workitem) {
		// The read-only check runs before the value check. On a read-only element, setWorkitem("")
		// reports the read-only error; on a writable one it reports ERR_NULL_NOTALLOWED.
		// setOriginal follows the same order.
		if (!isReadOnly()) {
			if (workitem != null && workitem.length() != 0)
				getMemento().setProperty("WFWORKITEMSPLIT.WORKITEM", workitem);
			else throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
		} else {
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	@Override
	public String getOriginal() {
		return (String) ((m_memento != null) ? m_memento.getProperty("WFWORKITEMSPLIT.ORIGINAL") : null);
	}

	@Override
	public void setOriginal(String original) {
		if (!isReadOnly()) {
			if (original != null && original.length() != 0)
				getMemento().setProperty("WFWORKITEMSPLIT.ORIGINAL", original);
			else throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
		} else {
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	@Override
	public void setLastModifiedBy(String lastModifiedBy) { /*** No Impl. ***/
	}

	@Override
	public void setLastModified() { /*** No Impl. ***/ }

	@Override
	public String getLastModifiedBy() { return null; }

	@Override
	public Timestamp getLastModified() { return null; }

	/**
	 * Returns null, unlike the workitem element, whose UUID is its id.
	 */
	@Override
	public String getElementUUID() { return null; }

	@Override
	public Object clone() {
		EboWorkitemSplitInfo elem = (EboWorkitemSplitInfo) super.clone();
		// Gives the copy its own memento object instead of the original's reference, then resets
		// the copy's read-only state so it can be edited.
		elem.m_memento = (EbiElementMemento) ((EboElementMemento) m_memento).clone();
		elem.resetReadOnly();
		return (Object) elem;
	}

	@Override
	public String toString() { return (EboResourceUtil.getString("WPI_001", getWorkitem(), getOriginal())); }

	public EboWorkitemSplitInfo() {
		super("com.syrorio.wf.core.EbiWorkitemSplitInfo");
	}

} // End Of EboWorkitemSplitInfo Class
