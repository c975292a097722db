/*
 * Renders a read-only page of portal defaults for one selectable portal context, and keeps the
 * chosen context across requests on the whiteboard under "warctxt". processRequest stores the
 * submitted "warctxt" only when it matches a configured context value. getComponentData builds the
 * encoded form action, keeps the whiteboard in m_portalSession, and calls getGeneralHtml.
 * getGeneralHtml reads the selection back, falling back to the component's own context name, and
 * renders a select list of configured contexts plus the portal manager's defaults. It switches the
 * context name to the selection while reading those defaults and restores it in a finally block.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public class EboPortalDetails implements EbiPacConstants, EbiPortalComponent {

	/**
	 * Gates the dump of request parameters in processRequest.
	 */
	private boolean		m_debug			= false;
	/**
	 * Transient, so it is null after deserialization; getLog recreates it on demand instead of
	 * relying on initialize.
	 */
	private transient EbiLog m_log			   = null;
	/**
	 * Form action URL, rebuilt on every getComponentData call before the HTML that embeds it is
	 * generated.
	 */
	private String		m_actionPath		= null;
	/**
	 * Whiteboard of the most recent call, reassigned by both getComponentData and processRequest;
	 * getGeneralHtml reads and writes it.
	 */
	private EbiWhiteboard m_portalSession	= null;
	private EboRsrcBundleMgr  m_rsrcMgr		= null;
	/**
	 * Bundle id passed with every label key to m_rsrcMgr.buildMessage.
	 */
	private String 		m_bdlid	   			= EboComponentPropertiesResource.BUNDLE_ID;

	/**
	 * m_rsrcMgr is assigned only here, so this must run before getComponentData; otherwise the
	 * first label lookup throws and the catch in getGeneralHtml renders the error table instead.
	 */
	public void initialize(EbiPortalContext context, Map parms) {
		m_rsrcMgr		   = EboRsrcBundleMgr.getResourceBundleManager();
	    m_log			   = EboLogFactory.getLog("EboPacLog");
	}
	
	/**
	 * Lazily fetches the same named log as initialize, covering a deserialized instance or one
	 * used without initialize.
	 */
	private EbiLog getLog() {
		if (m_log == null) {
		    m_log			   = EboLogFactory.getLog("EboPacLog");
		}
		return m_log;
	}
	
	public void getComponentData(EbiPortalContext ctx, Map parms) {

		m_portalSession = ((EbiContext)ctx).getEbiWhiteboard();

		// set action path for form
		m_actionPath = "PacPortalDetails.html" + "?C=" +
			ctx.getComponentInfo().getComponentName();

		// encode URL
		HttpServletResponse resp = ((EbiContext)ctx).getEbiResponse().
			getHttpServletResponse();
		// encodeURL may append session tracking to the URL when the container needs it, so the
		// post keeps the same session.
		m_actionPath = resp.encodeURL(m_actionPath);

		// set page id
		m_portalSession.setValue("page_id", "PacPortalDetails.html");

		// set content type
        ctx.setContentType("text/html; charset=UTF-8");
		// get html
		String content = getGeneralHtml(ctx);

		// set content to render
		ctx.setComponentContent(content);

		return;
	}

	public void processRequest(EbiPortalContext ctx, Map parms) {

		EbiRequest req = ((EbiContext)ctx).getEbiRequest();
		EbiWhiteboard wb = ((EbiContext)ctx).getEbiWhiteboard();
		
		// Get context value tied to this component via the selection form
		String ctxnm = req.getParameter("warctxt");
		// Both diagnostics go to standard output, gated by the log's info level.
		if (getLog().isInfo()) {
			System.out.println("Context (processRequest): " + ctx.getContextName());
		}
	    if (getLog().isInfo()) {
	        System.out.println("Selected Portal Context (processRequest): " + ctxnm);
	    }
		// Accepts the value only if it is non-null, is not the "$PACNONE$" placeholder that
		// getGeneralHtml emits when no contexts are configured, and equals a configured context
		// value; otherwise the whiteboard keeps its previous selection. For example, with
		// configured values {a, b}, warctxt=c is ignored.
		if ( ctxnm != null && ! ctxnm.equals("$PACNONE$") && isConfiguredContext(ctxnm) ) {
		    wb.setValue("warctxt",ctxnm);
		}

		// print out request parms for debugging
		if( m_debug ) {
			EboPacUtility.printRequestParams(req);
		}

		// set session attribute with request values
		m_portalSession = wb;

		// set page id
		m_portalSession.setValue("page_id", "PacPortalDetails.html");

		// remove validation message attribute
		m_portalSession.removeValue("portalvalidmsg");

		return;
	}

	/**
	 * Returns true when ctxnm equals the string form of any value under the
	 * com.syrorio.portal.context config prefix; keys are not compared. ctxnm must not be null.
	 */
	private boolean isConfiguredContext(String ctxnm) {
		// Only the map's values are used, as plain strings; the same lookup feeds the select list
		// in getGeneralHtml, so anything listed there passes this check.
		Map m = EboFactory.getConfig().getStartsWith("com.syrorio.portal.context");
		Iterator i = m.values().iterator();
		while (i.hasNext()) {
			Object v = i.next();
			// Null values are skipped rather than compared, so a null entry can never match.
			if (v != null && ctxnm.equals(v.toString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces the five HTML-special characters with entities, for example a<b becomes a&lt;b;
	 * null input returns null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		// Initial capacity is the input length; the buffer grows when entities lengthen the
		// output.
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
   /**
    * Builds the selection form and defaults table, or on any exception an error table with the
    * escaped message, and returns it as a string.
    */
   private String getGeneralHtml(EbiPortalContext ctx) {

    StringBuffer html = new StringBuffer();
        
    // Declared outside the try so the finally block can restore it; if an exception occurs before
    // the original name is captured, it is still null when passed to setContextName.
    String oldctxnm = null;
    
	try {
    
    // get request
    ((EbiContext)ctx).getEbiRequest();

    // Holds either the value accepted by processRequest or the value stored by a previous render.
    String ctxnm = (String) ((EbiContext)ctx).getEbiWhiteboard().getValue("warctxt");

    // display message if invalid
    String errmsg = null;
    String msg    = null;

	// check for error from update attempt
	errmsg = (String)m_portalSession.getValue("portalvalidmsg");

	// display error message(s) if error found
	if (errmsg != null) {
	    msg = "<tr><td colspan=\"2\" width=\"100%\">" +
		EboPacUtility.getValidationHtml(errmsg) + "</td></tr>\n";
	    m_portalSession.removeValue("portalvalidmsg");
	} else {
	    msg = "";
	}

    // write content to buffer
    html.append("<form name=\"" + "portal_detail_form" + "\" method=\"post\" action=\""+
    m_actionPath + "\">\n");
    html.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"520\" "+
    "bgcolor=\"#FFFFFF\">\n");
    html.append("  "+msg);
    html.append("  <tr>\n");
    html.append("    <td width=\"200\"><font face=\"Verdana\" size=\"2\"><strong>"
    	+ m_rsrcMgr.buildMessage(m_bdlid,"10.35")
    	+ ":</strong></font></td>\n");
    html.append("    <td width=\"200\"\n>");
    html.append("      <select style=\"font-family: Verdana; font-size: 10pt\" "+
    "onchange=\"document."+"portal_detail_form"+".submit()\" "+
    "size=\"1\" name=\""+"warctxt"+"\">\n");

    // The same config prefix is used by isConfiguredContext, keeping the listed options and the
    // accepted values in step.
    Map m = EboFactory.getConfig().getStartsWith("com.syrorio.portal.context");
    if (! m.isEmpty()) {
        Iterator i = m.keySet().iterator();
        String ctxval = null;
        String selected = null;
    
        // First render with no selection: defaults to the component's own context name, then saves
        // it so later renders and posts keep it.
        if (ctxnm == null) {
            ctxnm = ctx.getContextName();
        }
        m_portalSession.setValue("warctxt",ctxnm);
        
    	while(i.hasNext()) {
        	Object n = i.next();
 	    	// Options are rendered from the map's values, not its keys; values are escaped so a
 	    	// value such as a&b renders as a&amp;b and is submitted back as a&b, which still
 	    	// matches in processRequest.
 	    	ctxval = m.get(n).toString();
 	    	if (ctxnm.equals(ctxval)) {
 	    	    html.append("       <option selected value=\""+escapeHtml(ctxval)+"\">"+
 	    	    escapeHtml(ctxval)+"</option>\n");
 	    	} else {
 	    	    html.append("       <option value=\""+escapeHtml(ctxval)+"\">"+
 	    	    escapeHtml(ctxval)+"</option>\n");
 	    	}
    	}
    } else {
            // With no configured contexts, only the placeholder option is rendered, and ctxnm is
            // not defaulted, so it may stay null for the context switch below.
            html.append("       <option selected value=\""+"$PACNONE$"+"\">"
            + m_rsrcMgr.buildMessage(m_bdlid,"10.05") +
            "</option>\n");
    }
    
    html.append("      </select>\n");
    html.append("    </td>\n");
    html.append("  </tr>\n");
    	    	    
    if (getLog().isInfo()) {
        System.out.println("Selected Context (getGeneralHtml): " + ctxnm);
    }
    
    // temporarily override default EbiContext
    // component context with selected context
    // to read request via proper EbiConfig
    oldctxnm = ctx.getContextName();
    // The restore happens in the finally block, so the context name is reset even if a manager
    // call throws.
    ctx.setContextName(ctxnm);
    
	// read the portal defaults for the selected context
    EbiPortalManager mgr = com.syrorio.portal.factory.EboFactory.getPortalManager(ctx);
    String defgrppg = mgr.getPortalDefaultGroupPage(ctx);
    String deflay   = mgr.getPortalDefaultLayout(ctx);
    String defstyle = mgr.getPortalDefaultStyle(ctx);
    String deftheme = mgr.getPortalDefaultTheme(ctx);
    String cmpkey   = mgr.getPortalPathCompKey(ctx);
    String compkey  = mgr.getPortalPathComponentKey(ctx);
    String resrc    = mgr.getPortalResourcePath(ctx);
    String pgskeyh  = mgr.getPortalPathPagesKey(ctx);
    String pmfkey   = mgr.getPortalPathMyPortalKey(ctx);
    String cpsp     = mgr.getPortalControllerServletPath(ctx);
    String hp       = mgr.getPortalHomePage(ctx);
    String lp       = mgr.getLoginPage(ctx);

    // String concatenation would print null as the text "null", so each missing default becomes an
    // empty cell instead.
    if (defgrppg == null) {
        defgrppg = "";
    }
    if (deflay == null) {
        deflay = "";
    }
    if (defstyle == null) {
        defstyle = "";
    }
    if (deftheme == null) {
        deftheme = "";
    }
    if (cmpkey == null) {
        cmpkey = "";
    }
    if (compkey == null) {
        compkey = "";
    }
    if (resrc == null) {
        resrc = "";
    }
    if (pgskeyh == null) {
        pgskeyh = "";
    }
    if (pmfkey == null) {
        pmfkey = "";
    }
    if (cpsp == null) {
        cpsp = "";
    }
    if (hp == null) {
        hp = "";
    }
    if (lp == null) {
        lp = "";
    }

    // Each of the twelve rows below pairs a bundle label with one manager value, in the order the
    // values were read.
    html.append("      <tr>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\"><strong>"
    + m_rsrcMgr.buildMessage(m_bdlid,"8.19")
    + ":</strong></font></td>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\">\n");
    html.append("          "+defgrppg+"\n");
    html.append("        </font></td>\n");
    html.append("      </tr>\n");
    html.append("      <tr>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\"><strong>"
    + m_rsrcMgr.buildMessage(m_bdlid,"10.40")
    + ":</strong></font></td>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\">\n");
    html.append("          "+deflay+"\n");
    html.append("        </font></td>\n");
    html.append("      </tr>\n");
    html.append("      <tr>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\"><strong>"
    + m_rsrcMgr.buildMessage(m_bdlid,"2.01")
    + ":</strong></font></td>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\">\n");
    html.append("          "+defstyle+"\n");
    html.append("        </font></td>\n");
    html.append("      </tr>\n");
    html.append("      <tr>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\"><strong>"
    + m_rsrcMgr.buildMessage(m_bdlid,"10.39")
    + ":</strong></font></td>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\">\n");
    html.append("          "+deftheme+"\n");
    html.append("        </font></td>\n");
    html.append("      </tr>\n");
    html.append("      <tr>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\"><strong>"
    + m_rsrcMgr.buildMessage(m_bdlid,"10.41")
    + ":</strong></font></td>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\">\n");
    html.append("          "+cmpkey+"\n");
    html.append("        </font></td>\n");
    html.append("      </tr>\n");
    html.append("      <tr>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\"><strong>"
    + m_rsrcMgr.buildMessage(m_bdlid,"10.42")
    + ":</strong></font></td>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\">\n");
    html.append("          "+compkey+"\n");
    html.append("        </font></td>\n");
    html.append("      </tr>\n");
    html.append("      <tr>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\"><strong>"
    + m_rsrcMgr.buildMessage(m_bdlid,"10.43")
    + ":</strong></font></td>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\">\n");
    html.append("          "+resrc+"\n");
    html.append("        </font></td>\n");
    html.append("      </tr>\n");
    html.append("      <tr>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\"><strong>"
    + m_rsrcMgr.buildMessage(m_bdlid,"10.44")
    + ":</strong></font></td>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\">\n");
    html.append("          "+pgskeyh+"\n");
    html.append("        </font></td>\n");
    html.append("      </tr>\n");
    html.append("      <tr>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\"><strong>"
    + m_rsrcMgr.buildMessage(m_bdlid,"10.45")
    + ":</strong></font></td>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\">\n");
    html.append("          "+pmfkey+"\n");
    html.append("        </font></td>\n");
    html.append("      </tr>\n");
    html.append("      <tr>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\"><strong>"
    + m_rsrcMgr.buildMessage(m_bdlid,"10.46")
    + ":</strong></font></td>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\">\n");
    html.append("          "+cpsp+"\n");
    html.append("        </font></td>\n");
    html.append("      </tr>\n");
    html.append("      <tr>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\"><strong>"
    + m_rsrcMgr.buildMessage(m_bdlid,"10.47")
    + ":</strong></font></td>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\">\n");
    html.append("          "+hp+"\n");
    html.append("        </font></td>\n");
    html.append("      </tr>\n");
    html.append("      <tr>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\"><strong>"
    + m_rsrcMgr.buildMessage(m_bdlid,"10.48")
    + ":</strong></font></td>\n");
    html.append("        <td width=\"100%\"><font face=\"Verdana\" size=\"-1\">\n");
    html.append("          "+lp+"\n");
    html.append("        </font></td>\n");
    html.append("      </tr>\n");

    html.append("</table>\n");
    html.append("</form>\n");

    } catch (Exception e) {
       
       // Any failure, including a failed label lookup, discards the partial form so that only the
       // error table is returned.
       if (getLog().isError()) {
          getLog().error(e);
       }
        
       // flush existing buffer
       html.delete(0,html.length());

       // write error message to buffer
       html.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
       html.append("  <tr>\n");
       // String.valueOf turns a null exception message into "null" before escaping, so escapeHtml
       // never gets null here.
       html.append("    <td width=\"100%\"><font face=\"Verdana\" color=\"#FF0000\">"
       + escapeHtml(String.valueOf(e.getMessage()))
       + "</font></td>\n");
       html.append("  </tr>\n");
       html.append("</table>\n");

    } finally {
        
        // reset context
        ctx.setContextName(oldctxnm);
    }

    // Returns either the complete form or the error table, never a mix of the two.
    return html.toString();
      
  } // end getGeneralHtml()

}
