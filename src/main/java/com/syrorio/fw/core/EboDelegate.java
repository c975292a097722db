package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.log.EboLogFactory;

/**
 * Base for delegates; the locator is shared by all instances, while the log is resolved per
 * instance on first use. A remote delegate travels (a session bean hands out work item
 * delegates), with its location.
 */
public class EboDelegate implements java.io.Serializable {
	protected static EbiServiceLocator g_locator;
	protected transient EbiLog m_log = null;
	protected String m_location;
	protected boolean isLocal = true;

	protected EbiServiceLocator getServiceLocator() {
		// Lazy fill without synchronization, so concurrent first calls may each ask for the
		// singleton; the same instance is kept only if getSingleton always returns one.
		if (g_locator == null) {
			g_locator = EboServiceLocator.getSingleton();
		}
		return g_locator;
	}

	protected EbiLog getLog() {
		if (m_log == null) {
			m_log = EboLogFactory.getLog(EboLogFactory.FW);
		}
		return m_log;
	}

}
