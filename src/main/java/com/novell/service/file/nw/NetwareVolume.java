package com.novell.service.file.nw;

import com.novell.service.jncp.NSIException;

/**
 * This interface provides the basic methods appropriate to be able to
 * specifically identify a NetWare volume.
 */
public interface NetwareVolume extends NetwareDirectory {
   /**
    * Get an enumerator over the paths on this volume that have explicit
    * trustee rights set on them.
    *
    * @return the trustee path enumerator.
    * @throws NSIException for the trustee path enumerator could not be retrieved.
    */
   TrusteePathEnumerator getTrusteePathEnumerator() throws NSIException;

   /**
    * Get this volume's volume information.
    *
    * @return The volume information requested.
    * @throws NSIException error getting the volume information
    */
   VolumeInformation getVolumeInformation() throws NSIException;

   /**
    * Get an enumerator that returns the VolumeRestriction filter-able attributes
    * on this volume.
    *
    * @return the VolumeRestrictionEnumerator whose elements are returned by next().
    * @throws NSIException for the enumerator could not be retrieved.
    */
   VolumeRestrictionEnumerator getVolumeRestrictionEnumerator() throws NSIException;

   /**
    * Get this volume's volume utilization.
    *
    * @return The volume utilization requested.
    * @throws NSIException error getting the volume utilization
    */
   VolumeUtilization getVolumeUtilization() throws NSIException;

   /**
    * Apply volume restriction information to this volume's mappings.
    *
    * @param vr                The volume restriction information used to update the mappings.
    * @param setIncludeBitmask Determines the bits to be used from the volume
    *                          restriction information in determining what operations
    *                          are being performed on the volume. Inactive
    *                          mapping information means that, that information
    *                          is not changed.
    * @throws NSIException for the mapping information could not be placed on the volume.
    */
   void setVolumeRestriction(VolumeRestriction vr, int setIncludeBitmask)
                             throws NSIException;

}
