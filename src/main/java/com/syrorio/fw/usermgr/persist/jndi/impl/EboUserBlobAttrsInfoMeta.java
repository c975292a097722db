/*
 * Describes the persistence layout of the user blob-attributes element and loads and stores it
 * through the directory base class. getPropertyMeta merges the fixed dn, uuid and modifytimestamp
 * properties with one "ByteArray" row per blob attribute from the user metadata, and caches the
 * result once it is built in full. Only loadElement and storeElement do any work; create,
 * multi-load and remove always throw. When new-user login is enabled and the context carries no
 * connection, load and store borrow an admin directory connection, put it into the context, and
 * afterwards idle it and clear it again.
 */
package com.syrorio.fw.usermgr.persist.jndi.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.jndi.impl.EboElementMeta;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.usermgr.api.EbiUserMetaDelegate;
import com.syrorio.fw.usermgr.persist.jndi.api.EbiUserBlobAttrsInfoMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.ArrayList;

public class EboUserBlobAttrsInfoMeta extends EboElementMeta implements EbiUserBlobAttrsInfoMeta
{
	private transient EboRsrcBundleMgr m_rsrcMgr;

	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
	private ArrayList m_attributes;
	private boolean m_initProperties;
	/**
	 * Each row is name, type and a single-valued flag written as text.
	 */
	private final static String g_propertyMeta[][] = {
		{"dn", "String", "true"},
		{"uuid", "String", "true"},
		{"modifytimestamp", "Timestamp", "true"},
	};

	/**
	 * m_initProperties is set only after the blob rows are added. If the metadata or its blob list
	 * is null, the three static rows are returned and the build runs again on the next call.
	 * Example: a multi-valued blob attribute "photo" gives four rows, the last being {"photo",
	 * "ByteArray", "false"}.
	 */
	public String[][] getPropertyMeta()
	{
		if (m_initProperties == false)
		{
			m_attributes = new ArrayList();
			
			int len = g_propertyMeta.length;
			for (int i = 0; i < len; i++)
			{
				String[] obj = g_propertyMeta[i];
				m_attributes.add(obj);
			}

			EbiUserMeta userMeta = getUserMeta();
			if (userMeta == null)
				return g_propertyMeta;			
			
			String[] blobAttrs = userMeta.getUserBlobAttributes();
			if (blobAttrs == null)
				return g_propertyMeta;
			
			int counter = len;				
			for (int i = 0; i < blobAttrs.length; i++)
			{
				String[] prop = new String[3];
				prop[0] = blobAttrs[i];
				prop[1] = "ByteArray";
				boolean avail = userMeta.isUserAttributeSingleValued(blobAttrs[i]);
				Boolean isVal = new Boolean(avail);
				prop[2] = isVal.toString();
				
				m_attributes.add(prop);
				
				counter++;
			}
			m_initProperties = true;
		}
		
		// The outer array is new on each call, but the row arrays inside it are the cached ones.
		String[][] meta = new String[m_attributes.size()][];
		m_attributes.toArray(meta);
		return meta;
	}

	public String getBaseDN()
	{
		return EboDirectoryHelper.getUserBaseDN();
	}

	public int getScope()
	{
		return EboDirectoryHelper.getUserSearchScope();
	}

	/**
	 * Not supported here; it always throws error "8", naming the method.
	 */
	public void createElement(EbiContext ctx, EbiElementMemento memento) throws EboUnrecoverableSystemException, EboSecurityException
	{
		throw new EboUnrecoverableSystemException(null, getResourceManager(), g_bdlid, "8",
				"createElement(EbiContext, EbiElementMemento)", null);
	}

	public EbiElementMemento loadElement(EbiContext ctx, EbiKey key) throws EboUnrecoverableSystemException, EboSecurityException
	{
		// With new-user login enabled and no connection in the context, an admin
		// connection is placed in the context for the duration of the call.
		boolean activateUserOnLogin = EboFactory.getConfig().getBooleanProperty("com.syrorio.fw.directory.LOGIN_NEW_USERS_ENABLED",
			false);

		String connClassNameStg = EbiDirectoryConnection.class.getName();

		// deleteElement records that this call borrowed the connection, so a connection supplied
		// by the caller is never idled or removed here.
		EbiDirectoryConnection rtnCtx = getLdapConnection(ctx);
		boolean deleteElement = false;
		try
		{
			if(rtnCtx == null && activateUserOnLogin == true)
			{
				rtnCtx = EboJndiUserAssistant.getAdminLdapConnection(ctx);
				if(rtnCtx != null)
				{
					deleteElement = true;
					ctx.setTemporaryValue(connClassNameStg, rtnCtx);
				}
			}

			return super.loadElement(ctx,key, "com.syrorio.fw.api.EbiUserBlobAttrsInfo");
		}
		finally
		{
			// Runs even when the load throws, so the borrowed admin connection never stays in the
			// context.
			if(deleteElement == true)
			{
				rtnCtx.idle();
				ctx.setTemporaryValue(connClassNameStg, null);
			}
		}
	}

	public EbiElementMemento[] loadMultipleElements(EbiContext ctx, EbiKey key) throws EboUnrecoverableSystemException, EboSecurityException
	{
		throw new EboUnrecoverableSystemException(null, getResourceManager(), g_bdlid, "8",
				"loadMultipleElements(EbiContext, EbiKey)", null);
	}

	public void storeElement(EbiContext ctx, EbiElementMemento memento) throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Same connection handling as in loadElement.
		boolean activateUserOnLogin = EboFactory.getConfig().getBooleanProperty("com.syrorio.fw.directory.LOGIN_NEW_USERS_ENABLED",
			false);

		String connClassNameStg = EbiDirectoryConnection.class.getName();
		EbiDirectoryConnection rtnCtx = getLdapConnection(ctx);
		boolean deleteElement = false;
		try
		{
			if(rtnCtx == null && activateUserOnLogin == true)
			{
				rtnCtx = EboJndiUserAssistant.getAdminLdapConnection(ctx);
				if(rtnCtx != null)
				{
					deleteElement = true;
					ctx.setTemporaryValue(connClassNameStg, rtnCtx);
				}
			}

			// The key properties are the same three names as the fixed rows of g_propertyMeta.
			String[] keyProps = new String[3];
			keyProps[0] = "dn";
			keyProps[1] = "uuid";
			keyProps[2] = "modifytimestamp";
			super.storeElement(ctx, memento,keyProps);
		}
		finally
		{
			// Same cleanup as in loadElement; it runs whether or not the store succeeds.
			if(deleteElement == true)
			{
				rtnCtx.idle();
				ctx.setTemporaryValue(connClassNameStg, null);
			}
		}
	}

	public void removeElement(EbiContext ctx, EbiKey key) throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Not supported here; it always throws error "8".
		throw new EboUnrecoverableSystemException(null, getResourceManager(), g_bdlid, "8",
				"removeElement(EbiContext, EbiElementMemento)", null);
	}

	/**
	 * Factory errors and other framework exceptions are rethrown as runtime exceptions.
	 */
	private EbiUserMeta getUserMeta()
	{
		EbiUserMeta userMeta = null;
		try
		{
			EbiUserMetaDelegate userMetaDelegate = com.syrorio.fw.usermgr.client.EboFactory.getUserMetaDelegate();
			userMeta = userMetaDelegate.getUserMeta();
		}
		catch (EboFactoryException efe)
		{
			throw new EboRuntimeException(efe, "");
		}
		catch (EboException euse)
		{
			throw new EboRuntimeException(euse, "");
		}
		return userMeta;
	}

	/**
	 * Lazily recreates the transient resource manager.
	 */
	protected EboRsrcBundleMgr getResourceManager()
	{
		if (m_rsrcMgr == null)
		{
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		return m_rsrcMgr;
	}
}
