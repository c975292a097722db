package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiThemeInfo;
import com.syrorio.portal.factory.EboFactory;

import java.util.Map;

//   Purpose : This PAC component retrieves the selected
//              Theme information from the back end 
//              configuration
/**
 *  PAC display component for the theme details.
 *  <br /> Purpose : This PAC component retrieves the selected
 *              Theme information from the back end 
 *              configuration
 */
public class EboThemeDetails implements EbiPacConstants, EbiPortalComponent {

    /**
     * Guards the System.out trace in getComponentData; it is never set to true here, so that trace
     * runs only if this line is changed.
     */
    private boolean m_debug = false;

    /**
     * Transient, so it is null after the component is deserialized; getLog() re-creates it when
     * needed.
     */
    transient EbiLog m_log = null;

    private EboRsrcBundleMgr m_rsrcMgr;
    /**
     * Bundle ID passed to every buildMessage call in this component.
     */
    private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

    /**
       * Initialize the component.
       * This method is called immediately after the component is instantiated.
       * This is an initialization method that the component container will call
       * only once when the component is first loaded into service.
       * @param ctx the component context
       *  EbiPortalContext Object supplied by the the component container. Allows the component
       *  to access container services such as loggin or session data
       * @param props the component properties.
       * Parameters associated with the installed component.
       * These parameters are usually specified through the portal administration client
       */
    public void initialize(EbiPortalContext ctx, Map props) {
        // m_rsrcMgr is assigned only here, so every message lookup below depends on initialize
        // having run first.
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        m_log = EboLogFactory.getLog ("EboPacLog");
    }

    /**
     * Lazily re-creates the log when m_log is null, for example after deserialization has dropped
     * the transient field.
     */
    private EbiLog getLog() {
        if (m_log == null) {
            m_log = EboLogFactory.getLog ("EboPacLog");
        }
        return m_log;
    }

    /**
       * Generates the HTML for display for this component.
       * This method is called by the container every time this component
       *  is to be displayed. The output is the HTML for the component,
       *  which will be placed in the portlet or layout component layout position.
       * @param ctx the component context
       *  EbiPortalContext Object supplied by the the component container. Allows the component
       *  to access container services such as loggin or session data
       * @param props the component properties.
       * Parameters associated with the installed component.
       * These parameters are usually specified through the portal administration client
       */
    public void getComponentData(EbiPortalContext ctx, java.util.Map props) {
        // The container's context must also implement EbiContext; otherwise this cast throws
        // ClassCastException.
        EbiWhiteboard portalSession = ((EbiContext)ctx).getEbiWhiteboard();

        // Theme ID that EboThemeList stores under its list name "themelist"; null when no theme is
        // selected.
        String selectedValue = (String)portalSession.getValue ("themelist");

        // Context name that EboThemeList stores under "warctxt"; the theme is looked up in this
        // context, not in the current one.
        String warCtxt = (String)portalSession.getValue("warctxt");
        if (m_debug) { System.out.println("EboThemeDetails:getComponentData:Selected Theme = "+selectedValue); }

        // get any error message that needs to be displayed
        String errMsg = (String)portalSession.getValue ("error_message");

        String strHTML = null;

        // Maintain Page ID 
        portalSession.setValue("page_id", "PacTheme.html");

        // A pending error message wins over the details view and is removed so it is shown only
        // once.
        if (errMsg != null) {
            // there was an error attempting display the theme
            portalSession.removeValue("error_message");
            strHTML = EboPacUtility.getErrorHtml(errMsg);
        } else {
            if (selectedValue != null) {
                strHTML = getDetailsHtml(ctx,selectedValue,warCtxt);
            } else {
                // With no theme selected the component shows a plain message instead of the form.
                strHTML = EboPacUtility.getMessageHtml(m_rsrcMgr.buildMessage(m_bdlid,"10.31"));
            }
        }
        // The content type is set on every path, including the error and message paths.
        ctx.setContentType("text/html; charset=UTF-8");
        ctx.setComponentContent(strHTML);
    }

    /**
       * Responsible for processing a request for the component.
       * The container will call this method whenever a form or URL parameter
       *  associated with the component is found in the HTTP request for
       *  the portal page. The component can retrieve specific parameter
       *  values or the entire HTTP request object. This method is called
       *  before the portal page is rendered and before the getComponentData
       *  method is called.
       * @param ctx the component context
       *  EbiPortalContext Object supplied by the the component container. Allows the component
       *  to access container services such as loggin or session data
       * @param props the component properties.
       * Parameters associated with the installed component.
       * These parameters are usually specified through the portal administration client
       */
    public void processRequest(EbiPortalContext ctx, java.util.Map props) {
        EbiWhiteboard portalSession = ((EbiContext)ctx).getEbiWhiteboard();
        EbiRequest request = ((EbiContext)ctx).getEbiRequest();

        // Maintain Page ID 
        portalSession.setValue("page_id", "PacTheme.html");

        // Remove any theme validation messages
        portalSession.removeValue("themevalidmsg");

        String selectItem = (String)portalSession.getValue ("themelist");
        String warCtxt = (String)portalSession.getValue ("warctxt");

    }

    /**
       * This method generates the HTML markup for the theme details
       *  based on the passed theme ID
       * @param ctx the component context
       *  EbiPortalContext Object supplied by the the component container. Allows the component
       *  to access container services such as loggin or session data
       * @param strThemeID the com.syrorio.portal.api.EbiThemeInfo ID
       * @param contextName The context the user is connected to
       */
	public String getDetailsHtml(EbiPortalContext ctx, String strThemeID,String contextName)
	{
        // Declared outside the try so the finally block can put back the context name captured
        // below.
        String contextSaved = null;
		try {
			StringBuffer buff = new StringBuffer();
            EbiWhiteboard portalSession = ((EbiContext)ctx).getEbiWhiteboard();
            // The form posts back to the theme page for this component, e.g. component name X
            // gives "PacTheme.html?C=X".
            String actionPath = new StringBuffer("PacTheme.html?C=")
                        .append(ctx.getComponentInfo().getComponentName()).toString();
            // encodeURL lets the servlet container add the session ID to the URL when cookies are
            // not in use.
            actionPath = ((EbiContext)ctx).getEbiResponse().getHttpServletResponse().encodeURL(actionPath);
            contextSaved = ctx.getContextName();
            // Switch to the list's selected context so the theme manager resolves the ID there;
            // the finally block restores the caller's context on every exit.
            ctx.setContextName(contextName);
			// May return null; the row values then stay null, and only the name and description
			// are defaulted below.
			EbiThemeInfo themeInfo = EboFactory.getThemeManager(ctx).getThemeInfo(ctx, strThemeID);

			//check if it needs to be validated
            String strValidate = (String) portalSession.getValue("themevalidmsg");
            String strMsg = "";

            // A validation message is shown once and then removed from the whiteboard.
            if (strValidate != null) {
                strMsg = "<tr><td colspan=\"2\" width=\"100%\">" + EboPacUtility.getValidationHtml (strValidate) + "</td></tr>\n";
                portalSession.removeValue("themevalidmsg");
            }

            String thName =null;
            String dispName = null;
            String thDescription = null;
            String prevImg = null;
            String thumbImg = null;
            if(themeInfo!=null)
            {
                thName = themeInfo.getThemeID();
                dispName = themeInfo.getThemeDisplayName();
                thDescription = themeInfo.getThemeDescription();
                prevImg = themeInfo.getThemePreviewImage();
                thumbImg = themeInfo.getThemeThumbnailImage();
            }

			if (thDescription == null)
			{
				thDescription="";
			}
			if (thName == null)
			{
				thName="";
			}

			// Submitting this form returns to the same component through the encoded action path.
			buff.append("<form name=\"").append("theme_form").append("\" method=\"post\" action=\"").append(actionPath).append("\">\n");
            buff.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\n");
		    buff.append("  <tr>\n");
		    buff.append("    <td width=\"100%\">\n");
			buff.append("      <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
            buff.append("  " + strMsg);
			buff.append("        <tr>\n");
			buff.append("          <td width=\"145\"><font face=\"Verdana\" size=\"2\"><strong>").append (m_rsrcMgr.buildMessage(m_bdlid, "0.2")).append("</strong></font></td>\n");
			buff.append("          <td width=\"440\"><font size=\"2\" face=\"Verdana\">").append(thName).append("</font></td>\n");
			buff.append("        </tr>\n");
			buff.append("        <tr>\n");
			buff.append("          <td width=\"145\"><font face=\"Verdana\" size=\"2\"><strong>").append (m_rsrcMgr.buildMessage(m_bdlid, "10.10")).append(":</strong></font></td>\n");
			buff.append("          <td width=\"440\"><font size=\"2\" face=\"Verdana\">").append(dispName).append("</font></td>\n");
			buff.append("        </tr>\n");
			buff.append("        <tr>\n");
			buff.append("          <td width=\"145\"><font face=\"Verdana\" size=\"2\"><strong>").append (m_rsrcMgr.buildMessage(m_bdlid, "3.09")).append("</strong></font></td>\n");
			buff.append("          <td width=\"440\"><font size=\"2\" face=\"Verdana\">").append(thDescription).append("</font></td>\n");
			buff.append("        </tr>\n");
            buff.append("        <tr>\n");
			buff.append("          <td width=\"145\"><font face=\"Verdana\" size=\"2\"><strong>").append (m_rsrcMgr.buildMessage(m_bdlid, "10.22")).append(":</strong></font></td>\n");
			buff.append("          <td width=\"440\"><font size=\"2\" face=\"Verdana\">").append(prevImg).append("</font></td>\n");
			buff.append("        </tr>\n");
			buff.append("        <tr>\n");
			buff.append("          <td width=\"145\"><font face=\"Verdana\" size=\"2\"><strong>").append (m_rsrcMgr.buildMessage(m_bdlid, "10.33")).append(":</strong></font></td>\n");
			buff.append("          <td width=\"440\"><font size=\"2\" face=\"Verdana\">").append(thumbImg).append("</font></td>\n");
			buff.append("        </tr>\n");
            buff.append("        <tr>\n");
			buff.append("          <td width=\"100%\" colspan=\"2\">&nbsp;</td>\n");
			buff.append("        </tr>\n");
            buff.append("      </table>\n");
            buff.append("    </td>\n");
            buff.append("  </tr>\n");
            buff.append("</table>\n");
            buff.append("</form>\n");

			return buff.toString();
		}

		catch(Exception e){
            // Any failure, including a failed theme lookup, yields error HTML instead of
            // propagating; the context is still restored in finally.
            if (getLog().isError()) {
    		    getLog().error (e);
            }
 	   	    return EboPacUtility.getErrorHtml(e.getMessage());
        }
        finally {
            // Runs after both the normal return and the error return.
            ctx.setContextName(contextSaved);
        }
	}

}
