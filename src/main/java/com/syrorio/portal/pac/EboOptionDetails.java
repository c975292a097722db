package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.util.Map;

/**
 * Portal component that shows read-only details of the option package named by the whiteboard key
 * "optionlist". The option is read under the context name held in "warctxt".
 */
public class EboOptionDetails implements EbiPacConstants, EbiPortalComponent
{
   private boolean       		m_debug = false;
   transient EbiLog             m_log = null;
   private String				m_actionPath = null;
   private EbiWhiteboard		m_portalSession = null;
   private EboRsrcBundleMgr   	m_rsrcMgr;
   private String             	m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

   /**
    * Default constructor. 
    */
   public EboOptionDetails()
   {
      super();
   }

   
   /**
      This method is invoked by the framework and allows the component to
      do any initialization.

      @param context The portal context.
      @param attrMap Component initialization attributes specified in the
                     portal.xml deployment configuration file. 
    **/
   public void initialize(EbiPortalContext context, Map attrMap)
   {
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		m_log = EboLogFactory.getLog("EboPacLog");
   }
	
   private EbiLog getLog()
   {
		if (m_log == null)
			m_log = EboLogFactory.getLog("EboPacLog");	
		return m_log;
   }
   
   /**
      This method is invoked by the framework each time the page is rendered.
      Essentially, the content of this method should produce the html that
      gets delivered to the client.

      @param context The portal context.
      @param attrMap Component i/o attributes. This attribute map is defined
	          by the framework and contains predefined attributes that may be
			  modified by the component.
    **/
   public void getComponentData(EbiPortalContext context, Map attrMap)
   {
      	//
		// Prepare the session variable
		//
		m_portalSession = ((EbiContext)context).getEbiWhiteboard();

		//
		// Prepare the form action Path
		//
		m_actionPath = new StringBuffer("PacOption.html?C=")
		   .append(context.getComponentInfo().getComponentName())
		   .toString();
		   
		// URL encoding may append a session id, so the form post keeps the session without
		// cookies.
		m_actionPath = ((EbiContext)context).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);
		
		String option = (String) m_portalSession.getValue("optionlist");
		String warctxt = (String) m_portalSession.getValue("warctxt");
		if (m_debug)		
		  System.out.println(new StringBuffer("EboOptionDetails:getComponentData:Selected Option = ").append(option).toString());
		
		String html = null;
		String validation_mesg = (String) m_portalSession.getValue("error_message");
		
		//
		// What page are we on
		//
   		m_portalSession.setValue("page_id", "PacOption.html");			
		
		// A pending "error_message" takes priority over the details and is removed once shown.
		// That key can also be set by other components, such as EboLogSettings on a failed save.
		if (validation_mesg != null)
		{
		    m_portalSession.removeValue("error_message");
		    //
		    // Frame it in red font
		    //
		    html = EboPacUtility.getErrorHtml(validation_mesg);
		}
		else if (option != null)
		{
		    //
		    // Produce option details html
		    //
		    html = getDetailsHtml(context, option, warctxt);
		}
		else
		{
		    // With no option selected, only an informational message is rendered.
		    html = EboPacUtility.getMessageHtml(m_rsrcMgr.buildMessage(m_bdlid,"10.30"));
		}
		
		//
		// Set the content type. This is required!!
		//
		context.setContentType("text/html; charset=UTF-8");
		//
		// Set the content
		//
		context.setComponentContent(html);
   }

   /**
      This method is invoked by the framework when the component receives
      a request from the client.

      @param context The portal context.
      @param attrMap Component i/o attributes. This attribute map is defined
	          by the framework and contains predefined attributes that may be
			  modified by the component.
    **/		
   public void processRequest(EbiPortalContext context, Map attrMap)
   {
		EbiWhiteboard whiteboard = ((EbiContext)context).getEbiWhiteboard();
      	EbiRequest request = ((EbiContext)context).getEbiRequest();
       	
		//
		// Set the session variables
		//
		m_portalSession = whiteboard;
		
		//
		// What page are we on
		//
   		m_portalSession.setValue("page_id", "PacOption.html");			
   		
		//
		// Clear any message markers
		//
		m_portalSession.removeValue("optionvalidmsg");
		
		//
		// Now just needs to maintain the whiteboard information
		//
		String option = (String) m_portalSession.getValue("optionlist");
		// These reads have no effect; rendering reads "optionlist" and "warctxt" again from the
		// whiteboard.
		String warctxt = (String) m_portalSession.getValue("warctxt");
   } 
   
   /**
      This method will draw in html for the existing details page. 
      
      @param context - portal context
      @param option - option id of the whiteboard current option package	
      @param warctxt - context name to use while reading the option
   **/	 
   public String getDetailsHtml(EbiPortalContext context, String option, String warctxt)
   {
	   StringBuffer html = new StringBuffer();
	   String orig_warctxt = null;
	   try
	   {
		   
			// The original context name is saved before switching, so the finally block can
			// restore it on both normal and exceptional exit.
			orig_warctxt = context.getContextName();
			
			// The option manager resolves the option under the context named by "warctxt", not the
			// portal's current context.
			context.setContextName(warctxt);
	   
			EbiOptionInfo option_info = 
				EboFactory.getOptionManager(context).getOptionInfo(context, option);
			
			// The validation message is shown once and then removed from the whiteboard.
			String validation_mesg = (String) m_portalSession.getValue("optionvalidmsg");
			String val = "";
			if (validation_mesg != null)
			{
			   val = new StringBuffer()
			   	.append("<tr><td colspan=\"2\" width=\"100%\">")
			   	.append(EboPacUtility.getValidationHtml(validation_mesg))
			   	.append("</td></tr>\n")
			   	.toString();
			   m_portalSession.removeValue("optionvalidmsg");
			}
			
			String option_id = null;
			String option_display = null;
			String description = null;
			String url = null;
			String target = null;
			String text = null;
			String tooltip = null;
			
			// An unknown option yields null info. All fields then stay empty, and the page renders
			// blank values instead of failing.
			if (option_info != null)
			{
				option_id = option_info.getOptionID();
				option_display = option_info.getOptionDisplayName(context);
				description = option_info.getOptionDescription(context);
				// Passing false as the second argument to getOptionLink selects one form of the
				// link; the true form is not used in this file.
				url = option_info.getOptionLink(context, false);
				target = option_info.getOptionLinkTarget(context);
				text = option_info.getOptionText(context);
				tooltip = option_info.getOptionToolTip(context);
			}
			
			// Null fields become empty strings so that StringBuffer.append does not write the
			// literal text "null" into the page.
			if (description == null)
				description = "";
			if (option_id == null)
				option_id = "";
			if (option_display == null)
				option_display = "";
			if (url == null)
			    url = "";
			if (target == null)
				target = "";
			if (text == null)
				text = "";
			if (tooltip == null)
				tooltip = "";
						
			//
			// Assemble the html
			//   
			html.append("<form name=\"").append("option_form").append("\" method=\"post\" action=\"").append(m_actionPath).append("\">\n");
			html.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"490\">\n");
			html.append("  <tr>\n");
			html.append("    <td width=\"100%\">\n");
			html.append("      <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"490\">\n");		 
			html.append("  " + val);		 
		   
			html.append("        <tr>\n");
			html.append(new StringBuffer().append("          <td width=\"105\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"0.2")).append("</strong></font></td>\n").toString());
			html.append(new StringBuffer().append("          <td width=\"360\"><font size=\"2\" face=\"Verdana\">").append(option_id).append("</font></td>\n").toString());
			html.append("        </tr>\n");
			html.append("        <tr>\n");
			html.append(new StringBuffer().append("          <td width=\"105\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"10.10")).append(":").append("</strong></font></td>\n").toString());
			html.append(new StringBuffer().append("          <td width=\"360\"><font size=\"2\" face=\"Verdana\">").append(option_display).append("</font></td>\n").toString());
			html.append("        </tr>\n");
		   
			html.append("        <tr>\n");
			html.append(new StringBuffer().append("          <td width=\"105\" valign=\"top\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"3.09")).append("</strong></font></td>\n").toString());
			html.append(new StringBuffer().append("          <td width=\"360\" valign=\"top\"><font size=\"2\" face=\"Verdana\">").append(description).append("</font></td>\n").toString());
			html.append("        </tr>\n");
		   
			html.append("        <tr>\n");
			html.append(new StringBuffer().append("          <td width=\"105\"><font size=\"2\" face=\"Verdana\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"10.11")).append(":").append("</strong></font></td>\n").toString());
			html.append(new StringBuffer().append("          <td width=\"360\"><font size=\"2\" face=\"Verdana\">").append(url).append("</font></td>\n").toString());
			html.append("        </tr>\n");
		   
			html.append("        <tr>\n");
			html.append(new StringBuffer().append("          <td width=\"105\"><font size=\"2\" face=\"Verdana\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"10.12")).append(":").append("</strong></font></td>\n").toString());
			html.append(new StringBuffer().append("          <td width=\"360\"><font size=\"2\" face=\"Verdana\">").append(target).append("</font></td>\n").toString());
			html.append("        </tr>\n");
		   
			html.append("        <tr>\n");
			html.append(new StringBuffer().append("          <td width=\"105\"><font size=\"2\" face=\"Verdana\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"10.13")).append(":").append("</strong></font></td>\n").toString());
			html.append(new StringBuffer().append("          <td width=\"360\"><font size=\"2\" face=\"Verdana\">").append(text).append("</font></td>\n").toString());
			html.append("        </tr>\n");
		   
			html.append("        <tr>\n");
			html.append(new StringBuffer().append("          <td width=\"105\" valign=\"top\"><font size=\"2\" face=\"Verdana\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid,"10.14")).append(":").append("</strong></font></td>\n").toString());
			html.append(new StringBuffer().append("          <td width=\"360\" valign=\"top\"><font size=\"2\" face=\"Verdana\">").append(tooltip).append("</font></td>\n").toString());
			html.append("        </tr>\n");
		   
			html.append("        <tr>\n");
			html.append("          <td width=\"475\" colspan=\"2\">&nbsp;</td>\n");
			html.append("        </tr>\n");
		   
			html.append("      </table>\n");
			html.append("    </td>\n");
			html.append("  </tr>\n");
			html.append("</table>\n");		
			html.append("</form>\n");
		
			return html.toString();
	   }
	   catch (Exception e)
	   {
		   if (getLog().isError())
			   getLog().error(e);      
		   // On error the whole page becomes the exception message framed as an error. A null
		   // message is passed through unchanged to getErrorHtml.
		   return EboPacUtility.getErrorHtml(e.getMessage());
	   }
	   finally
	   {
			// Restores the context name even after an exception, so later components on the same
			// context are not left using "warctxt".
			context.setContextName(orig_warctxt);
	   }
   }	   

}
