/*
 * Lists the disk-space restrictions set on the environment's volume and exposes them as an
 * attribute that can be read, searched, added to, modified and removed. Listing fetches
 * restrictions from the server in groups into a 16-slot buffer, and hasMoreElements stages one
 * entry ahead. next() then resolves the staged object ID to a name and fills in its limits with a
 * further call. setUser switches to a single-entry mode that reports only the named user's
 * restriction. Adds and modifications set limits, and deletes remove them, with one server call
 * per value in the given attribute.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.VolumeRestriction;
import com.novell.service.file.nw.VolumeRestrictionEnumerator;
import com.novell.service.file.nw.naming.FSAttribute;
import com.novell.service.file.nw.naming.FSEnvironment;
import com.novell.service.file.nw.naming.SchemaAttrDef;
import com.novell.service.file.nw.naming.SchemaSyntaxDef;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;
import com.novell.service.session.xplat.CallsServiceRemote;
import com.novell.utility.naming.directory.StaticAttributeValue;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.InvalidSearchFilterException;

public class VolumeRestrictionEnumeratorImpl implements
		VolumeRestrictionEnumerator, StaticAttributeValue {

	private FSEnvironment environment;
	private String fullNodeName, nameSpace, volumeName;
	private NetService netService;
	private CallsService callsService;
	private boolean sessionIsNDS;

	// for setting user
	private boolean userIsSet = false;
	private String user;

	// my data
	private int runningIteration = 0;
	/**
	 * The running count of entries fetched so far (runningIteration) becomes this handle before
	 * each scan, and in() replaces it with the handle in the result.
	 */
	private int iterHandle;
	private int entryCount = 0;
	/**
	 * When true, nextRestriction holds a staged entry that next() has not yet returned.
	 */
	private boolean nextOk = false;
	private int numberOfEntries;
	/**
	 * Receives up to 16 entries per scan, and in() copies into all 16 slots.
	 */
	private VolumeRestriction vRestrictions[] = new VolumeRestriction[16];

	// stuff
	private int volumeNumber = -1;
	/**
	 * When realThing is false, the enumerator starts finished and setUser does not reopen it.
	 * startedEnum records that a scan has run.
	 */
	private boolean realThing = false, startedEnum = false, finished = false;
	/**
	 * Index of the next buffer slot still to be staged.
	 */
	private int entryPos = 0;
	private VolumeRestriction nextRestriction = null;

	// attribute stuff
	private VolumeRestrictionEnumeratorImpl attributeValue = null;

	public VolumeRestrictionEnumeratorImpl(FSEnvironment env)
			throws NSIException {
		this(env, false);
	}

	/**
	 * Only the services are looked up here. The volume number is resolved lazily by
	 * getVolumeNumber.
	 */
	public VolumeRestrictionEnumeratorImpl(FSEnvironment env, boolean realThing)
			throws NSIException {
		environment = env;
		fullNodeName = env.getFullNodeName();
		nameSpace = env.getNameSpace();
		volumeName = env.getVolumeName();

		try {
			// get the service
			callsService = env.getCallsService();
			netService = env.getNetService();
			sessionIsNDS = env.sessionIsNDS();
		} catch (javax.naming.NamingException nme) {
			throw new NSIException(String.valueOf(String.valueOf(nme)), nme);
		}

		this.realThing = realThing;
		if (!realThing) {
			finished = true;
		}
	}

	// StaticAttributeValue interface methods
	public void addAttribute(Attribute attr) throws NamingException {
		// Each value must be a VolumeRestriction. Its name is resolved to an object ID, and its
		// restriction is set as that object's space limit on this volume. The first failure ends
		// the loop as an AttributeModificationException with the cause attached, and no earlier
		// call is undone.
		for (Enumeration enumeration = attr.getAll(); enumeration
				.hasMoreElements();) {
			VolumeRestriction nextRestriction = (VolumeRestriction) enumeration
					.nextElement();
			// Locks each value while its name and limit are read.
			synchronized (nextRestriction) {

				int objID = 0;
				try {
					objID = ObjectNameImpl.nameToObjectId(nextRestriction
							.getName(), callsService, netService, sessionIsNDS);
				} catch (NSIException nsie) {
					NamingException ne = new AttributeModificationException(nsie
							.getMessage());
					ne.setRootCause(nsie);
					throw ne;
				}// try

				try {
					// The volume number lookup runs inside this try, so its NSIException is
					// reported the same way as a failed limit call.
					callsService.setObjectVolSpaceLimit(getVolumeNumber(),
							objID, nextRestriction.getRestriction());
				} catch (NSIException nsie) {
					NamingException ne = new AttributeModificationException(nsie
							.getMessage());
					ne.setRootCause(nsie);
					throw ne;
				} catch (SessionException snse) {
					NamingException ne = new AttributeModificationException(snse
							.getMessage());
					ne.setRootCause(snse);
					throw ne;
				} catch (RemoteException rem) {
					NamingException ne = new AttributeModificationException(rem
							.getMessage());
					ne.setRootCause(rem);
					throw ne;
				}// try
			}// unlock
		}// for all
	}// addAttribute

	/**
	 * Wraps a new full enumerator (realThing true), so reading the attribute lists every
	 * restriction on the volume.
	 */
	public Attribute buildAttribute() throws NamingException {
		VolumeRestrictionEnumeratorImpl vrei = null;
		try {
			vrei = new VolumeRestrictionEnumeratorImpl(environment, true);
		} catch (NSIException nsie) {
			NamingException ne = new NamingException();
			ne.setRootCause(nsie);
			throw ne;
		}
		return (new FSAttribute("Volume Restriction", vrei, new SchemaAttrDef(
				6, environment),
				new SchemaSyntaxDef(6,
						environment)));
	}

	public boolean compare(SearchStringComponent soc) throws NamingException {
		try {
			return this.equals(soc);
		} catch (IllegalArgumentException ill) {
			NamingException ne = new InvalidSearchFilterException();
			ne.setRootCause(ill);
			throw ne;
		}
	}

	/**
	 * Only the name of each value is used. All disk restrictions of that object on the volume are
	 * removed, whatever limit the value carries, and failures are reported as in addAttribute.
	 */
	public void deleteAttribute(Attribute attr) throws NamingException {
		for (Enumeration enumeration = attr.getAll(); enumeration
				.hasMoreElements();) {
			VolumeRestriction nextRestriction = (VolumeRestriction) enumeration
					.nextElement();
			synchronized (nextRestriction) {
				int objID = 0;
				try {
					objID = ObjectNameImpl.nameToObjectId(nextRestriction
							.getName(), callsService, netService, sessionIsNDS);
				} catch (NSIException nsie) {
					NamingException ne = new AttributeModificationException(nsie
							.getMessage());
					ne.setRootCause(nsie);
					throw ne;
				}// try

				try {
					callsService.removeObjectDiskRestrictions(getVolumeNumber(),
							objID);
				} catch (NSIException nsie) {
					NamingException ne = new AttributeModificationException(nsie
							.getMessage());
					ne.setRootCause(nsie);
					throw ne;
				} catch (SessionException snse) {
					NamingException ne = new AttributeModificationException(snse
							.getMessage());
					ne.setRootCause(snse);
					throw ne;
				} catch (RemoteException rem) {
					NamingException ne = new AttributeModificationException(rem
							.getMessage());
					ne.setRootCause(rem);
					throw ne;
				}// try
			}// unlock
		}// for
		// deleted all restrictions of the given users
	}

	public boolean equals(SearchStringComponent soc) {
		// quick checks
		if (soc == null) {
			// shouldnt ever happen
			return false;
		}

		// Can only equals or substring (4 = present, 0 = equal, 5 = substring)
		int op = soc.getOperationType();
		// A presence test matches at once, and types other than 0 and 5 never match.
		if (op == 4) {
			return true;
		}
		if ((op != 0)
				&& (op != 5)) {
			return false;
		}

		// get data
		// from search expression
		VolumeRestriction comp = null;
		boolean straight = true;
		if (soc.operandReplacement()) {
			comp = (VolumeRestriction) soc.getReplacementObject();
			straight = false;
			if (comp == null) {
				// thats bad. cant do much with a null
				throw new IllegalArgumentException(soc.getOperation());
			}
		} else {
			// A literal operand is wrapped in a VolumeRestriction so both branches compare through
			// getName.
			comp = new VolumeRestriction(soc.getOperand());
		}

		// enumerate the restrictions on the volume
		VolumeRestriction nextLocal = null;
		// A fresh full enumerator with no user checks every restriction on the volume and leaves
		// this object's position untouched. Each step costs server calls, and the loop stops at
		// the first match.
		VolumeRestrictionEnumeratorImpl vrei = new VolumeRestrictionEnumeratorImpl(
				environment, true);
		while (vrei.hasMoreElements()) {
			nextLocal = null;
			nextLocal = vrei.next();

			// compare for everything sane
			if (op == 0) {
				synchronized (comp) {// lock
					// For a literal operand, the names are first compared without regard to case,
					// and VolumeRestriction.equals is tried next. An exception from that
					// comparison ends the whole search with false instead of moving to the
					// remaining entries.
					if (straight
							&& nextLocal.getName().equalsIgnoreCase(comp.getName())) {
						return true;
					}
					try {
						if (nextLocal.equals(comp)) {
							return true;
						}
					} catch (Exception ex) {
						return false;
					}
				}// unlock
			} else if (op == 5) {
				// substring search on the user name
				synchronized (comp) {
					// Matches the filter's name pattern against each restriction's user name.
					if (SearchStringComponent.compareSubString(comp.getName(),
							nextLocal.getName(), true)) {
						return true;
					}
				}// unlock
			}// else
		}// while
		return false;
	}// equals

	public String getID() {
		return "Volume Restriction";
	}

	public java.lang.Object getStaticInterface() {
		return new VolumeRestrictionEnumeratorImpl(environment, true);
	}

	/**
	 * The value -1 means not yet looked up. The first successful lookup is cached, so later scans,
	 * adds and deletes reuse it.
	 */
	private int getVolumeNumber() throws NSIException {
		if (volumeNumber != -1) {
			return volumeNumber;
		}
		// get the information
		int volNum[] = new int[1];
		try {
			callsService.getVolumeNumber(volumeName, volNum);
		} catch (com.novell.service.session.SessionException se) {
			throw new NSIException(se.getMessage(), 0, se);
		} catch (java.rmi.RemoteException re) {
			throw new NSIException(re.getMessage(), 0, re);
		}
		volumeNumber = volNum[0]; // cached for later calls
		// return the information
		return volNum[0];
	}// getVolumeNumber

	public boolean hasMore() {
		return hasMoreElements();
	}

	/**
	 * Not a pure query. The checks run in order: finished, then user mode (always true until
	 * next() sets finished), then an already staged entry, then staging from the buffer, and
	 * finally fetching a new group.
	 */
	public boolean hasMoreElements() {
		if (finished) {
			return false;
		} else if (userIsSet) {
			return true;
		} else if (nextOk) {
			return true;
		} else if (entryPos < entryCount) {
			// Advancing entryPos and setting nextOk together stage each buffered entry once, so
			// swap32 is applied to its object ID exactly once before the name lookup in next().
			nextRestriction = vRestrictions[entryPos++];
			nextRestriction.setObjectId(ObjectNameImpl
					.swap32(nextRestriction.getObjectId()));
			nextOk = true;
			return true;
		}
		// When the buffer is used up, the next group is fetched, and finished becomes true when
		// the server returns no entries.
		finished = !scanNextRestrictionGroup();
		if (!finished) {
			nextRestriction = vRestrictions[entryPos++];
			nextRestriction.setObjectId(ObjectNameImpl
					.swap32(nextRestriction.getObjectId()));
			nextOk = true;
			return true;
		}
		return false;
	}// hasMoreElements

	// CALL helpers
	public void in(CallsServiceRemote.VolumeRestrictionEnumeratorStruct voi) {
		iterHandle = voi.iterHandle;
		entryCount = voi.entryCount;
		for (int i = 0; i < 16; i++) {
			vRestrictions[i].copySubset(voi.vRestrictions[i]);
		}
	}

	/**
	 * Modification reuses addAttribute, so each value's limit is set through the same call.
	 */
	public void modifyAttribute(Attribute attr) throws NamingException {
		addAttribute(attr);
	}

	/**
	 * If no scan has run yet, hasMoreElements performs the first one and stages the first entry.
	 */
	public VolumeRestriction next() {
		if (!startedEnum) {
			hasMoreElements();
		}
		// exceptions
		if (finished) {
			throw new NoSuchElementException();
		}

		// set up where we are going to be calling
		if (userIsSet) {
			// User mode yields exactly one entry. finished is set first, so the later
			// hasMoreElements call reports false.
			finished = true;

			int objID = ObjectNameImpl.nameToObjectId(user, callsService,
					netService, sessionIsNDS);
			// set up the right values
			nextRestriction = new VolumeRestriction();
			nextRestriction.setName(user);
			nextRestriction.setObjectId(objID);
		} else {
			if (!nextOk) {
				throw new NoSuchElementException();
			} else {
				// A staged entry carries only an object ID from the scan, so its name is looked up
				// here.
				ObjectName objNam = ObjectNameImpl.objectIdToObjectName(
						nextRestriction.getObjectId(), callsService,
						netService, sessionIsNDS);
				nextRestriction.setName(objNam.getName());
			}
		}

		// make the call for extra info
		try {
			// Fills in the restriction details for the object on this volume.
			callsService.getObjDiskRestrictions(getVolumeNumber(),
					nextRestriction.getObjectId(), nextRestriction);
		} catch (SessionException se) {
			throw new NSIException(se.getMessage(), 0, se);
		} catch (RemoteException rem) {
			throw new NSIException(rem.getMessage(), 0, rem);
		}

		// return nextRestriction and set up for next one
		VolumeRestriction temp = nextRestriction;
		// Clears the staged flag and then stages the next entry, so hasMoreElements is already
		// accurate when this method returns.
		nextOk = false;
		hasMoreElements();
		return temp;
	}

	public Object nextElement() {
		return next();
	}

	//
	// --------------- CALL Helpers
	//
	public int out() {
		// Supplies the handle that scanNextRestrictionGroup set just before its scan call.
		return iterHandle;
	}

	/**
	 * Fetches the group that starts after all entries read so far. For example, if the server
	 * returns 16 entries and then 4, the scans use handles 0, 16 and 20. The third scan finds no
	 * entries and ends the enumeration.
	 */
	private boolean scanNextRestrictionGroup() {
		startedEnum = true;

		int volumeNum = getVolumeNumber();
		iterHandle = runningIteration;
		// New objects go into every slot so that entries already returned from earlier groups are
		// not overwritten by the copies in in().
		for (int i = 0; i < vRestrictions.length; i++) {
			vRestrictions[i] = new VolumeRestriction();
		}

		// do call logic
		try {
			callsService.scanVolDiskRestrictions2(volumeNum, this);
		} catch (SessionException se) {
			throw new NSIException(se.getMessage(), 0, se);
		} catch (RemoteException rem) {
			throw new NSIException(rem.getMessage(), 0, rem);
		}

		// A group with no entries ends the enumeration and leaves entryPos as it was.
		if (entryCount == 0) {
			return false;
		}
		entryPos = 0;
		// Advances the start position for the next scan by the number of entries just received.
		runningIteration = runningIteration + entryCount;
		return true;
	}// scanNextRestrictionGroup

	/**
	 * Limits the enumeration to the restriction of the given user.
	 */
	public void setUser(String userName) {
		// The name is not resolved here; next() resolves it. Only an enumerator built with
		// realThing is reopened, and one built without it stays finished.
		user = userName;
		userIsSet = true;
		if (realThing) {
			finished = false;
		}
	}
}
