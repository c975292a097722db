/*
 * Session state for one NDS server connection that sits under a parent session able to
 * authenticate it. Authentication status comes from the connection's info value 1, and the
 * authenticate methods and isAuthenticated all reach authenticateUsingParent, which uses the
 * parent's NDSContext. getService maps fixed keys to new service objects bound to this connection,
 * to a duplicate of the context, or to the attached session, and adds the manager's custom RMI
 * socket factories when enabled. Attributes come from the live connection, then from server state
 * values, then from the superclass. NSIException turns into an invalid session state.
 */
package com.novell.service.session.nds;

import com.novell.java.security.Authenticator;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.AliasNetService;
import com.novell.service.jncpv2r.net.BasicNetGetServerDNService;
import com.novell.service.jncpv2r.net.BasicNetService;
import com.novell.service.jncpv2r.net.NetServiceWrapper;
import com.novell.service.session.AlreadyAuthenticatedException;
import com.novell.service.session.InvalidStateException;
import com.novell.service.session.NotAuthenticatedException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;
import com.novell.service.session.UnableToAuthenticateException;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.RMISocketFactories;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.BasicNCPService;
import com.novell.service.session.xplat.CallsServiceImpl;
import com.novell.service.session.xplat.CallsServiceWrapper;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.NCPServiceWrapper;
import com.novell.service.session.xplat.NDSContext;
import com.novell.service.session.xplat.SemaphoreServiceImpl;
import com.novell.service.session.xplat.SemaphoreServiceWrapper;
import com.novell.service.session.xplat.ShibbolethWrapper;

import java.rmi.RemoteException;

/**
 * <p>NDS服务器会话状态</p>
 */
public class NDSServerSessionState extends NDSContextSessionState
{
    /**
     * When true, isAuthenticated first tries parent authentication if the connection status is 0
     * or the connection forces a license, and only then makes its final status check.
     */
    private boolean NLM_KLUDGE_AUTHCONN = true;
    private static final boolean DEBUG = false;
    private static final boolean I_DEBUG = false;
    private static final boolean S_DEBUG = false;
    private static final boolean ERROR_ON_DEPRECATED = false;

    /** <p>构造函数</p> */
    public NDSServerSessionState(SessionImpl session,NDSContext ndscontext) throws SessionException,RemoteException
    {
        super(session,ndscontext);
        // Makes this object the current state of the session it is attached to, once the
        // superclass constructor has run.
        this.attachedSession.setState(this);
    }

    /** <p>授权</p> */
    public void authenticate() throws SessionException,RemoteException
    {
        // isAuthenticated can itself authenticate through the parent, and a connection
        // authenticated that way is reported here as AlreadyAuthenticatedException.
        if(this.isAuthenticated()){/** <p>如果已经授权</p> */
            throw new AlreadyAuthenticatedException();
        }
        // authenticateUsingParent reports no failure of its own, so success is confirmed by
        // reading the status again. A parent that is not authenticated ends in
        // UnableToAuthenticateException.
        this.authenticateUsingParent();
        if(!this.isAuthenticated()){
            throw new UnableToAuthenticateException("Parent failure.");
        }
    }

    /** <p>授权</p> */
    public void authenticate(String name) throws SessionException,RemoteException
    {
        /** <p>如果已经授权</p> */
        if(this.isAuthenticated()){
            throw new AlreadyAuthenticatedException();
        }
        // Takes the same parent-based path as the no-argument form.
        this.authenticateUsingParent();
        if(!this.isAuthenticated()){
            throw new UnableToAuthenticateException("Parent failure.");
        }
    }

    /**
     * Authenticates this state's connection with the parent session's NDSContext, and does nothing
     * when the parent is not authenticated. The parent must be a SessionImpl whose state is an
     * NDSContextSessionState, or a cast fails.
     */
    protected void authenticateUsingParent() throws SessionException,RemoteException
    {
        SessionImpl impl = (SessionImpl)this.getParent();
        if(impl.isAuthenticated()){
            NDSContextSessionState ndscontextsessionstate = (NDSContextSessionState)impl.getState();
            ndscontextsessionstate.context.authenticate(this.getContext().getConnection());
        }
    }

    /** <p>获取属性</p> */
    public SessionAttrs getAttributes() throws SessionException,RemoteException
    {
        try{
            SessionAttrs sessionattrs = super.getAttributes();
            // Operational attributes are read from the live connection only when
            // forceOperationalAttributes allows it for the effective environment.
            if(this.forceOperationalAttributes(this.getEffectiveEnvironment())){
                NDSContext ndscontext = this.getContext();
                Connection connection = ndscontext.getConnection();
                SessionAttrs operationalAttrs = this.xplatUtil.getAttributes(connection);
                sessionattrs.modify(operationalAttrs);
            }
            // SESSION_TYPE is applied last on every successful call, so this result reports
            // SERVER.
            String names[] = {"SESSION_TYPE"};
            SessionAttrs stateAttrs = this.getStateAttrs(names);
            sessionattrs.modify(stateAttrs);
            return sessionattrs;
        }catch(NSIException nsiexception){
            throw InvalidSessionState.makeInvalid(this.attachedSession,nsiexception);
        }
    }

    /** <p>获取属性</p> */
    public SessionAttrs getAttributes(String names[]) throws SessionException,RemoteException
    {
        try{
            new SessionAttrs();
            NDSContext ndscontext = this.getContext();
            Connection connection = ndscontext.getConnection();
            // The connection is asked first.
            SessionAttrs sessionattrs = this.xplatUtil.getAttributes(connection,names);
            // State values, and then the superclass, are consulted only while the count is short
            // of names.length. For example, with names {SESSION_TYPE, SERVER_INFO_DN} and no
            // connection attributes, the count of 0 differs from 2, getStateAttrs supplies both,
            // the count reaches 2, and the superclass is not called.
            if(sessionattrs.count() != names.length){
                SessionAttrs stateAttrs = this.getStateAttrs(names);
                sessionattrs.merge(stateAttrs);
                if(sessionattrs.count() != names.length){
                    SessionAttrs superAttrs = super.getAttributes(names);
                    sessionattrs.merge(superAttrs);
                }
            }
            return sessionattrs;
        }catch(NSIException nsiexception){
            throw InvalidSessionState.makeInvalid(this.attachedSession,nsiexception);
        }
    }

    /** <p>获取服务</p> */
    public SessionService getService(String key) throws SessionException,RemoteException
    {
        // Only the side effect counts here: with NLM_KLUDGE_AUTHCONN set, it may authenticate the
        // connection through the parent before a service is built.
        this.isAuthenticated();
        try{
            // Each key that matches builds a new service on every call. When useCustomSockets is
            // on, the session manager's RMISocketFactories go to the service constructor as well.
            // The Calls, Semaphore and NCP services share this state's own Connection.
            if(key.equals("com.novell.service.session.xplat.CallsService.4461766964")){
                if(this.sessionManager.useCustomSockets()){
                    NDSContext ndscontext = this.getContext();
                    Connection connection = ndscontext.getConnection();
                    RMISocketFactories factories = this.sessionManager.getCustomSocketFactories();
                    CallsServiceImpl callsserviceimpl = new CallsServiceImpl(connection,factories);
                    SessionService sessionservice = new CallsServiceWrapper(callsserviceimpl);
                    return sessionservice;
                }
                NDSContext ndscontext = this.getContext();
                Connection connection = ndscontext.getConnection();
                CallsServiceImpl callsserviceimpl = new CallsServiceImpl(connection);
                SessionService sessionservice = new CallsServiceWrapper(callsserviceimpl);
                return sessionservice;
            }
            if(key.equals("com.novell.service.session.xplat.SemaphoreService.991456662A")){
                if(this.sessionManager.useCustomSockets()){
                    NDSContext ndscontext = this.getContext();
                    Connection connection = ndscontext.getConnection();
                    RMISocketFactories factories = this.sessionManager.getCustomSocketFactories();
                    SemaphoreServiceImpl semaphoreserviceimpl = new SemaphoreServiceImpl(connection,factories);
                    SessionService sessionservice = new SemaphoreServiceWrapper(semaphoreserviceimpl);
                    return sessionservice;
                }
                NDSContext ndscontext = this.getContext();
                Connection connection = ndscontext.getConnection();
                SemaphoreServiceImpl semaphoreserviceimpl = new SemaphoreServiceImpl(connection);
                SessionService sessionservice = new SemaphoreServiceWrapper(semaphoreserviceimpl);
                return sessionservice;
            }
            if(key.equals("com.novell.service.session.xplat.NCPService.493049483")){
                if(this.sessionManager.useCustomSockets()){
                    NDSContext ndscontext = this.getContext();
                    Connection connection = ndscontext.getConnection();
                    RMISocketFactories factories = this.sessionManager.getCustomSocketFactories();
                    BasicNCPService basicncpservice = new BasicNCPService(connection,factories);
                    SessionService sessionservice = new NCPServiceWrapper(basicncpservice);
                    return sessionservice;
                }
                NDSContext ndscontext = this.getContext();
                Connection connection = ndscontext.getConnection();
                BasicNCPService basicncpservice = new BasicNCPService(connection);
                SessionService sessionservice = new NCPServiceWrapper(basicncpservice);
                return sessionservice;
            }
            // The net services receive a duplicate of the context, not this state's own context
            // object.
            if(key.equals("com.novell.service.jncpv2r.net.BasicNetService.1039844522")){
                if(this.sessionManager.useCustomSockets()){
                    NDSContext ndscontext = this.getContext().duplicate();
                    RMISocketFactories factories = this.sessionManager.getCustomSocketFactories();
                    BasicNetService basicnetservice = new BasicNetService(ndscontext,factories);
                    NetServiceWrapper netservicewrapper = new NetServiceWrapper(basicnetservice);
                    return netservicewrapper;
                }
                NDSContext ndscontext = this.getContext().duplicate();
                BasicNetService basicnetservice = new BasicNetService(ndscontext);
                NetServiceWrapper netservicewrapper = new NetServiceWrapper(basicnetservice);
                return netservicewrapper;
            }
            if(key.equals("com.novell.service.jncpv2r.net.AliasNetService.1049854532")){
                if(this.sessionManager.useCustomSockets()){
                    NDSContext ndscontext = this.getContext().duplicate();
                    RMISocketFactories factories = this.sessionManager.getCustomSocketFactories();
                    AliasNetService aliasnetservice = new AliasNetService(ndscontext,factories);
                    NetServiceWrapper netservicewrapper = new NetServiceWrapper(aliasnetservice);
                    return netservicewrapper;
                }
                NDSContext ndscontext = this.getContext().duplicate();
                AliasNetService aliasnetservice = new AliasNetService(ndscontext);
                NetServiceWrapper netservicewrapper = new NetServiceWrapper(aliasnetservice);
                return netservicewrapper;
            }
            // The GetServerDN service is returned as built, without a wrapper.
            if(key.equals("com.novell.service.session.xplat.GetServerDN.1029834512")){
                if(this.sessionManager.useCustomSockets()){
                    NDSContext ndscontext = this.getContext().duplicate();
                    RMISocketFactories factories = this.sessionManager.getCustomSocketFactories();
                    BasicNetGetServerDNService basicnetgetserverdnservice = new BasicNetGetServerDNService(ndscontext,factories);
                    return basicnetgetserverdnservice;
                }
                NDSContext ndscontext = this.getContext().duplicate();
                BasicNetGetServerDNService basicnetgetserverdnservice = new BasicNetGetServerDNService(ndscontext);
                return basicnetgetserverdnservice;
            }
            // Shibboleth is built from the attached session. NDSShibboleth then finds the tree
            // session itself: this session if its type is TREE, otherwise its parent. Since this
            // state reports SERVER, the parent must be the tree.
            if(key.equals("com.novell.service.session.xplat.Shibboleth.534154414E")){
                if(this.sessionManager.useCustomSockets()){
                    RMISocketFactories factories = this.sessionManager.getCustomSocketFactories();
                    NDSShibboleth ndsshibboleth = new NDSShibboleth(this.attachedSession,factories);
                    SessionService sessionservice = new ShibbolethWrapper(ndsshibboleth);
                    return sessionservice;
                }
                NDSShibboleth ndsshibboleth = new NDSShibboleth(this.attachedSession);
                SessionService sessionservice = new ShibbolethWrapper(ndsshibboleth);
                return sessionservice;
            }
            // The persistence service is returned without a wrapper and bound to the attached
            // session.
            if(key.equals("com.novell.service.session.xplat.PersistenceService.5065726379")){
                if(this.sessionManager.useCustomSockets()){
                    RMISocketFactories factories = this.sessionManager.getCustomSocketFactories();
                    NDSServerPersistenceService ndsserverpersistenceservice = new NDSServerPersistenceService(this.attachedSession,factories);
                    return ndsserverpersistenceservice;
                }
                NDSServerPersistenceService ndsserverpersistenceservice = new NDSServerPersistenceService(this.attachedSession);
                return ndsserverpersistenceservice;
            }
            // This key builds the same wrapped BasicNetService as the BasicNetService key above.
            if(key.equals("com.novell.service.jncpv2r.net.NetService.1029834512")){
                if(this.sessionManager.useCustomSockets()){
                    NDSContext ndscontext = this.getContext().duplicate();
                    RMISocketFactories factories = this.sessionManager.getCustomSocketFactories();
                    BasicNetService basicnetservice = new BasicNetService(ndscontext,factories);
                    NetServiceWrapper netservicewrapper = new NetServiceWrapper(basicnetservice);
                    return netservicewrapper;
                }
                NDSContext ndscontext = this.getContext().duplicate();
                BasicNetService basicnetservice = new BasicNetService(ndscontext);
                NetServiceWrapper netservicewrapper = new NetServiceWrapper(basicnetservice);
                return netservicewrapper;
            }
        }catch(NSIException nsiexception){
            // A native failure while building a service marks the attached session invalid through
            // InvalidSessionState.makeInvalid and throws the result.
            throw InvalidSessionState.makeInvalid(this.attachedSession,nsiexception);
        }
        // Matching uses equals, so it is case-sensitive. Any key not matched above goes to the
        // superclass.
        return super.getService(key);
    }

    /** <p>获取会话</p> */
    public Session getSession(String name,SessionEnv sessionenv) throws SessionException,RemoteException
    {
        // A server session is a leaf, so no child session can be opened by name from it.
        throw new InvalidStateException("Terminal node");
    }

    /**
     * Answers only the five server-specific names and skips any other, leaving those to other
     * sources. Each context query runs only when its name is asked for, so a request for
     * SESSION_TYPE alone touches no context method.
     */
    private SessionAttrs getStateAttrs(String names[]) throws SessionException
    {
        SessionAttrs sessionattrs = new SessionAttrs();
        for(int i = 0;i < names.length;i++){
            if("SESSION_TYPE".equals(names[i])){
                String sessionType = "SERVER";
                sessionattrs.modify("SESSION_TYPE",sessionType);
            }
            if("SERVER_INFO_DS_VERSION".equals(names[i])){
                Integer dsVersion = this.context.getDSNLMBuild();
                sessionattrs.modify("SERVER_INFO_DS_VERSION",dsVersion);
            }
            if("SERVER_INFO_ROOT_MOST_DEPTH".equals(names[i])){
                int rootDepth = this.context.getDSServerRootDepth();
                sessionattrs.modify("SERVER_INFO_ROOT_MOST_DEPTH",rootDepth);
            }
            if("SERVER_INFO_IS_MASTER".equals(names[i])){
                boolean isMaster = this.context.isMasterReplica();
                sessionattrs.modify("SERVER_INFO_IS_MASTER",isMaster);
            }
            if("SERVER_INFO_DN".equals(names[i])){
                String serverDN = this.context.getServerDN();
                sessionattrs.modify("SERVER_INFO_DN",serverDN);
            }
        }
        return sessionattrs;
    }

    /** <p>是否授权</p>  */
    public boolean isAuthenticated() throws SessionException,RemoteException
    {
        try{
            NDSContext ndscontext = this.getContext();
            Connection connection = ndscontext.getConnection();
            // Info value 1 is read as the authentication status, and only the value 2 counts as
            // authenticated.
            int status = this.xplatUtil.getInfoValue(connection,1);
            if((this.NLM_KLUDGE_AUTHCONN) && ((status == 0) || (connection.forceLicense()))){
                /** <p>授权</p> */
                this.authenticateUsingParent();
            }
            // Read again because authenticateUsingParent may have changed the status.
            status = this.xplatUtil.getInfoValue(connection,1);
            if(status == 2){
                return true;
            }
        }catch(NSIException nsiexception){
            throw InvalidSessionState.makeInvalid(this.attachedSession,nsiexception);
        }
        return false;
    }

    protected void releaseResources() throws SessionException,RemoteException
    {
        NDSContext ndscontext = this.getContext();
        try{
            // The connection is looked up before the superclass releases its resources, and its
            // reference is closed after. A failed lookup is ignored so the release still goes
            // ahead, and a null connection leaves nothing to close.
            Connection connection = null;
            try{
                connection = ndscontext.getConnectionIfAvail();
            }catch(Exception exception){}
            super.releaseResources();
            if(connection != null){
                connection.closeRef();
            }
        }catch(NSIException nsiexception){
            throw InvalidSessionState.makeInvalid(this.attachedSession,nsiexception);
        }
    }

    /**
     * Logs out, through Authenticator, the identity built from the context's name. An
     * unauthenticated session raises NotAuthenticatedException instead, and the check may first
     * try parent authentication.
     */
    public void unauthenticate() throws SessionException,RemoteException
    {
        if(!isAuthenticated()){
            throw new NotAuthenticatedException();
        }else{
            String name = context.getName();
            Authenticator.logout(createIdentity(name));
            return;
        }
    }
}
