package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.VolumeInformation;
import com.novell.service.file.nw.naming.FSAttribute;
import com.novell.service.file.nw.naming.FSEnvironment;
import com.novell.service.file.nw.naming.SchemaAttrDef;
import com.novell.service.file.nw.naming.SchemaSyntaxDef;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.directory.StaticAttributeValue;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.InvalidSearchFilterException;

/**
 * A one-element enumeration whose only element is this object, reloaded from the server when it is
 * taken.
 */
public class VolumeInfoImpl extends VolumeInformation implements
		StaticAttributeValue, Enumeration {

	private FSEnvironment environment;
	private String fullNodeName, nameSpace, volumeName;
	private CallsService callsService;
	private NetService netService;
	private boolean sessionIsNDS;

	private boolean hasMoreElements = true;

	public VolumeInfoImpl(FSEnvironment env) throws NSIException {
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
	}

	// Deliberately dont support Add / Remove / Modify
	public void addAttribute(Attribute attr) throws NamingException {
		throw new AttributeModificationException();
	}

	public Attribute buildAttribute() throws NamingException {
		VolumeInfoImpl vii = null;
		try {
			vii = new VolumeInfoImpl(environment);
		} catch (NSIException nsie) {
			NamingException ne = new NamingException(nsie.getMessage());
			ne.setRootCause(nsie);
			throw ne;
		}
		return (new FSAttribute("Volume Information", vii, new SchemaAttrDef(
				4, environment), new SchemaSyntaxDef(
				4, environment)));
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
		if (op == 4) {
			return true;
		}
		if ((op != 0)
				&& (op != 5)) {
			return false;
		}

		// get data
		// from search expression
		VolumeInformation comp = null;
		String compare = null;
		boolean straight = true;
		if (soc.operandReplacement()) {
			comp = (VolumeInformation) soc.getReplacementObject();
			straight = false;
			if (comp == null) {
				// thats bad. cant do much with a null
				throw new IllegalArgumentException(soc.getOperation());
			} else {
				// lock
				synchronized (comp) {
					// The replacement's volume name is read under its lock and used for substring
					// matching.
					compare = comp.getVolName();
				}// unlock
			}
		} else {
			compare = soc.getOperand();
		}

		// refresh my data
		refresh();

		//
		// compare for everything sane
		//
		if (op == 0) {
			// check for volume name
			if (straight) {
				// The exact match on the volume name ignores case, like the substring search.
				return compare.equalsIgnoreCase(getVolName());
			} else {
				// With a replacement object, equality is left to its equals. Any exception counts
				// as no match.
				try {
					synchronized (comp) {
						return comp.equals(this);
					}// unlock
				} catch (Exception ex) {
					return false;
				}
			}
		} else if (op == 5) {
			// substring search on the volume name
			return SearchStringComponent.compareSubString(compare, getVolName(),
					true);
		}

		return false;
	}

	public String getID() {
		return "Volume Information";
	}

	/**
	 * Returns a new, already loaded instance and leaves this one unchanged.
	 */
	public java.lang.Object getStaticInterface() {
		VolumeInfoImpl temp = new VolumeInfoImpl(environment);
		temp.refresh();
		return temp;
	}

	public boolean hasMoreElements() {
		return hasMoreElements;
	}

	public void modifyAttribute(Attribute attr) throws NamingException {
		throw new AttributeModificationException();
	}

	public Object nextElement() {
		// exceptions
		if (!hasMoreElements) {
			throw new NoSuchElementException();
		}
		// Cleared before refresh, so if refresh throws the single element still counts as taken.
		hasMoreElements = false;

		refresh();
		// The element is this object itself, holding the freshly loaded fields.
		return this;
	}

	/**
	 * Reloads the volume information, extended volume information, the
	 * directory services name and the directory space information from the
	 * server.
	 * 
	 * @exception NSIException
	 *                if a call to the server fails
	 */
	public void refresh() throws NSIException {
		// The volume number is looked up again on every refresh, not cached.
		int volNum[] = new int[1];

		// get volume number, needed for
		// -dir space info
		// -extended volume info
		try {
			callsService.getVolumeNumber(volumeName, volNum);
		} catch (com.novell.service.session.SessionException se) {
			throw new NSIException(se.getMessage(), 0, se);
		} catch (java.rmi.RemoteException re) {
			throw new NSIException(re.getMessage(), 0, re);
		}

		// get volume information
		try {
			// The name lookup below reads directoryServicesObjectId from this object, so it runs
			// after these calls have filled the object.
			callsService.getVolumeInfoWithNumber(volNum[0], this);
			callsService.getExtendedVolumeInfo(volNum[0], this);
		} catch (com.novell.service.session.SessionException se2) {
			throw new NSIException(se2.getMessage(), 0, se2);
		} catch (java.rmi.RemoteException re2) {
			throw new NSIException(re2.getMessage(), 0, re2);
		}

		ObjectName objNam = null;
		try {
			objNam = ObjectNameImpl.objectIdToObjectName(
					directoryServicesObjectId, callsService, netService,
					sessionIsNDS);
			setDirectoryServicesName(objNam.getName());
		} catch (NSIException ex) {
			// !!!
			// could fail at this point even though the rest of the structure
			// is still valid ... so dont blow up
			// !!!
			setDirectoryServicesName("");
		}

		// do directory space information
		DirectorySpaceInformation dir = new DirectorySpaceInformation();
		// Any failure here, runtime ones included, is rethrown as NSIException.
		try {
			callsService.getDirSpaceInfo(volNum[0], null, 0, dir);
		} catch (Exception ex) {
			throw new NSIException(ex.getMessage(), 0, ex);
		}

		// Copied field by field because the directory space data arrives in a separate object.
		setTotalBlocks(dir.getTotalBlocks());
		setAvailableBlocks(dir.getAvailableBlocks());
		setPurgeableBlocks(dir.getPurgeableBlocks());
		setNotYetPurgeableBlocks(dir.getNotYetPurgeableBlocks());
		setReserved(dir.getReserved());
		setSectorsPerBlock(dir.getSectorsPerBlock());
	}
}
