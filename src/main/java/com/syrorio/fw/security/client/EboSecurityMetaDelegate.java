/*
 * Gives callers one entry point for reading and changing security metadata: element types,
 * permission metadata and access-right metadata. Each operation goes either to an in-process
 * security manager or to a remote session bean. The constructor chooses the mode once, and the
 * choice is held in isLocal and m_location. Every public operation first emits an optional trace
 * message naming itself and that location, then branches on isLocal. Only the remote branch
 * converts RuntimeException and RemoteException into framework exceptions, keeping the original as
 * the cause and reusing its message.
 */
package com.syrorio.fw.security.client;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.core.EboCoreMsgRsrc;
import com.syrorio.fw.core.EboDelegate;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.security.api.EbiAccessRightMeta;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.api.EbiPermissionMeta;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.security.ejb.EbiSecurityMetaService;
import com.syrorio.fw.security.ejb.EbiSecurityMetaServiceHome;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.rmi.RemoteException;

/**
 * Delegate whose operations all follow one pattern: trace, pick the local or remote branch, and
 * forward the arguments unchanged. A new operation added to the interface should copy that shape
 * so both modes and the trace output stay consistent.
 */
public class EboSecurityMetaDelegate extends EboDelegate implements EbiSecurityMetaDelegate {
    /**
     * Exception bundle: keys "1", "2" and "3" are used below for home lookup, bean creation and
     * security manager lookup failures respectively.
     */
    protected static final String g_bdlid =
        EboSecurityClientExceptionRsrc.BUNDLE_ID;

    /**
     * Message bundle whose key "1" formats the per-call trace line from the operation name and
     * m_location.
     */
    protected static final String g_bdlid2 =
        EboSecurityClientMsgRsrc.BUNDLE_ID; 

    /**
     * Passed into exception messages and the startup notice, so they identify this delegate by its
     * full class name.
     */
    protected static final String CLASS_NAME = EboSecurityMetaDelegate.class.getName();

    // JNDI name of Enterprise Bean
    protected static final String EJB_SECURITYMETA = "ejb/SecurityMetaService";
   
    // locator to use for ejb access
    protected static EbiServiceLocator g_locator = null;

    /**
     * Filled lazily by getSecurityManager and then reused for every local call; it stays null in
     * remote mode unless something calls getSecurityManager.
     */
    protected EbiSecurityManager m_secmgr=null;
    /**
     * Set only by getHomeInterface during remote initialisation. In local mode it stays null,
     * which is harmless because every remote call sits behind an isLocal check.
     */
    protected EbiSecurityMetaServiceHome m_home=null;
    //-------------------------start of EbiSecurityMetaDelegate implementations-----------------------------
    public boolean validateElementType( EbiContext ctx, String elementType) throws EboUnrecoverableSystemException {
        // The isTrace guard keeps the resource-bundle lookup and message formatting off the normal
        // path. For example, with tracing on in remote mode the message is built from
        // "validateElementType" and "remote".
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "validateElementType", m_location));
        // Local mode calls the manager directly, so its exceptions reach the caller unwrapped,
        // unlike the remote branch below.
        if ( isLocal )
            return getSecurityManager().validateElementType(ctx,elementType);
        // getSecurityMetaService creates a fresh bean from the home on each call, so every remote
        // operation makes two remote round trips: create, then the method.
        try {
            return getSecurityMetaService().validateElementType( ctx, elementType);
        } catch ( RuntimeException rtex) {
            // Wraps the runtime failure so callers see the framework type, with the original kept
            // as the cause.
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            // A transport failure from the remote call is reported as unrecoverable, with the
            // RemoteException kept as the cause.
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }

    /**
     * Same dispatch as validateElementType; the result array comes straight from whichever side
     * answered and is not copied here.
     */
    public String[] getSupportedElementTypes( EbiContext ctx) throws EboUnrecoverableSystemException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "getSupportedElementTypes", m_location));
        if ( isLocal )
            return getSecurityManager().getSupportedElementTypes(ctx);
        try {
            return getSecurityMetaService().getSupportedElementTypes( ctx);
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }    
    /**
     * Returns whatever object the manager or the bean hands back; this delegate does no caching of
     * its own.
     */
    public EbiElementTypeMeta getElementTypeMeta( EbiContext ctx) throws EboUnrecoverableSystemException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "getElementTypeMeta", m_location));
        if ( isLocal )
            return getSecurityManager().getElementTypeMeta(ctx);
        try {
            return getSecurityMetaService().getElementTypeMeta( ctx);
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }
    /**
     * Follows the identical local/remote dispatch; any difference from getElementTypeMeta lies in
     * the manager and the service, not here.
     */
    public EbiElementTypeMeta getClonedElementTypeMeta( EbiContext ctx) throws EboUnrecoverableSystemException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "getClonedElementTypeMeta", m_location));
        if ( isLocal )
            return getSecurityManager().getClonedElementTypeMeta(ctx);
        try {
            return getSecurityMetaService().getClonedElementTypeMeta( ctx);
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }
    /**
     * Write operation; on success the change is made by the manager in local mode or by the bean
     * in remote mode, and the boolean result is passed back as is.
     */
    public boolean modifyElementTypeMeta( EbiContext ctx, EbiElementTypeMeta metainfo) throws EboUnrecoverableSystemException, EboSecurityException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "modifyElementTypeMeta", m_location));
        if ( isLocal )
            return getSecurityManager().modifyElementTypeMeta(ctx,metainfo);
        try {
            return getSecurityMetaService().modifyElementTypeMeta( ctx,metainfo);
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }


    /**
     * Permission metadata read, with the same trace, branch and exception wrapping as the
     * element-type reads.
     */
    public EbiPermissionMeta getPermissionMeta( EbiContext ctx) throws EboUnrecoverableSystemException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "getPermissionMeta", m_location));
        if ( isLocal )
            return getSecurityManager().getPermissionMeta(ctx);
        try {
            return getSecurityMetaService().getPermissionMeta( ctx);
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }
    public EbiPermissionMeta getClonedPermissionMeta( EbiContext ctx) throws EboUnrecoverableSystemException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "getClonedPermissionMeta", m_location));
        if ( isLocal )
            return getSecurityManager().getClonedPermissionMeta(ctx);
        try {
            return getSecurityMetaService().getClonedPermissionMeta( ctx);
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }
    /**
     * Forwards the caller's permission metadata object unchanged to the chosen side.
     */
    public boolean modifyPermissionMeta( EbiContext ctx, EbiPermissionMeta permmetainfo) throws EboUnrecoverableSystemException, EboSecurityException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "modifyPermissionMeta", m_location));
        if ( isLocal )
            return getSecurityManager().modifyPermissionMeta(ctx,permmetainfo);
        try {
            return getSecurityMetaService().modifyPermissionMeta( ctx,permmetainfo);
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }

    
    /**
     * The access-right name is passed through without checks; how a null or unknown name is
     * handled is left to the manager or the service.
     */
    public EbiAccessRightMeta getAccessRightMeta( EbiContext ctx, String accessRightName) throws EboUnrecoverableSystemException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "getAccessRightMeta", m_location));
        if ( isLocal )
            return getSecurityManager().getAccessRightMeta(ctx,accessRightName);
        try {
            return getSecurityMetaService().getAccessRightMeta( ctx,accessRightName);
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }
    public EbiAccessRightMeta getClonedAccessRightMeta( EbiContext ctx, String accessRightName) throws EboUnrecoverableSystemException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "getClonedAccessRightMeta", m_location));
        if ( isLocal )
            return getSecurityManager().getClonedAccessRightMeta(ctx,accessRightName);
        try {
            return getSecurityMetaService().getClonedAccessRightMeta( ctx,accessRightName);
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }
    /**
     * Adds, modifies and removes access-right metadata through the same two-way dispatch; the
     * boolean each returns comes directly from the side that handled it.
     */
    public boolean addAccessRightMeta( EbiContext ctx, EbiAccessRightMeta ariMeta) throws EboUnrecoverableSystemException, EboSecurityException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "addAccessRightMeta", m_location));
        if ( isLocal )
            return getSecurityManager().addAccessRightMeta(ctx,ariMeta);
        try {
            return getSecurityMetaService().addAccessRightMeta( ctx,ariMeta);
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }
    public boolean modifyAccessRightMeta( EbiContext ctx, EbiAccessRightMeta ariMeta) throws EboUnrecoverableSystemException, EboSecurityException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "modifyAccessRightMeta", m_location));
        if ( isLocal )
            return getSecurityManager().modifyAccessRightMeta(ctx,ariMeta);
        try {
            return getSecurityMetaService().modifyAccessRightMeta( ctx,ariMeta);
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }
    public boolean removeAccessRightMeta( EbiContext ctx, String accessRightName) throws EboUnrecoverableSystemException, EboSecurityException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "removeAccessRightMeta", m_location));
        if ( isLocal )
            return getSecurityManager().removeAccessRightMeta(ctx,accessRightName);
        try {
            return getSecurityMetaService().removeAccessRightMeta( ctx,accessRightName);
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }
    
    /**
     * Takes no context. The local branch builds the object through EboFactory instead of the
     * security manager, so it works even before m_secmgr has been fetched.
     */
    public EbiAccessRightMeta createAccessRightMeta() throws EboUnrecoverableSystemException, EboSecurityException {
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "createAccessRightMeta", m_location));
        if ( isLocal ) {
            try {
                // A factory failure becomes EboUnrecoverableSystemException, matching the
                // exception type the remote branch uses for transport failures.
                return EboFactory.createAccessRightMeta();
            } catch ( com.syrorio.fw.exception.EboFactoryException fex) {
                throw new EboUnrecoverableSystemException(fex,fex.getMessage());
            }
        }
        try {
            // In remote mode the new object is produced by the bean and returned to the caller.
            return getSecurityMetaService().createAccessRightMeta();
        } catch ( RuntimeException rtex) {
            throw new EboRuntimeException(rtex,rtex.getMessage());
        } catch ( java.rmi.RemoteException rex) {
            throw new EboUnrecoverableSystemException(rex,rex.getMessage());
        }
    }
    //-------------------------end of EbiSecurityMetaDelegate implementations-----------------------------
    public String getName() {
        // getName declares no checked exceptions, so unlike the interface methods it must turn
        // every failure into a runtime exception.
        if ( getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1",
                                                              "getName", m_location));
        try {
            // In local mode the manager is cast to EbiManager to read its manager name, whereas
            // the remote branch asks the bean for its name.
            if ( isLocal )
                return ((EbiManager)getSecurityManager()).getManagerName();
            return getSecurityMetaService().getName();
        } catch ( com.syrorio.fw.exception.EboException eex) {
            throw new com.syrorio.fw.exception.EboRuntimeException(eex,eex.getMessage());
        } catch (java.rmi.RemoteException rex) {
            // A remote failure here also becomes EboRuntimeException, not
            // EboUnrecoverableSystemException, because the method cannot declare checked
            // exceptions.
            throw new com.syrorio.fw.exception.EboRuntimeException(rex,rex.getMessage());
        }
    }

    /**
     * Looks up the bean home once by its JNDI name through the inherited service locator and
     * stores it in m_home for all later remote calls.
     */
    private void getHomeInterface() throws EboUnrecoverableSystemException {
        try {
            m_home = (EbiSecurityMetaServiceHome) getServiceLocator().getEjbHome(EJB_SECURITYMETA);
        } catch (Exception ex) {
            // Any lookup failure is reported with bundle key "1" plus the class name and the JNDI
            // name, then thrown as unrecoverable.
            throw new EboUnrecoverableSystemException( ex, 
                                                      getRsrcBundleMgr(), 
                                                      g_bdlid,    
                                                      "1",        
                                                      CLASS_NAME,
                                                      EJB_SECURITYMETA);
        }    
    }
    
    protected EbiSecurityManager getSecurityManager() throws com.syrorio.fw.exception.EboUnrecoverableSystemException {
        // The first successful lookup is kept. A failed lookup leaves m_secmgr null, so the next
        // call tries the factory again.
        if ( m_secmgr==null) {
            try {
                m_secmgr = EboFactory.getSecurityManager();
            } catch ( com.syrorio.fw.exception.EboFactoryException fex) {
                // Key "3" has no JNDI name to report, so the last message argument is left empty.
                throw new EboUnrecoverableSystemException( fex, 
                                                           getRsrcBundleMgr(), 
                                                           g_bdlid,    
                                                           "3",        
                                                            CLASS_NAME,
                                                            ""
                                                          );
            }
        }
        return m_secmgr;
    }
    
    /**
     * Assumes getHomeInterface has already set m_home; it is called only from remote branches,
     * after initRemoteService has run.
     */
    protected EbiSecurityMetaService getSecurityMetaService() throws EboUnrecoverableSystemException {
        try {
            // Each call yields a new bean reference, which is used for one method call and then
            // dropped.
            return m_home.create();
        } catch (java.lang.Exception ex) {
            // Bean creation failures of any kind, including a null m_home, end up here under
            // bundle key "2".
            throw new EboUnrecoverableSystemException( ex, 
                                                       getRsrcBundleMgr(), 
                                                       g_bdlid,    
                                                       "2",        
                                                        CLASS_NAME,
                                                        EJB_SECURITYMETA
                                                       );
        }
    }

    //---------------------------------  constructor  ---------------------------------------------
    private void initLocalService() throws EboUnrecoverableSystemException {
        // The flags are set before the manager lookup. If the lookup throws, the fallback in the
        // no-argument constructor must overwrite them, which initRemoteService does.
        isLocal = true;
        m_location = "local";
        // The manager is fetched eagerly so that a local setup failure shows up during
        // construction rather than on the first call.
        getSecurityManager();
    }
    /**
     * Flags are set before the home lookup, so if that lookup fails the exception escapes the
     * constructor and no delegate is created.
     */
    private void initRemoteService() throws EboUnrecoverableSystemException {
        isLocal = false;
        m_location = "remote";
        getHomeInterface();
    }
    /**
     * Looked up on every use rather than kept in a field.
     */
    private EboRsrcBundleMgr getRsrcBundleMgr() {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }
    /**
     * Tries local mode first. Any exception from that attempt is printed to standard output and
     * remote mode is tried instead. If remote setup also fails, its exception leaves the
     * constructor.
     */
    public EboSecurityMetaDelegate() throws EboUnrecoverableSystemException {
        // fall back to the remote service when the local one can't be set up
        try {
            initLocalService();
        } catch (Exception ex) {
            System.out.println(getRsrcBundleMgr().buildMessage(EboCoreMsgRsrc.BUNDLE_ID, "1", 
                                                               CLASS_NAME,ex.getMessage()));
            // Resets isLocal to false, replacing the true value that initLocalService set before
            // it failed.
            initRemoteService();
        }
    }
    /**
     * Explicit mode with no fallback: a failure in the chosen mode propagates to the caller.
     */
    public EboSecurityMetaDelegate(String location) throws EboUnrecoverableSystemException {
        // Only "remote", compared case-insensitively, selects remote mode; any other string,
        // including an empty one, selects local mode. A null location throws NullPointerException
        // here.
        if ( location.equalsIgnoreCase("remote")) {
            initRemoteService();
        }
        else
            initLocalService();
    }
}
