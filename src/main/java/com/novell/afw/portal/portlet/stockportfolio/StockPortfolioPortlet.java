/*
 * Renders a stock portfolio as an XML document instead of HTML. doView checks the configuration
 * and sets the cache expiry from the refresh preference. It then builds a StockPortfolio root
 * holding utility URLs, the locale, and a setting element per display preference. Next,
 * readSymbols parses the portfolio XML stored in the Stocks preference and calls getStockData for
 * each stock. getStockData fetches the quote text for a symbol and appends a StockData element
 * with the parsed prices and the computed gain. The instance fields m_symbol and m_Data hold the
 * last fetched response across calls and across concurrent renders; readSymbols clears m_symbol
 * first so that each render fetches again.
 */
package com.novell.afw.portal.portlet.stockportfolio;

import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A sample stock portfolio portlet.
 */   
public class StockPortfolioPortlet extends GenericPortlet  {

  // A default formatter to use when displaying prices
  private static DecimalFormat myNumFormat = new DecimalFormat( "###########0.00" );

  /**
   * Symbol whose response is currently held in m_Data. Null means nothing is held, so the next
   * getStockData call for any symbol opens a connection.
   */
  private String m_symbol = null;
  /**
   * Raw text of the last successful quote response. It is reused only while m_symbol matches the
   * requested symbol.
   */
  private String m_Data   = null;
  // Set initially to false. Sets the actual value from the init method
  private boolean m_debug = false;
  // The quote page a symbol is appended to; the init parameter quote-url replaces it
  private String m_quoteUrl = "http://quotes.nasdaq.com/quote.dll?page=xml&mode=stock&symbol=";
  
  /*
   * @see javax.portlet.Portlet#init()
   */
  public void init() throws PortletException {
    if(m_debug)System.out.println("Debug: StockPortfolioPortlet: init method");

    super.init();
    // check to see whether there is init parameter for showing debug messages
    String value = getInitParameter(StockPortfolioPortletConstants.INIT_PREF_PARM);
    // new Boolean(String) yields true only for "true" in any letter case; any other value, such as
    // "yes", turns debugging off.
    if(value != null)
      m_debug = new Boolean(value).booleanValue();
    // The symbol is appended to this value as is, so a replacement must end exactly where the
    // symbol belongs, like the default ending in "symbol=".
    String quoteUrl = getInitParameter(StockPortfolioPortletConstants.INIT_QUOTE_URL);
    if(quoteUrl != null)
      m_quoteUrl = quoteUrl;
  }

  /**
   * Render - Displays the stock quote
   *
   * @param request A RenderRequest instance
   * @param response A RenderResponse instance
   * @exception PortletException 
   */
  public void doView(RenderRequest request, 
    	RenderResponse response) throws PortletException {
    
    if(m_debug)System.out.println("Debug: StockPortfolioPortlet: doView method");
    // Every exception below is printed and swallowed, so a failure leaves the response empty or
    // partly written instead of failing the render.
    try {
        // check that portlet is configured properly by user
        if(!ValidationUtility.doViewConfigurationComplete(request, response)) {
            // Returns without writing any portfolio XML when ValidationUtility reports the
            // configuration as incomplete.
            return;
        }
        PortletPreferences pref = request.getPreferences();
        // The preference holds minutes; the default "5" gives 300 seconds. A non-numeric value
        // throws NumberFormatException, which the catch below prints, and nothing is rendered.
        int queryFrequency = Integer.parseInt(pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_REFRESH_FREQUENCY, "5")) * 60;
        // The expiration-cache property lets the portal reuse the rendered output for that many
        // seconds, which bounds how often quotes are fetched.
        response.setProperty("portlet.expiration-cache", Integer.toString(queryFrequency));
        if (m_debug) System.out.println("Debug: StockPortfolioPortlet: setting expiration-cache to: " + queryFrequency + " seconds");
  
        // A new document is built on every render, so addUtilityNodes never finds utility nodes
        // left over from an earlier request.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // Create the top-level element node.
        Element doc_element = doc.createElement ("StockPortfolio");
        doc.appendChild (doc_element);
  
        // add utility info
        addUtilityNodes(request, response, doc, doc_element);
  
        // Each setting element carries the preference key as both sName and sDisplayName, plus
        // that preference's stored value (default "true") as Displayed, so the flags travel in the
        // same XML as the quote data.
        Element employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_DATE);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_DATE);
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_DATE, "true"));
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_TIME);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_TIME);
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_TIME, "true"));
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_LAST);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_LAST);
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_LAST, "true"));
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_CHANGE);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_CHANGE);
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_CHANGE, "true"));
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_CLOSE);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_CLOSE);
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_CLOSE, "true"));
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_HIGH);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_HIGH);
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_HIGH, "true"));
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_LOW);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_LOW);
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_LOW, "true"));
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_VOLUME);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_VOLUME);
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_VOLUME, "true"));
  
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        // This setting uses a "Calculate" attribute instead of "Displayed". readSymbols reads the
        // same preference to decide how the portfolio entries are combined.
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_COST_AVERAGE);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_COST_AVERAGE);
        // readSymbols reads this same preference again, so this attribute and the way the entries
        // are combined always agree within one render.
        String average_cost =  pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_COST_AVERAGE, "true");  
        employeeNode.setAttribute("Calculate", average_cost );
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_SHARES);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_SHARES);
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_SHARES, "true"));
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_PAID);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_PAID);
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_PAID, "true"));
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_COMMISSION);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_COMMISSION);
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_COMMISSION, "true"));
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_GAIN);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_GAIN);
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_GAIN, "true"));
        employeeNode = doc.createElement("setting");
        doc_element.appendChild(employeeNode);
        employeeNode.setAttribute("sName", StockPortfolioPortletConstants.PORTLET_PREF_REFRESH_FREQUENCY);
        employeeNode.setAttribute("sDisplayName", StockPortfolioPortletConstants.PORTLET_PREF_REFRESH_FREQUENCY);
        // This reads the same key as the expiry at the top of the method, so Displayed here holds
        // the stored minutes, such as "5", and is "true" only when the preference is unset.
        employeeNode.setAttribute("Displayed", pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_REFRESH_FREQUENCY, "true"));
  
        // StockData elements are appended after all setting elements, so they come last under the
        // root.
        readSymbols(pref, doc);
  
        // Serializes the document in all cases but prints it only when debugging is on; the
        // response body is produced separately below.
        outputXmlDocument(doc);
        
        // The content type is set before getWriter is obtained, as the portlet API requires.
        response.setContentType("text/xml");
        PrintWriter writer = response.getWriter();

        EboXmlUtil.serialize(doc);
        writer.write(EboXmlUtil.serialize(doc));
        writer.flush();
    } catch (Exception e) {
        System.err.println("Stock Portfolio  ERROR - " + e);
        e.printStackTrace();
    }
  }

  // Renders the help page.
  public void doHelp(RenderRequest request, RenderResponse response)
     throws PortletException {
     try {
          HelpUtility.doHelp(request, response);
     } catch (Exception e) {
          e.printStackTrace();
          // The original exception is only printed; the PortletException carries just this
          // message.
          throw new PortletException("Error rendering portet in doHelp");
     }
  }

  /**
   * Appends one or more StockData elements to doc, one for each Stock in the stored portfolio XML.
   * If the Stocks preference is unset, getValues returns null and indexing it throws; the outer
   * catch prints that, and no stock data is added.
   */
  public void readSymbols(PortletPreferences pref, Document doc ) {
    if ( m_debug )
      System.out.println("Debug: StockPortfolioPortlet: readSymbols method");

    String userSymbols [] = pref.getValues(StockPortfolioPortletConstants.PORTLET_PREF_STOCKS, null);
    // Local flag read from the same preference doView wrote as the Calculate attribute; it is true
    // when unset or "true" in any case.
    boolean m_cost_average = new Boolean(pref.getValue(StockPortfolioPortletConstants.PORTLET_PREF_COST_AVERAGE, "true")).booleanValue();
    // Quotes are fetched afresh for each render.
    synchronized (this) { m_symbol = null; }
    if ( m_debug )
    	System.out.println("Debug: StockPortfolioPortlet: readSymbols method, userSymbols[0] " + userSymbols[ 0 ]); 
    try {
      // Only the first value of the Stocks preference is used. It is parsed as XML whose root
      // holds Stock elements, each with a Symbol and zero or more Portfolio entries carrying
      // Shares, Paid and Commission.
      Document xmlDoc = EboXmlUtil.createDocument(userSymbols[0]);
      // Get the top-level element node of the stored stock list.
      Node Stocks = xmlDoc.getDocumentElement();
      if(m_debug)System.out.println(Stocks.getNodeName());
      
      // Only direct children of the root are visited; the node type check skips whitespace text
      // between elements.
      NodeList workingNodes = Stocks.getChildNodes();

      // An exception on one stock, such as a non-numeric Shares value, ends the whole loop.
      // StockData elements already appended for earlier stocks remain.
      try{
        for( int i = 0; i < workingNodes.getLength(); i++ ) {
          Element Capture = null;
          if ( workingNodes.item( i ).getNodeType() == Node.ELEMENT_NODE ) {
            Capture = (Element)workingNodes.item( i );
            if ( Capture.getTagName().equals( StockPortfolioPortletConstants.XML_ELEMENT_PREF_STOCK ) ) {
              // findValue throws when the Stock has no Symbol element, because the null XPath
              // result is dereferenced; an empty Symbol gives "".
              PortfolioData datavalues = new PortfolioData(findValue( Capture, StockPortfolioPortletConstants.XML_ELEMENT_PREF_SYMBOL ) );
              NodeList workingSubNodes = Capture.getChildNodes();
              double shares = 0.0;
              double paid = 0.0;
              double commission = 0.0; 
	      double paid_shares = 0.0;
	      // Becomes 1 once any Portfolio entry is seen. It decides below whether a quote with zero
	      // holdings is still fetched.
	      int get_data = 0;

              for ( int j = 0; j < workingSubNodes.getLength(); j++ ) {
                Element CaptureSub = null;
                if ( workingSubNodes.item( j ).getNodeType() == Node.ELEMENT_NODE ) {
                  CaptureSub = (Element)workingSubNodes.item( j );
                  if ( CaptureSub.getTagName().equals( StockPortfolioPortletConstants.XML_ELEMENT_PREF_PORTFOLIO ) ) {
		    get_data = 1;			
		    // With cost averaging, entries are only summed here, and a single quote is fetched
		    // after the loop.
		    if ( m_cost_average ) {
                        // The length check covers only an empty Shares element. A missing Shares
                        // element makes findValue throw, which ends the stock loop.
                        if ( findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_SHARES ).length() > 0 ) {
			if ( m_debug )
				System.out.println("Shares: "+ findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_SHARES ));
                          shares += Double.parseDouble( findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_SHARES ));
			}
                        if ( findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_PAID ).length() > 0 ) 
                        {
                          String entry_shares = findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_SHARES );
                          // An entry with a Paid value but empty Shares gets weight 0, so it
                          // changes neither the weighted sum nor its divisor.
                          double weight = entry_shares.length() > 0 ? Double.parseDouble( entry_shares ) : 0.0;
                          paid += weight * Double.parseDouble( findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_PAID ));
                          paid_shares += weight;
                        }
                        // Commissions are summed whether or not the entry has shares.
                        if ( findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_COMMISSION ).length() > 0 ) 
                          commission += Double.parseDouble( findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_COMMISSION ));
		    } else {
                        // Without cost averaging, each Portfolio entry overwrites the fields of
                        // the same PortfolioData and gets its own getStockData call. A stock with
                        // three entries therefore yields three StockData elements, and empty
                        // values become "0".
                        if ( findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_SHARES ).length() > 0 )
                          datavalues.shares = findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_SHARES );
			else
                          datavalues.shares = "0";
                        if ( findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_PAID ).length() > 0 )
                          datavalues.paid = findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_PAID );
			else
                          datavalues.paid = "0";
                        if ( findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_COMMISSION ).length() > 0 )
                          datavalues.commission = findValue( CaptureSub, StockPortfolioPortletConstants.XML_ELEMENT_PREF_COMMISSION );
			else
                          datavalues.commission = "0";
			if(m_debug)System.out.println("Debug: StockPortfolioPortlet: normal routine getStockData()");
			// Later entries of the same stock reuse the held response, since m_symbol already
			// matches this symbol.
			getStockData(m_quoteUrl, datavalues, doc );	
		   } 				
                  }				
		}
	      }
	      // A stock with no Portfolio entries is still quoted with zero holdings, so its gain is
	      // 0*(last-0)-0 = 0.
	      if ( get_data == 0 ) {
                datavalues.shares = "0";
                datavalues.paid = "0";
                datavalues.commission = "0";
	        getStockData(m_quoteUrl, datavalues, doc );	
	      }
	      if (( m_cost_average ) && ( get_data != 0 )) {
		// combine the summed values; the price paid is averaged weighted by shares
    		if ( m_debug )
    			System.out.println("Debug: StockPortfolioPortlet: cost_average routine getStockData()");
                // Double.toString writes the totals with a decimal point, for example 40 shares as
                // "40.0"; getStockData parses them back with Double.parseDouble.
                datavalues.shares = ( new Double(shares)).toString();
                // Paid is the mean of the entries' prices weighted by shares; entries without a
                // Paid are left out. For example, entries 10 at 20 and 30 at 24 give shares 40 and
                // paid 23. Commission is the sum of the entries.
                datavalues.paid = ( new Double(paid_shares > 0 ? paid/paid_shares : 0.0)).toString();
                datavalues.commission = ( new Double(commission)).toString();
	        // This is the only quote fetched for the stock in this mode, however many entries it
	        // has.
	        getStockData(m_quoteUrl, datavalues, doc);	
	      }
            }
          }
        }
      }
      catch( Exception e ) {
	  System.err.println("StockPortfolioPortlet ERROR - " + e.toString());
	  e.printStackTrace();
      }
    } catch (Exception e) {
        System.err.println("Stock Portfolio  ERROR - " + e);
        e.printStackTrace();
    }
  }

  /**
   * getTextContents()
   * returns the plain text contained by this node
   *
   * The values of the direct child text nodes are concatenated; any other
   * child nodes (elements, comments, CDATASections) are not included.
   **/
  public static String getTextContents(Node n) {
    StringBuffer sb;
    Node data;
    sb = new StringBuffer();
    // The parameter n is reused as the cursor over the children. For example, <Shares>10</Shares>
    // gives "10", an empty element gives "", and a null node throws NullPointerException.
    for (n = n.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.TEXT_NODE) {
        data = n;
        sb.append(data.getNodeValue());
      }
    }
    return sb.toString();
  }

  /**
   * findValue() find a single value and return it as a String.
   *
   * Note: Requires the Xalan XSLT processor, since it uses their XPathAPI.
   **/
  public static String findValue(Node contextNode, String pattern)
     throws Exception {
    // if pattern is empty then we can not find any data so throw exception
    if (pattern == null || pattern.length() == 0) { throw new Exception("findValue called with empty xql statement"); }
    // check for null context node
    if (contextNode == null) { throw new Exception (
    "findValue called with null node"); }
    // The pattern is evaluated relative to contextNode, so "Shares" selects the first child
    // element of that name. No match gives null, and getTextContents then throws.
    Node n = XPathAPI.selectSingleNode(contextNode, pattern);
    return getTextContents(n);
  }

  /**
   * Appends one StockData element under doc's root. Being synchronized keeps m_symbol and m_Data
   * consistent between threads for the length of one call. Any failure is printed, and elements
   * appended before it stay in doc.
   */
  public synchronized void getStockData(String Prefix, PortfolioData dataval, Document doc ) {
    if(m_debug)System.out.println("Debug: StockPortfolioPortlet: getStockData method");

    String sData = null;
    Node docNode = null;

    docNode = doc.getDocumentElement();
    try {
      // When the same symbol is requested again, the stored response in m_Data is reused instead
      // of opening another connection. readSymbols clears the stored symbol, so each render
      // fetches its quotes afresh.
      if(!dataval.symbol.equals(m_symbol)) {
        // The symbol is concatenated without URL encoding.
        URL by_symbol = new URL(Prefix + dataval.symbol);
    if ( m_debug )
       System.out.println( "The Symbol is ....> " + dataval.symbol );

        // The cast holds only for http or https URLs; any other scheme throws ClassCastException,
        // which the catch at the end prints.
        HttpURLConnection con = (HttpURLConnection)by_symbol.openConnection();
        StringBuffer SDATA =  new StringBuffer();
        String URL_DATA =  null;
        if(m_debug)System.out.println("Debug: StockPortfolioPortlet: URL: " +by_symbol );
        // Check if the response is okay. 200 = okay
        if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
	     // The reader uses the platform default charset. Line breaks are dropped, so the body
	     // becomes one string that the tag searches below scan.
	     BufferedReader in = new BufferedReader (new InputStreamReader (con.getInputStream ()));
          // Read the response.
	     String inputLine = in.readLine();
	     while (inputLine != null) {
	       SDATA.append(inputLine);
	       inputLine = in.readLine();
	     }
           // SDATA holds what we need
        URL_DATA = SDATA.toString();
        sData = URL_DATA;
        // When the response code is not 200, sData stays null and m_Data keeps the older text;
        // m_symbol is then set to null, so that older text is never served for this symbol.
        m_Data = sData;
        }
      } else {
        sData = m_Data;
      }

      // This records the symbol only when a response is held for it.
      m_symbol = (sData != null) ? dataval.symbol : null;		

      // With no response there is no StockData element at all, not even the Symbol.
      if(sData != null)
      {
        Node node_parent = doc.createElement("StockData");
        docNode.appendChild( node_parent );
        Node node_value = doc.createElement("Symbol");
        node_value.appendChild(doc.createTextNode(dataval.symbol));
        node_parent.appendChild(node_value);
        // Using the member variable setTextContent only works in DOM Level 3
      
        int index = -1;
        String sub_date = new String();
        // Each offset added to index equals the length of the opening tag; here "<trade-datetime>"
        // is 16 characters. The eight characters after it, ABCDEFGH, are written as EF/GH/ABCD.
        if((index = sData.indexOf("<trade-datetime>"))!=-1) {
          node_value = doc.createElement("Date");
          sub_date=sData.substring(index+16, index+24);
          node_value.appendChild(doc.createTextNode(
              sub_date.substring(4, 6)
              +"/"
              +sub_date.substring(6)
              +"/"
              +sub_date.substring(0, 4)
      	  ));
          node_parent.appendChild(node_value);
        }
        if((index = sData.indexOf("<trade-datetime>"))!=-1) {
          node_value = doc.createElement("Time");
          // Time starts 25 characters past the tag start, which skips the 16-character tag, the 8
          // date characters and one separator, and runs to the closing tag.
          node_value.appendChild( doc.createTextNode(sData.substring(index+25, sData.indexOf("</trade-datetime>"))) );
          node_parent.appendChild( node_value );
        }
        String sub_last = new String();
        if((index = sData.indexOf("<last-sale-price>"))!=-1) {
          node_value = doc.createElement("Last");
          // Only the first occurrence is used. If the opening tag is present but the closing tag
          // is missing, indexOf returns -1 and substring throws. This ends the method with a
          // partial StockData element.
          sub_last=sData.substring(index+17, sData.indexOf("</last-sale-price>"));
          node_value.appendChild( doc.createTextNode(sub_last) );
          node_parent.appendChild( node_value );
        }
        else sub_last = new String("0");
        if((index = sData.indexOf("<net-change-price>"))!=-1) {
          node_value = doc.createElement("Change");
          node_value.appendChild( doc.createTextNode(sData.substring(index+18, sData.indexOf("</net-change-price>"))) );
          node_parent.appendChild( node_value );
        }
        if((index = sData.indexOf("<previous-close-price>"))!=-1) {
          node_value = doc.createElement("Close");
          node_value.appendChild( doc.createTextNode(sData.substring(index+22, sData.indexOf("</previous-close-price>"))) );
          node_parent.appendChild( node_value );
        }
  
        if((index = sData.indexOf("<todays-high-price>"))!=-1) {
          node_value = doc.createElement("High");
          node_value.appendChild( doc.createTextNode(sData.substring(index+19, sData.indexOf("</todays-high-price>"))) );
          node_parent.appendChild( node_value );
        }
        if((index = sData.indexOf("<todays-low-price>"))!=-1) {
          node_value = doc.createElement("Low");
          node_value.appendChild( doc.createTextNode(sData.substring(index+18, sData.indexOf("</todays-low-price>"))) );
          node_parent.appendChild( node_value );
        }
        if((index = sData.indexOf("<share-volume-qty>"))!=-1) {
          node_value = doc.createElement("Volume");
          node_value.appendChild( doc.createTextNode(sData.substring(index+18, sData.indexOf("</share-volume-qty>"))) );
          node_parent.appendChild( node_value );
        }
        node_value = doc.createElement("Shares");
        node_value.appendChild( doc.createTextNode(dataval.shares) );
        node_parent.appendChild( node_value );
        node_value = doc.createElement("Paid");
        // Only Paid is reformatted to two decimals, for example "23.0" becomes "23.00". Shares and
        // Commission are written exactly as stored.
        node_value.appendChild( doc.createTextNode(myNumFormat.format(Double.parseDouble(dataval.paid))) );
        node_parent.appendChild( node_value );
        node_value = doc.createElement("Commission");
        node_value.appendChild( doc.createTextNode(dataval.commission) );
        node_parent.appendChild( node_value );

  
        node_value = doc.createElement("Gain");

        // Compute the gain
        double _gain = 0.0;
        double shares =  Double.parseDouble(dataval.shares);
        double pay_last =  Double.parseDouble(sub_last);
        double paid =  Double.parseDouble(dataval.paid);
        double comm =  Double.parseDouble(dataval.commission);
        // Example: 40 shares, last price 25, paid 23 and commission 10 give 40*(25-23)-10 = 70,
        // written as "70.00". A last-sale value that is not numeric throws here, after Paid and
        // Commission have been appended.
        _gain = (shares * (pay_last -paid) ) - comm;
  
        node_value.appendChild( doc.createTextNode(myNumFormat.format(_gain)) );
        node_parent.appendChild( node_value );

      }
    }
    catch( Exception e )
    {
      System.err.println("StockPortfolioPortlet ERROR - " + e.toString());
      e.printStackTrace();
    }
  }
    
  private void addUtilityNodes(RenderRequest request,
      RenderResponse response,
      Document doc,
      Element doc_element ) throws Exception {
      // If the document already holds a utility element, this returns early, so calling it twice
      // on the same document adds only one utility block.
      NodeList utilityNodes = doc.getElementsByTagName( StockPortfolioPortletConstants.XML_ELEMENT_UTILITY);
      // make sure there are no utility nodes from previous request still in document
      if( utilityNodes != null && utilityNodes.getLength() > 0) {
          return;
      }
      // now add the utility nodes to the document
      Node utilityNode = doc.createElement( StockPortfolioPortletConstants.XML_ELEMENT_UTILITY );
      doc_element.appendChild( utilityNode );
      Node renderUrlNode = doc.createElement( StockPortfolioPortletConstants.XML_ELEMENT_RENDER_URL );
      // Both the render URL and the action URL target VIEW mode; the locale is written in
      // Locale.toString form, such as "en_US".
      PortletURL renderUrl = response.createRenderURL();
      renderUrl.setPortletMode( PortletMode.VIEW );
      renderUrlNode.appendChild( doc.createTextNode( renderUrl.toString() ) );
      utilityNode.appendChild( renderUrlNode );
      Node actionUrlNode = doc.createElement( StockPortfolioPortletConstants.XML_ELEMENT_ACTION_URL );
      PortletURL actionUrl = response.createActionURL();
      actionUrl.setPortletMode( PortletMode.VIEW );
      actionUrlNode.appendChild( doc.createTextNode( actionUrl.toString() ) );
      utilityNode.appendChild( actionUrlNode );
      Node localeNode = doc.createElement( StockPortfolioPortletConstants.XML_ELEMENT_LOCALE );
      localeNode.appendChild( doc.createTextNode( request.getLocale().toString() ) );
      utilityNode.appendChild( localeNode );
  }
  
  /**
   * <P>
   * Converts the DOM tree to a textual representation and prints it
   * when debugging is enabled.
   * </P>
   */
  private void outputXmlDocument( Document doc) {
    if(m_debug)System.out.println( "Debug: StockPortfolioPortlet: outputXmlDocument method" );
  
    // The serialization runs even when debugging is off; only the printing depends on m_debug.
    StringWriter stringOut = new StringWriter();
    OutputFormat    format    = null;
    XMLSerializer   serial;
    
    try {
        format  = new OutputFormat( doc );
        serial  = new XMLSerializer( stringOut, format );
        serial.serialize( doc );
        if(m_debug)System.out.println("XMLWriter =" + stringOut.toString());
    } catch( Exception e ) {
        System.err.println( "I/O Exception with XMLSerializer" + e );
        e.printStackTrace( System.err );
    }
  
  }

  /**
   * Carries one stock's symbol and holdings as strings between readSymbols and getStockData.
   * getStockData parses shares, paid and commission with Double.parseDouble, so each must hold a
   * number by then.
   */
  private class PortfolioData
  {
        String symbol       = null;
        String shares       = null;
        String paid         = null;
        String commission   = null;
        
        public PortfolioData( String _symbol )
        {
            symbol = _symbol;
        }
  }                           
}
