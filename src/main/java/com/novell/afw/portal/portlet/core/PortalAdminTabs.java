package com.novell.afw.portal.portlet.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PortalAdminTabs implements Serializable 
{
	public static final String DEFAULT_STYLESHEET = "PortalAdminTabsDefault";
	protected transient EbiLog m_log = EboLogFactory.getLog(PortalAdminConstants.ADMIN_LOG_FILE_NAME);
	private ArrayList m_tabs = null;
	private String m_imageDir;
   
   public PortalAdminTabs(String contextURL){
   	  super();
   	  m_imageDir = contextURL;
   	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		m_log = EboLogFactory.getLog(PortalAdminConstants.ADMIN_LOG_FILE_NAME);
	}
   	
	/**
	 * 
	 * Assigns the client to add a tab.
	 * 
	 * @return	None.
	 * @param	key		This key is used to uniquely identify the tab.
	 * @param	meta	This URL is used to uniquely identify the tab.
	 * @param	label	This is the label to display on the tab.
	 * @param	alt		This is the alternate text for screen readers.
	 */
	public void addTab (String key, String meta, String label, String alt)
	{
		// Tabs with a null key are dropped silently, and every kept key can be dereferenced in the
		// equals checks later on.
		if(key != null)
		{
			if(m_log.isTrace())
				m_log.trace("PortalAdminTabs: addTab(): key="+key+" meta="+meta+" label="+label+" alt="+alt);
			PageTab tabObj = new PageTab (key,meta,label,alt);
			// The list is created lazily, so m_tabs stays null until the first valid tab is added.
			if(m_tabs == null)
				m_tabs = new ArrayList();
			m_tabs.add(tabObj);
		}
	}
	/**
	 * 
	 * This method function retrieves the XML representation of this object.
	 * 
	 * @return	Document. Returns a DOM Document object.
	 * @param	currentURL		The URL representing the tab should be highlighted.
	 */
	public Document getXML (String currentURL)
	{
		Document dom = EboXmlUtilGrey.createDocument();

		// Create XML
		Node tabs = dom.createElement("tabs");
		dom.appendChild(tabs);
		((Element)tabs).setAttribute("contextURL",m_imageDir);

		// Tab numbers are 1-based, and 0 means no key matched.
		int selectedTabNum = 0;
		int currCount = 0;
		if(m_tabs != null)
		{
			Iterator iter = m_tabs.iterator();
			while(iter.hasNext())
			{
				currCount++;
				PageTab pageTab = (PageTab)iter.next();
				if(pageTab.m_key.equals(currentURL))
				{
					// If keys repeat, the last match wins. Tabs ["a","b","a"] with currentURL "a"
					// give 3.
					selectedTabNum = currCount;
				}
				pageTab.addToXMLDom(dom,tabs);
			}
		}
		
		// With no match, the first tab is selected and currentTab is reset to its key. With no
		// tabs at all it stays at 1 and keeps the given URL.
		if(selectedTabNum == 0){
			selectedTabNum = 1;
			String firstTabKey = getFirstTabKey();
			if(firstTabKey != null)
				currentURL = firstTabKey;
		}
		((Element)tabs).setAttribute("selectedTabNum",""+selectedTabNum);
		((Element)tabs).setAttribute("currentTab",currentURL);
		return(dom);
	}
	/**
	 * 
	 * This method function retrieves the associated meta URL given the key.
	 * 
	 * @return	String. Returns a string representing the meta URL associated with the given key.
	 * @param	key	The key representing the tab.
	 */
	public String getTabMeta (String key)
	{
		String ret = null;
		if(m_log.isTrace())
			m_log.trace("PortalAdminTabs: getTabMeta(): Searching for key="+key);
		if(m_tabs != null)
		{
			Iterator iter = m_tabs.iterator();
			while(iter.hasNext())
			{
				PageTab pageTab = (PageTab)iter.next();
				// The first tab with a matching key wins, and a null key returns null because
				// stored keys are never null.
				if(pageTab.m_key.equals(key))
				{
					ret = pageTab.m_meta;
					break;
				}
			}
		}
		return(ret);
	}
	/**
	 * 
	 * This method function retrieves the very first key to be rendered in the tabs
	 * given contained in this object.
	 * 
	 * @return	String. Returns the very first key to be rendered in the tabs.
	 */
	public String getFirstTabKey ()
	{
		String ret = null;
		if(m_log.isTrace())
			m_log.trace("PortalAdminTabs: getFirstTabKey(): Start");
		// A non-null list always holds at least one tab, since it is only created inside addTab,
		// so next() cannot fail here.
		if(m_tabs != null)
		{
			Iterator iter = m_tabs.iterator();
			PageTab pageTab = (PageTab)iter.next();
			ret = pageTab.m_key;
		}
		return(ret);
	}
	/**
	 * 
	 * This method function retrieves the HTML representation of this object.
	 * 
	 * @return	String. Returns string representing the rendered tabs.
	 * @param	styleName	The stylesheet to use for rendering.
	 * @param	currentURL	The URL representing the tabs should be highlighted.
	 */
	public String getHTML (EbiPortalContext portalContext,
		                   String styleName,
		                   String currentURL)
	{
		String ret = null;
		try
		{
			// The style is fetched before the XML is built, so a missing stylesheet skips building
			// the XML.
			Document xsl = EboFactory.getStyleManager(portalContext).getStyle(portalContext, styleName);
			
			StringWriter writer = new StringWriter();
			Document xml = getXML(currentURL);
			if(m_log.isTrace())
			  m_log.trace("PortalAdminTabs: getHTML(): XML=\n"+EboXmlUtil.serialize(xml));
			EboXmlUtil.xslTransform(xml,xsl,writer);
			ret = writer.toString();
		}
		catch(EboFactoryException e)
		{
			e.printStackTrace();
		}
		catch(EboUnrecoverableSystemException e)
		{
			e.printStackTrace();
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch(Throwable t)
		{
			// any other failure yields a null result
		}
		return(ret);
	}
	/**
	 * 
	 * This method function retrieves the HTML representation of this object.
	 * 
	 * @return	String. Returns string representing the rendered tabs.
	 * @param	currentURL	The URL representing the tabs should be highlighted.
	 */
	public String getHTML (EbiPortalContext portalContext, String currentURL)
	{
		String ret = null;
		ret = getHTML(portalContext, DEFAULT_STYLESHEET,currentURL);
		return(ret);
	}
	/**
	 * Serializable because the outer class stores these in its list. The outer m_log is transient
	 * and is obtained again after deserialization.
	 */
	private static class PageTab implements Serializable
	{
      private static final long serialVersionUID =  -5991712005850839887L;
	  private String m_key = null;
	  private String m_meta = null;
	  private String m_alt = null;
	  private String m_label = null;
	  /**
	   * Child order is key, meta, label, alt, which differs from the constructor argument order of
	   * key, meta, label, alt only in position naming, so keep the stylesheet paths in step.
	   */
	  private void addToXMLDom(Document dom, Node tabs)
	  {
		 Object o = null;
		 
		 Node tab = dom.createElement("tab");
		 
		 Node key = dom.createElement("key");
		 Node node = dom.createTextNode(m_key);
		 key.appendChild(node);
		 tab.appendChild(key);
		 
		 Node meta = dom.createElement("meta");
		 node = dom.createTextNode(m_meta);
		 meta.appendChild(node);
		 tab.appendChild(meta);
		 
		 Node label = dom.createElement("label");
		 node = dom.createTextNode(m_label);
		 label.appendChild(node);
		 tab.appendChild(label);
		 
		 Node alt = dom.createElement("alt");
		 node = dom.createTextNode(m_alt);
		 alt.appendChild(node);
		 tab.appendChild(alt);

		 tabs.appendChild(tab);
	  }
	  /**
	   * Parameter order is key, meta, label, alt, matching addTab. Swapping two arguments compiles
	   * silently because all are Strings.
	   */
	  PageTab(String key,
			  String meta,
			  String label,
			  String alt)
	  {
		 m_key = key;
		 m_meta = meta;
		 m_label = label;
		 m_alt = alt;
	  }
   }
}
