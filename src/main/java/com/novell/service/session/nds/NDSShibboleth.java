/*
 * NDS Shibboleth service. Login, NAS login and logout, password changes, password checks and
 * logout all act on the NDSContext of the tree session, while service login acts on the session
 * the service was created for. The tree session is found once, at construction, from the given
 * session or its parent, by SESSION_TYPE.
 */
package com.novell.service.session.nds;

import com.novell.service.security.NdsIdentity;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.NDSContext;
import com.novell.service.session.xplat.ShibbolethImpl;
import com.novell.service.session.xplat.ShibbolethRemote;

import java.rmi.RemoteException;

/**
 * <p>NDS Shibboleth</p>
 */
public class NDSShibboleth extends ShibbolethImpl 
{
    private static final boolean DEBUG = false;
    private static final boolean I_DEBUG = false;
    private static final boolean LOGOUT_DEBUG = false;
    private static final boolean S_DEBUG = false;
    /**
     * The session this service was created for. Only authenticateService uses its context.
     */
    SessionImpl origSession;
    /**
     * Either origSession or its parent, whichever reports SESSION_TYPE TREE. It is set once in the
     * constructor and used by every operation except authenticateService.
     */
    SessionImpl treeSession;
    /**
     * Matches the Shibboleth key that NDSServerSessionState.getService dispatches on.
     */
    protected static final String KEY = "com.novell.service.session.xplat.Shibboleth.534154414E";

    /** <p>构造函数</p> */
    NDSShibboleth(SessionImpl sessionimpl) throws SessionException,RemoteException
    {
        this.origSession = sessionimpl;
        // Throws SessionException when neither the session nor its parent is a tree session, so no
        // instance exists without a tree session.
        this.treeSession = this.getTreeSession(sessionimpl);
    }

    NDSShibboleth(SessionImpl sessionimpl,RMISocketFactories rmisocketfactories) throws SessionException,RemoteException
    {
        super(rmisocketfactories);
        this.origSession = sessionimpl;
        this.treeSession = this.getTreeSession(sessionimpl);
    }

    /** <p>授权</p> */
    public void authenticate(String name,String password,boolean flag) throws SessionException,RemoteException
    {
        NDSContext ndscontext = this.getContext(this.treeSession);
        ndscontext.login(name,password,flag);
    }

    /** <p>NAS授权，返回NMAS ID和已授权的FDN</p> */
    public ShibbolethRemote.NMASAndFDN authenticateNAS(String name,String password,boolean flag) throws SessionException,RemoteException
    {
        NdsIdentity ndsidentity;
        ndsidentity = new NdsIdentity("unused");
        NDSContext ndscontext = this.getContext(this.treeSession);
        // loginNAS receives the identity, which is then read for the NMAS ID and the authenticated
        // FDN returned to the caller.
        ndscontext.loginNAS(ndsidentity,name,password,flag);
        ShibbolethRemote.NMASAndFDN nmasandfdn = new ShibbolethRemote.NMASAndFDN();
        nmasandfdn.nmasID = ndsidentity.getNMASID();
        nmasandfdn.authenticatedFDN = ndsidentity.getAuthenticatedFDN();
        return nmasandfdn;
    }

    /** <p>授权服务</p> */
    public void authenticateService(String serviceName) throws SessionException,RemoteException
    {
        // Service login uses the original session's context, not the tree session's.
        NDSContext ndscontext = this.getContext(this.origSession);
        ndscontext.loginAsService(serviceName);
    }

    /** <p>更改密码</p> */
    public void changePassword(String name,String oldPassword,String newPassword,boolean flag) throws SessionException,RemoteException
    {
        NDSContext ndscontext = this.getContext(this.treeSession);
        ndscontext.changePassword(name,oldPassword,newPassword,flag);
    }

    /**
     * Assumes the session's state is an NDSContextSessionState; any other state fails with
     * ClassCastException.
     */
    private NDSContext getContext(SessionImpl sessionimpl) throws SessionException,RemoteException
    {
        /** <p>获取状态</p> */
        NDSContextSessionState ndscontextsessionstate = (NDSContextSessionState)sessionimpl.getState();
        /** <p>获取上下文</p> */
        NDSContext ndscontext = ndscontextsessionstate.context;
        return ndscontext;
    }

    /**
     * Example: a server session reports SESSION_TYPE SERVER, so its parent is checked next. A
     * parent reporting TREE is returned, and one reporting SERVER gives the message SERVER!=TREE.
     * Only one level up is searched, and the comparison ignores case.
     */
    private SessionImpl getTreeSession(Session session) throws SessionException,RemoteException
    {
        SessionAttrs sessionattrs = session.getAttributes(new String[]{"SESSION_TYPE"});
        String sessionType = (String)sessionattrs.getValue("SESSION_TYPE");
        if(sessionType.equalsIgnoreCase("TREE")){
            return (SessionImpl)session;
        }else{
            Session parent = session.getParent();
            SessionAttrs parentAttrs = parent.getAttributes(new String[]{"SESSION_TYPE"});
            String parentType = (String)parentAttrs.getValue("SESSION_TYPE");
            if(parentType.equalsIgnoreCase("TREE")){
                return (SessionImpl)parent;
            }else{
                throw new SessionException((new StringBuffer(String.valueOf(parentType))).append("!=").append("TREE").toString());
            }
        }
    }

    /** <p>设置密码</p> */
    public void setPassword(String name,String password,boolean flag) throws SessionException,RemoteException
    {
        NDSContext ndscontext = this.getContext(this.treeSession);
        ndscontext.setPassword(name,password,flag);
    }

    /** <p>取消授权</p> */
    public void unauthenticate() throws SessionException,RemoteException
    {
        NDSContext ndscontext = this.getContext(this.treeSession);
        ndscontext.logout();
    }

    /** <p>NAS取消授权</p> */
    public void unauthenticateNAS(int nmasId) throws SessionException,RemoteException
    {
        NdsIdentity ndsidentity;
        ndsidentity = new NdsIdentity("unused");
        // The caller supplies the NMAS ID, such as one returned earlier by authenticateNAS, and
        // logoutNAS receives an identity carrying it.
        ndsidentity.setNMASID(nmasId);
        NDSContext ndscontext = this.getContext(this.treeSession);
        ndscontext.logoutNAS(ndsidentity);
    }

    /** <p>验证密码</p> */
    public void verifyPassword(String name,String password,boolean flag) throws SessionException,RemoteException
    {
        NDSContext ndscontext = this.getContext(this.treeSession);
        ndscontext.verifyPassword(name,password,flag);
    }
}
