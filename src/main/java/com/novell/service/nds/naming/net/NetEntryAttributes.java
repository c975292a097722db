/*
 * Builds a JNDI attribute set from one readEntry call on an NDS entry. The constructor fetches the
 * entry's NetEntryInfo first. It then maps each requested attribute name to an entry-info flag
 * through NetEntryAttributeId, and createValue turns that flag into a typed NDS value taken from
 * the fetched info. Names with no flag are left out, and a null name list means every known
 * attribute. Session and remote failures are wrapped as NSIException and then converted to
 * NamingException.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetEntryInfo;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsCaseIgnoreString;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsTime;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;

import java.rmi.RemoteException;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * A specialized attributes collection that holds the values of the
 * <code>NetEntryInfo</code> flags of an entry, read through NCP.
 * 
 */
public class NetEntryAttributes extends BasicAttributes {

  /**
   * Names requested when the caller passes null; their order sets the order in which attributes
   * are added.
   */
  static private String[] allAttributeNames = { "Entry Id", "Entry Flags", "Subordinate Count",
      "Modification Time", "Partition Root Id", "Parent Id", "Revision Count", "Replica Type",
      "Base Class", "Entry RDN", "Entry DN", "Partition Root DN", "Parent DN", "Purge Time",
      "Dereference Base Class", "Federation Boundary", "Schema Boundary" };

  /**
   * Converts NSIException into the matching NamingException subclass.
   */
  private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

  private String objectName;

  private NetEnvironment environment;

  private NetService service;

  /**
   * Filled once by getEntryInfo in the constructor; createValue only reads from it.
   */
  private NetEntryInfo entryInfo;

  /**
   * Create a new NetEntryAttributes object for the given entry name and
   * environmental settings.
   * 
   * @param objectName
   *            the object name to get the NetEntryInfo for.
   * @param attributeNames
   *            the names of attributes to get.
   * @param environment
   *            contains environmental settings for connection parameters.
   * @exception NamingException
   *                a general naming failure; the more specific exceptions are
   *                the derived classes.
   * @see javax.naming.NamingException
   */
  public NetEntryAttributes(String objectName, String[] attributeNames, NetEnvironment environment)
      throws NamingException {
    this.objectName = objectName;
    this.environment = environment;
    this.service = environment.getService();

    if (attributeNames == null)
      attributeNames = allAttributeNames;

    try {
      // Must run before the loop, because createValue reads entryInfo.
      getEntryInfo();
    } catch (NSIException nsie) {
      throw exceptionFactory.getNamingException(nsie);
    }

    int attributesLength = attributeNames.length;
    for (int i = 0; i < attributesLength; i++) {
      // A name NetEntryAttributeId does not know yields null and is skipped, so unknown names add
      // no attribute and raise no error.
      Integer flag = NetEntryAttributeId.getEntryInfoFlag(attributeNames[i]);
      if (flag != null) {
        NdsAttributeValue value = createValue(flag.intValue());
        // Keyed by the name as the caller gave it. A duplicate name replaces the earlier attribute
        // with an equal value.
        super.put(new BasicAttribute(attributeNames[i], value));
      }
    }
  }

  /**
   * Each flag is a single power of two. Ids, counts and types become NdsInteger, times become
   * NdsTime and names become NdsCaseIgnoreString. Flags 32, 64 and 1048576 all give the federation
   * boundary string.
   */
  private NdsAttributeValue createValue(int flag) throws NSIException {
    switch (flag) {
    case 2:
      return new NdsInteger(entryInfo.getEntryId());
    case 4:
      return new NdsInteger(entryInfo.getEntryFlags());
    case 8:
      return new NdsInteger(entryInfo.getSubordinateCount());
    case 16:
      return new NdsTime(entryInfo.getModificationTime());
    case 128:
      return new NdsInteger(entryInfo.getPartitionRootId());
    case 256:
      return new NdsInteger(entryInfo.getParentId());
    case 512:
      return new NdsInteger(entryInfo.getRevisionCount());
    case 1024:
      return new NdsInteger(entryInfo.getReplicaType());
    case 2048:
      return new NdsCaseIgnoreString(entryInfo.getBaseClass());
    case 4096:
      return new NdsCaseIgnoreString(entryInfo.getEntryRDN());
    case 8192:
      return new NdsCaseIgnoreString(entryInfo.getEntryDN());
    case 16384:
      return new NdsCaseIgnoreString(entryInfo.getPartitionRootDN());
    case 32768:
      return new NdsCaseIgnoreString(entryInfo.getParentDN());
    case 65536:
      return new NdsTime(entryInfo.getPurgeTime());
    case 131072:
      return new NdsCaseIgnoreString(entryInfo.getDereferenceBaseClass());
    case 32:
    case 64:
    case 1048576:
      return new NdsCaseIgnoreString(entryInfo.getFederationBoundary());
    case 2097152:
      return new NdsCaseIgnoreString(entryInfo.getSchemaBoundary());

    default:
      // A flag with no case here throws NSIException.
      throw new NSIException();
    }
  }

  /**
   * Reads the entry with the environment's batch size, which NetEnvironment limits to 2048..64512
   * with a default of 16384. Session and remote failures are wrapped as NSIException with the
   * original as root cause.
   */
  private void getEntryInfo() throws NSIException {
    try {
      entryInfo = service.readEntry(objectName, environment.getBatchSize());
    } catch (SessionException se) {
      NSIException nsie = new NSIException();
      nsie.setRootCause(se);
      throw nsie;
    } catch (RemoteException re) {
      NSIException nsie = new NSIException();
      nsie.setRootCause(re);
      throw nsie;
    }
  }
}
