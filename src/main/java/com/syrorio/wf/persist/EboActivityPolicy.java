package com.syrorio.wf.persist;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.wf.persist.resourceset.api.EbiActivityPolicyInfo;

import java.util.Collection;

import org.w3c.dom.Document;

/**
 * Retrieves an activity policy document from the persistence data store.
 * 
 */
public class EboActivityPolicy extends EboPersistenceProvider {

	/**
	 * Holds no state; each call looks up the element meta and the provider again.
	 */
	public EboActivityPolicy() {
	}

	/**
	 * Retrieves and returns an activity policy document.
	 * @return activity policy document
	 */
	public Document getActivityPolicy() {

		Document apdoc = null;
		EbiElementMeta metaElement = null;

		try {
			metaElement = getElementMeta("com.syrorio.wf.persist.resourceset.api.EbiActivityPolicyInfo");
			Collection col = getPersistenceProvider().loadAll("com.syrorio.wf.persist.resourceset.api.EbiActivityPolicyInfo", metaElement);
			// Only the first stored policy is used. With no stored policy, or on any exception,
			// null is returned.
			if (col.size() > 0) {
				// Returns the first activity policy found
				EbiActivityPolicyInfo activityPolicyInfo = (EbiActivityPolicyInfo) col.iterator().next();
				apdoc = activityPolicyInfo.getActivityPolicy();
			}
		}
		catch (Exception ex) {
		}

		return (apdoc);
	}

	/**
	 * Provides the default implementation class that implements the EbiElementMeta.
	 * @return Default implementation class name
	 */
	public String getDefElementMetaImplClass() {

		return ("com.syrorio.wf.persist.resourceset.api.EbiActivityPolicyInfoMeta");
	}

	/**
	 * Retrieves and returns the appropriated persistence provider.
	 * @return An EbiPersistence implementation
	 */
	private EbiPersistenceProvider getPersistenceProvider() {

		final String k_actPolicyInterfaceName = "com.syrorio.wf.persist.resourceset.api.EbiActivityPolicyInfo";
		return (getPersistenceProvider(k_actPolicyInterfaceName));
	}
}
