/*
 * Holds the settings for a portlet that embeds a web page, read once from the request's portlet
 * preferences in the constructor and then exposed through getters and setters. The constructor
 * fills each field from a named preference with a default, then splits the optional gwap-ip-port
 * value into an address and a port. getGwapUrl and isGwapUsed read that address and port, and
 * getUrl prefers a non-empty ics-server value over url.
 */
package com.novell.afw.portal.portlet.groupwise;

import java.util.Properties;

import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;

class Config
{
	private String m_gwapIp = null;
	private String m_gwapPort = null;
	private Properties m_iFrameParams = null;
	private boolean m_doPost = false;
	private boolean m_useBasic = false;
	private boolean m_scrollBar = false;
	private boolean m_border = false;
	private String m_width = "0";
	private String m_height = "0";
	private String m_icsServer = null;
	private String m_basicUser = null;
	private String m_basicPass = null;
	private String m_url = null;
	
	
	public String getGwapUrl()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("?GWAP.ip=").append(m_gwapIp).append(m_gwapPort.length()>0?"&GWAP.port="+m_gwapPort:"");
		return sb.toString();
	}
	
	public String getUrl()
	{
		String icsServer = getIcsServer();
		return ((icsServer==null)||(icsServer.equals("")))?m_url:icsServer;
	}
	
	public void setUrl(String url)
	{
		m_url = url;
	}
	
	public String getBasicPass()
	{
		return m_basicPass;
	}
	
	public void setBasicPass(String basicPass)
	{
		m_basicPass = basicPass;
	}
	
	public Properties getIFrameParams()
	{
		return m_iFrameParams;
	}
	
	public void setIFrameParams(Properties params)
	{
		m_iFrameParams = params;
	}
	
	public boolean isDoPost()
	{
		return m_doPost;
	}
	
	public void setDoPost(boolean value)
	{
		m_doPost = value;
	}
	
	public boolean isUseBasic()
	{
		return m_useBasic;
	}
	
	public void setUseBasic(boolean value)
	{
		m_useBasic = value;
	}
	
	public boolean isScrollBar()
	{
		return m_scrollBar;
	}
	
	public void setScrollBar(boolean value)
	{
		m_scrollBar = value;
	}

	
	public boolean isBorder()
	{
		return m_border;
	}
	
	public void setBorder(boolean value)
	{
		m_border = value;
	}
	
	public String getWidth()
	{
		return m_width;
	}
	
	public void setWidth(String value)
	{
		m_width = value;
	}
	
	public String getHeight()
	{
		return m_height;
	}
	
	public void setHeight(String value)
	{
		m_height = value;
	}
	
	public String getBasicUser()
	{
		return m_basicUser;
	}
	
	public void setBasicUser(String value)
	{
		m_basicUser = value;
	}
	
	private String getIcsServer()
	{
		return m_icsServer;
	}
	
	/**
	 * False both when gwap-ip-port was empty (the address stays null) and when the address is "".
	 */
	public boolean isGwapUsed(){
		
		return (m_gwapIp == null)? false: (!m_gwapIp.equals(""));
	}
	
	public boolean isValidDomain(String domain)
	{
			
		if ((m_url.indexOf(domain)) > -1)
			return true;
		else
			return false;
		
	}
	
	/**
	 * Constructor for Config
	 */
	public Config(RenderRequest request, GWWebAccessPortlet ptlt)
	{
		try
		{
			PortletPreferences prefs = request.getPreferences();
			
			m_url = prefs.getValue("url","");
			m_basicUser = prefs.getValue("auth-user","");
			m_basicPass = prefs.getValue("auth-pwd","");
			m_iFrameParams = new Properties();
			m_doPost = prefs.getValue("do-post","false").equalsIgnoreCase("true");
			m_useBasic =  prefs.getValue("use-basic-auth","false").equalsIgnoreCase("true");
			m_scrollBar =  prefs.getValue("scrollbar","true").equalsIgnoreCase("true");
			m_border =  prefs.getValue("border","true").equalsIgnoreCase("true");
			m_width = prefs.getValue("width","100%");
			m_height = prefs.getValue("height","100%");
			m_icsServer = prefs.getValue("ics-server","");
			
			String s = prefs.getValue("gwap-ip-port","");
			// An empty gwap-ip-port ends construction here and leaves the address and port null.
			if((s==null)||(s.equals( "")))
				return;
			
			//gwap-ip-port: gwapIp:gwapPort
			//portPos is the index of ":"
			int portPos = s.indexOf(":");
			
			// The colon must come after the first character, so ":9000" is taken whole as the
			// address. "host:9000" splits into "host" and "9000", and everything after the first
			// colon goes to the port.
			if (portPos > 0)
			{
				m_gwapIp = s.substring(0, portPos);
				m_gwapPort = s.substring(portPos+1);
				System.out.println("##########  portPos>0 ################## the gwap info is \n gwapIP :"+m_gwapIp  + "\n" +"gwapPort :" + m_gwapPort );
			}
			else
			{
				if(s.length() > 0)
				{	
					m_gwapIp = s;
					m_gwapPort = "";
					System.out.println("#######" +
							" gwapIpPort.length() > 0 ##################### the gwap info is \n gwapIP :"+m_gwapIp  + "\n" +"gwapPort :" + m_gwapPort );
				}
				else
				{		
					m_gwapIp = "";
					m_gwapPort = "";
				}	
			}
		}
		catch (Exception e)
		{
			// Exceptions are only printed, so fields read before the failure keep their values and
			// the rest keep their defaults.
			e.printStackTrace();
		}
	}
}
