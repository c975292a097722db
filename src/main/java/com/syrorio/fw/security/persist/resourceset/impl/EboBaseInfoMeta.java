/*
 * Supplies the settings shared by security resource metadata: the security log, fetched once and
 * then reused, a fixed data accessor type and the "SecurityService" service name, and resource
 * parsing switched on.
 */
package com.syrorio.fw.security.persist.resourceset.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;
import com.syrorio.fw.persist.resourceset.impl.EboElementMeta;

public abstract class EboBaseInfoMeta extends EboElementMeta implements
		EbiRsElementMeta {

	private EbiLog log = null;

	protected EbiLog getLog(){
		// The log is looked up only on the first call, and later calls reuse it.
		if (log == null) {
			log = EboLogFactory.getLog(EboLogFactory.SECURITY);
		}
		return log;
	}

	protected String getDataAccessType() {
		return "com.syrorio.fw.persist.resourceset.api.EbiRsDataAccessor";
	}

    @Override
	public String getServiceName() {
		return "SecurityService";
	}

	@Override
	public boolean parseResource() {
		return true;
	}
}
