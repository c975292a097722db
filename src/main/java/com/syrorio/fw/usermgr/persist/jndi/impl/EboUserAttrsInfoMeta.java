/*
 * Describes how user attribute elements map to the directory: their property table, base DN,
 * search scope, and loading and storing through the inherited element-meta routines.
 * getPropertyMeta joins three fixed properties with one String row per user attribute reported by
 * the user meta. Only load and store are supported; create, multi-load and remove always throw.
 * Load and store may borrow an admin LDAP connection. The borrowed connection is published in the
 * context under the connection class name for the inherited call, then idled and cleared.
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
import com.syrorio.fw.usermgr.persist.jndi.api.EbiUserAttrsInfoMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.ArrayList;

public class EboUserAttrsInfoMeta extends EboElementMeta implements EbiUserAttrsInfoMeta {
	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
	private transient EboRsrcBundleMgr m_rsrcMgr;
	/**
	 * Each row is property name, type name, and a "true"/"false" single-valued flag.
	 */
	private static final String[][] g_propertyMeta;

	/**
	 * Set only after the user meta has been merged into m_attributes.
	 */
	private boolean m_initProperties;
	private ArrayList m_attributes;

	static {
		g_propertyMeta = (new String[][] {
				{ "dn", "String", "true" },
				{ "uuid", "String", "true" },
				{ "modifytimestamp", "Timestamp", "true" } });
	}

	public EboUserAttrsInfoMeta() {
	}

	/**
	 * For example, a multi-valued "mail" attribute adds {"mail","String","false"} after the three
	 * fixed rows. While the user meta is null, the static table is returned and the flag stays
	 * unset, so the merge is retried on the next call. A new outer array is built on every call,
	 * but its rows are shared.
	 */
	public String[][] getPropertyMeta() {
		if (!m_initProperties) {
			m_attributes = new ArrayList();
			int count = g_propertyMeta.length;
			for (int i = 0; i < count; i++) {
				String[] meta = g_propertyMeta[i];
				m_attributes.add(meta);
			}

			EbiUserMeta meta = getUserMeta();
			if (meta != null) {
				String[] names = meta.getUserAttributes();
				for (int i = 0; i < names.length; i++) {
					String[] info = new String[3];
					info[0] = names[i];
					info[1] = "String";
					// Boolean's toString gives "true" or "false", matching the flag text of the
					// fixed rows.
					info[2] = (new Boolean(meta.isUserAttributeSingleValued(names[i]))).toString();
					m_attributes.add(info);
					count++;
				}
			} else {
				return g_propertyMeta;
			}

			m_initProperties = true;
		}
		

		String[][] meta = new String[m_attributes.size()][];
		m_attributes.toArray(meta);
		return meta;
	}

	public String getBaseDN() {
		return EboDirectoryHelper.getUserBaseDN();
	}

	public int getScope() {
		return EboDirectoryHelper.getUserSearchScope();
	}

	public void createElement(EbiContext context, EbiElementMemento memento) throws EboUnrecoverableSystemException,
			EboSecurityException {
		throw new EboUnrecoverableSystemException(null, getResourceManager(), g_bdlid, "8",
				"createElement(EbiContext, EbiElementMemento)", null);
	}

	public EbiElementMemento loadElement(EbiContext context, EbiKey key) throws EboUnrecoverableSystemException,
			EboSecurityException {

		// When this setting is absent it defaults to false, and then no admin connection is
		// borrowed.
		boolean adminExists = EboFactory.getConfig()
				.getBooleanProperty("com.syrorio.fw.directory.LOGIN_NEW_USERS_ENABLED", false);

		EbiDirectoryConnection adminConn = null;
		adminConn = getLdapConnection(context);
		boolean doIdle = false;
		String KEY = EbiDirectoryConnection.class.getName();

		try {
			// fall back to the admin connection when no user connection is available
			if (adminConn == null && adminExists) {
				adminConn = EboJndiUserAssistant.getAdminLdapConnection(context);
				// doIdle is set only for a borrowed admin connection, so the finally block never
				// idles a connection returned by getLdapConnection.
				if (adminConn != null) {
					doIdle = true;
					context.setTemporaryValue(KEY, adminConn);
				}
			}

			return loadElement(context, key, "com.syrorio.fw.api.EbiUserAttrsInfo");

		} finally {
			if (doIdle) {
				adminConn.idle();
				context.setTemporaryValue(KEY, null);
			}
		}
	}

	public EbiElementMemento[] loadMultipleElements(EbiContext context, EbiKey key)
			throws EboUnrecoverableSystemException, EboSecurityException {
		throw new EboUnrecoverableSystemException(null, getResourceManager(), g_bdlid, "8",
				"loadMultipleElements(EbiContext, EbiKey)", null);
	}

	public void storeElement(EbiContext context, EbiElementMemento memento) throws EboUnrecoverableSystemException,
			EboSecurityException {

		boolean adminExists = EboFactory.getConfig()
				.getBooleanProperty("com.syrorio.fw.directory.LOGIN_NEW_USERS_ENABLED", false);

		EbiDirectoryConnection userConnection = null;
		userConnection = getLdapConnection(context);

		boolean doIdle = false;
		String KEY = EbiDirectoryConnection.class.getName();

		try {
			// Same admin fallback as in loadElement, with the same context key.
			if (userConnection == null && adminExists) {
				userConnection = EboJndiUserAssistant.getAdminLdapConnection(context);
				if (userConnection != null) {
					doIdle = true;
					context.setTemporaryValue(KEY, userConnection);
				}
			}

			// The inherited store receives the three fixed property names from g_propertyMeta.
			storeElement(context, memento, new String[] { "dn", "uuid", "modifytimestamp" });
		} finally {
			// Cleanup runs even when the store throws.
			if (doIdle) {
				userConnection.idle();
				context.setTemporaryValue(KEY, null);
			}
		}
	}

	public void removeElement(EbiContext context, EbiKey key) throws EboUnrecoverableSystemException,
			EboSecurityException {
		throw new EboUnrecoverableSystemException(null, getResourceManager(), g_bdlid, "8",
				"removeElement(EbiContext, EbiElementMemento)", null);
	}

	/**
	 * A factory failure and any EboException from the delegate are both rethrown unchecked with an
	 * empty message.
	 */
	private EbiUserMeta getUserMeta() {
		EbiUserMetaDelegate delegate = null;
		try {
			delegate = com.syrorio.fw.usermgr.client.EboFactory.getUserMetaDelegate();
		} catch (EboFactoryException ex) {
			throw new EboRuntimeException(ex, "");
		}

		try {
			return delegate.getUserMeta();
		} catch (EboException ex) {
			throw new EboRuntimeException(ex, "");
		}
	}

	/**
	 * Lazily restores the transient resource manager after deserialization.
	 */
	protected EboRsrcBundleMgr getResourceManager() {
		if (m_rsrcMgr == null) {
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		return m_rsrcMgr;
	}
}
