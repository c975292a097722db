/*
 * Declares the contract for a directory object: a DirContext that also produces iterators, can be
 * referenced and can be partitioned. It adds queries for effective rights, object metadata such as
 * base class, flags and subordinate count, and extra list forms. Each rights query comes in a pair
 * that takes the subject either as a name string or as another NdsObject.
 */
package com.novell.service.nds;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.Partitionable;

import java.util.Date;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Referenceable;
import javax.naming.directory.DirContext;

public interface NdsObject extends DirContext, NdsIteratorFactory, Referenceable, Partitionable {
  /**
   * The overloads without an attribute name take only the subject. The rights and metadata getters
   * throw NSIException, while the list forms below throw NamingException.
   */
  public abstract NdsAttributeRights getAttributeEffectiveRights(String subjectName, String attributeName) throws NSIException;

  public abstract NdsAttributeRights getAttributeEffectiveRights(String subjectName) throws NSIException;

  public abstract NdsAttributeRights getAttributeEffectiveRights(NdsObject subject, String attributeName) throws NSIException;

  public abstract NdsAttributeRights getAttributeEffectiveRights(NdsObject subject) throws NSIException;

  /**
   * The plural form takes an array of attribute names and answers with a NamingEnumeration rather
   * than a single NdsAttributeRights.
   */
  public abstract NamingEnumeration getAttributesEffectiveRights(String subjectName, String[] attributeNames) throws NSIException;

  public abstract NamingEnumeration getAttributesEffectiveRights(NdsObject subject, String[] attributeNames) throws NSIException;

  public abstract String getBaseClass() throws NSIException;

  public abstract String getDistinguishedName() throws NSIException;

  public abstract Date getModificationTime() throws NSIException;

  public abstract NdsObjectRights getObjectEffectiveRights(String subjectName) throws NSIException;

  public abstract NdsObjectRights getObjectEffectiveRights(NdsObject subject) throws NSIException;

  public abstract int getObjectFlags() throws NSIException;

  public abstract int getSubordinateCount() throws NSIException;

  public abstract String getTreeName() throws NSIException;

  /**
   * These list and listBindings overloads add either a boolean or two filter strings to
   * DirContext's own name-only forms.
   */
  public abstract NamingEnumeration list(String name, boolean flag) throws NamingException;

  public abstract NamingEnumeration list(String name, String filter1, String filter2) throws NamingException;

  public abstract NamingEnumeration listBindings(String name, boolean flag) throws NamingException;

  public abstract NamingEnumeration listBindings(String name, String filter1, String filter2) throws NamingException;
}
