package com.syrorio.re;

import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceMeta;

/**
 * Boots the framework factory in client mode (the licence check stays in force for server mode)
 * and loads the shipped "RuleService" resource set the way the resource servlet loads it.
 */
public class RuleServiceFixture {

	public static final String WEBAPP = "src/main/webapp";

	private static EboResource rset;

	public static synchronized EboResource boot() throws Exception {
		if (rset == null) {
			EboBaseFactory.setClientMode(true);
			rset = new EboResource(new EboResourceMeta(WEBAPP, WEBAPP + "/WEB-INF/resourcesets/RuleService/resourceset.xml", null), true);
			// the name keys are built by the resource set's own background thread after boot
			for (int i = 0; i < 100 && rset.getDelayedSecondaries().size() > 0; i++)
				Thread.sleep(50);
		}
		return rset;
	}
}
