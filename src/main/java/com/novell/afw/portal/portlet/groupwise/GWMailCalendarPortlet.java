/*
 * Renders a mail and calendar tab bar as an XML document and keeps per-instance state between
 * requests. On a first view with no stored instance key, doView emits a script that sends the
 * browser to an action URL carrying a new random key; processAction stores that key as a
 * preference and the chosen tab in the session. Later views copy server, credential and display
 * settings into application-scoped session attributes prefixed with the key, then emit a URL per
 * tab, colours marking the active tab, and a render URL for the selected child portlet that
 * carries the key.
 */
package com.novell.afw.portal.portlet.groupwise;

import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.exception.EboFactoryException;

import java.io.IOException;
import java.io.Writer;
import java.security.SecureRandom;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GWMailCalendarPortlet extends GenericPortlet
{
	/**
	 * Serves as the request parameter name and the session attribute name for the selected tab,
	 * whose values are GWMAIL_TAB or GWCALENDAR_TAB.
	 */
	private static String myURLParm = "tabby";
	/**
	 * Serves as both the action parameter and the preference name for the instance key.
	 */
	private static String GW6holder = "GW6holder";
	
	/**
	 * Child portlet names; generateRenderUrl uses each as a path segment and as the suffix of
	 * novl-inst.
	 */
	private static String GWMAIL_NAME = "GroupWiseMail";
	private static String GWCALENDAR_NAME = "GroupWiseCalendar";
	private static String GWMAIL_TAB = "Mail";
	private static String GWCALENDAR_TAB = "Calendar";
	private static String ActiveTabColor = "ActiveTabColor";
	private static String InActiveTabColor = "InActiveTabColor";
	
	private boolean m_debug = false;
	
	private static final SecureRandom INST_ID_RANDOM = new SecureRandom();
	
    public void init()
        throws PortletException
    {
        super.init();
        
        // Boolean.valueOf yields true only for "true" in any case; a missing parameter leaves
        // debugging off.
        String debug = getInitParameter("debug");
        if (debug != null)
        	m_debug = Boolean.valueOf(debug).booleanValue();
    }
    
    public void processAction(ActionRequest actionRequest, ActionResponse actionResponse)
        		throws PortletException, IOException
    {
    	if (m_debug) System.out.println("GWMailCalendarPortlet.processAction-Start");
    	
        // Credentials are handled first; if that throws, the catch skips the tab and key steps and
        // the mode is still reset.
        try {
        	
        	//Persist the credentials if necessary
        	CredentialUtility.processActionCredentials(actionRequest, actionResponse, GWUtil.getCredentialHashMap());
        	
        	//Set the Session Portlet Attribute for later retrieval.
			PortletSession session = actionRequest.getPortletSession();
			// An absent parameter stores null, which doView treats as the Calendar tab.
			String selectedTab = actionRequest.getParameter(myURLParm);
			session.setAttribute(myURLParm, selectedTab);
			
			String tableKey = actionRequest.getParameter(GW6holder);
	        					
			// Only the redirect URL built on a first view carries a key; tab-switch URLs leave the
			// stored key untouched.
			if (tableKey != null)
			{
				PortletPreferences prefs = actionRequest.getPreferences();
				prefs.setValue(GW6holder, tableKey);
				prefs.store();
			}

		} 
        catch (Exception ex) {
			ex.printStackTrace();
		} // catch
		finally {
			// Runs even after an error, so the next render is always in view mode.
			actionResponse.setPortletMode(PortletMode.VIEW);
    	}

    } // ProcessAction
    
    public void doEdit(RenderRequest request, RenderResponse response)
            throws PortletException, IOException
	{    
    	if (m_debug) System.out.println("GWMailCalendarPortlet.doEdit-Start");
    	
    	//Handle credentials shown in doEdit
		CredentialUtility.doEditCredentials(request, response, GWUtil.getCredentialHashMap());
	}
    
    public void doHelp(RenderRequest request, RenderResponse response)
        throws PortletException
    {
        try {
        	// Help is the only handler that rethrows, wrapping any failure in a PortletException.
        	HelpUtility.doHelp(request, response);

        } catch (Exception ex) {
			ex.printStackTrace();
			throw new PortletException("Error rendering portet in doHelp");
		}
    }

    public void doView(RenderRequest request, RenderResponse response)
        throws PortletException
    {
    	if (m_debug) System.out.println("GWMailCalendarPortlet.doView-Start");
    	// If configuration is incomplete or the credential prompt is shown, those utilities
    	// produce the output and rendering stops here; an exception is only printed and rendering
    	// goes on.
    	try 
    	{
    		//Handle configuration Parameters
			if (!ValidationUtility.doViewConfigurationComplete(request, response))
					return;
		
			//Handle credentials shown in doView
	    	if (CredentialUtility.doViewCredentials(request, response, GWUtil.getCredentialHashMap()))
	    		return;
    	}
    	catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
		    
			String tableKey = null;
			Document outDoc = null;
			Node cfNode = null;

		    PortletPreferences prefs = request.getPreferences();
		    // A null default sends an unconfigured instance into the first-visit branch below.
		    tableKey = prefs.getValue(GW6holder, null);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			outDoc = db.newDocument();

			//Always return a ROOT
			cfNode = outDoc.createElement("ROOT");
			// ROOT is present in both branches, so the serialized output is never an empty
			// document.
			outDoc.appendChild(cfNode);
			
		    PortletSession session = request.getPortletSession();
		    PortletContext context = session.getPortletContext();	
		    
			// A blank or whitespace-only key counts as absent, like null.
			if ((tableKey == null) || (tableKey.trim().equals(""))) 
			{
				tableKey = generateInstID();
		
		        Node newNode2 = outDoc.createElement("myscript");
		        StringBuffer sb = new StringBuffer();
		        sb.append("document.location=\"");
				// The script navigates to this action URL, so processAction stores the new key and
				// selects Mail before the next render reads the preference.
				PortletURL url = response.createActionURL();
				//the action selects the MAIL tab
				url.setParameter(myURLParm, GWMAIL_TAB);
				//processAction stores this instance key as a portlet preference
				url.setParameter(GW6holder, tableKey);
				sb.append(url.toString());
				sb.append("\"");
		        newNode2.appendChild(outDoc.createTextNode(sb.toString()));
		        cfNode.appendChild(newNode2);
			}
			else
			{
				//We should already have the table. We are back from the actionListener prefs read
				Node newNode2;
				
				// Runs on every keyed render, so the session attributes always mirror the current
				// preferences and credentials.
				buildPrefsObject(request, prefs, session, tableKey);
				
				String tableVal = (String)session.getAttribute(myURLParm);
				// With no tab chosen yet, Calendar is shown first.
				if ((tableVal == null) || tableVal.equals(""))
				{
					tableVal = GWCALENDAR_TAB;
				}
		    
				newNode2 = outDoc.createElement("myscript");
		        // In this branch myscript holds only an empty function and performs no navigation.
		        newNode2.appendChild(outDoc.createTextNode("function xxx(){}"));
		        cfNode.appendChild(newNode2);
		
				// Child1 and Child1a give the Mail tab's action URL and colour; Child2 and Child2a
				// do the same for Calendar.
				newNode2 = outDoc.createElement("Child1");
				PortletURL url = response.createActionURL();
				url.setParameter(myURLParm, GWMAIL_TAB);
				
				newNode2.appendChild(outDoc.createTextNode(url.toString()));
		        cfNode.appendChild(newNode2);
		        
		        newNode2 = outDoc.createElement("Child1a");
		        // For tab "Calendar", Child1a gets the inactive colour (white by default) and
		        // Child2a the active one (deepskyblue by default).
		        if (!(tableVal.equals(GWMAIL_TAB)))
		        	newNode2.appendChild(outDoc.createTextNode(prefs.getValue(InActiveTabColor, "white")));
		        else
		        	newNode2.appendChild(outDoc.createTextNode(prefs.getValue(ActiveTabColor, "deepskyblue")));
		        cfNode.appendChild(newNode2);
		 
				newNode2 = outDoc.createElement("Child2");
				url = response.createActionURL();
				url.setParameter(myURLParm, GWCALENDAR_TAB);
				
				newNode2.appendChild (outDoc.createTextNode(url.toString()));
				cfNode.appendChild(newNode2);
				
		        newNode2 = outDoc.createElement("Child2a");
		        if (!(tableVal.equals(GWCALENDAR_TAB)))
		        	newNode2.appendChild(outDoc.createTextNode(prefs.getValue(InActiveTabColor, "white")));
		        else
		        	newNode2.appendChild(outDoc.createTextNode(prefs.getValue(ActiveTabColor, "deepskyblue")));
		       cfNode.appendChild(newNode2);
		        
				newNode2 = outDoc.createElement("Child");
				
				// Any tab value other than "Calendar" selects the mail child portlet.
				if (tableVal.equals(GWCALENDAR_TAB))
					newNode2.appendChild(outDoc.createTextNode(generateRenderUrl (response, GWCALENDAR_NAME, tableKey, context.getPortletContextName())));
				else
					newNode2.appendChild(outDoc.createTextNode(generateRenderUrl (response, GWMAIL_NAME, tableKey, context.getPortletContextName())));
				cfNode.appendChild(newNode2);
			}// else (main screen) 
			
			//Bring the text back
			response.setContentType("text/xml");
			Writer out = response.getWriter();
			out.write(EboXmlUtil.serialize(outDoc));
			out.flush();
	    }catch (Exception ex) {
	        //don't throw it just print it
	        ex.printStackTrace();
	  } // catch
    
    } // DoView

	/**
	 * Takes the text before the first "portal/" in this portlet's render URL as a base and appends
	 * a render path to the child; if "portal/" is absent, substring throws, and doView's catch
	 * prints it. Key 123 with GroupWiseMail gives base plus
	 * "portal/portlet/GroupWiseMail?urlType=Render&novl-inst=123GroupWiseMail&wsrp-mode=view&wsrp-windowstate=normal&GW6PARM=123".
	 */
	protected String generateRenderUrl(RenderResponse response,  String customVar, String tableKey, 
			                    				String portlettemp)
			throws EboFactoryException
	{
		StringBuffer BWindow = null;
		String sim = response.createRenderURL().toString();
		
		//keep everything in front of "portal/" as the base of the new URL
		int indx = sim.indexOf("portal/");
		String epi = sim.substring(0, indx);
        
		BWindow = new StringBuffer("portal/portlet/" + customVar + "?urlType=Render&novl-inst="+ tableKey + customVar);
		BWindow.append("&wsrp-mode=view&wsrp-windowstate=normal");
		BWindow.append("&GW6PARM=" + tableKey);
        
				return epi + BWindow.toString();        
	} // GEneration
	
	protected String generateInstID()
	{
		// Masking clears the sign bit, so the id lies between 0 and 2^63-1 and prints without a
		// minus sign; a raw -1 becomes 9223372036854775807.
		long nId = INST_ID_RANDOM.nextLong() & Long.MAX_VALUE;
		return new Long(nId).toString();
	}
	
	/*
	 * Copies the server, credentials and display preferences into application scoped
	 * session attributes named after the instance key.
	 * @param request the RenderRequest object.
	 * @param prefs the portlet preferences.
	 * @param session the portlet session.
	 * @param tablekeyvalue the instance key used as attribute name prefix.
	 */
	protected void buildPrefsObject(RenderRequest request, PortletPreferences prefs, PortletSession session, String tablekeyvalue)
	{	
		String prefVal;
		String sessionName;
		String qualifiedName;
		
		//Server
		prefVal = "Server";
		qualifiedName = prefVal;
		// Attribute names are "<key>.<setting>", so key 123 gives "123.Server"; application scope
		// lets other portlets in the same application read them.
		sessionName = new StringBuffer(tablekeyvalue).append(".").append(qualifiedName).toString();
		
		session.setAttribute(sessionName, prefs.getValue(prefVal, ""), PortletSession.APPLICATION_SCOPE);		
		
		//User
		prefVal = "User";
		qualifiedName = prefVal;
		sessionName = new StringBuffer(tablekeyvalue).append(".").append(qualifiedName).toString();
		// User and Password come from the credential utility rather than from preferences.
		session.setAttribute(sessionName, CredentialUtility.getCredentialValue(request, "User"), PortletSession.APPLICATION_SCOPE);
		
		//Password
		prefVal = "Password";
		qualifiedName = prefVal;
		sessionName = new StringBuffer(tablekeyvalue).append(".").append(qualifiedName).toString();
		session.setAttribute(sessionName, CredentialUtility.getCredentialValue(request, "Password"), PortletSession.APPLICATION_SCOPE);
		
		//show-cal
		prefVal = "show-cal";
		qualifiedName = prefVal;
		sessionName = new StringBuffer(tablekeyvalue).append(".").append(qualifiedName).toString();
		
		// show-cal defaults to an empty string, while the next four settings default to null, and
		// the portlet API treats setting a null value as removing the attribute.
		session.setAttribute(sessionName, prefs.getValue(prefVal, ""), PortletSession.APPLICATION_SCOPE);
		
		//show-appts
		prefVal = "show-appts";
		qualifiedName = prefVal;
		sessionName = new StringBuffer(tablekeyvalue).append(".").append(qualifiedName).toString();
		
		session.setAttribute(sessionName, prefs.getValue(prefVal, null), PortletSession.APPLICATION_SCOPE);
		
		//show-tasks
		prefVal = "show-tasks";
		qualifiedName = prefVal;
		sessionName = new StringBuffer(tablekeyvalue).append(".").append(qualifiedName).toString();
		
		session.setAttribute(sessionName, prefs.getValue(prefVal, null), PortletSession.APPLICATION_SCOPE);
		
		//show-notes
		prefVal = "show-notes";
		qualifiedName = prefVal;
		sessionName = new StringBuffer(tablekeyvalue).append(".").append(qualifiedName).toString();
		
		session.setAttribute(sessionName, prefs.getValue(prefVal, null), PortletSession.APPLICATION_SCOPE);
		
		//show-links
		prefVal = "show-links";
		qualifiedName = prefVal;
		sessionName = new StringBuffer(tablekeyvalue).append(".").append(qualifiedName).toString();
		
		session.setAttribute(sessionName, prefs.getValue(prefVal, null), PortletSession.APPLICATION_SCOPE);
		
		//DisplayCount, defaults to 5
		prefVal = "DisplayCount";
		qualifiedName = prefVal;
		sessionName = new StringBuffer(tablekeyvalue).append(".").append(qualifiedName).toString();
		// The count is stored as the string "5" when the preference is unset.
		String displayCount = prefs.getValue(prefVal, "5"); 
		
		session.setAttribute(sessionName, displayCount, PortletSession.APPLICATION_SCOPE);

		//Password Casing specifies what the password should be converted to
		prefVal = "PasswordCasing";
		qualifiedName = prefVal;
		sessionName = new StringBuffer(tablekeyvalue).append(".").append(qualifiedName).toString();
		
		// An unset casing is stored as an empty string rather than removed.
		session.setAttribute(sessionName, prefs.getValue(prefVal, ""), PortletSession.APPLICATION_SCOPE);
		
	}
     
}
