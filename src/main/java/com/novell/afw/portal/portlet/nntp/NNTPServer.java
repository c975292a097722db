package com.novell.afw.portal.portlet.nntp;

import com.oroinc.net.nntp.NNTPClient;
import com.oroinc.net.nntp.NewsgroupInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This object represents an NNTP server and its server-specific methods.
 */

public class NNTPServer {
    private static final long SERVER_BROWSE_UPDATE_INTERVAL = 3600 * 1000;  //One hour in milliseconds
    private static final int MAX_GROUPS_RETURNED = 250;

    private static HashMap m_ServerGroupLists = new HashMap();
    private String m_ServerID;
    private int m_Port;
    private ResourceBundle m_rb;
    private String m_UserID;
    private String m_Password;
    private NewsgroupInfo[] m_Groups;
    private ArrayList m_NewsGroups = new ArrayList();
    private Date m_LastRead;
    
    /**
     * gets the serverID and port as one string
     * @return
     */
    public String getServerLongID()
    {
    	return getServerID()+":"+Integer.toString(getPort());
    }
    
    /**
     * gets just the server ID
     * @return
     */
    public String getServerID()
    {
    	return m_ServerID;
    }
    
    /**
     * gets just the port
     * @return
     */
    public int getPort()
    {
    	return m_Port;
    }
    
    /**
     * Connects to the server, reads its group list and adds the sorted
     * group names to the in-memory list.
     */
    private void updateGroupList() {
         
        Date currentTime = new Date();
        // With no previous read, the age starts one past the interval, so the first call always
        // fetches.
        long atime = SERVER_BROWSE_UPDATE_INTERVAL+1;
           
        // The age is worked out under the lock, so a thread that waited here sees the read
        // another thread just finished.
        synchronized(this) {
            if (m_LastRead != null) atime = currentTime.getTime() - m_LastRead.getTime();
            //If the group list is not there or it is older than one hour, then
            //get it from the server.
            if(m_Groups == null || atime > SERVER_BROWSE_UPDATE_INTERVAL) {
                try {
                    NNTPClient nntpClient;
                    nntpClient = new NNTPClient();
                    // Connects on the configured port held in m_Port.
                    nntpClient.connect(InetAddress.getByName(getServerID()), getPort());
                
                    NewsgroupInfo[] groupInfos = nntpClient.listNewsgroups();                
                    nntpClient.disconnect();
                    m_LastRead = new Date(); //remember the last time updated
                    m_Groups = groupInfos;
                    
                    String [] groups = new String[groupInfos.length];
                    for (int i = 0; i < groupInfos.length; i++)
                    {
                        groups[i] = groupInfos[i].getNewsgroup().toString();
                    }
                    Arrays.sort(groups);
                    for (int i = 0; i < groups.length; i++)
                    {
                        // Names are appended, never cleared, so a second refresh would add a
                        // second copy of every group; in practice a refresh only happens while the
                        // list is empty.
                        m_NewsGroups.add(groups[i]);
                    }
                    
                } catch (Exception e) {
                    // On any failure the read time is cleared so the next call tries again; names
                    // added before the failure stay in the list.
                    m_LastRead = null;
                }
                               
            }
        }
    }
    
    /**
     * populates dom with names of newsgroups, up to 250 at a time.
     * @param doc
     * @param nntpbrowse
     * @param filterSpec
     * @param fromIndex
     * @throws IOException
     */
    public void getGroupListAsDom(Document doc, Element nntpbrowse, 
    							  String filterSpec, int fromIndex) throws IOException 
    {
        // The list is only refreshed when empty; once filled it is never refreshed through this
        // method, whatever its age.
        if (m_NewsGroups.size() == 0)
        {
            updateGroupList ();
        }
        Element browse = doc.createElement("nntpserver-browse");
    	Element childelement;
    	
        nntpbrowse.appendChild (browse);
        
        //group-count may not be accurate because of the filter
        childelement = doc.createElement("group-count");
        // This counts every cached name, not the ones matching the filter.
        childelement.appendChild(doc.createTextNode(String.valueOf(m_NewsGroups.size())));
        browse.appendChild (childelement);
        
        childelement = doc.createElement("server-browse");
        childelement.appendChild(doc.createCDATASection(getServerID()));     
        browse.appendChild (childelement);
        
        childelement = doc.createElement("port-browse");
        childelement.appendChild(doc.createTextNode(Integer.toString(getPort())));     
        browse.appendChild (childelement);
        
        
        Element grouplist = doc.createElement("grouplist-browse");
        browse.appendChild (grouplist);
        Element ref;
		int j = 0;
		int i = 0;
		int size = 0;
        if (m_NewsGroups != null)
        {         	                    
            size = m_NewsGroups.size();
            
            // Stops after 250 matches or at the end of the list; i ends up one past the last name
            // examined, and is returned as the start for the next page.
            for(i=fromIndex; i<size && j<MAX_GROUPS_RETURNED;i++) {
                //Sometimes the server groups will have & and the text box in the page
                //turns that (&) into &amp; before passing it to the doc to preserve display.
                //It has to be the first one encountered because the next one is &amp;
                if (filterSpec!=null && ((String)m_NewsGroups.get(i)).indexOf(filterSpec.toLowerCase()) < 0) {
                    continue;
                }//endif
                int k = 0;
                ref = doc.createElement("nntpgroup-browse");
                // Only the first "&" in a name is replaced, so "a&b&c" becomes "a&amp;b&c".
                if ((k = ((String)m_NewsGroups.get(i)).indexOf("&")) >= 0)
                {    	
                    String nName = (String)m_NewsGroups.get(i);
                	ref.appendChild(doc.createTextNode(nName.substring(0,k) + "&amp;" + nName.substring(k+1)));
                }
                else
                {
                	ref.appendChild(doc.createTextNode((String)m_NewsGroups.get(i)));
                }
                
                grouplist.appendChild(ref);
                j++;
            }//endfor       
            
            
            //now put the terminating value on the dom
            childelement = doc.createElement("current-position");
            childelement.appendChild(doc.createTextNode(Integer.toString(i)));     
            grouplist.appendChild(childelement);         
        
        }
	            
        // Exactly 250 matches also shows the message, even if no more names remain.
        if (j >= MAX_GROUPS_RETURNED) {
            childelement = doc.createElement("message");
            childelement.appendChild(doc.createTextNode(m_rb.getString("Try_using_a_filter")));
            grouplist.appendChild(childelement);
        }
        
        if (filterSpec != null) {
            childelement = doc.createElement("filter");
            childelement.appendChild(doc.createTextNode(filterSpec));

            browse.appendChild(childelement);
        }
    }
    
    /**
     * finds and returns a cached server object
     */
        
    public static NNTPServer getServerByID (String nodeid, int port, String userid, String pwd, ResourceBundle rb) {
        NNTPServer server = null;
        synchronized (m_ServerGroupLists) {
            // The cache key is "host:port", the same form as getServerLongID(); one instance is
            // shared by every user of that server.
            server = (NNTPServer)m_ServerGroupLists.get(nodeid+":"+Integer.toString(port));
            if (server == null) {
                // Later callers get the first caller's resource bundle; userid and pwd are not
                // stored.
                server = new NNTPServer (nodeid, port, rb);
                m_ServerGroupLists.put(nodeid+":"+Integer.toString(port),server);
            }
        }
        return server;
    }
    
    /**
     * creates a new instance.  Instances are created and cached by getServerByID().
     * @param nodeid
     * @param port
     * @param rb
     */
    private NNTPServer (String nodeid, int port, ResourceBundle rb) {
        m_ServerID = nodeid;
        m_Port = port;
        m_rb = rb;
    }}
