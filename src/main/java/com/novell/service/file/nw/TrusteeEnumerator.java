package com.novell.service.file.nw;

import java.util.Enumeration;

/**
 * This class provides the enumerator interface for iterating of the set of
 * trustee objects.
 *
 */
public interface TrusteeEnumerator extends Enumeration{
   /**
    * Same value as Trustee.ATTRIBUTE_ID.
    */
   public static final String ATTRIBUTE_ID          = "Trustee";
   public static final String SCHEMA_BINDING_NAME   = "Trustee Definition";
   /**
    * Reuses Trustee's qualifiers, so the enumerator and its elements accept the same filter
    * operations.
    */
   public static final String COMPARE_SYNTAX_STRING = Trustee.COMPARE_SYNTAX_STRING;

   /**
    * Verify if there are more filter-able attributes left to process
    * on this TrusteeEnumerator.
    *
    * @return true if there are more attributes left, false otherwise.
    */
   boolean hasMore();

   /**
    * Get the next trustee of this enumeration.
    *
    * @return the next Trustee.
    */
   Trustee next();
}
