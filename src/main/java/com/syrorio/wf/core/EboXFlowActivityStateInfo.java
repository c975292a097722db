/*
 * Tracks one activity's state within a process run. The activity and run are write-once, required
 * strings, while the component may be replaced or cleared at any time. All three live in a memento
 * under WFXFLOWSTATE.* keys and read back as null until a memento is initialized. Each setter
 * checks read-only state before anything else. clone gives the copy its own memento object with
 * read-only state reset.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.wf.resources.EboResourceUtil;

import java.sql.Timestamp;

public class EboXFlowActivityStateInfo extends EboFrameworkElement implements EbiXFlowActivityStateInfo {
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
	public String getActivity() {
		return (String) ((m_memento != null) ? m_memento.getProperty("WFXFLOWSTATE.ACTIVITY") : null);
	}

	@Override
	public void setActivity(String activity) {
		if (!isReadOnly()) {
			// Write-once rule: any stored activity, even one equal to the new value, makes this
			// throw ERR_UUID_ALREADY_GENERATED. For example, setActivity("A") followed by
			// setActivity("A") fails on the second call.
			if (getActivity() == null) {
				// Only reached while no activity is stored. A null or empty value then throws
				// ERR_NULL_NOTALLOWED and leaves the property unset, so a later valid call can
				// still succeed.
				if (activity != null && activity.length() != 0)
					getMemento().setProperty("WFXFLOWSTATE.ACTIVITY", activity);
				else throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
			} else {
				throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED);
			}
		} else {
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	@Override
	public String getProcessRun() {
		return (String) ((m_memento != null) ? m_memento.getProperty("WFXFLOWSTATE.RUN") : null);
	}

	@Override
	public void setProcessRun(String processRun) {
		if (!isReadOnly()) {
			// Same order of checks as setActivity: read-only first, then already set, then null or
			// empty.
			if (getProcessRun() == null) {
				if (processRun != null && processRun.length() != 0)
					getMemento().setProperty("WFXFLOWSTATE.RUN", processRun);
				else throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
			} else {
				throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED);
			}
		} else {
			throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
		}
	}

	@Override
	public String getComponent() {
		return (String) ((m_memento != null) ? m_memento.getProperty("WFXFLOWSTATE.COMPONENT") : null);
	}

	@Override
	public void setComponent(String component) {
		if (!isReadOnly()) {
			// No null or write-once check here, so the component can be overwritten or set to
			// null.
			getMemento().setProperty("WFXFLOWSTATE.COMPONENT", component);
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

	@Override
	public String getElementUUID() { return null; }

	@Override
	public Object clone() {
		EboXFlowActivityStateInfo elem = (EboXFlowActivityStateInfo) super.clone();
		elem.m_memento = (EbiElementMemento) ((EboElementMemento) m_memento).clone();
		elem.resetReadOnly();
		return (Object) elem;
	}

	@Override
	public String toString() { return (EboResourceUtil.getString("XFI_001", getActivity(), getProcessRun(), getComponent())); }

	public EboXFlowActivityStateInfo() {
		super("com.syrorio.wf.core.EbiXFlowActivityStateInfo");
	}

} // End Of EboXFlowActivityStateInfo Class
