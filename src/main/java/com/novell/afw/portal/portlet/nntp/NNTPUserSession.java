package com.novell.afw.portal.portlet.nntp;

import com.novell.afw.util.EboXmlUtil;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class contains all of the state data associated with a user of the News components
 * It remembers what screen is currently being viewed and what groups have been subscribed to.
 * This object is serialized to the portlet session object which should exists per user,
 * per portlet per portal application.
 */

public class NNTPUserSession implements Serializable {
	private boolean m_debug = false;
	private ArrayList m_SubscribedGroups = new ArrayList();
	private int m_CurrentScreen = 1;
	private int m_CurrentScreenMode = 0;
	private PortletSession m_PortletSession = null;
	private String m_NewsHref = null;
	private String m_Filter = null;
	private String m_Server = null;

	/**
	 * Loads the list of NNTPGroups that the user has subscribed to
	 * from the server-newsgroup preference dom.
	 */
	private void loadSubscribedGroupsProperties(PortletPreferences prefs) throws Exception {
		Document prefDom = NNTPPortlet.getPrefsAsDom(prefs);
		NodeList servers = prefDom.getElementsByTagName("server");
		int numServers = 0;
		if(servers != null && (numServers = servers.getLength()) > 0)
		{
			Node serverNode;
			Node ng;
			Date ladate;
			NNTPGroup newgroup;
			String serverid;
			String newsgrouptext;
			DateFormat df;
			String groupLADateStr;
			for(int i = 0; i < numServers; ++i)
			{
				serverNode = servers.item(i);
				serverid = ((Element)serverNode).getAttribute("uri");
				// A missing or non-numeric port attribute throws NumberFormatException, which ends
				// the whole load.
				int port = Integer.parseInt(((Element)serverNode).getAttribute("port"));
				// Every child of a server element is treated as a newsgroup element with a text
				// child; whitespace or other nodes would break the cast or getFirstChild().
				ng = serverNode.getFirstChild();
				while(ng != null)
				{
					newsgrouptext = ng.getFirstChild().getNodeValue();
					groupLADateStr = ((Element)ng).getAttribute("ladate");
					ladate = NNTPGroup.NODATE; 
					try {
						// The same SHORT date, MEDIUM time format in the default locale is used
						// when saving, so dates written here read back only under the same locale.
						df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
						ladate = df.parse(groupLADateStr);
					} catch (ParseException e) {
						ladate = NNTPGroup.NODATE;
					}
					newgroup = new NNTPGroup(serverid,port,newsgrouptext,ladate);
					m_SubscribedGroups.add(newgroup);
					ng = ng.getNextSibling();
				}
				
			}
		
		}
	}
        
    /**
     * adds a newsgroup to the list in sorted order, unless it is already there,
     * and persists the entire list to the portlet preferences
     * @param group
     */
	public void addGroup(NNTPGroup group, PortletPreferences prefs) throws Exception {
	    
		boolean save = false;
		boolean addedInPlace = false;

		NNTPGroup thisEntry = null;
		
		int len = m_SubscribedGroups.size();
		for (int x = 0; x < len; x++) {
		    thisEntry = (NNTPGroup)m_SubscribedGroups.get(x);
		    // Keeps the list sorted by short ID; the new group goes in before the first larger
		    // entry.
		    if (group.getGroupShortID().compareTo(thisEntry.getGroupShortID()) < 0) {
		        m_SubscribedGroups.add(x, group);
		        addedInPlace = true;
		        save = true;
		        break;
		    }
		    else if (group.getGroupShortID().equals(thisEntry.getGroupShortID())
		            && group.getServer().equals(thisEntry.getServer())){
		        addedInPlace = true;
		        break;
		    }
		}

		if (!addedInPlace) {
		    m_SubscribedGroups.add(group);
			save = true;
		}
    
		if (save)
     		saveGroupsToPersistentStore(prefs);
	}

    /**
     * removes a newsgroup from the saved list and persists the remaining list
     * to the portlet preferences
     * @param groupToRemove
     */
	public void removeGroup(String groupToRemove, PortletPreferences prefs) throws Exception {
		NNTPGroup group = null;
		
		for (int x = 0; x < m_SubscribedGroups.size(); x++) {
			group = (NNTPGroup)m_SubscribedGroups.get(x);
			if (group.getGroupLongID().equals(groupToRemove)) {
				m_SubscribedGroups.remove(x);
				break;
			}
		}
		
		// Saves even when nothing matched and nothing was removed.
		saveGroupsToPersistentStore(prefs);
	}
	
    /**
     * updates the access time for a newsgroup in the list
     * and persists it to the portlet preferences
     * @param groupToUpdate
     */
	public void updateAccessTimeForGroup(String groupToUpdate, PortletPreferences prefs) throws Exception {
		int size = m_SubscribedGroups.size();
		NNTPGroup group = null;
		
		for (int i = 0; i < size; i++) {
			group = (NNTPGroup)m_SubscribedGroups.get(i);
			if (group.getGroupLongID().equals(groupToUpdate)) {
				group.setLastAccessDateToNow();
				saveGroupsToPersistentStore(prefs);
				// Only the first matching group is updated and saved; no match means no save.
				return;
			}
		}
	}

     /**
     * persists the preference list for the specified server using the provided preferences.
     */
    private void saveGroupsToPersistentStore(PortletPreferences prefs) throws Exception 
    {
    	String debString = "";
    	final String debMethod = "saveGroupsToPersistentStore: ";
    	debString = debMethod;
    	Document prefDom = NNTPPortlet.getPrefsAsDom(prefs);
    	NodeList servers = prefDom.getElementsByTagName("server");
		int numServers = 0;
		if(servers != null && (numServers = servers.getLength()) > 0)
		{
			Node serverNode = null;
			Node ng;
			Node rng;
			NNTPGroup ngEntry;
			NNTPGroup session_ngEntry;
			int session_ngIndex;
			String serverid;
			String newsgrouptext;
			Date ladate;
			DateFormat df;
			for(int i = 0; i < numServers; ++i)
			{
				serverNode = servers.item(i);
				serverid = ((Element)serverNode).getAttribute("uri");
				int port = Integer.parseInt(((Element)serverNode).getAttribute("port"));
				debString = debMethod + "1 server = " + serverid;
				if(m_debug)
					System.out.println(debString);
				ng = serverNode.getFirstChild();
				// clean-up
				while(ng != null)
				{
					rng = null; //child to remove if necessary
					newsgrouptext = ng.getFirstChild().getNodeValue();
					debString = debMethod + "2 newsgroup = " + newsgrouptext;
					if(m_debug)
						System.out.println(debString);
					ngEntry = new NNTPGroup(serverid,port,newsgrouptext,NNTPGroup.NODATE); //look for new group
					session_ngIndex = -1;
					// Looks up by equality with a NODATE entry, so this depends on
					// NNTPGroup.equals ignoring the access date.
					if((session_ngIndex = m_SubscribedGroups.indexOf(ngEntry)) > -1)
					{
						session_ngEntry = (NNTPGroup)m_SubscribedGroups.get(session_ngIndex);
						// Marks groups already in the preference DOM so the append loop below
						// skips them; the flag is never cleared here, so it persists for later
						// saves.
						session_ngEntry.setOld(true);
						ladate = session_ngEntry.getLastAccessedDate();
						if(!ladate.equals(NNTPGroup.NODATE))
						{
		    				df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
		    				((Element)ng).setAttribute("ladate",df.format(ladate));							
						}
						debString = debMethod + "3a setting Old newsgroup = " + newsgrouptext;
						if(m_debug)
							System.out.println(debString);
					}
					else
					{
						// Groups no longer in the session list are removed from the DOM, after the
						// cursor has moved on so the walk is not broken.
						rng = ng;
						debString = debMethod + "3b will remove newsgroup = " + newsgrouptext;
						if(m_debug)
							System.out.println(debString);
					}
					ng = ng.getNextSibling();
					if(rng != null)
						serverNode.removeChild(rng);
				}
				int numgroups = m_SubscribedGroups.size();
				for(int j = 0; j < numgroups; ++j)
				{
					ngEntry = (NNTPGroup)m_SubscribedGroups.get(j);
					String groupServer = ngEntry.getServer();
					newsgrouptext = ngEntry.getGroupShortID();
					ladate = ngEntry.getLastAccessedDate();
					boolean old = ngEntry.isOld();
					debString = debMethod + "4 newsgroup = " + newsgrouptext;
					if(m_debug)
						System.out.println(debString);
					// Appends only new groups belonging to this server element; the match is on
					// server ID alone, not on port.
					if(old || !groupServer.equals(serverid))
						continue;
					debString = debMethod + "5 adding to dom = " + newsgrouptext;
					if(m_debug)
						System.out.println(debString);
					Element item = prefDom.createElement("newsgroup");
					item.appendChild(prefDom.createTextNode(newsgrouptext));
					String ladateStr = "";
					if(!ladate.equals(NNTPGroup.NODATE))
					{
    					df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
    					ladateStr = df.format(ladate);							
					}
					// New entries always get an ladate attribute, empty when no access date is
					// known.
					item.setAttribute("ladate",ladateStr);
					serverNode.appendChild(item);
				}
			}
		}
		// Writes the whole DOM back as one preference value and stores it immediately.
		prefs.setValue("server-newsgroup",EboXmlUtil.serialize(prefDom));
		prefs.store();
	}
	
	/**
	 * @return the screen the user is viewing, either main or newsreader
	 */
	public int getCurrentScreen()
	{
		return m_CurrentScreen;
	}
	
	/**
	 * @return the screen mode the user currently has set, either view, post...
	 */
	public int getCurrentScreenMode()
	{
		return m_CurrentScreenMode;
	}
	
	/**
	 * @return the encoded HTML URL to post to after a page refresh
	 */
	public String getNewsHref()
	{
		return m_NewsHref;
	}
	
	/**
	 * @return returns list of NNTPGroups
	 */
	public ArrayList getSubscribedGroups()
	{
		return m_SubscribedGroups;
	}
	
	/** 
	 * sets the current screen - main or newsreader
	 * @param screen
	 */
	public void setCurrentScreen(int screen)
	{
		m_CurrentScreen = screen;
	}
	
	/**
	 * sets the current screen mode in the reader
	 * @param screenmode
	 */
	public void setCurrentScreenMode(int screenmode)
	{
		m_CurrentScreenMode = screenmode;
	}
	
	/**
	 * sets the session
	 * @param ps
	 */
	public void setSession(PortletSession ps)
	{
		m_PortletSession = ps;
	}
	
	/**
	 * sets the url to return with in the html form
	 * @param href
	 */
	public void setNewsHref(String href)
	{
		m_NewsHref = href;
	}
	
	/**
	 * sets the complete list of newsgroups
	 * @param subscribedGroups
	 */
	public void setSubscribedGroups(ArrayList subscribedGroups)
	{
		m_SubscribedGroups = subscribedGroups;
	}
	
	/**
	 * sets the currently used filter
	 * @param filter
	 */
	public void setFilter(String filter) {
		m_Filter = filter;
	}
	
	/**
	 * gets the currently set filter
	 * @return
	 */
	public String getFilter() {
		return m_Filter;
	}
	
	/**
	 * sets the currently selected server for populating newsgroup list
	 * @param server
	 */
	public void setServer(String server) {
		m_Server = server;
	}
	
	/**
	 * gets the currently set server
	 * @return
	 */
	public String getServer() {
		return m_Server;
	}
	
	/**
	 * create an empty XML pref dom used for saving
	 * @return
	 */
	private Document createPrefDom() throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.newDocument();
		Element serversElement = doc.createElement("server-newsgroup");
		doc.appendChild(serversElement);
		return doc;
	}
	
	/**
	 * Creates an NNTPUserSession for the given portlet session and loads the
	 * subscribed groups from the preferences.
	 * @param ps portlet session
	 * @throws Exception
	 */
	public NNTPUserSession(PortletSession ps, PortletPreferences prefs, boolean debug) throws Exception
	{
		//ps should be portlet session
		m_debug = debug;
		m_PortletSession = ps;
		m_CurrentScreen = 1;
		loadSubscribedGroupsProperties(prefs);
	}	
}
