/*
 * Renders a stock quote view as XML for a portal page, using a quote fetched from a SOAP web
 * service. processAction saves the submitted action type and symbol in application-scope session
 * attributes, and doView reads them on the next render to decide whether to fetch a quote.
 * getStockQuote builds a GetQuote request document, looks up the service port through JNDI and
 * reformats the trade time in the reply. buildResultDoc wraps the reply, the action URLs and the
 * current symbol in a StockQuote document, which doView serializes to the response writer.
 */
package com.novell.afw.portal.portlet.stockquote;

import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResourceClassLoader;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * StockQuotePortlet shows a user interface displaying the stock quote information.
 * The stock quote data comes from the DelayedStockQuote web service, looked up
 * through JNDI as a SOAP service.
 */

public class StockQuotePortlet extends GenericPortlet implements EbiPortletConstants  {
	
	//request parameters
	

	private static final String QUERY_PARM_ACTION = "type";
	/**
	 * Value of the type parameter that makes doView query again for the stored symbol, even when
	 * that symbol is empty.
	 */
	private static final String ACTION_REFRESH = "refresh";
	/**
	 * Value of the type parameter that queries only when a non-empty symbol is stored; it is also
	 * the default when no type is in the session.
	 */
	private static final String ACTION_LOOKUP = "getQuote";
	private static final String QUERY_PARM_SYMBOL = "symbol";
	
	private static final String STOCKQUOTE_DOC_KEY = "StockQuoteResponse";
	
	/** xml documents */
	private static final String XML_ELEMENT_STOCKQUOTE = "StockQuote";
	private static final String XML_ELEMENT_UTILITY = "utility";
	private static final String XML_ELEMENT_LICENSE = "license-key";
	private static final String XML_ELEMENT_CURRENT_SYMBOL = "current-symbol";
	
	private static final String XML_ELEMENT_GET_QUOTE = "GetQuote";
	private static final String XML_ELEMENT_STOCK_SYMBOL = "StockSymbol";
	private static final String XML_ELEMENT_LAST_TRADE_TIME = "LastTradeDateTime";
	private static final String XML_ELEMENT_GET_QUOTE_RESULT = "GetQuoteResult";
	private static final String XML_ELEMENT_LICENSE_REQ = "LicenseKey";
	
	private static final String XML_ATTRIBUTE_WIRELESS_HOME = "wireless-home";
	private static final String XML_ATTRIBUTE_GETQUOTE = "getquote";
	private static final String XML_ATTRIBUTE_REFRESH = "refresh";
	private static final String XML_ATTRIBUTE_LOCALE = "locale";
	
	/**
	 * Shared by all instances; every exception path below reports through this log.
	 */
	private static  EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);
	private static final boolean DEBUG = false;
	
	/**
	 * Stays "0" only until the first doView, which replaces it with the license-key init
	 * parameter.
	 */
	private String m_licenseKey = "0";	

	/*
	 * Invoked by the portal when processing an action request
	 */
	public void processAction(ActionRequest request, ActionResponse response) 
		throws PortletException, IOException {
		
		ResourceBundle rMsg = getResourceBundle(Locale.getDefault());
		// Either parameter may be absent, for example when a form posts only the symbol.
		String sAction = request.getParameter(QUERY_PARM_ACTION);
		String sSymbol = request.getParameter(QUERY_PARM_SYMBOL);
		
		if ( m_log.isInfo() ) {
			m_log.info(rMsg.getString(StockQuotePortletRsrc.TYPE_IS) + sAction);
			m_log.info(rMsg.getString(StockQuotePortletRsrc.CURRENT_SYMBOL_IS) + sSymbol);
		}
		
		// Only non-null values are stored, so a missing parameter keeps the previous value and
		// doView reuses the last symbol and action across renders.
		if (sAction != null)
			request.getPortletSession().setAttribute(QUERY_PARM_ACTION, sAction, PortletSession.APPLICATION_SCOPE);

		if (sSymbol != null)
			request.getPortletSession().setAttribute("curSymbol", sSymbol, PortletSession.APPLICATION_SCOPE);
	}

	/*
	 * Invoked by the portal when processing a view request
	 */
	public void doView(RenderRequest request, RenderResponse response) 
		{
		// Re-read on each render, because buildResultDoc and getStockQuote both read this field.
		m_licenseKey = getInitParameter(XML_ELEMENT_LICENSE);
		ResourceBundle rMsg = getResourceBundle(Locale.getDefault());
		
		try {
			response.setContentType("text/xml");
			PrintWriter writer = response.getWriter();
			//	Create an EbiContext for this request
			EboFactory.createEbiContext(request, response, getPortletContext());
			
			// The two URLs differ only in the type parameter, so the view can offer a new lookup
			// and a refresh that lead back through processAction.
			PortletURL urlGetQuote = response.createActionURL();
			urlGetQuote.setPortletMode(PortletMode.VIEW);
			urlGetQuote.setParameter(QUERY_PARM_ACTION, ACTION_LOOKUP);
			
			PortletURL urlRefresh = response.createActionURL();
			urlRefresh.setPortletMode(PortletMode.VIEW);
			urlRefresh.setParameter(QUERY_PARM_ACTION, ACTION_REFRESH);
			
			Document xml = null;
			// Application scope matches what processAction writes, so the values survive into this
			// render request.
			String action = (String)request.getPortletSession().getAttribute(QUERY_PARM_ACTION, PortletSession.APPLICATION_SCOPE);
			if (action == null) {
				action = ACTION_LOOKUP;
			}
			String theSymbol = (String)request.getPortletSession().getAttribute("curSymbol", PortletSession.APPLICATION_SCOPE);
			
			if (theSymbol == null) {
				// An empty symbol selects the no-quote branch for a lookup, but a refresh still
				// sends it to the service.
				theSymbol = "";
			}
			
			if ( action.equals(ACTION_REFRESH) ) {
				Element stockQuoteResponse = getStockQuote( theSymbol, m_licenseKey, request.getLocale(), rMsg );
				xml = buildResultDoc(stockQuoteResponse, theSymbol, urlGetQuote, urlRefresh, request);							
			} else if ( action.equals(ACTION_LOOKUP) ) {
				if (theSymbol.length() > 0) {
					Element stockQuoteResponse = getStockQuote( theSymbol, m_licenseKey, request.getLocale(), rMsg );
					xml = buildResultDoc(stockQuoteResponse, theSymbol, urlGetQuote, urlRefresh, request);
				} else {
					// With no symbol the document carries only the URLs, the locale and an empty
					// current-symbol element.
					xml = buildResultDoc(null, "", urlGetQuote, urlRefresh, request);
				}
			}

			writer.write(EboXmlUtil.serialize(xml));
			writer.flush();
		} catch (Exception e) {
			EboExceptionHelper.handleException( e, m_log, true, true, rMsg.getString(StockQuotePortletRsrc.EXCEPTION_IN_DOVIEW) );
		}
	}
	
	/*
	 * Get the stock quote xml from the  DelayedStockQuote service
	 * @param symbol the symbol to query
	 * @return Element the response element, or null on failure
	 */
	private Element getStockQuote( String symbol, String licenseKey, Locale locale, ResourceBundle rMsg ) {
		// Stays null if anything before or during the service call throws, so callers get a
		// document without a quote element.
		Element respElem = null;
		try {	
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			
			Node getQuoteElem = doc.createElement(XML_ELEMENT_GET_QUOTE);
			Node stockSymbol = doc.createElement(XML_ELEMENT_STOCK_SYMBOL);
			Node licenseKeyReq = doc.createElement(XML_ELEMENT_LICENSE);
			
			// Builds a request of the form GetQuote containing StockSymbol and license-key
			// elements, each holding one text node.
			stockSymbol.appendChild( doc.createTextNode(symbol) );
			licenseKeyReq.appendChild( doc.createTextNode(licenseKey) );
			
			getQuoteElem.appendChild(stockSymbol);
			getQuoteElem.appendChild(licenseKeyReq);
			
			doc.appendChild(getQuoteElem);
			
			// Declare the service namespace on the request root element
			Element documentElement = doc.getDocumentElement();
			// Sets the service namespace as the default namespace of the request root element.
			documentElement.setAttribute("xmlns", "http://ws.cdyne.com/");
			
			String urlServiceLookupName = "xmlrpc:soap:com.novell.afw.portal.portlet.stockquote.DelayedStockQuote";
			
			// The current context loader is kept so the finally block can restore it after the
			// lookup.
			ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
			ClassLoader tccl = getClass().getClassLoader();
			// When the class was loaded by an EboResourceClassLoader, JNDI resolves the lookup
			// name through that loader rather than the thread's.
			if (tccl instanceof EboResourceClassLoader)
				Thread.currentThread().setContextClassLoader(tccl);
			try {

			      InitialContext context = new InitialContext();
			      Hashtable env = context.getEnvironment();
			      final String PROVIDERS = "com.syrorio.jbroker.web.naming";
			      String packages = (String)env.get(Context.URL_PKG_PREFIXES);
		
			      // Add the web naming provider prefix only once. For example, "a.b" becomes
			      // "a.b:com.syrorio.jbroker.web.naming", and a value that already contains the
			      // prefix is left unchanged.
			      if (packages == null) {
			    	  packages = PROVIDERS;
			      }
			      else if (packages.indexOf(PROVIDERS) == -1) {
			    	  packages = packages + ":" + PROVIDERS;
			      }
		
			      // The URL package prefixes must include the web naming provider before the
			      // lookup, so that the xmlrpc:soap name can resolve to a service object.
			      context.addToEnvironment(Context.URL_PKG_PREFIXES, packages);			

			      DelayedStockQuote serviceJnlp = (DelayedStockQuote) (context.lookup(urlServiceLookupName));
			  	  DelayedStockQuoteSoap portJnlp = (DelayedStockQuoteSoap) serviceJnlp.getDelayedStockQuoteSoap();

			    	respElem = (Element) portJnlp.getQuote(documentElement);  

					// Rewrites the trade time inside the reply in place, before buildResultDoc
					// copies it.
					formatLastTradeTime(respElem, locale, rMsg);
			}
			finally {
				Thread.currentThread().setContextClassLoader(currentClassLoader);
			}

			
		} catch (Exception e) {
			EboExceptionHelper.handleException( e, m_log, true, true, rMsg.getString(StockQuotePortletRsrc.EXCEPTION_IN_GETSTOCKQUOTE) );
		}
		return respElem;
	}
	
	private void formatLastTradeTime(Element respElem, Locale locale, ResourceBundle rMsg) {
		// Binds the cdyne prefix to the reply's own namespace, so the XPath expressions below can
		// match namespaced children of the element.
		respElem.setAttribute("xmlns:cdyne", respElem.getNamespaceURI());
		
		try {
			Node dt = XPathAPI.selectSingleNode(respElem, "cdyne:GetQuoteResult/cdyne:LastTradeDateTime");
			
			String text = XPathAPI.eval(respElem, "cdyne:GetQuoteResult/cdyne:LastTradeDateTime").str();
			EboEditBuffer eboebfText = new EboEditBuffer(text);
			// The service's time zone follows fractional digits padded with zeros. For example
			// ".1230000-05:00" becomes ".123GMT-05:00", so SSS reads 123 and zzz reads a GMT
			// offset.
			eboebfText.replace("0000-", "GMT-");
			eboebfText.replace("0000+", "GMT+");
			
			Date lastTrade = (new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSSzzzzzzzzz")).parse(eboebfText.toString());
		  
			// For an English locale this gives text such as "3:04 AM, Friday, Jan 02".
			SimpleDateFormat formatter = new SimpleDateFormat("h:mm a, EEEE, MMM dd", locale);
			String formattedText = formatter.format(lastTrade);
			// Overwrites the text node of the selected element so the formatted time appears in
			// the output. Any parse error is caught here and leaves the original text.
			dt.getFirstChild().setNodeValue(formattedText);
		} catch (Exception e) {
			EboExceptionHelper.handleException( e, m_log, true, true, rMsg.getString(StockQuotePortletRsrc.EXCEPTION_IN_FORMATLASTTRADETIME) );
		}	
	}

	
	private Document buildResultDoc( Element elem, String symbol, PortletURL urlGetQuote, PortletURL urlRefresh, RenderRequest request )
	throws Exception {
		DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		
		Document doc = docBuilder.newDocument();
		Element root = doc.createElement(XML_ELEMENT_STOCKQUOTE);
		
		if ( elem != null ) {
			// importNode makes a deep copy owned by the new document, because a node from the
			// service reply's document cannot be appended here directly.
			Node n = doc.importNode(elem, true);
			root.appendChild(n);
		}
		
		root.setAttribute(XML_ATTRIBUTE_LOCALE, request.getLocale().toString());
		root.setAttribute(XML_ATTRIBUTE_GETQUOTE, urlGetQuote.toString());
		root.setAttribute(XML_ATTRIBUTE_REFRESH, urlRefresh.toString());
		
		// The portal context is optional; without it, the wireless-home attribute is left off.
		EbiPortalContext pc = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		if ( pc != null ) {
			root.setAttribute(XML_ATTRIBUTE_WIRELESS_HOME, EboPortalAggregationURLHelper.getPortalWirelessPageURI(pc));
		}
		
		// The utility element comes after the imported quote and echoes the license key and the
		// symbol that was queried.
		Node utility = doc.createElement(XML_ELEMENT_UTILITY);
		Node license = doc.createElement(XML_ELEMENT_LICENSE);
		license.appendChild( doc.createTextNode(m_licenseKey) );
		
		Node cursymbol = doc.createElement(XML_ELEMENT_CURRENT_SYMBOL);
		cursymbol.appendChild(doc.createTextNode(symbol));
		
		utility.appendChild(license);
		utility.appendChild(cursymbol);
			
		root.appendChild(utility);
		doc.appendChild(root);
		return doc;	
	}
}
