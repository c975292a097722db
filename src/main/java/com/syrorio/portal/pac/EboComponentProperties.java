/*
 * Renders a tabbed, view-only HTML page of one portal component's properties for the PAC and
 * records the user's tab and list choices between requests. The portal calls initialize first,
 * processRequest when a tab link or form posts back, and getComponentData to produce the page; the
 * two entry points share state only through whiteboard keys such as pac_details, default_name and
 * option_name. getComponentData builds the return URL and tab number and hands off to
 * getContentHtml, which draws the tab bar and lets getDetailsHtml dispatch to one of four tab
 * generators. Each generator switches the context name to the chosen web-application context for
 * its lookup, then restores it.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiComponentOptionInfo;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiStyleInfo;
import com.syrorio.portal.api.EbiStyleManager;
import com.syrorio.portal.factory.EboFactory;

import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

/**
 * EboComponentProperties
 *
 * represents the properties of a selected Component
 * in the PAC.  There are tabs on the display of this data which
 * allow the caller to view general properties, default values found in the
 * component properties, the style definitions supported by the component and
 * the component options from within the PAC.
 * The PAC does not support editing this information.
 *
 */


public class EboComponentProperties
implements EbiPacConstants, EbiPortalComponent {
    /**
     * Debug switch; when true, the entry points and generators print trace lines to standard
     * output and dump request parameters through EboPacUtility. Nothing in this class sets it to
     * true, so these branches are off unless the initializer is changed.
     */
    private boolean m_debug=false;
    /**
     * Whiteboard of the current request, reassigned at the start of both getComponentData and
     * processRequest. The private generators and processDefaults/processOptions read and write it
     * without fetching it again, so they may only run after one of those entry points has set it
     * for the same request.
     */
    private EbiWhiteboard m_portalSession=null;
    /**
     * Encoded return URL of this page carrying the component name as the C parameter. It is set
     * only by getComponentData and then used as the base of every tab link and every form action,
     * so getContentHtml and the generators rely on it having been built earlier in the same call.
     */
    private String m_actionPath=null;
    /**
     * Transient, so the field is null after the object is deserialized; getLog recreates it on
     * demand, which is why the error paths call getLog() instead of reading the field directly.
     */
    private transient EbiLog m_log;
    private String m_ruleName=null;
    private String m_ruleParam=null;
    /**
     * Bundle manager set by initialize. Every label on the page comes from buildMessage with
     * m_bdlid and a message key, and there is no lazy fallback as there is for the log, so
     * initialize must have run before any HTML is generated.
     */
    private EboRsrcBundleMgr m_rsrcMgr;
    /**
     * Bundle id passed together with each message key to m_rsrcMgr.buildMessage for every label
     * lookup.
     */
    private String m_bdlid=EboComponentPropertiesResource.BUNDLE_ID;

    /**
     * public setup method associates the resource bundle manager with the 
     * component.
     */
    public void initialize(EbiPortalContext context, Map initMap) { 
        // Fetches the shared bundle manager and the PAC log once per component instance; both are
        // reused by every later request handled by this instance.
        m_rsrcMgr=EboRsrcBundleMgr.getResourceBundleManager();  
        m_log=EboLogFactory.getLog("EboPacLog");                                
    }
    
    /**
     * get a log record object to send messages to logger.
     */
    private EbiLog getLog(){
        // Lazily creates the log when initialize was not called or the transient field was cleared
        // by serialization; it asks for the same log name as initialize, so both paths write to
        // one logger.
        if (m_log==null)
            m_log=EboLogFactory.getLog("EboPacLog");
        return (m_log);
    }

    /**
     * encode text so that it displays literally inside HTML content or attributes.
     */
    private static String escapeHtml(String text) {
        // Null passes straight through as null, so callers can hand in optional metadata values
        // without checking them first.
        if (text==null)
            return null;
        EboEditBuffer eb=new EboEditBuffer(text);
        // The ampersand must be replaced first, otherwise the ampersand inside entities added by
        // the later steps would be escaped again. Example: a<b&c becomes a<b&amp;c and then
        // a&lt;b&amp;c; with the ampersand done last, the &lt; would turn into &amp;lt; and show
        // literally.
        eb.replace("&","&amp;");
        eb.replace("<","&lt;");
        eb.replace(">","&gt;");
        // Double quotes are escaped too because several callers put the result inside a
        // double-quoted value attribute of an option element, where a bare quote would end the
        // attribute early.
        eb.replace("\"","&quot;");
        return eb.toString();
    }


    /**
     * public entry method to translate data to a display page
     */
    public void getComponentData(EbiPortalContext context, Map configMap) {
        // Body defaults to empty and is replaced by either the stored error HTML or the full tab
        // view before it is set on the context.
        String contentHtml="";
        // portal API interface to functionality
        m_portalSession=((EbiContext)context).getEbiWhiteboard();
        // calculate the url that returns to this page.
        m_actionPath=new StringBuffer("PacComponentsMain.html")
                                      .append("?C=")
                                      .append(context.getComponentInfo().
                                                         getComponentName())
                                      .toString();
        // The base path carries ?C= plus the component name, so later links only append
        // &pac_details=N. encodeURL lets the servlet container add session tracking to the link
        // when cookies are not used. Example: a component named pc yields tab links such as
        // PacComponentsMain.html?C=pc&pac_details=2 before encoding.
        m_actionPath=((EbiContext)context).getEbiResponse().
                                           getHttpServletResponse().
                                           encodeURL(m_actionPath);
        // In both entry points the selected component is read from the session key complist and
        // never from this request's parameters, so a selection made by another page drives what is
        // displayed here.
        String selectedComp=(String)m_portalSession.getValue("complist");

        // The chosen web-application context and category are forwarded to every tab generator;
        // getDetailsHtml replaces a missing or sentinel context with this component's own context
        // name.
        String currentWar=(String)m_portalSession.getValue("warctxt");
        String currentCategory=(String)m_portalSession.getValue("compcat");
        String currentDefaultName=(String)m_portalSession.getValue("defname");
        String currentOptionName=(String)m_portalSession.getValue("optionname");  
        // initialize current selection
        m_portalSession.setValue("page_id","PacComponentsMain.html");
        String currentDetails=(String)m_portalSession.getValue("pac_details");
        // The tab number is kept as a string in the session: 1 general, 2 defaults, 4 styles, 6
        // options. Defaulting to 1 and storing it guarantees getContentHtml never sees null here,
        // since it calls equals on this value for each tab image.
        if (currentDetails==null) {
            currentDetails="1";
            m_portalSession.setValue("pac_details",currentDetails);
        }
        if (m_debug)
            System.out.println(new StringBuffer("EboComponentProperties:GetComponentData:Current Selected Component = ").append(selectedComp).toString());
// find out if there was an error saved and change the html sent back.
        String errMsg=(String)m_portalSession.getValue("error_message");
// if there was an error message, then return error text.
        if (errMsg!=null) {
            // The error is removed before rendering so it is shown only once; the next request
            // falls back to the normal tab view.
            m_portalSession.removeValue("error_message");
            contentHtml=EboPacUtility.getErrorHtml(errMsg);
            // After an error the session's context selection is reset to this component's own
            // context name, so the following page looks components up there.
            m_portalSession.setValue("warctxt",context.getContextName());
        } else
             contentHtml=getContentHtml(context,selectedComp,currentDetails,currentWar,currentCategory);
        // set the content type and html.    
        context.setContentType("text/html; charset=UTF-8");
        context.setComponentContent(contentHtml);
    }
  
 /**
  * public entry point for processing translations to model receiver
  */
    public void processRequest(EbiPortalContext context, Map configMap) {    
          // portal API interface to functionality
        m_portalSession=((EbiContext)context).getEbiWhiteboard();
        // The request behavior interface
        EbiRequest ebiRequest=((EbiContext)context).getEbiRequest();
        // A validation message left by an earlier request is dropped first; the tab generators
        // display any message present at render time and then remove it, so each message is shown
        // at most once.
        m_portalSession.removeValue("compvalidmsg");
          if (m_debug)
              EboPacUtility.printRequestParams(ebiRequest);        
        // Only the tab links add pac_details; the forms inside the tabs post without it, in which
        // case the tab already stored in the session is kept.
        String currentDetails=ebiRequest.getParameter("pac_details");
    
          String currentComp=(String)m_portalSession.getValue("complist");
          // defname and optionname come from the select lists of the defaults and options tabs;
          // $PACNONE$ is the value of the placeholder entry shown when a component has no defaults
          // or options, so it is never stored.
          String currentDefaultName=ebiRequest.getParameter("defname");
          String currentOptionName=ebiRequest.getParameter("optionname");
          if (m_debug)
              System.out.println(new StringBuffer("EboComponentProperties:processRequest:Selected Component = ").append(currentComp).toString());
          // Nothing is recorded until a component has been selected into the session.
          if ( currentComp!=null) {
              // reset information if an option button is chosen at the top menu.
              if (currentDetails!=null) {
                  // if the currently selected value was set then use it otherwise retain the same value as
                  // previously selected
                  if (currentDefaultName != null && !(currentDefaultName.equals("$PACNONE$")))
                      m_portalSession.setValue("default_name",currentDefaultName);
                  // Same rule as the default name: a missing value or the placeholder keeps the
                  // option chosen earlier.
                  if (currentOptionName != null && !(currentOptionName.equals("$PACNONE$")))
                          m_portalSession.setValue("option_name",currentOptionName);                    
                  m_portalSession.setValue("pac_details",currentDetails);
              }
              // Reads back the tab that is now current, whether just set from a tab link or left
              // from a previous request, so a plain form post is routed by the tab it came from.
              currentDetails=(String)m_portalSession.getValue("pac_details");
              if (m_debug)
                  System.out.println(new StringBuffer("Processing Component Properties.  current selection = ").append(currentDetails).toString());
              if (currentDetails != null) {
                   // The tab number picks the handler that records the posted selection; tabs 1
                   // and 4 have no handler and fall to the default case. A non-numeric value makes
                   // Integer.parseInt throw NumberFormatException, which this method does not
                   // catch.
                   switch (Integer.parseInt(currentDetails)) {
                       // Defaults tab: stores the posted default name, with the same placeholder
                       // check as above.
                       case 2: {
                          // if the defaults tab is chosen then process the
                          // default values.
                          processDefaults(ebiRequest);
                          break;
                       }
                       case 6: {
                            processOptions(ebiRequest);
                          break;
                       }
                       default: {
                          break;
                       }
                   }                    
                   // Writes back the same value that was read at the top of this branch.
                   m_portalSession.setValue("pac_details",currentDetails);
              }             
          }    
    }

/**
 * get HTML representing the tab bar and the details of the selected component,
 * or a prompt to select a component if none is selected.
 */
    private String getContentHtml(EbiPortalContext context,String selectedComp,String currentDetails,String currentWar,String currentCategory)  {
        StringBuffer contentbuf=new StringBuffer();
        if (m_debug)
            System.out.println("Generating Component Properties...");
        // With a component selected the output is a two-row table, the tab image links first and
        // then the body from getDetailsHtml; otherwise only a centered prompt message is returned.
        if (selectedComp!=null){        
            contentbuf.append("\n  <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
            contentbuf.append("    <tr>\n");
            contentbuf.append("      <td width=\"1\">&nbsp;</td>\n");
            contentbuf.append("      <td width=\"100%\">\n");
            // Each tab is drawn with its _on image when it matches currentDetails and its _off
            // image otherwise, and its link always carries the tab's own number. Example:
            // currentDetails 2 shows general_off, defaults_on, styles_off and options_off.
            if (currentDetails.equals("1"))
            {
                contentbuf.append("        <a href=\"").
                    append(m_actionPath).append("&").
                    append("pac_details").
                    append("=1\"><img border=\"0\" alt=\"").
                    append(m_rsrcMgr.buildMessage(m_bdlid,"7.06")).
                    append("\" src=\"").
                    append("../../").
                    append("images/general_on.gif\" width=\"62\" height=\"18\"></a>\n");
            }
            else
            {
                contentbuf.append("        <a href=\"").
                    append(m_actionPath).append("&").
                    append("pac_details").
                    append("=1\"><img border=\"0\" alt=\"").
                    append(m_rsrcMgr.buildMessage(m_bdlid,"7.06")).
                    append("\" src=\"").
                    append("../../").
                    append("images/general_off.gif\" width=\"62\" height=\"18\"></a>\n");
            }
            if (currentDetails.equals("2"))
            {
                contentbuf.append("        <a href=\"").
                    append(m_actionPath).append("&").
                    append("pac_details").
                    append("=2\"><img border=\"0\" alt=\"").
                    append(m_rsrcMgr.buildMessage(m_bdlid,"7.11")).
                    append("\" src=\"").
                    append("../../").
                    append("images/defaults_on.gif\" width=\"61\" height=\"18\"></a>\n");
            }
            else
            {
                contentbuf.append("        <a href=\"").
                    append(m_actionPath).append("&").
                    append("pac_details").
                    append("=2\"><img border=\"0\" alt=\"").
                    append(m_rsrcMgr.buildMessage(m_bdlid,"7.11")).
                    append("\" src=\"").
                    append("../../").
                    append("images/defaults_off.gif\" width=\"61\" height=\"18\"></a>\n");
            }
            // The tab numbers skip 3 and 5; only 1, 2, 4 and 6 have links and generators.
            if (currentDetails.equals("4"))
            {
                contentbuf.append("        <a href=\"").
                    append(m_actionPath).append("&").
                    append("pac_details").
                    append("=4\"><img border=\"0\" alt=\"").
                    append(m_rsrcMgr.buildMessage(m_bdlid,"7.09")).
                    append("\" src=\"").
                    append("../../").
                    append("images/styles_on.gif\" width=\"61\" height=\"18\"></a>\n");
            }
            else
            {
                contentbuf.append("        <a href=\"").
                    append(m_actionPath).append("&").
                    append("pac_details").
                    append("=4\"><img border=\"0\" alt=\"").
                    append(m_rsrcMgr.buildMessage(m_bdlid,"7.09")).
                    append("\" src=\"").
                    append("../../").
                    append("images/styles_off.gif\" width=\"61\" height=\"18\"></a>\n");
            }

            if (currentDetails.equals("6"))
            {
                contentbuf.append("        <a href=\"").
                    append(m_actionPath).append("&").
                    append("pac_details").
                    append("=6\"><img border=\"0\" alt=\"").
                    append(m_rsrcMgr.buildMessage(m_bdlid,"10.06")).
                    append("\" src=\"").
                    append("../../").
                    append("images/options_on.gif\" width=\"61\" height=\"18\"></a>\n");
            }
            else
            {
                contentbuf.append("        <a href=\"").
                    append(m_actionPath).append("&").
                    append("pac_details").
                    append("=6\"><img border=\"0\" alt=\"").
                    append(m_rsrcMgr.buildMessage(m_bdlid,"10.06")).
                    append("\" src=\"").
                    append("../../").
                    append("images/options_off.gif\" width=\"61\" height=\"18\"></a>\n");
            }
            
            contentbuf.append("      </td>\n");
            contentbuf.append("    </tr>\n");
            contentbuf.append("    <tr bgcolor=\"#FFFFFF\">\n");
            contentbuf.append("      <td width=\"1\">&nbsp;</td>\n");
            contentbuf.append("      <td width=\"100%\">\n");
            // The body of the current tab is built only after the tab bar and placed in the
            // second, white row.
            contentbuf.append("        ").append(getDetailsHtml(context,currentDetails,selectedComp,currentWar,currentCategory)).append("\n");
            contentbuf.append("      </td>\n");
            contentbuf.append("    </tr>\n");
            contentbuf.append("  </table>\n");
        }    
        else {
            // No component in the session: the page shows only the prompt from the bundle's 1.1
            // message and no tab bar.
            contentbuf.append("\n");
            contentbuf.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\" height=\"395\">\n");
            contentbuf.append("  <tr bgcolor=\"#FFFFFF\">\n");
            contentbuf.append("    <td width=\"100%\" valign=\"middle\" align=\"center\">\n");
            contentbuf.append("      <font size=\"2\" face=\"Verdana\" color=\"#000000\"><strong>").
                                            append(m_rsrcMgr.buildMessage(m_bdlid,"1.1")).append("</strong></font>\n");
            contentbuf.append("    </td>\n");
            contentbuf.append("  </tr>\n");
            contentbuf.append("</table>\n");
        }        
        return contentbuf.toString();
    }

//***** PAC Over General HTML Generators

    private String getDetailsHtml(EbiPortalContext context,String currentDetails,String selectedComp,String currentWar,String currentCategory) {
        // Dispatches on the tab number to one of the four generators and returns that generator's
        // HTML unchanged.
        StringBuffer detbuf=new StringBuffer();
        // For every tab, a missing or empty value, or either sentinel value, falls back to this
        // component's own context name.
        if (("$PACALL$".equals(currentWar))||(currentWar==null)||("".equals(currentWar))||("$PACNONE$".equals(currentWar)))
            currentWar=context.getContextName();

        // Any other number, such as 3, matches no case and yields an empty body; a non-numeric
        // value makes parseInt throw NumberFormatException out to getComponentData, which does not
        // catch it.
        switch (Integer.parseInt(currentDetails)) {
            case 1: {
                              detbuf.append(getGeneralDetailsHtml(context,selectedComp,currentWar,currentCategory));
                              break;
                          }
            case 2: {
                              detbuf.append(getDefaultsHtml(context,selectedComp,currentWar,currentCategory));
                              break;
                          }
            case 4: {
                               detbuf.append(getXslDetailHtml(context,selectedComp,currentWar,currentCategory));
                               break;
                           }
            case 6: {
                               detbuf.append(getOptionsHtml(context,selectedComp,currentWar,currentCategory));
                               break;
                           }
        }
        return (detbuf.toString());
    }


/**
 * return the HTML needed for the general tab of a single component
 */
    private String getGeneralDetailsHtml(EbiPortalContext context,String selectedComp,String currentWar,String currentCategory) {
        StringBuffer buf=new StringBuffer();
        String categories="";        
        String listRole="";
        String runRole="";
        EbiPortalComponentInfo componentInfo=null;
        String compStyle="";
        String[] styles=null;
        String[] userAgents=null;
        EbiStyleInfo styleInfo=null;
        try {
            // if a validation message exists, then display it once
            String validmsg=(String)m_portalSession.getValue("compvalidmsg");
            String msgHtml="";
            if (validmsg!=null) {
                msgHtml=new StringBuffer("<tr><td>").
                         append(EboPacUtility.getValidationHtml(validmsg)).
                         append("</td></tr>\n").
                         toString();
                // Removing the message here means it appears on this render only.
                m_portalSession.removeValue("compvalidmsg");
            }
            // The component manager is given the context while its name is switched to the chosen
            // web-application context, and the name is set back right after the lookup, so later
            // code in this method sees the original name.
            String originalContext=context.getContextName();
            context.setContextName(currentWar);
            componentInfo=EboFactory.getComponentManager(context).getComponentInfo(context,selectedComp,false);
            String componentDefaultStyleID = componentInfo.getComponentDefaultStyleID(); 
            // A component without a default style shows the word none on this tab; the styles tab
            // instead falls back to the first available style.
            if(componentDefaultStyleID == null)
                componentDefaultStyleID = "none";
            context.setContextName(originalContext);     
            
            // The title bar setting is rendered as the literal word true or false.
            String titleBarEnabled = componentInfo.isTitleBarEnabled() ? "true" : "false";
            String compDescription = componentInfo.getComponentDescription();
            String compPreviewImageUrl = componentInfo.getComponentPreviewImage();
            String compDisplayName = componentInfo.getComponentDisplayName();
            String compClassName = componentInfo.getComponentClassName();
            String compName = componentInfo.getComponentName();
            
            String [] componentCategories = componentInfo.getComponentCategories();
            String [] componentListRoles = componentInfo.getComponentListRoles();
            String [] componentRunRoles = componentInfo.getComponentRunRoles();
            
            // Null text fields become empty strings so their cells stay blank.
            if ( compDescription == null )
            	compDescription = "";
            
            if ( compPreviewImageUrl == null )
            	compPreviewImageUrl = "";
            
            if ( compDisplayName == null )
            	compDisplayName = "";
            
            if ( compName == null )
            	compName = "";
            
            // The form posts back to this page with only a hidden genform marker and no
            // pac_details, so processRequest keeps the general tab selected.
            buf.append("<form name=\"genform\" method=\"post\" action=\"")
                .append(m_actionPath)
                .append("\">\n");
            // Hidden marker identifying posts from this form; processRequest does not read it.
            buf.append("  <input type=\"hidden\" name=\"genform\" value=\"genform\">");
            buf.append("    <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
            buf.append("      ").append(msgHtml);
            buf.append("      <tr>\n");
            buf.append("        <td width=\"200\"><font face=\"Verdana\" size=\"-1\"><strong>")
            .append(m_rsrcMgr.buildMessage(m_bdlid,"0.2"))
            .append("</strong></font></td>\n");
            buf.append("        <td width=\"440\"><font face=\"Verdana\" size=\"-1\">\n");
            // Names, descriptions and the other metadata text go through escapeHtml so markup
            // characters in them show literally instead of changing the page.
            buf.append("          ").append(escapeHtml(compName)).append("\n");
            buf.append("        </font></td>\n");
            buf.append("      </tr>\n");
            buf.append("      <tr>\n");
            buf.append("        <td width=\"200\"><font face=\"Verdana\" size=\"-1\"><strong>")
            .append(m_rsrcMgr.buildMessage(m_bdlid,"1.13"))
            .append("</strong></font></td>\n");
            buf.append("        <td width=\"440\"><font face=\"Verdana\" size=\"-1\">\n");
            buf.append("          ").append(escapeHtml(compDisplayName)).append("\n");
            buf.append("        </font></td>\n");
            buf.append("      </tr>\n");
            buf.append("      <tr>\n");
            buf.append("        <td width=\"200\"><font face=\"Verdana\" size=\"-1\"><strong>")
            .append(m_rsrcMgr.buildMessage(m_bdlid,"1.6"))    
            .append("</strong></font></td>\n");
            buf.append("        <td width=\"440\"><font face=\"Verdana\" size=\"-1\">\n");
            buf.append("          ").append(escapeHtml(compClassName)).append("\n");
            buf.append("        </font></td>\n");
            buf.append("      </tr>\n");
            buf.append("      <tr>\n");
            buf.append("        <td width=\"200\"><font face=\"Verdana\" size=\"-1\"><strong>")
            .append(m_rsrcMgr.buildMessage(m_bdlid,"1.12"))
            .append("</strong></font></td>\n");
            buf.append("        <td width=\"440\"><font face=\"Verdana\" size=\"-1\">\n");
            buf.append("          ").append(escapeHtml(compDescription)).append("\n");
            buf.append("        </font></td>\n");
            buf.append("        </td>\n");
            buf.append("      </tr>\n");
            buf.append("      <tr>\n");
            buf.append("        <td width=\"200\"><font face=\"Verdana\" size=\"-1\"><strong>")
            .append(m_rsrcMgr.buildMessage(m_bdlid,"1.27"))
            .append(":</strong></font></td>\n");
            buf.append("        <td width=\"440\"><font face=\"Verdana\" size=\"-1\">\n");
            // The preview image is listed as its URL text, not displayed as an image.
            buf.append("          ").append(escapeHtml(compPreviewImageUrl)).append("\n");
            buf.append("        </font></td>\n");
            buf.append("        </td>\n");
            buf.append("      </tr>\n");
            
            buf.append("      <tr>\n");
            buf.append("        <td width=\"200\">\n");
            buf.append("          <font size=\"2\" face=\"Verdana\"><strong>")
            .append(m_rsrcMgr.buildMessage(m_bdlid,"2.01"))
            .append(":</strong></font>\n");
            buf.append("        </td>\n");
            buf.append("        <td width=\"440\">\n");
            // Shows the default style ID, or the word none substituted above.
            buf.append("          <font size=\"2\" face=\"Verdana\">")
            .append(escapeHtml(componentDefaultStyleID))
            .append("</font>\n");
            buf.append("        </td>\n");
            buf.append("      </tr>\n");
        
            // Categories are joined into one cell separated by a comma and a space. Example: the
            // array news, sports prints as news, sports. A null or empty array prints the bundle's
            // 0.1 message instead.
            if ( componentCategories != null && componentCategories.length > 0 ) {
                buf.append("      <td width=\"200\"><font face=\"Verdana\" size=\"2\"><strong>")
                .append(m_rsrcMgr.buildMessage(m_bdlid,"1.14"))
                .append("</strong></font>\n");
                buf.append("      </td>\n");
                buf.append("      <td width=\"440\">\n");
                buf.append("          <font size=\"2\" face=\"Verdana\">\n");
                // Only the first entry is written without a leading separator.
                for ( int i=0; i<componentCategories.length; i++ ) {
                	if ( i == 0 ) {
                        buf.append(escapeHtml(componentCategories[i]));
                	} else {
                        buf.append(new StringBuffer(", ").append(escapeHtml(componentCategories[i])).toString());
                	}
                }
                buf.append("          </font>\n");
                buf.append("      </td>\n");
            } else {
                buf.append("        <td width=\"200\"><font face=\"Verdana\" size=\"2\"><strong>")
                .append(m_rsrcMgr.buildMessage(m_bdlid,"1.14"))
                .append("</strong></font>\n");
                buf.append("        </td>\n");
                buf.append("        <td width=\"440\">\n");
                buf.append("          <font face=\"Verdana\" size=\"2\">")
                .append(m_rsrcMgr.buildMessage(m_bdlid,"0.1"))
                .append("</font>")
                .append("</td>\n");
            }
            buf.append("      </tr>\n");
        
            buf.append("      <tr>\n");
            buf.append("        <td width=\"200\"><font face=\"Verdana\" size=\"-1\"><strong>")
            .append(m_rsrcMgr.buildMessage(m_bdlid,"1.16"))
            .append(":</strong></font></td>\n");
            buf.append("        <td width=\"440\"><font face=\"Verdana\" size=\"-1\">");
            buf.append("          ").append(titleBarEnabled).append("\n");
            buf.append("        </font></td>\n");
            buf.append("      </tr>\n");
            
            buf.append("        <tr>\n");
            buf.append("          <td width=\"200\"><font face=\"Verdana\" size=\"2\"><strong>")
            .append(m_rsrcMgr.buildMessage(m_bdlid,"10.27"))
            .append(":</strong></font></td>\n");
            
            // Run roles are listed in a single-row select for viewing only; every option has an
            // empty value and processRequest reads no runRole parameter.
            if ( componentRunRoles != null && componentRunRoles.length > 0 ) {
            	buf.append("        <td width=\"440\">\n");
            	buf.append("          <select style=\"font-family: Verdana; font-size: 10pt\" size=\"1\" name=\"runRole\">\n");
            	for ( int i=0; i<componentRunRoles.length; i++ ) {
            		buf.append("          <option value=\"\">").append(escapeHtml(componentRunRoles[i])).append("</option>\n");
            	}
            	buf.append("          </select>\n");
            	buf.append("        </td>\n");
            } else {
            	buf.append("        <td width=\"440\"><font size=\"2\" face=\"Verdana\">")
            	.append(m_rsrcMgr.buildMessage(m_bdlid,"0.1"))
            	.append("</font></td>\n");
            }
            
            buf.append("        </tr>\n");
            buf.append("        <tr>\n");
            buf.append("          <td width=\"200\"><font face=\"Verdana\" size=\"2\"><strong>")
            .append(m_rsrcMgr.buildMessage(m_bdlid,"10.28"))
            .append(":</strong></font></td>\n");
            
            // List roles follow the same pattern as run roles: a view-only select when present,
            // otherwise the bundle's 0.1 message.
            if ( componentListRoles != null && componentListRoles.length > 0 ) {
            	buf.append("        <td width=\"440\">\n");
            	buf.append("          <select style=\"font-family: Verdana; font-size: 10pt\" size=\"1\" name=\"listRole\">\n");
            	for ( int i=0; i<componentListRoles.length; i++ ) {
            		buf.append("          <option value=\"\">").append(escapeHtml(componentListRoles[i])).append("</option>\n");
            	}
            	buf.append("          </select>\n");
            	buf.append("        </td>\n");
            } else {
            	buf.append("        <td width=\"440\"><font size=\"2\" face=\"Verdana\">")
            	.append(m_rsrcMgr.buildMessage(m_bdlid,"0.1"))
            	.append("</font></td>\n");
            }
            
            buf.append("        </tr>\n");
            buf.append("      <tr>\n");
            // Empty tall row pads the tab body to a minimum height.
            buf.append("        <td height=\"200\" colspan=\"2\"></td>\n");
            buf.append("      </tr>\n");
            buf.append("     </table>\n");
            buf.append("     </form>\n");
            return (buf.toString());
        }
        catch(Exception ex) {
            // Any failure in the lookup or rendering is logged at error level and the whole tab is
            // replaced by the standard PAC error block, with the exception text after the bundle's
            // 1.18 message.
            if (getLog().isError())
                getLog().error(ex);
                return(EboPacUtility.getErrorHtml(new StringBuffer(m_rsrcMgr.buildMessage(m_bdlid,"1.18")).
                                                      append(" ").
                                                        append(ex.toString()).
                                                        toString()));
        }
    }

    /**
     * Builds the defaults tab: a select of the component's default-value names that resubmits on
     * change and, for the chosen name, its value in a read-only textarea. The chosen name comes
     * from the session key default_name, which processRequest and processDefaults store from the
     * defname parameter.
     */
    private String getDefaultsHtml(EbiPortalContext context,String selectedComp,String currentWar,String currentCategory) {
        String validmsg=(String)m_portalSession.getValue("compvalidmsg");
        String msgHtml="";
        // The validation message is read and cleared before the try, so it is consumed even if
        // rendering then fails.
        if (validmsg!=null) {
            msgHtml=new StringBuffer("<tr><td>").
                    append(EboPacUtility.getValidationHtml(validmsg)).
                    append("</td></tr>\n").
                    toString();
            m_portalSession.removeValue("compvalidmsg");
        }
        StringBuffer buf=new StringBuffer();
        try {
            // Last default name the user picked; null until a defname has been stored.
            String currentDefault=(String)m_portalSession.getValue("default_name");
            String originalContext=context.getContextName();
            context.setContextName(currentWar);
            EbiPortalComponentInfo componentInfo=EboFactory.getComponentManager(context).
                                                     getComponentInfo(context,selectedComp,false);
            context.setContextName(originalContext);
            Properties defaultValues=componentInfo.getComponentDefaultValues();
            Enumeration names=null;
            // Properties.keys enumerates in hash table order, not sorted, so the first listed name
            // is not necessarily the alphabetically first. A component without default values
            // leaves names null, which produces the single placeholder entry below.
            if (defaultValues!=null)
                names=defaultValues.keys();
//***** - DEFAULT LIST                
            buf.append("<form name=\"default_form\" method=\"post\" action=\"").
                      append(m_actionPath).
                      append("\">\n");

            buf.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
            buf.append("  ").append(msgHtml);
            buf.append("  <tr>\n");
            buf.append("    <td width=\"100%\"> <font size=\"2\" face=\"Verdana\"><strong>")
                      .append(m_rsrcMgr.buildMessage(m_bdlid,"2.02"))
                      .append("</strong>\n");
            // The onchange handler submits default_form, so picking a name posts defname back to
            // this page without pac_details and the defaults tab stays current.
            buf.append("      <select style=\"font-family: Verdana\" onchange=\"document.default_form.submit()\" size=\"1\" name=\"defname\">\n");
            // An empty but non-null set of defaults gives an empty select with no placeholder,
            // because names is then non-null with no elements.
            if  (names!=null) {
                Object o=null;
                String value=null;
                // with no current default, the first entry becomes the selected one
                if (names.hasMoreElements()) {
                    value=(String)names.nextElement();
                    // The first key is marked selected when no default was stored or when it is
                    // the stored one; in the first case currentDefault takes its value so the box
                    // below shows it. Example: keys a and b with nothing stored select a and
                    // display the value of a.
                    if ((currentDefault!=null)&&(!currentDefault.equals(value))) {
                        buf.append("        <option value=\"").
                            append(escapeHtml(value)).
                            append("\">").
                            append(escapeHtml(value)).
                            append("</option>\n");
                    }
                    else {
                        buf.append("        <option selected value=\"").
                            append(escapeHtml(value)).
                            append("\">").
                            append(escapeHtml(value)).
                            append("</option>\n");
                        currentDefault=value;
                    }
                }
                // The remaining keys are compared with currentDefault and only a match gets the
                // selected mark. If the stored name is not among the keys, no entry is selected
                // and the value box below is empty, since getProperty then returns null.
                while (names.hasMoreElements()) {
                    value=(String)names.nextElement();
                    if ((currentDefault==null)||(!value.equals(currentDefault))) {

                        buf.append("        <option value=\"").
                             append(escapeHtml(value)).
                             append("\">").
                             append(escapeHtml(value)).
                             append("</option>\n");
                    }
                    else
                            buf.append("        <option selected value=\"").
                                append(escapeHtml(value)).
                                append("\">").
                                append(escapeHtml(value)).
                                append("</option>\n");
                }
            } else {
                // $PACNONE$ marks the placeholder entry; processRequest and processDefaults ignore
                // it, so it never replaces a stored name.
                buf.append("        <option value=\"$PACNONE$\">")
                   .append(m_rsrcMgr.buildMessage(m_bdlid,"2.03"))
                   .append("</option>\n");
            }
            buf.append("              </select> </font></td>\n");
            buf.append("              </tr>\n");
//***** - DEFAULT NAME/VALUES
// punch these out if we have a selected default value to display            
            if (currentDefault!=null) {
                buf.append("              <tr>\n");
                buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\"><strong>")
                          .append(m_rsrcMgr.buildMessage(m_bdlid,"2.04"))
                          .append(":</strong></font></td>\n");
                buf.append("              </tr>\n");
                buf.append("              <tr>\n");
                buf.append("                <td width=\"100%\">\n");
                String defval=null;
                if (defaultValues!=null)
                    defval=defaultValues.getProperty(currentDefault);
                String displaydef=null;
                if (defval==null)
                    displaydef="";
                else {
                    // The value sits in textarea content rather than an attribute, so only the
                    // ampersand and angle brackets are escaped, the ampersand first for the same
                    // reason as in escapeHtml.
                    EboEditBuffer eb=new EboEditBuffer(defval);
                    eb.replace("&","&amp;");
                    eb.replace("<","&lt;");
                    eb.replace(">","&gt;");
                    displaydef=eb.toString();
                }
                buf.append("                  <textarea readonly style=\"font-family: Verdana; font-size: 10pt\" rows=\"4\" name=\"defvalue\" cols=\"45\">")
                    .append(displaydef).append("</textarea></td>\n");
                buf.append("              </tr>\n");
            }
            buf.append("      <tr>\n");
            buf.append("        <td height=\"400\"></td>\n");
            buf.append("      </tr>\n");
            buf.append("            </table>\n");
            buf.append("            </form>\n");
            return (buf.toString());
        } catch (Exception ex) {
            if (getLog().isError())
                getLog().error(ex);
            // Whatever was built before the failure is discarded so only the error table is
            // returned.
            buf.delete(0,buf.length());
            buf.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"50%\">\n");
            buf.append("  <tr>\n");
            buf.append("    <td width=\"100%\"><font size=\"2\" face=\"Verdana\" color=\"#FF0000\">")
                      .append(m_rsrcMgr.buildMessage(m_bdlid,"2.05"))
                      .append("</font></td>\n");
            buf.append("  </tr>\n");
            buf.append("</table>\n");
            return (buf.toString());
        }
    }

//***** XSL Component Detail Html Generators

   private String getXslDetailHtml(EbiPortalContext context,String selectedComp,String currentWar,String currentCategory) {
      // Builds the styles tab: a select of the component's styles with its effective style first
      // and selected, then that style's description and a list of its user agents. The effective
      // style is the component's default, or else the first available style, and it is written to
      // the session key comp_style.
      StringBuffer buf = new StringBuffer();
      String styleDescription = "";
      EbiStyleInfo styleInfo = null;
      String[] userAgents = null;
      String originalContext = null;
      EbiPortalComponentInfo componentInfo = null;
      String compStyle =(String)m_portalSession.getValue("comp_style");
      try {
         String validmsg=(String)m_portalSession.getValue("compvalidmsg");
         String msgHtml="";
         if ( validmsg != null ) {
            msgHtml=new StringBuffer("<tr><td>")
              .append(EboPacUtility.getValidationHtml(validmsg))
              .append("</td></tr>\n")
              .toString();
            m_portalSession.removeValue("compvalidmsg");
        }

        // The finally block restores the original name in every case.
        originalContext = context.getContextName();
        context.setContextName(currentWar);

        componentInfo = EboFactory.getComponentManager(context).getComponentInfo(context,selectedComp,false);
        String componentDefaultStyleID = componentInfo.getComponentDefaultStyleID();
        String[] availableStyles = componentInfo.getComponentStyles();
        if (m_debug)
            System.out.println(new StringBuffer("Current style: ").append(componentDefaultStyleID).toString());
         // The style manager is obtained and used while the switched context name is in effect,
         // which lasts until the finally block.
         EbiStyleManager styleMgr = EboFactory.getStyleManager(context);
         // With no default style, the first entry of the component's style list stands in, using
         // the ID the style manager reports for it; with no styles at all the ID becomes empty,
         // which skips the description and agent rows. Example: styles s1 and s2 without a default
         // select s1 and list s2 after it.
         if (componentDefaultStyleID == null) {
            if ( availableStyles != null && availableStyles.length > 0 ) {
                  styleInfo = styleMgr.getStyleInfo(context, availableStyles[0],false);
                  componentDefaultStyleID = styleInfo.getStyleID();
                  m_portalSession.setValue("comp_style",componentDefaultStyleID);
            } else
                componentDefaultStyleID = "";
        }
        // comp_style is refreshed with the effective style on every render of this tab that has
        // one.
        if( componentDefaultStyleID.length()!=0) {
            m_portalSession.setValue("comp_style",componentDefaultStyleID);
            styleInfo = styleMgr.getStyleInfo(context,componentDefaultStyleID,false);
            // A style the manager cannot find leaves the description empty and the agent list
            // null, so only the select is drawn below it.
            if (styleInfo != null)  {
                styleDescription = styleInfo.getStyleDescription();
                if (m_debug)
                  System.out.println(new StringBuffer("Current style description: ").append(styleDescription).toString());
                userAgents = styleInfo.getStyleUserAgents();
            }
            if ( styleDescription == null )
                styleDescription = "";
        }
     buf.append("<form name=\"style_detail\"method=\"post\" action=\"").
            append(m_actionPath)
            .append("\">\n");
     buf.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
     buf.append("  ").append(msgHtml);
     buf.append("  <tr>\n");
     buf.append("    <td width=\"100%\"> <font size=\"2\" face=\"Verdana\"><strong>")
               .append(m_rsrcMgr.buildMessage(m_bdlid,"3.02"))
               .append("</strong>\n");
     // onchange submits the style form, posting stname without pac_details; processRequest has no
     // handler for tab 4, so the post only redraws the same view.
     buf.append("      <select style=\"font-family: Verdana\" onchange=\"document.style_detail.submit()\" size=\"1\" name=\"stname\">\n");
     // Stays true only when there is no effective style and the component's style list is null;
     // then the select gets the single 3.01 placeholder.
     boolean nullStyle = true;
     String styleId = null;
     // The effective style becomes the first option and is marked selected; if the manager cannot
     // resolve it, an option with an empty value and the bundle's 3.01 message takes its place.
     if((componentDefaultStyleID != null) && (componentDefaultStyleID.length()!=0)) {
         styleInfo = styleMgr.getStyleInfo(context,componentDefaultStyleID,false);
         if (styleInfo != null) 
             styleId=styleInfo.getStyleID();
         if (styleId==null) {
             styleId="";
             buf.append("        <option value=\"\">").append(m_rsrcMgr.buildMessage(m_bdlid,"3.01")).append("</option>\n");
         }
         else
             buf.append("        <option selected value=\"").append(escapeHtml(styleId)).append("\">").append(escapeHtml(styleId)).append("</option>\n");
         nullStyle = false;
     }
     // Every other available style is added unselected; the effective one is skipped by comparing
     // IDs so it is not listed twice, and styles the manager cannot resolve are left out.
     if ( availableStyles != null ) {
         if (m_debug)
            System.out.println("Styles not null!!!");
         for (int i=0; i<availableStyles.length; i++) {
            styleId=null;
            styleInfo = styleMgr.getStyleInfo(context,availableStyles[i],false);
            if (styleInfo!=null)
                styleId=styleInfo.getStyleID();
            if ( (styleId != null) && (componentDefaultStyleID == null || componentDefaultStyleID.equals(styleInfo.getStyleID()) == false)) 
              if  (styleId!=null) 
                 buf.append("        <option value=\"").append(escapeHtml(styleId)).append("\">").append(escapeHtml(styleId)).append("</option>\n");
          }
          nullStyle = false;
     }
     if (nullStyle)
         buf.append("        <option value=\"\">").append(m_rsrcMgr.buildMessage(m_bdlid,"3.01")).append("</option>\n");
     buf.append("      </select></font>\n");
     buf.append("    </td>\n");
     buf.append("  </tr>\n");

     // Description and agent rows are drawn only when there is an effective style.
     if((componentDefaultStyleID!=null) && (componentDefaultStyleID.length()!=0)) {
         buf.append("  <tr>\n");
         buf.append("    <td width=\"100%\"><font size=\"2\" face=\"Verdana\"><strong>")
                   .append(m_rsrcMgr.buildMessage(m_bdlid,"3.09"))
                   .append(" </strong></font><font size=\"2\" face=\"Verdana\">")
                   .append(escapeHtml(styleDescription)).append("</font></td>\n");
         buf.append("  </tr>\n");
         // No agent row when the style has no agents listed or could not be resolved.
         if (userAgents!=null) {
           buf.append("  <tr>\n");
           buf.append("    <td width=\"100%\"><font size=\"2\" face=\"Verdana\"><strong>")
                     .append(m_rsrcMgr.buildMessage(m_bdlid,"10.08"))
                     .append(":</strong>");
           buf.append("      <select style=\"font-family: Verdana\" size=\"1\" name=\"stmedia\">\n");
           // The first user agent is preselected; the list is for viewing and processRequest does
           // not read stmedia.
           for (int i=0; i<userAgents.length; i++) {
           if (i==0)
               buf.append("        <option selected value=\"")
                   .append(escapeHtml(userAgents[i]))
                   .append("\">")
                   .append(escapeHtml(userAgents[i]))
                   .append("</option>\n");
           else
               buf.append("        <option value=\"")
                   .append(escapeHtml(userAgents[i]))
                   .append("\">")
                   .append(escapeHtml(userAgents[i]))
                   .append("</option>\n");
           }
           buf.append("      </select></font>\n");
           buf.append("    </td>\n");
           buf.append("  </tr>\n");
         }
       }
        buf.append("      <tr>\n");
        buf.append("        <td height=\"400\"></td>\n");
        buf.append("      </tr>\n");
        buf.append("</table>\n");
        buf.append("</form>\n");

     }
     catch (Exception ex) {
                   if (getLog().isError())
                     getLog().error(ex);
         // Partial output is dropped on failure; the finally block below still restores the
         // context name.
         buf.delete(0,buf.length());
         buf.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"50%\">\n");
         buf.append("  <tr>\n");
         buf.append("    <td width=\"375\"><font size=\"2\" face=\"Verdana\" color=\"#FF0000\">")
                   .append(m_rsrcMgr.buildMessage(m_bdlid,"3.05"))
                   .append("</font></td>\n");
         buf.append("  </tr>\n");
         buf.append("</table>\n");
     }
     finally {
         context.setContextName(originalContext);
     }
     return (buf.toString());
  }

//***** Options Component Detail Html Generator
    private String getOptionsHtml(EbiPortalContext context,String selectedComp,String currentWar,String currentCategory) {
            // Builds the options tab: a select of the component's option IDs that resubmits on
            // change, then a table of the chosen option's display name, description, link, link
            // target, text and tool tip. The chosen ID comes from the session key option_name,
            // which processRequest and processOptions store.
            String validmsg=(String)m_portalSession.getValue("compvalidmsg");
            String msgHtml="";
            if (validmsg!=null) {
                msgHtml=new StringBuffer("<tr><td>")
                          .append(EboPacUtility.getValidationHtml(validmsg))
                          .append("</td></tr>\n")
                          .toString();
               m_portalSession.removeValue("compvalidmsg");
            }
            StringBuffer buf=new StringBuffer();
            String originalContext=null;
            try {
                String currentName=(String)m_portalSession.getValue("option_name");
                originalContext=context.getContextName();
                context.setContextName(currentWar);
                EbiPortalComponentInfo componentInfo=EboFactory.getComponentManager(context)
                                                       .getComponentInfo(context,selectedComp,false);
                EbiComponentOptionInfo[] componentOptionInfoList=componentInfo.getComponentOptionInfoList();
                buf.append("<form name=\"options_form\" method=\"post\" action=\"").
                          append(m_actionPath).
                          append("\">\n");

                buf.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"50%\">\n");
                buf.append("  ").append(msgHtml);
                buf.append("  <tr>\n");
                // This label is fixed English text rather than a bundle message, unlike the other
                // labels on the page.
                buf.append("    <td width=\"100%\"> <font size=\"2\" face=\"Verdana\"><strong>Option Name:</strong></font></td>\n");
                buf.append("    <td width=\"100%\">\n");
                buf.append("      <select style=\"font-family: Verdana\" onchange=\"document.options_form.submit()\" size=\"1\" name=\"optionname\">\n");
                if (componentOptionInfoList!=null) {
                    Object o=null;
                    String optionName=null;
                    int i=0;
                    // with no current option, the first entry becomes the selected one
                    for (i=0; i<componentOptionInfoList.length; i++) {
                        optionName=((EbiOptionInfo)componentOptionInfoList[i]).getOptionID();
                        // Unlike the defaults tab, every entry goes through the same test: with no
                        // stored ID the first option is selected and currentName takes its ID, and
                        // after that only a matching ID is selected. Example: options a, b, c with
                        // nothing stored select a and show its details; with b stored, only b is
                        // selected.
                        if ((currentName!=null)&&(!currentName.equals(optionName))) {
                              buf.append("        <option value=\"")
                                  .append(escapeHtml(optionName))
                                  .append("\">")
                                  .append(escapeHtml(optionName))
                                  .append("</option>\n");
                        }
                        else {
                              buf.append("        <option selected value=\"")
                                  .append(escapeHtml(optionName))
                                  .append("\">")
                                  .append(escapeHtml(optionName))
                                  .append("</option>\n");
                              currentName=optionName;
                        }
                    }

                } else {
                            // A null option list gives only the $PACNONE$ placeholder, which
                            // processOptions refuses to store; an empty array gives an empty
                            // select.
                            buf.append("        <option value=\"$PACNONE$\">")
                               .append(m_rsrcMgr.buildMessage(m_bdlid,"10.09"))
                               .append("</option>\n");
                }
                buf.append("              </select></td>\n");
                buf.append("              </tr>\n");
//********
                if (currentName!=null && !currentName.equals("$PACNONE$")) {
                    EbiOptionInfo componentOptionInfo = componentInfo.getComponentOptionInfo(currentName);
                    if (componentOptionInfo != null) {
                        // The option getters receive the context while its name is still the
                        // chosen web-application context; it is restored only in the finally
                        // block.
                        String optionDescription = componentOptionInfo.getOptionDescription(context);
                        String optionDisplayName = componentOptionInfo.getOptionDisplayName(context);
                        String optionLink = componentOptionInfo.getOptionLink(context,false);
                        String optionLinkTarget = componentOptionInfo.getOptionLinkTarget(context);
                        String optionText = componentOptionInfo.getOptionText(context);
                        String optionToolTip = componentOptionInfo.getOptionToolTip(context);
                        // Null fields are shown as empty cells.
                        if ( optionDescription == null )
                            optionDescription = "";
                        if ( optionDisplayName == null )
                            optionDisplayName = "";
                        if ( optionLink == null )
                            optionLink = "";
                        if ( optionLinkTarget == null )
                            optionLinkTarget = "";
                        if ( optionText == null )
                            optionText = "";
                        if ( optionToolTip == null )
                            optionToolTip = "";
                        buf.append("              <tr>\n");
                        buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\"><strong>")
                                  .append(m_rsrcMgr.buildMessage(m_bdlid,"10.10"))
                                  .append(":</strong></font></td>\n");
                        // Each value row pairs a bundle label with the escaped option field.
                        buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\">").append(escapeHtml(optionDisplayName)).append("</font></td>\n");
                        buf.append("              </tr>\n");
                        buf.append("              <tr>\n");
                        // The description row reuses the 3.09 label key that the styles tab uses
                        // for the style description.
                        buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\"><strong>")
                                  .append(m_rsrcMgr.buildMessage(m_bdlid,"3.09"))
                                  .append("</strong></font></td>\n");
                        buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\">").append(escapeHtml(optionDescription)).append("</font></td>\n");
                        buf.append("              </tr>\n");

                        buf.append("              <tr>\n");
                        buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\"><strong>")
                                  .append(m_rsrcMgr.buildMessage(m_bdlid,"10.11"))
                                  .append(":</strong></font></td>\n");
                        buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\">").append(escapeHtml(optionLink)).append("</font></td>\n");
                        buf.append("              </tr>\n");

                        buf.append("              <tr>\n");
                        buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\"><strong>")
                                  .append(m_rsrcMgr.buildMessage(m_bdlid,"10.12"))
                                  .append(":</strong></font></td>\n");
                        buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\">").append(escapeHtml(optionLinkTarget)).append("</font></td>\n");
                        buf.append("              </tr>\n");

                        buf.append("              <tr>\n");
                        buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\"><strong>")
                                  .append(m_rsrcMgr.buildMessage(m_bdlid,"10.13"))
                                  .append(":</strong></font></td>\n");
                        buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\">").append(escapeHtml(optionText)).append("</font></td>\n");
                        buf.append("              </tr>\n");

                        buf.append("              <tr>\n");
                        buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\"><strong>")
                                  .append(m_rsrcMgr.buildMessage(m_bdlid,"10.14"))
                                  .append(":</strong></font></td>\n");
                        buf.append("                <td width=\"100%\"><font size=\"2\" face=\"Verdana\">").append(escapeHtml(optionToolTip)).append("</font></td>\n");
                        buf.append("              </tr>\n");
                    }
                }
     //***** END OPTION NAME
                buf.append("            </table>\n");
                buf.append("            </form>\n");
                return (buf.toString());
            } catch (Exception ex) {
                   // The error cell shows the exception's own message, escaped, instead of the
                   // bundle message the other tabs use.
                   if (getLog().isError())
                      getLog().error(ex);
                   buf.delete(0,buf.length());
                   buf.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"50%\">\n");
                   buf.append("  <tr>\n");
                   buf.append("    <td width=\"100%\"><font size=\"2\" face=\"Verdana\" color=\"#FF0000\">")
                             .append(escapeHtml(ex.getMessage()))
                             .append("</font></td>\n");
                   buf.append("  </tr>\n");
                   buf.append("</table>\n");
                   return (buf.toString());
            } finally {
                  // Restoring in finally puts the context name back on both the normal and the
                  // error path; originalContext is assigned before the first lookup that uses the
                  // switched name.
                  context.setContextName(originalContext);
            }
    }


    /**
     * Records the posted default name for the defaults tab; a missing value or the $PACNONE$
     * placeholder leaves the stored name as it was. Example: defname=x stores x under
     * default_name, while defname=$PACNONE$ stores nothing.
     */
    private void processDefaults(EbiRequest ebiRequest) {
        String currentDefault=ebiRequest.getParameter("defname");
        String defvalue=ebiRequest.getParameter("defvalue");
        if (m_debug)
              EboPacUtility.printRequestParams(ebiRequest);        
        if ((currentDefault!=null) && (!currentDefault.equals("$PACNONE$")))
            m_portalSession.setValue("default_name",currentDefault);
    }

    /**
     * Same rule for the options tab: stores optionname under option_name unless it is missing or
     * $PACNONE$, so the placeholder never overwrites a real choice.
     */
    private void processOptions(EbiRequest ebiRequest) {
        String currentName=ebiRequest.getParameter("optionname");
        if (m_debug)
              EboPacUtility.printRequestParams(ebiRequest);        
        if ((currentName!=null) && (!currentName.equals("$PACNONE$")))
          m_portalSession.setValue("option_name",currentName);
    }

}
