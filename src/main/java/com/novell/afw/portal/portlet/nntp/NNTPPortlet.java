/*
 * Portlet that keeps a user's list of subscribed newsgroups, adds groups by name, and browses a
 * server's group list. processAction reads the form name and pressed button, then changes a
 * per-user NNTPUserSession held in the portlet session (current screen number, server, filter,
 * pending news link) and the subscriptions kept in preferences. doView builds an XML document
 * rooted at "nntpinfo", adds utility data, fills in the part for the current screen (1 subscribed
 * list, 4 add group, 3 browse server) and writes it as text/xml. doView creates the user session
 * and stores the portlet instance id, so actions are ignored until a render has happened. The
 * instance id prefixes application-scope flag keys that clear this portlet's session or editor.
 */
package com.novell.afw.portal.portlet.nntp;

import com.novell.afw.portal.portlet.util.ComplexPrefUtil;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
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
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class NNTPPortlet extends GenericPortlet 
{
	/**
	 * Portlet-scope session key of the per-user NNTPUserSession.
	 */
	private static final String KEY_NNTP_USER_SESSION =
        "KEY:com.novell.afw.portal.portlet.nntp.NNTPUserSession";

	/**
	 * Portlet-scope session key of the instance id parsed from the action URL; it prefixes the
	 * application-scope clear flags.
	 */
	private static final String KEY_PORTLET_INSTANCE_ID =
		"KEY:com.novell.afw.portal.portlet.nntp.PORTLET-INSTANCE-ID";
	
	private boolean m_debug = false;


	public NNTPPortlet() 
	{
	}	


	public void init()
		throws PortletException
	{
		super.init();
		// new Boolean(String) is true only for "true" in any letter case; any other value or a
		// missing parameter keeps debugging off.
		String debug = getInitParameter("debug");
		if (debug != null)
			m_debug = (new Boolean(debug)).booleanValue();	
	}

	public void processAction(ActionRequest request, ActionResponse response) 
		throws PortletException, IOException
	{
		debug("*** processAction!! **");

		// read screenName (which screen sent the action) and buttonPressed
		String screenName = request.getParameter("FormName");
		String buttonPressed = request.getParameter("ButtonPressed");

		Map params = request.getParameterMap();
		// Every action parameter (ButtonPressed, filter, position and so on) is copied into the
		// render parameters, so doView and handleBrowseServerScreen see the same values.
		response.setRenderParameters(params);

		if (m_debug) {
			System.out.println("processAction param map = " + params);
			System.out.println("I'm telling ya -- the params are accumulating!!! Bad.");
			System.out.println("screenName = " + screenName);
			System.out.println("buttonPressed = " + buttonPressed);
		}
		
		// The instance id comes from the session; before doView has stored it, string
		// concatenation makes the clear-flag key begin with "null". When that flag is set, the
		// action is dropped and doView rebuilds the session.
		try {
			// retrieve current user session data from portlet session
			PortletSession session = request.getPortletSession();

			// if clear session flag is set just stop now - we'll create a new session in doView
			if (session.getAttribute((String) session.getAttribute(KEY_PORTLET_INSTANCE_ID) + "com.novell.afw.portal.portlet.nntp.NNTPConstants.CLEAR_PORTLET_SESSION", 
				PortletSession.APPLICATION_SCOPE) != null) {
				debug("CLEAR_PORTLET_SESSION FOUND!");
				return;
			}
			
			String portletInstanceID = (String) session.getAttribute(KEY_PORTLET_INSTANCE_ID);
			String CLEAR_EDITOR_KEY = portletInstanceID + "com.novell.afw.portal.portlet.nntp.NNTPConstants.CLEAR_EDITOR_SESSION";
			
			NNTPUserSession uiSession = (NNTPUserSession) 
				session.getAttribute(KEY_NNTP_USER_SESSION);
			// No user session means doView has not run yet or the session was reset, so the action
			// is ignored.
			if (uiSession == null)
				return;

			PortletPreferences prefs  = request.getPreferences();		
	
			// A missing ButtonPressed is not defaulted: calling equals on null throws, and the
			// catch below turns that into a PortletException.
			if (screenName == null)
				screenName = "GroupList";

			if (screenName.equals("GroupList")) {
				Map model = null;
				uiSession.setCurrentScreen(1);
				if (buttonPressed.equals("ReadBttn")) {
					String subscribedGroup =  request.getParameter("GroupList");
					if ((subscribedGroup != null)) {
						String server = subscribedGroup.substring(0, subscribedGroup.indexOf(":"));
						String group = subscribedGroup.substring(subscribedGroup.indexOf("/"));
						uiSession.setNewsHref( "news://" + server + group );
						// The full "server:port/group" id is passed so the session can find the
						// matching group and save its new access time in preferences.
						uiSession.updateAccessTimeForGroup(subscribedGroup, prefs);
					}
				} 
				else if (buttonPressed.equals("AddBttn")) {
					uiSession.setCurrentScreen(4);
				}
				else if (buttonPressed.equals("RemoveBttn")) {
					String subscribedGroup =  request.getParameter("GroupList");
					if (subscribedGroup != null) {
						uiSession.removeGroup(subscribedGroup, prefs);
						// The application-scope flag for this instance tells the editor side that
						// the subscription list has changed.
						session.setAttribute(CLEAR_EDITOR_KEY, "true", PortletSession.APPLICATION_SCOPE);	
					}
				}
			} 

			else if (screenName.equals("BrowseServer")) {
				if (buttonPressed.equals("SelectBttn")) {
					String[] groupsSelected = request.getParameterValues("GroupListBrowse");
					// something's wrong if we get here without groups selected
					if (groupsSelected == null)
						return;
					String portVal = request.getParameter("port");
					String servername = request.getParameter("servername");
					for (int i=0; i<groupsSelected.length; i++) {
						// currently only NNTP is supported
						NNTPGroup nntpgroup = new NNTPGroup(servername, 119, groupsSelected[i], NNTPGroup.NODATE);
						uiSession.addGroup(nntpgroup, prefs);
						debug("new group added = " + nntpgroup);
					}
					session.setAttribute(CLEAR_EDITOR_KEY, "true", PortletSession.APPLICATION_SCOPE);	
				} 
				// Filtering, clearing and paging keep screen 3; handleBrowseServerScreen reads the
				// same button from the render parameters to work out the filter and position.
				if (buttonPressed.equals("FilterBttn") || 
						buttonPressed.equals("ClearBttn") ||
						buttonPressed.equals("NextBttn") ||
						buttonPressed.equals("PrevBttn"))
					return;
	
				// After a selection, or any other button, the user returns to the subscribed list.
				uiSession.setCurrentScreen(1);
			} 
			else if (screenName.equals("AddGroup")) {
				Map model = null;
				String folderName=null;
				String server=null;
				String port=null;	
				String groupName = null;
				if (buttonPressed.equals("SubmitBttn")) {
					server = request.getParameter("ServerID");
					port = request.getParameter("Port");
					groupName = request.getParameter("GroupID");
					
					// the default NNTP port is used; the Port parameter is ignored
					int nntpPort = 119;

					// An empty or missing group name adds nothing, but the user still returns to
					// the list.
					if (groupName != null && groupName.length() > 0) {
						NNTPGroup newGroup = new NNTPGroup(server, nntpPort, groupName, NNTPGroup.NODATE);
						uiSession.addGroup(newGroup, prefs);
						session.setAttribute(CLEAR_EDITOR_KEY, "true", PortletSession.APPLICATION_SCOPE);	
					} 
					uiSession.setCurrentScreen(1);
				} else if (buttonPressed.equals("BrowseBttn")) {
					// The server and any non-empty filter are stored so handleBrowseServerScreen
					// can use them on the next render.
					uiSession.setServer(request.getParameter("ServerID"));
					uiSession.setCurrentScreen(3);
					String filter = request.getParameter("filter");
					if (filter != null && filter.length() > 0)
						uiSession.setFilter(filter);
				}
				else if (buttonPressed.equals("CancelBttn")) {
					uiSession.setCurrentScreen(1);
				}
			} else {
				// An unknown form name falls back to the subscribed list.
				uiSession.setCurrentScreen(1);
			}
			return;
		} catch (Exception e) {
			// All failures, including null parameters and host lookup errors, reach the portal as
			// a PortletException.
			throw new PortletException(e);
		}
	}

	
	public void doView(RenderRequest request, RenderResponse response) 
		throws PortletException
	{
		debug("NNTPPortlet doView top");
		try {
			// Until the configuration is complete the validation utility handles the response, and
			// nothing else is rendered.
			if (!ValidationUtility.doViewConfigurationComplete(request, response)) {
				return;
			}

			PortletSession session = request.getPortletSession();

			// retrieve current user session data from portlet scoped memory (using 
			// portlet session). If not found make a new one.
			NNTPUserSession uiSession = (NNTPUserSession)
				session.getAttribute(KEY_NNTP_USER_SESSION);

			String portletInstanceID = (String)session.getAttribute(KEY_PORTLET_INSTANCE_ID);
			if (portletInstanceID == null) {
				// The first render of this instance parses the id out of an action URL and keeps
				// it for later requests.
				portletInstanceID = getInstanceId(response);
				session.setAttribute(KEY_PORTLET_INSTANCE_ID, portletInstanceID);
			} 

			String CLEAR_PORTLET_SESSION = 
				portletInstanceID + "com.novell.afw.portal.portlet.nntp.NNTPConstants.CLEAR_PORTLET_SESSION";
			Object clear = session.getAttribute(CLEAR_PORTLET_SESSION, PortletSession.APPLICATION_SCOPE);
			debug("clear = " + clear);

			if (m_debug) {
				Enumeration e = session.getAttributeNames(PortletSession.PORTLET_SCOPE);
				String key = null;
				while (e.hasMoreElements()) {
					key = (String)e.nextElement();
					System.out.println("portlet scope--key = " + key + " : value = " + session.getAttribute(key));
				}
			}

			// A fresh user session is built when none exists or the clear flag is set; the flag is
			// then removed so later renders keep the new session.
			if (uiSession == null || clear != null) {
				uiSession = new NNTPUserSession(session, request.getPreferences(), m_debug);
				session.setAttribute(KEY_NNTP_USER_SESSION, uiSession);
				session.removeAttribute(CLEAR_PORTLET_SESSION, PortletSession.APPLICATION_SCOPE);
				debug("created new NNTPUserSession");
			}

			Document baseDoc = createBaseDocument();
			Element nntpEl = baseDoc.getDocumentElement();

			addUtilityNodes(request, response, baseDoc, nntpEl);

			// Any other screen number renders only the utility node.
			switch(uiSession.getCurrentScreen()) {
				case 1: 
					handleSubscribedGroupsScreen(request, response, baseDoc, nntpEl, uiSession);
					break;
				case 4:
					handleAddGroupScreen(request, response, baseDoc, nntpEl, uiSession);
					break;
				case 3:
					handleBrowseServerScreen(request, response, baseDoc, nntpEl, uiSession);
					break;
			}

			/* render the html */
			response.setContentType("text/xml");
			java.io.PrintWriter writer = response.getWriter();
			writer.write(EboXmlUtil.serialize(baseDoc));
			// The debug line serializes the document a second time, after it has already been
			// written.
			debug("doView end baseDoc = " + EboXmlUtil.serialize(baseDoc));
			writer.flush();
		} catch (Exception e) {
			// Any failure is logged to stderr with a stack trace and then rethrown, so the portal
			// sees the error.
			System.err.println("NNTPPortlet - PrintWriter failed" +
				e.getLocalizedMessage());
			e.printStackTrace();
			throw new PortletException(e);
		}
	}

	public void doHelp(RenderRequest request, RenderResponse response)
		throws PortletException
	{
		try {
			HelpUtility.doHelp(request, response);
		} catch (Exception e) {
			e.printStackTrace();
			// The original exception is only printed; the thrown PortletException carries just a
			// fixed message.
			throw new PortletException("Error rendering portet in doHelp");
		}
	}

	private void handleSubscribedGroupsScreen(RenderRequest request, RenderResponse response, Document baseDoc, Element nntpEl, NNTPUserSession uiSession) {
		ResourceBundle rb = getResourceBundle(request.getLocale());
		if (m_debug)
			System.out.println("rb = " + rb + "; locale = " + request.getLocale());

		// build subscribed group list
		Element groupListEl = baseDoc.createElement("subscribedgroups-list");
		nntpEl.appendChild(groupListEl);

		ArrayList groups = uiSession.getSubscribedGroups();
		int size = groups.size();
		NNTPGroup group;
		for (int i=0; i<size; i++) {
			group = (NNTPGroup)groups.get(i);
			Node n = baseDoc.createElement("nntpgroup-list");
			groupListEl.appendChild(n);

			Node server = baseDoc.createElement("server-list");
			server.appendChild(baseDoc.createTextNode(group.getServer()));
			n.appendChild(server);

			Node port = baseDoc.createElement("port-list");
			port.appendChild(baseDoc.createTextNode(String.valueOf(group.getPort())));
			n.appendChild(port);

			Node id = baseDoc.createElement("groupid-list");
			id.appendChild(baseDoc.createTextNode(group.getGroupShortID()));
			n.appendChild(id);

			Node access = baseDoc.createElement("lastaccessdate-list");
			access.appendChild(baseDoc.createTextNode(group.getLastAccessedDateString(rb)));
			n.appendChild(access);
		}

		String newsHref = uiSession.getNewsHref();
		// The news link set by a Read action is emitted once and then cleared, so later renders do
		// not open it again.
		if (newsHref != null) {
			addSelectedGroupNodes(baseDoc, groupListEl, newsHref);
			uiSession.setNewsHref(null);
		}
	}

	private void handleAddGroupScreen(RenderRequest request, RenderResponse response, Document baseDoc, Element nntpEl, NNTPUserSession uiSession) throws Exception
	{
		debug("handleAddGroupScreen top");

		PortletPreferences prefs = request.getPreferences();
		debug("prefs = " + prefs);
		// Subscription preferences are parsed into a DOM; each "server" element's uri attribute
		// becomes a CDATA "server-add" entry in the server list.
		Document grpPrefsDoc = getPrefsAsDom(prefs);
		NodeList nntpServers = grpPrefsDoc.getElementsByTagName("server");
		if (nntpServers == null)
			return;
		int size = nntpServers.getLength();

		Node serversNode = baseDoc.createElement("nntpgroup-add");
		nntpEl.appendChild(serversNode);

  		String folderName = "boohoo";
		for (int i = 0; i < size; i++) {
			Node serverNode = baseDoc.createElement("server-add");
			String server = ((Element)nntpServers.item(i)).getAttribute("uri");
			debug("server = " + server);
			serverNode.appendChild( baseDoc.createCDATASection(server));
			serversNode.appendChild( serverNode);
		}
	}

	private void handleBrowseServerScreen(RenderRequest request, RenderResponse response, Document baseDoc, Element nntpEl, NNTPUserSession uiSession) throws Exception
	{
		NNTPServer server = null;
		String uri = uiSession.getServer();
		String filter = uiSession.getFilter();

		// are we browsing a specific server or the local host?
		if (uri != null) {
			server = NNTPServer.getServerByID(uri, 119, null, null, this.getResourceBundle(request.getLocale()));
		} else {
			server = NNTPServer.getServerByID("127.0.0.1", 119, null, null, this.getResourceBundle(request.getLocale()));
		}

		String buttonPressed = request.getParameter("ButtonPressed");
		if (buttonPressed == null)
			buttonPressed = "";
		String theFilter;
		// Clear drops the filter for this render; the else branch at the end then also removes it
		// from the session.
		if (buttonPressed.equals("ClearBttn")) {
			theFilter = null;
		}
		else
			theFilter = request.getParameter("filter");
			
		if (m_debug) {
			Map params = request.getParameterMap();
			System.out.println("handleBrowseServerScreen param map = " + params);
		}		
				
		debug("req param position = " + request.getParameter("position"));
		debug("req param newFilter = " + request.getParameter("filter"));

		int position = 0;
		// When the submitted filter equals the stored one (ignoring case) or is empty, only paging
		// happens. Next uses the posted position as is, and Prev goes back 500 and stops at 0.
		// Example: 1200 becomes 700, and 300 becomes 0.
		if (((theFilter != null) && theFilter.equalsIgnoreCase(filter)) || (theFilter != null) && (theFilter.length() == 0)) {
			// filter unchanged: only page through the list
			if (buttonPressed.equals("NextBttn") || buttonPressed.equals("PrevBttn")) {
				String positionStr = request.getParameter("position");
				if (positionStr != null && positionStr.length() > 0) {
					position = Integer.parseInt(positionStr);
					if (buttonPressed.equals("PrevBttn") ) {
						position = position - 500;
						if (position < 0)
							position = 0;
					}
				}
			}
		} else if (theFilter != null && theFilter.length() != 0) { 
			uiSession.setFilter(theFilter);
		} else {
			uiSession.setFilter(null);
		}

		debug("position = " + position);
		debug("newFilter = " + theFilter);

		// we're browsing all groups on a server
		server.getGroupListAsDom(baseDoc, nntpEl, theFilter, position);
	}

	private Document createBaseDocument()
		throws Exception
	{
		DocumentBuilder builder = 
			DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document baseDoc = builder.newDocument();
		// Every render builds a new document whose root is "nntpinfo"; all screen data is attached
		// under it.
		baseDoc.appendChild(baseDoc.createElement("nntpinfo"));
		return baseDoc;
	}

    private void addUtilityNodes(RenderRequest request, 
		RenderResponse response, Document baseDoc, Element nntpEl)
		throws Exception
    {
		// If a "utility" element already exists, the method returns, so repeated calls on one
		// document add it only once.
		NodeList nl = baseDoc.getElementsByTagName("utility");
		if (nl != null && nl.getLength() > 0)
			return;
			
		PortletPreferences prefs  = request.getPreferences();		

		Node utilityEl = baseDoc.createElement("utility");
		nntpEl.appendChild(utilityEl);
	
		Node locationEl = baseDoc.createElement("render-url");
		// Render and action URLs are both set to VIEW mode so forms post back to this portlet's
		// view.
		PortletURL purl = response.createRenderURL();
		purl.setPortletMode(PortletMode.VIEW);
		locationEl.appendChild(baseDoc.createTextNode(purl.toString()));
		utilityEl.appendChild( locationEl);

		Node actionUrlNode = baseDoc.createElement("action-url");
		PortletURL actionUrl = response.createActionURL();
		actionUrl.setPortletMode(PortletMode.VIEW);
		actionUrlNode.appendChild(baseDoc.createTextNode(actionUrl.toString()));
		utilityEl.appendChild( actionUrlNode );

		Node localeEl = baseDoc.createElement("locale");
		localeEl.appendChild( baseDoc.createTextNode(request.getLocale().toString()));
		utilityEl.appendChild( localeEl);

		Node portletInstanceIDNode = baseDoc.createElement("portlet-instance-id");

		// This is the id stored by doView, so it matches the prefix of the clear-flag keys.
		String portletInstanceID = 
			(String)request.getPortletSession().getAttribute(KEY_PORTLET_INSTANCE_ID);
		portletInstanceIDNode.appendChild( baseDoc.createTextNode(portletInstanceID));
		utilityEl.appendChild( portletInstanceIDNode );
		
		Node showHeaderNode = baseDoc.createElement("show_header");
		// Header settings come from preferences; when unset they default to "false",
		// "nv-fontSmall" and "Bookmarks".
		showHeaderNode.appendChild( baseDoc.createTextNode(prefs.getValue("show_header", "false")));
		utilityEl.appendChild( showHeaderNode);

		Node headerStyleNode = baseDoc.createElement("header_style");
		headerStyleNode.appendChild( baseDoc.createTextNode(prefs.getValue("header_style", "nv-fontSmall")));
		utilityEl.appendChild( headerStyleNode);
		

		Node headerNode = baseDoc.createElement("header");
		headerNode.appendChild( baseDoc.createTextNode(prefs.getValue("header", "Bookmarks")));
		utilityEl.appendChild( headerNode);
    }
    
	// adds node for href bookmark to current selected newsgroup folder on server	    
    private void addSelectedGroupNodes(Document baseDoc, Element nntpEl, String theGroup) 
    {
		// Adds a "selectedgroup" element holding the news link under the subscribed-groups list.
		Node groupEl = baseDoc.createElement("selectedgroup");
		nntpEl.appendChild(groupEl);
   			
		Node groupNode = baseDoc.createElement("thegroup");
		groupNode.appendChild( baseDoc.createTextNode(theGroup));
		groupEl.appendChild( groupNode );
    }
    	    
    public static Document getPrefsAsDom(PortletPreferences prefs)
		throws SAXException,IOException, ParserConfigurationException
    {
  		// Reads the "server-newsgroup" preference as XML, with an empty "<server-newsgroup/>"
  		// element passed as the default.
  		return ComplexPrefUtil.getPrefsAsDom(prefs, "server-newsgroup", "<server-newsgroup/>");
    }

	private String getInstanceId(RenderResponse response)
	{
		// Example: an action URL containing "novl-inst=p7&mode=x" yields "p7", the text between
		// "novl-inst=" and the next "&". If no "&" follows, indexOf returns -1 and substring
		// throws, which doView reports as a PortletException.
		String actionURL = response.createActionURL().toString();
		// parse the instance id out of the action URL
		String PROPNAME = "novl-inst=";
		// look for the "novl-inst=" property
		int pos = actionURL.indexOf(PROPNAME) + PROPNAME.length();
		int endpos = actionURL.indexOf("&", pos + 1);
		String instanceID = actionURL.substring(pos, endpos);
		debug("instanceId = " + instanceID);
		return instanceID;
	}

	
    private void debug(String str)
    {
		// Debug output goes to stdout only when the "debug" init parameter enabled it.
		if (m_debug)
			System.out.println("NNTPPortlet:" + str);
	}
}
