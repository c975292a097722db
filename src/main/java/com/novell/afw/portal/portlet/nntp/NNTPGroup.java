/*
 * Represents one subscribed newsgroup on one news server and tracks when the user last read it and
 * how many new articles have arrived since then. The constructor resolves the server address,
 * fills in a default port and last-access date, and then calls updateInfo. updateInfo asks the
 * server for articles posted after the last-access date, but only when more than 15 seconds have
 * passed since the previous query. Identity (equals and hashCode) depends only on the long id
 * "server:port/group", so dates, the new-message count and the old flag do not affect it.
 */
package com.novell.afw.portal.portlet.nntp;

import com.oroinc.net.nntp.NNTPClient;
import com.oroinc.net.nntp.NewGroupsOrNewsQuery;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.TimeZone;

public class NNTPGroup implements Serializable {	
	
	/**
	 * The epoch marks a group that was never accessed; getLastAccessedDateString checks for it
	 * with equals.
	 */
	public static final Date NODATE = new Date(0L);
	/**
	 * Minimum time in milliseconds between two server queries in updateInfo.
	 */
	private static final long REFRESH_INTERVAL = 15000L;
		
	private int m_NewMessages = 0;
	
	private String m_Server; // for display
	private String m_GroupID; // short id
	private InetAddress m_ServerAddress; // for NNTP queries
	private int	m_Port;
	private Date m_LastAccessDate;
	private Date m_LastQueryDate;
	
	/**
	 * Zone for the calendar that passes the last-access instant to the new-news query.
	 */
	TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT");	
	
	private boolean m_Old;

	
	public String getGroupLongID() {
		// Example: server "srv", port 119 and group "alt.test" give "srv:119/alt.test", which is
		// the key for equals and hashCode.
		return new StringBuffer().append(m_Server).append(":")
			.append(m_Port).append("/").append(m_GroupID).toString();
	}

	public String getGroupShortID() {
		return m_GroupID;
	}

	public String getServer() {
		return m_Server;
	}


	public int getPort() {
		return m_Port;
	}


	public Date getLastAccessedDate() {
		return m_LastAccessDate;
	}
	
	public String getLastAccessedDateString(ResourceBundle rb)
 	{
 		if ( getLastAccessedDate().equals(NODATE) )
			return rb.getString("");	
		// Short date and medium time in the default locale, wrapped as " (date time)" for display
		// after the group name.
		DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
	 		return (" (" + dateFormat.format(getLastAccessedDate()) + ")");
	}
	
	private Date getLastQueryDate() {
		return m_LastQueryDate;
	}


	
	// returns true or false depending on whether group changed
	public boolean updateInfo() 	
	{	
		boolean groupChanged = false;
		boolean connected = false;

		NNTPClient ng=null;

		// A missing access date is set to now, and only this case makes the method return true; a
		// change in the message count does not.
		if (m_LastAccessDate == null) {
			setLastAccessDateToNow();
			groupChanged = true;
		}
		// is it time to query again?
		if ((new Date()).getTime() - m_LastQueryDate.getTime() > REFRESH_INTERVAL)
		{
			try 
			{
				ng=new NNTPClient();
				ng.connect(m_ServerAddress, m_Port);
				connected = true;
				Calendar cal = new GregorianCalendar(GMT_ZONE);
				cal.setTime(m_LastAccessDate);
				NewGroupsOrNewsQuery ngq = new NewGroupsOrNewsQuery(cal, true); // consider last access time as GMT
				ngq.addNewsgroup(getGroupShortID());
				// The count is the number of message ids the server lists for this group since the
				// last-access time.
				m_NewMessages = ng.listNewNews(ngq).length;
				// Any exception before this line is caught below, so the count and query date stay
				// unchanged and the next call tries again.
				m_LastQueryDate = new Date();  // update query date
			}
			catch (Exception e) 
			{
				
			}
			finally 
			{
				try 
				{
					// Logout and disconnect run only after connect succeeded; errors while closing
					// are swallowed.
					if (connected) {
						if(ng != null) {
							ng.logout();
							ng.disconnect();
						}
					}		
				} 
				catch(Exception e2) 
				{	
				}
			}
		}	
		
		return groupChanged;
	}

	
	public void setLastAccessDateToNow() {
		m_LastAccessDate = new Date() ;
	}


	public String toString() {
		return new StringBuffer("{ GroupLongID=").append(getGroupLongID()).append("; GroupShortID=")
		.append(getGroupShortID()).append("}").toString();
	}
	
	public void setOld(boolean old) {
		m_Old = old;
	}

	public boolean isOld() {
		return m_Old;
	}
	
	public boolean equals(Object o) {
		if (o instanceof NNTPGroup) {
			if (((NNTPGroup)o).getGroupLongID().equals(getGroupLongID()))
				return true;
			else return false;
		} else return false;
	}
	
	public int hashCode() {
		return getGroupLongID().hashCode();
	}

	public NNTPGroup(String server, int port, String groupID, Date lastAccessDate) throws UnknownHostException 
	{
		m_Server = server;
		// A port of 0 selects the standard NNTP port 119.
		if (port == 0) m_Port = 119;
		else m_Port = port;
		// Host resolution happens here, so an unknown host makes the constructor throw
		// UnknownHostException.
		m_ServerAddress = InetAddress.getByName(m_Server);
		m_GroupID = groupID;
		// A null date means the group counts as accessed now.
		if (lastAccessDate != null) m_LastAccessDate = lastAccessDate;
		else m_LastAccessDate = new Date();
		m_LastQueryDate = new Date();
		updateInfo();
	}
	

}
