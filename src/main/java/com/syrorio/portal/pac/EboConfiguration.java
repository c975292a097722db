/*
 * Renders and handles a tabbed portal configuration page for the content cache, with four tabs:
 * cache size settings, flushing of cache holders, cache coordinator connection settings, and
 * read-only runtime statistics. processRequest stores the chosen tab in the whiteboard under
 * CURRENT_CONFIG_TAB_KEY. When a form is posted without that parameter, it applies the posted
 * fields for the stored tab to the configuration and the cache manager. getComponentData reads the
 * stored tab back and builds the page through getContentHtml, getDetailsHtml and one per-tab
 * render method. The two paths share whiteboard values: "confvalidmsg" and "error_message" are set
 * by the process methods and shown once by the render methods, which then remove them.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Portal component whose instance fields carry per-request state between its methods: the
 * whiteboard and action URL are assigned at the start of getComponentData or processRequest and
 * are then read by every helper, so the helpers depend on one of those entry points running first.
 */
public class EboConfiguration implements EbiPacConstants, EbiPortalComponent {

    // This key is used in the portal session object to indicate the tab to display.
    // Don't change it.
    public static final String CURRENT_CONFIG_TAB_KEY = "conftab";

    /**
     * Assigned from the context in getComponentData and processRequest; every render and process
     * helper reads and writes messages through it, so calling a helper before either entry point
     * would dereference null.
     */
    EbiWhiteboard m_portalSession = null;
    /**
     * Transient, so it is not serialized with the component; getLog recreates it when it is null,
     * for example on an instance that never ran initialize.
     */
    transient EbiLog m_log = null;
    /**
     * URL-encoded link back to this page, built in getComponentData; it serves as the base of each
     * tab link and as the action of each form, and stays null until getComponentData has run.
     */
    String m_actionPath = null;
    /**
     * When true, getContentHtml prints a trace line and processRequest dumps the request
     * parameters to standard output; it starts false.
     */
    boolean m_debug = false;
    /**
     * Set only in initialize, yet every render and process method calls buildMessage on it, so
     * initialize must run before any request is handled.
     */
    private EboRsrcBundleMgr m_rsrcMgr;
    /**
     * Bundle id passed to every buildMessage call, so all labels, alt texts and status messages
     * come from this one bundle.
     */
    private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

    public EboConfiguration() {

    }

  /**
   * Initializes the resource bundle manager and the log.
   */
  public void initialize(EbiPortalContext context, Map preferences) {
    // Shared resource bundle manager, used for every label and message the page shows.
    m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    // Same log name that getLog falls back to, so both paths write to the same log.
    m_log = EboLogFactory.getLog("EboPacLog");	    
  }

  /**
   * Returns the log, creating it on first use if initialize was not called or the transient field
   * was lost.
   */
  private EbiLog getLog() {
     if (m_log == null)
        m_log = EboLogFactory.getLog("EboPacLog");           
     return m_log;
  }

  /**
   * HTML-escapes a value before it goes into an attribute or text, so quotes in config values
   * cannot end the value="..." attribute early. A null input returns null. For example, a<b&"c"
   * becomes a&lt;b&amp;&quot;c&quot;.
   */
  private static String escapeHtml(String s) {
    if (s == null)
      return s;
    // Starts with capacity equal to the input length; each escape adds characters, so the buffer
    // grows as needed and the result is never shorter than the input.
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Only these five characters are replaced; every other character, including non-ASCII ones,
      // is copied through unchanged.
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * getComponentData.
   */
  public void getComponentData(EbiPortalContext context, Map preferences) {

    // The cast assumes the portal passes an EbiContext; any other implementation raises
    // ClassCastException here before any state is set.
    m_portalSession = ((EbiContext) context).getEbiWhiteboard();

    // This will be used to constuct our href for when we click on another link.
    m_actionPath = new StringBuffer("PacConfiguration.html?C=")
                               .append(context.getComponentInfo().getComponentName()).toString();

    // URL Rewrite
    m_actionPath = ((EbiContext) context).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);

    // Set this so we will know what page is currently displayed.
    m_portalSession.setValue("page_id", "PacConfiguration.html");

    // Recorded alongside page_id so the portal knows this configuration page is the one on
    // display; processRequest sets the same two values.
    m_portalSession.setValue("config_page", "PacConfiguration.html");

    //
    // If there is no tab in the whiteboard, default to the cache settings tab.
    //
    String currentTab = (String) m_portalSession.getValue(CURRENT_CONFIG_TAB_KEY);
    // On a first visit no tab is stored, so tab "5" (cache settings) is chosen and saved, and
    // later requests without a tab click keep it.
    if (currentTab == null) {
      currentTab = "5";
      m_portalSession.setValue(CURRENT_CONFIG_TAB_KEY, currentTab);
    }
    // Set the response type to HTML.
    context.setContentType("text/html; charset=UTF-8");

    // Now build the HTML content for this component
    context.setComponentContent(getContentHtml(context, currentTab));
  }

  /**
   * Builds the outer table: one row of four tab links, each with an "on" image when it matches the
   * selected tab and an "off" image otherwise, then a row holding that tab's detail HTML.
   */
  private String getContentHtml(EbiPortalContext context, String tab) {

    StringBuffer sb = new StringBuffer();

    if (m_debug) System.out.println("Generating Configuration Component...");


    sb.append("\n");

    sb.append("  <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");

    // ===========================================
    // DEFINE THE TABS HERE
    // ===========================================

    sb.append("    <tr>\n");
    sb.append("      <td width=\"100%\">\n");
    
	// Each tab link is the action path plus "&conftab=N". For example
	// "PacConfiguration.html?C=comp" becomes "PacConfiguration.html?C=comp&conftab=5". Because the
	// click carries conftab, processRequest treats it as a tab switch, not a form submit.
	if (tab.equals("5"))
      sb.append("        <a href=\"").append(m_actionPath).append("&").append(CURRENT_CONFIG_TAB_KEY).
      append("=5\"><img border=\"0\" alt=\"").append(m_rsrcMgr.buildMessage(m_bdlid, "7.16")).append("\" src=\"").append("../../images/cache_set_on.gif").
      append("\" width=\"88\" height=\"18\"></a>\n");
	else
      sb.append("        <a href=\"").append(m_actionPath).append("&").append(CURRENT_CONFIG_TAB_KEY).
      append("=5\"><img border=\"0\" alt=\"").append(m_rsrcMgr.buildMessage(m_bdlid, "7.16")).append("\" src=\"").append("../../images/cache_set_off.gif").
      append("\" width=\"88\" height=\"18\"></a>\n");

	// Same pattern for tab 7, which getDetailsHtml maps to the cache holder flush form.
	if (tab.equals("7"))
      sb.append("        <a href=\"").append(m_actionPath).append("&").append(CURRENT_CONFIG_TAB_KEY).
         append("=7\"><img border=\"0\" alt=\"").append(m_rsrcMgr.buildMessage(m_bdlid, "4.24")).append("\" src=\"").append("../../images/cache_hold_on.gif").
         append("\" width=\"88\" height=\"18\"></a>\n");
	else
      sb.append("        <a href=\"").append(m_actionPath).append("&").append(CURRENT_CONFIG_TAB_KEY).
         append("=7\"><img border=\"0\" alt=\"").append(m_rsrcMgr.buildMessage(m_bdlid, "4.24")).append("\" src=\"").append("../../images/cache_hold_off.gif").
         append("\" width=\"88\" height=\"18\"></a>\n");

    // Tab 9 maps to the coordinator form; its images are wider (110 pixels) than the 88-pixel
    // images of the first two tabs.
    if (tab.equals("9"))
      sb.append("        <a href=\"").append(m_actionPath).append("&").append(CURRENT_CONFIG_TAB_KEY).
         append("=9\"><img border=\"0\" alt=\"").append(m_rsrcMgr.buildMessage(m_bdlid, "4.27")).append("\" src=\"").append("../../images/cache_coordinator_on.gif").
         append("\" width=\"110\" height=\"18\"></a>\n");
	else
      sb.append("        <a href=\"").append(m_actionPath).append("&").append(CURRENT_CONFIG_TAB_KEY).
         append("=9\"><img border=\"0\" alt=\"").append(m_rsrcMgr.buildMessage(m_bdlid, "4.27")).append("\" src=\"").append("../../images/cache_coordinator_off.gif").
         append("\" width=\"110\" height=\"18\"></a>\n");

    // Tab 11 maps to the statistics view, which has no matching case in processRequest, so its
    // page only displays data.
    if (tab.equals("11"))
	      sb.append("        <a href=\"").append(m_actionPath).append("&").append(CURRENT_CONFIG_TAB_KEY).
	         append("=11\"><img border=\"0\" alt=\"").append(m_rsrcMgr.buildMessage(m_bdlid, "4.28")).append("\" src=\"").append("../../images/cache_stat_on.gif").
	         append("\" width=\"105\" height=\"18\"></a>\n");
		else
	      sb.append("        <a href=\"").append(m_actionPath).append("&").append(CURRENT_CONFIG_TAB_KEY).
	         append("=11\"><img border=\"0\" alt=\"").append(m_rsrcMgr.buildMessage(m_bdlid, "4.28")).append("\" src=\"").append("../../images/cache_stat_off.gif").
	         append("\" width=\"105\" height=\"18\"></a>\n");

    sb.append("      </td>\n");
    sb.append("    </tr>\n");

    sb.append("    <tr bgcolor=\"#FFFFFF\">\n");
    sb.append("      <td width=\"100%\">\n");
    // The selected tab's body, including its own form, is placed inside the second row of the
    // outer table.
    sb.append("        ").append(getDetailsHtml(context, tab)).append("\n");
    sb.append("      </td>\n");
    sb.append("    </tr>\n");
    sb.append("  </table>\n");

    sb.append("</form>\n");
    return sb.toString();
  }

    /**
     * Maps the tab string to a render method. A tab outside 5, 7, 9 and 11, such as "6", matches
     * no case and yields an empty body. A non-numeric tab makes parseInt throw
     * NumberFormatException, which nothing here catches.
     */
    private String getDetailsHtml(EbiPortalContext context, String tab) {

  	StringBuffer sb = new StringBuffer();
  	// The request is passed to the holder, coordinator and statistics renderers; the cache
  	// settings renderer reads only configuration and whiteboard values.
  	EbiRequest req = ((EbiContext)context).getEbiRequest();
	
  	switch (Integer.parseInt(tab)) {
  		case 5:
  			sb.append(getCacheConfigHtml());
  			break;
  		case 7:
  			sb.append(getCacheHolderConfigHtml(req));
  			break;
  		case 9:
  			sb.append(getCacheCoordConfigHtml(req));
  			break;
  		case 11:
  			sb.append(getCacheStatisticsHtml(req));
  			break;
  	}

  	return sb.toString();
  }

  /**
   * processRequest.
   */
  public void processRequest(EbiPortalContext context, Map preferences) {

    // Both casts assume an EbiContext, as in getComponentData.
    EbiRequest  ebiRequest  = ((EbiContext)context).getEbiRequest();
    EbiWhiteboard ebiWhiteboard = ((EbiContext)context).getEbiWhiteboard();

    // Debug-only dump of the incoming parameters, useful to see whether a request is a tab click
    // or a form post.
    if (m_debug) EboPacUtility.printRequestParams(ebiRequest);

    // Set before anything else because the process methods below write their status messages
    // through m_portalSession.
    m_portalSession = ebiWhiteboard;
    m_portalSession.setValue("page_id", "PacConfiguration.html");
    m_portalSession.setValue("config_page", "PacConfiguration.html");

    //
    // Remove the validation message
    //
    m_portalSession.removeValue("confvalidmsg");

    //
    // First the tab.
    //
    String currentTab = ebiRequest.getParameter(CURRENT_CONFIG_TAB_KEY);
    
    // A tab click carries conftab and replaces the stored tab. A form post does not carry it, so
    // the previously stored tab stays.
    if (currentTab != null)
    {
      ebiWhiteboard.setValue(CURRENT_CONFIG_TAB_KEY, currentTab);
    }

    // After this read, currentTab is the request's tab when one was sent, otherwise the tab stored
    // by an earlier request, or null on a first visit.
    currentTab = (String) ebiWhiteboard.getValue(CURRENT_CONFIG_TAB_KEY);
    // If a tab is known and a form was submitted rather than a tab clicked
    if (currentTab != null && ebiRequest.getParameter(CURRENT_CONFIG_TAB_KEY) == null) {
      // Reached only for posts without conftab. Tab 5 saves cache settings, 7 flushes holders and
      // 9 saves coordinator settings. Tab 11, or any other number, changes nothing. A stored
      // non-numeric tab makes parseInt throw.
      switch (Integer.parseInt(currentTab)) {
      	case 5:
      		processCache( ebiRequest);
      		break;
      	case 7:
      		processCacheHolder( ebiRequest);
      		break;
      	case 9:
      		processCacheCoordinator( ebiRequest);
      		break;
      }

    }
  }

  // ===========================================
  // CACHE CONFIGURATION STUFF STARTS HERE
  // ===========================================

  private String getCacheConfigHtml() {

    // Renders the cache settings form from the current configuration values. Any exception
    // discards the partial HTML and returns an error table instead.
    StringBuffer sb = new StringBuffer();

    try {

      EbiConfig cfg = com.syrorio.fw.factory.EboFactory.getConfig();

      // Raw string properties; none are parsed here, so whatever is stored is shown back (escaped)
      // in the inputs.
      String enabled = cfg.getProperty("ContentCache.enable");
      String directory = cfg.getProperty("ContentCache.Disk.directory");
      String mmts = cfg.getProperty("ContentCache.Memory.maxSize");
      String mmes = cfg.getProperty("ContentCache.Memory.maxContentSize");
      String dmts = cfg.getProperty("ContentCache.Disk.maxSize");
      String dmes = cfg.getProperty("ContentCache.Disk.maxContentSize");
      // Success text left by processCache on the previous request, shown once below.
      String ovmsg = (String) m_portalSession.getValue("confvalidmsg");
      String omts = cfg.getProperty("ContentCache.Object.maxSize");
      // Error text left by processCache when it caught an exception, for example a non-numeric
      // size.
      String errmsg = (String) m_portalSession.getValue("error_message");

      //
      // The validation html
      //
      String valHtml = "";
      // The message is rendered into a full-width row and then removed, so a reload does not show
      // it again.
      if (ovmsg != null) {
        valHtml = (new StringBuffer())
                      .append("<tr><td colspan=\"2\" width=\"100%\">")
                      .append(EboPacUtility.getValidationHtml(ovmsg)).append("</td></tr>\n").toString();
        m_portalSession.removeValue("confvalidmsg");
      }

      //
      // The error message Html
      //
      String errHtml = "";
      // Same show-once handling for the error message, placed above the validation row.
      if (errmsg != null) {
        errHtml = (new StringBuffer())
                      .append("<tr><td colspan=\"2\" width=\"100%\">")
                      .append(EboPacUtility.getErrorHtml(errmsg)).append("</td></tr>\n").toString();
        m_portalSession.removeValue("error_message");
      }

      // The form posts to m_actionPath without conftab, so processRequest handles the post as a
      // submit for the stored tab 5 and calls processCache.
      sb.append((new StringBuffer("<form name=\"cache_settings\" method=\"post\" action=\""))
                        .append(m_actionPath).append("\">\n").toString());

      sb.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"630\">\n");
      sb.append((new StringBuffer("  ")).append(errHtml).toString());
      sb.append((new StringBuffer("  ")).append(valHtml).toString());

      sb.append("  <tr>\n");
      // If ContentCache.enable is missing, this call throws and the catch block below replaces the
      // page with the error table. A checked box submits caenable. processCache tests only whether
      // caenable is present, so the ON/OFF value text has no effect.
      if (enabled.equalsIgnoreCase("true")) {
        sb.append((new StringBuffer())
                      .append("    <td width=\"100%\" colspan=\"2\"><input checked type=\"checkbox\" name=\"caenable\" value=\"ON\"> ")
                      .append("<font face=\"Verdana\" size=\"2\">").append(m_rsrcMgr.buildMessage(m_bdlid, "4.02")).
                      append("</font></td>\n").toString());
      } else {
        sb.append((new StringBuffer())
                      .append("    <td width=\"100%\" colspan=\"2\"><input type=\"checkbox\" name=\"caenable\" value=\"OFF\"> ")
                      .append("<font face=\"Verdana\" size=\"2\">").append(m_rsrcMgr.buildMessage(m_bdlid, "4.02")).
                      append("</font></td>\n").toString());
      }
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                      .append("    <td colspan=\"2\" width=\"630\" valign=\"top\"><u><font face=\"Verdana\" size=\"2\"><strong>")
                      .append(m_rsrcMgr.buildMessage(m_bdlid, "4.35")).append(":</strong></font></u></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                .append("    <td width=\"300\" valign=\"top\"><font face=\"Verdana\" size=\"2\">")
                .append(m_rsrcMgr.buildMessage(m_bdlid, "4.07")).append("</font></td>\n").toString());
      // The input names here (maxobjects, camsize, cadsize, cadfsize, caloc, camfsize) are the
      // parameter names processCache reads; renaming one side without the other silently drops
      // that setting.
      sb.append((new StringBuffer())
                .append("    <td width=\"330\" valign=\"top\"><font face=\"Verdana\" size=\"2\">")
                .append("<input type=\"text\" style=\"font-size: 10pt; font-family: Verdana\" name=\"maxobjects\" value=\"").
                append(escapeHtml(omts)).append("\" size=\"15\"></font></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                      .append("    <td colspan=\"2\" width=\"630\" valign=\"top\"><u><font face=\"Verdana\" size=\"2\"><strong>")
                      .append(m_rsrcMgr.buildMessage(m_bdlid, "4.36")).append(":</strong></font></u></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                      .append("    <td width=\"300\" valign=\"top\"><font face=\"Verdana\" size=\"2\">")
                      .append(m_rsrcMgr.buildMessage(m_bdlid, "4.05")).append("</font></td>\n").toString());
      sb.append((new StringBuffer())
                      .append("    <td width=\"330\" valign=\"top\"><input style=\"font-size: 10pt; font-family: Verdana\" type=\"text\" name=\"camsize\" value=\"")
                      .append(escapeHtml(mmts)).
                      append("\"  size=\"15\"></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                      .append("    <td colspan=\"2\" width=\"630\" valign=\"top\"><u><font face=\"Verdana\" size=\"2\"><strong>")
                      .append(m_rsrcMgr.buildMessage(m_bdlid, "4.37")).append(":</strong></font></u></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                      .append("    <td width=\"300\" valign=\"top\"><font face=\"Verdana\" size=\"2\">")
                      .append(m_rsrcMgr.buildMessage(m_bdlid, "4.03")).append("</font></td>\n").toString());
      sb.append((new StringBuffer())
                      .append("    <td width=\"330\" valign=\"top\"><input style=\"font-size: 10pt; font-family: Verdana\" type=\"text\" name=\"cadsize\" value=\"")
                      .append(escapeHtml(dmts)).
                      append("\" size=\"15\"></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                      .append("    <td width=\"300\" valign=\"top\"><font face=\"Verdana\" size=\"2\">")
                      .append(m_rsrcMgr.buildMessage(m_bdlid, "4.04")).append("</font></td>\n").toString());
      sb.append((new StringBuffer())
                      .append("    <td width=\"330\" valign=\"top\"><input style=\"font-size: 10pt; font-family: Verdana\" type=\"text\" name=\"cadfsize\" value=\"")
                      .append(escapeHtml(dmes)).
                      append("\" size=\"15\"></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                      .append("    <td width=\"300\" valign=\"top\"><font face=\"Verdana\" size=\"2\">")
                      .append(m_rsrcMgr.buildMessage(m_bdlid, "4.08")).append("</font></td>\n").toString());
      sb.append((new StringBuffer())
                      .append("    <td width=\"330\" valign=\"top\"><font face=\"Verdana\" size=\"2\">")
                      .append("<input style=\"font-size: 10pt; font-family: Verdana\" type=\"text\" name=\"caloc\" value=\"")
                      .append(escapeHtml(directory)).
                      append("\" size=\"30\"></font></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                      .append("    <td colspan=\"2\" width=\"630\" valign=\"top\"><u><font face=\"Verdana\" size=\"2\"><strong>")
                      .append(m_rsrcMgr.buildMessage(m_bdlid, "4.38")).append(":</strong></font></u></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
	  sb.append((new StringBuffer())
                      .append("    <td width=\"300\" valign=\"top\"><font face=\"Verdana\" size=\"2\">")
                      .append(m_rsrcMgr.buildMessage(m_bdlid, "4.06")).append("</font></td>\n").toString());
      sb.append((new StringBuffer())
                      .append("    <td width=\"330\" valign=\"top\"><font face=\"Verdana\" size=\"2\">")
                      .append("<input type=\"text\" style=\"font-size: 10pt; font-family: Verdana\" name=\"camfsize\" value=\"").
                      append(escapeHtml(mmes)).append("\" size=\"15\"></font></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("</table>\n");

	  sb.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\" >\n");
      sb.append("  <tr>\n");
      // The link submits the form named cache_settings through script and returns false so the
      // empty href is not followed. The hover handlers use the page's imgSave and imgSaveHover
      // objects.
      sb.append((new StringBuffer())
                      .append("    <td width=\"100%\"><a href=\"\" onclick=\"document.cache_settings.submit();return false;\"><img name=\"save_image\" onmouseout=\"document.save_image.src=imgSave.src\" onmouseover=\"document.save_image.src=imgSaveHover.src\" border=\"0\" alt=\"")
                      .
                      append(m_rsrcMgr.buildMessage(m_bdlid, "0.8")).append("\" src=\"").append("../../images/save.gif").
                      append("\" width=\"47\" height=\"20\"></a></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append("    <td colspan=\"2\" height=\"120\"></td>\n");
      sb.append("  </tr>\n");

      sb.append("</table>\n");

      sb.append("</form>\n");
    } catch (Exception e) {
      if (getLog().isError())
        getLog().error(e);
      // Clears whatever was appended before the failure so the caller receives only the error
      // table, never half a form.
      sb.delete(0, sb.length());
      sb.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                      .append("    <td width=\"100%\"><font face=\"Verdana\" color=\"#FF0000\">")
                      .append(m_rsrcMgr.buildMessage(m_bdlid, "4.09")).append("</font></td>\n").toString());
      sb.append("  </tr>\n");
      sb.append("</table>\n");
    }

    return sb.toString();

    }

  // ===========================================
  // CACHE HOLDER CONFIGURATION STUFF STARTS HERE
  // ===========================================

  private String getCacheHolderConfigHtml(EbiRequest ebiRequest) {

    // Renders a drop-down of the server lifetime cache holders plus an "all" entry, and a flush
    // button that posts the choice back. The entry chosen in the current request stays selected.
    StringBuffer sb = new StringBuffer();

    try {

      EboFactory.getConfig();
      EbiCacheManager cm = EboFactory.getCacheManager();
      // On the render after a flush post the request still carries cflush, so the list keeps the
      // holder that was just flushed selected.
      String xslcode = ebiRequest.getParameter("cflush");


      //
      // The server lifetime cache holder IDs.
      //
      String[] ids = cm.getServerLifetimeCacheHolderIDList();

      // First the error message Html
      String errmsg = (String) m_portalSession.getValue("error_message");
      // Error and validation messages are shown once and removed, as on the cache settings tab.
      String errHtml = "";
      if (errmsg != null) {
        errHtml = (new StringBuffer())
                      .append("<tr><td colspan=\"2\" width=\"100%\">")
                      .append(EboPacUtility.getErrorHtml(errmsg)).append("</td></tr>\n").toString();
        m_portalSession.removeValue("error_message");
      }

      //
      // Then the validation html
      //
      String ovmsg = (String) m_portalSession.getValue("confvalidmsg");
      String valHtml = "";
      if (ovmsg != null) {
        valHtml = (new StringBuffer())
                      .append("<tr><td colspan=\"2\" width=\"100%\">")
                      .append(EboPacUtility.getValidationHtml(ovmsg)).append("</td></tr>\n").toString();
        m_portalSession.removeValue("confvalidmsg");
      }

      sb.append((new StringBuffer("<form name=\"cache_holders\" method=\"post\" action=\""))
                        .append(m_actionPath).append("\">\n").toString());

      sb.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"200\">\n");
      sb.append((new StringBuffer("  ")).append(errHtml).toString());
      sb.append((new StringBuffer("  ")).append(valHtml).toString());

      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                    .append("    <td><font face=\"Verdana\" size=\"2\"><strong>")
                    .append(m_rsrcMgr.buildMessage(m_bdlid, "4.25")).append("</strong></font></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append("    <td width=\"100%\"").append("\n>");
      sb.append("        <select style=\"font-family: Verdana; font-size: 10pt\"").append(" size=\"1\" name=\"cflush\">\n");
      // A missing or empty choice defaults to the "$PACALL$" entry, which processCacheHolder
      // treats as flush everything.
      if (xslcode == null || xslcode.length() == 0)
        xslcode = "$PACALL$";
      // Exactly one option ends up selected. For example, with ids {"a","b"} and cflush "b", the
      // all entry and "a" are plain and "b" is selected. With cflush "$PACALL$", only the all
      // entry is selected.
      if (xslcode.equals("$PACALL$")) {
        sb.append((new StringBuffer())
                      .append("    <option selected value=\"$PACALL$\">").append(m_rsrcMgr.buildMessage(m_bdlid, "4.22")).
                      append("</option>\n").toString());

        for (int i = 0; i < ids.length; i++) {
          sb.append((new StringBuffer())
                        .append("    <option value=\"").
                        append(ids[i]).append("\">").append(ids[i]).append("</option>\n").toString());
        }
      } else {
        sb.append((new StringBuffer())
                      .append("    <option value=\"$PACALL$\">").append(m_rsrcMgr.buildMessage(m_bdlid, "4.22")).
                      append("</option>\n").toString());

        // A cflush value that matches no current holder id leaves every option unselected, so the
        // browser shows the first option, the all entry.
        for (int i = 0; i < ids.length; i++) {
          if (xslcode.equals(ids[i]))
            sb.append((new StringBuffer())
                          .append("    <option selected value=\"").
                          append(ids[i]).append("\">").append(ids[i]).append("</option>\n").toString());
          else
            sb.append((new StringBuffer())
                          .append("    <option value=\"").
                          append(ids[i]).append("\">").append(ids[i]).append("</option>\n").toString());

        }
      }
      sb.append("        </select>\n");
      sb.append("      </td>\n");
      sb.append("  </tr>\n");


      sb.append("</table>\n");

      sb.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\" >\n");
      sb.append("  <tr>\n");
      // Submits the cache_holders form; with no conftab in the post, processRequest routes it to
      // processCacheHolder for tab 7.
      sb.append((new StringBuffer())
                      .append("    <td width=\"100%\"><a href=\"\" onclick=\"document.cache_holders.submit();return false;\"><img name=\"flush_cache_image\" border=\"0\" onmouseout=\"document.flush_cache_image.src=imgFlush.src\" onmouseover=\"document.flush_cache_image.src=imgFlushHover.src\" alt=\"")
                      .
                      append(m_rsrcMgr.buildMessage(m_bdlid, "4.25")).append("\" src=\"").append("../../images/flush_cache.gif").
                      append("\" width=\"75\" height=\"20\"></a></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append("    <td height=\"300\"></td>\n");
      sb.append("  </tr>\n");

      sb.append("</table>\n");
      sb.append("</form>\n");
    } catch (Exception e) {
      if (getLog().isError())
        getLog().error(e);
      sb.delete(0, sb.length());
      sb.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                      .append("    <td width=\"100%\"><font face=\"Verdana\" color=\"#FF0000\">")
                      .append(m_rsrcMgr.buildMessage(m_bdlid, "4.20")).append("</font></td>\n").toString());
      sb.append("  </tr>\n");
      sb.append("</table>\n");
    }

    return sb.toString();

    }

  // ===========================================
  // CACHE COORDINATOR CONFIGURATION STUFF STARTS HERE
  // ===========================================
  private String getCacheCoordConfigHtml(EbiRequest ebiRequest) {

    // Renders the coordinator settings from configuration. When the host is "localhost", only the
    // read-only application id and an unchecked cluster box appear. Otherwise the editable host,
    // port, start sleep, try count and reconnect fields and a save button are shown.
    StringBuffer sb = new StringBuffer();

    try {
      //
      // All settings are retrieved from the configuration manager
      //
      EbiConfig cfg = com.syrorio.fw.factory.EboFactory.getConfig();

      // A missing application id or the value "0" is displayed as an empty field.
      String appid = cfg.getProperty("com.syrorio.fw.coordinator.ApplicationIdentifier");
      if (appid == null || appid.equals("0"))
        appid = "";
      String host = cfg.getProperty("com.syrorio.fw.coordinator.Host");
      String port = cfg.getProperty("com.syrorio.fw.coordinator.Port");
      String sleepStart = cfg.getProperty("com.syrorio.fw.coordinator.start.sleepInterval");
      String tryCount = cfg.getProperty("com.syrorio.fw.coordinator.Start.tryCount");
      String reconnect = cfg.getProperty("com.syrorio.fw.coordinator.reconnect.sleepInterval");

      // These defaults, 3 tries and 10000 for the start sleep, fill the displayed fields only;
      // they are not written back to the configuration unless the form is saved.
      if (tryCount == null)
        tryCount = "3";
      if (sleepStart == null)
        sleepStart = "10000";
      // Missing port and reconnect values display as empty fields.
      if (port == null)
        port = "";
      if (reconnect == null)
        reconnect = "";

      //
      // First the validation html
      //
      String ovmsg = (String) m_portalSession.getValue("confvalidmsg");
      String valHtml = "";
      if (ovmsg != null) {
        valHtml = (new StringBuffer())
                      .append("<tr><td colspan=\"2\" width=\"100%\">")
                      .append(EboPacUtility.getValidationHtml(ovmsg)).append("</td></tr>\n").toString();
        m_portalSession.removeValue("confvalidmsg");
      }

      sb.append((new StringBuffer("<form name=\"cache_coordinator\" method=\"post\" action=\""))
                        .append(m_actionPath).append("\">\n").toString());

      sb.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"485\">\n");
      sb.append((new StringBuffer("  ")).append(valHtml).toString());

      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                .append("    <td colspan=\"2\"><font face=\"Verdana\" size=\"2\"><strong>")
                .append(m_rsrcMgr.buildMessage(m_bdlid, "4.12")).append("</strong></font></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");
      sb.append((new StringBuffer())
                .append("    <td><font face=\"Verdana\" size=\"2\">").
                append(m_rsrcMgr.buildMessage(m_bdlid, "4.11")).append(": </font></td>\n").toString());
      // The disabled input is not submitted by the browser, and processCacheCoordinator does not
      // read appid, so this value cannot be changed from the page.
      sb.append((new StringBuffer())
                .append("    <td><font face=\"Verdana\" size=\"2\"><input disabled style=\"font-size: 10pt; font-family: Verdana\" type=\"text\" name=\"appid\" value=\"").
                append(escapeHtml(appid)).
                append("\" size=\"32\"></font></td>\n").toString());
      sb.append("  </tr>\n");

      sb.append("  <tr>\n");

      // The comparison ignores case, so "LOCALHOST" also counts as local. The disabled cluster
      // checkbox only reflects that choice and is never submitted.
      if ("localhost".equalsIgnoreCase(host)) {
        sb.append((new StringBuffer())
                        .append("    <td width=\"100%\" colspan=\"2\"><input disabled type=\"checkbox\" name=\"incluster\" value=\"OFF\"> <font face=\"Verdana\" size=\"2\">").
                        append(m_rsrcMgr.buildMessage(m_bdlid, "4.19")).append("</font></td>\n").toString());
        sb.append("  </tr>\n");
      } else {
        sb.append((new StringBuffer())
                        .append("    <td width=\"100%\" colspan=\"2\"><input disabled checked type=\"checkbox\" name=\"incluster\" value=\"ON\"> <font face=\"Verdana\" size=\"2\">").
                        append(m_rsrcMgr.buildMessage(m_bdlid, "4.19")).append("</font></td>\n").toString());
        sb.append("  </tr>\n");

        sb.append("  <tr>\n");
        sb.append((new StringBuffer())
                  .append("    <td><font face=\"Verdana\" size=\"2\">")
                  .append(m_rsrcMgr.buildMessage(m_bdlid, "4.13")).append(": </font></td>\n").toString());
        // Field names coordhost, coordport, startsleep, trycount and reconnectinterval match the
        // parameters read by processCacheCoordinator.
        sb.append((new StringBuffer())
                  .append("    <td><font face=\"Verdana\" size=\"2\"><input style=\"font-size: 10pt; font-family: Verdana\" type=\"text\" name=\"coordhost\" value=\"").
                  append(escapeHtml(host)).append("\" size=\"32\"></font></td>\n").toString());
        sb.append("  </tr>\n");

        sb.append("  <tr>\n");
        sb.append((new StringBuffer())
                  .append("    <td><font face=\"Verdana\" size=\"2\">")
                  .append(m_rsrcMgr.buildMessage(m_bdlid, "4.14")).append(": </font></td>\n").toString());
        sb.append((new StringBuffer())
                  .append("    <td><font face=\"Verdana\" size=\"2\"><input style=\"font-size: 10pt; font-family: Verdana\" type=\"text\" name=\"coordport\" value=\"").
                  append(escapeHtml(port)).
                  append("\" size=\"32\"></font></td>\n").toString());
        sb.append("  </tr>\n");

        sb.append("  <tr>\n");
        sb.append((new StringBuffer())
                  .append("    <td><font face=\"Verdana\" size=\"2\">")
                  .append(m_rsrcMgr.buildMessage(m_bdlid, "4.15")).append(": </font></td>\n").toString());
        sb.append((new StringBuffer())
                  .append("    <td><font face=\"Verdana\" size=\"2\"><input style=\"font-size: 10pt; font-family: Verdana\" type=\"text\" name=\"startsleep\" value=\"").
                  append(escapeHtml(sleepStart)).
                  append("\" size=\"32\"></font></td>\n").toString());
        sb.append("  </tr>\n");

        sb.append("  <tr>\n");
        sb.append((new StringBuffer())
                  .append("    <td><font face=\"Verdana\" size=\"2\">")
                  .append(m_rsrcMgr.buildMessage(m_bdlid, "4.16")).append(": </font></td>\n").toString());
        sb.append((new StringBuffer())
                  .append("    <td><font face=\"Verdana\" size=\"2\"><input style=\"font-size: 10pt; font-family: Verdana\" type=\"text\" name=\"trycount\" value=\"").
                  append(escapeHtml(tryCount)).
                  append("\" size=\"32\"></font></td>\n").toString());
        sb.append("  </tr>\n");

        sb.append("  <tr>\n");
        sb.append((new StringBuffer())
                  .append("    <td><font face=\"Verdana\" size=\"2\">")
                  .append(m_rsrcMgr.buildMessage(m_bdlid, "4.17")).append(": </font></td>\n").toString());
        sb.append((new StringBuffer())
                  .append("    <td><font face=\"Verdana\" size=\"2\"><input style=\"font-size: 10pt; font-family: Verdana\" type=\"text\" name=\"reconnectinterval\" value=\"").
                  append(escapeHtml(reconnect)).
                  append("\" size=\"32\"></font></td>\n").toString());
        sb.append("  </tr>\n");
      }

      sb.append("</table>\n");

      // The save button is only offered when the coordinator is not local
      if (!"localhost".equalsIgnoreCase(host)) {
        sb.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\" >\n");
        sb.append("  <tr>\n");
        sb.append((new StringBuffer())
                        .append("    <td width=\"100%\"><a href=\"\" onclick=\"document.cache_coordinator.submit();return false;\"><img name=\"save_image\" onmouseout=\"document.save_image.src=imgSave.src\" onmouseover=\"document.save_image.src=imgSaveHover.src\" border=\"0\" alt=\"")
                        .
                        append(m_rsrcMgr.buildMessage(m_bdlid, "0.8")).append("\" src=\"").append("../../images/save.gif").
                        append("\" width=\"47\" height=\"20\"></a></td>\n").toString());
        sb.append("  </tr>\n");

        sb.append("  <tr>\n");
        sb.append("    <td colspan=\"2\" height=\"120\"></td>\n");
        sb.append("  </tr>\n");

        sb.append("</table>\n");
      }
      // The form is closed in both branches, so the local case still yields a well-formed but
      // submit-less form.
      sb.append("</form>\n");
    } catch (Exception e) {
      if (getLog().isError())
        getLog().error(e);
      sb.delete(0, sb.length());
      sb.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
      sb.append("  <tr>\n");
      // Unlike the other tabs, the error row also appends the exception's message after the bundle
      // text.
      sb.append((new StringBuffer())
                      .append("    <td width=\"100%\"><font face=\"Verdana\" color=\"#FF0000\">")
                      .append(m_rsrcMgr.buildMessage(m_bdlid, "4.18")).append(":: ").append(e.getMessage()).
                      append("</font></td>\n").toString());
      sb.append("  </tr>\n");
      sb.append("</table>\n");
    }

    return sb.toString();

    }

    // ===========================================
    // CACHE STATISTICS STUFF STARTS HERE
    // ===========================================
    private String getCacheStatisticsHtml(EbiRequest ebiRequest) {

      // Shows runtime statistics from the cache manager's XML document as a two-column table. When
      // the cache is disabled, it shows a notice instead. Any exception during the walk replaces
      // the output with an error table.
      StringBuffer sb = new StringBuffer();
      Document doc = null;
      String xmlString = null;
      NodeList fields = null;
      Node nameNode = null;
      NodeList statsList = null;
      Node stats = null;
      Node statsChild = null;
      Node curNode = null;
      int childList = 0;

      try {
        EboFactory.getConfig();
        EbiCacheManager cm = EboFactory.getCacheManager();

        // When the cache is disabled, no document is fetched. A notice is put in the whiteboard
        // and then shown and removed a few lines below in this same call.
        if (cm.isCacheEnabled()) {
          doc = cm.getAllStatistics();
          xmlString = EboXmlHelper.getXMLStringFromDocument(doc);
        } else {
          m_portalSession.setValue("confvalidmsg", m_rsrcMgr.buildMessage(m_bdlid, "4.30"));
        }

        // First the validation html
        String ovmsg = (String) m_portalSession.getValue("confvalidmsg");
        String valHtml = "";
        if (ovmsg != null) {
          valHtml = (new StringBuffer())
                        .append("<tr><td colspan=\"2\" width=\"100%\">")
                        .append(EboPacUtility.getValidationHtml(ovmsg)).append("</td></tr>\n").toString();
          m_portalSession.removeValue("confvalidmsg");
        }

        sb.append((new StringBuffer("<form name=\"cache_settings\" method=\"post\" action=\"")).append(m_actionPath).append("\">\n").toString());
        sb.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"485\">\n");
        sb.append((new StringBuffer("  ")).append(valHtml).toString());

        // The table rows are produced only when a document was obtained and the cache is still
        // enabled at this point.
        if (doc != null && cm.isCacheEnabled() == true) {
            sb.append("  <tr>\n");
            sb.append((new StringBuffer()).append("    <td colspan=\"2\"><font face=\"Verdana\" size=\"2\"><strong>")
            		.append(m_rsrcMgr.buildMessage(m_bdlid, "4.28")).append("</strong></font></td>\n").toString());
            sb.append("  </tr>\n");

	        // Every RuntimeStatistics element is scanned, and each of its children named
	        // Statistics becomes one table row.
	        fields = doc.getElementsByTagName("RuntimeStatistics");
	        stats = null;
	        for(int i = 0; i < fields.getLength(); i++) { // get RuntimeStatistics list
	           curNode = fields.item(i);
	           statsList = curNode.getChildNodes(); // Get the Statistics responing to one of the resource
	           for (int j=0; j < statsList.getLength(); j++) {
	              stats = statsList.item(j);
	              // A Statistics element opens a row with the text of its first child when that
	              // child is named name. For example, name "Memory" produces the cell "Memory:".
	              if (stats != null && stats.getNodeName() == "Statistics") {
	                 childList = stats.getChildNodes().getLength();
	                 statsChild = stats.getFirstChild();
	                 if (statsChild.getNodeName() == "name") {
	                    nameNode = statsChild.getFirstChild();
	                    sb.append("  <tr>\n");
	                    sb.append((new StringBuffer()).append("    <td width=\"265\"><font face=\"Verdana\" size=\"2\">").append(nameNode.getNodeValue()).append(":</font></td>\n").toString());
	                 }

	                 // Each descr child is paired with the sibling that follows it, whose text
	                 // becomes the value cell that closes the row. The loop's own step then moves
	                 // past that value sibling. For <name>Memory</name><descr/><v>42</v>, the row
	                 // reads "Memory:" and "42".
	                 for(statsChild = statsChild.getNextSibling(); statsChild != null; statsChild = statsChild.getNextSibling()) {
	                     if (statsChild != null && statsChild.getNodeName() == "descr") {
	                        statsChild = statsChild.getNextSibling();
	                        // If descr is the last child, statsChild is null here and
	                        // getFirstChild throws, which sends the whole tab to the error table.
	                        nameNode = statsChild.getFirstChild();
	                        sb.append((new StringBuffer()).append("    <td width=\"65\"><font face=\"Verdana\" size=\"2\">").append(nameNode.getNodeValue()).append("</font></td>\n").toString());
	                        sb.append("  </tr>\n");
	                     }
	                 }
	              }

	          }
       }
}

// The table and form are closed whether or not statistics rows were written.
sb.append("</table>\n");
sb.append("</form>\n");
	} catch (Exception e) {
            // As in the other renderers, the partial output is discarded so only the error table
            // is returned.
            if (getLog().isError())
              getLog().error(e);

            sb.delete(0, sb.length());
            sb.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
            sb.append("  <tr>\n");
            sb.append((new StringBuffer()).append("    <td width=\"100%\"><font face=\"Verdana\" color=\"#FF0000\">").append(m_rsrcMgr.buildMessage(m_bdlid, "4.29")).append("</font></td>\n").toString());
            sb.append("  </tr>\n");
            sb.append("</table>\n");
          }

          return sb.toString();
        }

  /**
   * Applies the posted cache settings to the live cache manager and to the configuration. The
   * outer catch handles failures before the size step, such as obtaining the factory objects. The
   * inner catch handles failures in the size limits. Each sets error_message for the next render.
   */
  private void processCache(EbiRequest ebiRequest) {

    try {
      // The presence of caenable is all that matters; an unchecked box sends nothing, so null
      // means disable.
      String fenable = ebiRequest.getParameter("caenable");
      String floc = ebiRequest.getParameter("caloc");
      String fmmmts = ebiRequest.getParameter("camsize");
      String fmmes = ebiRequest.getParameter("camfsize");
      String fdmts = ebiRequest.getParameter("cadsize");
      String fdmes = ebiRequest.getParameter("cadfsize");
      String ftomts = ebiRequest.getParameter("maxobjects");
      EbiConfig cfg = com.syrorio.fw.factory.EboFactory.getConfig();
      EbiCacheManager cm = EboFactory.getCacheManager();

      //
      // Enable or disable the cache
      //
      if (fenable != null) {
        // The configuration property and the live cache manager are switched together, so the
        // displayed checkbox and the running cache agree.
        cfg.setProperty("ContentCache.enable", "true");
        cm.enableCache(true);
      } else {
        cfg.setProperty("ContentCache.enable", "false");
        cm.enableCache(false);
      }

      //
      // Set the disk cache directory
      //
      cm.setDiskDirectory(floc);
      // The cache manager is updated first; if setDiskDirectory throws, the property is not
      // written and the outer catch records the error.
      cfg.setProperty("ContentCache.Disk.directory", floc);

      //
      // Apply the size limits
      //
      try {
        // Limits are applied one at a time, each parsed value set on the manager before its
        // property is saved. If a later value fails, earlier ones stay applied. For example,
        // camsize "100" with camfsize "abc": the memory total becomes 100, then parsing "abc"
        // throws and the disk and object limits are left untouched.
        cm.setMemoryMaxTotalSize(Long.parseLong(fmmmts));
        cfg.setProperty("ContentCache.Memory.maxSize", fmmmts);

        cm.setMemoryMaxEntrySize(Long.parseLong(fmmes));
        cfg.setProperty("ContentCache.Memory.maxContentSize", fmmes);

        cm.setDiskMaxTotalSize(Long.parseLong(fdmts));
        cfg.setProperty("ContentCache.Disk.maxSize", fdmts);

        cm.setObjectMaxTotalSize(Long.parseLong(ftomts));
        cfg.setProperty("ContentCache.Object.maxSize", ftomts);

        cm.setDiskMaxEntrySize(Long.parseLong(fdmes));
        cfg.setProperty("ContentCache.Disk.maxContentSize", fdmes);

        // Reached only after all five values were parsed and applied; the success text is shown
        // once on the next render of tab 5.
        String ovmsg = m_rsrcMgr.buildMessage(m_bdlid, "0.4");
        m_portalSession.setValue("confvalidmsg", ovmsg);
      } catch (Exception e) {
        //
        // Bad numbers.
        //
        if (getLog().isError())
          getLog().error(e);
        // The message combines the exception text, such as the NumberFormatException's input
        // description, with the bundle's explanatory text.
        String errmsg = (new StringBuffer()).append(e.getMessage()).append(": ").
                                             append(m_rsrcMgr.buildMessage(m_bdlid, "4.31")).toString();
        m_portalSession.setValue("error_message", errmsg);
      }
    } catch (Exception e) {
      if (getLog().isError())
        getLog().error(e);
      // Failures outside the size step, for example while enabling the cache or setting the
      // directory, store the bare exception message.
      m_portalSession.setValue("error_message", e.getMessage());
    }
  }

  /**
   * Flushes either every cache or one named server lifetime cache holder, chosen by the cflush
   * parameter, then leaves a success message for the next render.
   */
  private void processCacheHolder(EbiRequest ebiRequest) {

    try {

      String fcf = ebiRequest.getParameter("cflush");
      EboFactory.getConfig();
      EbiCacheManager cm = EboFactory.getCacheManager();

      //
      // Now flush
      //
      if (fcf == null || fcf.length() == 0)
        fcf = "$PACALL$";
      // The sentinel matches the value of the all entry in getCacheHolderConfigHtml; any other
      // value is passed as a holder id.
      if (fcf.equals("$PACALL$".toString()))
        cm.flushAll();
      else
        cm.flushServerLifetimeCacheHolder(fcf);

      // Set only when the flush returned without throwing; a failure stores error_message instead.
      String ovmsg = m_rsrcMgr.buildMessage(m_bdlid, "4.23");
      m_portalSession.setValue("confvalidmsg", ovmsg);
    } catch (Exception e) {
      if (getLog().isError())
        getLog().error(e);
      m_portalSession.setValue("error_message", e.getMessage());
    }
  }

  /**
   * Writes the five posted coordinator values straight into the configuration without parsing or
   * validating them, so a non-numeric port is stored as typed. Unlike processCache, no live
   * component is updated here.
   */
  private void processCacheCoordinator(EbiRequest ebiRequest) {

    try {
      String fcf = ebiRequest.getParameter("coordhost");
      String fcp = ebiRequest.getParameter("coordport");
      String fcs = ebiRequest.getParameter("startsleep");
      String ftc = ebiRequest.getParameter("trycount");
      String frs = ebiRequest.getParameter("reconnectinterval");
      EbiConfig cfg = com.syrorio.fw.factory.EboFactory.getConfig();

      //
      // Store the coordinator settings
      //
      cfg.setProperty("com.syrorio.fw.coordinator.Host", fcf);
      cfg.setProperty("com.syrorio.fw.coordinator.Port", fcp);
      cfg.setProperty("com.syrorio.fw.coordinator.start.sleepInterval", fcs);
      cfg.setProperty("com.syrorio.fw.coordinator.Start.tryCount", ftc);
      cfg.setProperty("com.syrorio.fw.coordinator.reconnect.sleepInterval", frs);

      // Reuses the same success message key as processCache, shown once on the next render of tab
      // 9.
      String ovmsg = m_rsrcMgr.buildMessage(m_bdlid, "0.4");
      m_portalSession.setValue("confvalidmsg", ovmsg);
    } catch (Exception e) {
      if (getLog().isError())
        getLog().error(e);
      m_portalSession.setValue("error_message", e.getMessage());
    }
  }
}
