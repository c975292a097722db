/*
 * Implements a directory realm over LDAP through JNDI: it authenticates users, creates, reads and
 * deletes users and groups, resolves group membership and walks a tree of container entries. The
 * constructor calls initParams, which reads every setting from the framework configuration into
 * the m_ fields, and the other methods only read those fields. Admin work borrows a pooled
 * connection from getJndiAdminConnection and hands it back through releaseJndiAdminConnection. A
 * user's own bound connection lives in the session under the EbiDirectoryConnection key:
 * doAuthentication stores it, logoff removes it, and getJndiConnection reuses it. The root name,
 * root container, admin pool and anonymous principal are built on first use and then cached.
 */
package com.syrorio.fw.server.ldap.realm;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiJndiLdapRealm;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EbiTreeRealm;
import com.syrorio.fw.directory.api.EbiWriteableRealm;
import com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc;
import com.syrorio.fw.directory.core.EboRealmHelper;
import com.syrorio.fw.directory.factory.EboFactory;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.jndi.api.EbiJndiPersistenceProvider;
import com.syrorio.fw.persist.jndi.api.EbiJndiQuery;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.fw.util.crypto.EboAesCrypto;
import com.syrorio.fw.util.jndi.EboJndiLdapPool;
import com.syrorio.fw.util.jndi.EboJndiLdapUtility;
import com.syrorio.fw.util.jndi.EboLdapSearchHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.naming.CommunicationException;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NamingSecurityException;
import javax.naming.NoPermissionException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.DirContext;

/**
 * Realm that is both writeable and tree-shaped; a principal's position in the tree comes from its
 * DN compared against the configured root name. The fields below hold configured defaults that
 * initParams may overwrite once, when the object is constructed.
 */
public class EboJndiLdapRealm implements EbiJndiLdapRealm, EbiWriteableRealm,EbiTreeRealm {
  /**
   * Bundle id passed with the numbered message keys when exceptions and messages are built.
   */
  protected static final String g_bdlId = EboDirectoryExceptionRsrc.BUNDLE_ID;
  
  /**
   * Class-loader resource with the encrypted admin credentials; decryptAdminInfo reads it only
   * when the configuration gives neither an admin user nor an admin password.
   */
  protected static final String ADMIN_INFO         = "DirectoryService-conf/data.prop";
  /**
   * Initialisation vector resource read together with ADMIN_INFO and passed to the AES decryptor.
   */
  protected static final String ADMIN_INFO_IV      = "DirectoryService-conf/data.iv";
  /**
   * Marker in the decrypted text; the admin user is the text between this marker and
   * ADMIN_PWD_PROP, so this marker must come first.
   */
  protected static final String ADMIN_USER_PROP    = "adminuser=";
  /**
   * Marker after which the rest of the decrypted text, trimmed, is the admin password.
   */
  protected static final String ADMIN_PWD_PROP     = "adminpwd=";
  protected static final String CN                 = "cn";
  protected static final String JNDI_PP            = "com.syrorio.fw.api.EbiUserInfo";
  /**
   * Default naming attributes, paired with ORGANIZATION and ORGANIZATIONAL_UNIT when no container
   * object classes are configured.
   */
  protected static final String ORG                = "o";
  protected static final String ORG_UNIT           = "ou";
  /**
   * Default container object classes used by initParams when no CONTAINER_OBJECT keys exist.
   */
  protected static final String ORGANIZATION       = "organization";
  protected static final String ORGANIZATIONAL_UNIT= "organizationalunit";
  /**
   * Suffix added to each CONTAINER_OBJECT key to find the naming attribute configured for that
   * container class.
   */
  protected static final String ATTRIB_POSTFIX     = "_ATTRIB";
  
  protected EbiLog m_log;
  protected String m_realmName;
  protected String m_ldaphost;
  protected boolean m_useSsl = false;
  /**
   * Base DN for user searches; stays empty unless USER_ROOT_CONTAINER is configured.
   */
  protected String m_userContainer = "";
  protected String m_groupContainer = "";
  /**
   * Attribute on a user entry that lists its groups; read only by loadUserRegisteredGroups.
   */
  protected String m_userMemberAttrib = "groupMembership";
  /**
   * Attribute on a group entry that holds member DNs; loadUserGroups filters on it.
   */
  protected String m_groupMemberAttrib = "member";
  protected String m_userObjClass = "inetOrgPerson";
  protected String m_objectClass = "objectClass";
  /**
   * Built once at field initialisation from the default object class values; initParams reuses it
   * when it rebuilds m_loginFilter.
   */
  protected String m_usersFilter = "(" + m_objectClass + "=" + m_userObjClass + ")";
  /**
   * JNDI search scope code: 0 object, 1 one level, 2 subtree, as produced by getScope.
   */
  protected int m_userScope = 2;
  protected String m_loginAttrib = "uid";
  /**
   * The {0} placeholder stands for the login value, e.g.
   * "(&(uid={0})(objectClass=inetOrgPerson))".
   */
  protected String m_loginFilter = "(&(" + m_loginAttrib + "={0})" + m_usersFilter + ")";
  protected String m_groupObjClass = "groupOfNames";
  protected String m_dynamicGroupObjClass = "dynamicGroup";  
  protected String m_dynamicGroupAuxObjClass = "dynamicGroupAux";
  /**
   * Together with m_useRegDynamicGroups, chooses the membership strategy in getGroupMembershipList
   * and whether loadGroups keeps dynamic groups.
   */
  protected boolean m_useDynamicGroups = true;
  protected boolean m_useRegDynamicGroups = false;
  protected String m_groupsFilter = "(" + m_objectClass + "=" + m_groupObjClass + ")";
  protected int m_groupScope = 2;
  protected String m_auxClass = "extendElement";
  protected String m_uuidAttrib = "UUID";
  /**
   * Cached anonymous principal, filled on the first getAnonymous call that finds a configured
   * name.
   */
  protected EbiRealmUser m_anonymous;
  /**
   * Admin connection pool, created and initialised lazily by getJndiAdminConnection.
   */
  protected EboJndiLdapPool m_adminPool;
  /**
   * Milliseconds: 60 * 1000 = 60 000, a 60 second connection timeout; the pool wait below is 120
   * seconds.
   */
  protected long m_connTimeout=60*1000;
  protected long m_connPoolWait=120*1000;
  /**
   * Container appended to bare names in addUser; null until NEW_USERS_CONTAINER is configured with
   * non-blank text.
   */
  protected String m_newUserRoot;
  /**
   * When true, addUser may fall back to the admin connection if the session has no directory
   * connection.
   */
  protected boolean m_allowAnonReg=false;
  /**
   * Admin user name, set during pool initialisation and compared by isAdminUser.
   */
  protected String m_adminUser;
  protected String m_rootName = null;
  /**
   * Container object classes and their naming attributes; the attribute array can be shorter than
   * the class array when some classes have no attribute configured.
   */
  protected String[] m_containerObjClasses = null;
  protected String[] m_containerAttribs = null;
  /**
   * Container classes followed by the user class and then the group class, assembled in
   * initParams.
   */
  protected String[] m_objectClasses = null;
  protected EbiRealmContainer m_rootContainer = null;
  /**
   * Parsed root name, cached by getRootName.
   */
  protected Name m_nmRoot = null;
  /**
   * Characters rejected by isValidUserID; the Map constructor can replace them.
   */
  protected String m_badUserIdChars = "/\\";

  /**
   * Command-line exercise of the realm: args are user name, password, group DN, and optionally a
   * user to add to the group and a user to remove from it. With fewer than three args the array
   * access throws, and the catch below prints the trace.
   */
  public static void main(String[] args) {
    EboJndiLdapRealm ldapRealm = new EboJndiLdapRealm();
    try {
      String username = args[0];
      String password = args[1];
      String groupname = args[2];
      String groupMember = null;
      if (args.length >= 4) groupMember = args[3];
      String removedMember = null;
      if (args.length >= 5) removedMember = args[4];
      System.out.println("Authenticating with " + username + ", " + password);
      // A null context means no session is involved, so the connection bound here is not kept for
      // later calls.
      ldapRealm.authUserPassword(null,username,password);
      Collection col = ldapRealm.getUsers(null);
      if (col != null) {
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
          Principal user = (Principal)iter.next();
          System.out.println("Retrieved user " + user);
        }
      }
      else System.out.println("User collection is null");
      col = ldapRealm.getGroups(null);
      if (col != null) {
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
          Group group = (Group)iter.next();
          System.out.println("Retrieved Group " + group);
        }
      }
      else System.out.println("Group collection is null");
      Principal user = ldapRealm.getUser(null,username);
      System.out.println("getUser(" + username + ") returned " + user + " UUID: " + ((EbiRealmUser)user).getUniqueID());
      Group group = ldapRealm.getGroup(null,groupname);
      System.out.println("getGroup(" + groupname + ") returned " + group);
      if (group != null) {
        Enumeration groupMembers = group.members();
        if (groupMembers != null) {
          System.out.println("Members of Group " + group);
          while (groupMembers.hasMoreElements()) {
            Principal member = (Principal)groupMembers.nextElement();
            System.out.println(member.getName());
          }
        }
        if (groupMember != null) {
          System.out.println("Adding member " + groupMember);
          Principal newMember = ldapRealm.getUser(null,groupMember);
          // Membership is checked first, so an existing member is only reported and never added
          // twice.
          if (group.isMember(newMember)) 
            System.out.println(newMember + " is already a member of group " + group);
          else {
            boolean ret = group.addMember(newMember);
            System.out.println("Result of adding member " + newMember + " to group " + group + ": " + ret);
          }
        }
        if (removedMember != null) {
          System.out.println("Removing member " + removedMember);
          Principal oldMember = ldapRealm.getUser(null,removedMember);
          // A user who is not a member is skipped without any message.
          if (group.isMember(oldMember)) {
            System.out.println(oldMember + " is a member of group " + group + "...removing");
            boolean ret = group.removeMember(oldMember);
            System.out.println("Result of removing member " + oldMember + " from group " + group + ": " + ret);
          }
        }
      }
      col = ldapRealm.getGroupMembershipList(null,user);
      if (col != null) {
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
          Group grp = (Group)iter.next();
          System.out.println("Retrieved Group from group membership list " + grp);
        }
      }
      else System.out.println("Group collection from group membership is null");
      // Dumps every attribute of the group entry named by the third argument through a fresh admin
      // connection.
      EboJndiLdapUtility.printAllAttributes(ldapRealm.getJndiAdminConnection(),groupname,System.out);
    }
    catch (Exception e) { e.printStackTrace(); }
  }
  
  /**
   * Delegates with a single-space surname so that an sn value is always supplied when the entry is
   * created.
   */
  public void addUser(EbiContext ctx, String name, String password) throws EboException {
    addUser(ctx,name,password," ");
  }

  /**
   * Creates a user entry unless one already exists at the resolved DN. A bare name such as "jdoe"
   * becomes "cn=jdoe,ou=people,o=example" when m_newUserRoot is "ou=people,o=example"; a name
   * already containing '=' is taken as a full DN. A null name returns without doing anything.
   */
  public void addUser(EbiContext ctx, String name, String password, String SN) throws EboException {
    try {
      if (name == null) 
        return;
      // Without a configured new-user container a bare name cannot be turned into a DN, so it is
      // rejected as an invalid name.
      if (name.indexOf('=') == -1) {
        if (m_newUserRoot == null) {
          String errString = getRsrcBundleMgr().buildMessage(g_bdlId, "81",name);
          throw new InvalidNameException(errString);
        }
        name = "cn=" + name + "," + m_newUserRoot;
      }
      log ("Adding user " + name,5);
      // An existing user makes the call a silent no-op, so duplicates are never created.
      if (isValidUser(ctx,name)) 
          return;
      else
        log ("User " + name + " does not exist in directory ",5);
      // The caller's own session connection is used first, so the entry is written with that
      // user's rights.
      EbiDirectoryConnection conn = (EbiDirectoryConnection) ctx.getEbiSession().getValue("com.syrorio.fw.directory.api.EbiDirectoryConnection");
      if (conn ==null) {
    	if(!m_allowAnonReg)
    		throw new EboSecurityException(null,getRsrcBundleMgr().buildMessage(g_bdlId, "66"));
    	// The admin connection is only reached when anonymous registration is enabled; otherwise
    	// the security exception above ends the call.
    	conn = getJndiAdminConnection();
      }
      // Object class, password and surname are set in a single create call.
      Hashtable ocAttribs = new Hashtable();  
      ocAttribs.put(m_objectClass,m_userObjClass);
      ocAttribs.put("userPassword",password);
      ocAttribs.put("sn",SN);
      EboJndiLdapUtility.createObject(conn,name,ocAttribs);
      // The auxiliary class goes on before the UUID is written, because the UUID attribute belongs
      // to that class.
      String val = ((EboUUID.generate()).toString());
      EboJndiLdapUtility.addStringAttribValue(conn,name,m_objectClass,m_auxClass);
      EboJndiLdapUtility.writeStringAttribValue(conn,name,m_uuidAttrib,val);
      releaseJndiAdminConnection(conn);
    }
    catch (NoPermissionException e) {
      throw new EboException(e,getRsrcBundleMgr(),g_bdlId,"82",null);
    }
    catch (NamingException e) {
      throw new EboException(e,getRsrcBundleMgr(),g_bdlId,"81",name,null);    
    }
    catch (EboSecurityException e) {
    	throw e;
    }
    catch (Exception e) {      
      throw new EboException(e,"");
    }
  }

  /**
   * The name is used as the group DN exactly as given. The group is created through the session
   * connection when there is one; an existing group makes the call a no-op.
   */
  public void addGroup(EbiContext ctx, String name) throws EboException {
    try {
      if (name == null) 
        return;
      log ("Adding group " + name,5);
      if (isValidGroup(ctx,name)) {
        return;
      }
      else
        log ("Group " + name + " does not exist in directory ",5);
      // Null credentials: an unauthenticated connection is bound to the host only with those
      // nulls, while an already authenticated session connection keeps its own identity.
      EbiDirectoryConnection conn = getJndiConnection(ctx,null,null);
      Hashtable ocAttribs = new Hashtable();  
      ocAttribs.put(m_objectClass,m_groupObjClass);
      EboJndiLdapUtility.createObject(conn,name,ocAttribs);
      // idle() is called once the write is done; it is not reached when the create throws.
      conn.idle();
    }
    catch (InvalidNameException e) {
      throw new EboException(e,getRsrcBundleMgr(),g_bdlId,"81",name,null);
    }
    catch (NamingSecurityException e) {
      throw new EboException(e,getRsrcBundleMgr(),g_bdlId,"82",null);
    }
    catch (Exception e) {
      throw new EboException(e);    
    }  
  }

  /**
   * Deletes a user entry by DN. The configured admin account can never be removed, and a name that
   * is not a user entry is ignored.
   */
  public void removeUser(EbiContext ctx, String name) throws EboException {
    if (name == null) 
      return;
    try {
      // isAdminUser compares case-insensitively against m_adminUser, which is only set once the
      // admin pool has been initialised.
      if (isAdminUser(name)) {
        throw new EboException(null,getRsrcBundleMgr(),g_bdlId,"84",null);
      }
      // isValidUser searches at the given name with object scope, so the name must be a full DN to
      // match.
      if (isValidUser(ctx,name)==true) {
        EbiDirectoryConnection conn = getJndiConnection(ctx,null,null);
        EboJndiLdapUtility.deleteObject(conn,name);
        conn.idle();
      }
    }
    catch (EboException e) {
      throw e;
    }
    catch (NamingSecurityException e) {
      throw new EboException(e,getRsrcBundleMgr(),g_bdlId,"82",null);
    }
    catch (Exception e) {
      throw new EboException(e);    
    }
  }

  /**
   * Deletes a group entry given by DN through the caller's connection; a null name or one that is
   * not a group does nothing.
   */
  public void removeGroup(EbiContext ctx, String name) throws EboException {
    try {
      if (name == null) 
        return;
      if (isValidGroup(ctx,name)==true) {
        EbiDirectoryConnection conn = getJndiConnection(ctx,null,null);
        EboJndiLdapUtility.deleteObject(conn,name);
        conn.idle();
      }  
    }
    catch (NamingSecurityException e) {
      throw new EboException(e,getRsrcBundleMgr(),g_bdlId,"82",null);
    }
    catch (Exception e) {
      throw new EboException(e);    
    }  
  }

  /**
   * Changes a password after checking the old one. The login name is first resolved to a DN with
   * getUserDn. The method returns true when the change call completes, false only for a null name,
   * and throws for any failure.
   */
  public boolean modifyUserPassword(EbiContext ctx, String username, String oldpassword, String newpassword) throws EboException, EboSecurityException {
    boolean ret = false;
    try { 
      if (username == null) 
        return ret;
      log ("getUser() => name passed in is " + username,5);
      String dn = getUserDn(ctx,username);
      log ("getUser() => name returned is " + dn,5);
      EbiDirectoryConnection conn = getJndiConnection(ctx,null,null);
      // The old password is passed along so that the directory write depends on it.
      EboJndiLdapUtility.setObjectPassword(conn,dn,oldpassword,newpassword);
      ret = true;
      conn.idle();
    }
    catch (NamingSecurityException e) {
      throw new EboException(e,getRsrcBundleMgr(),g_bdlId,"82",null);
    }
    catch (Exception e) {
      throw new EboException(e);    
    }  
    return ret;
  }

  /**
   * Sets a new password with no check of the old one; the write succeeds only if the connection's
   * identity is allowed to make it.
   */
  public boolean modifyUserPassword(EbiContext ctx, String username, String newpassword) throws EboException, EboSecurityException {
    boolean ret = false;
    try { 
      if (username == null) 
        return ret;
      log ("getUser() => name passed in is " + username,5);
      String dn = getUserDn(ctx,username);
      log ("getUser() => name returned is " + dn,5);
      EbiDirectoryConnection conn = getJndiConnection(ctx,null,null);
      EboJndiLdapUtility.setObjectPassword(conn,dn,newpassword);
      ret = true;
      conn.idle();
    }
    catch (NamingSecurityException e) {
      throw new EboException(e,getRsrcBundleMgr(),g_bdlId,"82",null);
    }
    catch (Exception e) {
      throw new EboException(e);    
    }  
    return ret;
  }

  public String getRealmName() { return m_realmName; }

  /**
   * Lists every user entry under the user container with the configured scope. Each DN found is
   * wrapped as a realm user, with its UUID attribute read through the same admin connection.
   * Returns null, not an empty collection, when the search finds nothing.
   */
  public Collection /*Principal*/ getUsers(EbiContext ctx) throws EboException {
    Collection users = null;
    EbiDirectoryConnection conn = null;
    try {
      conn = getJndiAdminConnection();
      EbiJndiPersistenceProvider pp = getPersistenceProvider();
      EbiJndiQuery query = getJndiQuery(m_userContainer,m_userScope);
      query.setDirContext(conn.getDirectoryContext());
      // Operator code 0 with the single argument set below gives the filter objectClass =
      // m_userObjClass.
      query.setWhere(query.whereAttributeOpWithArg(m_objectClass,0,false));
      query.setArguments(new String[] { m_userObjClass });
      Collection result = EboJndiLdapUtility.searchDirectory(ctx, pp, query);
      if (result != null && result.size() > 0) {
        users = new Vector();
        Iterator i = result.iterator();
        while (i.hasNext()) {
          String dn = (String)i.next();
          String val = EboJndiLdapUtility.readStringAttribute(conn,dn,m_uuidAttrib);
          EboJndiLdapUser user = new EboJndiLdapUser(dn);
          users.add(EboFactory.getRealmUser(user.getName(),val,user,getRealmName()));
        }
      }
    }
    catch (Exception e) {
      logException(e);
      throw new EboException(e,e.getMessage());    
    }
    finally {
      // The admin connection is returned on both success and failure; failures while releasing are
      // swallowed so they cannot hide the original exception.
      if (conn != null) releaseJndiAdminConnectionDontThrow(conn);
    }
    return users;
  }
  
  /**
   * Lists users filtered by a group and/or a user ID prefix. A group ID takes the member path and
   * returns early; otherwise the directory is searched. Unlike getUsers(ctx), an empty match
   * returns an empty collection, never null.
   */
  public Collection /*Principal*/ getUsers(EbiContext ctx, EbiDirectoryUsersQuery usersQuery) throws EboException {
    Collection users = new Vector();
    EbiDirectoryConnection conn = null;
    try {
      boolean filterByUserID = false;
      String startsWithTemp = usersQuery.getUserIDStartsWith(); 
      String startsWithTempCN = null;
      if(startsWithTemp!=null && startsWithTemp.length()>0){
        filterByUserID = true;
        // The prefix is lowercased; for the group path, "Jo" becomes "cn=jo", which matches a
        // member named "cn=John,ou=people" after that name is lowercased too.
        startsWithTemp = startsWithTemp.toLowerCase();
        startsWithTempCN = "cn="+startsWithTemp;
      }
      String groupID = usersQuery.getGroupID();
      // The group path filters the group's own member list in memory and never touches the admin
      // connection, so the finally block has nothing to release.
      if(groupID!=null){
        try{
          EbiRealmGroup rGroup = (EbiRealmGroup)getGroup(ctx,groupID);
          if(rGroup==null)
            return users;
          
          Collection userMembers = rGroup.getUserMembers();
          if(userMembers.isEmpty())
            return users;

          String cmp = null;
          Iterator userMembersIter = userMembers.iterator();
          while(userMembersIter.hasNext()){
            EbiRealmUser eru = (EbiRealmUser)userMembersIter.next();
            if(filterByUserID){
              cmp = eru.getName().toLowerCase();
              if(cmp.startsWith(startsWithTempCN))
                users.add(eru);
            }else{
              users.add(eru);
            }
          }
          return users;
        }catch(Exception e){
          // The runtime wrapper is itself caught by the outer catch of Exception, so callers still
          // receive an EboException.
          throw new EboRuntimeException(e);
        }
      }
      conn = getJndiAdminConnection();
      EbiJndiPersistenceProvider pp = getPersistenceProvider();
      EbiJndiQuery query = getJndiQuery(m_userContainer,m_userScope);
      query.setDirContext(conn.getDirectoryContext());
      EbiQueryExpression qe = query.whereAttributeOpWithArg(m_objectClass,0,false);
      // With a prefix, a second condition on cn is added, and its argument is the lowercased
      // prefix supplied second below.
      if(filterByUserID)
        qe.andExpression(query.whereAttributeOpWithArg("cn",7,false));
      query.setWhere(qe);
      if(filterByUserID){
        query.setArguments(new String[]{ m_userObjClass,startsWithTemp });
      }else{
        query.setArguments(new String[] { m_userObjClass });
      }
      Collection result = EboJndiLdapUtility.searchDirectory(ctx, pp, query);
      // When the search finds nothing, the empty collection created at the start is returned.
      if (result != null && result.size() > 0) {
        users = new Vector();
        Iterator i = result.iterator();
        while (i.hasNext()) {
          String dn = (String)i.next();
          String val = EboJndiLdapUtility.readStringAttribute(conn,dn,m_uuidAttrib);
          EboJndiLdapUser user = new EboJndiLdapUser(dn);
          users.add(EboFactory.getRealmUser(user.getName(),val,user,getRealmName()));
        }
      }
    }
    catch (Exception e) {
      logException(e);
      throw new EboException(e,e.getMessage());    
    }
    finally {
      if (conn != null) releaseJndiAdminConnectionDontThrow(conn);
    }
    return users;
  }

  /**
   * Accepts either a login value or a DN. The value is resolved with getUserDn and stripped of
   * spaces; a principal is built only if the result is an entry of the user object class.
   * Otherwise null is returned.
   */
  public Principal getUser(EbiContext ctx, String username) throws EboException {
    try { 
      EbiRealmUser userPrincipal=null;
      log ("getUser() => name passed in is " + username,5);
      String dn = EboJndiLdapUtility.stripSpaces(getUserDn(ctx,username));
      log ("getUser() => name returned is " + dn,5);
      if (isValidUser(ctx,dn)) {
        EbiDirectoryConnection conn = getJndiAdminConnection();
        try {
          EboJndiLdapUser user = new EboJndiLdapUser(dn);
          String val = EboJndiLdapUtility.readStringAttribute(conn,dn,m_uuidAttrib);
          userPrincipal = EboFactory.getRealmUser(user.getName(),val,user,getRealmName());
        }
        finally {
          releaseJndiAdminConnection(conn);
        }
      }
      return userPrincipal;
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new EboException(e,e.getMessage());    
    }
  }

  public Collection /*Group*/ getGroups(EbiContext ctx) throws EboException {
    return getGroups(ctx,null); 
  }
  
  /**
   * Lists groups under the group container. A null query returns every group; a query may add a
   * lowercased cn prefix. A parent group other than the root makes the method return null, because
   * nested groups are not supported.
   */
  public Collection /*Group*/ getGroups(EbiContext ctx, EbiDirectoryGroupsQuery groupsQuery) throws EboException { 
    Collection groups = null;
    try {
      EbiDirectoryConnection conn;
      boolean filterByGroupID = false;
      String startsWithTemp = null;
      boolean useParentGroup = false;
      if(groupsQuery!=null){
        startsWithTemp = groupsQuery.getGroupIDStartsWith(); 
        if(startsWithTemp!=null && startsWithTemp.length()>0){
          filterByGroupID = true;
          startsWithTemp = startsWithTemp.toLowerCase();
        }
        useParentGroup = true;
        String parentGroupID = groupsQuery.getParentGroupID();
        // No parent, or the named root group, counts as a top-level query, so it falls through to
        // the normal search.
        if(parentGroupID==null || parentGroupID.equals("DirectoryService.RootGroup")){
          useParentGroup = false;
        }
      }
      if(useParentGroup){
        if(!isNestedGroupSupported())
          return groups;
      }

      conn = getJndiAdminConnection();
      EbiJndiPersistenceProvider pp = getPersistenceProvider();
      EbiJndiQuery query = getJndiQuery(m_groupContainer,m_groupScope);
      query.setDirContext(conn.getDirectoryContext());
      EbiQueryExpression qe = query.whereAttributeOpWithArg(this.m_objectClass,0,false);
      if(filterByGroupID)
        qe.andExpression(query.whereAttributeOpWithArg(CN,7,false));
      query.setWhere(qe);
      if(filterByGroupID){
        query.setArguments(new String[]{ m_groupObjClass,startsWithTemp });
      }else{
        query.setArguments(new String[] { m_groupObjClass });
      }
      // objectClass is fetched with each result so that loadGroups can tell dynamic groups apart
      // without a second read.
      query.addSelect(this.m_objectClass);
      // Each result is an Object[] of DN and attribute Map, the shape loadGroups unpacks.
      Collection result = EboJndiLdapUtility.searchDirectoryWithAttributes(ctx, pp, query,true);
      groups = loadGroups(ctx, result);
      releaseJndiAdminConnection(conn);
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new EboException(e,e.getMessage());    
    }
    return groups;
  }

  /**
   * The name must be a group DN. The unique ID is set to the full qualified name instead of a UUID
   * attribute, and the dynamic flag comes from a compare against the dynamic group classes.
   * Returns null when the entry is not a group.
   */
  public Group getGroup(EbiContext ctx, String name) throws EboException { 
    try {
      EbiRealmGroup rGroup=null; 
      if (isValidGroup(ctx,name)) {
        EbiDirectoryConnection conn = getJndiAdminConnection();
        String dn = EboJndiLdapUtility.stripSpaces(name);
        EboJndiLdapGroup eGroup = new EboJndiLdapGroup(ctx,m_adminPool,dn);
        rGroup = EboFactory.getRealmGroup(eGroup.getName(),null,eGroup,getRealmName());
        ((EbiRealmPrincipal)rGroup).setUniqueID(((EbiRealmPrincipal)rGroup).getFullQualifiedName());
        // The filter tests objectClass against both the dynamic group class and the dynamic
        // auxiliary class, so either one marks the group dynamic.
        rGroup.setDynamicGroup(EboJndiLdapUtility.compareWithFilter(conn,dn,EboLdapSearchHelper.genIn(m_objectClass,new String[] {m_dynamicGroupObjClass,m_dynamicGroupAuxObjClass},false)));
        releaseJndiAdminConnection(conn);
      }
      return rGroup;
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new EboException(e,e.getMessage());    
    } 
  }

  /**
   * Picks the membership strategy: if dynamic groups are off, or registered dynamic groups are on,
   * it reads the user's own membership attribute (loadUserRegisteredGroups); otherwise it searches
   * groups by member (loadUserGroups). A null user returns null.
   */
  public Collection /*Group*/ getGroupMembershipList(EbiContext ctx, Principal user) throws EboException { 
    if (user == null) return null;
    try {
      if (m_useDynamicGroups == false || m_useRegDynamicGroups == true) 
        return loadUserRegisteredGroups(ctx,user);
      return loadUserGroups(ctx,user);
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new EboException(e,e.getMessage());    
    }
  }

  /**
   * Authenticates by user name and password and returns the realm user. When the session already
   * holds a connection bound to a name, that name must equal the resolved DN, ignoring case; the
   * stored connection is then reused with no password check. Otherwise doAuthentication binds with
   * the password. Every exception goes to the helper, and null is returned if the helper does not
   * throw.
   */
  public Principal authUserPassword(EbiContext ctx, String username, String password) throws EboUnrecoverableSystemException, EboSecurityException {
    Principal user=null;
    try {
      if (username == null)
        throw new EboSecurityException(null,getRsrcBundleMgr(),g_bdlId,"81","null",null);
      String usrDn = getUserDn(ctx,username); 
      log ("*** Authenticating with user dn: " + usrDn,5);
      if (ctx != null) {
        EbiDirectoryConnection value = (EbiDirectoryConnection)ctx.getEbiSession().getValue("com.syrorio.fw.directory.api.EbiDirectoryConnection");
        if (value !=null) {
          String user_tmp = value.getUserName(); 
          if (user_tmp != null && user_tmp.length()>0) {
            // A session bound to another user cannot be taken over, so the mismatch is raised as a
            // security exception.
            if (!usrDn.equalsIgnoreCase(user_tmp)) {
              String msg = getRsrcBundleMgr().buildMessage(g_bdlId,"61");
              throw new EboSecurityException(null,msg);
            }
            else {
              value.idle();
              user= getUser(ctx,usrDn);
            }
          }
        }
      }
      // Reached without a session user, and also when the session connection has no user name.
      if (user == null) user=doAuthentication(ctx,usrDn,password);
      return user;
    }
    catch (Exception e) {
      user = null;
      EboExceptionHelper.handleException2(e,null,false,true);
    }
    return user;
  }

  /**
   * Gives an entry a fresh UUID and returns it. A NamingException while adding the auxiliary class
   * is printed and ignored, for example when the class is already there, and the UUID is written
   * anyway.
   */
  public String addRealmPrincipalUniqueID(EbiContext ctx, String fullName) throws Exception {
    EbiDirectoryConnection conn = getJndiAdminConnection();
    try {
      // Add the aux class that carries the UUID attribute
      EboJndiLdapUtility.addAuxClass(conn,fullName,m_objectClass,m_auxClass);
    }
    catch (NamingException ignore) { ignore.printStackTrace(); }
    //generate UUID and write it 
    String uuid = EboUUID.generate().toString();
    try {
      EboJndiLdapUtility.writeStringAttribValue(conn,fullName,m_uuidAttrib,uuid);
    }
    finally {
      releaseJndiAdminConnection(conn);
    }
    return uuid;
  }
  
  /**
   * Finds a principal by unique ID and type: "U" searches users by the UUID attribute; "G" treats
   * the text after "<realm>\" as the group DN, so "<realm>\cn=staff,ou=groups" asks for
   * "cn=staff,ou=groups"; "C" looks the ID up as a container name. Any other type returns null; a
   * null argument throws.
   */
  public Principal getEbiRealmUserByUniqueID(EbiContext ctx, String uniqueID, String type)throws EboException {
    Principal realmObject = null;
    
    if(ctx == null || uniqueID == null || type == null){
      throw new EboException("Missing parameters");
    }
    
    try{
      if(type.equals("U")){
        EbiDirectoryConnection conn = getJndiAdminConnection();
        EbiJndiPersistenceProvider pp = getPersistenceProvider();
        EbiJndiQuery query = getJndiQuery(m_userContainer,m_userScope);
        query.setDirContext(conn.getDirectoryContext());
        EbiQueryExpression qe = query.whereAttributeOpWithArg(m_objectClass,0,false);  
        // Both conditions use operator 0; the arguments below fill them in order, first the user
        // class and then the ID.
        qe.andExpression(query.whereAttributeOpWithArg(m_uuidAttrib,0,false));
        query.setWhere(qe);
        query.setArguments(new String[] { m_userObjClass, uniqueID });
        query.setCountLimit(1L);//Only the first match is used
        Collection result = EboJndiLdapUtility.searchDirectory(ctx, pp, query);
        log("Retrieved "+result+" collection of users that matched "+((EbiQuery)query).getQueryString(),5);
        if (result != null) {
          Iterator i = result.iterator();
          String dn = (String)i.next();
          EboJndiLdapUser user = new EboJndiLdapUser(dn);
          realmObject = EboFactory.getRealmUser(user.getName(),uniqueID,user,getRealmName());
        }
        releaseJndiAdminConnection(conn);
      }else if(type.equals("G")){
        String realmPrefix = getRealmName()+"\\";
        int realmIdx = uniqueID.indexOf(realmPrefix);
        String groupID = null;
        // An ID without the realm prefix leaves the result null.
        if(realmIdx>=0){
          int startIdx = realmIdx+realmPrefix.length();
          groupID = uniqueID.substring(startIdx);
          realmObject = getGroup(ctx,groupID);
        }
      }else if(type.equals("C")){
        // Passing false means the ID is handled as a container name, with any realm prefix
        // removed.
        realmObject = internalGetContainer(ctx, uniqueID, false);
      }
      return realmObject;
    }
    catch (Exception e) {
      throw new EboException(e);
    }
  }
  
  /**
   * Resolves several IDs of one type in a loop, leaving out IDs that resolve to null. A null
   * array, or a type other than "U", "G" or "C", returns null without any lookup.
   */
  public Collection getEbiRealmUsersByUniqueIDs(EbiContext ctx, String[] uniqueIDs, String type)throws EboException {
    
    Vector eRealmUsers = null;
    
    if(uniqueIDs == null){
      return eRealmUsers;
    } else {
      if(!(type.equals("U") 
          || type.equals("G")
          || type.equals("C"))){
        return eRealmUsers;
      }
    }
    
    eRealmUsers = new Vector();
    for(int i=0;i<uniqueIDs.length;i++){
      Principal eRealmUser = getEbiRealmUserByUniqueID(ctx,uniqueIDs[i],type);
      if(eRealmUser!=null){
        eRealmUsers.add(eRealmUser);
      }
    }
    
    return eRealmUsers;
  }
  
  /**
   * True only when an anonymous principal can be produced and equals the argument; with no
   * anonymous user configured, every principal gives false.
   */
  public boolean isAnonymous(Principal user) {
    boolean anon = false;
    Principal authUser = getAnonymous();
    log ("Anonymous principal is: " + authUser + " principal being tested agains is " + user,5);
    if (authUser != null)
      anon = authUser.equals(user);
    log ("isAnonymous() returned " + anon,5);
    return anon;
  }
  
  /**
   * Builds the anonymous principal the first time a non-empty ANONYMOUS_USER setting is found and
   * then caches it. A name missing from the directory still yields a principal, with its full
   * qualified name as unique ID. While the setting is empty nothing is cached, so each call reads
   * the configuration again.
   */
  public Principal getAnonymous() {
    String anonymous = null;
    if (m_anonymous == null) {
      EbiConfig config = com.syrorio.fw.factory.EboFactory.getConfig();
      anonymous = config.getProperty("DirectoryService/realms/jndi/params/ANONYMOUS_USER");
      if (anonymous != null && !anonymous.equals("")) {
        log ("Returning anonymous user with name " + anonymous,5);
        try { 
          // A fresh context is used, so the lookup never depends on the caller's session.
          m_anonymous = (EbiRealmUser)getUser(com.syrorio.fw.factory.EboFactory.createEbiContext(),anonymous);
          log ("Retrieved anonymous user " + m_anonymous,5);
          if (m_anonymous == null) {
            log ("Anonymous user doesn't exist...generate a principal anyway",5);
            m_anonymous = EboFactory.getRealmUser(anonymous,null,new EboJndiLdapUser(anonymous),getRealmName());
            ((EbiRealmPrincipal)m_anonymous).setUniqueID(((EbiRealmPrincipal)m_anonymous).getFullQualifiedName());
          }
        }
        catch (EboException e) {
          // Lookup failures are rethrown unchecked, because this method declares no checked
          // exceptions.
          throw new EboRuntimeException(e);
        }
      }
    }
    log ("Return anonymous user " + m_anonymous,5);
    return m_anonymous;
  }

  public Collection/*EbiRealmGroup*/ getRealmGroups(EbiContext ctx) throws EboException{
    return getGroups(ctx);
  }

  /**
   * Nested groups are unsupported (see isNestedGroupSupported), so the parent and child group
   * queries always throw.
   */
  public Collection/*EbiRealmGroup*/ getParentGroups(EbiContext ctx, EbiRealmGroup group) throws EboException{
    throw new EboException(null,getRsrcBundleMgr(),g_bdlId,"4",getRealmName(),null);
  }

  public Collection/*EbiRealmGroup*/ getChildGroups(EbiContext ctx, EbiRealmGroup group) throws EboException{
    throw new EboException(null,getRsrcBundleMgr(),g_bdlId,"4",getRealmName(),null);
  }

  public boolean isNestedGroupSupported() {
    return false;
  }

  public boolean isGroupQuerySupported() {
    return true;
  }

  public boolean isUserQuerySupported() {
    return true;
  }

  /**
   * Reflects USE_DYNAMIC_GROUPS as read by initParams.
   */
  public boolean isDynamicGroupSupported(){
    return m_useDynamicGroups;
  }

  public boolean isContainerSupported() {
    return true;
  }

  /**
   * Delegates to the shared helper with this realm's disallowed characters.
   */
  public boolean isValidUserID(String userID) {
    return EboRealmHelper.isValidUserID(getBadUserIdChars(), userID);
  }

  /**
   * Unbinds the session's directory connection and removes it from the session, so the next
   * getJndiConnection starts from a new connection. A failure during unbind is rethrown wrapped,
   * and the session entry is then left in place.
   */
  public void logoff(EbiContext ctx) throws EboException {
    if (ctx !=null) {
      EbiDirectoryConnection conn = (EbiDirectoryConnection) ctx.getEbiSession().getValue("com.syrorio.fw.directory.api.EbiDirectoryConnection");
      if (conn != null) {
        try {
          conn.unauthenticate();
          ctx.getEbiSession().removeValue("com.syrorio.fw.directory.api.EbiDirectoryConnection");
          conn = null;
        }
        catch (Exception ignore) {
          throw new EboException(ignore);
        }
      }
    }
  }

  /**
   * Works out who is logged in. With a session connection, its bound name gives the user.
   * Otherwise the Basic auth header decides: no credentials and an existing request principal
   * cause a logoff; credentials with no principal trigger authUserPassword; a principal whose DN
   * matches the header's DN is bound again with the header password; a mismatch logs off and
   * returns null.
   */
  public Principal getAuthenticatedUser(EbiContext ctx) {
    Principal user = null;
    EbiDirectoryConnection conn;
    String principalName=null;
    if (ctx == null) return null;
    try {
      conn = (EbiDirectoryConnection)ctx.getEbiSession().getValue("com.syrorio.fw.directory.api.EbiDirectoryConnection");
      if (conn != null) {
        principalName = conn.getUserName();// get from connection if not null
        // A session connection with no user name yields null, with no header check.
        if (principalName != null) {
          String uuid = EboJndiLdapUtility.readStringAttribute(conn,principalName,m_uuidAttrib);
          EboJndiLdapUser ejlUser = new EboJndiLdapUser(principalName);
          user = EboFactory.getRealmUser(ejlUser.getName(),uuid,ejlUser,getRealmName());            
          conn.idle();
        }
      }
      else {
        //check request header, if not null, then get it as the principal
        EbiRequest req = ctx.getEbiRequest();
        // Without a request there are no headers to read, so nobody counts as authenticated.
        if (req == null) return null;

        String[] headerCredentials = EboRealmHelper.getBasicAuthHeaderCredentials(ctx);
        if(headerCredentials==null){//No credentials in basic auth header
          log("Credentials are null in the basic auth header...",5);
          Principal authUser = req.getUserPrincipal();      
          if (authUser != null) {//Principal exists for this session
            log("An authenticated user is bound to this session and there are no credentials in the auth header...calling logoff()",5);
            logoff(ctx);
          }
          return null;
        }
        else {//Credentials are not null
          log("Credentials exist in the basic auth header",5);
          String authUserName_tmp = headerCredentials[EboRealmHelper.USERNAME_IDX];
          // Both the header name and the request principal's name are resolved to DNs before
          // comparing, so a login value and a full DN for the same entry compare equal.
          String referenceUserDN=getUserDn(ctx,authUserName_tmp);
          Principal authUser = req.getUserPrincipal();
          if(authUser==null){
            log("No authenticated principal for this session, log them in with the basic auth header credentials....calling authUserPassword()",5);
            user = authUserPassword(ctx,headerCredentials[EboRealmHelper.USERNAME_IDX],headerCredentials[EboRealmHelper.PASSWORD_IDX]);
          }else{
            log("An authenticated principal, '"+authUser+"' exists for this session...convert usernames into DNs",5);
            String authUserDN=getUserDn(ctx,authUser.getName());
            log("Check the DN of the authenticated principal, '"+authUserDN+"', against the DN for the username in the auth header, '"+referenceUserDN+"'",5);
            // A null DN also counts as a mismatch, so the session is logged off.
            if(authUserDN==null || !authUserDN.equalsIgnoreCase(referenceUserDN)){//DNs don't match
              log("DNs don't match...calling logo ff() ",5);
              logoff(ctx);
            }else{//DNs match, check passwords
              log("DNs match...need to establish the the JNDI connection in the session...calling doAuthentication() ",5);
              user = doAuthentication(ctx,referenceUserDN,headerCredentials[EboRealmHelper.PASSWORD_IDX]);
            }
          } 
        }
      }
    }
    catch (Exception e) {
      // Failures are passed to the helper; if it returns, the user is null.
      EboExceptionHelper.handleException(e,null,false,true);
    }
    log("Authenticated user is " + user,5);
    return user;
  }

  /**
   * Binds as the given DN and password, stores the bound connection in the session when there is a
   * context, makes sure the entry has a UUID, then loads the user. Bind failures propagate from
   * getJndiConnection before anything is stored.
   */
  protected Principal doAuthentication(EbiContext ctx,String dn, String password) throws NamingException,EboException,ServiceUnavailableException,CommunicationException,Exception {
    Principal user = null;
    EbiDirectoryConnection conn= getJndiConnection(ctx,dn,password);
    if(ctx!=null){
      ctx.getEbiSession().setValue("com.syrorio.fw.directory.api.EbiDirectoryConnection",conn);
      log("Set EbiDirectoryConnection object in EbiContext: "+conn,5);
    }
    // Make sure the user entry carries a unique ID
    String val = EboJndiLdapUtility.readStringAttribute(conn,dn,m_uuidAttrib);
    log ("UUID attribute for user " + dn + " is " + val,5);
    if (val == null)
      addRealmPrincipalUniqueID(ctx,dn);
    // The connection is set idle before getUser, which uses admin connections of its own.
    conn.idle();
    user = getUser(ctx,dn);
    return user;
  }

  /**
   * Returns the session's connection when there is one, otherwise a new one from the factory.
   * Credentials are used only if the connection is not yet authenticated and a host is configured,
   * so an already bound session connection keeps its identity whatever arguments are passed.
   */
  protected EbiDirectoryConnection getJndiConnection(EbiContext ctx, String username, String password) throws Exception {
    EbiDirectoryConnection conn=null;
    if (ctx != null) {
      conn = (EbiDirectoryConnection)ctx.getEbiSession().getValue("com.syrorio.fw.directory.api.EbiDirectoryConnection");
      log("Retrieved EbiDirectoryConnection from EbiContext: "+conn,5);
    }
    if (conn==null)  
      conn = EboFactory.getDirectoryConnection();
    if (!conn.isAuthenticated()) {
      if (m_ldaphost != null) {
        log("Authenticating with the following info:",5);
        log("Server: "+m_ldaphost + "\n" + "User: "+username+"\n" + "Use SSL: "+m_useSsl,5);
        conn.authenticate(m_ldaphost,username,password,m_useSsl);
      }
    }
    // The timeout is set before any reconnect, so a reconnect runs with it.
    conn.setTimeout(m_connTimeout);
    if(conn.isDisconnected())
      conn.connect();
    return conn;
  }

  /**
   * Returns a pooled admin connection, initialising the pool on the first call. Credentials come
   * from ADMIN_USER and ADMIN_PASSWORD, or from the encrypted resource when both are absent. The
   * pool size comes from ADMIN_CONNECTION_POOL, default 10. The pool waits up to m_connPoolWait
   * for a connection and can return null.
   */
  public EbiDirectoryConnection getJndiAdminConnection() throws Exception {
    EbiDirectoryConnection con = null;
    String poolAsString = null;
    int pool=10;
    if (m_adminPool == null)  {
      m_adminPool = new EboJndiLdapPool();
    }
    if (!m_adminPool.isInitialized()) {
      EbiConfig config = com.syrorio.fw.factory.EboFactory.getConfig();
      m_adminUser = config.getProperty("DirectoryService/realms/jndi/params/ADMIN_USER");
      String adminPwd = config.getProperty("DirectoryService/realms/jndi/params/ADMIN_PASSWORD");
      // Only when both settings are missing; a single configured value stops the file from being
      // read.
      if (m_adminUser == null && adminPwd == null) {//Go to encrypted file
        String info = null;
        log ("Need to retrieve data from encrypted file ",5);
        info = decryptAdminInfo();
        if (info !=null) {
          int nStart = -1, nEnd = -1;
          // For decrypted text "adminuser=cn=root adminpwd=pw", the user is "cn=root" and the
          // password "pw", after trimming.
          nStart = info.indexOf(ADMIN_USER_PROP); nEnd = info.indexOf(ADMIN_PWD_PROP);
          if (nStart !=-1 && nEnd !=-1) {
            m_adminUser = info.substring(nStart+ADMIN_USER_PROP.length(),nEnd);
            adminPwd = info.substring(nEnd+ADMIN_PWD_PROP.length());
            if (m_adminUser != null) m_adminUser = m_adminUser.trim();
            if (adminPwd != null)    adminPwd = adminPwd.trim();
          }
        }
      }
      poolAsString= config.getProperty("DirectoryService/realms/jndi/params/ADMIN_CONNECTION_POOL");
      if (poolAsString != null && poolAsString.length() > 0)  {
        // A value that is not a number is logged at info level, and the default of 10 is kept.
        try { pool=Integer.parseInt(poolAsString);}
        catch (NumberFormatException nfe) {log(nfe,4); pool=10;}
      }
      // Without an admin user the pool is sized to 10 and given no host or credentials.
      if (m_adminUser != null && m_adminUser.length() > 0) {
        m_adminPool.initPool(pool,m_ldaphost,m_adminUser,adminPwd,m_useSsl);
      }
      else
        m_adminPool.initPool(10);
    }
    con = m_adminPool.getConnection(m_connPoolWait);
    // A null result from the pool is returned unchanged; timeout and reconnect apply only to a
    // real connection.
    if(con!=null){
      con.setTimeout(m_connTimeout);
      if(con.isDisconnected())
        con.connect();
    }
    return con;
  }

  /**
   * For finally blocks: release errors are dropped so they cannot replace the exception already
   * being thrown.
   */
  public void releaseJndiAdminConnectionDontThrow(EbiDirectoryConnection ec) {
    try {
      releaseJndiAdminConnection(ec);
    }
    catch (Exception ignore) {
    }
  }

  /**
   * Requires that the pool already exists, meaning getJndiAdminConnection has run at least once.
   */
  public void releaseJndiAdminConnection(EbiDirectoryConnection ec) throws Exception {
    m_adminPool.releaseConnection(ec);
  }

  public boolean isAdminUser(String username) {
    boolean isAdmin = false;
    if (m_adminUser != null)
      isAdmin = m_adminUser.equalsIgnoreCase(username);
    return isAdmin;
  }
  
  protected String getBadUserIdChars(){
    return this.m_badUserIdChars;
  }

  protected boolean isValidUser(EbiContext ctx, String id) throws Exception {
    return isValidClass(ctx,id,m_userObjClass);
  }

  protected boolean isValidGroup(EbiContext ctx, String id) throws Exception {
    return isValidClass(ctx,id,m_groupObjClass);
  }
  
  /**
   * True when the entry at DN cn carries object class className. It runs an object-scope search
   * based at that DN, so a name that is not a DN, or an entry that does not exist, makes the
   * search fail, which is read as false.
   */
  protected boolean isValidClass(EbiContext ctx, String cn, String className) throws Exception {
    boolean valid = false;
    EbiDirectoryConnection conn = getJndiAdminConnection(); 
    EbiJndiPersistenceProvider pp = getPersistenceProvider();
    EbiJndiQuery query = getJndiQuery(cn,0);
    query.setDirContext(conn.getDirectoryContext());
    query.setWhere(query.whereAttributeOpWithArg(m_objectClass,0,false));
    query.setArguments(new String[] { className });
    NamingEnumeration ne=null;
    try {
      ne = pp.findSearchResults(ctx,query);
    }
    catch (Exception e) {
      valid = false;
    }
    if (ne != null) {
      valid = ne.hasMoreElements();
      // The enumeration is closed once the first element has been checked, because only existence
      // matters.
      ne.close(); ne = null;
    }
    // Not reached if the lines above throw, since there is no finally around the release.
    releaseJndiAdminConnection(conn);
    return valid;
  }

  /**
   * Maps scope text, ignoring case and surrounding spaces: " onelevel " gives 1 and "OBJECT" gives
   * 0; null or anything else gives 2.
   */
  protected int getScope(String scopeString) {
    int scope = 2;//subtree unless OBJECT or ONELEVEL is given
    if ( scopeString != null ) { 
      String newScopeString = scopeString.trim();
      if (newScopeString.equalsIgnoreCase("OBJECT")) 
        scope = 0;
      else if (newScopeString.equalsIgnoreCase("ONELEVEL")) 
        scope = 1;
    }
    return scope;
  }

  /**
   * Turns a login value into a DN. Text containing '=' is assumed to be a DN already and is
   * returned as is; null or empty text is returned too. Otherwise the user container is searched
   * for the user class with m_loginAttrib equal to the value, and the first DN is used: "jdoe" may
   * become "uid=jdoe,ou=people,o=example". With no match the original value comes back.
   */
  protected String getUserDn(EbiContext ctx, String username) throws Exception { 
    String dn=username;

    if (username != null && username.length() != 0) {
      if (username.indexOf('=') == -1) { 
        String ret=null;

        EbiDirectoryConnection conn = getJndiAdminConnection();
        try {
        EbiJndiPersistenceProvider pp = getPersistenceProvider();
        EbiJndiQuery query = getJndiQuery(m_userContainer,m_userScope);
        query.setDirContext(conn.getDirectoryContext());
        EbiQueryExpression qe = query.whereAttributeOpWithArg(m_objectClass,0,false);
        qe.andExpression(query.whereAttributeOpWithArg(m_loginAttrib,0,false));
        query.setWhere(qe);
        query.setArguments(new String[] { m_userObjClass, username });
        // The limit of 1 means duplicate login values resolve to whichever entry the directory
        // returns first.
        query.setCountLimit(1L);//Only the first match is used
        Collection result = EboJndiLdapUtility.searchDirectory(ctx, pp, query);
        log ("*** Search params:",5);
        log ("*** BaseDN " + m_userContainer,5);
        log ("*** Filter Arg " + username,5);
        log ("*** Scope " + m_userScope,5);
        log ("*** UserDNs retreived:" + result,5);
        if (result != null) { 
          Iterator itr = result.iterator();
          if (itr.hasNext()) { 
            ret = (String)itr.next();
          }
        }
        if (ret != null && ret.length() != 0) { 
          dn=ret;
        }
        }
        finally {
          releaseJndiAdminConnection(conn);
        }
    }
    return dn;
    }
    return username;
  }
  
  /**
   * Reads every realm setting from the framework configuration; called only from the no-argument
   * constructor. Missing keys keep the field defaults, except the realm name, host, root name and
   * the two scopes, which are always assigned.
   */
  private void initParams()  {
    EbiConfig props = com.syrorio.fw.factory.EboFactory.getConfig();
    m_realmName = EbiJndiLdapRealm.JNDI_LDAP_REALM;
    m_ldaphost = props.getProperty("DirectoryService/realms/jndi/params/AUTHORITY");

    m_useSsl = props.getBooleanProperty("DirectoryService/realms/jndi/params/USE_SSL",m_useSsl);

    String root = props.getProperty("DirectoryService/realms/jndi/params/USER_ROOT_CONTAINER");
    if (root != null) m_userContainer = root;

    String loginAttrib = props.getProperty("DirectoryService/realms/jndi/params/LOGIN_ATTRIBUTE");
    if (loginAttrib != null && loginAttrib.length() != 0) {
      m_loginAttrib = loginAttrib;
      // The login filter is rebuilt only when a login attribute is configured, and it reuses the
      // existing users filter.
      m_loginFilter = "(&(" + m_loginAttrib + "={0})" + m_usersFilter + ")";
    }

    String scope = props.getProperty("DirectoryService/realms/jndi/params/USER_SEARCH_SCOPE");
    // Always assigned: with no setting, getScope gives subtree.
    m_userScope = getScope(scope);
    
    root = props.getProperty("DirectoryService/realms/jndi/params/GROUP_ROOT_CONTAINER");
    if (root != null) m_groupContainer =  root;
    
    scope = props.getProperty("DirectoryService/realms/jndi/params/GROUP_SEARCH_SCOPE");
    m_groupScope = getScope(scope);
    
    m_userMemberAttrib = props.getProperty("DirectoryService/realms/jndi/params/USER_GROUP_MEMBER_ATTRIB",m_userMemberAttrib);
    
    m_groupMemberAttrib = props.getProperty("DirectoryService/realms/jndi/params/GROUP_USER_MEMBER_ATTRIB",m_groupMemberAttrib);
 
    m_userObjClass = props.getProperty("DirectoryService/realms/jndi/params/USER_OBJECT",m_userObjClass);

    m_groupObjClass = props.getProperty("DirectoryService/realms/jndi/params/GROUP_OBJECT",m_groupObjClass);
 
    m_dynamicGroupObjClass = props.getProperty("DirectoryService/realms/jndi/params/DYNAMIC_GROUP_OBJECT",m_dynamicGroupObjClass);
 
    m_dynamicGroupAuxObjClass = props.getProperty("DirectoryService/realms/jndi/params/DYNAMIC_GROUP_AUX_OBJECT",m_dynamicGroupAuxObjClass);

    m_useDynamicGroups = props.getBooleanProperty("DirectoryService/realms/jndi/params/USE_DYNAMIC_GROUPS",m_useDynamicGroups);

    m_useRegDynamicGroups = props.getBooleanProperty("DirectoryService/realms/jndi/params/USE_REGISTERED_DYNAMIC_GROUPS",m_useRegDynamicGroups);

    m_objectClass = props.getProperty("DirectoryService/realms/jndi/params/OBJECT_ATTRIB",m_objectClass);

    m_auxClass = props.getProperty("DirectoryService/realms/jndi/params/UUID_AUX_CLASS" ,m_auxClass);

    m_uuidAttrib = props.getProperty("DirectoryService/realms/jndi/params/UUID_ATTRIB",m_uuidAttrib);

    m_connTimeout = props.getLongProperty("DirectoryService/realms/jndi/params/CONNECTION_TIMEOUT",m_connTimeout); 

    m_connPoolWait = props.getLongProperty("DirectoryService/realms/jndi/params/ADMIN_CONNECTION_POOL_WAIT",m_connPoolWait); 

    String newUsersRoot = props.getProperty("com.syrorio.fw.directory.NEW_USERS_CONTAINER");
    if(newUsersRoot!=null && newUsersRoot.trim().length()>0){
      m_newUserRoot = newUsersRoot;
    }
    m_allowAnonReg = props.getBooleanProperty("com.syrorio.fw.directory.LOGIN_NEW_USERS_ENABLED",m_allowAnonReg); 
    
    // Defaults to empty, and an empty root name makes getRootContainer build an unnamed root.
    m_rootName = props.getProperty("DirectoryService/realms/jndi/params/ROOT_NAME"  , EboStringMisc.m_emptyStr);
    String containerObjPrefix = "DirectoryService/realms/jndi/params/CONTAINER_OBJECT";
    // Every key starting with the prefix counts, so CONTAINER_OBJECT1 and CONTAINER_OBJECT2 both
    // add container classes.
    Map containerObjects = props.getStartsWith(containerObjPrefix);
    if(containerObjects==null || containerObjects.isEmpty()){
      m_containerObjClasses = new String[]{ORGANIZATION,ORGANIZATIONAL_UNIT};
      m_containerAttribs = new String[]{ORG,ORG_UNIT};
    }else{
      Collection containerObjs = containerObjects.values();
      m_containerObjClasses = new String[containerObjs.size()];
      containerObjs.toArray(m_containerObjClasses);
      ArrayList containerAttribsList = new ArrayList();
      Iterator keys = containerObjects.keySet().iterator();
      while(keys.hasNext()){
        String key = (String)keys.next();
        // The naming attribute for a class is found at its key plus "_ATTRIB", lowercased; classes
        // without one add no entry, so the two arrays may differ in length.
        String attrib = props.getProperty(key+ATTRIB_POSTFIX);
        if(!EboStringMisc.isEmpty(attrib)){
          containerAttribsList.add(attrib.toLowerCase());
        }
      }
      m_containerAttribs = new String[containerAttribsList.size()];
      containerAttribsList.toArray(m_containerAttribs);
    }
    // Two extra slots: with the defaults the result is {organization, organizationalunit,
    // inetOrgPerson, groupOfNames}.
    m_objectClasses = new String[m_containerObjClasses.length+2];
    int pos = 0;
    for(int i=0;i<m_containerObjClasses.length;i++){
      m_objectClasses[pos] = m_containerObjClasses[i];
      pos++;
    }
    m_objectClasses[pos] = m_userObjClass;
    pos++;
    m_objectClasses[pos] = m_groupObjClass;
    
  }

  /**
   * Logs at level 2, the error level in log's mapping.
   */
  protected void logException(Throwable t) {
    log(t, 2);
  }
  /**
   * Level codes: 1 critical, 2 error, 3 warning, 4 info, 5 trace; any other level is dropped. Each
   * message is written only when that level is enabled on m_log.
   */
  protected void log(Object str, int level) {
    switch (level) {
    case 4:
      if (m_log.isInfo())
      m_log.info(str.toString());
      break;
    case 2:
      if (m_log.isError())
      m_log.error(str.toString());
      break;
    case 3:
      if (m_log.isWarning())
        m_log.warning(str.toString());
        break;
    case 1:
      if (m_log.isCritical())
        m_log.criticalError(str.toString());
          break;
    case 5:
      if (m_log.isTrace())
        m_log.trace(str.toString());
            break;
    }  
  }

  /**
   * Loads the encrypted data and its IV through the context class loader, decrypts them with
   * EboAesCrypto, and returns the text built with the platform's default charset. The stream
   * fields are cleared after the first close, so the finally block closes only a stream still open
   * after a failure.
   */
  protected String decryptAdminInfo() throws Exception {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    InputStream is=null;
    byte data[]=null;
    byte iv[]=null;
    try {
      is = loader.getResourceAsStream(ADMIN_INFO);
      log("Opened up stream to encrypted data: "+is,5);
      BufferedInputStream bis = new BufferedInputStream(is);
      data = getBytesFromInputStream(bis);
      bis.close(); is.close(); bis = null; is = null;
      is = loader.getResourceAsStream(ADMIN_INFO_IV);
      log("Opened up stream to IV for encrypted data: "+is,5);
      bis = new BufferedInputStream(is);
      iv = getBytesFromInputStream(bis);
      bis.close(); is.close(); 
      // The constructor gets null as its first argument and the IV as its second.
      EboAesCrypto aes = new EboAesCrypto(null,iv);
      data = aes.decrypt(data);
      log("Decrypted original data...",5);
    }
    finally {
      if (is != null) is.close();
    }
    return new String(data);
  }

  /**
   * Reads a stream to the end in 1024-byte chunks. A null stream gives null; the bytes gathered so
   * far are turned into the array in the finally block, even when a read throws.
   */
  protected byte[] getBytesFromInputStream(InputStream is) throws Exception {
    byte b[]=null;
    if (is != null) {
      byte buff[] = new byte[1024];
      int nBytes =0;
      ByteArrayOutputStream ba = new ByteArrayOutputStream();

      try {
        while ( (nBytes=is.read(buff)) != -1)
          ba.write(buff,0,nBytes);
      }
      finally {
        if (ba != null)  {b = ba.toByteArray(); ba.close();}
      }
    }
    return b;
  }

  private EbiJndiPersistenceProvider getPersistenceProvider() throws EboFactoryException {
    return com.syrorio.fw.factory.EboFactory.getJndiPersistenceProvider();
  }

  /**
   * Every query is built through the factory with its base DN and scope already set; callers still
   * attach a DirContext before searching.
   */
  private EbiJndiQuery getJndiQuery(String baseDN, int scope) throws EboFactoryException {
    EbiJndiQuery query = com.syrorio.fw.factory.EboFactory.getJndiQuery("com.syrorio.fw.api.EbiJndiQuery");
    query.setContextName(baseDN);
    query.setSearchScope(scope);
    return query;
  }
  
  /**
   * Stores the connection only if the session has none, so an existing user connection is never
   * overwritten.
   */
  private void setTemporaryConnection(EbiContext ctx,EbiDirectoryConnection conn) {
    if (ctx.getEbiSession().getValue("com.syrorio.fw.directory.api.EbiDirectoryConnection") == null) {
      ctx.getEbiSession().setValue("com.syrorio.fw.directory.api.EbiDirectoryConnection",conn);
    }
  }

  /**
   * Removes the session entry only when it is the same connection, so a connection stored by
   * someone else is left alone.
   */
  private void removeTemporaryConnection(EbiContext ctx, EbiDirectoryConnection conn) {
    EbiDirectoryConnection value = (EbiDirectoryConnection)ctx.getEbiSession().getValue("com.syrorio.fw.directory.api.EbiDirectoryConnection");
    if (value != null) {
      if (value.equals(conn))  
        ctx.getEbiSession().removeValue("com.syrorio.fw.directory.api.EbiDirectoryConnection");
    }
  }
  
  /**
  * Get the root container for this realm and mark it as root. If no root name is configured, an unnamed container
  * with the configured root container UUID is used.
  * 
  * @param ctx - the EbiContext for the session.
  * @return the root container, or null if there is none.
  * @exception EboUnrecoverableSystemException - thrown by operation.
  */
  public EbiRealmContainer getRootContainer(EbiContext ctx) throws EboUnrecoverableSystemException{
    // The result is cached after the first success; a null outcome or a failure leaves the cache
    // empty, so the next call tries again.
    EbiDirectoryConnection conn = null;
   
    if(m_rootContainer==null){
      try {
        if(EboStringMisc.isEmpty(m_rootName)){
          EbiConfig config = com.syrorio.fw.factory.EboFactory.getConfig();
          // With no root name the root is an unnamed container whose ID is
          // DirectoryService.RootContainerUUID.
          String uuid = config.getProperty("DirectoryService.RootContainerUUID");
          m_rootContainer = EboFactory.getRealmContainer(EboStringMisc.m_emptyStr, uuid, this.getRealmName());
        }else{
          conn = getJndiAdminConnection();
          EbiJndiPersistenceProvider pp = getPersistenceProvider();
          // Object scope on the root DN: the root counts only if the entry itself has one of the
          // container classes.
          EbiJndiQuery query = getJndiQuery(m_rootName,0);
          query.setDirContext(conn.getDirectoryContext());
          EbiQueryExpression qe = query.whereAttributeIn(m_objectClass,m_containerObjClasses,false);
          query.setWhere(qe);
          Collection result = EboJndiLdapUtility.searchDirectory(ctx, pp, query);
          if(result!=null && result.size()>0){
            Iterator iter = result.iterator();
            String dn = (String)iter.next();
            // Reading the ID assigns a fresh UUID if the root entry has none.
            String uniqueID = getRealmPrincipalUniqueID(ctx, conn, dn);
            m_rootContainer = EboFactory.getRealmContainer(dn,uniqueID,getRealmName());
          }
        }
        
        if(m_rootContainer!=null){
          m_rootContainer.markAsRoot();
          if (m_log.isTrace()) 
            m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str1",m_rootName));
        }else{
          if (m_log.isTrace()) 
            m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str2",m_rootName));
        }
      }catch (Exception ex) {
        EboExceptionHelper.handleException2(ex,null,false,true);
      } finally{
        if (conn != null) {
          releaseJndiAdminConnectionDontThrow(conn);
          conn = null;
        }
      }
    }
    
    if (m_log.isTrace()) 
      m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str3",EboStringMisc.safeToString(m_rootContainer)));
    
    return m_rootContainer;
  }
  
  /**
  * Determine the container that the passed in principal belongs to.
  * 
  * @param ctx - the EbiContext for the session.
  * @param principalEntity - the EbiRealmPrincipal that you need to find the parent object for.
  * @return EbiRealmContainer - the parent container, or null if the entity is the root container or no parent is found.
  * @throws EboUnrecoverableSystemException - thrown by operation.
  */
  public EbiRealmContainer getParentContainer(EbiContext ctx, EbiRealmPrincipal principalEntity) throws EboUnrecoverableSystemException{
    // The parent is found by DN length alone. With root "o=example" (one component),
    // "cn=jdoe,ou=sales,o=example" (three) gets "ou=sales,o=example" as parent, a two-component
    // name gets the root container, and shorter names get null. The root container itself returns
    // null.
    EbiRealmContainer parentContainer = null;
    EbiDirectoryConnection conn = null;
    boolean isRootObject = false;
    
    try{
      if(principalEntity instanceof EbiRealmContainer){//It is a container object
        if(((EbiRealmContainer)principalEntity).isRoot()){
          isRootObject = true;
        }
      }
      
      if (!isRootObject) {
        String principalDN = ((Principal)principalEntity).getName();
        if(principalDN!=null){
          conn = getJndiAdminConnection();
          DirContext jndiContext = conn.getDirectoryContext();
          Name principalDNname = jndiContext.getNameParser(m_rootName).parse(principalDN);
          Name rootNamesName = getRootName(jndiContext);
          int principalNameSize = principalDNname.size();
          int rootNameSize = rootNamesName.size();
          if(principalNameSize>(rootNameSize+1)){//Has Parent Container to search for
            // In JNDI names index 0 is the rightmost RDN, so the prefix of size n-1 drops the
            // leftmost RDN, giving the direct parent DN.
            Name nm = principalDNname.getPrefix(principalNameSize-1);
            parentContainer = getRealmContainer(ctx,nm.toString());
          }else if(principalNameSize==(rootNameSize+1)){//Parent is root container
            parentContainer = getRootContainer(ctx);
          }
        }
      }
    }catch (Exception ex) {
        EboExceptionHelper.handleException2(ex,null,false,true);
      } finally{
        if (conn != null) {
          releaseJndiAdminConnectionDontThrow(conn);
          conn = null;
        }
      }

    if (m_log.isTrace()) 
        m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str4",((Principal)principalEntity).toString(),EboStringMisc.safeToString(parentContainer)));
    
    return parentContainer;
  }

  /**
   * Returns null for text that does not parse, so callers can treat a bad DN as "no match".
   */
  protected static Name parseNameDontThrow(NameParser parser,String name){
    Name dn =  null;
    try{
      dn = parser.parse(name);
    }catch(Exception ex){ /*Ignore*/ }
    return dn;
  }
  
  /**
  * Test to see if a passed in principalEntity is a descendant of the passed in container
  * 
  * @param ctx - the EbiContext for the session.
  * @param container - the container that you are searching against
  * @param principalEntity - the principal entity that should or should not exist in the container that you are searching against. 
  * @return boolean - return false if the principal entity does not exist in the container
  * @throws EboUnrecoverableSystemException - thrown by operation.
  */
  public boolean isDescendant(EbiContext ctx, EbiRealmContainer container, Principal principalEntity) throws EboUnrecoverableSystemException{
    // True when the principal's DN lies strictly below the container's DN:
    // "cn=jdoe,ou=sales,o=example" is below "ou=sales,o=example", while equal DNs give false. A DN
    // that does not parse also gives false.
    boolean isDescendant = false;
    EbiDirectoryConnection conn = null;
    
    try{
      conn = getJndiAdminConnection();
      DirContext jndiContext = conn.getDirectoryContext();
      NameParser nameParser = jndiContext.getNameParser(m_rootName);
      Name containerDN = parseNameDontThrow(nameParser,((Principal)container).getName());
      Name principalDN = parseNameDontThrow(nameParser,principalEntity.getName());
      if(containerDN!=null && principalDN!=null){
        // startsWith on JNDI names compares the rightmost RDNs, which here are the names closest
        // to the root.
        isDescendant = (!principalDN.equals(containerDN)) && principalDN.startsWith(containerDN);
      }
    }catch(Exception ex){
        EboExceptionHelper.handleException2(ex,null,false,true);
    }finally{
        if (conn != null) {
          releaseJndiAdminConnectionDontThrow(conn);
          conn = null;
      }
    }

    if (m_log.isTrace()) {
      String[] args = new String[] {principalEntity.getName(),((Principal)container).getName(),String.valueOf(isDescendant).toString()};
      m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str5",args));
    }
    
    return isDescendant;
  }
  
  /**
  * Get the users and containers that are direct children of the passed in container.
  * 
  * @param ctx - the EbiContext for the session.
  * @param container - the container that you are searching against.
  * @param includeContainers - include containers in the search results.
  * @param includeUsers - include users in the search results.
  * @return Collection - the users and containers found; empty if there are none.
  * @throws EboUnrecoverableSystemException - thrown by operation.
  */
  public Collection getChildren(EbiContext ctx, EbiRealmContainer container, boolean includeContainers, boolean includeUsers) throws EboUnrecoverableSystemException{
    if (m_log.isTrace()) {
      String[] args = new String[] {((Principal)container).getName(), String.valueOf(includeContainers), String.valueOf(includeUsers)};
      m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str6",args));
    }
    // Scope 1 limits the search to entries directly below the container.
    return getDescendantObjects(ctx,container,includeContainers,includeUsers,1);
  }
  
  /**
  * Get the users and containers that are descendants of the passed in container.
  * 
  * @param ctx - the EbiContext for the session.
  * @param container - the container that you are searching against.
  * @param includeContainers - include containers in the search results.
  * @param includeUsers - include users in the search results.
  * @return Collection - the users and containers found; empty if there are none.
  * @throws EboUnrecoverableSystemException - thrown by operation.
  */  
  public Collection getDescendants(EbiContext ctx, EbiRealmContainer container, boolean includeContainers, boolean includeUsers) throws EboUnrecoverableSystemException{
    if (m_log.isTrace()) {
      String[] args = new String[] {((Principal)container).getName(), String.valueOf(includeContainers), String.valueOf(includeUsers)};
      m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str7",args));
    }
    // Scope 2 covers the whole subtree below the container.
    return getDescendantObjects(ctx,container,includeContainers,includeUsers,2);
  }
  
  /**
   * Searches below the container for users, containers or both, and wraps each DN by type. With
   * both flags false it returns an empty collection without searching. Entries that are neither
   * users nor containers are skipped; failures go to the exception helper.
   */
  protected Collection getDescendantObjects(EbiContext ctx, EbiRealmContainer container, boolean includeContainers, boolean includeUsers, int scope) throws EboUnrecoverableSystemException{
    Collection identities = new Vector();
    EbiDirectoryConnection conn = null;
    
    if(includeContainers || includeUsers){
      try{
        conn = getJndiAdminConnection();
        EbiJndiPersistenceProvider pp = getPersistenceProvider();
        EbiJndiQuery query = getJndiQuery(((Principal)container).getName(),scope);
        query.setDirContext(conn.getDirectoryContext());
        EbiQueryExpression qe_users = null;
        EbiQueryExpression qe_groups = null;
        if(includeUsers){
          qe_users = query.whereAttributeOp(m_objectClass,m_userObjClass,0,false);
        }
        if(includeContainers){
          qe_groups = query.whereAttributeIn(m_objectClass,m_containerObjClasses,false);
        }
        EbiQueryExpression qe = null;
        // Requesting both kinds ORs the container condition into the user expression, giving (user
        // class OR any container class).
        if(qe_users!=null && qe_groups!=null){
          qe_users.orExpression(qe_groups);
          qe = qe_users;
        }else if(qe_groups!=null){
          qe = qe_groups;
        }else{
          qe = qe_users;
        }
        query.setWhere(qe);
        if (m_log.isTrace()) 
          m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str8",query.getContextName(),((EbiQuery)query).getQueryString()));
        Collection userObjectDNs = EboJndiLdapUtility.searchDirectory(ctx, pp, query,false);
        if(userObjectDNs!=null && userObjectDNs.size()>0){
          Iterator iter = userObjectDNs.iterator();
          while(iter.hasNext()){
            String dn = (String)iter.next();
            // The ID is read before the type, so every entry returned also gets a UUID written if
            // it lacks one.
            String uniqueID = getRealmPrincipalUniqueID(ctx, conn, dn);
            String type = getPrincipalType(conn,dn);
            Principal realmObject = null;
            if("C".equals(type)){
              realmObject = EboFactory.getRealmContainer(dn,uniqueID,getRealmName());
            }else if("U".equals(type)){
              EboJndiLdapUser user = new EboJndiLdapUser(dn);
              realmObject = EboFactory.getRealmUser(user.getName(),uniqueID,user,getRealmName());
            }
            if(realmObject!=null){
              identities.add(realmObject);
              if (m_log.isTrace()) 
                m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str9",realmObject.toString()));
            }
          }
        }else{
          if (m_log.isTrace()) 
            m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str10"));
        }
      }catch(Exception ex){
        EboExceptionHelper.handleException(ex,null,false,true);
      }finally {
        if (conn != null) {
          releaseJndiAdminConnectionDontThrow(conn);
          conn = null;
        }  
      }
    }
    return identities;
  }
  
  protected boolean isContainer(EbiDirectoryConnection conn,String dn) throws Exception {
    return "C".equals(getPrincipalType(conn,dn));
  }
  
  /**
   * Returns "U" when the object classes include the user class, otherwise "C" for the first
   * configured container class present, otherwise null. The user class is checked first, so an
   * entry with both counts as a user; the containment test uses the collection's own equality,
   * with no case folding.
   */
  protected String getPrincipalType(EbiDirectoryConnection conn,String dn) throws Exception {
    String type = null;
    Collection objClasses = EboJndiLdapUtility.readMultiStringAttribute(conn,dn,m_objectClass);
    if(objClasses.contains(m_userObjClass)){
      type = "U";
    }else{
      for(int i=0;i<m_containerObjClasses.length && type==null;i++){
        if(objClasses.contains(m_containerObjClasses[i])){
          type = "C";
        }
      }
    }
    return type;
  }
  
  /**
   * Reading is not side-effect free: an entry without the UUID attribute gets a new UUID written
   * through addRealmPrincipalUniqueID.
   */
  protected String getRealmPrincipalUniqueID(EbiContext ctx, EbiDirectoryConnection conn, String dn) throws Exception {
    String uniqueID = EboJndiLdapUtility.readStringAttribute(conn,dn,m_uuidAttrib);
    if(uniqueID==null){//Add unique-id
      uniqueID = addRealmPrincipalUniqueID(ctx,dn);
    }
    return uniqueID;
  }
  
  /**
  * Get a container by its name.
  * 
  * @param ctx - the EbiContext for the session.
  * @param containerName - the name of the container that you are getting back. 
  * @return EbiRealmContainer - the container object that is defined with the parameter value that was passed in. This implementation
  * will return a null value if you can't find one.
  * @throws EboUnrecoverableSystemException - thrown by operation.
  */
  public EbiRealmContainer getRealmContainer(EbiContext ctx, String containerName) throws EboUnrecoverableSystemException {
    if (m_log.isTrace()) 
      m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str11",containerName));
    
    // false: the argument is taken as a container DN, with any realm prefix removed.
    EbiRealmContainer container = internalGetContainer(ctx,containerName,false);
        
    if (m_log.isTrace()) 
      m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str12",containerName,EboStringMisc.safeToString(container)));
    
    return container;
  }
  
  /**
   * Looks up a container with an object-scope search. By name, a leading "<realm>\" is removed and
   * the DN itself is searched. By unique ID, the search is based at the root container's DN and
   * also filters on the UUID attribute. A DN that does not exist gives null rather than an error.
   */
  protected EbiRealmContainer internalGetContainer(EbiContext ctx, String containerName, boolean byUniqueID) throws EboUnrecoverableSystemException {
    EbiRealmContainer realmContainer = null;
    EbiDirectoryConnection conn = null;
    
    try{
       conn = getJndiAdminConnection();
       EbiJndiPersistenceProvider pp = getPersistenceProvider();
       String searchName = containerName;
       if(!byUniqueID){
         String realmPrefix = getRealmName()+"\\";
         if(searchName.startsWith(realmPrefix))
           searchName = searchName.substring(realmPrefix.length());
       }else{
         searchName = ((Principal)getRootContainer(ctx)).getName();
       }
       String searchValue = searchName;
       EbiJndiQuery query;
       query = getJndiQuery(searchValue,0);
       query.setDirContext(conn.getDirectoryContext());
       EbiQueryExpression qe = query.whereAttributeIn(m_objectClass,m_containerObjClasses,false);
       if(byUniqueID){
         EbiQueryExpression uuid_qe = query.whereAttributeOp(m_uuidAttrib,containerName,0,false);
         qe.andExpression(uuid_qe);
       }
       query.setWhere(qe);
       Collection result = null;
       try{
         result = EboJndiLdapUtility.searchDirectory(ctx, pp, query);
       }catch(EboUnrecoverableSystemException ex){
         // A missing base entry only means the container does not exist; every other failure is
         // passed on.
         if(((EboException)ex).getExceptionParent() instanceof NameNotFoundException){
           //Ignore. Container with DN of searchValue is not found
         }else{
           throw ex;
         }
       }

       if(result!=null && result.size()>0){
         Iterator iter = result.iterator();
         String dn = (String)iter.next();
         String uniqueID = getRealmPrincipalUniqueID(ctx, conn, dn);
         realmContainer = EboFactory.getRealmContainer(dn,uniqueID,getRealmName());
       }
    }catch (Exception ex) {
        EboExceptionHelper.handleException2(ex,null,false,true);
      } finally{
        if (conn != null) {
          releaseJndiAdminConnectionDontThrow(conn);
          conn = null;
        }
      }
    return realmContainer;
  }
  
  /**
  * Return the collection of EbiRealmContainer objects that resides in the parents up to the realm container.
  * 
  * @param ctx - the EbiContext for the session.
  * @param realmPrincipal - the object for which you want the ancestry
  * @return Collection - the collection of instances of EbiRealmContainer that exist for the principal being checked against
  * @throws EboUnrecoverableSystemException - thrown by operation.
  */
  public Collection/*EbiRealmContainer*/ getAncestorContainers(EbiContext ctx, EbiRealmPrincipal realmPrincipal) throws EboUnrecoverableSystemException{
    // Collects the containers between the root and the principal, plus the root itself. For
    // "cn=jdoe,ou=east,ou=sales,o=example" under root "o=example", prefixes of size 2 and 3 are
    // looked up, giving [ou=sales…, ou=east…], and the root is added last. A root container
    // returns an empty collection.
    Vector parentContainers = new Vector();
    EbiDirectoryConnection conn = null;
    EbiRealmContainer parentContainer;
    boolean isRootObject = false;
    
    if (m_log.isTrace()) 
      m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str13",((Principal)realmPrincipal).getName()));
    
    if(realmPrincipal instanceof EbiRealmContainer){//It is a container object
      if(((EbiRealmContainer)realmPrincipal).isRoot()){
        isRootObject = true;
      }
    }
    
    if (!isRootObject) {
      try{
        String objectDN = ((Principal)realmPrincipal).getName();
        EbiRealmContainer rootObject = getRootContainer(ctx);
        if(objectDN!=null){
          conn = getJndiAdminConnection();
          DirContext jndiContext = conn.getDirectoryContext();
          NameParser parser = jndiContext.getNameParser(m_rootName);
          Name objectDNname = parser.parse(objectDN);
          Name rootNamesName = getRootName(jndiContext);
          int principalNameSize = objectDNname.size();
          int rootNameSize = rootNamesName.size();
          // Each prefix i is the rightmost i RDNs, so the loop runs from the top of the tree down
          // towards the principal's direct parent.
          if(principalNameSize>1){//Object Has Parent Container to search for
            for(int i=1;i<principalNameSize;i++){//Prefixes up to the root are skipped
              Name nm = objectDNname.getPrefix(i);
              if(nm.size()>rootNameSize){
                parentContainer = getRealmContainer(ctx,nm.toString());
                if(parentContainer!=null){
                  parentContainers.add(parentContainer);
                  if (m_log.isTrace()) 
                    m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str14",nm.toString(),((Principal)realmPrincipal).toString()));
                }
              }
            }
          }
        }

        // The root is appended only if it is not already in the list, so it never appears twice.
        if(!parentContainers.contains(rootObject)){
          parentContainers.add(rootObject);
          if (m_log.isTrace()) 
            m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str14",rootObject.toString(),((Principal)realmPrincipal).toString()));
        }
      }catch (Exception ex) {
          EboExceptionHelper.handleException2(ex,null,false,true);
        } finally{
          if (conn != null) {
            releaseJndiAdminConnectionDontThrow(conn);
            conn = null;
          }
        }
    }

   return parentContainers;
  }
  
  /**
   * Get a realm user by its DN.
   * 
   * @param ctx - the EbiContext for the session.
   * @param userName - the name of the user that you are getting back. 
   * @return EbiRealmUser - the user object that is found with the given username. This implementation
   * will return a null value if you can't find one.
   * @throws EboUnrecoverableSystemException - thrown by operation.
   */
   public EbiRealmUser getRealmUser(EbiContext ctx, String userName) throws EboUnrecoverableSystemException {
     // Returns a realm user only when the entry at the given DN has the user object class. A DN
     // that does not exist gives null; other failures go to the exception helper.
     EbiRealmUser realmUser = null;
     EbiDirectoryConnection conn = null;
     
     if (m_log.isTrace()) 
       m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str15",userName));
     
     try{
        conn = getJndiAdminConnection();
        EbiJndiPersistenceProvider pp = getPersistenceProvider();
        EbiJndiQuery query;
        query = getJndiQuery(userName,0);
        query.setDirContext(conn.getDirectoryContext());
        query.setWhere(query.whereAttributeOp(m_objectClass,m_userObjClass,0,false));
        Collection result = null;
        try{
          result = EboJndiLdapUtility.searchDirectory(ctx, pp, query);
        }catch(EboUnrecoverableSystemException ex){
          if(((EboException)ex).getExceptionParent() instanceof NameNotFoundException){
            //Ignore. User with DN of userName is not found
          }else{
            throw ex;
          }
        }

        if(result!=null && result.size()>0){
          Iterator iter = result.iterator();
          String dn = (String)iter.next();
          // The UUID is read or created at the DN that was passed in, while the principal is named
          // after the DN the search returned.
          String uniqueID = getRealmPrincipalUniqueID(ctx, conn, userName);
          realmUser = EboFactory.getRealmUser(dn, uniqueID, null, getRealmName());
        }
     }catch (Exception ex) {
         EboExceptionHelper.handleException2(ex,null,false,true);
       } finally{
         if (conn != null) {
           releaseJndiAdminConnectionDontThrow(conn);
           conn = null;
         }
       }
     
     if (m_log.isTrace()) 
       m_log.trace(EboRsrcBundleMgr.getResourceBundleManager().buildMessage(EboLdapRealmMsgRsrc.BUNDLE_ID,"str16",userName,EboStringMisc.safeToString(realmUser)));
     return realmUser;
   }
   
   /**
    * Parsed once and cached, so later changes to m_rootName are not picked up.
    */
   protected Name getRootName(DirContext jndiContext) throws NamingException {
     if(null==m_nmRoot)
       m_nmRoot = jndiContext.getNameParser(m_rootName).parse(m_rootName);
     return m_nmRoot;
   }

  /**
   * Builds realm groups from [DN, attribute Map] results. A group is dynamic when any objectClass
   * value matches a dynamic class, ignoring case, and dynamic groups are dropped while dynamic
   * groups are turned off. A null result gives null; an empty one gives an empty collection.
   */
  protected Collection loadGroups(EbiContext ctx, Collection result) throws NamingException, EboFactoryException {
    if (result == null) return null;
    Collection group_col = new Vector();
    boolean isDynamic, retrieveGroup;
    Iterator iter = result.iterator();
    while (iter.hasNext()) {
      isDynamic = false; retrieveGroup = true;
      Object[] obj = (Object[])iter.next();
      String groupDN = (String)obj[0];
      Map attribs = (Map)obj[1];
      if(attribs!=null && !attribs.isEmpty()){
        Object[] oc_classes = (Object[])attribs.get(m_objectClass);
        if(oc_classes!=null){
          for(int i=0;i<oc_classes.length;i++){
            String oc_class = (String)oc_classes[i];
            if(oc_class.equalsIgnoreCase(m_dynamicGroupObjClass) || oc_class.equalsIgnoreCase(m_dynamicGroupAuxObjClass)){
              isDynamic = true;
              break;
            }
          }
        }
      }
      if(isDynamic && !m_useDynamicGroups){
        retrieveGroup = false;
      }
      if(retrieveGroup){
        // Each group holds the admin pool, so later membership calls on it can open their own
        // admin connections.
        EbiRealmGroup group = EboFactory.getRealmGroup(new EboJndiLdapGroup(ctx,m_adminPool,groupDN));
        ((EbiRealmPrincipal)group).setRealm(getRealmName());
        ((EbiRealmPrincipal)group).setUniqueID(((EbiRealmPrincipal)group).getFullQualifiedName());
        group.setDynamicGroup(isDynamic);
        group_col.add(group);
      }
    }
    return group_col;
  }

  /**
   * Finds the groups that list the user's name in the member attribute, with a single search under
   * the group container. user.getName() must therefore be the exact DN stored in the member
   * values.
   */
  protected Collection loadUserGroups(EbiContext ctx, Principal user) throws Exception {
    EbiDirectoryConnection conn = getJndiAdminConnection();
    Collection group_col = new Vector();
    try {
    EbiJndiPersistenceProvider pp = getPersistenceProvider();
    EbiJndiQuery query = getJndiQuery(m_groupContainer,m_groupScope);
    query.setDirContext(conn.getDirectoryContext());
    EbiQueryExpression groupExpr = query.whereAttributeOpWithArg(m_objectClass,0,false);
    EbiQueryExpression dynamicGroupExpr = query.whereAttributeOpWithArg(m_objectClass,0,false);
    EbiQueryExpression dynamicAuxExpr = query.whereAttributeOpWithArg(m_objectClass,0,false);
    EbiQueryExpression memberExpr = query.whereAttributeOpWithArg(m_groupMemberAttrib,0,false);
    groupExpr.orMultipleExpressions(new EbiQueryExpression[] { dynamicGroupExpr,dynamicAuxExpr });
    groupExpr.andExpression(memberExpr);
    query.setWhere(groupExpr);
    // The four arguments fill groupExpr to memberExpr in order. The filter is (group OR dynamic group OR
    // dynamic aux) AND member = user DN.
    query.setArguments(new String[] {m_groupObjClass, m_dynamicGroupObjClass, m_dynamicGroupAuxObjClass, user.getName()});
    query.addSelect(m_objectClass);
    Collection result = EboJndiLdapUtility.searchDirectoryWithAttributes(ctx, pp, query,true);
    group_col = loadGroups(ctx,result);
    }
    finally {
      releaseJndiAdminConnection(conn);
    }
    return group_col;
  }

  /**
   * Reads the user's own membership attribute for static groups, then, if dynamic groups are on,
   * checks every dynamic group for the user. The user's name must be a user DN; otherwise null is
   * returned. Static groups added here are always flagged non-dynamic, and no duplicate check is
   * made between the two phases.
   */
  protected Collection loadUserRegisteredGroups(EbiContext ctx, Principal user) throws Exception {
    String val;
    EbiDirectoryConnection conn = getJndiAdminConnection();
    String usrName = user.getName();
    if (!isValidUser(ctx,usrName)) {
      releaseJndiAdminConnection(conn);
      return null;
    }
    Collection group_col = new Vector();
    if (EboJndiLdapUtility.attribValueExists(conn,usrName,m_userMemberAttrib)) {
      // Each value is taken to be a group DN and wrapped directly, without checking that the entry
      // exists.
      Collection registeredGroups = EboJndiLdapUtility.readMultiStringAttribute(conn,usrName,m_userMemberAttrib);
      log ("Group static membership list collection is " + registeredGroups, 5);
      if (registeredGroups != null && registeredGroups.size() > 0) {
        Iterator regGrpItr = registeredGroups.iterator();
        while (regGrpItr.hasNext()) {
          val = (String)regGrpItr.next();
          EboJndiLdapGroup eGroup = new EboJndiLdapGroup(ctx,m_adminPool,val);
          EbiRealmGroup rGroup = EboFactory.getRealmGroup(eGroup.getName(),null,eGroup,getRealmName());
          ((EbiRealmPrincipal)rGroup).setUniqueID(((EbiRealmPrincipal)rGroup).getFullQualifiedName());
          rGroup.setDynamicGroup(false);
          group_col.add(rGroup);
        }
      }
    }

    // With dynamic groups off the static list is complete, so the connection is released here.
    if(!m_useDynamicGroups){
      releaseJndiAdminConnection(conn);
      return group_col;
    }

    EbiJndiPersistenceProvider pp = getPersistenceProvider();
    EbiJndiQuery query = getJndiQuery(m_groupContainer,m_groupScope);
    query.setDirContext(conn.getDirectoryContext());
    // Dynamic groups are recognised by either the dynamic group class or the dynamic auxiliary
    // class.
    query.setWhere(query.whereAttributeIn(m_objectClass,new String[]{ m_dynamicGroupObjClass,m_dynamicGroupAuxObjClass },false));
    Collection dynamicGroups = EboJndiLdapUtility.searchDirectory(ctx, pp, query,true);
    if (dynamicGroups != null) {
      Iterator dynGrpItr = dynamicGroups.iterator();
      Group groupInstance = null;
      while (dynGrpItr.hasNext()) {
        val = (String)dynGrpItr.next();
        groupInstance = getGroup(ctx,val);
        // Every dynamic group is loaded and checked for membership one at a time, so the cost
        // grows with the number of dynamic groups. Entries that do not load as a group are skipped.
        if (groupInstance != null && groupInstance.isMember(user)) group_col.add(groupInstance);
      }
    }
    releaseJndiAdminConnection(conn);
    return group_col;
  }
  
  /**
   * All messages come from the shared bundle manager; subclasses can override this to supply
   * another.
   */
  protected EboRsrcBundleMgr getRsrcBundleMgr(){
    return  EboRsrcBundleMgr.getResourceBundleManager();
  }
  
  /**
   * Acquires the directory log before initParams runs, because the log methods used during setup
   * rely on m_log.
   */
  public EboJndiLdapRealm() {
    m_log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);
    initParams();
  }
  
  /**
   * Runs the default setup first, then lets INVALID_USERID_CHARS replace the disallowed user ID
   * characters; a null map or an empty value keeps the default.
   */
  public EboJndiLdapRealm(Map params) {
    this();
    if(params!=null){
      String badUserIdStr = (String)params.get("INVALID_USERID_CHARS");
      if(!EboStringMisc.isEmpty(badUserIdStr))
        m_badUserIdChars = badUserIdStr;
    }
  }
}
