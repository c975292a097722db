/*
 * A portlet that keeps a per-user list of ticker symbols and display settings in portlet
 * preferences, and renders them as XML rather than HTML. init reads optional init parameters that
 * override the separator and URL defaults; every later request shares those instance fields.
 * processAction acts on the StockAppletAction parameter to add or remove symbols or to save
 * settings, storing the preferences each time. doView and doEdit each build a DOM document under
 * their own root element, fill it through getPortletPrefs, and write it as text/xml. The static
 * helpers convert between the separator-joined symbols preference and a Vector.
 */
package com.novell.afw.portal.portlet.stockapplet;

import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StockAppletPortlet extends GenericPortlet{

	// Debug output on the console
	private boolean		m_debug	= false;

	/**
	 * StringToVector splits the stored symbols preference on this and VectorToString joins with
	 * it, so it must match the separator that existing stored values were written with.
	 */
	private String		m_separator	= ",";
	private String 		m_servletUrl= "StockTickerServlet";
	private String 		m_appletUrl	= "resource/portal-general/stockapplet";
	/**
	 * getPortletPrefs appends a fixed query and one segment per symbol to this base.
	 */
	private String 		m_chartUrl	= "http://charting.nasdaq.com/ext/charts.dll";

	/**
	 * Any parameter that is not set leaves its field at the default. Boolean.valueOf turns debug
	 * on only for "true", in any case.
	 */
	public void init() throws PortletException{
		super.init();

		String s_debug	= getInitParameter(StockAppletConstants.INIT_PREF_DEBUG);
		if( s_debug != null ) m_debug = Boolean.valueOf(s_debug).booleanValue();

 		String s_separator	= getInitParameter(StockAppletConstants.INIT_PREF_SEPARATOR);
		if( s_separator != null ) m_separator = s_separator;

 		String s_charturl = getInitParameter(StockAppletConstants.INIT_PREF_CHART_URL);
		if( s_charturl != null ) m_chartUrl = s_charturl;

 		String s_servleturl = getInitParameter(StockAppletConstants.INIT_PREF_SERVLET_URL);
		if( s_servleturl != null ) m_servletUrl = s_servleturl;

 		String s_appleturl	= getInitParameter(StockAppletConstants.INIT_PREF_APPLET_URL);
		if( s_appleturl != null ) m_appletUrl = s_appleturl;
	}

	/* (non-Javadoc)
	 * @see javax.portlet.Portlet#processAction(javax.portlet.ActionRequest, javax.portlet.ActionResponse)
	 */
	public void processAction(ActionRequest req,ActionResponse resp) throws PortletException, IOException{
		try{
			if(m_debug)
				System.out.println("StockAppletPortlet: processAction method");
			PortletPreferences env = req.getPreferences();
			String action = req .getParameter("StockAppletAction");
			if(m_debug)
				System.out.println("StockAppletPortlet: Action invoked " + action);
			// The actions compare against different literals, so at most one of these blocks runs.
			// Add input is trimmed, and blank input stores nothing.
			if( new String("AddSymbol").equals(action) || new String("QuickAddSymbol").equals(action) ){
				String symbol = req.getParameter("Symbol").trim();
				if( symbol.length() > 0){
					if(m_debug)
					    System.out.println("  Symbol to Add:" + symbol);
					// Read-modify-write: with "IBM,MSFT" stored and Symbol "ORCL", the stored
					// value becomes "IBM,MSFT,ORCL". A symbol already present leaves it unchanged.
					Vector symbols = StringToVector( env.getValue(StockAppletConstants.PORTLET_PREF_SYMBOLS,""),m_separator);
					addSymbol(symbols,symbol);
					env.setValue( StockAppletConstants.PORTLET_PREF_SYMBOLS, VectorToString(symbols,m_separator) );
					env.store();
				}
			}
			// The symbol is taken from the "RemoveSymbol" parameter here but from "Symbol" for
			// QuickRemoveSymbol. It is not trimmed, so it must equal the stored entry exactly.
			if( new String("RemoveSymbol").equals(action) ){
				String symbol = req.getParameter("RemoveSymbol");
				if(m_debug)
				    System.out.println("  Symbol to Remove:" + symbol);
				Vector symbols = StringToVector( env.getValue(StockAppletConstants.PORTLET_PREF_SYMBOLS,""),m_separator);
				removeSymbol(symbols,symbol);
				env.setValue( StockAppletConstants.PORTLET_PREF_SYMBOLS, VectorToString(symbols,m_separator) );
				env.store();
			}
			if( new String("QuickRemoveSymbol").equals(action) ){
				String symbol = req.getParameter("Symbol");
				if(m_debug)
				    System.out.println("  Symbol to Remove:" + symbol);
				Vector symbols = StringToVector( env.getValue(StockAppletConstants.PORTLET_PREF_SYMBOLS,""),m_separator);
				removeSymbol(symbols,symbol);
				env.setValue( StockAppletConstants.PORTLET_PREF_SYMBOLS, VectorToString(symbols,m_separator) );
				env.store();
			}
			// Pause, Quick, HideHelp and HidePopout act as checkboxes: a present parameter stores
			// "true" and an absent one stores "false", so an unticked box clears the flag.
			// Direction and Layout are copied as sent. The portlet then returns to VIEW mode.
			if( new String("SavePrefs").equals(action) ){
				if(m_debug) {
					System.out.println("  direction: " + req.getParameter("Direction"));
					System.out.println("  layout: " + req.getParameter("Layout"));
					System.out.println("  pause: " + req.getParameter("Pause"));
					System.out.println("  quick-add-remove: " + req.getParameter("Quick"));
					System.out.println("  hide-help: " + req.getParameter("HideHelp"));
					System.out.println("  hide-popout: " + req.getParameter("HidePopout"));
				}
				env.setValue(StockAppletConstants.PORTLET_PREF_DIRECTION,req.getParameter("Direction"));
				env.setValue(StockAppletConstants.PORTLET_PREF_LAYOUT,req.getParameter("Layout"));
				if( req.getParameter("Pause") != null ) env.setValue(StockAppletConstants.PORTLET_PREF_PAUSE,"true");
				else env.setValue(StockAppletConstants.PORTLET_PREF_PAUSE,"false");
				if( req.getParameter("Quick") != null ) env.setValue(StockAppletConstants.PORTLET_PREF_QUICK_ADD_REMOVE,"true");
				else env.setValue(StockAppletConstants.PORTLET_PREF_QUICK_ADD_REMOVE,"false");
				if( req.getParameter("HideHelp") != null ) env.setValue(StockAppletConstants.PORTLET_PREF_HIDE_HELP,"true");
				else env.setValue(StockAppletConstants.PORTLET_PREF_HIDE_HELP,"false");
				if( req.getParameter("HidePopout") != null ) env.setValue(StockAppletConstants.PORTLET_PREF_HIDE_POPOUT,"true");
				else env.setValue(StockAppletConstants.PORTLET_PREF_HIDE_POPOUT,"false");
				env.store();
				resp.setPortletMode( new PortletMode("VIEW") );
			}
			// Sets only the help flag and leaves every other preference as it is.
			if( new String("HideHelp").equals(action) ){
				env.setValue(StockAppletConstants.PORTLET_PREF_HIDE_HELP,"true");
				env.store();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The document has the same children as in doEdit; only the root element name differs.
	 */
	public void doView(RenderRequest req, RenderResponse resp) throws PortletException{
		if(m_debug)
			System.out.println("StockAppletPortlet: doView(): START");

		try{
			// Do the checking for required preferences.
			if( !ValidationUtility.doViewConfigurationComplete( req, resp ) )
				return;

	   		PortletPreferences env = req.getPreferences();
			if(m_debug){
				System.out.println("StockAppletPortlet: Preference values");
   				Enumeration names = env.getNames();
   				while (names.hasMoreElements()) {
	           		String name = names.nextElement().toString();
    		       	System.out.println("  " + name + " = " + env.getValue(name,"***Unknown***"));
				}
			}

		    DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
			DocumentBuilder            db  = dbf.newDocumentBuilder();
			Document doc = db.newDocument();

    	    Element stockappletEle = doc.createElement("STOCKAPPLETINFO");
			doc.appendChild(stockappletEle);

			getPortletPrefs( doc, stockappletEle, env, req, resp );

			Writer writer;
			// The content type is set before getWriter, which the portlet API requires.
			resp.setContentType("text/xml");
			writer = resp.getWriter();
			writer.write( EboXmlUtil.serialize(doc) );
			writer.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other modes, a failure here is rethrown as a PortletException instead of being
	 * only printed.
	 */
	public void doHelp(RenderRequest req, RenderResponse resp) throws PortletException{
		try{
			HelpUtility.doHelp( req, resp );
		}catch(Exception ex){
			ex.printStackTrace();
			throw new PortletException("Error rendering portet in doHelp");
		}
	}

	public void doEdit(RenderRequest req, RenderResponse resp) throws PortletException{
		if(m_debug)
			System.out.println("StockAppletPortlet: doEdit(): START");
		try{
	   		PortletPreferences env = req.getPreferences();
			if(m_debug){
				System.out.println("StockAppletPortlet: Preference values");
   				Enumeration names = env.getNames();
   				while (names.hasMoreElements()) {
	           		String name = names.nextElement().toString();
    		       	System.out.println("  " + name + " = " + env.getValue(name,"***Unknown***"));
				}
			}

		    DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
			DocumentBuilder            db  = dbf.newDocumentBuilder();
			Document doc = db.newDocument();

    	    Element stockappletEle = doc.createElement("STOCKAPPLETCONFIG");
			doc.appendChild(stockappletEle);

			getPortletPrefs( doc, stockappletEle, env, req, resp );

			Writer writer;
			resp.setContentType("text/xml");
			writer = resp.getWriter();
			writer.write( EboXmlUtil.serialize(doc) );
			writer.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Appends one child per setting, falling back to defaults when a preference is unset: Pause
	 * false, Direction Horizontal, Layout Large, MaxWidth 400, MaxHeight 210, HideHelp false,
	 * Quick true, HidePopout false. If a step throws, the elements already appended stay in place,
	 * and the caller still serializes that document.
	 */
	private void getPortletPrefs( Document doc, Element parentNode, PortletPreferences env,
								RenderRequest req, RenderResponse resp ){
		try{
			Node node = doc.createElement("Pause");
			node.appendChild( doc.createTextNode( env.getValue(StockAppletConstants.PORTLET_PREF_PAUSE,"false") ) );
			parentNode.appendChild(node);

			node = doc.createElement("Direction");
			node.appendChild( doc.createTextNode( env.getValue(StockAppletConstants.PORTLET_PREF_DIRECTION,"Horizontal") ) );
			parentNode.appendChild(node);

			node = doc.createElement("Layout");
			node.appendChild( doc.createTextNode( env.getValue(StockAppletConstants.PORTLET_PREF_LAYOUT,"Large") ) );
			parentNode.appendChild(node);

 			node = doc.createElement("MaxWidth");
			node.appendChild( doc.createTextNode( env.getValue(StockAppletConstants.PORTLET_PREF_WIDTH,"400") ) );
			parentNode.appendChild(node);

 			node = doc.createElement("MaxHeight");
			node.appendChild( doc.createTextNode( env.getValue(StockAppletConstants.PORTLET_PREF_HEIGHT,"210") ) );
			parentNode.appendChild(node);

			node = doc.createElement("ServletURL");
			node.appendChild( doc.createTextNode( m_servletUrl ) );
			parentNode.appendChild(node);

			node = doc.createElement("AppletURL");
			node.appendChild( doc.createTextNode( m_appletUrl ) );
			parentNode.appendChild(node);

			node = doc.createElement("HideHelp");
			node.appendChild( doc.createTextNode( env.getValue(StockAppletConstants.PORTLET_PREF_HIDE_HELP,"false") ) );
			parentNode.appendChild(node);

			node = doc.createElement("Quick");
			node.appendChild( doc.createTextNode( env.getValue(StockAppletConstants.PORTLET_PREF_QUICK_ADD_REMOVE,"true") ) );
			parentNode.appendChild(node);

			node = doc.createElement("HidePopout");
			node.appendChild( doc.createTextNode( env.getValue(StockAppletConstants.PORTLET_PREF_HIDE_POPOUT,"false") ) );
			parentNode.appendChild(node);

			node = doc.createElement("Stocks");
	        String symbols = env.getValue(StockAppletConstants.PORTLET_PREF_SYMBOLS,"");

			// With symbols "IBM,MSFT" this ends as m_chartUrl +
			// "?2-1-B-0-0-33-03NA000000IBM-03NA000000MSFT-".
			String chartLink = m_chartUrl + "?2-1-B-0-0-33-";

			// Stocks gets one Symbol child for each non-blank entry, in stored order.
			Vector v = StringToVector( symbols, m_separator );
			for( int i=0; i<v.size(); i++ ){
				Node stockNode = doc.createElement("Symbol");
				stockNode.appendChild( doc.createTextNode( (String)v.elementAt(i) ) );
				node.appendChild(stockNode);

				chartLink += "03NA000000" + v.elementAt(i) + "-";
			}
			parentNode.appendChild(node);

			node = doc.createElement("chart");
			node.appendChild( doc.createTextNode( chartLink ) );
			parentNode.appendChild(node);

			// Set up the View and Edit URL's.
			Node urlNode;
			PortletURL url;
			url = resp.createRenderURL();
			url.setPortletMode( PortletMode.VIEW );
			urlNode = doc.createElement("render-view-url");
			urlNode.appendChild( doc.createTextNode( url.toString() ) );
			parentNode.appendChild(urlNode);

			// When EDIT is not allowed, url still holds the view render URL built above, and
			// "&wsrp-mode=edit" is appended to its text.
			urlNode = doc.createElement("render-edit-url");
			if (req.isPortletModeAllowed( PortletMode.EDIT ))
			{
				url = resp.createRenderURL();
				url.setPortletMode( PortletMode.EDIT );
				urlNode.appendChild( doc.createTextNode( url.toString() ) );
			}
			else
				urlNode.appendChild( doc.createTextNode( url.toString() + "&wsrp-mode=edit" ) );

			parentNode.appendChild(urlNode);

			url = resp.createActionURL();
			url.setPortletMode( PortletMode.VIEW );
			urlNode = doc.createElement("action-view-url");
			urlNode.appendChild( doc.createTextNode( url.toString() ) );
			parentNode.appendChild(urlNode);

			// The fallback relies on url still holding the view action URL created just above.
			urlNode = doc.createElement("action-edit-url");
			if (req.isPortletModeAllowed( PortletMode.EDIT ))
			{
				url = resp.createActionURL();
				url.setPortletMode( PortletMode.EDIT );
				urlNode.appendChild( doc.createTextNode( url.toString() ) );
			}
			else
				urlNode.appendChild( doc.createTextNode( url.toString() + "&wsrp-mode=edit" ) );

			parentNode.appendChild(urlNode);

 			node = doc.createElement("portal-context");
			node.appendChild( doc.createTextNode( req.getContextPath() ) );
			parentNode.appendChild(node);

			node = doc.createElement("portlet-instance-id");
			// If the request lacks this attribute, toString throws and the catch below handles it.
			// Because this is the last element, the output written before it remains.
			node.appendChild( doc.createTextNode(req.getAttribute("com.novell.afw.portlet.PortletPrefHandle").toString() ) );
			parentNode.appendChild(node);
			if(m_debug)
				System.out.println("StockAppletPortlet: Portlet Instance ID " + req.getAttribute("com.novell.afw.portlet.PortletPrefHandle").toString() );

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Splits on sep and drops pieces that are empty or whitespace only, but keeps the others
	 * untrimmed: "IBM,,MSFT " gives ["IBM", "MSFT "]. An empty string gives an empty Vector.
	 */
	public static Vector StringToVector(String s,String sep)
    {
        Vector v = new Vector();
        int n = -1, m = 0;
        n = s.indexOf(sep);
        while (n != -1) {
			if( s.substring(m,n).trim().length() > 0 )
	            v.addElement(s.substring(m, n));
            m = n + 1;
            n = s.indexOf(sep, m);
        }

        //take care of the last number in the string (i.e. if we have 8,5,0 then pick up the 0)
        if( s.substring(m,s.length()).trim().length() > 0 )
	        v.addElement(s.substring(m, s.length()));

        return v;
    }

    /**
     * Appends each element followed by sep, then drops the final character if it equals sep:
     * ["IBM","MSFT"] gives "IBM,MSFT,", which becomes "IBM,MSFT". An empty Vector gives "".
     */
    public static String VectorToString(Vector v,String sep)
    {
        String s = new String();
        for(int i = 0; i < v.size(); i++)
            s = s + v.elementAt(i) + sep;

		//remove the last sep character
		if(s.length() >= 1 && sep.equals(s.substring(s.length()-1,s.length())))
			s = s.substring(0,s.length()-1);

        return s;
    }

	/**
	 * The duplicate check uses equals, so it is case-sensitive: "ibm" and "IBM" are both kept.
	 */
	public static void addSymbol(Vector v,String s){
		if( !v.contains(s) )
            v.addElement(s);
	}

	/**
	 * removeElement drops only the first match, so the loop repeats until no copy of s remains.
	 */
	public static void removeSymbol(Vector v,String s){
		while( v.contains(s) )
            v.removeElement(s);
	}
}
