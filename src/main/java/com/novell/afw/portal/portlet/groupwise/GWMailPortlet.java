/*
 * Renders a user's mailbox as an XML document in a portal page by logging in to a web-access mail
 * server over HTTP and paging through the messages. doView decides on each render whether to check
 * configuration and credentials and whether to log in through gwConnect, then builds the output in
 * renderMailData. processAction handles credential posts and the next-page and refresh requests,
 * stores the fetched XML in the session and passes a view name to the following render as a render
 * parameter. Per-user state lives in the portlet session: the HTTP client, the login flag, the
 * last XML, the user context and the preference copies used to detect edits. A GW6PARM request
 * parameter marks calls from the mail-calendar portlet, whose settings are copied into this
 * portlet's preferences.
 */
package com.novell.afw.portal.portlet.groupwise;

import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.ErrorUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * The debug flag is the only instance state; everything that belongs to one user is kept in the
 * portlet session.
 */
public class GWMailPortlet extends GenericPortlet {
    
    /**
     * Session key for the message XML that processAction stores and a later doView renders.
     */
    private static final String GW_XML = "GW_XML";
    /**
     * Render parameter that tells doView which view to show; it holds SHOW_MESSAGES or SHOW_ERROR.
     */
    private static final String GW_VIEW = "GW_VIEW";
    private static final String GW_DISPLAY_NEXT = "GW_DISPLAY_NEXT";
    /**
     * Request parameter read by processAction: when it is absent a credentials form was posted,
     * GW_DISPLAY_NEXT pages forward, and any other value reloads the first page.
     */
    private static final String GW_ACTION = "GW_ACTION";
    /**
     * Session key for the logged-in HTTP client that gwGetMessages and renderMailData read back.
     */
    private static final String GW_HTTP_CLIENT = "GW_HTTP_CLIENT";
    /**
     * Serves as both session key and value to mark a completed login; doView removes it when
     * preferences change, so the next render logs in again.
     */
    private static final String INIT_DONE = "true";
    private static final String SHOW_CREDENTIALS = "SHOW_CREDENTIALS";
    private static final String SHOW_MESSAGES = "SHOW_MESSAGES";
    private static final String SHOW_ERROR = "SHOW_ERROR";
    /**
     * Render parameter that carries error text which has already been localized, from
     * processAction to doView.
     */
    private static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    /**
     * Session marker meaning that per-preference copies have already been written by
     * havePreferencesChanged.
     */
    private static final String GW_PREFERENCES = "GW_PREFERENCES";
    /**
     * Once it is in the session, the configuration, credential and preference-change checks in
     * doView are skipped for the rest of that session.
     */
    private static final String GW_MAILCALENDAR =               "GW_MAILCALENDAR"; // denotes if called from Mail-Calendar portlet
    
    private boolean m_debug = false;
    
    public void init() throws PortletException {
    	super.init();
    	String debug = getInitParameter(GWMailConstants.INIT_PREF_PARM);
		if(debug != null)
		{
			// Boolean.valueOf gives true only for "true", ignoring case, so any other value leaves
			// tracing off.
			m_debug = Boolean.valueOf(debug).booleanValue();
		}
	}

    /**
     * Failures are never thrown to the container here; each becomes SHOW_ERROR plus a localized
     * message in render parameters, which doView reads and displays.
     */
    public void processAction(ActionRequest request, ActionResponse response) throws PortletException,
    IOException
    {
       if(m_debug) System.out.println("GWMailPortlet.processAction()");
       ResourceBundle rb = getResourceBundle(request.getLocale());
       
       try {
			String gwAction = request.getParameter(GW_ACTION);
			// With no action parameter the request counts as a credentials form post, handled by
			// the credential helper with this portlet's field map.
			if(gwAction == null){
				CredentialUtility.processActionCredentials(request, response, GWUtil.getCredentialHashMap());
			}
			else if(gwAction.equals(GW_DISPLAY_NEXT) ){
				// display next set of messages
			   String xml = gwGetMessages(request, response, true);
			   // The XML goes into the session, not a render parameter; doView renders whatever is
			   // stored here when it sees SHOW_MESSAGES.
			   request.getPortletSession().setAttribute(GW_XML, xml);
			   response.setRenderParameter(GW_VIEW, SHOW_MESSAGES);
			}
			else {
				// default to display mail button
				String xml = gwGetMessages(request, response, false);
				request.getPortletSession().setAttribute(GW_XML, xml);
				response.setRenderParameter(GW_VIEW, SHOW_MESSAGES);
			}
		}catch(UnknownHostException ex) {
            if (m_debug)
			{ System.out.println( "===HOST DOES NOT EXIST=="); }
            ex.printStackTrace();
            response.setRenderParameter(GW_VIEW, SHOW_ERROR);
            response.setRenderParameter(ERROR_MESSAGE, rb.getString("unknown_host"));
            return;
		}catch(NoRouteToHostException ex) {
            if (m_debug)
			{ System.out.println( "===NO NETWORK=="); }
            ex.printStackTrace();
            response.setRenderParameter(GW_VIEW, SHOW_ERROR);
            response.setRenderParameter(ERROR_MESSAGE,rb.getString("unknown_host") );
            return;
		}catch(Exception ex) {
			if (m_debug)
			{ System.out.println( "== SOME OTHER ERROR OCCURED ==" ); }
            ex.printStackTrace();
            response.setRenderParameter(GW_VIEW, SHOW_ERROR);
            response.setRenderParameter(ERROR_MESSAGE,rb.getString("internal_error"));
            return;
		}finally {
                // Runs after every branch, including the early returns in the catches, so the
                // following render always goes to view mode.
                response.setPortletMode(PortletMode.VIEW);
           } 
    }

    public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException
    {
        if(m_debug) System.out.println("GWMailPortlet.doEdit()");
        // Edit mode shows only the credential form, built from the same field map that
        // processAction and doView use.
        CredentialUtility.doEditCredentials(request, response, GWUtil.getCredentialHashMap());
    }
    
    
    public void doHelp(RenderRequest request, RenderResponse response) throws PortletException {
    	if(m_debug) System.out.println("GWMailPortlet.doHelp()");
		try {
	           HelpUtility.doHelp(request, response);
			} catch(Exception ex)
	        {
	           ex.printStackTrace();
	           // Any helper failure is logged and rethrown as a PortletException, so the container
	           // handles the error page for help mode.
	           throw new PortletException("Error rendering portet in doHelp");
	        }
	}
 
       public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException
       {
           if(m_debug) System.out.println("GWMailPortlet.doView()");
           PortletPreferences pref = request.getPreferences();
           PortletSession session = request.getPortletSession();
           
           ResourceBundle rb = getResourceBundle(request.getLocale());
           
           try {
				// The full checks run only when neither the mail-calendar marker is in the session
				// nor GW6PARM is on this request.
				if( session.getAttribute(GW_MAILCALENDAR) == null && request.getParameter("GW6PARM") == null)
				{
					// if we are rendering the Mail-Calendar portlet
					// this will not happen -- since validation/config check/credentials/validation
					// has been completed in the Mail-Calendar portlet load.
					// Otherwise, perform the necessary checks.
					if(!ValidationUtility.doViewConfigurationComplete(request, response))
						return;
					
					// A true result from the credential check ends the render at this point.
					if(CredentialUtility.doViewCredentials(request, response, GWUtil.getCredentialHashMap())){
						return;
					}
				}
				
			   // CHECK FOR GW6 HREF
			   int j = 0;
			   if( request.getParameter("GW6PARM") != null){
				    session.setAttribute(GW_MAILCALENDAR, "mailcalendar");        // a Mail-Calendar instance was found!
				    j = 1;
				    String gw6parm = request.getParameter("GW6PARM");
				    // Settings come from application-scope attributes named by the GW6PARM value,
				    // a dot and the setting name; for example, a value of abc reads abc.User.
				    pref.setValue("User", (String) session.getAttribute(gw6parm +".User", PortletSession.APPLICATION_SCOPE));
			        pref.setValue("Password", (String) session.getAttribute(gw6parm +".Password", PortletSession.APPLICATION_SCOPE));
				    pref.setValue("Server", (String) session.getAttribute(gw6parm +".Server", PortletSession.APPLICATION_SCOPE));
				    pref.setValue(GWMailConstants.PORTLET_PREF_DISPLAY_COUNT, (String) session.getAttribute(gw6parm +"."+ GWMailConstants.PORTLET_PREF_DISPLAY_COUNT, PortletSession.APPLICATION_SCOPE));
				    pref.setValue(GWMailConstants.PORTLET_PREF_PASSWORD_CASING, (String) session.getAttribute(gw6parm +"."+ GWMailConstants.PORTLET_PREF_PASSWORD_CASING, PortletSession.APPLICATION_SCOPE));
			   }
			
			   // DETERMINE IF PORTLET PREFERENCES HAVE CHANGED
			   if( session.getAttribute(GW_MAILCALENDAR) == null){
				   // do not do if we are calling from the mailcalendar portlet
				   if(havePreferencesChanged(request)){
					   session.removeAttribute(INIT_DONE);
				   }
			   }
			   
               String gwXML = (String) session.getAttribute(GW_XML);
               String gwView = request.getParameter(GW_VIEW);
               // This branch runs only after a login from an earlier render when this request has
               // no GW6PARM; the view parameter then chooses stored XML, an error, or a fresh
               // first page.
               if(session.getAttribute(INIT_DONE) != null && j == 0)
               {
                    // called more than once
                    if(gwView != null && gwView.equals(SHOW_MESSAGES)){
                        renderMailData(request, response, gwXML);
                    }else if(gwView != null && gwView.equals(SHOW_ERROR)){
                        displayError(response, request.getParameter(ERROR_MESSAGE) );
                        return;
                    }else {
                        // default to display first xml set
                        renderMailData(request, response, gwGetMessages(request, response, false) );
                    }
               }
               else {
            	   // not yet logged in, or called from the Mail-Calendar portlet: connect first
				   if(pref.getValue("Server", null) == null)
				   {
					   displayError(response, rb.getString(GWMailConstants.ERR_GROUPWISE_WEBACCESS));
					   return;
				   }
				   
				   // gwConnect stores the new client whether or not login works, but sets
				   // INIT_DONE only on success, so after a failure the next render tries to log in
				   // again.
				   if( !gwConnect(request, response) ){
					   displayError(response, rb.getString(GWMailConstants.ERR_INVALID_USERNAME));
					   return;
				   }else{
				       renderMailData(request, response, gwGetMessages(request, response, false) );
				   }
               }               
           } 
           catch(UnknownHostException ex) {
               if (m_debug)
            	{ System.out.println( "===HOST DOES NOT EXIST=="); }
               ex.printStackTrace();
               displayError(response, rb.getString(GWMailConstants.ERR_UNKNOWN_HOST));
           }catch(NoRouteToHostException ex) {
               if (m_debug)
            	{ System.out.println( "===NO NETWORK=="); }
               ex.printStackTrace();
               displayError(response, rb.getString(GWMailConstants.ERR_UNKNOWN_HOST));
           }catch(Exception ex) {
           	  if (m_debug)
           	  	{ System.out.println( "== SOME OTHER ERROR OCCURED ==" ); }
           	  ex.printStackTrace();
           	  displayError(response, rb.getString(GWMailConstants.ERR_INTERNAL_ERROR));
           }
       }

       /**
        * Compares the current preferences with the copies kept in the session
        * and refreshes the copies when they differ.
        * @param request the render request
        * @return true on first call or when a preference has changed
        * @throws PortletException
        */
       public boolean havePreferencesChanged(RenderRequest request) throws PortletException
       {
               
           if(m_debug) System.out.println("GWMailPortlet.havePreferencesChanges()");
           
           PortletPreferences prefs = request.getPreferences();
           PortletSession session = request.getPortletSession();
           
           // GW_PREFERENCES only marks that copies exist; each value is kept under "temp" plus its
           // name, for example DisplayCount under tempDisplayCount.
           if(session.getAttribute(GW_PREFERENCES) != null){
        	   // do comparison
            // iterate through users pref names and compare against in-memory session values
               boolean hasDiff = false;
               Enumeration anEnum = prefs.getNames();
               while(anEnum.hasMoreElements())
               {
                       
                       String prefName = (String) anEnum.nextElement();
                       // Holds the current preference value; an unset preference reads as an empty
                       // string, and a missing copy also counts as empty, so the two compare
                       // equal.
                       String prefValueSession = prefs.getValue(prefName, "");
                       
                       
                       StringBuffer sb = new StringBuffer("temp");
                       sb.append(prefName);
                       String key = sb.toString();
                       
                       String prefScope = (String) session.getAttribute(key);
                       
                       if(prefScope == null)
                        prefScope = "";
                       
                       // The loop does not stop at the first difference; it walks every name
                       // before deciding.
                       if(! prefValueSession.equals(prefScope) ) {
                               hasDiff = true;
                       }
               }
               
               // On any difference every current value is rewritten. A preference that no longer
               // has a name keeps its old copy, because only current names are walked.
               if(hasDiff){
                       // there are differences
                       // write the changes to session memory
                               Enumeration anEnum2 = prefs.getNames();
                               while(anEnum2.hasMoreElements())
                               {
                                       
                                       String prefName = (String) anEnum2.nextElement();
                                       String prefValueSession = prefs.getValue(prefName, "");
                                       
                                       StringBuffer sb = new StringBuffer("temp");
                                       sb.append(prefName);
                                       String key = sb.toString();
                                       session.setAttribute(key, prefValueSession );
                               }

                               if(m_debug) System.out.println("PREFERENCES HAVE CHANGED!");
                               return true;
               }else{              
                       // NO CHANGES -- RETURN
                       if(m_debug) System.out.println("PREFERENCES HAVE NOT CHANGED");
                       return false;
               }
           }else{
        	   // FIRST TIME IN
               Enumeration anEnum = prefs.getNames();
               // The first call always reports a change; doView then removes INIT_DONE, which
               // forces a login on that render.
               session.setAttribute(GW_PREFERENCES, "");             
                    if(m_debug) System.out.println("FIRST TIME PREF");
                    // push user changes into in-memory attributes
                    while(anEnum.hasMoreElements()) {
                          String prefName = (String) anEnum.nextElement();
                          String prefValueSession = prefs.getValue(prefName, "");
                       
                          StringBuffer sb = new StringBuffer("temp");
                          sb.append(prefName);
                          String key = sb.toString();
                          session.setAttribute(key, prefValueSession );
                    }                                       
               return true;
           }
       }

       /**
        * Logs in to GroupWise WebAccess and stores the client in the session.
        * @param request
        * @param response
        * @return true if the login succeeded
        * @throws PortletException
        * @throws IOException
        */
       public boolean gwConnect(PortletRequest request, PortletResponse response)
          throws PortletException, IOException
       {
          if(m_debug) System.out.println("GWMailPortlet.gwConnect() ===I SHOULD BE IN HERE ONLY ONCE===");
          
          PortletPreferences prefs = request.getPreferences();
          PortletSession session = request.getPortletSession();   
          String urlServer = GWUtil.getServerSetting(prefs);
          String casing = prefs.getValue(GWMailConstants.PORTLET_PREF_PASSWORD_CASING,null);
          // User name and password come from the credential helper by field name, not directly
          // from the preferences.
          String userName = CredentialUtility.getCredentialValue(request, "User");
          String password = CredentialUtility.getCredentialValue(request, "Password");
          GWHttp httpClient = new GWHttpMail(urlServer, userName, password, "ISO-8859-1");
          // The client is stored before login is tried, so even a failed attempt replaces any
          // earlier client in the session.
          session.setAttribute(GW_HTTP_CLIENT, httpClient);
          // casing is the PasswordCasing preference, passed as is to login, or null when it is
          // unset.
          if(!(httpClient.login(casing)))
          {
             return false;
          }else{
        	  // The user context is saved so renderMailData can write it into the UserContext
        	  // element.
        	  session.setAttribute("GW_USER_CONTEXT", httpClient.getUserContext());
              session.setAttribute(INIT_DONE, INIT_DONE);
          }
          return true;
        }
        
        public String gwGetMessages(PortletRequest request, PortletResponse response, boolean displayNext) throws  IOException
        {
           if(m_debug) System.out.println("GWMailPortlet.dgwGetMessages()");
           
           PortletPreferences prefs = request.getPreferences();
           PortletSession session = request.getPortletSession();
           // Requires an earlier gwConnect in this session; with no stored client this is null and
           // the next call throws NullPointerException, which every caller reports as an internal
           // error.
           GWHttpMail httpClient = (GWHttpMail)session.getAttribute(GW_HTTP_CLIENT);
           // DisplayCount must parse as an int; when it is unset the empty default makes parseInt
           // throw NumberFormatException.
           int displayCount = Integer.parseInt(prefs.getValue(GWMailConstants.PORTLET_PREF_DISPLAY_COUNT,""));
           String folderID = httpClient.getFolderID();
           // displayNext is passed through unchanged: true from the next-page action, false from
           // every other caller.
           String retMessages = httpClient.getMessages(folderID, displayCount, displayNext);
           // Refreshed after each fetch so the UserContext that is rendered matches the client's
           // latest value.
           session.setAttribute("GW_USER_CONTEXT", httpClient.getUserContext());
           return retMessages;
        }
        
        /**
		 * Writes the mail XML built from the WebAccess results to the response.
		 * @param request
		 * @param response
		 * @param gwXML
		 * @throws PortletException
		 * @throws IOException
		 */

        public void renderMailData(RenderRequest request, RenderResponse response, String gwXML) throws PortletException, IOException
        {
                if(m_debug) System.out.println("GWMailPortlet.renderMailData()");
                
                try {
                	
                	PortletSession session = request.getPortletSession();
                	GWHttpMail httpmail = (GWHttpMail) session.getAttribute(GW_HTTP_CLIENT);
                	PortletPreferences pref = request.getPreferences();

            		response.setContentType("text/xml");
            		// Embedded below as NAVIGATION_ACTION_URL, so requests from the rendered page
            		// return to processAction in view mode.
            		PortletURL pu = response.createActionURL();
            		pu.setPortletMode(PortletMode.VIEW);
            		StringBuffer xmlBuffer = new StringBuffer();
            		xmlBuffer.append("<GWMailList>");
            		
            		xmlBuffer.append("<PRIVATE_SECTION>");
            		xmlBuffer.append("<NAVIGATION_ACTION_URL><![CDATA[" + pu.toString()+ "]]></NAVIGATION_ACTION_URL>");
            		// The helper replaces the $RESOURCE_URL$ placeholder for this request to form
            		// the image base URL; the script URL is built in the same way.
            		String resourceURL = GWUtilEbi.replaceAllKeywordStrings(request,"$RESOURCE_URL$/portal-general/groupwise/");
            		xmlBuffer.append("<IMG_URL>" +resourceURL+ "</IMG_URL>");
            		String resourcejsURL = GWUtilEbi.replaceAllKeywordStrings(request,"$RESOURCE_URL$/portal-general/groupwise/gw.js");
            		xmlBuffer.append("<JAVASCRIPT_URL>" +resourcejsURL+ "</JAVASCRIPT_URL>");
            		xmlBuffer.append("</PRIVATE_SECTION>");
            		
            		xmlBuffer.append("<mail_data>");
            		// gwXML, the cookie XML and the UserContext, DisplayCount and Server values
            		// are all added without escaping, so each must already be valid inside XML.
            		xmlBuffer.append(gwXML);
            		String gwcookies = GWUtil.getCookiesXML(httpmail, pref);
            		xmlBuffer.append(gwcookies);
            		xmlBuffer.append("<UserContext>" +session.getAttribute("GW_USER_CONTEXT")+ "</UserContext>");
            		xmlBuffer.append("<DisplayCount>" +pref.getValue(GWMailConstants.PORTLET_PREF_DISPLAY_COUNT, "") + "</DisplayCount>");
            		xmlBuffer.append("<Server>" +GWUtil.getServerSetting(pref)+ "</Server>");
            		xmlBuffer.append("</mail_data>");
            		xmlBuffer.append("</GWMailList>");                

                    if(m_debug) System.out.println(xmlBuffer.toString());
                    
	                // The writer is fetched only after the whole document is built, so a failure
	                // while building writes nothing before the error page.
	                PrintWriter out = response.getWriter();
	                out.write(xmlBuffer.toString());
	                out.flush();
                } catch(Exception ex)
                {
                   ex.printStackTrace();
                   ResourceBundle rb = getResourceBundle(request.getLocale());
                   // Any failure, including a missing client in the session, replaces the mail
                   // output with the internal-error message.
                   displayError(response, rb.getString(GWMailConstants.ERR_INTERNAL_ERROR));
                }
        }
        
        /**
         * Display error screen
         */
        private void displayError(RenderResponse response, String errorMessage)
        {
                if(m_debug) System.out.println("GWMailPortlet.displayError()");
                HashMap<String, String>hm = new HashMap<String, String>();
                // The error helper reads the text under the key ErrorMessage; a new map is built
                // on each call.
                hm.put("ErrorMessage", errorMessage);
                ErrorUtility.displayErrorMessage(response, hm );
        }
}
