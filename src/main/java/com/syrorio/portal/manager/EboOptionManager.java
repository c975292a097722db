/*
 * Looks up portal option records through the persistence provider registered for EbiOptionInfo.
 * Each call fetches the provider and the element meta from the factory and scopes the meta to the
 * caller's context name. It then loads one option by its OPTIONID key, or all options with a
 * wildcard key. Factory failures become EboUnrecoverableSystemException with code 9 and a missing
 * option ID fails with code 1, both texts coming from the EboExceptionRsrc bundle.
 */
package com.syrorio.portal.manager;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiOptionManager;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Reads the portal options (portal-option in the context's resource set) through the
 * persistence provider bound for EbiOptionInfo, as the layout manager reads layouts.
 */
public class EboOptionManager implements EbiOptionManager
{
	protected static final String m_bdlid = EboExceptionRsrc.BUNDLE_ID;
	protected EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
	protected EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();

	/**
	 * The context is not kept; each method takes the context it works on.
	 */
	public EboOptionManager(EbiPortalContext p_context)
	{
	}

	public String getManagerName()
	{
		return EbiOptionManager.class.getName();
	}

	public EbiOptionInfo getOptionInfo(EbiPortalContext p_context, String p_optionID, boolean p_returnImageData)
		throws EboUnrecoverableSystemException
	{
		// A null or empty ID is rejected before the provider or meta is fetched.
		if ((p_optionID == null) || (p_optionID.length() == 0))
		{
			throw new EboApplicationException(null, m_rsrcMgr, m_bdlid, "1");
		}
		EbiKey key = new EboKey();
		key.setKeyValue("OPTIONID", p_optionID);
		return (EbiOptionInfo) getProvider().load(EbiOptionInfo.class.getName(), getMeta(p_context), key);
	}

	public EbiOptionInfo getOptionInfo(EbiPortalContext p_context, String p_optionID)
		throws EboUnrecoverableSystemException
	{
		// Defaults p_returnImageData to true.
		return getOptionInfo(p_context, p_optionID, true);
	}

	/**
	 * @return the options sorted by their order; an empty array when there are none.
	 */
	public EbiOptionInfo[] getOptionInfoList(EbiPortalContext p_context)
		throws EboUnrecoverableSystemException
	{
		EbiKey key = new EboKey();
		// The "*" key value asks the provider for every element in portal-option.
		key.setKeyValue("portal-option", "*");
		Collection col = getProvider().loadMultiple(EbiOptionInfo.class.getName(), getMeta(p_context), key);
		// A null collection from the provider is treated as no options, giving an empty array.
		ArrayList list = (col == null) ? new ArrayList() : new ArrayList(col);
		// Natural-order sort: each loaded element must implement Comparable, or the sort throws
		// ClassCastException.
		Collections.sort(list);
		if (m_log.isInfo())
		{
			m_log.info(list.size() + " portal options found.");
		}
		return (EbiOptionInfo[]) list.toArray(new EbiOptionInfo[list.size()]);
	}

	private EbiPersistenceProvider getProvider() throws EboUnrecoverableSystemException
	{
		try
		{
			return com.syrorio.fw.factory.EboFactory.getPersistenceProvider(EbiOptionInfo.class.getName());
		} catch (EboFactoryException ex)
		{
			// Code 9 covers a provider that cannot be obtained; getMeta uses the same code.
			throw new EboUnrecoverableSystemException(ex, m_rsrcMgr, m_bdlid, "9");
		}
	}

	private EbiRsElementMeta getMeta(EbiPortalContext p_context) throws EboUnrecoverableSystemException
	{
		try
		{
			EbiRsElementMeta meta = (EbiRsElementMeta) com.syrorio.fw.factory.EboFactory.getElementMeta(EbiOptionInfo.class.getName());
			// The service name is set to the context name on every call, before the meta is handed
			// to the provider.
			meta.setServiceName(p_context.getContextName());
			return meta;
		} catch (EboFactoryException ex)
		{
			throw new EboUnrecoverableSystemException(ex, m_rsrcMgr, m_bdlid, "9");
		}
	}
}
