/*
 * Manages which principals are listed on an ACL for a permission, as a subclass of
 * EboPrincipalMapBase. getComponentData and processRequest each capture the whiteboard into
 * m_portalSession and pin "page_id" to "PacAcl.html" before delegating to the base class. The
 * protected methods all read m_portalSession, so they depend on one of those calls having run
 * first. Add and remove read the admin function and subsystem from the whiteboard, map the
 * subsystem to an admin ID through the security meta delegate, then call the ACL delegate.
 * Failures are logged and reported by a false, null or empty result; add, remove and the
 * permission list also leave "error_message" on the whiteboard.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalContext;

import java.security.Principal;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class EboPacPrincipalMap extends EboPrincipalMapBase implements EbiPacConstants
{
    private boolean m_debug = false;
    /**
     * Null until getComponentData or processRequest runs; every protected helper dereferences it.
     */
    private EbiWhiteboard  m_portalSession = null;
    /**
     * Transient, so getLog recreates it when it is null.
     */
    transient private EbiLog  m_log = null;
    private EboRsrcBundleMgr m_rsrcMgr;
    private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;


    public EboPacPrincipalMap()
    {
    }

    /**
     * Sets up the bundle manager and log before the base class initializes, so both exist if the
     * base class uses them during its own setup.
     */
    public void initialize(EbiPortalContext pcontx, Map map)
    {
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        m_log = EboLogFactory.getLog("EboPacLog");
        super.initialize(pcontx,map);
    }

    private EbiLog getLog() {
        if (m_log == null){
            m_log = EboLogFactory.getLog("EboPacLog");
        }
        return m_log;
    }

    /**
     * Forces the ACL page id before rendering, whatever page id was previously on the whiteboard.
     */
    public void getComponentData(EbiPortalContext pcontx, Map map)
    {
        EbiContext ecntx = (EbiContext)pcontx;
        m_portalSession = ecntx.getEbiWhiteboard();
        m_portalSession.setValue("page_id", "PacAcl.html");
        super.getComponentData(pcontx,map);
    }

    public void processRequest(EbiPortalContext pcontx, Map map)
    {
        EbiContext ecntx = (EbiContext)pcontx;
        m_portalSession = ecntx.getEbiWhiteboard();
        // Same pinning as getComponentData, so request handling also sees "PacAcl.html".
        m_portalSession.setValue("page_id", "PacAcl.html");
        super.processRequest(pcontx,map);
    }

    protected String getPageId()
    {
        return "PacAcl.html";
    }

    protected String getValidKey()
    {
        return "compvalidmsg";
    }

//return the array of Principals with the permission given or null if error
    protected Principal[] getPrincipals(EbiPortalContext pcontx, String permission, String curAdmin, String currentAdminId)
    {
        // The inner try turns an ACL delegate failure into a null result. The outer catch covers
        // failures before that, such as a null m_portalSession or failing to obtain the delegate.
        try
        {
            if (m_debug) System.out.println("EboPacPrincipalMap:getPrincipals:curAdminId"+currentAdminId+"\n");
            if (m_debug) System.out.println("EboPacPrincipalMap:getPrincipals:permission"+permission+"\n");
            if (m_debug) System.out.println("EboPacPrincipalMap:getPrincipals:curAdmin"+curAdmin+"\n");
            String admin  = (String)m_portalSession.getValue("admin_function");
            if (admin == null || admin.length() == 0) admin = "PortalSystemAdmin";

            EbiSecurityAclDelegate acld = EboFactory.getSecurityAclDelegate();

            Principal[] prins = null;
            try
            {
                // Arguments go in the order admin id, current admin, permission.
                prins = acld.getPrincipalsFromAcl(pcontx, currentAdminId, curAdmin, permission);
            }
            catch (Exception ep)
            {
                if (getLog().isError()) getLog().error(ep);
            }
            return prins; //if error it is null
        }
        catch (Exception e)
        {
            if (getLog().isError()) getLog().error(e);
        }
        return null;
    }

//return true if success
    protected boolean removePrincipals(EbiPortalContext pcontx, String componentName, String name, String currentAdminId)
    {
        String classname = this.getClass().getName();
        String prin;
        Vector vec = new Vector();
        // StringTokenizer treats each '|' as a delimiter and skips empty tokens, so "alice||bob"
        // and "alice|bob" both yield alice and bob. A name containing '|' is split into pieces.
        StringTokenizer st = new StringTokenizer(componentName, "||");
        String admin  = (String)m_portalSession.getValue("admin_function");
        String subSystem = null;

        try
        {
            // The logged-in user's fully qualified name is compared with each token to stop
            // self-removal from the locksmith ACL.
            EbiRealmUser user = EboDirectoryHelper.getEbiRealmUser(pcontx);
            String fqname = ((EbiRealmPrincipal)user).getFullQualifiedName();

            if (m_debug) System.out.println("EboPacPrincipalMap:userLoggedin:userId:"+user.getName()+"\n");
            if (m_debug) System.out.println("EboPacPrincipalMap:userLoggedin:FQName:"+((EbiRealmPrincipal)user).getFullQualifiedName()+"\n");
            EbiSecurityAclDelegate acld = EboFactory.getSecurityAclDelegate();
            EbiElementTypeMeta emetas = EboFactory.getSecurityMetaDelegate().getElementTypeMeta(pcontx);
            if (m_debug) System.out.println("EboPacPrincipalMap:removePrincipals:admin:"+admin+"\n");
            subSystem  = (String)m_portalSession.getValue("subsystem_function");
            if (m_debug) System.out.println("EboPacPrincipalMap:removePrincipals:subsystem:"+subSystem+"\n");
            // Maps the subsystem name to its admin ID. If a failure happens later, the error
            // message shows this mapped ID; if it happens here, it shows the raw whiteboard value;
            // if it happens earlier, it shows null.
            subSystem = emetas.getAdminID(subSystem);
            if (m_debug) System.out.println("EboPacPrincipalMap:removePrincipals:adminID:"+subSystem+"\n");
            while (st.hasMoreElements())
            {
                prin = (String)st.nextElement();
                // the logged-in user may not remove itself from the locksmith ACL
                if (prin != null && prin != "" && prin.equals(fqname) && admin.equalsIgnoreCase("LocksmithElementType"))
                {
                    // The user's own token is dropped with a warning, but the other tokens are
                    // still removed and the method still returns true. For tokens "alice|me" under
                    // "LocksmithElementType", with me logged in, only alice is removed.
                    if (getLog().isWarning())
                    {
                        getLog().warning("Logged in as " + ((EbiRealmPrincipal)user).getFullQualifiedName());
                        getLog().warning(m_rsrcMgr.buildMessage(m_bdlid, "9.28", ((EbiRealmPrincipal)user).getFullQualifiedName(), admin));
                    }
                }
                else
                    vec.add(prin);
            }
            // Copies the kept tokens into an array of exactly their count; with no tokens the
            // delegate receives an empty array.
            String [] principal_strings = new String[vec.size()];
            vec.copyInto(principal_strings);
            // Argument order is admin ID, admin function, current admin id, principal names, then
            // name.
            acld.removePrincipalsFromAcl(pcontx, subSystem, admin, currentAdminId, principal_strings, name);
            return true;
        }
        catch (Exception e)
        {
            if (getLog().isError()) getLog().error(e);
            // The message combines the exception text with bundle message "9.31" about the
            // subsystem, so the page can show why the change failed.
            String errorMsg = e.getMessage() + ": " +
                            m_rsrcMgr.buildMessage(m_bdlid, "9.31", subSystem);
            m_portalSession.setValue("error_message", errorMsg);
        }
        return false;
    }

//return true if success
    protected boolean addPrincipals(EbiPortalContext pcontx, String componentName, String name, String currentAdminId)
    {
        String classname = this.getClass().getName();
        Vector vec = new Vector();
        // Same '|' tokenizing as removePrincipals, but with no self-check: every token is passed
        // on.
        StringTokenizer st = new StringTokenizer(componentName, "||");
        String admin  = (String)m_portalSession.getValue("admin_function");
        String subSystem = null;

        try
        {
            EbiSecurityAclDelegate acld = EboFactory.getSecurityAclDelegate();
            EbiElementTypeMeta emetas = EboFactory.getSecurityMetaDelegate().getElementTypeMeta(pcontx);
            if (m_debug) System.out.println("EboPacPrincipalMap:addPrincipals:admin:"+admin+"\n");
            subSystem  = (String)m_portalSession.getValue("subsystem_function");
            if (m_debug) System.out.println("EboPacPrincipalMap:addPrincipals:subsystem:"+subSystem+"\n");
            subSystem = emetas.getAdminID(subSystem);
            if (m_debug) System.out.println("EboPacPrincipalMap:addPrincipals:adminID:"+subSystem+"\n");
            while (st.hasMoreElements())
            {
                vec.add((String)st.nextElement());
            }
            String [] principal_strings = new String[vec.size()];
            vec.copyInto(principal_strings);
            acld.addPrincipalsToAcl(pcontx, subSystem, admin, currentAdminId, principal_strings, name);
            return true;
        }
        catch (Exception e)
        {
            if (getLog().isError()) getLog().error(e);
            String errorMsg = e.getMessage() + ": " +
                            m_rsrcMgr.buildMessage(m_bdlid, "9.31", subSystem);
            m_portalSession.setValue("error_message", errorMsg);
        }
        return false;
    }

//return html string containing options of access permission
    protected String getPermissionOptions(EbiPortalContext pcontx, String permission, String componentName)
    {
        try
        {
            StringBuffer options = new StringBuffer();

            // Permission names come from the access-right metadata of componentName.
            String[] permissions = EboFactory.getSecurityMetaDelegate().getAccessRightMeta(pcontx, componentName).getPermissionNames();
            // A null permission adds a selected "$PACNONE$" placeholder first, so no real
            // permission appears chosen.
            if(permission == null)
            {
                options.append("<option selected value=\"$PACNONE$\">" +  m_rsrcMgr.buildMessage(m_bdlid, "0.1") + "</option>\n");
            }
            for (int i=0; i<permissions.length; i++)
            {
                // Only an exact match is marked selected. With permission "READ" and names [READ,
                // WRITE], READ is selected; a permission not in the list leaves no option
                // selected.
                if ((permission != null) && permission.equals(permissions[i]))
                {
                    options.append("<option selected value=\"" + permissions[i] + "\">" + permissions[i] + "</option>\n");
                }
                else
                {
                    options.append("<option value=\"" + permissions[i] + "\">" + permissions[i] + "</option>\n");
                }
            }
            return options.toString();
        }
        catch (Exception e)
        {
            if (getLog().isError()) getLog().error(e);
            // On failure the exception text is kept for the page and an empty option list is
            // returned.
            m_portalSession.setValue("error_message", e.getMessage());
        }
        return "";
    }

//store the permission in the whiteboard
    protected void setCurrentPermission(String permission)
    {
        // Kept under "PACPERM" on the whiteboard, so it persists for that whiteboard.
        m_portalSession.setValue("PACPERM", permission);
    }

//get the permission from the whiteboard, PROTECT if not set
    protected String getCurrentPermission()
    {
        String permission = (String)m_portalSession.getValue("PACPERM");
        // Defaults to "PROTECT" when nothing has been stored yet.
        if(permission == null) permission = "PROTECT";
        return permission;
    }
}
