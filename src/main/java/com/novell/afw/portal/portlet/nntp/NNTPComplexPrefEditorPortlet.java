/*
 * Lets a user edit a list of news servers, each with a URI, a port and an ordered list of
 * newsgroups, kept as an XML DOM held by the session-aware base class. processAction first copies
 * the posted form fields into that document by position. It then applies the one structural edit
 * named by the "mode" parameter, at the node named by "target" (for example
 * "server_2_newsgroup_1"). Any unrecognised mode saves the document as portlet preferences and
 * sets a clear flag in application scope. doView discards the session document when the editor's
 * reset flag is present, and beforeWrite stamps a resource URL on the document's root before it is
 * written.
 */
package com.novell.afw.portal.portlet.nntp;

import com.novell.afw.portal.aggregation.EboPortalResourceHelper;
import com.novell.afw.portal.portlet.util.ComplexPrefEditorPortlet;
import com.novell.afw.portal.portlet.util.ComplexPrefUtil;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class NNTPComplexPrefEditorPortlet
    extends ComplexPrefEditorPortlet
{
	/**
	 * Values of the "mode" request parameter. Apart from these and the literal modes
	 * "SELECT-LOCALE", "CHANGE-LOCALE" and "TOGGLE-DESCRIPTIONS", every other mode value takes the
	 * save path in processAction.
	 */
	private static final String    MODE_ADD_SERVER       = "ADD-SERVER";
	private static final String    MODE_INSERT_SERVER    = "INSERT-SERVER";
	private static final String    MODE_DELETE_SERVER    = "DELETE-SERVER";
	private static final String    MODE_ADD_NEWSGROUP    = "ADD-NEWSGROUP";
	private static final String    MODE_DELETE_NEWSGROUP = "DELETE-NEWSGROUP";
	private static final String    MODE_INSERT_NEWSGROUP = "INSERT-NEWSGROUP";

	/**
	 * Clears the editor session values if the reset flag is set, then renders the view.
	 *
	 * @param request the request object
	 * @param response the response object
	 * @exception PortletException
	 */


	public void doView (
		RenderRequest request,
		RenderResponse response)
	throws PortletException
	{
		// check to see if the session has the reset flag
		PortletSession session = request.getPortletSession();
		// The flag's key is the constant prefixed with the id that ComplexPrefUtil returns for
		// this session. processAction builds the same key, so the two methods agree on which flag
		// they test.
		String tempKey = ComplexPrefUtil.getCleanPortletInstanceId(session) + NNTPConstants.CLEAR_EDITOR_SESSION;
		if (session.getAttribute(tempKey, PortletSession.APPLICATION_SCOPE) != null)
		{
			// clear the main session values
			clearMainSessionValues(session);
			// Removing the flag after clearing makes the reset happen once, so later views keep
			// the user's edits.
			session.removeAttribute(tempKey, PortletSession.APPLICATION_SCOPE);
			debug("doView! CLEAR_EDITOR_SESSION FOUND! session values cleared");
		}

		super.doView(request, response);
	}



    /**
     * Process an action request. Edits the server/newsgroup preference document
     * held in the session, or validates and saves it as portlet preferences.
     *
     * @param request the request object
     * @param response the response object
     */

    public void processAction(
        ActionRequest request,
        ActionResponse response)
        throws PortletException,java.io.IOException
    {
        String       logPrefix          = "processAction:";

        debug("*** processAction!! **");

        PortletSession session = request.getPortletSession();

        // check to see if the session has the reset flag; if so, do nothing
        String tempKey = ComplexPrefUtil.getCleanPortletInstanceId(session) + NNTPConstants.CLEAR_EDITOR_SESSION;
        // While this flag is present the action is dropped before any render parameters are set or
        // the document is touched; only doView removes it.
        if (session.getAttribute(tempKey, PortletSession.APPLICATION_SCOPE) != null)
        {
        	return;
        }


        // A request without "mode" fails at mode.equals inside the try below and comes back as a
        // PortletException that wraps the NullPointerException.
        String       mode               = request.getParameter("mode");
        String       target             = request.getParameter("target");
        Map          reqParamMap        = request.getParameterMap();
        // Every posted parameter is passed on to the render phase, so the next render sees the
        // same mode, target and field values.
        response.setRenderParameters(reqParamMap);

        if (m_debug)
        {
            System.out.println("processAction param map = " + reqParamMap);
            System.out.println("mode = " + mode);
            System.out.println("target = " + target);
        }
        // An empty string stands in for a missing locale, so savePrefs never receives null.
        String       locale             = getSessionInstanceLocale(session);
        if (locale == null)
        {
        	locale = "";
        }
        // The edit helpers below change this Document in place; nothing writes it back to the
        // session afterwards.
        Document     baseDoc            = getSessionBaseDoc(session);

        try
        {
	        	// The locale modes return before the posted fields are merged, so values typed on
	        	// that screen are not folded into the document.
	        	if (mode.equals("SELECT-LOCALE"))
	        	{
	        	    selectLocale(session, target);
	            return;
	        	}
	        	else if (mode.equals("CHANGE-LOCALE"))
	        	{
	        		changeLocale(session);
	            return;
	        	}
	        	else
	        	{
	        	    // Merging must come before any insert or delete, because fields are matched to
	        	    // nodes by position. For example, server_2_uri belongs to the second server as
	        	    // rendered; inserting a server first would shift that value onto the wrong
	        	    // node.
	        	    updateBaseDocWithReqParams(request, baseDoc);

	        		if (mode.equals(MODE_ADD_SERVER))
	        		{
	        			addServerNode(baseDoc);
	        		}
	        		else if (mode.equals(MODE_INSERT_SERVER))
	        		{
	        			insertServerNode(baseDoc, target);
	        		}
	        		else if (mode.equals(MODE_DELETE_SERVER))
	        		{
	        			deleteServerNode(baseDoc, target);
	        		}
	        		else if (mode.equals(MODE_ADD_NEWSGROUP))
	        		{
	        			addNewsgroupNode(baseDoc, target);
	        		}
	        		else if (mode.equals(MODE_DELETE_NEWSGROUP))
	        		{
	        			deleteNewsgroupNode(baseDoc, target);
	        		}
	        		else if (mode.equals(MODE_INSERT_NEWSGROUP))
	        		{
	        			insertNewsgroupNode(baseDoc, target);
	        		}
	        		else if (mode.equals("TOGGLE-DESCRIPTIONS"))
                	{
	        			toggleShowDescriptions(baseDoc);
                	}
	        		else
	        		{
	        	        if (validate(baseDoc))
	        	        {
	        	        	removeUtilityNodes(baseDoc);
	        	        	// Newsgroups left blank are dropped now that the values are in place.
	        	        	org.w3c.dom.NodeList newsgroups = baseDoc.getElementsByTagName(NNTPConstants.PORTLET_PREF_NEWSGROUP);
	        	        	// Runs backwards because the NodeList from getElementsByTagName is
	        	        	// live. Removing item i shifts later items down, so a forward loop
	        	        	// over blank siblings at positions 3 and 4 would skip the second one.
	        	        	for (int i = newsgroups.getLength() - 1; i >= 0; i--)
	        	        		if (newsgroups.item(i).getTextContent().trim().length() == 0)
	        	        			newsgroups.item(i).getParentNode().removeChild(newsgroups.item(i));

	        	            ComplexPrefUtil.savePrefs(request, response, baseDoc, locale);

	        				// flag the portlet session to be cleared
	        	            tempKey = ComplexPrefUtil.getCleanPortletInstanceId(session) + NNTPConstants.CLEAR_PORTLET_SESSION;
	        				// Set only on the save path, after savePrefs returns without throwing,
	        				// under the same per-instance prefix as the editor flag.
	        				session.setAttribute(tempKey, "true", PortletSession.APPLICATION_SCOPE);
	            			debug("set the CLEAR_PORTLET_SESSION into APPLICATION_SCOPE: " + session.getAttribute(tempKey, PortletSession.APPLICATION_SCOPE));
	            			debug("key is = " + tempKey);

	        	        }
	        		}
	        	}
        }
        catch (Exception e)
        {
        	// Exceptions of every kind (XPath, DOM, parsing, and the NullPointerException from a
        	// missing mode) leave this method as a PortletException.
        	throw new PortletException(e);
        }


    }


    /**
     * Overwrites each server's uri and port attributes, and each newsgroup's text, with the posted
     * values at the same position. A posted server or newsgroup with no node at that position is
     * skipped after a debug line, and nodes beyond the posted count keep their values.
     */
    private void updateBaseDocWithReqParams(
        ActionRequest request,
        Document baseDoc)
    	throws javax.xml.transform.TransformerException,java.io.IOException
    {
        String                  logPrefix            = "updateBaseDocWithReqParams:";

        ArrayList               nntpComplexServers   = getNNTPComplexPrefServers(request);
        int                     nntpComplexServerCnt = nntpComplexServers.size();

        Element                 rootElement          = baseDoc.getDocumentElement();

        for (int srvIndex=0; srvIndex<nntpComplexServerCnt; srvIndex++)
        {
        	NNTPComplexPrefServer aServer          = (NNTPComplexPrefServer)nntpComplexServers.get(srvIndex);
        	// XPath positions start at 1, hence srvIndex+1. The path is absolute, so the document
        	// root must be a server-newsgroup element.
        	String                serverXpath      = "/server-newsgroup/server[position()=" + (srvIndex+1) + "]";
        	debug(logPrefix + "xpath=" + serverXpath);
        	Node                  serverNode       = XPathAPI.selectSingleNode(rootElement, serverXpath);
        	if (serverNode != null)
        	{
            	Element serverElement = (Element)serverNode;
            	serverElement.setAttribute(NNTPConstants.PORTLET_PREF_URI, aServer.getUri());
            	// The port comes from the parsed int, so an unparsable entry is written back as
            	// 119.
            	serverElement.setAttribute(NNTPConstants.XML_ATTRIBUTE_PREF_PORT, String.valueOf(aServer.getPort()));

              	ArrayList               nntpNewsgroups   = aServer.getNewsGroups();
              	int                     nntpNewsgroupCnt = nntpNewsgroups.size();

            	for (int ngIndex=0; ngIndex<nntpNewsgroupCnt; ngIndex++)
            	{
            		String                aNewsgroup       = (String)nntpNewsgroups.get(ngIndex);
                	String                ngXpath          = "newsgroup[position()=" + (ngIndex+1) + "]";

                	Node                  newsgroupNode    = XPathAPI.selectSingleNode(serverNode, ngXpath);
                	if (newsgroupNode != null)
                	{
                		// Only the first child is compared and replaced. Newsgroup elements
                		// created by the add and insert helpers always start with an empty text
                		// child, so they fall into this case.
                		Node    newsgroupTextNode = newsgroupNode.getFirstChild();
                		if ((newsgroupTextNode.getNodeType() == Node.TEXT_NODE) &&
                			(!newsgroupTextNode.getNodeValue().equals(aNewsgroup)))
                		{
                			newsgroupTextNode.setNodeValue(aNewsgroup);
                		}
                	}
                	else
                	{
                		debug(logPrefix + "newsgroupNode was null ngXpath=" + ngXpath);
                	}
            	}

        	}
        	else
        	{
        		debug(logPrefix + " serverNode was null ");
        	}
        }

	}

	/**
	 * Rebuilds the posted form as a list of servers by probing the keys server_1_uri, server_2_uri
	 * and so on. It stops at the first missing number, so a gap ends the scan. Each server's
	 * newsgroups come from server_N_newsgroup_1, _2 and onward, under the same contiguity rule.
	 */
	private ArrayList getNNTPComplexPrefServers(
		ActionRequest request)
    {
        String      logPrefix     = "getNNTPComplexPrefServers:";

        Map         reqParamMap   = request.getParameterMap();
        Set         listOfKeys    = reqParamMap.keySet();

        ArrayList   nntpServers   = new ArrayList();

        int         currentSrvNum = 1;
        String      serverStr     = "server_" + currentSrvNum + "_";
        String      servUri       = serverStr + "uri";

        while (listOfKeys.contains(servUri))
        {
        	String uri = request.getParameter(servUri);
        	String portStr = request.getParameter(serverStr +  "port");
        	// 119 is the standard NNTP port. It is used when the port field is missing, blank or
        	// not an integer: "abc" gives 119, while "563" gives 563.
        	int port = 119;
        	if ((portStr != null) && (portStr.trim().length() > 0))
        	{
        		try
        		{
        			port = Integer.parseInt(portStr);
        		}
        		catch (NumberFormatException nfe)
        		{
        			port = 119;
        		}
        	}

        	NNTPComplexPrefServer aServer = new NNTPComplexPrefServer(uri,port);

        	String ngKey = serverStr + "newsgroup_";

        	// The loop stops at the first absent index, so server_1_newsgroup_3 is ignored when
        	// server_1_newsgroup_2 is not posted.
        	for (int i=1; listOfKeys.contains(ngKey + i);i++)
        	{
        		String ng = request.getParameter(ngKey + i);
        		// Blank newsgroups are kept, so entries stay lined up with node positions in
        		// updateBaseDocWithReqParams; they are dropped when the preferences are saved.
        		if (ng != null)
        		{
        			aServer.addNewsGroup(ng);
        		}
        	}

        	nntpServers.add(aServer);
        	debug(logPrefix + " just add server=" + aServer);

        	// go to next server
        	currentSrvNum++;
        	serverStr = "server_" + currentSrvNum + "_";
        	servUri   = serverStr + "uri";

        }

        // Debug-only dump of every parameter value, including repeated values for the same key.
        if (m_debug)
        {
        	Iterator iterator = listOfKeys.iterator();
        	while (iterator.hasNext())
        	{
        		String aKey = (String)iterator.next();
        		String[] values = (String[])reqParamMap.get(aKey);
        		for (int z=0; z<values.length; z++)
        		{
        			debug(logPrefix + aKey + ": " + values[z]);
        		}
        	}
        }


    	return nntpServers;
    }

   private boolean validate(
   		Document baseDoc)
    	throws javax.xml.transform.TransformerException
    {
    	boolean valid = true;

    	return valid;
    }

	protected String getEditedPortletID()
	{
		return "NNTP";
	}
	
	/**
	 * The new server goes last, with an empty uri, port "119" and no newsgroups.
	 */
	private void addServerNode(Document baseDoc)
	{
		Node      rootNode = baseDoc.getDocumentElement();
		Element   newServer = baseDoc.createElement(NNTPConstants.XML_ELEMENT_PREF_SERVER);
		newServer.setAttribute(NNTPConstants.PORTLET_PREF_URI, "");
		newServer.setAttribute(NNTPConstants.XML_ATTRIBUTE_PREF_PORT, "119");
		
		rootNode.appendChild(newServer);
	}

	private void insertServerNode(
		Document baseDoc,
		String   target)
	throws javax.xml.transform.TransformerException,java.io.IOException
	{
		Node      rootNode      = baseDoc.getDocumentElement();
		Element   newServer     = baseDoc.createElement(NNTPConstants.XML_ELEMENT_PREF_SERVER);
		newServer.setAttribute(NNTPConstants.PORTLET_PREF_URI, "");
		newServer.setAttribute(NNTPConstants.XML_ATTRIBUTE_PREF_PORT, "119");
		
		Node      selectedServerNode = getServerNodeFromTargetString(baseDoc, target, false);
		// A target such as "server_2" puts the new server before the second one. If no server has
		// that position, the reference is null and DOM insertBefore appends at the end.
		rootNode.insertBefore(newServer, selectedServerNode);
	}

	private void deleteServerNode(
		Document baseDoc,
		String   target)
	throws javax.xml.transform.TransformerException,java.io.IOException
	{
		String    logPrefix=  "deleteServerNode:";

		// Removing a server element also drops all of its newsgroup children.
		Node      selectedServerNode = getServerNodeFromTargetString(baseDoc, target, false);

		Node      rootNode      = baseDoc.getDocumentElement();
		rootNode.removeChild(selectedServerNode);
		debug(logPrefix + " child removed ");
	}

	private void addNewsgroupNode(
		Document baseDoc,
		String   target)
	throws javax.xml.transform.TransformerException,java.io.IOException
	{
		// Target here has the "server_N" form, with no newsgroup part.
		Node      serverNode     = getServerNodeFromTargetString(baseDoc, target, false);
		Element   newNewsgroup   = baseDoc.createElement(NNTPConstants.PORTLET_PREF_NEWSGROUP);
		// The empty text child is needed so that updateBaseDocWithReqParams finds a text node as
		// the first child when it fills in the typed name.
		Text      nwTextNode     = baseDoc.createTextNode("");
		newNewsgroup.appendChild(nwTextNode);
		serverNode.appendChild(newNewsgroup);
	}

	private void deleteNewsgroupNode(
		Document baseDoc,
		String   target)
	throws javax.xml.transform.TransformerException,java.io.IOException
	{
		String    logPrefix             = "deleteNewsgroupNode:";

		// Target has the form "server_2_newsgroup_1": server 2, newsgroup 1 within it.
		Node      serverNode            = getServerNodeFromTargetString(baseDoc, target, true);
		Node      selectedNewsgroupNode = getNewsgroupNodeFromTargetString(baseDoc, target);

		serverNode.removeChild(selectedNewsgroupNode);
	}

	private void insertNewsgroupNode(
		Document baseDoc,
		String   target)
	throws javax.xml.transform.TransformerException,java.io.IOException
	{
		String    logPrefix             = "insertNewsgroupNode:";

		Node      serverNode            = getServerNodeFromTargetString(baseDoc, target, true);
		Node      selectedNewsgroupNode = getNewsgroupNodeFromTargetString(baseDoc, target);

		Element   newNewsgroup   = baseDoc.createElement(NNTPConstants.PORTLET_PREF_NEWSGROUP);
		Text      nwTextNode     = baseDoc.createTextNode("");
		newNewsgroup.appendChild(nwTextNode);
		// If the newsgroup index is past the last one, the reference node is null and the new
		// element is appended to that server.
		serverNode.insertBefore(newNewsgroup, selectedNewsgroupNode);
	}

	/**
	 * Turns a target string into the server element at that 1-based position, or null if there is
	 * none. For "server_1", the first "_" is at 6, so "1" is read from 7 onward. For
	 * "server_2_newsgroup_1", the text between 7 and the "_newsgroup" found at 8 is "2". A
	 * non-numeric part throws NumberFormatException.
	 */
	private Node getServerNodeFromTargetString(
		Document baseDoc,
		String   target,
		boolean  newsgroup)
	throws javax.xml.transform.TransformerException,java.io.IOException
	{
		String    logPrefix             = "getServerNodeFromTargetString:";

		int startIndex = 0;
		int endIndex   = 0;
		String indexStr  = "0";

		if (!newsgroup)
		{
		 	// target: "server_1"
		 	startIndex = target.indexOf("_") + 1;
			indexStr = target.substring(startIndex);
		}
		else
		{
		 	// target: "server_2_newsgroup_1"
			startIndex = target.indexOf("_") + 1;
			endIndex   = target.indexOf("_" + NNTPConstants.PORTLET_PREF_NEWSGROUP);
			debug(logPrefix + " startIndex=" + startIndex + ", endIndex=" + endIndex);
			indexStr = target.substring(startIndex, endIndex);
		}

		int serverNumInXml = Integer.parseInt(indexStr);
		Element   rootElement = baseDoc.getDocumentElement();

        String serverXpath="/server-newsgroup/server[position()=" + serverNumInXml + "]";
        debug(logPrefix + "xpath=" + serverXpath);
        Node  serverNode    = XPathAPI.selectSingleNode(rootElement, serverXpath);
        debug(logPrefix + " serverNode = " + serverNode);

        return serverNode;
	}

	private Node getNewsgroupNodeFromTargetString(
			Document baseDoc,
			String   target)
	throws javax.xml.transform.TransformerException,java.io.IOException
	{
		Node serverNode = getServerNodeFromTargetString(baseDoc, target, true);
		// target: "server_2_newsgroup_1"

		int startIndex  = target.lastIndexOf("_") + 1;
		String indexStr = target.substring(startIndex);
		int ngNumInServerNodeInXml = Integer.parseInt(indexStr);

        String ngXpath="newsgroup[position()=" + ngNumInServerNodeInXml + "]";
        // The path is relative to the server node, so position 1 means that server's first
        // newsgroup child.
        Node  selectedNewsgroupNode = XPathAPI.selectSingleNode(serverNode, ngXpath);

        return selectedNewsgroupNode;
	}

    private void clearMainSessionValues(
        PortletSession session)
    {
        // These single-argument removals use the Portlet API's default portlet scope, unlike the
        // reset flags, which live in application scope.
        session.removeAttribute(getSessionInstanceLocaleKey(session));
        session.removeAttribute(getSessionBaseDocKey(session));
        debug("instance locale and base doc removed from session");
        Document tempDoc = getSessionBaseDoc(session);
        debug("base doc = " + tempDoc);
    }

	/**
	 * Holds one server's posted values. Newsgroups stay in posted order, blanks included, and
	 * getNewsGroups hands back the internal list itself.
	 */
	private static class NNTPComplexPrefServer
	{

		ArrayList                 m_newsgroups = new ArrayList();
		String                    m_uri;
		int                       m_port;

		void addNewsGroup(String newsgroup)
		{
			m_newsgroups.add(newsgroup);
		}

		ArrayList getNewsGroups()
		{
			return m_newsgroups;
		}

		String getUri()
		{
			return m_uri;
	    }

		int getPort()
		{
			return m_port;
		}

		public String toString()
		{
			return "{" + m_uri + ":" + m_port + " " + m_newsgroups + "}";
		}

		NNTPComplexPrefServer(
			String uri,
			int    port)
	    {
			m_uri  = uri;
			m_port = port;
	    }
	}
	private void insertResourceUrl(Document baseDoc, String resUrl) {
		Element rootElement = baseDoc.getDocumentElement();
		rootElement.setAttribute("resourceUrl", resUrl);		
	}
	
	public void beforeWrite(RenderRequest request, RenderResponse response,
			PortletSession session, Document baseDoc) throws PortletException {
		// Everything before the request's context path is dropped from the resource-set path, and
		// "/" is appended. For example, "x/ctx/res" with context path "/ctx" becomes "/ctx/res/".
		// If the context path does not occur, indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		EbiPortalContext ebiPortalContext = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		String resourceSetPath = EboPortalResourceHelper
				.getResourceSetPath(ebiPortalContext);
		resourceSetPath = resourceSetPath.substring(resourceSetPath
				.indexOf(request.getContextPath()));
		insertResourceUrl(baseDoc, new StringBuffer().append(
				resourceSetPath).append("/").toString());
	}


}
