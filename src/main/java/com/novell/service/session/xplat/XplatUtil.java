package com.novell.service.session.xplat;

import com.novell.service.jncp.ClientException;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.ServerRequesterException;
import com.novell.service.security.NdsIdentity;
import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.InvalidStateException;
import com.novell.service.session.InvalidUserNameException;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionRuntimeException;
import com.novell.service.session.spi.SessionManagerImpl;
import com.novell.service.session.util.Debug;
import com.novell.service.session.util.TwoWayHashtable;
import com.novell.service.toolkit.jcl.NWLong;
import com.novell.service.toolkit.jcl.NWVersion;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

public class XplatUtil
{

	private static final boolean DEBUG = false;

	private static final boolean FINALIZER_DEBUG = false;

	private static final boolean ENTRY_DEBUG = false;

	private static final boolean EXIT_DEBUG = false;

	private static final boolean OPEN_CLOSE_CONN_DEBUG = false;

	private static final boolean I_DEBUG = false;

	private static final boolean S_DEBUG = false;

	private static final boolean CACHE_DEBUG = false;

	private static final boolean JVMUID_DEBUG = false;

	private static final boolean OTHER_DEBUG = false;

	private static final boolean ERROR_ON_DEPRECATED = false;

	private static final String INVALID_CONNECTION = "Connection no longer valid";

	private static final String INVALID_CONTEXT = "Context no longer valid";

	private static boolean NLM_KLUDGE_NO_TREE_FROM_REF = true;

	private static boolean NLM_KLUDGE_NO_USER_FROM_REF = true;

	private static boolean NT_KLUDGE = true;

	private static boolean NLM_KLUDGE_BADTREE = true;

	private static boolean NLM_KLUDGE_BADSERVER = true;

	private static boolean C32_KLUDGE_FORCE_CLOSED = true;

	static boolean CREATE_CONTEXT_CHECK_TREE = true;

	static boolean CREATE_CONTEXT_GIVE_CONN = true;

	static boolean CREATE_CONTEXT_PUT_CACHE = false;

	private static XplatUtil singletonInstance = null;

	private static Hashtable privateInstances = new Hashtable();

	private static TwoWayHashtable connInfo = null;

	private static TwoWayHashtable contextInfo = null;

	private Connections connectionCache = new Connections();

	public NativeContexts nativeContexts = null;

	public int scope;

	static
	{
		// System.runFinalizersOnExit is gone from the JDK, so finalize() (and shutDown()) no
		// longer runs at VM exit.
		if (Boolean.getBoolean("com.novell.service.session.util.Debug"))
		{
			Debug.getDebug();
		}
	}

	public class RequesterConnectionSearchEnumerator implements Enumeration
	{

		private int scanType;

		private String scanString;

		private int scanMode;

		private int lookAhead = -1;

		private boolean firstScan = true;

		private int scanValue;

		private NWVersion scanVersion;

		private int scanLevel;

		private NWLong scanIterator = null;

		protected RequesterConnectionSearchEnumerator(int level, String str) throws SessionException
		{
			scanString = str;
			scanType = 0; // string scan
			scanLevel = level;
			scanMode = 1;
			scanIterator = new NWLong(0);
			// Primes lookAhead with the first match so hasMoreElements is correct before any
			// next() call.
			nextElement(); // Initialize link
			// From here on, an exhausted scan (lookAhead == -1) makes doScanWork throw.
			firstScan = false;
		}

		protected RequesterConnectionSearchEnumerator(int level, int val) throws SessionException
		{
			scanValue = val;
			scanType = 1; // long scan
			scanLevel = level;
			scanMode = 1;
			scanIterator = new NWLong(0);
			nextElement(); // Initialize link
			firstScan = false;
		}

		protected RequesterConnectionSearchEnumerator(int level, Version version) throws SessionException
		{
			scanVersion = new NWVersion(version.majorVersion, version.minorVersion, version.revision);
			scanType = 2; // version scan
			scanLevel = level;
			scanMode = 1;
			scanIterator = new NWLong(0);
			nextElement(); // Initialize link
			firstScan = false;
		}

		private int doScanWork() throws SessionException
		{
			// Lookahead protocol: -1 means the scan is exhausted. The constructors call this once
			// with firstScan still true to prime lookAhead, so the guard fires only after that
			// priming call.
			if (lookAhead == -1 && !firstScan) throw new NoSuchElementException();
			// Each call returns the value fetched by the previous call and then fetches the next
			// one. The -1 returned by the priming call is discarded by the constructor.
			int retval = lookAhead;
			lookAhead = -1;
			int val = -1;
			switch (scanType)
			{
			case 1:
				val = Natives.scanConnInfoLong(scanIterator, scanLevel, scanValue, scanMode);
				break;
			case 0:
				val = Natives.scanConnInfoString(scanIterator, scanLevel, scanString, scanMode);
				break;
			case 2:
				val = Natives.scanConnInfoVersion(scanIterator, scanLevel, scanVersion, scanMode);
				break;
			default:
				throw new SessionException("Invalid scan type: " + scanType);
			}
			lookAhead = val;
			return retval;
		}

		public boolean hasMoreElements()
		{
			// Only the lookahead matters here, so this never calls into native code.
			return (lookAhead != -1);
		}

		public Integer next() throws NoSuchElementException
		{
			return (Integer) nextElement();
		}

		public Integer[] next(int theCount)
		{
			// If fewer than theCount elements remain, next() throws part way through and the
			// partly filled array is not returned.
			Integer[] result = new Integer[theCount];
			for (int i = 0; i < theCount; i++)
			{
				result[i] = next();
			}
			return (result);
		}

		public Object nextElement() throws NoSuchElementException
		{
			Object ret = null;
			try
			{
				ret = new Integer(doScanWork());
			}
			catch (SessionException e)
			{
				// Enumeration methods cannot throw checked exceptions, so a native scan failure
				// surfaces as NoSuchElementException and its original type is lost.
				throw new NoSuchElementException(e.toString());
			}
			return ret;
		}
	}

	/**
	 * Does nothing; cleanup is done by shutDown().
	 */
	protected void classFinalize() throws Throwable
	{
	}

	private XplatUtil(int scope) throws SessionException
	{
		this.scope = scope;
		nativeContexts = new NativeContexts();
		connectionCache = new Connections();
	}

	private Connection addConnection(int reference, int handle, int owner) throws SessionException
	{
		// Allocate the Connection
		Connection conn = new Connection(reference, handle, owner, this);

		connectionCache.put(conn);

		return (conn);
	}

	public void authenticateConn(NDSContext ctx, Connection conn) throws SessionException
	{
		try
		{
			Natives.authenticateConn(ctx.nativeContext, conn.handle);
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the connection
			throw generateConnectionFailure(conn, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// The connection is bad
			case 34850:
			{
				// Invalidate the connection before rethrowing the exception
				throw generateConnectionFailure(conn, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public boolean canDSAuthenticate(NDSContext ctx) throws SessionException
	{
		try
		{
			return (Natives.canDSAuthenticate(ctx.nativeContext));
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned an error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public void changePassword(Connection conn, String objName, String oldPwd, String newPwd) throws SessionException
	{
		try
		{
			Natives.changePasswordConnection(conn.handle, objName, oldPwd, newPwd);
		}
		catch (SessionException e2)
		{
			throw invalidate(conn, e2);
		}
	}

	public void changePasswordContext(NDSContext ctx, String objName, String oldPwd, String newPwd, boolean extRefs) throws SessionException
	{
		try
		{
			Natives.changePasswordContext(ctx.nativeContext, objName, oldPwd, newPwd, extRefs);
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned a connection
			// failure error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	/**
	 * The native state at level 1 overrides any owner: 2 and 1 force that owner. Otherwise only an
	 * unowned connection (owner 0) may be claimed, and an NDS claim (2) needs level 8 to read 1.
	 */
	public void checkOwner(Connection conn, int owner) throws SessionException
	{
		try
		{
			int state = Natives.getConnInfoLong(conn.handle, conn.reference, 1);
			if (state == 2)
			{
				setOwner(conn, 2);
			}
			else if (state == 1)
			{
				setOwner(conn, 1);
			}
			else
			// Only an unowned connection may be claimed
			if (conn.owner == 0)
			{
				if (owner == 2)
				{
					if (Natives.getConnInfoLong(conn.handle, conn.reference, 8) == 1)
					{
						setOwner(conn, owner);
					}
				}
				else
				{
					setOwner(conn, owner);
				}
			}
		}
		catch (SessionException e)
		{
			// Any native failure while checking ownership invalidates the connection.
			throw invalidate(conn, e);
		}
	}

	public void close(Connection conn) throws SessionException
	{
		// Both the session and the connection session may try to close the
		// connection
		synchronized (conn)
		{
			try
			{
				// Makes close idempotent: a second caller finds isValid false and does nothing.
				if (conn.isValid)
				{

					// Set before removal so a later getHandle or getReference on this connection
					// reports why it is invalid.
					conn.reason = new SessionException("Connection closed");
					removeConnection(conn);
					Natives.closeConnection(conn.handle);
				}
			}
			finally
			{
				// The connection is marked invalid even when the native close throws, so a failed
				// close is never retried.
				conn.isValid = false;
			}
		}
	}

	public void closeRef(Connection conn) throws SessionException
	{
		try
		{
			// No lock here, unlike close(); the isValid check and the native closeRef are not
			// atomic.
			if (conn.isValid)
			{
				conn.reason = new SessionException("Connection reference closed");
				removeConnection(conn);
				Natives.closeRef(conn.reference);
			}
		}
		finally
		{
			conn.isValid = false;
		}
	}

	public void contextPing(NDSContext ctx) throws SessionException
	{
		try
		{
			Natives.contextPing(ctx.nativeContext);
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned an error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public NDSContext createContext(SessionEnv env, String treeName) throws SessionException
	{
		NativeContextMaster nc = null;
		Connection conn = null;
		// -1 means no handle has been obtained yet; the release code on failure relies on it.
		int connhandle = -1;
		// True while the handle came from reopening a cached reference; cleared when the
		// connection is opened by tree name instead.
		boolean connFromCache = true;
		String t = DomainName.strip(treeName);

		// Synch up the cache so it has the most current info
		if (CREATE_CONTEXT_CHECK_TREE)
		{
			updateConnectionCache();
		}

		try
		{
			if (CREATE_CONTEXT_CHECK_TREE)
			{
				conn = findConnectionByTreeName(env, t, 2);

				if (conn != null)
				{
					try
					{
						connhandle = Natives.openConnection(getReference(conn));
					}
					catch (Exception e)
					{
					}
				}

				// If we can't reference the connection using the handle,
				// we need to open it by tree
				if (connhandle == -1)
				{
					connhandle = Natives.openConnection(((Address) env.get("com.novell.service.session.xplat.DomainAddress")), getLookupHandle(env), t, 8, 1);

					connFromCache = false;
				}
			} // end tree check

			// Allocate a new native context
			nc = Natives.createNativeContext(t);

			// Write down that this nativeContext was created
			nativeContexts.put(nc);

			// Adjust the connection options of the new context
			int option = ((Integer) Natives.getContextInfo(nc, 1)).intValue() & ~2;
			option = option | 4;
			option = option & ~0x10;
			Natives.setContextInfo(nc, 1, new Integer(option));

			// Level 15 is forced to 0 only when the native layer's flag asks for it.
			if (Natives.NLM_KLUDGE_INVALID_CACHE)
			{
				Natives.setContextInfo(nc, 15, new Integer(0));
			}

			// set tree name and context
			Natives.setContextInfo(nc, 11, t);
			Natives.setContextInfo(nc, 3, "[Root]");

			try
			{
				// Either the context is handed the connection opened above, or, without one, a
				// ping checks that its authentication works.
				if (CREATE_CONTEXT_GIVE_CONN)
				{
					Natives.setContextInfo(nc, 8, new Integer(connhandle));

					if (CREATE_CONTEXT_PUT_CACHE)
					{
						// Give the connection to xplat and keep it valid
						int reference = Natives.getConnectionReference(connhandle);
						addConnection(reference, Natives.openConnection(reference), 2);
					}
				}
				else
				{
					// This will tell if the context authentication is valid
					Natives.contextPing(nc);
				}
			}

			// We cannot leave a bad native context floating around.
			catch (NSIException ne)
			{
				// Free the native context
				nc.close();

				// Release the connection that was opened for it
				if (CREATE_CONTEXT_CHECK_TREE && connhandle != -1)
				{
					// A handle reopened from a cached reference is closed by handle; a connection
					// opened fresh by tree is released through its reference.
					if (connFromCache)
					{
						Natives.closeConnection(connhandle);
					}
					else
					{
						Natives.closeRef(Natives.getConnectionReference(connhandle));
					}
				}

				// Pass the exception on up
				throw ne;
			}
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (SessionException e)
		{
			throw e;
		}

		// Context created successfully - return it
		NDSContext c = new NDSContext(nc, env, t, this);

		return (c);
	}

	public NDSContext duplicateContext(NDSContext context) throws SessionException
	{
		// No retry here; a failed native duplicate propagates to the caller.
		NativeContextDuplicate dc = Natives.duplicateNativeContext(context.getNativeHandle());
		NDSContext s = new NDSContext(dc, context.getEnvironment(), this);
		return (s);
	}

	public synchronized NDSContext duplicateContext(NDSContext context, SessionEnv env, Connection conn) throws SessionException
	{
		NativeContextDuplicate dc = null;
		try
		{
			dc = Natives.duplicateNativeContext(context.getNativeHandle());
		}
		catch (NSIException ntx)
		{
			int errnum = ntx.getCCode();
			// Handle Invalid Connect Range
			if ((errnum > 0x8900) && (errnum < 0x8918) || (errnum >= 0x8800 && errnum <= 0x88FF))
			{
				// Give the context a fresh connection and try again
				int connhandle = Natives.openConnection(getReference(conn));
				Natives.setContextInfo(context.getNativeHandle(), 8, new Integer(connhandle));
				dc = Natives.duplicateNativeContext(context.getNativeHandle());
			}
			else
			{
				throw ntx;
			}
		}

		// Adjust the connection options of the duplicate
		int option = ((Integer) Natives.getContextInfo(dc, 1)).intValue();

		// Sets bit 0x80 and keeps the duplicate's other option bits.
		option = option | 0x80;

		Natives.setContextInfo(dc, 1, new Integer(option));

		// Set Connection to the duplicated context
		int connhandle = Natives.openConnection(getReference(conn));
		Natives.setContextInfo(dc, 8, new Integer(connhandle));

		NDSContext ret = new NDSContext(dc, env, null, this);

		return (ret);
	}

	public ConnectionEnumerator enumerateBinderyConnections() throws SessionException
	{
		return (getBinderyConnections().elements());
	}

	private ConnectionEnumerator enumerateCachedConnectionsWithLock() throws SessionException
	{
		return (new ConnectionEnumerator(getCachedConnectionsWithLock()));
	}

	public RequesterConnectionSearchEnumerator enumerateRequesterInfo(int level, int val) throws SessionException
	{
		return new RequesterConnectionSearchEnumerator(level, val);
	}

	public RequesterConnectionSearchEnumerator enumerateRequesterInfo(int level, Version verObj) throws SessionException
	{
		// ver is not passed on; the enumerator builds its own NWVersion from verObj.
		NWVersion ver = new NWVersion(verObj.majorVersion, verObj.minorVersion, verObj.revision);
		return new RequesterConnectionSearchEnumerator(level, verObj);
	}

	public RequesterConnectionSearchEnumerator enumerateRequesterInfo(int level, String str) throws SessionException
	{
		return new RequesterConnectionSearchEnumerator(level, str);
	}

	public ConnectionEnumerator enumerateTreeConnections(String treeName) throws SessionException
	{
		return (getTreeConnections(treeName).elements());
	}

	public Enumeration enumerateTrees() throws SessionException
	{
		return (getTrees().elements());
	}

	public boolean equals(Connection a, Connection b)
	{
		// Two connections are equal when their references match, whatever their handles, owners or
		// validity.
		return ((a.reference == b.reference));
	}

	protected void finalize() throws Throwable
	{
		shutDown();
		super.finalize();
	}

	/**
	 * The findConnectionByName method does not specify a tree, this should only
	 * be called when "re-establishing" a connection.
	 */
	private Connection findConnectionByName(SessionEnv env, String objectName, int owner) throws SessionException
	{
		int connectBy = 2;
		int openMode = 1;
		Connection conn = null;
		try
		{
			// Lets get the handle for the connection if we have one
			SessionAttrs attrs = new SessionAttrs();
			attrs.add("CONN_SERVER_NAME", objectName);

			// Do the search now that we have the find parameters
			ConnectionSearchEnumerator search = new ConnectionSearchEnumerator(attrs, connectionCache);
			// Only the first cached match is considered. An empty search returns null so the
			// caller can open a new connection.
			if (search.hasMoreElements())
			{
				conn = search.next();

				// Claim an unowned connection
				if (getOwner(conn) == 0)
				{
					setOwner(conn, owner);
				}

				if (getOwner(conn) != owner)
				{
					throw new NotConnectionOwnerException(toString(conn), conn.ownerTrace);
				}
			} // end search
		}
		catch (Exception e)
		{
			throw new InvalidDomainNameException(objectName, e);
		}

		return (conn);
	}

	/**
	 * Finds a cached connection to the named server and checks that it
	 * belongs to the given tree.
	 */
	public Connection findConnectionByName(SessionEnv env, String treeName, String objectName, int owner) throws SessionException
	{
		int connectBy = 2;
		int openMode = 1;
		Connection conn = null;
		String t = DomainName.strip(treeName);
		try
		{
			// Lets get the handle for the connection if we have one
			SessionAttrs attrs = new SessionAttrs();
			attrs.add("CONN_SERVER_NAME", objectName);

			// Do the search now that we have the find parameters
			ConnectionSearchEnumerator search = new ConnectionSearchEnumerator(attrs, connectionCache);
			if (search.hasMoreElements())
			{
				conn = search.next();

				// Claim an unowned connection
				if (getOwner(conn) == 0)
				{
					setOwner(conn, owner);
				}

				if (getOwner(conn) != owner)
				{
					throw new NotConnectionOwnerException(toString(conn), conn.ownerTrace);
				}

				// the server name we found came from another tree !
				String tree = getTree(conn);
				// getTree returns "" for a connection without a tree, so such a connection never
				// matches a non-empty tree name.
				if (!tree.equals(t))
				{
					throw new ServerTreeMismatchException(objectName, t, tree);
				}

			} // end search
		}
		catch (NoSuchElementException e)
		{
			throw new InvalidDomainNameException(objectName, e);
		}

		return (conn);
	}

	public Connection findConnectionByName(String treeName, NDSContext ctx, String objectName, int owner) throws SessionException
	{
		int connectBy = 2;
		int openMode = 1;
		Connection conn = null;
		// The cache is searched by the bare server name, and the full name is checked against the
		// server's DN below.
		String serverName = DomainName.stripQualifiers(objectName);

		try
		{
			// Lets get the handle for the connection if we have one
			SessionAttrs attrs = new SessionAttrs();
			attrs.add("CONN_SERVER_NAME", serverName);

			// Do the search now that we have the find parameters
			ConnectionSearchEnumerator search = new ConnectionSearchEnumerator(attrs, connectionCache);
			if (search.hasMoreElements())
			{
				conn = search.next();

				// Claim an unowned connection
				if (getOwner(conn) == 0)
				{
					setOwner(conn, owner);
				}

				if (getOwner(conn) != owner)
				{
					throw new NotConnectionOwnerException(toString(conn), conn.ownerTrace);
				}
			} // end search
		}
		catch (NoSuchElementException e)
		{
			throw new InvalidDomainNameException(objectName, e);
		}

		if (conn != null)
		{
			String dn = Natives.getServerDN(ctx.nativeContext, conn.handle);
			// now see if the dn's match
			String _objectName = DomainName.stripTypes(objectName);
			String _dn = DomainName.stripTypes(dn);
			// The names are compared case-insensitively after stripping types on both sides.
			if (!_objectName.equalsIgnoreCase(_dn))
			{
				throw new InvalidDomainNameException(objectName + " (" + _objectName + " != " + _dn + ")");
			}
		}
		return (conn);
	}

	/**
	 * Finds a cached connection to the given tree that belongs to the owner.
	 */
	public Connection findConnectionByTreeName(SessionEnv env, String treeName, int owner) throws SessionException
	{
		int connectBy = 8;
		int openMode = 1;
		Connection conn = null;
		String t = DomainName.strip(treeName);
		try
		{
			// Lets get the handle for the connection if we have one
			SessionAttrs attrs = new SessionAttrs();
			attrs.add("CONN_TREE_NAME", t);

			// Fast find the right one - by tree
			ConnectionSearchEnumerator search = new ConnectionSearchEnumerator(attrs, connectionCache);
			// Unowned connections are claimed along the way, even ones before the first match for
			// this owner.
			while (search.hasMoreElements())
			{

				conn = search.next();
				// Claim an unowned connection
				if (getOwner(conn) == 0)
				{
					setOwner(conn, owner);
				}
				if (getOwner(conn) == owner)
				{
					break;
				}
			} // end search

			// The owner of the last connection found must match
			if (conn != null && getOwner(conn) != owner)
			{
				throw new NotConnectionOwnerException(toString(conn), conn.ownerTrace);
			}
		}
		catch (Exception e)
		{
			throw new InvalidDomainNameException(t, e);
		}
		return (conn);
	}

	/**
	 * Returns null when the cache is empty; any failure becomes an unchecked
	 * SessionRuntimeException.
	 */
	private Connection findConnectionDefault() throws SessionException
	{
		Connection conn = null;
		try
		{
			ConnectionEnumerator connections = enumerateCachedConnectionsWithLock();

			// The first cached connection is used as the default
			if (connections.hasMoreElements())
			{
				conn = connections.next();
			}
		}
		catch (Exception e)
		{
			throw new SessionRuntimeException("Unable to obtain default connection", e);
		}
		return (conn);
	}

	public void freeContext(NDSContext ctx) throws SessionException
	{
		try
		{
			Natives.freeNativeContext(ctx.nativeContext);
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned a connection
			// failure error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				generateContextFailure(ctx, e2);
				break;
			}
			}
			throw e2;
		}
	}

	private InvalidStateException generateConnectionFailure(Connection conn, Exception e1)
	{
		// The server says we can no longer talk to the object.
		try
		{
			// close() records "Connection closed" as the reason, so the server's exception is set
			// afterwards to replace it.
			close(conn);
		}
		catch (SessionException ne)
		{
		}
		setReason(conn, e1);
		InvalidStateException se = new InvalidStateException("Connection no longer valid- (" + e1 + ")", e1);
		return se;
	}

	protected InvalidStateException generateContextFailure(NDSContext ctx, Exception e1)
	{
		// The server says we can no longer talk to the object.
		try
		{
			// Close failures are ignored; the server error is the one reported.
			ctx.close();
		}
		catch (SessionException ne)
		{
		}
		// Set after close() so this reason is the one left on the context.
		ctx.setReason(e1);
		InvalidStateException se = new InvalidStateException("Context no longer valid(Tree:" + ctx.getTreeNameIfSet() + ")" + " - (" + e1 + ")", e1);
		return se;
	}

	public SessionAttrs getAttributes(Connection conn) throws SessionException
	{
		// The full attribute set used when the caller names none.
		String[] names =
		{
			"CONN_AUTHENT_STATE", "CONN_BROADCAST_STATE", "CONN_REFERENCE", "CONN_TREE_NAME", "CONN_NUMBER", "CONN_USER_ID", "CONN_SERVER_NAME", "CONN_NDS_STATE", "CONN_MAX_PACKET_SIZE", "CONN_LICENSE_STATE", "CONN_DISTANCE", "CONN_SERVER_VERSION", "CONN_SERVER_ADDRESS"
		};
		return getAttributes(conn, names);
	}

	public SessionAttrs getAttributes(Connection conn, String[] names) throws SessionException
	{
		try
		{
			SessionAttrs attrs = new SessionAttrs();

			for (int i = 0; i < names.length; i++)
			{
				int attrInt = Natives.connIntForAttr(names[i]);
				Object val = null;
				try
				{
					// Levels are grouped as in getInfo. An unknown level is skipped here instead
					// of throwing.
					switch (attrInt)
					{
					case 1:
					case 2:
					case 3:
					case 5:
					case 6:
					case 8:
					case 9:
					case 10:
					case 11:
						val = new Integer(getInfoValue(conn, attrInt));
						break;
					case 4:
					case 7:
						val = getInfoString(conn, attrInt);
						break;
					case 12:
						val = getInfoVersion(conn, attrInt);
						break;
					case 65281:
						val = getInfoAddress(conn);
						break;
					default:
						break;
					}
					if (val != null)
					{
						attrs.add(names[i], val);
					}
				}
				catch (NSIException ncpe)
				{
					// Attributes that cannot be read are left out
				}
			}
			return (attrs);

		} // end try
		catch (SessionException e)
		{
			throw invalidate(conn, e);
		}
	}

	public Connections getBinderyConnections() throws SessionException
	{
		Connection conn = null;
		Connections binderyConn = new Connections();

		// Synch up the cache so it has the most current info
		updateConnectionCache();

		// Only return the bindery connections from the cache
		ConnectionEnumerator connections = enumerateCachedConnectionsWithLock();
		while (connections.hasMoreElements())
		{
			conn = connections.next();

			// The check checks whether we are NDS or bindery
			try
			{
				this.checkOwner(conn, 1);
				if (getOwner(conn) == 1)
				{
					binderyConn.put(conn);
				}
			}
			catch (Exception e)
			{
			}
		}

		return (binderyConn);
	}

	/**
	 * Returns the live cache, not a copy, despite the name.
	 */
	private Connections getCachedConnectionsWithLock() throws SessionException
	{
		return (connectionCache);
	}

	public Connection getConnectionByName(SessionEnv env, String objectName, int owner) throws SessionException
	{
		Connection conn = null;

		updateConnectionCache();
		conn = findConnectionByName(env, objectName, owner);
		if (conn == null)
		{
			conn = openConnectionByName(env, objectName, owner);
		}
		return (conn);
	}

	public Connection getConnectionByName(SessionEnv env, String treeName, String objectName, int owner) throws SessionException
	{
		Connection conn = null;

		updateConnectionCache();
		conn = findConnectionByName(env, treeName, objectName, owner);
		if (conn == null)
		{
			conn = openConnectionByName(env, treeName, objectName, owner);
		}
		return (conn);
	}

	public Connection getConnectionByName(String treeName, NDSContext ctx, String objectName, int owner) throws SessionException
	{
		Connection conn = null;

		updateConnectionCache();
		conn = findConnectionByName(treeName, ctx, objectName, owner);
		if (conn == null)
		{
			conn = openConnectionByName(treeName, ctx, objectName, owner);
		}
		return (conn);
	}

	public Connection getConnectionByTreeName(SessionEnv env, String treeName, int owner) throws SessionException
	{
		Connection conn = null;

		updateConnectionCache();
		conn = findConnectionByTreeName(env, treeName, owner);
		if (conn == null)
		{
			conn = openConnectionByTreeName(env, treeName, owner);
		}
		return (conn);
	}

	public Connection getConnectionDefault() throws SessionException
	{
		Connection conn = null;

		// Synch up the cache so it has the most current info
		updateConnectionCache();

		conn = findConnectionDefault();
		if (conn == null)
		{
			conn = openConnectionDefault();
		}
		return (conn);
	}

	public Connection getConnectionFromHandle(int handle, int owner) throws SessionException
	{
		// The reference is read from the handle, and the cache is keyed by reference.
		int reference = Natives.getConnInfoLong(handle, 0, 3);

		Connection conn = connectionCache.get(reference);
		if (conn == null)
		{
			// A new handle is opened for the cached Connection; the handle passed in is not kept.
			conn = addConnection(reference, Natives.openConnection(reference), owner);
		}
		return conn;
	}

	public Connection getConnectionIfAvail(NDSContext ctx) throws SessionException
	{
		Integer val = (Integer) getContextInfo(ctx, 8);

		Connection conn = null;
		try
		{
			// Returns null when the context fails with an error outside the connection ranges. In
			// that case the context has already been invalidated.
			conn = getConnectionFromHandle(val, 2);
		}
		catch (NSIException nsiException)
		{
			int errCode = nsiException.getCCode();
			// Errors in the connection ranges go to the caller; any other
			// error invalidates the context
			if ((errCode > 0x8900) && (errCode < 0x8918) || (errCode >= 0x8800 && errCode <= 0x88FF))
			{
				throw nsiException;
			}
			generateContextFailure(ctx, nsiException);
		}

		return (conn);
	}

	public Object getContextInfo(NDSContext ctx, int level) throws SessionException
	{
		try
		{
			return (Natives.getContextInfo(ctx.nativeContext, level));
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned an error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public String getContextName(NDSContext ctx) throws SessionException
	{
		try
		{
			return (Natives.getContextName(ctx.nativeContext));
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned an error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public Integer getDSNLMBuild(NDSContext ctx) throws SessionException
	{
		try
		{
			return (Natives.getDSNLMBuild(ctx.getConnection().handle));
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned an error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public Integer getDSServerRootDepth(NDSContext ctx) throws SessionException
	{
		try
		{
			return (Natives.getDSServerRootDepth(ctx.getConnection().handle));
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned an error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public int getHandle(Connection conn) throws SessionException
	{
		// Check connection handle is valid first
		if (!conn.isValid)
		{
			throw new InvalidStateException(INVALID_CONNECTION, getReason(conn));
		}

		// Connection handle was valid
		return (conn.handle);
	}

	/**
	 * Returns -1 when serverName is null or no cached connection has that name; only the first
	 * match is used.
	 */
	private int getHandleFromName(String serverName) throws SessionException
	{
		int handle = -1;
		Connection conn = null;
		int reference = -1;

		if (serverName != null)
		{

			updateConnectionCache();

			SessionAttrs attrs = new SessionAttrs();
			attrs.add("CONN_SERVER_NAME", serverName);

			// Do the search now that we have the find parameters
			ConnectionSearchEnumerator search = new ConnectionSearchEnumerator(attrs, connectionCache);
			if (search.hasMoreElements())
			{
				try
				{
					conn = search.next();
					reference = getReference(conn);

					// Get A Handle
					handle = Natives.getConnInfoLong(0, reference, 7);
				}
				catch (SessionException e)
				{
					throw invalidate(conn, e);
				}
			}
		}
		return (handle);
	}

	public Object getInfo(Connection conn, int level) throws SessionException
	{
		Object result = null;

		switch (level)
		{
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 8:
		case 9:
		case 10:
		case 11:
			result = new Integer(getInfoValue(conn, level));
			break;
		case 4:
		case 7:
			result = getInfoString(conn, level);
			break;
		case 12:
			result = getInfoVersion(conn, level);
			break;
		case 65281:
			result = getInfoAddress(conn, level);
			break;
		default:
			throw new SessionException("infoLevel invalid: 0x" + Integer.toHexString(level));
		}
		return (result);
	}

	public Address getInfoAddress(Connection conn) throws SessionException
	{
		return getInfoAddress(conn, 0);
	}

	public Address getInfoAddress(Connection conn, int level) throws SessionException
	{
		Address address = null;
		try
		{
			address = Natives.getConnInfoAddress(conn.handle, conn.reference, level);
		}
		catch (SessionException e)
		{
			// Invalidate the connection before rethrowing the exception
			throw invalidate(conn, e);
		}
		return(address);
	}

	public String getInfoString(Connection conn, int level) throws SessionException
	{
		String value = "";
		switch (level)
		{
		case 7:
			value = getServer(conn);
			break;
		case 4:
			value = getTree(conn);
			break;
		default:
			try
			{
				value = Natives.getConnInfoString(conn.handle, conn.reference, level);
			}
			catch (SessionException e)
			{
				throw invalidate(conn, e);
			}
		}
		return (value);
	}

	public int getInfoValue(Connection conn, int level) throws SessionException
	{
		int value = 0;
		try
		{
			value = Natives.getConnInfoLong(conn.handle, conn.reference, level);
		}
		catch (Exception e)
		{
			throw invalidate(conn, e);
		}
		return (value);
	}

	public Version getInfoVersion(Connection conn, int level) throws SessionException
	{
		Version version = null;
		try
		{
			version = Natives.getConnInfoVersion(conn.handle, conn.reference, level);
		}
		catch (SessionException e)
		{
			// Invalidate the connection before rethrowing the exception
			throw invalidate(conn, e);
		}
		return (version);
	}

	public static XplatUtil getInstance(SessionManagerImpl spi) throws SessionException, RemoteException
	{
		// Scope bit 0x10000000 selects a per-manager instance; without it all managers share one
		// instance.
		if ((spi.getScope() & 0x10000000) == 0)
		{
			return (getPublicInstance(spi));
		}
		else
		{
			return (getPrivateInstance(spi));
		}
	}

	private int getLookupHandle(SessionEnv env) throws SessionException
	{
		String lookupDomainName = null;
		Object lookupDomain = env.get("com.novell.service.session.xplat.LookupDomain");
		if (lookupDomain != null)
		{
			lookupDomainName = (String) lookupDomain;
		}

		// A missing LookupDomain entry gives a null name and therefore a lookup handle of -1.
		return getHandleFromName(lookupDomainName);
	}

	public int getOwner(Connection conn)
	{
		return (conn.owner);
	}

	protected String getOwnerString(int owner)
	{
		String type = "UNKNOWN";
		switch (owner)
		{
		default:
			type = "UNKNOWN";
			break;
		case 0:
			type = "NONE";
			break;
		case 1:
			type = "BINDERY";
			break;
		case 2:
			type = "NDS";
			break;
		}
		return (type);
	}

	/**
	 * Instances are keyed by the manager's UID, and lookup and creation happen under the map's
	 * lock.
	 */
	public static XplatUtil getPrivateInstance(SessionManagerImpl spi) throws SessionException, RemoteException
	{
		XplatUtil instance = null;
		synchronized (privateInstances)
		{
			instance = (XplatUtil) privateInstances.get(spi.getUID());
			if (instance == null)
			{
				try
				{
					instance = new XplatUtil(spi.getScope());
					// Registered before priming, so later calls with the same UID reuse this
					// instance.
					privateInstances.put(spi.getUID(), instance);

					// Prime the connection cache with a sacrificial connection
					instance.getConnectionDefault();
				}
				catch (SessionException se)
				{
					throw new SessionRuntimeException("Caught exception", se);
				}
			}
		}
		return (instance);
	}

	public static XplatUtil getPublicInstance(SessionManagerImpl spi)
	{
		// Created once on first use, then primed with a default connection so the cache holds at
		// least one entry.
		if (singletonInstance == null)
		{
			try
			{
				singletonInstance = new XplatUtil(spi.getScope());

				// Prime the connection cache with a sacrificial connection
				singletonInstance.getConnectionDefault();
			}
			catch (SessionException se)
			{
				throw new SessionRuntimeException("Caught exception", se);
			}
		}
		return (singletonInstance);
	}

	public Throwable getReason(Connection conn)
	{
		return (conn.reason);
	}

	public int getReference(Connection conn) throws SessionException
	{
		// Check connection handle is valid first
		if (!conn.isValid)
		{
			throw new InvalidStateException(INVALID_CONNECTION, getReason(conn));
		}

		// Connection handle was valid
		return (conn.reference);
	}

	public String getServer(Connection conn) throws SessionException
	{
		// The server name is cached on the connection after the first lookup; a null result
		// invalidates the connection.
		if (conn.server == null)
		{
			try
			{
				if (conn.server == null)
				{
					conn.server = Natives.getConnInfoString(conn.handle, conn.reference, 7);
				}

				if (conn.server == null)
				{
					throw new SessionException("Unable to obtain server name from reference: " + conn.reference);
				}
			}
			catch (SessionException e)
			{
				// Invalidate the connection before rethrowing the exception
				throw invalidate(conn, e);
			}
		}
		return (conn.server);
	}

	public String getServerDN(NDSContext ctx) throws SessionException
	{
		try
		{
			return (Natives.getServerDN(ctx.nativeContext, ctx.getConnection().handle));
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned an error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	private String getString(Object val)
	{
		String reason = "";
		if (val instanceof Integer)
		{
			int ival = ((Integer) (val)).intValue();
			// Example: 255 gives "0xff(255)".
			reason = new StringBuffer().append("0x").append(Integer.toHexString(ival)).append("(").append(ival).append(")").toString();
		}
		else
		{
			if (val instanceof Version)
			{
				Version ver = (Version) val;
				reason = Long.toString(ver.majorVersion) + "." + Long.toString(ver.minorVersion) + "." + Long.toString(ver.revision);
			}
			else
			{
				// A null val reaching this branch throws NullPointerException.
				reason = val.toString();
			}
		}

		return (reason);
	}

	public String getTree(Connection conn) throws SessionException
	{
		if (conn.tree == null)
		{
			try
			{
				// This String might be empty on a non-active connection
				if (conn.tree == null)
				{

					String val = Natives.getConnInfoString(conn.handle, conn.reference, 4);
					// setTree strips the name before storing it, so conn.tree holds the stripped
					// form.
					setTree(conn, val);

					if (conn.tree == null)
					{
						// Only an NDS connection must have a tree name
						int val2 = getInfoValue(conn, 8);
						if (val2 == 1)
						{
							throw new SessionException("Unable to obtain tree name from reference: " + conn.reference);
						}
						conn.tree = "";
					}
				}
			}
			catch (SessionException e)
			{
				// Invalidate the connection before rethrowing the exception
				throw invalidate(conn, e);
			}
		}

		return (conn.tree);
	}

	public Connections getTreeConnections(String treeName) throws SessionException
	{
		Connection conn = null;
		Connections treeConn = new Connections();

		// Synch up the cache so it has the most current info
		updateConnectionCache();

		ConnectionEnumerator connections = enumerateCachedConnectionsWithLock();

		while (connections.hasMoreElements())
		{
			conn = connections.next();
			try
			{
				// Has the same claiming side effect as getBinderyConnections, here as NDS (2).
				this.checkOwner(conn, 2);
				// Compared with the stored stripped tree name, so treeName must already be
				// stripped to match.
				if ((getOwner(conn) == 2) && (getTree(conn).equals(treeName)))
				{
					treeConn.put(conn);
				}
			}
			catch (Exception e)
			{
			}
		}

		return (treeConn);
	}

	public Hashtable getTrees() throws SessionException
	{
		Connection conn = null;
		Hashtable treeName = new Hashtable();
		String tree = null;

		// Synch up the cache so it has the most current info
		updateConnectionCache();

		// Generate a scan object
		SessionAttrs attrs = new SessionAttrs();
		attrs.add("CONN_NDS_STATE", new Integer(1));

		ConnectionSearchEnumerator search = new ConnectionSearchEnumerator(attrs, connectionCache);

		while (search.hasMoreElements())
		{

			try
			{
				conn = search.next();
				// getTree could return ""
				tree = getTree(conn);

				// Hashtable.contains checks values; keys and values are the same string, so this
				// works as a key check.
				if (!treeName.contains(tree))
				{
					treeName.put(tree, tree);
				}
			}
			catch (SessionException e)
			{
			} // If I cannot get the tree I cannot include it
		}
		// The native contexts need to add their trees too, they may not newly open
		// any connections.
		Enumeration nativeCTXS = nativeContexts.trees();
		while (nativeCTXS.hasMoreElements())
		{
			tree = (String) nativeCTXS.nextElement();
			if (!treeName.contains(tree))
			{
				treeName.put(tree, tree);
			}
		}

		return (treeName);
	}

	public String getUserName(Connection conn) throws SessionException
	{
		Integer val = new Integer(getInfoValue(conn, 6));

		try
		{
			// A user id of 0 or any native failure gives "".
			if (val != null && val.intValue() != 0)
			{
				return (Natives.getUserName(conn.handle, val));
			}
		}
		catch (Exception e)
		{
		}

		return ("");
	}

	public SessionException invalidate(Connection conn, Throwable reason) throws SessionException
	{
		// Invalidate the connection
		if (conn.isValid)
		{
			try
			{
				close(conn);
			}
			catch (Exception e)
			{
				// Eat the exception - the method that calls invalidate throws this
				// already
			}
			// Built after close() so it replaces the "Connection closed" reason.
			setReason(conn, new SessionException("Connection" + " (Tree:" + conn.tree + " Server:" + conn.server + ") invalidated - (" + reason + ")", reason));
		}

		// Return the reason exception
		return (new InvalidStateException("Connection no longer valid", getReason(conn)));
	}

	public Boolean isMasterReplica(NDSContext ctx) throws SessionException
	{
		try
		{
			return (Natives.isMasterReplica(ctx.getConnection().handle));
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned an error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public boolean isValid(Connection conn)
	{
		return (conn.isValid);
	}

	public void keep(Connection conn) throws SessionException
	{
		try
		{
			Natives.keep(conn.handle);
		}

		catch (SessionException e)
		{
			// Invalidate the connection before rethrowing the exception
			throw invalidate(conn, e);
		}
	}

	public void login(Connection conn, String userName, String userPassword) throws SessionException
	{
		try
		{
			// NullPointerException is not a SessionException, so a null user name propagates
			// without invalidating the connection.
			if (userName == null) throw new NullPointerException(userName);

			Natives.loginConnection(conn.handle, userName, userPassword);
		}

		// A bad user name leaves the connection valid
		catch (InvalidUserNameException lfne)
		{
			throw lfne;
		}
		catch (SessionException e)
		{
			// Invalidate the connection before rethrowing the exception
			throw invalidate(conn, e);
		}
	}

	public void loginAsServiceContext(NDSContext ctx, String serviceName) throws SessionException
	{
		try
		{
			Natives.loginAsServiceContext(ctx.nativeContext, serviceName);
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned a connection
			// failure error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public void loginContext(NDSContext ctx, String userName, String password, boolean extRefs) throws SessionException
	{
		try
		{
			Natives.loginContext(ctx.nativeContext, userName, password, extRefs);
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned a connection
			// failure error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public void loginContextNAS(NDSContext ctx, NdsIdentity ndsID, String password, String patchCode, boolean extRefs) throws SessionException
	{
		try
		{
			Natives.loginContextNAS(ctx.nativeContext, ndsID, password, patchCode, extRefs);
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned a connection
			// failure error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public void logout(Connection conn) throws SessionException
	{
		try
		{
			Natives.logoutConnection(conn.handle);
		}

		catch (SessionException e)
		{
			// Invalidate the connection before rethrowing the exception
			throw invalidate(conn, e);
		}
	}

	public void logoutContext(NDSContext ctx) throws SessionException
	{
		try
		{
			Natives.logoutContext(ctx.nativeContext);
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned a connection
			// failure error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public void logoutContextNAS(NDSContext ctx, NdsIdentity ndsID) throws SessionException
	{
		try
		{
			Natives.logoutContextNAS(ctx.nativeContext, ndsID);
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned a connection
			// failure error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	private Connection openConnectionByName(SessionEnv env, String objectName, int owner) throws SessionException
	{
		Connection conn = null;
		int reference = -1;
		int connectBy = 2;
		int openMode = 1;

		try
		{
			int connhandle = Natives.openConnection(((Address) env.get("com.novell.service.session.xplat.DomainAddress")), getLookupHandle(env), objectName, connectBy, openMode);
			// Create a reference for the connection - it is currently an handle
			reference = Natives.getConnectionReference(connhandle);

			conn = addConnection(reference, connhandle, owner);

		} // end search
		catch (Exception e)
		{
			throw new InvalidDomainNameException(objectName, e);
		}

		return (conn);
	}

	/**
	 * Opens a connection to the named server and checks that it belongs to
	 * the given tree.
	 */
	private Connection openConnectionByName(SessionEnv env, String treeName, String objectName, int owner) throws SessionException
	{
		int connectBy = 2;
		int openMode = 1;

		Connection conn = null;
		int reference = -1;
		int connhandle = -1;
		String t = DomainName.strip(treeName);

		try
		{
			connhandle = Natives.openConnection(((Address) env.get("com.novell.service.session.xplat.DomainAddress")), getLookupHandle(env), objectName, connectBy, openMode);
			String openTree = Natives.getConnInfoString(connhandle, 0, 4);
			// The tree name read back is compared case-sensitively with the stripped requested
			// name.
			if (!openTree.equals(t))
			{
				// The server is in another tree - release what we opened
				if (C32_KLUDGE_FORCE_CLOSED)
				{
					Natives.closeRefByHandle(connhandle);
				}
				else
				{
					Natives.closeConnection(connhandle);
				}
				throw new ServerTreeMismatchException(objectName, t, openTree);
			}
			// Create a reference for the connection - it is currently an handle
			reference = Natives.getConnectionReference(connhandle);
			conn = addConnection(reference, connhandle, owner);
		} // end search
		catch (NoSuchElementException e)
		{
			throw new InvalidDomainNameException(objectName, e);
		}

		return (conn);
	}

	private Connection openConnectionByName(String treeName, NDSContext ctx, String objectName, int owner) throws SessionException
	{
		Connection conn = null;
		int reference = -1;
		int connhandle = -1;

		try
		{
			connhandle = Natives.openConnection(ctx.getNativeHandle(), objectName);
			String openTree = Natives.getConnInfoString(connhandle, 0, 4);
			// Here treeName is compared as given, without stripping.
			if (!openTree.equals(treeName))
			{
				// The server is in another tree - release what we opened
				if (C32_KLUDGE_FORCE_CLOSED)
				{
					Natives.closeRefByHandle(connhandle);
				}
				else
				{
					Natives.closeConnection(connhandle);
				}
				throw new ServerTreeMismatchException(objectName, treeName, openTree);
			}

			// Create a reference for the connection - it is currently an handle
			reference = Natives.getConnectionReference(connhandle);
			conn = addConnection(reference, connhandle, owner);
		} // end search
		catch (NoSuchElementException e)
		{
			throw new InvalidDomainNameException(objectName, e);
		}

		return (conn);
	}

	private Connection openConnectionByTreeName(SessionEnv env, String treeName, int owner) throws SessionException
	{
		int connectBy = 8;
		int openMode = 1;
		Connection conn = null;
		int reference = -1;
		int connhandle = -1;
		String t = DomainName.strip(treeName);

		try
		{
			connhandle = Natives.openConnection(((Address) env.get("com.novell.service.session.xplat.DomainAddress")), getLookupHandle(env), t, connectBy, openMode);
			// Create a reference for the connection - it is currently an handle
			reference = Natives.getConnectionReference(connhandle);

			// Add it to the connection cache
			conn = addConnection(reference, connhandle, owner);
		} // end search
		catch (NoSuchElementException e)
		{
			throw new InvalidDomainNameException(t, e);
		}

		return (conn);
	}

	private Connection openConnectionDefault() throws SessionException
	{
		Connection conn = null;
		int reference = -1;
		int connhandle = -1;

		try
		{
			connhandle = Natives.openConnection();
			// Create a reference for the connection - it is currently an handle
			reference = Natives.getConnectionReference(connhandle);

			// The default connection has no owner yet
			conn = addConnection(reference, connhandle, 0);
		}
		catch (Exception e)
		{
			throw new SessionRuntimeException("Unable to obtain default connection", e);
		}
		return (conn);
	}

	private void removeConnection(Connection conn) throws SessionException
	{
		synchronized (conn)
		{
			// Same lock as close(), which already holds it when calling here; Java locks are
			// reentrant.
			connectionCache.remove(conn);
		}
	}

	public void setContextInfo(NDSContext ctx, int level, Object val) throws SessionException
	{
		try
		{
			Natives.setContextInfo(ctx.nativeContext, level, val);
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned a connection
			// failure error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public void setOwner(Connection conn, int owner)
	{
		conn.owner = owner;
		// The trace records where ownership was set and is attached to later
		// NotConnectionOwnerException reports.
		conn.ownerTrace = new SessionException("Connection ownership trace");
	}

	public void setPassword(Connection conn, String objName, int objType, String newPwd) throws SessionException
	{
		try
		{
			Natives.setPasswordConnection(conn.handle, objName, objType, newPwd);
		}
		catch (SessionException e2)
		{
			throw invalidate(conn, e2);
		}
	}

	public void setPasswordContext(NDSContext ctx, String objName, String newPwd, boolean extRefs) throws SessionException
	{
		try
		{
			Natives.setPasswordContext(ctx.nativeContext, objName, newPwd, extRefs);
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned a connection
			// failure error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public void setReason(Connection conn, Throwable reason)
	{
		conn.reason = reason;
	}

	public void setServer(Connection conn, String server)
	{
		conn.server = server;
	}

	public void setTree(Connection conn, String tree)
	{
		conn.tree = DomainName.strip(tree);
	}

	public void shutDown()
	{
		try
		{
			// Contexts are copied into an array first so closing them does not affect the
			// enumeration.
			int size = nativeContexts.size();
			NativeContext[] nativeCTXS = new NativeContext[size];

			Enumeration contexts = nativeContexts.nativeContexts();
			int j = 0;
			while (contexts.hasMoreElements())
			{
				nativeCTXS[j++] = (NativeContext) contexts.nextElement();
			}

			// Each close is guarded on its own so one failure does not stop the rest.
			for (int i = 0; i < size; i++)
			{
				NativeContext ncV = nativeCTXS[i];
				try
				{
					ncV.close();
				}
				catch (Exception E)
				{
				} // Disregard any exceptions from freeing the context

			} // end for

		}
		catch (Exception e)
		{
		}

		try
		{
			// Snapshot first, because close() calls removeConnection and changes the cache being
			// enumerated.
			int size = this.connectionCache.size();
			Connection[] conn = new Connection[size];
			Enumeration connections = connectionCache.elements();
			int j = 0;
			while (connections.hasMoreElements())
			{
				conn[j++] = (Connection) connections.nextElement();
			}
			for (int i = 0; i < size; i++)
			{
				Connection connV = conn[i];
				try
				{
					close(connV);
				}
				catch (Exception E)
				{
				} // Disregard any exceptions from closing the connection
			}
		}
		catch (Exception e)
		{
		}
		return;
	}

	public boolean specialIsDSAuthenticated(NDSContext ctx) throws SessionException
	{
		try
		{
			return (Natives.specialIsDSAuthenticated(ctx.nativeContext));
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned an error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}

	public String toString(Connection conn)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("Connection$");
		if (conn.isValid)
		{
			// Handle and reference are shown only for valid connections; an invalid one shows
			// ":R=invalid".
			buffer.append(":H=0x" + Integer.toHexString(conn.handle));
			buffer.append(":R=0x" + Integer.toHexString(conn.reference));
			buffer.append(":O=" + Natives.getOwnerString(conn.owner));
			if (conn.server != null)
			{
				buffer.append(":server=" + conn.server);
			}
			if (conn.tree != null)
			{
				buffer.append(":tree=" + conn.tree);
			}
		}
		else
		{
			buffer.append(":R=invalid");
		}

		return (buffer.toString());
	}

	public void unauthenticateConn(NDSContext ctx, Connection conn) throws SessionException
	{
		// ctx is not used; unauthenticating closes the connection.
		close(conn);
	}

	/**
	 * Adds the requester's connections that are missing from the cache and
	 * removes cached connections the requester no longer reports.
	 * @throws SessionException
	 */
	private void updateConnectionCache() throws SessionException
	{
		// Scope bit 0x20000000 turns off syncing with the requester; the cache then keeps only
		// what this instance opened.
		if ((scope & 0x20000000) != 0) return;

		Hashtable requesterConnectionHashtable = new Hashtable();
		int ref;

		// Add what we don't have
		RequesterConnectionSearchEnumerator reqConnections = enumerateRequesterInfo(0, 0);
		while (reqConnections.hasMoreElements())
		{
			try
			{
				Integer val = reqConnections.next();

				// The cache is keyed by reference, so a reference is opened and added only once.
				if (!connectionCache.containsKey(val))
				{
					int intV = val.intValue();
					addConnection(intV, Natives.openConnection(intV), 0);
				} // end if

				// Records every reference the requester still reports; one that fails to open is
				// skipped and not recorded, so a cached entry for it is removed below.
				requesterConnectionHashtable.put(val, val);
			} // end try

			catch (Exception e)
			{
				// Go on with the rest of the enumeration
			} // end catch

		} // end while

		// Now remove what does not belong
		ConnectionEnumerator conns = connectionCache.elements();
		while (conns.hasMoreElements())
		{
			int flag = 0;
			Connection currentConn = conns.next();

			// getReference throws for an invalid connection, which ends the sync with an
			// exception.
			ref = getReference(currentConn);
			Integer globalRef = new Integer(ref);

			// Check for the presence of the reference
			if (requesterConnectionHashtable.containsKey(globalRef))
			{
				requesterConnectionHashtable.remove(globalRef);
				continue;
			}
			else
			{
				try
				{
					removeConnection(currentConn);
				}
				catch (Exception _e)
				{
				}
			}
		} // end search
	}

	public void verifyPassword(Connection conn, String objName, int objType, String newPwd) throws SessionException
	{
		try
		{
			Natives.verifyPasswordConnection(conn.handle, objName, objType, newPwd);
		}
		catch (SessionException e2)
		{
			throw invalidate(conn, e2);
		}
	}

	public void verifyPasswordContext(NDSContext ctx, String objName, String newPwd, boolean extRefs) throws SessionException
	{
		try
		{
			Natives.verifyPasswordContext(ctx.nativeContext, objName, newPwd, extRefs);
		}
		catch (ServerRequesterException e1)
		{
			// Server returned an error - invalidate the context
			throw generateContextFailure(ctx, e1);
		}
		catch (ClientException e2)
		{
			switch (e2.getCCode())
			{
			// Native call was successful but the server returned a connection
			// failure error
			case 34850:
			{
				// Invalidate the context before rethrowing the exception
				throw generateContextFailure(ctx, e2);
			}
			default:
			{
				throw e2;
			}
			}
		}
	}
}
