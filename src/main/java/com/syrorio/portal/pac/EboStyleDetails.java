/*
 * Shows the details of the style named under "stylelist" in the whiteboard: display name, a media
 * drop-down, description, a category row and the style's XML, escaped, in a read-only textarea.
 * Changing the media drop-down posts the form, and processRequest then records this page as
 * "page_id" and stores the chosen media type. getComponentData renders next from those whiteboard
 * values. It shows a pending "error_message" instead, once, and falls back to a localized prompt
 * when no style is selected. While rendering, the context name is switched to the stored "warctxt"
 * value and restored afterwards.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiStyleInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.manager.EboStyleManager;

import java.util.Map;

/**
 * Presentation component that displays the details of a style.
 */
public class EboStyleDetails implements EbiPacConstants, EbiPortalComponent {

    /**
     * Private and never assigned after this line, so the debug output stays off.
     */
    private boolean m_debug = false;
    private String m_actionPath = null;
    /**
     * Reassigned at the start of both getComponentData and processRequest; getDetailsHtml and
     * processDetailsHtml read it, so they work only after one of those calls.
     */
    private EbiWhiteboard m_portalSession = null;
    /**
     * Transient; getLog rebuilds it when it is null.
     */
    private transient EbiLog m_log =  null; 
    /**
     * Set only in initialize; getComponentData and getDetailsHtml both build messages through it.
     */
    private EboRsrcBundleMgr m_rsrcMgr;
    private String m_bdlid =EboComponentPropertiesResource.BUNDLE_ID;
    
    
 /**
     * This method initializes pac component.
     */
public void initialize(EbiPortalContext pPortalContext, Map pData) { 
    m_rsrcMgr =EboRsrcBundleMgr.getResourceBundleManager();        
    m_log = EboLogFactory.getLog("EboPacLog");  
  }

  private EbiLog getLog() {
      if (m_log == null) {
          m_log = EboLogFactory.getLog("EboPacLog");
      }
      return m_log;
  }

/**
 * Builds the HTML content of the component and sets the content type.
 */
public void getComponentData(EbiPortalContext pPortalContext, Map pData) {
	String componentContent;
 	
    m_portalSession = ((EbiContext) pPortalContext).getEbiWhiteboard();
    // The form always posts back to this fixed page, whatever "page_id" says.
    m_actionPath=  "PacStyleDetails.html?C="+pPortalContext.getComponentInfo().getComponentName();
    m_actionPath = ((EbiContext) pPortalContext).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);

    String warctxt = (String) m_portalSession.getValue("warctxt");
    String stylecat = (String) m_portalSession.getValue("stylecat");
    String stylelist = (String) m_portalSession.getValue("stylelist");
    String stmedia = (String) m_portalSession.getValue("media_name");
    String authLevel = null;

    String error_message = (String) m_portalSession.getValue("error_message");
  
    // The error message is shown once: removing it lets the next render show the details again.
    if (error_message != null) {
        m_portalSession.removeValue("error_message");
        componentContent = EboPacUtility.getErrorHtml(error_message);
    }
    else {
        // With no stored style, a localized message from the bundle takes the place of the
        // details.
        if (stylelist != null)
            componentContent = getDetailsHtml(pPortalContext, stylelist, warctxt, stylecat);
        else
            componentContent = EboPacUtility.getMessageHtml(m_rsrcMgr.buildMessage(m_bdlid,"3.17"));
    }
    
    pPortalContext.setContentType("text/html; charset=UTF-8");

    pPortalContext.setComponentContent(componentContent);
}

/**
 * Processes the submitted form before the next content request.
 * The selected media type is stored in the EbiWhiteboard so the next
 * invocation of getComponentData can use it.
 */
public void processRequest(EbiPortalContext pPortalContext, Map pData) {

    // The style, category and context come from the whiteboard; only the media choice is read from
    // the request.
    m_portalSession = ((EbiContext) pPortalContext).getEbiWhiteboard();
    EbiRequest req =  ((EbiContext) pPortalContext).getEbiRequest();
    String stylesave = req.getParameter("style_save");
    String stylecat = (String) m_portalSession.getValue("stylecat");
    String warctxt = (String) m_portalSession.getValue("warctxt");
    String stylelist = (String) m_portalSession.getValue("stylelist");
    String stmedia = req.getParameter("stmedia");
    
   
    if (m_debug) System.out.println("Current Media Type: "+stmedia);

    // Clears any pending validation message before the render that follows this post.
    m_portalSession.removeValue("stylevalidmsg");

    // List components build their form action from "page_id", so their posts also come back to
    // this page.
    m_portalSession.setValue("page_id", "PacStyleDetails.html");

    // The media choice is stored only while a real style is selected; the "$PACNONE$" placeholder
    // counts as none.
    if ((stylelist != null) && !stylelist.equals("$PACNONE$")) {            
        m_portalSession.setValue("media_name", stmedia);
        processDetailsHtml(req);    
    }
}

private String getDetailsHtml(EbiPortalContext pPortalContext, String stylelist, String warctxt, String stylecat) {
    StringBuffer sb = new StringBuffer();
    String validmsg = "";
    String preferedLang = null;

    try {
        String stmedia = (String) m_portalSession.getValue("media_name");
        
        if (m_debug) System.out.println("Current Media Type (getDetailsHtml): "+stmedia);

        // Saves the current context name and switches to warctxt so that the style lookups below
        // run under it; the finally block restores the saved name.
        preferedLang = pPortalContext.getContextName();
        pPortalContext.setContextName(warctxt);
    
        EbiStyleInfo style = EboFactory.getStyleManager(pPortalContext).getStyleInfo(pPortalContext, stylelist, false);

        // Needs the concrete manager for getStyle further down; a failed cast is caught and yields
        // the error block.
        EboStyleManager styleManager = (EboStyleManager) EboFactory.getStyleManager(pPortalContext);
        String[] media = null;
        Object[] categories = null;
    
        validmsg = (String) m_portalSession.getValue("stylevalidmsg");
        
        // A pending validation message becomes a full-width row spanning four columns and is
        // removed, so it appears only once.
        if (validmsg != null) {
            validmsg = "<tr><td colspan=\"4\" width=\"100%\">" + EboPacUtility.getValidationHtml(validmsg) + "</td></tr>\n";
            m_portalSession.removeValue("stylevalidmsg");
        }
        else
            validmsg = "";

        // media stays null when no style info was found.
        if (style != null) {

            media = style.getStyleUserAgents();  			
        }

        // Style detail display
        sb.append( "<form name=\"style_detail\" method=\"post\" action=\"").append(m_actionPath).append("\">\n");

        sb.append( "<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"50%\">\n" );

        sb.append( "  <tr>\n" );

        sb.append( "    <td width=\"100%\">\n" );

        sb.append( "      <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"460\">\n" );
        sb.append( "  "+ validmsg );
        sb.append( "        <tr>\n" );

        sb.append( "          <td width=\"95\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"0.2")).append("</strong></font></td>\n" );
        sb.append( "          <td width=\"360\"><font face=\"Verdana\" size=\"2\">").append( style.getStyleDisplayName()).append("</font></td>\n" );

        sb.append( "        </tr>\n" );

        sb.append( "        <tr>\n" );

        sb.append( "          <td width=\"95\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"10.08")).append(":</strong></font></td>\n" );

        sb.append("          <td width=\"360\"><select style=\"font-family: Verdana\" onchange=\"document.style_detail.submit()\" size=\"1\" name=\"stmedia\">\n");

        // covers the problem with a null stmedia
        if ((stmedia == null || stmedia == "" || stmedia.equals("$PACNONE$")) && media != null && media.length > 0)
           stmedia = media[0];

        // For example, with user agents {"screen", "print"} and no stored media, stmedia becomes
        // "screen" and that option is marked selected; with no user agents, one placeholder option
        // is written instead.
        if( media != null ) {
            for( int i = 0; i < media.length; i++ ) {
                if (stmedia != null && stmedia.equals(media[i]))
                    sb.append("          <option selected value=\""+media[i]+"\">").append( media[i] ).append("</option>\n" );
                else
                    sb.append("          <option value=\""+media[i]+"\">").append( media[i] ).append("</option>\n" );				
            }
        }
        else 
            sb.append("          <option value=\"$PACNONE$\">").append(m_rsrcMgr.buildMessage(m_bdlid,"0.1")).append("</option>\n" );		
    
        sb.append( "        </tr>\n" );

        sb.append( "        <tr>\n" );

        sb.append( "          <td width=\"95\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"3.09")).append("</strong></font></td>\n" );
        // a style may have no description
        String desc = style.getStyleDescription();
        if (desc == null)
            desc = "";
            
        sb.append( "          <td colspan=\"3\" width=\"360\"><font face=\"Verdana\" size=\"2\">").append(desc).append("</font></td>\n" );

        sb.append( "        </tr>\n" );

        sb.append( "        </tr>\n" );
        
        if (categories != null && categories.length > 0) {
            sb.append( "        <td width=\"89\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"1.14")).append("</strong></font></td>\n" );
            sb.append( "        <td width=\"100%\"\n>" );
            sb.append( "          <select style=\"font-family: Verdana; font-size: 10pt\" size=\"1\" name=\"categories\">\n" );

            for(int i=0; i<categories.length; i++) {
                sb.append("          <option value=\"\">").append( (String) categories[i] ).append("</option>\n" );
            }
            sb.append( "          </select>\n" );
            sb.append( "        </td>\n" );
        }
        else {

            sb.append( "        <td width=\"89\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"1.14")).append("</strong></font></td>\n" );
            sb.append( "        <td width=\"387\"><font face=\"Verdana\" size=\"2\">").append(m_rsrcMgr.buildMessage(m_bdlid,"0.1")).append("</font></td>\n" );
        }

        sb.append( "        </tr>\n" );

        sb.append( "        <tr>\n" );

        sb.append( "          <td width=\"400\" colspan=\"4\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"2.07")).append("</strong></font></td>\n" );

        sb.append( "        </tr>\n" );

        // The style document is serialized to XML text; a null result leaves the textarea empty.
        String xml = EboXmlHelper.getXMLStringFromDocument(styleManager.getStyle(pPortalContext, stylelist));
        if (m_debug) {
        	System.out.println(xml);
        }
        String contents = null;
        
        if (xml == null)
            contents = "";
        else  {
            // Escaping makes the XML display as text inside the textarea. For example, "<a
            // x=\"1&2\">" becomes "&lt;a x=\"1&amp;2\"&gt;", and a "</textarea>" inside the XML
            // cannot end the element early.
            EboEditBuffer esb = new EboEditBuffer(xml);
            // "&" is replaced first; doing it after "<" and ">" would turn "&lt;" into "&amp;lt;".
            esb.replace("&", "&amp;");
            esb.replace("<","&lt;");
            esb.replace(">","&gt;");
            contents = esb.toString();
        }
        sb.append( "        <tr>\n" );

        // The textarea is read-only and wrap is off, so the XML is shown with its original line
        // breaks.
        sb.append( "          <td width=\"400\" colspan=\"4\"><textarea readonly rows=\"12\" wrap=\"off\" style=\"font-family: Verdana\" name=\"stcontent\" cols=\"65\">" ).append(contents).append("</textarea></td>\n" );
        sb.append( "        </tr>\n" );
       
        sb.append( "        <tr>\n" );
       
        sb.append( "        </tr>\n" );
      
        sb.append( "      </table>\n" );
       
        sb.append( "    </td>\n" );
       
        sb.append( "  </tr>\n" );
               
        sb.append( "  <tr>\n" );

        sb.append( "  </tr>\n" );

        sb.append( "</table>\n" );

        sb.append( "</form>\n" );

    }
    catch(Exception e) {
        // Any failure drops the partial buffer and returns a localized error block instead.
        if (getLog().isError())
            getLog().error(e);
        return EboPacUtility.getErrorHtml(m_rsrcMgr.buildMessage(m_bdlid,"3.05"));
    }finally {
        // Runs on both the normal path and the error return, so the caller's context name always
        // comes back.
        pPortalContext.setContextName(preferedLang);
    }    
    return sb.toString();
}

/* Stores the media type selected in the request in the session
 * */
private void processDetailsHtml(EbiRequest req){
    // A null or "$PACNONE$" value leaves any media type already in the whiteboard unchanged.
    String stylemediapost = req.getParameter("stmedia");
    // Dumps every request parameter, but only in debug mode.
    if (m_debug) EboPacUtility.printRequestParams(req);			
        
    if ((stylemediapost != null) && !stylemediapost.equals("$PACNONE$")) {
       m_portalSession.setValue("media_name", stylemediapost);
    }		
}

}
