/*
 * Routes directory operations to either an in-process directory manager or a remote directory EJB,
 * with the choice made in the constructors. These operations are user and group lookups, realm
 * queries, password checks and changes, logoff, cache flushes and state-change listener
 * registration. The constructors set the isLocal flag and m_location through initLocalService or
 * initRemoteService, and the no-argument constructor tries local first and falls back to remote on
 * any failure. Every public method then traces its entry, tests isLocal, and calls either the
 * cached manager from getDirectoryManager or a freshly created bean from getDirectoryService,
 * forwarding arguments and results. Remote failures are rewrapped into the framework's exception
 * types, and successful logins and logoffs are written to a lazily created audit log.
 */
package com.syrorio.fw.directory.client;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.core.EboCoreMsgRsrc;
import com.syrorio.fw.core.EboDelegate;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryManager;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.core.EboDirectoryMsgRsrc;
import com.syrorio.fw.directory.ejb.EbiDirectoryService;
import com.syrorio.fw.directory.ejb.EbiDirectoryServiceHome;
import com.syrorio.fw.event.api.EbiStateChangeListener;
import com.syrorio.fw.event.api.EbiStateChangeProducer;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.session.EboBaseSession;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.rmi.RemoteException;
import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.BitSet;
import java.util.Collection;

/**
 * Per-instance state is limited to the lazily filled m_dirmgr and a_log and the m_home set during
 * remote setup, so one instance can serve repeated calls. The routing flag must be settled by a
 * constructor before any public method runs.
 */
public class EboDirectoryDelegate extends EboDelegate
                                  implements EbiDirectoryDelegate
{
    /**
     * Bundle for the messages raised when the EJB home lookup, bean creation or local manager
     * creation fails; the keys used with it here are "01", "02" and "03".
     */
    protected static final String g_bdlid = EboDirClientExceptionRsrc.BUNDLE_ID;
    /**
     * Bundle for the entry trace messages; each public method uses it with key "str1", its own
     * method label and m_location.
     */
    protected static final String g_bdlid2 = EboDirClientMsgRsrc.BUNDLE_ID;
    /**
     * Bundle for the audit messages written after a successful authentication (keys "str34" and
     * "str35") and after logoff ("str36" and "str37").
     */
    protected static final String g_bdlid3 = EboDirectoryMsgRsrc.BUNDLE_ID;
    /**
     * Fully qualified class name, passed into the setup failure messages so they identify this
     * delegate.
     */
    protected static final String CLASS_NAME = EboDirectoryDelegate.class.getName();

    /**
     * Name under which the service locator is asked for the remote directory EJB home; it is also
     * placed in the lookup and creation failure messages.
     */
    protected static final String EJB_DIRECTORY = "ejb/DirectoryService";

    protected static EbiServiceLocator  g_locator = null;

    /**
     * Audit log, created on first use by getAuditLog. Code that writes to it directly must have
     * called getAuditLog first, as the audit checks here do on the left side of their conditions.
     */
    protected EbiLog a_log = null;
    /**
     * Local directory manager, fetched from the factory once and reused by every later local call;
     * it is never set on the explicit remote path.
     */
    protected EbiDirectoryManager m_dirmgr = null;
    /**
     * EJB home for the remote directory service, set by getHomeInterface during remote setup.
     * getDirectoryService creates a bean from it on every remote call, so it must be set before
     * any remote call is made.
     */
    protected EbiDirectoryServiceHome m_home = null;

    // ***********************
    //    Public Methods
    // ***********************

    public Collection getUsers(EbiContext  p_ctx)
    throws EboException
    {
        // This is the pattern most methods here follow. The trace text is built only when tracing
        // is on. The local branch calls the manager outside any try, so its exceptions reach the
        // caller as thrown. The remote branch wraps runtime failures in EboRuntimeException and
        // RemoteException in EboException, keeping the original message.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getUsers",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getUsers(p_ctx);
        }

        try
        {
            // A new bean is created from the home for this call alone; if creation fails,
            // getDirectoryService reports it as EboUnrecoverableSystemException with key "02".
            EbiDirectoryService service = getDirectoryService();
            return service.getUsers(p_ctx);
        }
        catch (RuntimeException rex)
        {
            // Runtime failures from the remote call are rewrapped so callers see the framework's
            // runtime type carrying the original message.
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            // A RemoteException means the call to the bean itself failed; it becomes the checked
            // EboException that the method declares.
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Looks up one user by name in whichever directory this delegate targets. p_name is forwarded
     * untouched, so handling of a null or empty name is left to the manager or service.
     */
    public Principal getUser(EbiContext p_ctx, String p_name)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getUser",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getUser(p_ctx,p_name);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getUser(p_ctx,p_name);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Returns all groups with no realm argument, using the same routing and exception mapping as
     * getUsers(EbiContext).
     */
    public Collection getGroups(EbiContext  p_ctx)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getGroups",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getGroups(p_ctx);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getGroups(p_ctx);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Fetches a single group by name. The result is the Group type from the imported stubs
     * package, returned exactly as the manager or bean produced it.
     */
    public Group getGroup(EbiContext p_ctx, String p_name)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getGroup",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getGroup(p_ctx,p_name);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getGroup(p_ctx,p_name);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Lists the groups the given principal belongs to. The principal object itself is forwarded,
     * so in remote mode it travels to the bean as a call argument.
     */
    public Collection getGroupMembershipList(EbiContext  p_ctx,
                                             Principal p_user)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getGroupMembershipList",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getGroupMembershipList(p_ctx,p_user);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getGroupMembershipList(p_ctx,p_user);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Changes a user's password, and the boolean result comes straight from the manager or bean.
     * EboSecurityException is declared but never created in this class, so any such exception
     * comes from the manager or bean.
     */
    public boolean modifyUserPassword(EbiContext p_ctx, String p_user, String p_pwd)
    throws EboException,EboSecurityException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","modifyUserPassword",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.modifyUserPassword(p_ctx,p_user,p_pwd);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.modifyUserPassword(p_ctx,p_user,p_pwd);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Authenticates against the default directory and returns the resulting principal; a null
     * result skips the audit entry. Here a RemoteException maps to EboUnrecoverableSystemException
     * rather than EboException, matching the declared throws clause.
     */
    public Principal authUserPassword(EbiContext p_ctx, String p_user, String p_pwd)
    throws EboUnrecoverableSystemException,EboSecurityException
    {
        // Declared outside both branches so each branch can test the result before returning it.
        Principal p = null;

        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","authUserPassword",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            p = mgr.authUserPassword(p_ctx,p_user,p_pwd);
            // Short-circuit order matters here. getAuditLog runs only when a principal came back,
            // and it is the call that fills a_log before a_log.info is reached. With p null,
            // neither the level check nor the write happens.
            if (p != null && getAuditLog().isInfo())
            {
                // The audit entry names the user as the caller supplied it, not a name read from
                // the returned principal.
                a_log.info(getRsrcBundleMgr().buildMessage(g_bdlid3,"str34",p_user,null));
            }
            return p;
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            // In the remote branch, the caller's session is reinitialized with whatever principal
            // came back, including null, before the audit check. The cast requires the context's
            // session to be an EboBaseSession, and a ClassCastException there is caught below as a
            // runtime failure. The local branch leaves the session alone.
            p = service.authUserPassword(p_ctx,p_user,p_pwd);
            // reinitialize the client session with the authenticated user
            ((EboBaseSession)p_ctx.getEbiSession()).reInitialize(p_ctx,p);
            if (p != null && getAuditLog().isInfo())
            {
                a_log.info(getRsrcBundleMgr().buildMessage(g_bdlid3,"str34",p_user,null));
            }
            return p;
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            // A transport failure during login is reported as unrecoverable, so this method never
            // throws a plain EboException for it.
            throw new EboUnrecoverableSystemException(rx,rx.getMessage());
        }
    }


    // **********************************************
    //    Realm Specific APIs
    // **********************************************

    public Collection getUsers(EbiContext  p_ctx, String p_realm)
    throws EboException
    {
        // Realm-scoped listing where p_realm picks the realm to read. The realm is not checked
        // here, so an unknown or null realm is judged by the manager or service.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getUsers(EbiContext, String)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getUsers(p_ctx,p_realm);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getUsers(p_ctx,p_realm);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Paged realm listing. p_chunksz and p_retrieved are forwarded without validation, so zero or
     * negative values reach the manager or bean as given.
     */
    public Collection getUsers(EbiContext  p_ctx, String p_realm, int p_chunksz, int p_retrieved)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getUsers(EbiContext, String, int, int)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getUsers(p_ctx,p_realm,p_chunksz,p_retrieved);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getUsers(p_ctx,p_realm,p_chunksz,p_retrieved);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Takes the same paging arguments as the realm form but names no realm, leaving that choice to
     * the manager or service.
     */
    public Collection getUsers(EbiContext  p_ctx, int p_chunksz, int p_retrieved)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getUsers(EbiContext, int, int)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getUsers(p_ctx,p_chunksz,p_retrieved);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getUsers(p_ctx,p_chunksz,p_retrieved);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Looks up a user by name inside a named realm, passing both strings through unchanged.
     */
    public Principal getUser(EbiContext p_ctx, String p_realm, String p_name)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getUser(EbiContext, String, String)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getUser(p_ctx,p_realm,p_name);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getUser(p_ctx,p_realm,p_name);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Lists the groups of one realm, mirroring getUsers(EbiContext, String) in routing and
     * exception mapping.
     */
    public Collection getGroups(EbiContext  p_ctx, String p_realm)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getGroups(EbiContext, String)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getGroups(p_ctx,p_realm);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getGroups(p_ctx,p_realm);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Paged group listing for a realm; the two counters are forwarded exactly as received.
     */
    public Collection getGroups(EbiContext  p_ctx, String p_realm, int p_chunksz, int p_retrieved)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getGroups(EbiContext, String, int, int)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getGroups(p_ctx,p_realm,p_chunksz,p_retrieved);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getGroups(p_ctx,p_realm,p_chunksz,p_retrieved);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Paged group listing without a realm argument; local failures surface with their own types,
     * remote ones as EboException.
     */
    public Collection getGroups(EbiContext  p_ctx, int p_chunksz, int p_retrieved)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getGroups(EbiContext, int, int)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getGroups(p_ctx,p_chunksz,p_retrieved);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getGroups(p_ctx,p_chunksz,p_retrieved);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Fetches one group by name within a named realm.
     */
    public Group getGroup(EbiContext p_ctx, String p_realm, String p_name)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getGroups(EbiContext, String, String)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getGroup(p_ctx,p_realm,p_name);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getGroup(p_ctx,p_realm,p_name);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Creates a user in the given realm. Each branch of the void methods returns explicitly, so in
     * local mode no bean is ever created, and a failure in the manager's addUser propagates
     * unchanged.
     */
    public void addUser(EbiContext  p_ctx,
                        String      p_realm,
                        String      p_name)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","addUser",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            mgr.addUser(p_ctx,p_realm,p_name);
            return;
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            service.addUser(p_ctx,p_realm,p_name);
            return;
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Creates a group. Unlike addUser it takes no realm, so where the group is created is decided
     * by the manager or service.
     */
    public void addGroup(EbiContext  p_ctx,
                         String      p_name)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","addGroup",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            mgr.addGroup(p_ctx,p_name);
            return;
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            service.addGroup(p_ctx,p_name);
            return;
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Deletes a user by name with no realm argument. Nothing here checks that the user exists, so
     * that outcome is up to the manager or service.
     */
    public void removeUser(EbiContext  p_ctx,
                           String      p_name)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","removeUser",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            mgr.removeUser(p_ctx,p_name);
            return;
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            service.removeUser(p_ctx,p_name);
            return;
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Deletes a group by name. A remote transport failure becomes EboException, and a local
     * failure keeps its own type.
     */
    public void removeGroup(EbiContext  p_ctx,
                            String      p_name)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","removeGroup",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            mgr.removeGroup(p_ctx,p_name);
            return;
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            service.removeGroup(p_ctx,p_name);
            return;
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }



    /**
     * Realm-scoped membership lookup; the realm and the principal are forwarded together in the
     * same order they arrive.
     */
    public Collection getGroupMembershipList(EbiContext  p_ctx,
                                             String      p_realm,
                                             Principal   p_user)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getGroupMembershipList(EbiContext, String, String)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getGroupMembershipList(p_ctx,p_realm,p_user);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getGroupMembershipList(p_ctx,p_realm,p_user);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Realm-scoped login. In neither branch does this form reinitialize the caller's session,
     * unlike the two-argument form's remote branch. The audit entry uses key "str35" and records
     * both the user and the realm.
     */
    public Principal authUserPassword(EbiContext p_ctx,
                                      String p_realm,
                                      String p_user,
                                      String p_pwd)
    throws EboUnrecoverableSystemException,EboSecurityException
    {
        Principal p = null;

        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","authUserPassword(EbiContext, String, String, String)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            p = mgr.authUserPassword(p_ctx,p_realm,p_user,p_pwd);
            if (p != null && getAuditLog().isInfo())
            {
                a_log.info(getRsrcBundleMgr().buildMessage(g_bdlid3,"str35",p_user,p_realm));
            }
            return p;
        }

        try
        {
            // Only the realm-qualified service method is called here; the principal it returns is
            // passed back as received.
            EbiDirectoryService service = getDirectoryService();
            p = service.authUserPassword(p_ctx,p_realm,p_user,p_pwd);
            if (p != null && getAuditLog().isInfo())
            {
                a_log.info(getRsrcBundleMgr().buildMessage(g_bdlid3,"str35",p_user,p_realm));
            }
            return p;
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            // As in the other login method, a transport failure is reported as unrecoverable.
            throw new EboUnrecoverableSystemException(rx,rx.getMessage());
        }
    }

    /**
     * Converts a plain Principal into an EbiRealmUser by asking the manager or bean; no conversion
     * logic lives in this class.
     */
    public EbiRealmUser convertPrincipal(EbiContext p_ctx, Principal p_puser)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","convertPrincipal",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.convertPrincipal(p_ctx,p_puser);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.convertPrincipal(p_ctx,p_puser);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    // **********************************************
    //    Methods to retrieve realm users
    // **********************************************

    /**
     * Method getEbiRealmUser
     * 
     * @param p_ctx The calling context
     * @param p_realm The requested realm.  This may be a configured realm.
     * @param p_uname The user name of the user.
     * @param p_uid The user unique identifier.
     * 
     * @return EbiRealmUser the realm user
     *
     */
    public EbiRealmUser getEbiRealmUser(EbiContext p_ctx, String p_realm, String p_uname, String p_uid)
    {
        // Declares no checked exceptions, so the whole call, local branch included, sits inside
        // one try that turns every Exception into EboRuntimeException. A local manager failure
        // therefore reaches the caller unchecked, unlike the methods that call the manager outside
        // the try.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getEbiRealmUser",m_location));
        }

        try
        {
            // The conditional picks the target per call from isLocal, and only the chosen side is
            // evaluated. In local mode no bean is created, and in remote mode getDirectoryManager
            // is never called.
            return ( isLocal
                     ? getDirectoryManager().getEbiRealmUser(p_ctx,p_realm,p_uname,p_uid)
                     : getDirectoryService().getEbiRealmUser(p_ctx,p_realm,p_uname,p_uid)
                   );
        }
        catch (Exception ex)
        {
            // Catching Exception covers checked and runtime failures alike, and each is rewrapped
            // with its own message.
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }


    /**
     * Method getEbiRealmUserByUniqueID
     * 
     * @param ctx The calling context
     * @param realm The requested realm.  This may be a configured realm.
     * @param uniqueID The unique identifier of the requested user
     * 
     * @return Principal the realm user
     *
     */
    public Principal getEbiRealmUserByUniqueID(EbiContext ctx, String realm, String uniqueID)
    throws EboException
    {
        // Unlike getEbiRealmUser, this lookup declares EboException and uses the split pattern, so
        // local failures surface with their own types.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getEbiRealmUserByUniqueID",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getEbiRealmUserByUniqueID(ctx,realm,uniqueID);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getEbiRealmUserByUniqueID(ctx,realm,uniqueID);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Method getEbiRealmUsersByUniqueIDs
     * 
     * @param ctx The calling context
     * @param uniqueIDs String[] The unique identifiers of the requested users
     * @param realm The requested realm.  This may be a configured realm.
     * 
     * @return Collection of realm users
     *
     */
    public Collection getEbiRealmUsersByUniqueIDs(EbiContext ctx, String[] uniqueIDs, String realm)
    throws EboException
    {
        // The unique IDs come before the realm here, unlike the other realm-scoped methods, and
        // that order is kept when forwarding. An empty or null array is passed on as is.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getEbiRealmUsersByUniqueIDs",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getEbiRealmUsersByUniqueIDs(ctx,uniqueIDs,realm);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getEbiRealmUsersByUniqueIDs(ctx,uniqueIDs,realm);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Method getConfiguredRealms
     * 
     * @return Collection of realm names (String) available to be searched
     *
     */
    public Collection getConfiguredRealms()
    {
        // The realm names come as a collection from the manager or bean. Every failure becomes
        // EboRuntimeException, since the method declares no checked exceptions.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getConfiguredRealms",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().getConfiguredRealms()
                     : getDirectoryService().getConfiguredRealms()
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }


    /**
     * Method isWriteableRealm
     * 
     * @param realm The realm name.  This may be a configured realm.
     * @return boolean True if the realm is writeable
     */
    public boolean isWriteableRealm(String realm)
    {
        // A failure to reach the directory throws instead of returning false, so false only ever
        // comes from the manager or bean.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","isWriteableRealm",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().isWriteableRealm(realm)
                     : getDirectoryService().isWriteableRealm(realm)
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }

    /**
     * Method getPrimaryRealmName
     * 
     * @return primary realm name
     */
    public String getPrimaryRealmName()
    {
        // The primary realm name is requested from the manager or bean on each call and not stored
        // in this class.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getPrimaryRealmName",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().getPrimaryRealmName()
                     : getDirectoryService().getPrimaryRealmName()
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }


    /**
     * Method isAnonymous
     * 
     * @param user The principal object
     * @return boolean
     */
    public boolean isAnonymous(Principal user)
    {
        // Checks the principal without a realm. Any failure, including a remote transport error,
        // is thrown unchecked rather than reported as a false result.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","isAnonymous(Principal)",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().isAnonymous(user)
                     : getDirectoryService().isAnonymous(user)
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }

    /**
     * Method isAnonymous
     * 
     * @param p_user The principal object
     * @param p_realm realm name
     * @return boolean
     */
    public boolean isAnonymous(Principal p_user, String p_realm)
    throws EboException
    {
        // Realm-aware form that, unlike the single-argument one, declares EboException and lets
        // local manager exceptions through unwrapped.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","isAnonymous(Principal, String)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.isAnonymous(p_user,p_realm);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.isAnonymous(p_user,p_realm);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    
    /**
     * Method getAnonymous
     * 
     * @return The Principal to be considered Anonymous
     */
    public Principal getAnonymous()
    {
        // The anonymous principal is fetched each time and no copy is kept, so every call in
        // remote mode creates a bean.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getAnonymous",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().getAnonymous()
                     : getDirectoryService().getAnonymous()
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method name: getRealmGroups
    // Return value: Collection
    // Parameters: EbiContext  - context info from caller
    // Throws exception: EboException
    ///////////////////////////////////////////////////////////////////////////
    public Collection getRealmGroups(EbiContext  p_ctx)
    throws EboException
    {
        // Local results come straight from the manager; remote failures map the same way as in
        // getGroups.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getRealmGroups",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getRealmGroups(p_ctx);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getRealmGroups(p_ctx);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method name: getRealmGroups
    // Return value: Collection
    // Parameters: EbiContext  - context info from caller
    //             String      - realm name
    // Throws exception: EboException
    ///////////////////////////////////////////////////////////////////////////
    public Collection getRealmGroups(EbiContext  p_ctx, String p_realm)
    throws EboException
    {
        // Realm-scoped form of getRealmGroups with the same routing and exception mapping.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getRealmGroups(EbiContext, String)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getRealmGroups(p_ctx,p_realm);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getRealmGroups(p_ctx,p_realm);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Capability query for one realm. The boolean is not cached, so each call reaches the manager
     * or creates a bean.
     */
    public boolean isNestedGroupSupported(String p_realm)
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","isNestedGroupSupported",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().isNestedGroupSupported(p_realm)
                     : getDirectoryService().isNestedGroupSupported(p_realm)
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }

    /**
     * Reports whether group queries can be run against the realm; the answer comes fresh from the
     * manager or bean on every call.
     */
    public boolean isGroupQuerySupported(String p_realm)
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","isGroupQuerySupported",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().isGroupQuerySupported(p_realm)
                     : getDirectoryService().isGroupQuerySupported(p_realm)
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }

    /**
     * Reports whether user queries can be run against the realm. It throws on failure rather than
     * answering false.
     */
    public boolean isUserQuerySupported(String p_realm)
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","isUserQuerySupported",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().isUserQuerySupported(p_realm)
                     : getDirectoryService().isUserQuerySupported(p_realm)
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }

    /**
     * Capability query for dynamic groups in a realm, with every failure turned into
     * EboRuntimeException.
     */
    public boolean isDynamicGroupSupported(String p_realm)
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","isDynamicGroupSupported",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().isDynamicGroupSupported(p_realm)
                     : getDirectoryService().isDynamicGroupSupported(p_realm)
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }

    /**
     * Asks the directory to drop cached data for a realm. Nothing in this delegate is cleared;
     * m_dirmgr and m_home stay as they were.
     */
    public void flushCache(EbiContext p_ctx, String p_realm)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","flushCache",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            mgr.flushCache(p_ctx,p_realm);
            return;
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            service.flushCache(p_ctx,p_realm);
            return;
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Group-only cache flush for a realm, routed and mapped the same way as flushCache.
     */
    public void flushGroupCache(EbiContext p_ctx, String p_realm)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","flushGroupCache",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            mgr.flushGroupCache(p_ctx,p_realm);
            return;
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            service.flushGroupCache(p_ctx,p_realm);
            return;
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * User-only cache flush for a realm, routed and mapped the same way as flushCache.
     */
    public void flushUserCache(EbiContext p_ctx, String p_realm)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","flushUserCache",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            mgr.flushUserCache(p_ctx,p_realm);
            return;
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            service.flushUserCache(p_ctx,p_realm);
            return;
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Flushes one named user from a realm's cache; p_userName is forwarded unchanged.
     */
    public void flushUserInCache(EbiContext p_ctx, String p_realm, String p_userName)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","flushUserInCache",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            mgr.flushUserInCache(p_ctx,p_realm,p_userName);
            return;
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            service.flushUserInCache(p_ctx,p_realm,p_userName);
            return;
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Logs the caller off one realm, then writes an audit entry naming the user and realm. The
     * entry is written only after the logoff call returns normally, so a failure throws before any
     * audit line.
     */
    public void logoff(EbiContext p_ctx, String p_realm)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","logoff(context, realm)",m_location));
        }

        // The login name is read before the logoff call so the audit message carries the name the
        // context held when the call began.
        String user = EboDirectoryHelper.getLoginName(p_ctx);

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            mgr.logoff(p_ctx,p_realm);
            // The audit entry is written only when the audit log accepts info messages, and
            // getAuditLog creates a_log here if this is its first use.
            if (getAuditLog().isInfo())
            {
                a_log.info(getRsrcBundleMgr().buildMessage(g_bdlid3,"str37",user,p_realm));
            }
            return;
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            service.logoff(p_ctx,p_realm);
            if (getAuditLog().isInfo())
            {
                a_log.info(getRsrcBundleMgr().buildMessage(g_bdlid3,"str37",user,p_realm));
            }
            return;
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Logoff without a realm, audited with key "str36" and the user name alone.
     */
    public void logoff(EbiContext p_ctx)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","logoff(context)",m_location));
        }

        // Captured before the logoff call for the same reason as in the realm form.
        String user = EboDirectoryHelper.getLoginName(p_ctx);

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            mgr.logoff(p_ctx);
            if (getAuditLog().isInfo())
            {
                a_log.info(getRsrcBundleMgr().buildMessage(g_bdlid3,"str36",user,null));
            }
            return;
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            service.logoff(p_ctx);
            if (getAuditLog().isInfo())
            {
                a_log.info(getRsrcBundleMgr().buildMessage(g_bdlid3,"str36",user,null));
            }
            return;
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Method getName
     * 
     * @return the caller friendly name of this directory manager instance
     */
    public String getName()
    {
        // Local mode asks the manager for getManagerName, while remote mode calls the bean's
        // getName. Only EboException and RemoteException are caught and rewrapped, so a runtime
        // exception from either side passes through as thrown.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getName",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().getManagerName()
                     : getDirectoryService().getName()
                   );
        }
        catch (EboException ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
        catch (RemoteException ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }


    /**
     * Method getTotalGroups
     * 
     * @param ctx The calling context
     * @param realm The realm name
     */
    public int getTotalGroups(EbiContext ctx, String realm)
    throws EboException
    {
        // The count is returned as the manager or bean computed it; nothing here clamps or caches
        // it.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getTotalGroups(EbiContext, String)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getTotalGroups(ctx,realm);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getTotalGroups(ctx,realm);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException ex)
        {
            throw new EboException(ex,ex.getMessage());
        }
    }

    /**
     * Method getTotalGroups
     * 
     * @param ctx The calling context
     */
    public int getTotalGroups(EbiContext ctx)
    throws EboException
    {
        // Group count without a realm, using the split pattern.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getTotalGroups(EbiContext)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getTotalGroups(ctx);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getTotalGroups(ctx);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException ex)
        {
            throw new EboException(ex,ex.getMessage());
        }
    }

    /**
     * Method getTotalUsers
     * 
     * @param ctx The calling context
     * @param inRealm The realm name
     */
    public int getTotalUsers(EbiContext ctx, String inRealm)
    throws EboException
    {
        // User count for the realm named by inRealm, forwarded unchanged.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getTotalUsers(EbiContext, String)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getTotalUsers(ctx,inRealm);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getTotalUsers(ctx,inRealm);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException ex)
        {
            throw new EboException(ex,ex.getMessage());
        }
    }


    /**
     * Method getTotalUsers
     * 
     * @param ctx The calling context
     */
    public int getTotalUsers(EbiContext ctx)
    throws EboException
    {
        // User count without a realm, using the split pattern.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getTotalUsers(EbiContext)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getTotalUsers(ctx);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getTotalUsers(ctx);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException ex)
        {
            throw new EboException(ex,ex.getMessage());
        }
    }


    /**
     * Method getAuthenticatedUser
     * 
     * @param ctx The user's calling context.
     * 
     * @return Principal of authenticated user
     */
    public Principal getAuthenticatedUser(EbiContext ctx)
    {
        // Declares no checked exceptions, so it catches runtime failures, EboException and
        // RemoteException separately and rewraps each as EboRuntimeException. The principal
        // returned is whatever the manager or bean reports for the context.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getAuthenticatedUser(context)",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().getAuthenticatedUser(ctx)
                     : getDirectoryService().getAuthenticatedUser(ctx)
                   );
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (EboException ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
        catch (RemoteException ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }


    /**
     * Method getAuthenticatedUser
     * 
     * @param ctx The user's calling context.
     * @param realm The name of the requested realm
     * 
     * @return Principal of authenticated user
     */
    public Principal getAuthenticatedUser(EbiContext ctx, String realm)
    throws EboException
    {
        // Realm form that keeps the split pattern and declares EboException, so local failures
        // keep their types.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getAuthenticatedUser(context,realm)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getAuthenticatedUser(ctx,realm);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getAuthenticatedUser(ctx,realm);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException ex)
        {
            throw new EboException(ex,ex.getMessage());
        }
    }


    /**
     * Query-driven user search where the query object is forwarded whole. In remote mode it goes
     * to the bean as an RMI argument and so must be serializable.
     */
    public Collection getUsers(EbiContext ctx, EbiDirectoryUsersQuery query)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getUsers(context, query)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getUsers(ctx,query);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getUsers(ctx,query);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }


    /**
     * Query-driven group search with the same forwarding and exception mapping as the user query
     * form.
     */
    public Collection getGroups(EbiContext ctx, EbiDirectoryGroupsQuery query)
    throws EboException
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getGroups(context, query)",m_location));
        }

        if (isLocal)
        {
            EbiDirectoryManager mgr = getDirectoryManager();
            return mgr.getGroups(ctx,query);
        }

        try
        {
            EbiDirectoryService service = getDirectoryService();
            return service.getGroups(ctx,query);
        }
        catch (RuntimeException rex)
        {
            throw new EboRuntimeException(rex,rex.getMessage());
        }
        catch (RemoteException rx)
        {
            throw new EboException(rx,rx.getMessage());
        }
    }

    /**
     * Method isContainerSupported
     * 
     * @param realm The name of the requested realm
     * @return boolean True if containers are supported
     */
    public boolean isContainerSupported(String realm)
    {
        // Container support for the realm is asked anew on each call, and failures are thrown
        // unchecked.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","isContainerSupported",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().isContainerSupported(realm)
                     : getDirectoryService().isContainerSupported(realm)
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }

    /**
     * Method isValidUserID
     * 
     * @param userID The prospective user name.
     * @return boolean True if user name is valid
     */
    public boolean isValidUserID(String userID)
    {
        // Validates a prospective user name without a realm. A failure to reach the directory
        // throws, so a false result means the manager or bean rejected the name.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","isValidUserID(userID)",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().isValidUserID(userID)
                     : getDirectoryService().isValidUserID(userID)
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }


    /**
     * Method isValidUserID
     * 
     * @param realm The name of the requested realm
     * @param userID The prospective user name.
     * @return boolean True if user name is valid
     */
    public boolean isValidUserID(String realm, String userID)
    {
        // Realm-qualified validation, where both strings are forwarded in the order received.
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","isValidUserID(realm, userID)",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().isValidUserID(realm,userID)
                     : getDirectoryService().isValidUserID(realm,userID)
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }


    /**
     * Registers a listener for directory state changes, and the boolean result comes straight from
     * the target. In remote mode the listener is passed to a bean created for this call.
     */
    public boolean addStateChangeListener(EbiStateChangeListener listener)
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","addStateChangeListener(listener)",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().addStateChangeListener(listener)
                     : getDirectoryService().addStateChangeListener(listener)
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }


    /**
     * Registers the listener only for the events set in the BitSet. The set is forwarded as is, so
     * an empty set reaches the manager or bean unchanged.
     */
    public boolean addStateChangeListener(BitSet events, EbiStateChangeListener listener)
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","addStateChangeListener(events, listener)",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().addStateChangeListener(events,listener)
                     : getDirectoryService().addStateChangeListener(events,listener)
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }


    /**
     * Returns the producer object held by the manager or bean; this class keeps no reference to
     * it.
     */
    public EbiStateChangeProducer getStateChangeProducer()
    {
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2,"str1","getStateChangeProducer()",m_location));
        }

        try
        {
            return ( isLocal
                     ? getDirectoryManager().getStateChangeProducer()
                     : getDirectoryService().getStateChangeProducer()
                   );
        }
        catch (Exception ex)
        {
            throw new EboRuntimeException(ex,ex.getMessage());
        }
    }

    // ***********************
    //    Private Methods
    // ***********************


    private void getHomeInterface()
    throws EboUnrecoverableSystemException
    {
        // Looks up the remote directory home by EJB_DIRECTORY through the service locator and
        // stores it in m_home. Any exception from the lookup or the cast becomes
        // EboUnrecoverableSystemException with key "01" and leaves m_home unchanged.
        try
        {
            m_home = (EbiDirectoryServiceHome)getServiceLocator().getEjbHome(EJB_DIRECTORY);
        }
        catch (Exception ex)
        {
            throw new EboUnrecoverableSystemException(ex,getRsrcBundleMgr(),g_bdlid,"01",CLASS_NAME,EJB_DIRECTORY);
        }
    }

    /**
     * Fetches the local manager from EboFactory on the first call and caches it in m_dirmgr; later
     * calls return the cached instance without touching the factory.
     */
    private EbiDirectoryManager getDirectoryManager()
    throws EboUnrecoverableSystemException
    {
        try
        {
            if (m_dirmgr == null)
            {
                m_dirmgr = EboFactory.getDirectoryManager();
            }
            return m_dirmgr;
        }
        catch (EboFactoryException ex)
        {
            // A factory failure leaves m_dirmgr null, so the next call tries the factory again;
            // the failure is reported with key "03".
            throw new EboUnrecoverableSystemException(ex,getRsrcBundleMgr(),g_bdlid,"03",CLASS_NAME,"");
        }
    }

    /**
     * Creates a new bean from m_home on every call; nothing is pooled or cached here.
     */
    private EbiDirectoryService getDirectoryService()
    throws EboUnrecoverableSystemException
    {
        try
        {
            return m_home.create();
        }
        catch (Exception ex)
        {
            // If m_home was never set, the resulting exception is caught like any other failure
            // and reported with key "02" and the EJB name.
            throw new EboUnrecoverableSystemException(ex,getRsrcBundleMgr(),g_bdlid,"02",CLASS_NAME,EJB_DIRECTORY);
        }
    }


    private void initLocalService()
    throws EboUnrecoverableSystemException
    {
        // The flags are set before the manager fetch, so if the fetch throws, isLocal is already
        // true and m_location is "local". The no-argument constructor relies on initRemoteService
        // to overwrite both.
        isLocal = true;
        m_location = "local";
        // fetch the manager now so a missing local manager fails here
        // rather than at first use
        getDirectoryManager();
    }


    private void initRemoteService()
    throws EboUnrecoverableSystemException
    {
        isLocal = false;
        m_location = "remote";
        // Resolving the home now means a missing or mistyped EJB is reported at construction
        // rather than on the first remote call.
        getHomeInterface();
    }


    /**
     * Creates the audit log from EboLogFactory on first use and keeps it in a_log for later calls.
     */
    private EbiLog getAuditLog()
    {
        if (a_log == null)
        {
            a_log = EboLogFactory.getLog (EboLogFactory.AUDIT);
        }
        return a_log;
    }


    /**
     * Asks the shared resource bundle manager on every call rather than keeping a reference in
     * this class.
     */
    private EboRsrcBundleMgr getRsrcBundleMgr()
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

    //***************************
    //    Constructors
    //***************************

    public EboDirectoryDelegate ()
    throws EboUnrecoverableSystemException
    {
        // Default construction prefers the local manager; any exception from local setup is
        // printed and remote setup follows, and if that fails too its
        // EboUnrecoverableSystemException escapes the constructor. For example, when the factory
        // cannot supply a manager, isLocal is first set true, then reset to false with m_location
        // "remote" and m_home looked up.
        try
        {
            initLocalService();
        }
        catch (Exception ex)
        {
            // The notice goes to standard output rather than the log; it uses the core bundle with
            // the class name and the failure text.
            System.out.println(getRsrcBundleMgr().buildMessage(EboCoreMsgRsrc.BUNDLE_ID,"1",CLASS_NAME,ex.getMessage()));
            initRemoteService();
        }
    }
    /**
     * Chooses remote only when p_location equals "remote" ignoring case, so "REMOTE" selects
     * remote while "local", "" or any other text selects local. A null argument throws
     * NullPointerException from equalsIgnoreCase. Unlike the default constructor, this one has no
     * fallback.
     */
    public EboDirectoryDelegate (String p_location)
    throws EboUnrecoverableSystemException
    {
        if (p_location.equalsIgnoreCase("remote"))
        {
            initRemoteService();
        }
        else
        {
            initLocalService();
        }
    }
}
