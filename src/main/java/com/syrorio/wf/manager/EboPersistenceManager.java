package com.syrorio.wf.manager;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.factory.EboFactory;

/**
 * Base Class
 */
public abstract class EboPersistenceManager implements EbiManager {

	/**
	 * g_bldid bundle id
	 */
	protected static final String g_bldid = EboWorkflowManagerRsrc.BUNDLE_ID;

	/** created on first use by getPersistenceProvider() */
	protected EbiPersistenceProvider pp = null;

	/**
	 * 
	 * @param className
	 * @return EbiPersistenceProvider
	 */
	protected EbiPersistenceProvider getPersistenceProvider(String className) {
		// The provider is cached per instance after the first call, so later class names passed
		// here are ignored.
		try {
			if (pp == null)
				pp = EboFactory.getPersistenceProvider(className);
		} catch (EboFactoryException ex) {
			// Factory failures become unchecked exceptions; callers in the subclasses catch them
			// and log.
			throw new EboRuntimeException(ex, "");
		}
		return pp;
	}

	/**
	 * @param className
	 * @return the element EbiElementMeta for registerd provider
	 */
	protected EbiElementMeta getElementMeta(String className) throws EboRuntimeException {
		EbiElementMeta elementmeta = null;
		try {
			elementmeta = EboFactory.getElementMeta(className);
		} catch (EboFactoryException ex) {
			throw new EboRuntimeException(ex, "");
		}
		return elementmeta;
	}

	/**
	 * @return EbiLog
	 */
	protected EbiLog getLog() {
		return EboFactory.getWorkflowLog();
	}

	/**
	 * @return EboRsrcBundleMgr
	 */
	protected EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

	/**
	 * @return the manager name
	 */
	public abstract String getManagerName();

}
