/*
 * Describes a request to release sessions as a serializable bean holding a RegistrationContext and
 * an array of session ID strings. setSessionIDs, which the two-argument constructor also calls,
 * requires at least one ID, while the context may be null. Equality is null-safe field by field,
 * and the hash is built from toString. ReleaseSessionsMarshaler moves the two fields to and from
 * XML.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class ReleaseSessions
   implements Serializable {
   private RegistrationContext _registrationContext;
   /**
    * Cannot become null through the setter or the two-argument constructor. It is null only on an
    * instance made with the no-argument constructor.
    */
   private String[] _sessionIDs;

   /**
    * Gets the _registrationContext value for this ReleaseSessions.
    * 
    * @return _registrationContext
    */

   public RegistrationContext getRegistrationContext() {
      return _registrationContext;
   } // getRegistrationContext()


   /**
    * Sets the _registrationContext value for this ReleaseSessions.
    * 
    * @param _registrationContext
    */

   public void setRegistrationContext(
      RegistrationContext _registrationContext) {

      this._registrationContext = _registrationContext;
   } // setRegistrationContext()


   /**
    * Gets the _sessionIDs value for this ReleaseSessions.
    * 
    * @return _sessionIDs
    */

   public String[] getSessionIDs() {
      return _sessionIDs;
   } // getSessionIDs()


   /**
    * Sets the _sessionIDs value for this ReleaseSessions.
    * 
    * @param _sessionIDs
    */

   public void setSessionIDs(String[] _sessionIDs) {

      // Null and zero-length arrays are both rejected with IllegalArgumentException. For example,
      // new String[0] fails the length check, while a one-element array such as {"s1"} is stored.
      if (_sessionIDs == null)
         throw new IllegalArgumentException(
            "length of the argument should be 1");

      if (_sessionIDs != null && _sessionIDs.length < 1)
         throw new IllegalArgumentException(
            "length of the argument should be 1");

      // The caller's array is kept as is, so later changes to its entries show through this
      // object.
      this._sessionIDs = _sessionIDs;
   } // setSessionIDs()


   public String toString() {
      StringBuffer sb = new StringBuffer();

      sb.append("com.novell.afw.wsrp.core.ReleaseSessions={");
      sb.append(new StringBuffer().append("_registrationContext=").append(
         _registrationContext).toString());
      sb.append(",");
      // The array prints as its type and identity hash, not as the IDs it holds.
      sb.append(new StringBuffer().append("_sessionIDs=").append(_sessionIDs)
         .toString());
      sb.append("}");
      return sb.toString();
   } // toString()


   public boolean equals(Object obj) {

      if (obj == null)
         return false;

      else if (!classForName("com.novell.afw.wsrp.core.ReleaseSessions")
         .isAssignableFrom(obj.getClass()))
         return false;

      ReleaseSessions other = (ReleaseSessions)obj;

      // The context is compared with its own equals. The ID array uses Object.equals, so it
      // matches only the same array instance.
      if (_registrationContext == null) {

         if (other._registrationContext != null)
            return false;
      } else if (!_registrationContext.equals(other._registrationContext))
         return false;

      if (_sessionIDs == null) {

         if (other._sessionIDs != null)
            return false;
      } else if (!_sessionIDs.equals(other._sessionIDs))
         return false;

      return true;
   } // equals()


   public int hashCode() {
      // Depends on the context's toString and on the identity of the ID array, because both feed
      // the toString text.
      return toString().hashCode();
   } // hashCode()

   static Class classForName(String className) {

      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      } // try

   } // classForName()


   public ReleaseSessions() {} // ReleaseSessions()


   /**
    * Throws IllegalArgumentException when _sessionIDs is null or empty, because it passes through
    * setSessionIDs.
    */
   public ReleaseSessions(RegistrationContext _registrationContext,
      String[] _sessionIDs) {
      setRegistrationContext(_registrationContext);
      setSessionIDs(_sessionIDs);

   } // ReleaseSessions()

} // ReleaseSessions
