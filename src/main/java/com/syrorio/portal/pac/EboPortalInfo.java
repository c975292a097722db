/*
 * Renders a read-only page showing the datasource JNDI name and every config entry whose key ends
 * in "version", wrapped in a form that posts back to this page. getComponentData stores the
 * whiteboard in m_portalSession, builds the encoded action URL and calls getGeneralConfigHtml.
 * That method shows a pending "confvalidmsg" message once and then removes it. processRequest
 * refreshes the whiteboard and clears that message. On any exception the partial HTML is dropped
 * and a single localized error line is returned instead.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public class EboPortalInfo implements EbiPacConstants, EbiPortalComponent {

	private boolean		m_debug			= false;
	private String		m_actionPath		= null;
	private EbiWhiteboard m_portalSession	= null;
	/**
	 * Transient, so it is null after deserialization; getLog recreates it when needed.
	 */
	private transient EbiLog m_log; 
	private EboRsrcBundleMgr  m_rsrcMgr		= null;
	private String 		m_bdlid	   			= EboComponentPropertiesResource.BUNDLE_ID;
	
	/**
	 * m_rsrcMgr is set only here, and both the normal rows and the error line use it for labels.
	 */
	public void initialize(EbiPortalContext context, Map parms) {
		m_rsrcMgr		   = EboRsrcBundleMgr.getResourceBundleManager();
		m_log			   = EboLogFactory.getLog("EboPacLog");
	}
	
	private EbiLog getLog() {
		if (m_log == null) {
		    m_log			   = EboLogFactory.getLog("EboPacLog");
		}
		return m_log;
	}
	
	public void getComponentData(EbiPortalContext ctx, Map parms) {

		m_portalSession = ((EbiContext)ctx).getEbiWhiteboard();

		// set action path for form
		m_actionPath = "PacPortalInfo.html" + "?C=" +
			ctx.getComponentInfo().getComponentName();

		// encode URL
		HttpServletResponse resp = ((EbiContext)ctx).getEbiResponse().
			getHttpServletResponse();
		// Lets the container add session tracking to the action URL when it needs to.
		m_actionPath = resp.encodeURL(m_actionPath);

		// set page id
		m_portalSession.setValue("page_id", "PacPortalInfo.html");

		// set content type
		ctx.setContentType("text/html; charset=UTF-8");
		
		// get html
		String content = getGeneralConfigHtml(ctx);

		// set content to render
		ctx.setComponentContent(content);

		return;
	}

	public void processRequest(EbiPortalContext ctx, Map parms) {

		EbiRequest req = ((EbiContext)ctx).getEbiRequest();
		EbiWhiteboard wb = ((EbiContext)ctx).getEbiWhiteboard();

		// print out request parms for debugging
		if( m_debug ) {
			EboPacUtility.printRequestParams(req);
		}

		// set session attribute with request values
		m_portalSession = wb;

		// set page id
		m_portalSession.setValue("page_id", "PacPortalInfo.html");

		// remove validation message attribute
		m_portalSession.removeValue("confvalidmsg");

		return;
	}
	
	private String getGeneralConfigHtml(EbiPortalContext ctx) {

	    StringBuffer html = new StringBuffer();

	    try {

	        String jndiname = null;
        
	        // get the currrent config values
	        EbiConfig config = EboFactory.getConfig();

                // Each matching entry becomes one row, key on the left and value on the right; for
                // example a key ending in "version" shows with its configured value.
                Map m = config.getEndsWith("version");
		        // A missing property stays null and prints as the text "null" when concatenated at
		        // the JNDI row.
		        jndiname = config.getProperty("com.syrorio.fw.datasource.jndi-name");

	        // display message if invalid
	        String msg     = null;
	        String errmsg  = null;

	        // check for error from update attempt
			errmsg = (String)m_portalSession.getValue("confvalidmsg");

			// display error message(s) if error found
			if (errmsg != null) {
				msg = "<tr><td colspan=\"2\" width=\"100%\">" +
					EboPacUtility.getValidationHtml(errmsg) + "</td></tr>\n";
				m_portalSession.removeValue("confvalidmsg");
            } else {
                msg = "";
            }

	    // write content to buffer
	    html.append("<form name=\"" + "general_config_form" + "\" method=\"post\" action=\""+
		    m_actionPath + "\">\n");
	    html.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"520\" "+
		    "bgcolor=\"#FFFFFF\">\n");
		html.append("  "+msg);
    	    html.append("  <tr>\n");
       	    html.append("    <td><font face=\"Verdana\" size=\"2\"><strong>"+
		    m_rsrcMgr.buildMessage(m_bdlid,"5.04")+"</strong></font></td>\n");
       	    html.append("    <td><font face=\"Verdana\" size=\"2\">"
            	    +jndiname+"</font></td>\n");
            	html.append("  </tr>\n");

                // With no matching entries, only the JNDI row is shown.
                if (! m.isEmpty() ) {
	            Iterator i = m.keySet().iterator();
                    Object key = null;
                    while(i.hasNext()) {
                        html.append("  <tr>\n");
                        key = i.next();
                        html.append("    <td><font face=\"Verdana\" size=\"2\"><strong>"
                            + key.toString()+":</strong></font></td>\n");
                        html.append("    <td><font face=\"Verdana\" size=\"2\">"
			    + m.get(key) +"</font></td>\n");
                        html.append("  </tr>\n");
                    } // end while
                }

		html.append("</table>\n");
		html.append("</form>\n");

	    } // end try
	    catch (Exception e) {
	
                // Errors are logged only when the error level is enabled, but the fallback output
                // is always produced.
                if (getLog().isError()) {
                    getLog().error(e);
		}
                // flush existing buffer
                html.delete(0,html.length());

                // write error message to buffer
                html.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
                html.append("  <tr>\n");
                html.append("    <td width=\"100%\"><font face=\"Verdana\" color=\"#FF0000\">"
		    + m_rsrcMgr.buildMessage(m_bdlid,"5.05") +"</font></td>\n");
                html.append("  </tr>\n");
                html.append("</table>\n");
	    }

	    // Returns either the full form or the error table.
	    return html.toString();

	} // end getGeneralConfigHtml()

}
