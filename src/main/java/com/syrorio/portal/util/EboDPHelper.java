/*
 * Turns a content block into an XML DOM tree and offers small XML and URL utilities around it.
 * makeDocument builds a root "block" element, adds the block's neighbour links through the current
 * source's encodeURL, a refresh URL and the block's properties as attributes, then walks the
 * block's elements: plain elements go to insertContent, element lists to insertList, which wraps
 * them in a "list" element and calls insertContent for each member. getRefreshURI builds the
 * server-side refresh link from the portlet URI, the Render query parameters and a per-instance
 * flag parameter.
 */
package com.syrorio.portal.util;

import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.portal.api.EbiTranscodingContext;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiDPElement;
import com.syrorio.portal.api.EbiDPElementList;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiSource;
import com.syrorio.portal.core.EboXPathGetter;
import com.syrorio.portal.exception.EboDPException;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides functional helper methods for content broker.
 */
public final class EboDPHelper
{

  public static final String STYLE_SHEET = "xml-stylesheet";
  public static final String ATTRB_HREF = "href";
  public static final String ATTRB_TYPE = "type";
  public static final String ATTRB_MEDIA = "media";
  

      /**
       * Converts a content block into a DOM document whose root "block" element
       * carries the navigation and refresh URLs, the block properties and the
       * block's elements.
       * @param context The transcoding context.
       * @param block The block to be converted.
       */
     
  public static Document makeDocument(
    EbiTranscodingContext            context,
    EbiDPBlock                    block) throws
                                                          EboDPException,
                                                          org.w3c.dom.DOMException {    
  		
			// These reads sit outside the try, so a failure in them propagates as is instead of
			// being wrapped in EboDPException.
			String                          name = block.getName();
			EbiDPElement[]                    elements = block.getElements();
			Map                      				properties = block.getProperties();
			EbiDPBlock                        nextBlock = block.getNextBlock();
	   	EbiDPBlock                        prevBlock = block.getPreviousBlock();
			EbiDPBlock						parentBlock = block.getParentBlock();
			EbiSource currentSource = context.getCurrentSource();
			
			// The component ID and instance name identify this portlet instance; both feed the
			// query parameters and the name of the refresh flag.
			String    portalID						= context.getPortalContext().getComponentID();	
			String    instanceName				= context.getPortalContext().getComponentInstanceName();
			Document	document = null;
			try
			{			
				StringBuffer url = new StringBuffer();
	      url.append(EboPortalAggregationURLHelper.getPortalPortletURI(context.getPortalContext(), portalID, false, false));
	      String params = EboPortalAggregationURLHelper.getPortalQueryParams(context.getPortalContext(), "Render", portalID, instanceName, null, null, null);

	      if (params != null)
	      {
	        url.append("?").append(params);
	      }
				context.getPortalContext().getHttpServletResponse().encodeRedirectURL(url.toString());
				
				document = EboXmlUtil.createDocument();
		
				// The root is filled completely and attached to the document only after every
				// element has been added.
				Element rootElement = document.createElement("block");
    		rootElement.setAttribute("name", name);
    		// Each navigation attribute is written only when that neighbour exists, and its value
    		// is the neighbour's block name passed through the current source's encodeURL rather
    		// than the raw name.
    		if (nextBlock != null)
    		  rootElement.setAttribute("next", currentSource.encodeURL(context, nextBlock.getName()));
    		if (prevBlock != null)
    		  rootElement.setAttribute("previous", currentSource.encodeURL(context, prevBlock.getName()));
    		if (parentBlock != null)
    		  rootElement.setAttribute("parent", currentSource.encodeURL(context, parentBlock.getName()));
       	// Client mode uses a bare relative query as the refresh link; on the server a full portlet
       	// URL is built instead, and the context must carry an entity.
       	if (EboBaseFactory.isClientMode())
    		  rootElement.setAttribute("refresh", "?dp_refresh=true");
    	else
    	{	// in the server side, make refresh URL
    		if (context.getEntity() == null)
		  	  throw new EboDPException("EboDPHelper.makeDocument(): no entity provided!");
		  	// For portal ID p1 and instance news the link ends in
		  	// &p1.news.transcodingRefresh=true.
		  	rootElement.setAttribute("refresh", getRefreshURI(context.getPortalContext(), portalID, instanceName));
    	}
    	
    	// Block properties become root attributes in map iteration order; keys and values must be
    	// Strings or the casts fail, and a property named name, next, previous, parent or refresh
    	// replaces the attribute set above.
    	Set s = properties.keySet();
    	Iterator it = s.iterator();
    	while (it.hasNext())
    	{
    	  String key = (String) it.next();
    	  rootElement.setAttribute(key, (String) properties.get(key));
    	}
    	
    	// Elements are appended in array order, so the DOM keeps the block's order; the instanceof
    	// check picks between a list and a single element.
    	for (int i=0; i < elements.length; i++)
    	{
    	  EbiDPElement el = elements[i];
    	  if (el instanceof EbiDPElementList)
    	    insertList(context, currentSource, document, rootElement, (EbiDPElementList) el);
    	  else
    	    insertContent(context, currentSource, document, rootElement, el);
    	}
    		document.appendChild(rootElement);
    	
		}
	  catch (Exception ex)
		{
			// Any failure inside the try, including the missing-entity check and DOMException, is
			// rethrown as EboDPException carrying only the message text, without the original
			// exception as cause.
			throw new EboDPException(ex.getMessage());
		}

    return document;
    	
  }
  /**
   * Appends one "element" child under parentElement with the element's name, its properties as
   * attributes and its trimmed value as text; a "link" property goes through the current source's
   * encodeURL, other properties are copied verbatim.
   */
  private static void insertContent(
    EbiTranscodingContext            		context,
    EbiSource			currentSource,
    Document                         		document,
    Element																parentElement,
    EbiDPElement 				el
  ) throws org.w3c.dom.DOMException
  {
  	Map                      properties	= el.getProperties();
  	Element ele = document.createElement("element");
  	String name = el.getName();
  	String value = el.getValue();
  	

  	ele.setAttribute("name", name);
  	Iterator pros = properties.keySet().iterator();
  	while (pros.hasNext())
  	{
  			String pKey = (String) pros.next();
  			if (pKey.equals("link"))
  			{
  				ele.setAttribute("link", currentSource.encodeURL(context, (String) properties.get(pKey)));
  			}
  			else
  				ele.setAttribute(pKey, (String) properties.get(pKey));
  	}
  	// Null or blank values add no text node; otherwise surrounding whitespace is trimmed, so "  Hi
  	// " is stored as "Hi".
  	if (value != null && value.trim().length() > 0)
			ele.appendChild(document.createTextNode(value.trim()));
		parentElement.appendChild(ele);
  }
  /**
   * Wraps the list's members in one "list" child; each member is written by insertContent as a
   * single element, so the output holds only one level of list nesting.
   */
  private static void insertList(
    EbiTranscodingContext            		context,
    EbiSource    		currentSource,
    Document                         		document,
    Element																parentElement,
    EbiDPElementList 				elList
  ) throws org.w3c.dom.DOMException
  {  	
  	Element ele = document.createElement("list");
  	parentElement.appendChild(ele);
  	EbiDPElement[] els = elList.getElements();
  	for (int i = 0; i < els.length; i++)
  	{
  		insertContent(context, currentSource, document, ele, els[i]);
  	}  	
  }
  
  
  /**
   * Builds the link as portlet URI, "?", the Render query parameters, "&" and a flag named
   * portalID.name.transcodingRefresh set to true, then passes it through the response's
   * encodeRedirectURL; any exception yields null instead of a URL.
   */
  public static String getRefreshURI(EbiPortalContext context, String portalID, String name) 
	{
		try {
			String delim = ".";
		  	String param = portalID + delim + name + delim + "transcodingRefresh";
			StringBuffer url = new StringBuffer();
			url.append(EboPortalAggregationURLHelper.getPortalPortletURI(context, portalID, false, false));
			String params = EboPortalAggregationURLHelper.getPortalQueryParams(context, "Render", portalID, name, null, null, null);
			url.append("?").append(params).append("&").append(param + "=true");
			return context.getHttpServletResponse().encodeRedirectURL(url.toString());
		}
		catch (Exception ex)
		{
		}
		return null;
	}
  /**
   * Returns the builder from EboXmlUtil, or null if obtaining it throws any exception, so callers
   * must check for null.
   */
  public static DocumentBuilder getDocumentBuilder()
  {
    try
    {
      return EboXmlUtil.getBuilder();
    }
    catch (Exception ex)
    {
      return null;
    }
  }
  
  /**
   * Delegates XPath selection to EboXPathGetter, returning the nodes it selects relative to node.
   */
  public static NodeList evaluateXPath(Node node, String xpath)
  {
  	return EboXPathGetter.getSelectedNodes(node, xpath);
  }
  /**
   * Returns a new empty document, or null when the parser cannot be configured.
   */
  public static Document newDocument()
  {
  	try
  	{
  		return EboXmlUtil.createDocument();
  	}
  	catch (ParserConfigurationException ex)
  	{
  	}
  	return null;
  }
}
