/*
 * Renders a SQL query set in the portlet preferences as an XML document. doView reads the
 * connection settings, the query and three display flags from the preferences, turning each flag
 * into "1" or "0". It compares the settings with a QueryConnection stored as a request attribute
 * under the portlet namespace; when none is stored or they differ, it calls buildXMLDocument and
 * stores a fresh QueryConnection. buildXMLDocument runs the query through its own QueryConnection
 * and builds a root holding the portlet id, the flags, a header row, one element per result row,
 * and DBError elements for zero rows or a failure; doView writes it as text/xml.
 */
package com.novell.afw.portal.portlet.query;

import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.Writer;
import java.util.ArrayList;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class QueryPortlet  extends GenericPortlet
{
    private boolean m_debug = false; 
    
    public QueryPortlet()
    {
        super();
    }
    /**
     * Initializes the portlet
     * @throws PortletException on portlet error
     */
    public void init() throws PortletException 
    {
        super.init();
        if (m_debug) System.out.println("QueryPortlet :: init()");
        String s = getInitParameter(QueryPortletConstants.INIT_PREF_PARM);
        // Boolean.valueOf accepts only "true" in any case, so another value such as "yes" leaves
        // debug output off.
        if (s != null) m_debug = Boolean.valueOf(s).booleanValue();
        if (m_debug) System.out.println("QueryPortlet :: debugProp()");
    }

    public void doView(RenderRequest request, RenderResponse response)  throws PortletException 
    {
        Document doc = null;

        if (m_debug) System.out.println("QueryPortlet :: doView");
        try
        {
        	// When the configuration check reports false, nothing is written for this render.
        	if (ValidationUtility.doViewConfigurationComplete(request, response) == false) return;

			// The namespace keys the stored connection and becomes the portlet id in the XML,
			// keeping two instances on one page apart.
			String namespace = response.getNamespace();
	        PortletPreferences pref = request.getPreferences();
	
	        String dbClass = pref.getValue(QueryPortletConstants.PORTLET_PREF_JDBCCLASS, QueryPortletConstants.DEFAULT_JDBCCLASS);
	        String dbConnect = pref.getValue(QueryPortletConstants.PORTLET_PREF_JDBCCONNECT, QueryPortletConstants.DEFAULT_JDBCCONNECT);
	    	String dbUsername = pref.getValue(QueryPortletConstants.PORTLET_PREF_USERNAME, QueryPortletConstants.DEFAULT_USERNAME);
	    	String dbPassword = pref.getValue(QueryPortletConstants.PORTLET_PREF_PASSWORD, QueryPortletConstants.DEFAULT_PASSWORD);
	    	String dbQuery = pref.getValue(QueryPortletConstants.PORTLET_PREF_QUERY, QueryPortletConstants.DEFAULT_QUERY);
	    	// Only "true" in any case selects the service locator connection; e.g. "yes" gives
	    	// false, so the driver, URL, user and password are used instead.
	    	Boolean auto = Boolean.valueOf(pref.getValue(QueryPortletConstants.PORTLET_PREF_AUTOCONNECT, QueryPortletConstants.DEFAULT_AUTOCONNECT));
	        
	    	String useColors;
	    	String tempval = pref.getValue(QueryPortletConstants.PORTLET_PREF_USECOLORS, QueryPortletConstants.DEFAULT_USECOLORS);
	    	// Flags become "1" or "0" because the XML carries them as text and buildXMLDocument
	    	// tests useColors against "1".
	    	if (tempval.equalsIgnoreCase("true")) useColors = "1";
	    	else useColors = "0";
	    	
	    	String useBorders;
	    	tempval = pref.getValue(QueryPortletConstants.PORTLET_PREF_USEBORDERS, QueryPortletConstants.DEFAULT_USEBORDERS);
	    	if (tempval.equalsIgnoreCase("true")) useBorders = "1";
	    	else useBorders = "0";
	    		
	    	String useHeaders;
	    	tempval = pref.getValue(QueryPortletConstants.PORTLET_PREF_USEHEADERS, QueryPortletConstants.DEFAULT_USEHEADERS);
	    	if (tempval.equalsIgnoreCase("true")) useHeaders = "1";
	    	else useHeaders = "0";
	    	
	        String connName = namespace + "QueryConn";
	        boolean prefsChanged = false;
	        QueryConnection conn = (QueryConnection)request.getAttribute(connName);
	        if(conn != null)
	        {
		        // Settings are compared ignoring case; autoConnect and the display flags are not
		        // part of the comparison.
		        if (       (conn.dbClass.equalsIgnoreCase(dbClass) == false)
		             	|| (conn.dbConnect.equalsIgnoreCase(dbConnect) == false)
		             	|| (conn.dbUsername.equalsIgnoreCase(dbUsername) == false)
		             	|| (conn.dbPassword.equalsIgnoreCase(dbPassword) == false)
		             	|| (conn.dbQuery.equalsIgnoreCase(dbQuery) == false)
		             )
		         {
		        	 prefsChanged = true;
		         }
	        }
	        else prefsChanged = true;

	        if (prefsChanged == true)
	        {
	        	// The query runs inside buildXMLDocument; the QueryConnection stored next is never
	        	// executed and only records the settings for the next comparison.
	        	doc = buildXMLDocument(dbClass, dbConnect, dbUsername, dbPassword, dbQuery, auto, useColors, useBorders, useHeaders, namespace);
	        	conn = new QueryConnection(dbClass, dbConnect, dbUsername, dbPassword, dbQuery, auto);
	        	request.setAttribute(connName, conn);
	        }
        	
        	if (m_debug) System.out.println("QueryGadget :: " + EboXmlUtil.serialize(doc));
    	    // The content type is set before getWriter, as the portlet API requires.
    	    response.setContentType("text/xml");
    	    Writer w = response.getWriter();
            w.write(EboXmlUtil.serialize(doc));
            w.flush();
        }
        catch (Exception x) 
        {
    	    // Any failure, including one during serialization, reaches the container wrapped in a
    	    // PortletException.
    	    throw new PortletException (x);   
        }
    }
    
    public void doHelp(RenderRequest request, RenderResponse response) throws PortletException 
    {
		try {
			HelpUtility.doHelp(request,response);
		} 
		catch (Exception e) {
			// The trace is printed here because the PortletException thrown next carries only a
			// fixed message, not the cause.
			e.printStackTrace();
			throw new PortletException ("Error rendering portet in doHelp");   

		}
    }

    private Document buildXMLDocument(String dbClass, String dbConnect, String dbUsername, String dbPassword, 
                                      String dbQuery, Boolean auto, String useColors, String useBorders, String useHeaders, String portletid) throws PortletException
    {   
       	Document doc = null;
		Element root = null;
		int numColumns = 0;
		QueryConnection conn = null;
		// Both messages are gathered while the query runs and become DBError elements only after
		// the connection is closed.
		String m_connectError = null;
		String m_zerorowsMsg = null;
		
        try {
              DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
              DocumentBuilder builder = dbf.newDocumentBuilder();		
              doc = builder.newDocument();

		   	  /* Build master framework */
		   	  root = doc.createElement(QueryPortletConstants.XML_ROOTNODE);
		   	  // The root is attached before the query runs so error elements can still be added to
		   	  // it when the query fails.
		   	  doc.appendChild(root);
		           
		   	  conn = new QueryConnection(dbClass, dbConnect, dbUsername, dbPassword, dbQuery, auto);
		   	  // If this throws, the catch records the message and the portlet id, flags and rows
		   	  // are skipped, leaving the root with only the DBError element added later.
		   	  conn.executeQuery();
		   	  
		   	  ArrayList columnNames = conn.getColumnNames();
		   	  ArrayList queryResults = conn.getRows();
	           
	          if(portletid != null)
	          {
				   	Element pid = doc.createElement(QueryPortletConstants.XML_PORTLETID);
				   	pid.appendChild(doc.createTextNode(portletid));
				   	root.appendChild(pid);
	          }
	          
		   	  Element un = doc.createElement(QueryPortletConstants.XML_BORDERS);
		   	  Text tn = doc.createTextNode(useBorders);
		   	  un.appendChild(tn);		
		   	  root.appendChild(un);

		   	  Element up = doc.createElement(QueryPortletConstants.XML_COLORS);
		   	  tn = doc.createTextNode(useColors);
		   	  up.appendChild(tn);		
		   	  root.appendChild(up);

		   	  Element urm = doc.createElement(QueryPortletConstants.XML_HEADERS);
		   	  tn = doc.createTextNode(useHeaders);
		   	  urm.appendChild(tn);		
		   	  root.appendChild(urm);
	          
			  
		   	  // The header row uses the same ROW element as data rows but holds HEADING children
		   	  // instead of DATA; each label sits in a NAME element as CDATA, so characters such as
		   	  // < and & need no escaping.
		   	  Element queryRowHead = doc.createElement(QueryPortletConstants.XML_ROW);
		   	  root.appendChild(queryRowHead);		   	  
		   	  
		   	  if(columnNames != null)
		   		  numColumns = columnNames.size();
		   	  for(int i=0; i<numColumns; i++)
		   	  {
			   	  Element th = doc.createElement(QueryPortletConstants.XML_ROW_HEADING);
			   	  queryRowHead.appendChild(th);	
			   	  Element heading = doc.createElement(QueryPortletConstants.XML_ROW_NAME);
			   	  th.appendChild(heading);	
	           
			   	  CDATASection cdata = doc.createCDATASection((String)columnNames.get(i));
			   	  heading.appendChild(cdata);
		   	  }  	        
		   	  
		   	  //process results
		   	  int numRows = queryResults.size();
		   	  // Zero rows is reported as a DBError message rather than as an empty table.
		   	  if (numRows == 0)
		   		m_zerorowsMsg = "No rows returned";
		   	  for(int i=0; i<numRows; i++)
		   	  {
				   	  Element qrow = doc.createElement(QueryPortletConstants.XML_ROW);
				      // Even indexes are marked, so with colors on the first, third and fifth rows
				      // carry AlternateColor and the others carry none.
				      if ( (useColors.equals("1")) && (i % 2) == 0 )
				    	  qrow.setAttribute(QueryPortletConstants.XML_ALTERNATECOLORID, "true");
				   	  root.appendChild(qrow);

				   	  ArrayList list = (ArrayList)queryResults.get(i);
				   	  // Each row list holds numColumns values, since both counts come from the
				   	  // same result set metadata.
				   	  for(int j=0; j<numColumns; j++)
				   	  {
					   	  String value = (String)list.get(j);
					   	  // SQL NULL is shown as an empty cell.
					   	  if(value == null)
					   		  value = "";
					   	  
					   	  Element dd = doc.createElement(QueryPortletConstants.XML_ROW_DATA);
					   	  qrow.appendChild(dd);
		    	           
					   	  Element name = doc.createElement(QueryPortletConstants.XML_ROW_NAME);
					   	  dd.appendChild(name);

					   	  CDATASection cdata = doc.createCDATASection(value);
					   	  name.appendChild(cdata);
					   	  
				   	  }
		   	  }
					   
        }
        catch (Exception x) 
        {
    		if (m_debug) System.out.println(x);
    		m_connectError = x.getMessage();
        }
        finally
        {
          try
          {
          	// Closing runs whether or not the query succeeded; a close error is reported through
          	// the same message as a query error.
          	conn.closeQuery();
          }
          catch(Exception z)
          {
      		if (m_debug) System.out.println(z);
      		m_connectError = z.getMessage();        	  
          }
        }
        
        try
        {
	        // Zero rows followed by a close error gives two DBError elements, the zero-rows one
	        // first.
	        if (m_zerorowsMsg != null)
	        {
		        Element zerorowsErrorRootnode = doc.createElement(QueryPortletConstants.XML_DBERROR);
		        root.appendChild(zerorowsErrorRootnode);
				
		        Element emr = doc.createElement(QueryPortletConstants.XML_ERRORMSG);
		        zerorowsErrorRootnode.appendChild(emr);
				Text noRows = doc.createCDATASection(m_zerorowsMsg);
				emr.appendChild(noRows);
				m_zerorowsMsg = null;		    
	        }
        }
        catch(Exception x)
        {
			if (m_debug) System.out.println(x);
		    throw new PortletException (x);           
        }
        
        try
        {
			if (m_connectError != null)
			{
	        Element zerorowsErrorRootnode = doc.createElement(QueryPortletConstants.XML_DBERROR);
	        root.appendChild(zerorowsErrorRootnode);
			
	        Element emr = doc.createElement(QueryPortletConstants.XML_ERRORMSG);
	        zerorowsErrorRootnode.appendChild(emr);
			Text noRows = doc.createCDATASection("Error executing portlet : " + m_connectError);
			emr.appendChild(noRows);
			m_connectError = null;		    
			}      	
        
        }
        catch(Exception x)
        {
		    if (m_debug) System.out.println(x);
		    throw new PortletException (x);   
        }
        return doc;            	
    }
}
