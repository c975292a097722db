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

/**
 * Portal component that lists every active log with a level picker from 0 to 5 and applies the
 * submitted levels. Page state passes through the session whiteboard keys "page_id" and
 * "confvalidmsg", and failures in processLog set "error_message".
 */
public class EboLogSettings implements EbiPacConstants, EbiPortalComponent
{
    //
	// Attributes
	//
	transient EbiLog 			 m_log 			 = null;
	private   boolean  			 m_debug 		 = false;
	private   String   			 m_actionPath 	 = null;	
	private   EbiWhiteboard		 m_portalSession = null;
	private   EboRsrcBundleMgr   m_rsrcMgr;
	private   String             m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;
	
	
    /**
     * Default constructor. 
     */
    public EboLogSettings()
    {
       
    }


    //----------------------------------------------------------------
    // Implementation of EbiPortalComponent
    //----------------------------------------------------------------
    /**
       This method is invoked by the framework and allows the component to
       do any initialization.

       @param context The portal context.
       @param attrMap Component initialization attributes specified in the
                      portal.xml deployment configuration file. 
       @ssshdoc
     **/
	public void initialize(EbiPortalContext context, Map attrMap)
	{
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		m_log = EboLogFactory.getLog("EboPacLog");
	}
	
    /**
       This private method will retrieve the log from the logfactory if it has not already been retrieved.
       
       @ssshdoc
    **/		
	private EbiLog getLog()
	{
		// Lazy fallback in case initialize has not run yet, so the error paths can still log. Both
		// paths ask the factory for the same "EboPacLog" log.
		if (m_log == null)
			m_log = EboLogFactory.getLog("EboPacLog");	
		return m_log;
	}

    /**
       This method is called by the framework and is used by the component
       to obtain data (HTML) that will be output to the client.

       @param context The portal context.
       @param attrMap Component i/o attributes. This attribute map is defined
	          by the framework and contains predefined attributes that may be
			  modified by the component.		  
       @ssshdoc
    **/
	public void getComponentData(EbiPortalContext context, Map attrMap)
	{
		// The whiteboard is captured here before getLogConfigHtml runs, because that method reads
		// and clears "confvalidmsg" through m_portalSession.
		m_portalSession = ((EbiContext)context).getEbiWhiteboard();
		//
		// Prepare the form action Path, encoded so the session survives
		// when the client does not accept cookies.
		//
		m_actionPath = new StringBuffer("PacLogSettings.html?C=")
		   .append(context.getComponentInfo().getComponentName())
		   .toString();

		// URL encoding may append a session id, so the form post keeps the session even when the
		// client refuses cookies.
		m_actionPath = 
		   ((EbiContext)context).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);
		
		//
		// What page are we on
		//
   		m_portalSession.setValue("page_id", "PacLogSettings.html");			

		//
		// Set the content type. This is required!!
		//
		context.setContentType("text/html; charset=UTF-8");
		
		//
		// Set the content
		//
		context.setComponentContent(getLogConfigHtml());
	}
	
    /**
       This method is called by the framework when the renderer
       receives a request from the client within the context of a
       portlet.

       @param context The portal context.
       @param attrMap Component i/o attributes. This attribute map is defined
	          by the framework and contains predefined attributes that may be
			  modified by the component.
       @ssshdoc
    **/		
	public void processRequest(EbiPortalContext context, Map attrMap)
	{
		EbiRequest request = ((EbiContext)context).getEbiRequest();
		EbiWhiteboard whiteboard = ((EbiContext)context).getEbiWhiteboard();

		//
		// Print out the request parameters
		//		
		if (m_debug)
		   EboPacUtility.printRequestParams(request);
		
		//
		// Set the session variables
		//
		m_portalSession = whiteboard;
		
		//
		// Which page are we on
		//
   		m_portalSession.setValue("page_id", "PacLogSettings.html");			
   		
		//
		// Clear any message markers
		//
		m_portalSession.removeValue("confvalidmsg");
			
		//
		//  Was the log configuration form submitted
		//
		String logAction = request.getParameter("logaction");
		
		// Only the hidden "logaction" field written with the save button triggers an update, so
		// other posts to this page change no log levels. The value is compared without regard to
		// case.
		if ((logAction != null) && (logAction.equalsIgnoreCase("true")))
			processLog(request);
	}
	
    /**
       This private method will draw the html for the log configuration screen. 
       
       @ssshdoc
    **/
	private String getLogConfigHtml()
	{
		// On any exception the partial buffer is discarded and replaced by a single error table,
		// so a half-built form is never returned.
		StringBuffer html = new StringBuffer();
		try
		{
			//
			// Load all loggin configuration
			//
			EboLogFactory.loadAllDefinedLogs();
			
			//
			// Get the collection of active logs
			//
			EbiLog activeLogs[] = EboLogFactory.getActiveLogs();
			if (m_debug)
				System.out.println(new StringBuffer("Active log count = ").append(activeLogs.length).toString());
			
			// The confirmation message is shown once and then removed, so a plain reload does not
			// repeat it.
			String valMsg = (String) m_portalSession.getValue("confvalidmsg");
			String val = "";
			if (valMsg != null)
			{
			   val = new StringBuffer()
			   	.append("<tr><td colspan=\"2\" width=\"100%\">")
			   	.append(EboPacUtility.getValidationHtml(valMsg))
			   	.append("</td></tr>\n")
			   	.toString();
			   m_portalSession.removeValue("confvalidmsg");
			}
				
			//
			// Processing logs
			//
			html.append(new StringBuffer().append("<form name=\"logconfig\" method=\"post\" action=\"").append(m_actionPath).append("\">\n").toString());
			html.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"485\" bgcolor=\"#FFFFFF\">\n");
			html.append("  " + val);
	
			html.append("  <tr>\n");
			html.append(new StringBuffer().append("    <td width=\"33%\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"5.01")).append("</strong></font></td>\n").toString());
			html.append(new StringBuffer().append("    <td width=\"67%\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"5.02")).append("</strong></font></td>\n").toString());
			html.append("  </tr>\n");	
			
			// When there are no active logs, an error row is written in place of the level rows.
			if ((activeLogs != null) && (activeLogs.length > 0))
			{
				//
				// Process all the active logs
				//
				for (int i=0; i<activeLogs.length; i++)
				{
					html.append("  <tr>\n");
					
					html.append(new StringBuffer().append("    <td width=\"33%\"><font face=\"Verdana\" size=\"2\">").append(activeLogs[i].getName()).append("</font></td>\n").toString());
					// Each select is named after its log, and processLog reads the submitted level
					// back by that same name.
					html.append(new StringBuffer().append("    <td><select name=\"").append(activeLogs[i].getName()).append("\" style=\"font-size: 10pt; font-family: Verdana\" size=\"1\">\n").toString());
					
					//
					// Map out the logging levels 
					//
					for (int x=0; x<=MAX_LOG_LEVEL; x++)
					{
						// Only levels 0 to 5 are offered. A log whose current level falls outside
						// that range gets no preselected option, and the browser then submits the
						// first option, 0.
						if (x == activeLogs[i].getLoggingLevel())
							html.append(new StringBuffer().append("      <option selected value=\"").append(x).append("\">").append(x).append("</option>\n").toString());
						else
							html.append(new StringBuffer().append("      <option value=\"").append(x).append("\">").append(x).append("</option>\n").toString());
					}
					
					html.append("    </select></td>\n");						
						
					html.append("  </tr>\n");						

				}
			}
			else
			{
				html.append(new StringBuffer().append("<tr><td colspan=\"2\">")
   					.append(EboPacUtility.getErrorHtml(m_rsrcMgr.buildMessage(m_bdlid,"5.06"))).append("</td></tr>\n").toString());   				
			}		

			// End of the log table
			html.append("</table>\n");
			
			// The save button and the hidden "logaction" field are written only when logs exist,
			// so an empty page cannot post an update.
			if ((activeLogs != null) && (activeLogs.length > 0))
			{
				//
				// Save button
				//
				html.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\" >\n");
				html.append("  <tr>\n");
				html.append(new StringBuffer().append("    <td width=\"100%\"><a href=\"\" onclick=\"document.logconfig.submit();return false;\"><img name=\"save_image\" onmouseout=\"document.save_image.src=imgSave.src\" onmouseover=\"document.save_image.src=imgSaveHover.src\" border=\"0\" alt=\"").append(m_rsrcMgr.buildMessage(m_bdlid,"0.8")).append("\" src=\"").append("../../").append("images/save.gif\" width=\"47\" height=\"20\"></a>\n").toString());	
				
				html.append("<input type=\"hidden\" name=\"logaction\" value=\"true\">\n");	
				
				html.append("    </td>\n");
				html.append("  </tr>\n");
				html.append("</table>\n");
			}			
			//
			// Close the form
			//
			html.append("</form>\n");	
			
			return html.toString();			
		}
		catch (Exception e)
		{
		   if (getLog().isError())
			 getLog().error(e);  
		   html.delete(0, html.length());	
		   html.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" bgcolor=\"#FFFFFF\" width=\"100%\">\n");
		   html.append("  <tr>\n");
		   html.append(new StringBuffer().append("    <td width=\"100%\"><font face=\"Verdana\" color=\"#FF0000\">").append(m_rsrcMgr.buildMessage(m_bdlid,"5.03")).append("</font></td>\n").toString());				
		   html.append("  </tr>\n");						
		   html.append("</table>\n");
		   return html.toString();  
		}
	}

    /**
       This private method will handle the log actions. 
       
       @param request The request holding the submitted logging levels.
       @ssshdoc
    **/
	private void processLog(EbiRequest request)
	{
		// processLog is only reached from processRequest, which has already set m_portalSession,
		// so the catch block can use it.
		try
		{
			String val = null;
			//
			// Load all loggin configuration
			//
			EboLogFactory.loadAllDefinedLogs();
			
			//
			// Get the collection of active logs
			//
			EbiLog activeLogs[] = EboLogFactory.getActiveLogs();
			
			if ((activeLogs != null) && (activeLogs.length > 0))
			{
				//
				// Process all the active logs
				//
				for (int i=0; i<activeLogs.length; i++)
				{
					// A log with no matching parameter keeps its current level. For example, a log
					// that became active after the form was drawn is left unchanged.
					val = request.getParameter(activeLogs[i].getName());
					if (val != null)
					{
					
						// A non-numeric value throws NumberFormatException. Levels already set
						// earlier in the loop stay applied, the success message is skipped, and
						// "error_message" is set instead.
						Integer int_val = new Integer(val);
						activeLogs[i].setLoggingLevel(int_val);
					}
				}
			}	
			
			// The confirmation is stored for the next render of getLogConfigHtml, which shows it
			// once and then clears it.
			String valMsg = m_rsrcMgr.buildMessage(m_bdlid,"0.4");
			m_portalSession.setValue("confvalidmsg", valMsg);
		}
		catch (Exception e)
		{
		   if (getLog().isError())
			 getLog().error(e);  		
		   m_portalSession.setValue("error_message", m_rsrcMgr.buildMessage(m_bdlid,"5.07"));
		}
	}
}
