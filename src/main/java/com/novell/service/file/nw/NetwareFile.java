package com.novell.service.file.nw;

import com.novell.java.io.NFile;
import com.novell.service.jncp.NSIException;

/**
 * This interface provides the basic methods appropriate to
 * provide NetWare support on a file.
 */
public interface NetwareFile extends NFile {

   /**
    * Get the directory entry information related to this directory entry.
    *
    * @return the directory entry information for this directory entry.
    * @throws NSIException for an error when getting the directory entry information.
    */
   DirectoryEntryInformation getDirectoryEntryInformation() throws NSIException;

   /**
    * Get an enumerator for the extended attributes associated with this directory entry.
    *
    * @return the extended attributes enumerator for this directory entry.
    * @throws NSIException for an error when getting the extended attributes enumerator
    *                      for this directory entry.
    */
   EAEnumerator getEAEnumerator() throws NSIException;

   /**
    * Get this directory entry's effective rights.
    *
    * @return The effective rights.
    * @throws NSIException error getting the effective rights
    */
   EffectiveRights getEffectiveRights() throws NSIException;

   /**
    * Get an enumerator over the trustees of this directory entry.
    * Each Trustee object is returned by repeatedly calling TrusteeEnumerator.next().
    *
    * @return the trustee enumerator.
    * @throws NSIException for the trustee enumerator could not be retrieved.
    */
   TrusteeEnumerator getTrusteeEnumerator() throws NSIException;

   /**
    * Apply directory entry information to this directory entry's mappings.
    *
    * @param dei                the directory entry information used to update the mappings.
    * @param setIncludeBitmask  determines the bits to be used from the directory
    *                           entry information in determining what operations
    *                           are being performed on the directory entry. Inactive
    *                           mapping information means that, that information
    *                           is not changed.
    * @throws NSIException for the mapping information could not be placed on the directory entry.
    */
   void setDirectoryEntryInformation(DirectoryEntryInformation dei, int setIncludeBitmask)
                                        throws NSIException;

   /**
    * Add/modify an extended attribute
    *
    * @param attr  the extended attribute.
    * @param flag  flags controlling how the extended attribute is set.
    * @throws NSIException for the extended attribute could not be placed on the directory entry.
    */
   void setExtendedAttribute(ExtendedAttribute attr, int flag) throws NSIException;

   /**
    * Add a trustee for this directory entry.
    *
    * @param trustee       the trustee information to be added.
    * @param trusteeFlags  modification flags for the type of ADD
    * @throws NSIException error setting the trustee
    */
   void setTrustee(Trustee trustee, int trusteeFlags) throws NSIException;
}
