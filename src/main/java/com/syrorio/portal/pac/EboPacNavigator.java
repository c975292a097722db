/*
 * Renders the portal console's top navigation bar as an HTML table with a title image and five
 * image links, where each link shows its "on" image when the current page belongs to that link's
 * section. getComponentData resolves the page id from the request path info, then the context's
 * current PID, then a default. It stores that id on the whiteboard as "page_id" and passes it to
 * getContent, which asks one helper per section for its link markup. Each helper compares the page
 * id with its section's page names and builds the link with alt text from the resource bundle.
 * processRequest only copies a "PID" request parameter into "page_id".
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class EboPacNavigator implements EbiPacConstants, EbiPortalComponent{
    /**
     * When true, path info, page id and component name are echoed to standard output; no code in
     * this class sets it to true.
     */
    private boolean           m_debug               = false;
    /**
     * Query fragment "C=<component name>", rebuilt on every getComponentData call and appended to
     * the profile and configuration links; it lives on the instance, so those helpers see whatever
     * the latest call stored.
     */
    private String                m_actionPath          = null;
    /**
     * Transient, so it can be null after deserialization; getLog recreates it on demand.
     */
    transient EbiLog      m_log                 = null;
    /**
     * Set in initialize; every link helper calls it without a null check, so rendering before
     * initialize throws and is swallowed by getComponentData.
     */
    private EboRsrcBundleMgr   m_rsrcMgr;
    /**
     * Bundle id passed with each message key when building alt text.
     */
    private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;


    public EboPacNavigator() {
    }

    /**
     * Must run before getComponentData, because the link helpers depend on the bundle manager
     * fetched here.
     */
    public void initialize(EbiPortalContext pcontx, Map map) {
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        m_log = EboLogFactory.getLog("EboPacLog");
    }

    /**
     * Lazily re-fetches the "EboPacLog" log when the transient field has been cleared.
     */
    private EbiLog getLog() {
        if (m_log == null){
            m_log = EboLogFactory.getLog("EboPacLog");
        }
        return m_log;
    }

    /**
     * Any exception, including a failed cast or a null lookup, is logged and swallowed, so on
     * failure no component content is set.
     */
    public void getComponentData(EbiPortalContext pcontx, Map map) {
        try {
            EbiContext ecntx = (EbiContext)pcontx;
            EbiWhiteboard pSession = ecntx.getEbiWhiteboard();
            HttpServletRequest req = ecntx.getEbiRequest().getHttpServletRequest();
            ecntx.getEbiResponse().getHttpServletResponse();
            ecntx.getEbiResponse();

            //get page id from pathInfo
            String pathInfo = req.getPathInfo();
            String compName = null;
            String pageId = null;
            if (m_debug)
                System.out.println("EboPacNavigator:pathInfo: " + pathInfo);
            // Drops the leading slash: "/Comp/PacUsers.html" becomes "Comp/PacUsers.html"; an
            // empty or null path is left alone.
            if (pathInfo!=null && !pathInfo.equals("")) pathInfo = pathInfo.substring(1);
            if (pathInfo!=null && !pathInfo.equals(""))
            {
                // Splits at the first slash: "Comp/PacUsers.html" gives compName "Comp" and pageId
                // "PacUsers.html", and "a/b/c" gives pageId "b/c". With no slash, e.g.
                // "PacUsers.html", pageId stays null and the fallbacks below decide.
                int idx = pathInfo.indexOf("/");
                if (idx != - 1)
                {
                    pageId = pathInfo.substring(idx + 1);
                    compName = pathInfo.substring(0, idx);
                }
                if (m_debug)
                    System.out.println("EboPacNavigator:extraPathInfo: " + pageId);
            }

            // Recomputed on each render so the profile and configuration links carry this
            // component's name.
            m_actionPath = "C=" + pcontx.getComponentInfo().getComponentName();
            String configPage = (String)pSession.getValue("config_page");
            // A "config_page" value from the whiteboard wins over this default.
            if (configPage == null) configPage = "PacConfiguration.html";
            // Precedence is path info, then the context's current PID, then
            // "PacComponentsMain.html". The result is never null, so the helpers can call equals
            // on it directly.
            pageId = (pageId!= null)?pageId:pcontx.getCurrentPID();
            pageId = (pageId!= null)?pageId:"PacComponentsMain.html";
            if (m_debug)
                System.out.println("EboPacNavigator:PageID: " + pageId);

            String compClassName = (pcontx.getComponentInfo()).getComponentName();
            if (m_debug)
                System.out.println("EboPacNavigator:Component class name = " + compClassName);

            // Records the page actually rendered so later readers of "page_id" agree with the
            // highlighted link.
            pSession.setValue("page_id", pageId);
            pcontx.setContentType("text/html");
            pcontx.setComponentContent(getContent(pageId, configPage, pcontx));
        }
        catch (Exception e)
        {
            if (getLog().isError()) getLog().error(e);
        }
    }

    /**
     * Only updates "page_id" when a PID parameter is present; otherwise the previous value stays
     * on the whiteboard.
     */
    public void processRequest(EbiPortalContext pcontx, Map map) {
        EbiContext ecntx = (EbiContext)pcontx;
        EbiRequest req = ecntx.getEbiRequest();
        EbiWhiteboard pSession = ecntx.getEbiWhiteboard();

        String pid = req.getParameter("PID");
        if(pid != null)
            pSession.setValue("page_id", pid);

    }

    /**
     * Builds one table row: the title image first, then the component, profile, configuration,
     * security and directory links in that fixed order, each cell ending with a non-breaking
     * space.
     */
    private String getContent(String pageId, String configPage, EbiPortalContext pcontx)
    {
        StringBuffer content = new StringBuffer();

        if (m_debug)
            System.out.println("Generating PAC Navigator...");

        content.append("\n");
        content.append("<script language=\"JavaScript\" src=\"../../javascript/navigator.js\"></script>\n");
        content.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");
        content.append(" <tr>\n");
        content.append("  <td height=\"25\" width=\"65\"><img src=\"../../images/pac_title.jpg\" width=\"215\" height=\"42\">&nbsp;</td>\n");
        content.append("  <td height=\"25\" width=\"65\">" + getComponentHtml(pageId)  + "&nbsp;</td>\n");
        content.append("  <td height=\"25\" width=\"65\">" + getUserProfileHtml(pageId) + "&nbsp;</td>\n");
        content.append("  <td height=\"25\" width=\"65\">" + getConfigurationHtml(pageId, configPage) + "&nbsp;</td>\n");
        content.append("  <td height=\"25\" width=\"65\">" + getSecurityHtml(pageId) + "&nbsp;</td>\n");
        content.append("  <td height=\"25\" width=\"65\">" + getDirectoryHtml(pageId) + "&nbsp;</td>\n");
        content.append(" </tr>\n");
        content.append("</table>\n");

        return content.toString();
    }

    /**
     * Nine page ids mark the component section as current; comparison is exact and case-sensitive.
     * The link always targets "PacPortalDetails.html" with no query string, and only the image and
     * the mouse-out target change between the two branches.
     */
    private String getComponentHtml(String pageId)
    {
        StringBuffer htmlToks = new StringBuffer();

        if (m_debug)
            System.out.println("Generating PAC Navigator...");

        if (pageId.equals("PacPortalDetails.html") || pageId.equals("PacComponentsMain.html") ||
                pageId.equals("PacPageDetails.html") || pageId.equals("PacStyleDetails.html") ||
                pageId.equals("PacCategories.html") || pageId.equals("PacLayout.html") ||
                pageId.equals("PacTheme.html") || pageId.equals("PacGroups.html") ||
                pageId.equals("PacOption.html"))
        {
            htmlToks.append("<a onmouseout=\"document.img_components.src=imgComponentsOn.src\" " +
                    "onmouseover=\"document.img_components.src=imgComponentsHover.src\" " +
                    "href=\"" + "PacPortalDetails.html" + "\"><img name=\"img_components\" border=\"0\" " +
                    "alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "7.01") + "\" src=\"" + "../../" + "images/portal_on.gif" + "\" " +
                    "width=\"50\" height=\"30\"></a>");
        }
        else
        {
            htmlToks.append("<a onmouseout=\"document.img_components.src=imgComponentsOff.src\" " +
                    "onmouseover=\"document.img_components.src=imgComponentsHover.src\" " +
                    "href=\"" + "PacPortalDetails.html" + "\"><img name=\"img_components\" border=\"0\" " +
                    "alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "7.01") + "\" src=\"" + "../../" + "images/portal_off.gif" + "\" " +
                    "width=\"50\" height=\"30\"></a>");
        }

        return htmlToks.toString();
    }

    /**
     * Active for "PacUserProfiles.html" or "PacUsers.html". The link carries m_actionPath plus
     * "&C=UserDetails", so for a component named Nav it is "PacUsers.html?C=Nav&C=UserDetails",
     * with two C parameters.
     */
    private String getUserProfileHtml(String pageId)
    {
        StringBuffer htmlToks = new StringBuffer();

        if (pageId.equals("PacUserProfiles.html") || pageId.equals("PacUsers.html"))
        {
            htmlToks.append("<a onmouseout=\"document.img_profiles.src=imgProfilesOn.src\" " +
                    "onmouseover=\"document.img_profiles.src=imgProfilesHover.src\" " +
                    "href=\"" + "PacUsers.html" + "?" + m_actionPath + "&C=UserDetails\"><img name=\"img_profiles\" border=\"0\" " +
                    "alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "7.02") + "\" src=\"" + "../../" + "images/profiles_on.gif" + "\" " +
                    "width=\"50\" height=\"30\"></a>");
        }
        else
        {
            htmlToks.append("<a onmouseout=\"document.img_profiles.src=imgProfilesOff.src\" " +
                    "onmouseover=\"document.img_profiles.src=imgProfilesHover.src\" " +
                    "href=\"" + "PacUsers.html" + "?" + m_actionPath + "&C=UserDetails\"><img name=\"img_profiles\" border=\"0\" " +
                    "alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "7.02") + "\" src=\"" + "../../" + "images/profiles_off.gif" + "\" " +
                    "width=\"50\" height=\"30\"></a>");
        }

        return htmlToks.toString();
    }

    /**
     * Active for three configuration pages; the link targets "PacPortalInfo.html" with
     * m_actionPath and "&C=PortalInfo", and its image is 65 pixels wide rather than the 50 used by
     * the other links.
     */
    private String getConfigurationHtml(String pageId, String configPage)
    {
        StringBuffer htmlToks = new StringBuffer();

        if (pageId.equals("PacConfiguration.html") ||
                pageId.equals("PacLogSettings.html") ||
                pageId.equals("PacPortalInfo.html"))
        {
            htmlToks.append("<a onmouseout=\"document.img_config.src=imgConfigOn.src\" " +
                    "onmouseover=\"document.img_config.src=imgConfigHover.src\" " +
                    "href=\"" + "PacPortalInfo.html" + "?" + m_actionPath + "&C=PortalInfo\"><img border=\"0\" name=\"img_config\" " +
                    "alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "7.03") + "\" src=\"" + "../../" + "images/config_on.gif" + "\" " +
                    "width=\"65\" height=\"30\"></a>");
        }
        else
        {
            htmlToks.append("<a onmouseout=\"document.img_config.src=imgConfigOff.src\" " +
                    "onmouseover=\"document.img_config.src=imgConfigHover.src\" " +
                    "href=\"" + "PacPortalInfo.html" + "?" + m_actionPath + "&C=PortalInfo\"><img border=\"0\" name=\"img_config\" " +
                    "alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "7.03") + "\" src=\"" + "../../" + "images/config_off.gif" + "\" " +
                    "width=\"65\" height=\"30\"></a>");
        }

        return htmlToks.toString();
    }

    /**
     * Active only on "PacAcl.html"; unlike the profile and configuration links, the query is the
     * fixed "C=PacPrincipalMap" and does not include m_actionPath.
     */
    private String getSecurityHtml(String pageId)
    {
        StringBuffer htmlToks = new StringBuffer();

        if (pageId.equals("PacAcl.html"))
        {
            htmlToks.append("<a onmouseout=\"document.img_security.src=imgSecurityOn.src\" " +
                    "onmouseover=\"document.img_security.src=imgSecurityHover.src\" " +
                    "href=\"" + "PacAcl.html" + "?" + "C" + "=PacPrincipalMap" +
                    "\"><img border=\"0\" name=\"img_security\" " +
                    "alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "7.04") + "\" src=\"" + "../../" + "images/security_on.gif" + "\" " +
                    "width=\"50\" height=\"30\"></a>");
        }
        else
        {
            htmlToks.append("<a onmouseout=\"document.img_security.src=imgSecurityOff.src\" " +
                    "onmouseover=\"document.img_security.src=imgSecurityHover.src\" " +
                    "href=\"" + "PacAcl.html" + "?" + "C" + "=PacPrincipalMap" +
                    "\"><img border=\"0\" name=\"img_security\" " +
                    "alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "7.04") + "\" src=\"" + "../../" + "images/security_off.gif" + "\" " +
                    "width=\"50\" height=\"30\"></a>");
        }

        return htmlToks.toString();
    }

    /**
     * Active on "PacDirectory.html" or "PacAuthUsers.html", yet the link always points at
     * "PacAuthUsers.html?C=DirectoryDetails".
     */
    private String getDirectoryHtml(String pageId)
    {
        StringBuffer htmlToks = new StringBuffer();

        if (pageId.equals("PacDirectory.html") || pageId.equals("PacAuthUsers.html"))
        {
            htmlToks.append("<a onmouseout=\"document.img_directory.src=imgDirectoryOn.src\" " +
                    "onmouseover=\"document.img_directory.src=imgDirectoryHover.src\" " +
                    "href=\"" + "PacAuthUsers.html" + "?" + "C" + "=DirectoryDetails" +
                    "\"><img border=\"0\" name=\"img_directory\" " +
                    "alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "7.05") + "\" src=\"" + "../../" + "images/directory_on.gif" + "\" " +
                    "width=\"50\" height=\"30\"></a>");
        }
        else
        {
            htmlToks.append("<a onmouseout=\"document.img_directory.src=imgDirectoryOff.src\" " +
                    "onmouseover=\"document.img_directory.src=imgDirectoryHover.src\" " +
                    "href=\"" + "PacAuthUsers.html" + "?" + "C" + "=DirectoryDetails" +
                    "\"><img border=\"0\" name=\"img_directory\" " +
                    "alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "7.05") + "\" src=\"" + "../../" + "images/directory_off.gif" + "\" " +
                    "width=\"50\" height=\"30\"></a>");
        }

        return htmlToks.toString();
    }
}
