/*
 * Renders a user's calendar as an XML document built from a calendar search run against the
 * server's webacc servlet. processAction and doEdit hand credential handling to CredentialUtility.
 * doView first lets the validation and credential utilities end the render, unless a GW6PARM
 * parameter names application-scope session attributes that supply user, password, server and
 * display flags. It then gets a connection from GWUtil and fetches the search result. It writes a
 * global block of URLs, the display flags and the fetched lines inside GWCalendar and
 * calendar_data elements. Failures after a connection is requested release the cached connection
 * and show a localized message through displayError.
 */
package com.novell.afw.portal.portlet.groupwise;

import static com.novell.afw.portal.portlet.groupwise.GWCalendarConstants.*;

import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.ErrorUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.apache.regexp.RE;

public class GWCalendarPortlet extends GenericPortlet
{
	// XML tags that define our format.
	
	private static final String START_TAG = "<GWCalendar>";
	private static final String END_TAG = "</GWCalendar>";
    
	private static final String START_CAL = "<calendar_data>";
    private static final String END_CAL = "</calendar_data>";
	
    // Constants for the URLs used.
    private static final String WEBACC_CAL =
        "action=Calendar.Search" +
        "&merge=xmlcalendar";

    private static final String WEBACC_ERR =
                "&error=xmlerror";
    
    private static final String SHOW_TASKS = "gwshowtasks";
    
    // Strings used throughout the Portlet
    private static final String TRUE = "true";
    
    
	/**
	 * Holds the user context from the most recent connection that doView used to build a request.
	 */
	private String m_context = null;
	
    
    //  Our portlet initialization parameters
    private boolean m_debug = false;
    
    
    // ================================================================
    // -- Init This Portlet
    // ================================================================

    public void init() throws PortletException
    {
        super.init();
        //  Check for any portlet initialization parameters.
        String pref = getInitParameter(INIT_PREF_PARM);
        if(pref != null)
        {
            // Boolean.valueOf treats only "true", in any letter case, as true; any other value,
            // such as "yes", sets debug off.
            m_debug = Boolean.valueOf(pref).booleanValue();
        }
    }
    

    // ================================================================
    // -- Process Actions -- Retrieve user's credentials
    // ================================================================
    
    public void processAction(ActionRequest request, ActionResponse response)
       throws PortletException, IOException
    {
    	// Stores the submitted credentials through CredentialUtility, using the credential map
    	// from GWUtil. It then forces VIEW mode, so the next render goes to doView instead of the
    	// edit form.
    	if (m_debug)
    	{
    		System.out.println("GWCalendarPortlet.processAction-Start");
    	}
    	
       
        // Process the request for Credentials
        CredentialUtility.processActionCredentials(request, response, GWUtil.getCredentialHashMap());
    
        // Now switch back to VIEW mode
        response.setPortletMode(PortletMode.VIEW);
        
    }
    
   
    // ================================================================
    // -- Display the Help screen
    // ================================================================
    
    public void doHelp(RenderRequest request, RenderResponse response)
    throws PortletException
    {
     	// Any failure in HelpUtility is printed and rethrown as a PortletException, so the portal
     	// sees the render as failed.
     	try
    	{
            HelpUtility.doHelp(request, response);
            return;
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		throw new PortletException("Error rendering portet in doHelp");
    	}
    }

    // ================================================================
    // -- Display the GWCalendar preferences and for collecting user credentials
    // ================================================================


    public void doEdit(RenderRequest request, RenderResponse response)
        throws PortletException, IOException
    {
    
    	// Only renders the credential form; the submitted values come back through processAction.
    	if (m_debug)
    	{
    		System.out.println("GWCalendarPortlet.doEdit-Start");
    	}	
    	
        // Render the credential collection form
    	CredentialUtility.doEditCredentials(request, response, GWUtil.getCredentialHashMap());
    
        return;
    }

    // ================================================================
    // -- Render This Portlet
    // ================================================================

    public void doView(RenderRequest request, RenderResponse response)
    throws PortletException
    {
    	if (m_debug)
    	{
    		System.out.println("GWCalendarPortlet.doView-Start");
    	}	
    
    	try
    	{

    		
			// Without GW6PARM, this render stops when ValidationUtility reports the configuration
			// incomplete or when CredentialUtility returns true. With GW6PARM both checks are
			// skipped. Exceptions here are only printed, and rendering goes on to the calendar
			// fetch.
			if ((request.getParameter("GW6PARM") == null)&&
				!ValidationUtility.doViewConfigurationComplete(request, response))
				return;

			if ((request.getParameter("GW6PARM") == null) && CredentialUtility.doViewCredentials(request, response, GWUtil.getCredentialHashMap()))
				return;
    	
    	}
    	catch(Exception e1)
		{
			e1.printStackTrace();
		}

	
        String day = null;
        String month = null;
        String year = null;
        
        Vector outVector = null;
        
        RE re = null;
        
        ResourceBundle resources = null;
        
        
        try
        {
        	// Take in any request parameters passed to us.
        	day = request.getParameter("day");
        	month = request.getParameter("month");
        	year = request.getParameter("year");

        	// Variables used throughout the method
        	StringBuffer sb = null;
        	String tmpStr = null;
            // Matches each "&", so the subst calls below escape URL separators for XML:
            // "a?x=1&y=2" becomes "a?x=1&amp;y=2".
            re = new RE("&");

            // Every error message below comes from this bundle, including the ones in the catch
            // blocks.
            resources = ResourceBundle.getBundle(GWCalendarRsrc.BUNDLE_ID,request.getLocale());
		
            HashMap map = new HashMap();
            PortletPreferences prefs = request.getPreferences();
        
            String user = CredentialUtility.getCredentialValue(request,"User");
            String pwd = CredentialUtility.getCredentialValue(request,"Password");

            // No default is given, so host stays null when the Server preference is absent.
            String host = prefs.getValue("Server", null);
        
			//if gwsessionid is here, then override user, password and host from session cache
			if (request.getParameter("GW6PARM") != null)
			{
				// GW6PARM is used as a key prefix. The attributes "<key>.User", "<key>.Password",
				// "<key>.Server" and "<key>.<flag name>" are read from application scope and
				// written into prefs, so printPreference below reads these flags instead of the
				// stored ones.
				PortletSession session = request.getPortletSession();
				String gwSessionId = request.getParameter("GW6PARM");
				user = (String) session.getAttribute(gwSessionId+"."+"User", PortletSession.APPLICATION_SCOPE);
				pwd = (String) session.getAttribute(gwSessionId+"."+"Password", PortletSession.APPLICATION_SCOPE);
				host = (String) session.getAttribute(gwSessionId+"."+"Server", PortletSession.APPLICATION_SCOPE);
				prefs.setValue("User",user);
				prefs.setValue("Password",pwd);
				prefs.setValue("Server",host);
				String showAppts = (String) session.getAttribute(gwSessionId+"."+PORTLET_PREF_SHOW_APPTS, PortletSession.APPLICATION_SCOPE);
				prefs.setValue(PORTLET_PREF_SHOW_APPTS,showAppts);
				String showGWCal = (String) session.getAttribute(gwSessionId+"."+PORTLET_PREF_SHOW_CAL, PortletSession.APPLICATION_SCOPE);
				prefs.setValue(PORTLET_PREF_SHOW_CAL,showGWCal);
				String showNotes = (String) session.getAttribute(gwSessionId+"."+PORTLET_PREF_SHOW_NOTES, PortletSession.APPLICATION_SCOPE);
				prefs.setValue(PORTLET_PREF_SHOW_NOTES,showNotes);
				String showWebAccLinks = (String) session.getAttribute(gwSessionId+"."+PORTLET_PREF_SHOW_LINKS, PortletSession.APPLICATION_SCOPE);
				prefs.setValue(PORTLET_PREF_SHOW_LINKS,showWebAccLinks);
				String showTasks = (String) session.getAttribute(gwSessionId+"."+PORTLET_PREF_SHOW_TASKS, PortletSession.APPLICATION_SCOPE);
				prefs.setValue(PORTLET_PREF_SHOW_TASKS,showTasks);
			}

        
        
        	// The portlet API needs the content type set before getWriter is called.
        	response.setContentType("text/xml");
        
        	PrintWriter out = response.getWriter();
        
        	// Only null credentials give the user-info-required message; empty strings still go on
        	// to a connection attempt.
        	if((user != null) && (pwd != null))
        	{
        		map.put("User", user);
        		map.put("Password", pwd);
            
        		// The map carries only User and Password, and a null result means the session
        		// could not be set up.
        		GWHttp sessionCnx = GWUtil.getConnection(request,response,map);
            
        		// check if we have any session problems
        		if(sessionCnx == null)
        		{
        			// We have a session problem, so drop the cached connection
        			GWUtil.releaseConnection(request);
        			displayError(response,resources.getString(ERR_LOGIN_FAILED));

        		}
        		else
        		{

        			// Get the user context.
        			String qsid = sessionCnx.getUserContext();
        			m_context = qsid;
        		
        			// Build the HTTP request
        			sb = new StringBuffer(128);
        			sb.append(host).append("/servlet/webacc");
        			sb.append("?");
        		
        			// Set the action, returned data type, and error type
        			if(day != null && month != null && year != null)
        			{
        					sb.append(WEBACC_CAL)
        					.append("&Calendar.queryDate=a&Calendar.queryDay=")
        					.append(day)
        					.append("&Calendar.queryMonth=")
        					.append(month)
        					.append("&Calendar.queryYear=")
        					.append(year)
        					.append(WEBACC_ERR);
        			}
        			else
        			{
        				sb.append(WEBACC_CAL)
        				.append(WEBACC_ERR);
        			}

        		
        			// Retrieve the data
        			synchronized(sessionCnx)
        			{
        				// The connection comes from GWUtil, which caches it and drops it on
        				// errors, so other renders may hold the same object; locking it keeps
        				// their page fetches from overlapping.
        				outVector = sessionCnx.getHttpPage(sb.toString(), null, null, false);
        			}

        			// A null result means the page could not be fetched, so the cached connection
        			// is dropped and the next render reconnects.
        			if(outVector == null)
        			{
        				// Error - resource could not be retrieved
        				GWUtil.releaseConnection(request);
        			
        				displayError(response,resources.getString(ERR_UNEXPECTED));
        			}
        			else
        			{
        				// Construct the starting XML block w/ all the important data
        				out.println(START_TAG);

        				// Print out <global> data first
        				out.println("<global>");    				
        				tmpStr = GWUtilEbi.replaceAllKeywordStrings(request, "$RESOURCE_URL$");
        				out.println("<resourceUrl>"+tmpStr+"</resourceUrl>");
        	
        				tmpStr = response.createRenderURL().toString();
        				// The render URL can hold several query parameters, so its "&" separators
        				// are escaped to keep the XML well-formed.
        				tmpStr = re.subst(tmpStr,"&amp;");
        				out.println("<renderUrl>"+tmpStr+"</renderUrl>");
        			
        				// The user context string is appended as the query string unchanged, then
        				// escaped like the render URL.
        				tmpStr = host + "/servlet/webacc" + "?" + qsid;
        				tmpStr = re.subst(tmpStr,"&amp;");
        				out.println("<contextUrl>"+tmpStr+"</contextUrl>");
        				out.println("</global>");
        			
        				// Print out the <calendar_data> block
        				out.println(START_CAL);
    				
        				// Each flag becomes a child element, such as <gwshowcal>1</gwshowcal>,
        				// that comes before the fetched calendar lines.
        				printPreference(out,prefs,PORTLET_PREF_SHOW_CAL,"gwshowcal");
        				printPreference(out,prefs,PORTLET_PREF_SHOW_APPTS,"gwshowappts");
        				printPreference(out,prefs,PORTLET_PREF_SHOW_TASKS,"gwshowtasks");
        				printPreference(out,prefs,PORTLET_PREF_SHOW_NOTES,"gwshownotes");
        				printPreference(out,prefs,PORTLET_PREF_SHOW_LINKS,"gwshowbuttons");
        			
        				// Fetched lines are copied verbatim, so the output parses as XML only if
        				// the server's lines do.
        				for (int i=0; i < outVector.size(); i++)
        				{
        					out.println((String) outVector.elementAt(i));
        				}

        				out.println(END_CAL);

        				// Finish the XML block
        				out.println(END_TAG);
        			
        				// Pass the session cookies on
        				GWUtilEbi.setCookies(request, sessionCnx.getCookies(),GWUtil.getDomain(prefs));
        			
        				out.close();
        			}
        		}
        	}
        	else
        	{
        		// This user did not provide adequate information
        		displayError(response,resources.getString(ERR_USER_INFO_REQD));
        	}
        }

        catch(NoRouteToHostException e)
        {
        	// Both no-route and unknown-host errors mean the server could not be reached, so each
        	// shows the unable-to-connect message after dropping the connection.
        	GWUtil.releaseConnection(request);
        	e.printStackTrace();
        	displayError(response,resources.getString(ERR_UNABLE_TO_CONNECT));
        }
        catch(UnknownHostException e)
        {
        	GWUtil.releaseConnection(request);
        	e.printStackTrace();
        	displayError(response,resources.getString(ERR_UNABLE_TO_CONNECT));
        }
        catch(Exception e)
        {
        	// Any other failure also drops the cached connection, so the next render starts a
        	// fresh session.
        	GWUtil.releaseConnection(request);
        	e.printStackTrace();
        	String errMsg = resources.getString(ERR_UNEXPECTED) + e.getMessage();
        	displayError(response,(errMsg==null)?"":e.getMessage());
        }
    }

    private void printPreference(PrintWriter out, PortletPreferences prefs, String pref, String global)
    {
    	// An absent preference defaults to "true". Exactly "true" prints as "1", and any other
    	// value prints unchanged, so "false" gives "<gwshowcal>false</gwshowcal>" and "TRUE" stays
    	// "TRUE".
    	String s = prefs.getValue(pref, TRUE);
    	if (s.equals(TRUE))
    		s = "1";
    	
    	out.println("<"+global+">"+s+"</"+global+">");
    }

    
    // ================================================================
    // -- Display an Error message
    // ================================================================

    private void displayError(RenderResponse response,
        String errMsg)
    {
    	if (m_debug)
    	{
    		System.out.println("GWCalendarPortlet.displayError()");
    	}
    	
    	// ErrorUtility reads the message from this map under the key "ErrorMessage".
    	HashMap map = new HashMap();
    	
        map.put("ErrorMessage",errMsg);
        
    	ErrorUtility.displayErrorMessage(response, map);
    }

    // =========================================================================
    // End of GWCalendarPortlet
    // =========================================================================
}
