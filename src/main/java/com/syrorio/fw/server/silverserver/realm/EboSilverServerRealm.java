/*
 * Exposes an application server's admin directory as a realm of users and groups. The constructor
 * picks directory names, element types and server properties from the PROVIDER setting, and these
 * fields stay fixed afterwards. Lookups go from getAgiServer through getAgiAdmElement to fetch
 * admin elements. Each element is then wrapped by EboFactory as a realm principal whose unique ID
 * is its fully qualified name. Authentication checks the password with the server's user manager,
 * resolves the realm user by name, then logs that user into the caller's session when its
 * principal is missing or anonymous. Query, nesting and parent/child group operations are reported
 * unsupported or throw.
 */
package com.syrorio.fw.server.silverserver.realm;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiSession;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EbiSilverServerRealm;
import com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc;
import com.syrorio.fw.directory.core.EboRealmHelper;
import com.syrorio.fw.directory.factory.EboFactory;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.server.j2ee.realm.EboJ2eeRealm;
import com.syrorio.fw.session.EboHttpSession;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.rt.util.AgoException;
import com.syrorio.rt.util.AgoSecurityException;
import com.syrorio.rt.util.AgoUnrecoverableSystemException;
import com.syrorio.rts.adminapi.AgiAdmChanges;
import com.syrorio.rts.adminapi.AgiAdmContainerBase;
import com.syrorio.rts.adminapi.AgiAdmDirectory;
import com.syrorio.rts.adminapi.AgiAdmElementBase;
import com.syrorio.rts.adminapi.AgiAdmGroup;
import com.syrorio.rts.adminapi.AgiAdmPropertyBag;
import com.syrorio.rts.adminapi.AgiAdmServer;
import com.syrorio.rts.adminapi.AgiAdmUser;
import com.syrorio.srv.admin.AgoServer;
import com.syrorio.srv.ambry.AgWebbaseMgr;
import com.syrorio.srv.api.AgiEJBContext;
import com.syrorio.srv.api.AgiServer;
import com.syrorio.srv.api.AgiSession;
import com.syrorio.srv.security.AgPrincipal;
import com.syrorio.srv.security.AgUser;
import com.syrorio.srv.security.AgUserPasswordException;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.EJBContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Realm whose directory fields are all set by initDirectory during construction; only m_anonymous
 * changes after that.
 */
public class EboSilverServerRealm extends EboJ2eeRealm implements EbiSilverServerRealm
{

  private static final boolean DEBUG                = false;
  /**
   * Bundle ID passed with every message key (such as "21", "25", "84") in the exceptions built
   * here.
   */
  static protected final String g_bdlId             = EboDirectoryExceptionRsrc.BUNDLE_ID;

  /**
   * Provider name; after construction it is one of LDAPSecurity, NISPLUSSecurity, NTSecurity or
   * SilverSecurity, otherwise the constructor has thrown.
   */
  protected String        m_securityType;
  /**
   * Directory names are used as both element name and structural class when listing members or
   * adding new ones.
   */
  protected String        m_userDirectory;
  protected String        m_groupDirectory;
  /**
   * Structural classes passed to getElement for single-name lookups and to addChild when creating
   * entries.
   */
  protected String        m_userType;
  protected String        m_groupType;
  /**
   * Server properties sent with every element request; holds only the provider's server key, and
   * is empty for SilverSecurity.
   */
  protected Hashtable     m_props;
  /**
   * Optional NAME setting; when null, getRealmName derives the name from the provider.
   */
  protected String        m_name;

  /**
   * Lazily built in getAnonymous; it stays null if building fails, so a later call tries again.
   */
  protected EbiRealmUser m_anonymous;

  /**
   * Maps the provider to its directory and type names. For example, PROVIDER "LDAPSecurity" with
   * AUTHORITY "host" gives LDAPUsers/LDAPGroups and m_props {LDAPServer=host}.
   */
  private void initDirectory(Map properties) throws EboUnrecoverableSystemException
  {

    // m_props is replaced first, so the Silver branch, which adds nothing, still leaves a non-null
    // empty table.
    m_props = new Hashtable();
    // With no settings the provider defaults to SilverSecurity, the one provider that needs no
    // AUTHORITY, so a null map is accepted.
    if (properties==null)
    {
      m_securityType = "SilverSecurity";
      if (m_log.isTrace())
      {
        m_log.trace( "<== m_securityType was null...defaulting to " + m_securityType + " ==>" );
      }
    }
    else
    {
      m_name = (String) properties.get("NAME");
      m_securityType = (String)properties.get("PROVIDER");
      if ( m_securityType == null )
      {
        m_securityType = "SilverSecurity";
        if (m_log.isTrace())
        {
          m_log.trace( "<== No value for key PROVIDER ...defaulting to " + m_securityType + " ==>" );
        }
      }
    } // if properties not null ...

    // Matching is case-sensitive; a value such as "ldapsecurity" reaches the final else and fails
    // with key "26".
    if ( m_securityType.equals( "LDAPSecurity" ))
    {
      m_userDirectory = "LDAPUsers";
      m_groupDirectory = "LDAPGroups";
      m_userType = "LDAPUser";
      m_groupType = "LDAPGroup";

      // Every non-Silver provider needs AUTHORITY; a null map or a missing key both raise key "25"
      // rather than a NullPointerException.
      if (properties==null)
        throw new EboUnrecoverableSystemException(null,getRsrcBundleMgr(), g_bdlId, "25", "AUTHORITY", m_securityType);
      String authority = (String) properties.get("AUTHORITY");
      if ( authority == null )
        throw new EboUnrecoverableSystemException(null,getRsrcBundleMgr(), g_bdlId, "25", "AUTHORITY", m_securityType);
      // The authority is stored under the provider-specific server key: LDAPServer here,
      // NISPLUSServer or DomainName below.
      m_props.put( "LDAPServer",  authority );
    }
    else if ( m_securityType.equals( "NISPLUSSecurity" ))
    {
      m_userDirectory = "NISPLUSUsers";
      m_groupDirectory = "NISPLUSGroups";
      m_userType = "NISPLUSUser";
      m_groupType = "NISPLUSGroup";

      if (properties==null)
        throw new EboUnrecoverableSystemException(null,getRsrcBundleMgr(), g_bdlId, "25", "AUTHORITY", m_securityType);
      String authority = (String) properties.get("AUTHORITY");
      if ( authority == null )
        throw new EboUnrecoverableSystemException(null,getRsrcBundleMgr(), g_bdlId, "25", "AUTHORITY", m_securityType);
      m_props.put( "NISPLUSServer",  authority);
    }
    else if ( m_securityType.equals( "NTSecurity" ))
    {
      m_userDirectory = "NTUsers";
      m_groupDirectory = "NTGroups";
      m_userType = "NTUser";
      m_groupType = "NTGroup";

      if (properties==null)
        throw new EboUnrecoverableSystemException(null,getRsrcBundleMgr(), g_bdlId, "25", "AUTHORITY", m_securityType);
      String authority = (String) properties.get("AUTHORITY");
      if ( authority == null )
        throw new EboUnrecoverableSystemException(null,getRsrcBundleMgr(), g_bdlId, "25", "AUTHORITY", m_securityType);
      m_props.put( "DomainName",  authority);
    }
    else if ( m_securityType.equals( "SilverSecurity" ) )
    {
      m_userDirectory = "SilverUsers";
      m_groupDirectory = "SilverGroups";
      m_userType = "SilverUser";
      m_groupType = "SilverGroup";
    }
    else
      throw new EboUnrecoverableSystemException(null,getRsrcBundleMgr(), g_bdlId, "26", m_securityType, null);

    if (m_log.isTrace())
      m_log.trace("<== Configured security type is: " + m_securityType + " ==>" );
  }

  /**
   * Builds the anonymous principal from the principal held by the webbase manager's session at the
   * first successful call, then caches it. Exceptions go to the exception helper; if that returns,
   * the result is null.
   */
  public Principal getAnonymous()
  {
    if (m_anonymous == null)
    {
      try
      {
        AgWebbaseMgr wbMgr = AgWebbaseMgr.getWebbaseMgr();
        Principal p = wbMgr.getSession().getPrincipal();
        m_anonymous = EboFactory.getRealmUser(p.toString(),null,p,getRealmName(),false);
        ((EbiRealmPrincipal)m_anonymous).setUniqueID(((EbiRealmPrincipal)m_anonymous).getFullQualifiedName());

      }
      catch(Exception e)
      {
        EboExceptionHelper.handleException(e,null,false,true);
      }
    }
    return m_anonymous;
  }

  /**
   * A null principal is never anonymous, and getAnonymous is then not called; otherwise the realm
   * user's equals decides.
   */
  public boolean isAnonymous( Principal p )
  {
    boolean rv = false;
    if ( p != null ) rv = ( (EbiRealmUser)getAnonymous() ).equals( p );
    return rv;
  }


  /**
   * Without NAME, SilverSecurity gives SILVER_USERS_REALM alone and NTSecurity gives
   * SILVER_USERS_REALM + "(NTSecurity)".
   */
  public String getRealmName()
  {
    String name = m_name;

    if (name==null)
    {
      name = EbiSilverServerRealm.SILVER_USERS_REALM;
      if ( ! m_securityType.equals( "SilverSecurity" ) )
        name += "(" + m_securityType + ")";
    }
    return name;
  }

  /**
   * Lists every entry of the user directory; any failure is logged and wrapped in EboException.
   */
  public Collection getUsers( EbiContext context )
                              throws EboException
  {
    Collection coll = null;

    try
    {
      coll = getPrincipalCollection( context, m_userDirectory, m_props );
    }
    catch (Exception e)
    {
      logException(e);
      throw new EboException(e);
    }

    return coll;
   }

   public Collection getUsers(EbiContext context, EbiDirectoryUsersQuery query)
                              throws EboException
   {
      // Filtered user queries are not offered here, matching isUserQuerySupported returning false.
      throw new EboException(null,getRsrcBundleMgr(),g_bdlId,"73",getRealmName(),null);
   }

   /**
    * Returns null when the element is absent, when its property table is null, or when wrapping
    * raises AgoUnrecoverableSystemException (traced only). Other failures are logged and wrapped.
    */
   public Principal getUser( EbiContext context, String name )
                             throws EboException
   {
     Principal rv = null;

     try
     {
       AgiAdmUser user = (AgiAdmUser) getAgiAdmElement( context, name, m_userType, m_props );

       if( user != null )
       {
         try
         {
			     // The property bag supplies FullyQualifiedName, which becomes the realm
			     // principal's name and unique ID.
			     Hashtable table = ((AgiAdmPropertyBag)user).getProperties();
           if (table==null) return null;
           String fqn = (String) table.get("FullyQualifiedName");
           // The short name drops any prefix up to the last backslash, e.g. "DOMAIN\jdoe" becomes
           // "jdoe".
           String shortname = stripRealmInfo(user.getName(),"\\");
           rv = EboFactory.getRealmUser(fqn,null,user,getRealmName());
           ((EbiRealmPrincipal)rv).setUniqueID(((EbiRealmPrincipal)rv).getFullQualifiedName());
           // The short name is null only when the element's own name is null; the factory default
           // is then kept.
           if (shortname!=null) ((EbiRealmPrincipal)rv).setShortName(shortname);
           if (m_log.isTrace())
             m_log.trace("==> EboSilverServerRealm.getUser(): Retrieved user " + user.getName() + " with full qualified name " + fqn );
         }
         catch( AgoUnrecoverableSystemException ae )
         {
           // A failure while wrapping is treated as "not found", so callers see null instead of an
           // exception.
           if (m_log.isTrace())
           {
             m_log.trace("==>EboSilverServerRealm.getUser(): user " + name + " not found" );
             m_log.trace("==>EboSilverServerRealm.getUser(): " + ae );
           }
         }
       } // if ( user != null ) ...
     }
     catch ( Exception e )
     {
       logException(e);
       throw new EboException(e);
     }

     return rv;
   }

   /**
    * Lists every entry of the group directory, with the same wrapping of failures as getUsers.
    */
   public Collection getGroups( EbiContext context )
                                throws EboException
   {
     Collection col = null;

     try
     {
       col = getPrincipalCollection( context, m_groupDirectory, m_props );
     }
     catch ( Exception e )
     {
       logException(e);
       throw new EboException(e);
     }

     return col;
   }

   public Collection getGroups( EbiContext context, EbiDirectoryGroupsQuery query )
                                throws EboException
   {
      // Group queries are not offered, matching isGroupQuerySupported returning false.
      throw new EboException(null,getRsrcBundleMgr(),g_bdlId,"72",getRealmName(), null);
   }


   /**
    * Mirrors getUser for groups, using the five-argument factory call with false.
    */
   public Group getGroup( EbiContext context, String name )
                          throws EboException
   {
     Group rv = null;

     try
     {
       AgiAdmGroup group = (AgiAdmGroup) getAgiAdmElement( context, name, m_groupType, m_props );

       if( group != null )
       {
         try
         {
           Hashtable table = ((AgiAdmPropertyBag)group).getProperties();
           // A group without a property table is reported as not found.
           if (table==null) return null;
           String fqn = (String) table.get("FullyQualifiedName");
           String shortname = stripRealmInfo(group.getName(),"\\");
           rv = EboFactory.getRealmGroup(fqn,null,group,getRealmName(),false);
           ((EbiRealmPrincipal)rv).setUniqueID(((EbiRealmPrincipal)rv).getFullQualifiedName());
           if (shortname!=null) ((EbiRealmPrincipal)rv).setShortName(shortname);
           if (m_log.isTrace())
             m_log.trace("==> EboSilverServerRealm.getGroup(): Retrieved group " + group.getName() + " with full qualified name " + fqn );
         }
         catch( AgoUnrecoverableSystemException ae )
         {
           if (m_log.isTrace())
           {
             m_log.trace("==>EboSilverServerRealm.getGroup(): Group " + name + " not found" );
             m_log.trace("==>EboSilverServerRealm.getGroup(): " + ae );
           }
         }
       } // if ( group != null ) ...
     }
     catch ( Exception e )
     {
       logException(e);
       throw new EboException(e);
     }

     return rv;
   }

   /**
    * Unwraps the principal to the server's admin user when possible. A realm user gives its inner
    * principal, an admin user is used as is, and anything else is looked up by name. Only
    * AgoException is caught here, so EboException from getUser or getGroups passes through
    * unchanged.
    */
   public Collection getGroupMembershipList( EbiContext context, Principal p )
                                             throws EboException
   {
     Collection col = new ArrayList();

     try
     {
       Enumeration enm = null;
       Collection grpCol = null;
       Principal pPrin = null;

       if (p instanceof EbiRealmUser)
         pPrin = ( (EbiRealmUser) p).getPrincipal();
       else if ( p instanceof AgiAdmUser )
         pPrin = p;
       else
         pPrin = ( (EbiRealmUser) getUser( context, p.getName() ) ).getPrincipal();


       // Fast path: the admin user enumerates its own groups, and convertGroups wraps them.
       if (pPrin instanceof AgiAdmUser )
       {
         AgiAdmUser pp = (AgiAdmUser) pPrin;
         if ( m_log.isInfo() )
           m_log.info( "Principal implementation is of type AgiAdmUser...calling AgiAdmUser.getGroups()" );
         enm = pp.getGroups(false);
         if ( m_log.isInfo() )
           m_log.info( "Converting grouops returned by AgiAdmUser.getGroups()" );
         col = convertGroups(enm);
         if ( m_log.isInfo() )
           m_log.info( "Conversion of AgiAdmGroups complete" );
       }
       else
       {
         if ( m_log.isInfo() )
           m_log.info( "Principal implementation is of an unkown type...running through each group to find membership" );
         // Slow path: fetches all groups and calls isMember once per group, so the cost grows with
         // the directory size.
         grpCol = getGroups( context );

         if (grpCol!=null)
         {
           for( Iterator it = grpCol.iterator(); it.hasNext(); )
           {
             Group grp = (Group)it.next();
             if( grp != null )
             {
               // Membership is tested with the caller's original principal, not the unwrapped one.
               if( grp.isMember( p ) )
               {
                 String fqn = grp.getName();
                 // Unlike convertGroups and getPrincipalCollection, this path strips the backslash
                 // prefix from the short name.
                 String shortname = stripRealmInfo(grp.getName(),"\\");
                 // Only admin groups carry FullyQualifiedName; other group types keep getName as
                 // their qualified name.
                 if (grp instanceof AgiAdmGroup)
                   fqn = (String)((AgiAdmGroup)grp).getProperty("FullyQualifiedName");
                 EbiRealmPrincipal realmGrp = EboFactory.getRealmGroup(fqn,null,grp,getRealmName(),false);
                 realmGrp.setUniqueID(realmGrp.getFullQualifiedName());
                 if (shortname!=null) realmGrp.setShortName(shortname);
                 col.add(realmGrp);
               }

             }
           }
         }
       }
     }
     catch ( AgoException ae )
     {
       logException(ae);
       throw new EboException(ae);
     }

     return col ;
   }

   /**
    * Wraps each enumerated group as a realm group; a null enumeration yields an empty list.
    */
   private Collection convertGroups(Enumeration enm )
     throws AgoException,  EboFactoryException
   {
     Collection col = new ArrayList();

     if (enm != null )
     {
       EbiRealmPrincipal realmGroup = null;
       while(enm.hasMoreElements())
       {
         Group g = (Group)enm.nextElement();

         String fqn = g.getName();
         // Here the short name is the raw group name, with no prefix stripping.
         String shortname = g.getName();
         fqn = g.getName();
         // An admin group's FullyQualifiedName property replaces the plain name.
         if (g instanceof AgiAdmGroup)
           fqn = (String)((AgiAdmGroup)g).getProperty("FullyQualifiedName");

         realmGroup = EboFactory.getRealmGroup(fqn,null,g,getRealmName(),false);
         realmGroup.setUniqueID(realmGroup.getFullQualifiedName());
         if (shortname!=null) realmGroup.setShortName(shortname);
         col.add(realmGroup);

       } // while ( enm.hasMoreElements() )
     } // enm != null

     return col ;
   }

   /**
    * Returns the text after the last delimiter: "R\bob" gives "bob", "R\" gives "", a name without
    * the delimiter is unchanged, and null stays null.
    */
   private String stripRealmInfo( String name, String delim )
   {
     String rv = name;

     if (name != null )
     {
       int loc = name.lastIndexOf(delim);
       if (loc>=0)
         rv = name.substring(loc+1);
     }
     return rv;
   }


  /**
   * Works in three phases: verify credentials with the server's user manager, resolve the realm
   * user, then log into the caller's session. Bad credentials raise EboSecurityException key "21";
   * an unknown user raises key "71".
   */
  public Principal authUserPassword( EbiContext context, String name, String pass )
                                          throws EboUnrecoverableSystemException, EboSecurityException
  {
    Principal realmUser = null;
    String userName = name;
    try
    {
      // The user manager returns the authenticated principal, whose fully qualified name is then
      // used for the directory lookup.
      AgPrincipal p = ((AgoServer) (Object)getAgiServer( context )).getHttpServer().getUserManager().getAuthenticatedUser( name, pass);
      // With no principal returned, the lookup falls back to the name as typed.
      if ( p != null )
        userName = p.getFullyQualifiedNameString();


    }
    catch( AgUserPasswordException aex )
    {
      logException(aex,4);
      throw new EboSecurityException( aex, getRsrcBundleMgr(), g_bdlId, "21" );
    }
    catch ( AgoSecurityException se )
    {
      logException(se,4);
      throw new EboSecurityException( se, getRsrcBundleMgr(), g_bdlId, "21" );
    }
    catch ( AgoUnrecoverableSystemException ue )
    {
      logException(ue);
      throw new EboUnrecoverableSystemException(ue,getRsrcBundleMgr(), g_bdlId, "21", name,null );
    }
    try
    {
      // A directory failure here is a system fault, not a credential error, because the password
      // has already been accepted.
      realmUser = (EbiRealmUser)getUser(context,userName);
    }
    catch (EboException ex)
    {
      throw new EboUnrecoverableSystemException( ex, ex.getMessage() );
    }
    if( realmUser == null )
      throw new EboSecurityException( null, getRsrcBundleMgr(), g_bdlId, "71" );

    EbiSession session =  null;
    HttpSession httpS = null;
    // The session is resolved in order: the request's HTTP session first, then the HTTP session
    // wrapped by an EboHttpSession.
    HttpServletRequest hsr = EboRealmHelper.getHttpServletRequestFromContext(context);
    if (hsr != null )
      httpS=hsr.getSession();

    if (httpS == null )
    {
      session = context.getEbiSession();
      if ( session instanceof EboHttpSession )
        httpS = ( (EboHttpSession) session ).getHttpSession(null);
    }
    try
    {
      Principal p = null;

      AgUser user = null;
      AgiSession as = null;
      // Without an HTTP session, an EJB context of the server's own type supplies the session.
      // Failing that, the credentials are checked again through the webbase manager, and a
      // non-null user counts as success.
      if ( httpS == null )
      {
        //look for ambry session
        EJBContext ejbC = null;

        ejbC = context.getEJBContext();
        if ((ejbC != null) && (ejbC instanceof AgiEJBContext))
          as = ((AgiEJBContext)ejbC).getSession();
        else
        {
          AgWebbaseMgr mgr = AgWebbaseMgr.getWebbaseMgr();
          user = (AgUser)((AgoServer) (Object)mgr.getSession().getAgiServer()).getHttpServer().getUserManager().getAuthenticatedUser(name,pass);
        }
      }
      else
      {
        // An HTTP session of a foreign type cannot be logged into, so it fails with key "24".
        if (httpS instanceof AgiSession)
          as = (AgiSession) httpS;
        else
          throw new EboUnrecoverableSystemException( null, getRsrcBundleMgr(), g_bdlId, "24");
      }

      // A session already holding a non-anonymous principal is rejected with key "61". An
      // anonymous or absent principal is replaced by logging in with the given credentials.
      if ( as != null )
      {
        p = as.getPrincipal();
        if ( p != null )
        {
          if ( isAnonymous( p ) )
          {
            as.loginUser(name,pass);
            p = as.getPrincipal();
          }
          else // if ( isAnonymous( p ) ) ...
            throw new EboSecurityException( null, getRsrcBundleMgr(), g_bdlId, "61" );
        } // if ( p != null ) ...
        else
        {
          as.loginUser(name,pass);
          p = as.getPrincipal();
        }
        // A login that leaves no principal makes the method return null instead of throwing; the
        // same holds when the fallback lookup finds no user.
        if ( p == null )
          realmUser = null;
      } // if ( as != null #1 ) ...
      else if (user == null)
        realmUser = null;
    }
    catch( AgUserPasswordException aex )
    {
      logException(aex,4);
      throw new EboSecurityException( aex, getRsrcBundleMgr(), g_bdlId, "21" );
    }
    catch ( AgoSecurityException se )
    {
      logException(se,4);
      throw new EboSecurityException( se, getRsrcBundleMgr(), g_bdlId, "21" );
    }
    catch ( AgoUnrecoverableSystemException ue )
    {
      logException(ue);
      throw new EboUnrecoverableSystemException(ue,getRsrcBundleMgr(), g_bdlId, "21", name, null);
    }
    catch (EboException ex)
    {
      logException(ex);
      throw new EboUnrecoverableSystemException(ex,getRsrcBundleMgr(), g_bdlId, "21", name, null);
    }

    // Returns the realm user found in phase two, or null from the session checks above.
    return realmUser;
  }


  /**
   * Creates the user as a child of the user directory with its password as the "Password"
   * property; failures use key "67" with the name and cause message.
   */
  public void addUser( EbiContext context, String name, String pass )
     throws EboException
  {
    try
    {
      AgiAdmContainerBase users = (AgiAdmContainerBase) getAgiAdmDirectory( context, m_userDirectory, m_props );

      Hashtable newProps = new Hashtable();
      newProps.put("Password",pass);
      users.addChild(name,m_userType,newProps);
    }
    catch ( Exception e )
    {
      logException(e);
      throw new EboException(e,getRsrcBundleMgr(), g_bdlId, "67", name, e.getMessage());
    }
  }


  /**
   * Returns false when no such user exists. The new password takes effect only through
   * saveChanges, so setProperty alone would not persist it.
   */
  public boolean modifyUserPassword( EbiContext context, String name, String newPassword )
     throws EboException, EboSecurityException
  {
    boolean changed = false;

    AgiAdmUser user = null;

    try
    {
      user = (AgiAdmUser) getAgiAdmElement( context, name, m_userType, m_props );
      if( user != null )
      {
        ((AgiAdmPropertyBag)user).setProperty( "Password", newPassword );
        ((AgiAdmChanges)user).saveChanges();
        changed = true;
      }
    }
    catch( AgoUnrecoverableSystemException ae )
    {
      logException(ae);
      throw new EboUnrecoverableSystemException(ae, getRsrcBundleMgr(), g_bdlId, "64", name, null );
    }
    catch( AgoSecurityException se )
    {
      logException(se);
      throw new EboSecurityException( se, getRsrcBundleMgr(), g_bdlId, "64", name, null );
    }


    return changed;
  }


  /**
   * Groups are created with no initial properties.
   */
  public void addGroup( EbiContext context, String name )
     throws EboException
  {
    try
    {
      AgiAdmContainerBase groups = (AgiAdmContainerBase) getAgiAdmDirectory( context, m_groupDirectory, m_props );
      groups.addChild( name, m_groupType, null );
    }
    catch ( Exception e )
    {
      logException(e);
      throw new EboException(e);
    }
  }


   /**
    * A null or empty name is ignored silently. An unknown user raises key "63", and an entry whose
    * IsLocksmith property is true raises key "84" and is not deleted.
    */
   public void removeUser( EbiContext context, String name )
     throws EboException
   {
      if (name==null || name.equals("")) return;
      EbiRealmPrincipal u = (EbiRealmUser)getUser(context,name);
      if (u==null)
      {
        throw new EboException(null, getRsrcBundleMgr(), g_bdlId,"63", name, null);      }
      try
      {
        AgiAdmUser user = (AgiAdmUser)u.getPrincipal();
        if (((Boolean)((AgiAdmPropertyBag)user).getProperty("IsLocksmith")).booleanValue())
            throw new EboException(null, getRsrcBundleMgr(), g_bdlId,"84",null);
        ((AgiAdmElementBase)user).delete();
      }
      catch (EboException e)
      {
        // EboException is rethrown as is so that keys such as "84" are not wrapped again by the
        // general handler.
        logException(e);
        throw e;
      }
      catch (Exception e)
      {
        logException(e);
        throw new EboException(e);
      }
   }


   /**
    * Same rules as removeUser: unknown group key "62", IsLocksmith key "84", empty name ignored.
    */
   public void removeGroup( EbiContext context, String name )
     throws EboException
   {
      if (name==null || name.equals("")) return;
      EbiRealmGroup g = (EbiRealmGroup)getGroup(context,name);
      if (g==null)
      {
        throw new EboException(null, getRsrcBundleMgr(), g_bdlId,"62", name, null);
      }
      try
      {
        AgiAdmGroup group = (AgiAdmGroup)g.getGroup();
        if (((Boolean)((AgiAdmPropertyBag)group).getProperty("IsLocksmith")).booleanValue())
            throw new EboException(null, getRsrcBundleMgr(), g_bdlId,"84",null);
        ((AgiAdmElementBase)group).delete();
      }
      catch (EboException e)
      {
        logException(e);
        throw e;
      }
      catch (Exception e)
      {
        logException(e);
        throw new EboException(e);
      }
   }


   /**
    * All four capability flags are false; the matching query and parent/child methods throw.
    */
   public boolean isNestedGroupSupported()
   {
      return false;
   }

   public boolean isGroupQuerySupported()
   {
      return false;
   }

   public boolean isUserQuerySupported()
   {
      return false;
   }

   public boolean isContainerSupported()
   {
      return false;
   }

   /**
    * Expects IDs of the form realm name, backslash, object name, e.g. "R\bob" with realm "R" gives
    * "bob". The prefix may occur anywhere in the ID. Without it the result is null.
    */
   public Principal getEbiRealmUserByUniqueID(EbiContext context, String uniqueID, String type)
     throws EboException
   {
      Principal p = null;
      String realmName = getRealmName()+"\\";
      int loc = uniqueID.indexOf(realmName);
      String objectName = null;
      if (loc>=0)
      {
        objectName = uniqueID.substring(loc+realmName.length());
        // A user lookup runs whatever the type; type "G" then replaces it with a group, and a type
        // other than "U" or "G" keeps this user result.
        p = getUser(context,objectName);
      }
      // An empty object name returns the result of getUser for "".
      if (objectName==null || objectName.equals("")) return p;
      if ( type.equals("U") )
        p = getUser(context,objectName);
      else if (type.equals("G"))
        p = getGroup(context,objectName);

      return p;
    }


   /**
    * A null array or a type other than "U" or "G" gives null; unresolved IDs are skipped, so the
    * list may be shorter than the input.
    */
   public Collection getEbiRealmUsersByUniqueIDs(EbiContext context, String[] uniqueIDs, String type)
     throws EboException
   {
     Collection col = null;
     Principal p = null;
     if (uniqueIDs == null) return col;
     if (type.equals("U") || type.equals("G"))
     {
       col = new ArrayList();
       for (int i=0; i<uniqueIDs.length;i++)
       {
         p = getEbiRealmUserByUniqueID(context, uniqueIDs[i], type);
         if (p!=null) col.add(p);
       }
     }
     return col;
   }

   public Collection getRealmGroups(EbiContext context)
     throws EboException
   {
     // Same directory listing as getGroups, since there are no nested groups.
     return getGroups(context);
   }

   public Collection getParentGroups(EbiContext context, EbiRealmGroup realmGroup)
     throws EboException
   {
      // Parent and child traversal use key "4" with the realm name.
      throw new EboException(null, getRsrcBundleMgr(), g_bdlId,"4", getRealmName(), null);
   }

   public Collection getChildGroups(EbiContext context, EbiRealmGroup realmGroup)
     throws EboException
   {
      throw new EboException(null, getRsrcBundleMgr(), g_bdlId,"4", getRealmName(), null);
   }

   public void logoff(EbiContext ctx) throws EboException
   {
   }

   /**
    * Takes the principal found by the realm helper and resolves it again through getUser by name,
    * so a name missing from the directory yields null. Lookup errors become unchecked
    * EboRuntimeException.
    */
   public Principal getAuthenticatedUser(EbiContext ctx)
   {
    Principal p = EboRealmHelper.getAuthenticatedUser(ctx);
    if (p!=null)
    {
      try
      {
        p = getUser(ctx,p.getName());

      }
      catch (EboException e)
      {
        throw new EboRuntimeException(e);
      }
    }
    return p;
   }

   //////////////////////////////////////////////////////////////////////

   private Collection getPrincipalCollection( EbiContext context, String directory, Hashtable props )
          throws  AgoUnrecoverableSystemException, AgoSecurityException,
                  EboUnrecoverableSystemException, EboFactoryException
  {
    // Wraps each child that getChildren(1) returns for the directory: Group instances become realm
    // groups and all others become realm users. The raw name serves as the short name.
    ArrayList col = new ArrayList();

    AgiAdmContainerBase dir = (AgiAdmContainerBase) getAgiAdmDirectory( context, directory, props );

    Enumeration e = dir.getChildren( 1 );

    while( e.hasMoreElements() )
    {
      EbiRealmPrincipal realmPrin = null;
      Principal p = (Principal)e.nextElement();
      if (p instanceof Group)
      {
        Group g = (Group)p;
        String fqn = g.getName();
        String shortname = g.getName();
        // Admin elements carry FullyQualifiedName; other principals keep their plain name.
        if (g instanceof AgiAdmGroup)
          fqn = (String)((AgiAdmGroup)g).getProperty("FullyQualifiedName");
        realmPrin = EboFactory.getRealmGroup(fqn,null,g,getRealmName(),false);
        realmPrin.setUniqueID(realmPrin.getFullQualifiedName());
        if (shortname!=null) realmPrin.setShortName(shortname);
        col.add(realmPrin);
        continue;
      }
      else
      {
        String fqn = p.getName();
        String shortname = p.getName();
        if (p instanceof AgiAdmUser)
          fqn = (String)((AgiAdmUser)p).getProperty("FullyQualifiedName");
        realmPrin = EboFactory.getRealmUser(fqn,null,p,getRealmName(),false);
        realmPrin.setUniqueID(realmPrin.getFullQualifiedName());
        if (shortname!=null) realmPrin.setShortName(shortname);
        col.add(realmPrin);
      }
    }
    return col;
  }

  protected AgiAdmDirectory getAgiAdmDirectory( EbiContext context, String directory, Hashtable props )
    throws AgoUnrecoverableSystemException, AgoSecurityException, EboUnrecoverableSystemException
  {
    // A directory element is fetched by using its name as its own structural class.
    return (AgiAdmDirectory)getAgiAdmElement( context, directory, directory, props );
  }

  /**
   * Prefers the server of the request's session when it is the server's own session type, then the
   * webbase manager's session; returns null when neither applies.
   */
  protected AgiServer getAgiServer( EbiContext context )
      throws  AgoUnrecoverableSystemException, AgoSecurityException
  {
      AgiServer svr = null;

      HttpServletRequest hsr = EboRealmHelper.getHttpServletRequestFromContext(context);
      if (hsr != null )
      {
        HttpSession httpS = hsr.getSession();
        if (httpS instanceof AgiSession)
          svr = ((AgiSession)httpS).getAgiServer();
      }

      if (svr == null )
      {
        AgWebbaseMgr mgr = AgWebbaseMgr.getWebbaseMgr();
        AgiSession mgrSession = mgr.getSession();
        if (mgrSession != null )
        {
          svr = mgrSession.getAgiServer();
        }

      }
      return svr;

  }


 /**
 *
 * Retrieves a AgiAdmElementBase object of the specified type.
 *
 * @param context       Ebi context
 * @param name          Name of the element
 * @param structuralClass Object class type to retrieve the object as
 * @param properties    Hashtable of properties to retrieve from the server
 * @return AgiAdmElementBase object if element exists
 *         null if element does not exist
 *
 * @exception AgoSecurityException          Caller does not have proper access levels
 * @exception AgoUnrecoverableSystemException  General failure
 */
  protected AgiAdmElementBase getAgiAdmElement( EbiContext context, String name, String structuralClass, Hashtable properties )
                            throws AgoUnrecoverableSystemException, AgoSecurityException
  {
    // A null context or structural class returns null without contacting the server, and so does a
    // missing server.
    AgiAdmElementBase element = null;

    if ( (context != null) && (structuralClass != null) )
    {
      // Get the AgiServer object
      AgiAdmServer svr = null;
      svr = getAgiServer(context);
      if ( svr != null )
        element = svr.getElement( name, structuralClass, properties );
    }

    return element;
  }

  protected EboRsrcBundleMgr getRsrcBundleMgr()
  {
    // The shared bundle manager is looked up on each call, not stored.
    return EboRsrcBundleMgr.getResourceBundleManager();
  }


  public EboSilverServerRealm() throws EboUnrecoverableSystemException
  {
    // With no settings the realm falls back to SilverSecurity.
    this(null);
    
  }
  public EboSilverServerRealm(Map p) throws EboUnrecoverableSystemException
  {
    // The superclass runs first; m_log, used below, is not declared here.
    super(p);

    if (m_log.isTrace() && p!=null)
      m_log.trace( "<== Instantiating Realm with " + p.size() + " ==>" );
    try
    {
      // Configuration errors are logged and rethrown, so a realm with an invalid provider is never
      // built.
      initDirectory(p);
    }
    catch (EboUnrecoverableSystemException e)
    {
      logException(e);
      throw e;
    }
  }
}
