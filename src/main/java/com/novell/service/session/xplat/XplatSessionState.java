/*
 * An abstract session state for xplat sessions, built on SessionState. It upper-cases server names
 * before lookup. It answers the DOMAIN_NAME, PREFERRED_TREE_NAME and PREFERRED_SERVER_NAME
 * attributes itself, and the preferred ones come from Natives. For one fixed service name it
 * returns a DeviceAccessServiceImpl. An NSIException from the native layer during an attribute
 * read turns the attached session into an invalid state, which is then thrown.
 */
package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttr;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.spi.SessionState;

import java.rmi.RemoteException;

public abstract class XplatSessionState extends SessionState {

	private static final boolean DEBUG = false;
	private static final boolean S_DEBUG = DEBUG;
	private static final boolean I_DEBUG = DEBUG;

	/**
	 * sessionManager is set by the superclass constructor, so this can only be looked up after
	 * super has run.
	 */
	protected XplatUtil xplatUtil;

	public XplatSessionState(SessionImpl sessionImpl) throws SessionException,
			RemoteException {
		super(sessionImpl);
		xplatUtil = XplatUtil.getInstance(sessionManager);
	}

	@Override
	public Session findSession(String serverName) throws SessionException,
			RemoteException {
		// Names are upper-cased before lookup, so "fs1" and "FS1" find the same session.
		return super.findSession(serverName.toUpperCase());
	}

	/**
	 * Figures out if operational attributes were requested.
	 * 
	 * @param env
	 *            the SessionEnv
	 * @return true if operational attributes were requested, false otherwise
	 */
	protected boolean forceOperationalAttributes(SessionEnv env) {
		// A Boolean value is used as is and a String is parsed with Boolean's case-insensitive
		// "true" check. A missing key or any other type gives false.
		boolean result = false;
		Object obj = env
				.get("com.novell.service.session.xplat.OperationalAttributes");

		if (obj != null) {
			if (obj instanceof Boolean)
				result = ((Boolean) obj).booleanValue();
			if (obj instanceof String)
				result = (new Boolean((String) obj)).booleanValue();
		}
		return result;
	}

	@Override
	public SessionAttrs getAttributes() throws SessionException,
			RemoteException {
		try {
			SessionAttrs attrs = super.getAttributes();
			attrs.modify(getStateAttrs(new String[] { "DOMAIN_NAME" }));
			return attrs;
		} catch (NSIException nsie) {
			// makeInvalid swaps the attached session to an invalid state, and the result is thrown
			// to the caller.
			throw InvalidSessionState.makeInvalid(attachedSession, nsie);
		}
	}

	@Override
	public SessionAttrs getAttributes(String[] names) throws SessionException,
			RemoteException {
		try {
			SessionAttrs allAttrs = new SessionAttrs();
			// allAttrs starts empty, so this check only skips the lookups when names is empty. If
			// the state attributes don't cover every name, the superclass is also asked for the
			// full names array; for example {DOMAIN_NAME, X} gives 1 of 2, so the superclass is
			// asked for both.
			if (allAttrs.count() != names.length) {
				allAttrs.merge(getStateAttrs(names));
				if (allAttrs.count() != names.length) {
					allAttrs.merge(super.getAttributes(names));
				}
			}
			return allAttrs;
		} catch (NSIException nsie) {
			throw InvalidSessionState.makeInvalid(attachedSession, nsie);
		}
	}

	@Override
	public SessionService getService(String name) throws SessionException,
			RemoteException {
		// This one name gets a new DeviceAccessServiceImpl on every call, using custom socket
		// factories when the manager has them. Every other name goes to the superclass.
		if (name.equals("com.novell.service.session.xplat.DeviceAccessService.4461766964")) {
			if (sessionManager.useCustomSockets()) {
				return new DeviceAccessServiceImpl(sessionManager
						.getCustomSocketFactories());
			} else {
				return new DeviceAccessServiceImpl();
			}
		}
		return super.getService(name);
	}

	private SessionAttrs getStateAttrs(String[] names) throws SessionException,
			RemoteException {
		SessionAttrs sAttrs = new SessionAttrs();
		// Names that are not recognized are skipped, and each matching entry, including a repeated
		// one, does its own lookup.
		for (int i = 0; i < names.length; i++) {
			if ("DOMAIN_NAME".equals(names[i])) {
				sAttrs.add(new SessionAttr("DOMAIN_NAME",
						getDomainName(), true));
			}

			if ("PREFERRED_TREE_NAME".equals(names[i])) {
				sAttrs.add("PREFERRED_TREE_NAME",
						Natives.getPreferredTree());
			}

			if ("PREFERRED_SERVER_NAME".equals(names[i])) {
				sAttrs.add("PREFERRED_SERVER_NAME",
						Natives.getPreferredServer());
			}
		}

		return sAttrs;
	}

}
