package com.novell.service.file.nw;

import java.util.Enumeration;

/**
 * An interface providing an Enumerator that returns the VolumeRestriction
 * filter-able attributes on a given volume.
 *
 */
public interface VolumeRestrictionEnumerator extends Enumeration {
   public static final String ATTRIBUTE_ID          = "Volume Restriction";
   public static final String SCHEMA_BINDING_NAME   = "Volume Restriction Definition";

   /**
    * Shares VolumeRestriction's qualifiers.
    */
   public static final String COMPARE_SYNTAX_STRING = VolumeRestriction.COMPARE_SYNTAX_STRING;

   boolean hasMore();

   /**
    * Typed form of nextElement that returns a VolumeRestriction.
    */
   VolumeRestriction next();

   void setUser(String user);
}
