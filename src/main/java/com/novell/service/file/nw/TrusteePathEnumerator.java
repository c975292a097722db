package com.novell.service.file.nw;

import com.novell.service.jncp.NSIException;

import java.util.Enumeration;

/**
 * An interface providing an Enumerator that returns the TrusteePath filter-
 * able attributes on a given volume.
 *
 */
public interface TrusteePathEnumerator extends Enumeration {

   public static final String ATTRIBUTE_ID          = "Trustee Paths";
   public static final String SCHEMA_BINDING_NAME   = "Trustee Paths Definition";

   /**
    * Unlike Trustee and VolumeRestriction, this syntax does not list substring.
    */
   public static final String COMPARE_SYNTAX_STRING = new String("(equal,present)");
   /**
    * This method gets the current path.
    *
    * @return last path set into this TrusteePathEnumerator.
    */
   public String getPath();

   /**
    * This method gets the current user for trustee rights.
    *
    * @return last user associated with this TrusteePathEnumerator.
    */
   public String getUser();

   /**
    * Verify if there are anymore elements left in this TrusteePathEnumerator.
    *
    * @return true if there are more elements left, false otherwise.
    */
   public boolean hasMore() throws NSIException;

   /**
    * Sets the path that getPath later returns.
    */
   void setPath(String fullPath);

   /**
    * This method sets the current user for trustee rights.
    */
   void setUser(String user) throws NSIException;

   /**
    * Returns the next path as a String, not a Trustee. This can fail with NSIException, unlike
    * Enumeration.nextElement.
    */
   public String next() throws NSIException;
}
