/*
 * Enumerates the trustee paths that one user holds on the environment's volume, and also serves as
 * a read-only attribute value for searches. The constructors capture the services and resolve the
 * volume number. setUser resolves the user to an object ID and prefetches the first path. Each
 * next() returns the prefetched path and fetches the following one, carrying the server's
 * iteration handle from call to call. Until setUser runs, the enumeration is empty.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.NameSpace;
import com.novell.service.file.nw.TrusteePathEnumerator;
import com.novell.service.file.nw.naming.FSAttribute;
import com.novell.service.file.nw.naming.FSEnvironment;
import com.novell.service.file.nw.naming.SchemaAttrDef;
import com.novell.service.file.nw.naming.SchemaSyntaxDef;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.directory.StaticAttributeValue;

import java.util.NoSuchElementException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.InvalidSearchFilterException;

public class TrusteePathEnumeratorImpl implements TrusteePathEnumerator,
		StaticAttributeValue {

	private FSEnvironment environment;
	private String volumeName, nameSpace;
	private CallsService callsService;
	private NetService netService;
	private boolean sessionIsNDS;

	/**
	 * Server iteration handle. The value -1 starts the scan from the beginning, and each scan
	 * stores the handle the server returns so the next call continues from there.
	 */
	private int iterHandle = -1;
	private boolean finished = false;
	/**
	 * Look-ahead slot that holds the path fetched by the last scan, which the next call to next()
	 * returns.
	 */
	private String nextPath = null;
	private int objID, volumeNumber;
	private String user;
	private boolean userIsSet = false;
	/**
	 * Read back only through getPath, which equals calls on the replacement object of a search
	 * filter.
	 */
	private String pathForSearch = null;
	// attribute stuff
	private TrusteePathEnumeratorImpl attributeValue = null;

	public TrusteePathEnumeratorImpl(FSEnvironment env) throws NSIException {
		this(env, false);
	}

	/**
	 * The volume number is resolved once here, and naming, session and remote failures are wrapped
	 * in NSIException. With scan set, a first scan is attempted, but no user is set yet, so that
	 * scan returns false and the enumerator starts finished in either case.
	 */
	public TrusteePathEnumeratorImpl(FSEnvironment env, boolean scan)
			throws NSIException {
		environment = env;
		this.volumeName = env.getVolumeName();
		nameSpace = env.getNameSpace();
		int volnum[] = new int[1];
		try {
			callsService = env.getCallsService();
			netService = env.getNetService();
			sessionIsNDS = env.sessionIsNDS();
			callsService.getVolumeNumber(volumeName, volnum);
		} catch (javax.naming.NamingException nme) {
			throw new NSIException(nme.getMessage(), nme);
		} catch (com.novell.service.session.SessionException se) {
			throw new NSIException(se.getMessage(), se);
		} catch (java.rmi.RemoteException re) {
			throw new NSIException(re.getMessage(), re);
		}
		volumeNumber = volnum[0];
		if (scan) {
			finished = !scanNextTrusteePath();
		} else {
			finished = true;
		}
	}

	// StaticAttributeValue interface methods
	// Deliberately dont support Add / Remove / Modify
	public void addAttribute(Attribute attr) throws NamingException {
		throw new AttributeModificationException();
	}

	/**
	 * Builds the attribute around a new enumerator so the value keeps its own iteration state.
	 * That enumerator has no user, so it yields nothing until setUser is called on it.
	 */
	public Attribute buildAttribute() throws NamingException {
		TrusteePathEnumeratorImpl tpe = null;
		try {
			tpe = new TrusteePathEnumeratorImpl(environment, true);
		} catch (NSIException nsie) {
			NamingException ne = new NamingException();
			ne.setRootCause(nsie);
			throw ne;
		}
		return (new FSAttribute("Trustee Paths", tpe, new SchemaAttrDef(
				2, environment),
				new SchemaSyntaxDef(2, environment)));
	}

	/**
	 * The IllegalArgumentException from equals, raised for a replacement filter with a null
	 * object, becomes an InvalidSearchFilterException with the original as root cause.
	 */
	public boolean compare(SearchStringComponent soc) throws NamingException {
		try {
			return this.equals(soc);
		} catch (IllegalArgumentException ill) {
			NamingException ne = new InvalidSearchFilterException();
			ne.setRootCause(ill);
			throw ne;
		}
	}

	// Deliberately dont support Add / Remove / Modify
	public void deleteAttribute(Attribute attr) throws NamingException {
		throw new AttributeModificationException();
	}

	public boolean equals(SearchStringComponent soc) {
		// quick checks
		if (soc == null) {
			// shouldnt ever happen
			return false;
		}

		// Can only equals or substring (4 = present, 0 = equal, 5 = substring)
		int op = soc.getOperationType();
		// A presence test (type 4) matches without contacting the server, and types other than 0
		// and 5 never match.
		if (op == 4) {
			return true;
		}
		if ((op != 0)
				&& (op != 5)) {
			return false;
		}

		// get data
		// from search expression
		TrusteePathEnumeratorImpl comp = null;
		String compare = null;
		boolean straight = true;
		// With operand replacement, the filter carries an object of this class, and its getPath
		// value is compared in place of a literal operand.
		if (soc.operandReplacement()) {
			comp = (TrusteePathEnumeratorImpl) soc.getReplacementObject();
			straight = false;
			if (comp == null) {
				// thats bad. cant do much with a null
				throw new IllegalArgumentException(soc.getOperation());
			}
		} else {
			compare = soc.getOperand();
		}

		// enumerate the trustee paths
		String nextLocal = null;
		// Scans a fresh enumerator so this object's own position is left untouched. It is given
		// the same user; without one it would start finished and the loop would not run.
		TrusteePathEnumeratorImpl trustee = new TrusteePathEnumeratorImpl(
				environment, false);
		if (userIsSet) {
			trustee.setUser(user);
		}
		while (trustee.hasMoreElements()) {
			nextLocal = null;
			nextLocal = trustee.next();
			// compare for everything sane
			if (op == 0) {
				// Paths compare without regard to case, so "DATA:\APPS" equals "data:\apps".
				if (straight && nextLocal.equalsIgnoreCase(compare)) {
					// case is ignored for paths
					return true;
				} else {
					try {
						if (nextLocal.equalsIgnoreCase(comp.getPath())) {
							return true;
						}
					} catch (Exception ex) {
					}
				}
			} else if (op == 5) {
				// substring search on the path
				if (!straight) {
					compare = comp.getPath();
				}
				// The first path that satisfies the substring pattern ends the search with true.
				if (SearchStringComponent.compareSubString(compare, nextLocal,
						true)) {
					return true;
				}
			}
		}
		// Reached when no path matched, and also when the user has no trustee paths.
		return false;
	}

	public String getID() {
		return "Trustee Paths";
	}

	public String getPath() {
		return pathForSearch;
	}

	/**
	 * Each call returns a new scanning enumerator, again without a user.
	 */
	public Object getStaticInterface() {
		return new TrusteePathEnumeratorImpl(environment, true);
	}

	public String getUser() {
		return user;
	}

	public boolean hasMore() {
		return hasMoreElements();
	}

	public boolean hasMoreElements() {
		return !finished;
	}

	public void modifyAttribute(Attribute attr) throws NamingException {
		throw new AttributeModificationException();
	}

	/**
	 * Returns the path prefetched by the previous scan, then scans ahead so that hasMoreElements
	 * reports whether another path exists. NSIException is unchecked, so a failed scan propagates
	 * out of next().
	 */
	public String next() {
		// exceptions
		if (finished) {
			throw new NoSuchElementException();
		}

		String temp = nextPath;
		finished = !scanNextTrusteePath();
		return temp;
	}

	public Object nextElement() {
		return next();
	}

	//
	// *** Useful Private Methods
	//

	private boolean scanNextTrusteePath() {
		// Single-element arrays serve as out-parameters for the server call.
		String Path[] = new String[1];
		int iter[] = new int[1];
		iter[0] = iterHandle;

		// With no user there is no object ID to scan for.
		if (!userIsSet) {
			finished = true;
			return false;
		}

		// -- Begin Invocation
		try {
			// Asks for the next trustee path of the object on this volume in the environment's
			// name space, passing the name space as its number.
			callsService.scanObjectTrusteePaths(objID, volumeNumber, NameSpace
					.nameToNumber(nameSpace), iter, null, Path);
		} catch (com.novell.service.session.SessionException se) {
			throw new NSIException(se.getMessage(), 0, se);
		} catch (java.rmi.RemoteException re) {
			throw new NSIException(re.getMessage(), 0, re);
		}
		// -- End Invocation

		iterHandle = iter[0];
		nextPath = Path[0];

		// An empty path marks the end of the enumeration.
		return (nextPath.length() > 0);
	}

	/**
	 * Sets the path used when comparing in substring searches.
	 */
	public void setPath(String path) {
		pathForSearch = path;
	}

	/**
	 * The order of steps matters. The handle is reset to -1 so the scan restarts, and the object
	 * ID is resolved before the scan uses it. Calling this again restarts the enumeration for the
	 * new user. If name resolution throws, user and userIsSet have already been changed.
	 */
	public void setUser(String user) throws NSIException {
		this.user = user;
		userIsSet = true;
		iterHandle = -1;
		objID = ObjectNameImpl.nameToObjectId(user, callsService, netService,
				sessionIsNDS);
		finished = !scanNextTrusteePath();
	}

}
