package com.syrorio.fw.directory.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.exception.EboException;

import java.security.Principal;
import java.util.Collection;
import java.util.Enumeration;

/** <p>The EbiGroup is an abstraction from the underlying implementation of
 * groups map interface.  This abstraction allows the internal implemention of
 * groups to be handled by different technology implementations.  The EboGroups
 * implementation provides the basic functionality for handling groups which can
 * be used by many technology implementations.</p>
 *
 * <p>The group delegate has access to all of the groups and group members within
 * those groups.</p>
 *
 * @see com.syrorio.fw.directory.api.EbiDirectoryManager
 * 
 *
 */
public interface EbiRealmGroupDelegate extends EbiDelegate {

 /** Add a member to this group.
  * @param group The group that will have a new memeber.
  * @param member The member that will be added to the group.
  * @return True means the member was successfully added to the group.
  * @exception EboException Unrecoverable exception.
  */
 public boolean addMember( EbiContext ctx, EbiRealmGroup group, EbiRealmUser member ) throws EboException;

 /** Add a member to this group.
  * @param group The group that will have a new member.
  * @param member The member that will be added to the group.  Member can be anything that implements Principal.
  * @return True means the member was successfully added to the group.
  * @exception EboException Unrecoverable exception.
  */
 public boolean addMember( EbiContext ctx, EbiRealmGroup group, Principal member ) throws EboException;

 /** Remove a member from this group.
  * @param group The group that will have a new memeber removed.
  * @param member The memeber that will be removed from the group.
  * @return True means the member was successfully removed from the group.
  */
 public boolean removeMember( EbiContext ctx, EbiRealmGroup group, EbiRealmUser member ) throws EboException;

 /** Remove a member from this group.
  * @param group The group that will have a new member removed.
  * @param member The member that will be removed from the group.  Member can be anything that implements Principal.
  * @return True means the member was successfully removed from the group.
  */
 public boolean removeMember( EbiContext ctx, EbiRealmGroup group, Principal member ) throws EboException;

 /** Is this user member of this group?
  * @param group The group to consult.
  * @param member The member to attempt for group membership.
  * @return True means the user is a member of the group.
  * @exception EboException Unrecoverable exception.
  */
 public boolean isMember( EbiContext ctx, EbiRealmGroup group, EbiRealmUser member ) throws EboException;

 /** Is the Principal admember of this group?
  * @param group The group to consult.
  * @param member The member, whose objects class must implement the java.security.Principal, to attempt for group membership.
  * @return True means the Principal is a member of the group.
  * @exception EboException Unrecoverable exception.
  */
 public boolean isMember( EbiContext ctx, EbiRealmGroup group, Principal member ) throws EboException;

 /**
  * Returns a <code>java.util.Enumeration</code> of <code>EboRealmPrincipal</code> objects. 
  * The members in this enumeration consist of the directly assigned group members.  They include
  * users and groups.
  * @param group The group to consult.
  * @return <code>java.util.Enumeration</code> containing users and groups.
  * @exception EboException Unrecoverable exception.
  */
 public Enumeration members( EbiContext ctx, EbiRealmGroup group ) throws EboException;

 /**
  * Returns a <code>java.util.Collection</code> of <code>String</code> objects representing immediate
  * parent groupIDs of the group.
  * @param group The group to consult.
  * @return <code>java.util.Collection</code> containing a list of groups to which this group is a member of.
  * @exception EboException Unrecoverable exception.
  */
 public Collection getParentGroups( EbiContext ctx, EbiRealmGroup group ) throws EboException;

 /**
  * Returns a <code>java.util.Collection</code> of <code>String</code> objects representing immediate
  * children of the group.
  * @param group The group to consult.
  * @return <code>java.util.Collection</code> containing a list of group child group.
  * @exception EboException Unrecoverable exception.
  */
 public Collection getChildGroups( EbiContext ctx, EbiRealmGroup group ) throws EboException;

 /**
  * Returns a <code>java.util.Collection</code> of the user members of the group.
  * @param group The group to consult.
  * @return <code>java.util.Collection</code> containing the user members of this group.
  * @exception EboException Unrecoverable exception.
  */
 public Collection getUserMembers( EbiContext ctx, EbiRealmGroup group ) throws EboException;

 /** Set the group as a dynamic group member or not.
  * @param group The group to consult.
  * @param dynamic Whether the group is dynamic or not.
  */
 public void setDynamicGroup( EbiContext ctx, EbiRealmGroup group, boolean dynamic ) throws EboException;

 /** Is the group a dynamic group?
  * @param group The group to consult.
  * @return True implies the group's membership is dynamic.
  */
 public boolean isDynamicGroup( EbiContext ctx, EbiRealmGroup group) throws EboException;

}
