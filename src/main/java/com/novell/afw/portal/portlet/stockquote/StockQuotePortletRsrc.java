/*
 * Holds the English text for this portlet's title, description and keywords, and for the log
 * messages that StockQuotePortlet looks up by the message ids defined here.
 */
package com.novell.afw.portal.portlet.stockquote;

import com.novell.afw.portlet.api.EbiPortletConstants;

import java.util.ListResourceBundle;

public class StockQuotePortletRsrc extends ListResourceBundle implements EbiPortletConstants {
	/**
	 * The bundle's fully qualified class name, usable as its base name when loading it.
	 */
	public static String BUNDLE_ID = StockQuotePortletRsrc.class.getName();
	/** Message id for {@value} */
	public static final String EXCEPTION_IN_DOVIEW = "exception-in-doView";
	/** Message id for {@value} */
	public static final String EXCEPTION_IN_FORMATLASTTRADETIME = "exception-in-formatLastTradeTime";
	/** Message id for {@value} */
	public static final String EXCEPTION_IN_GETSTOCKQUOTE = "exception-in-getStockQuote";
	/** Message id for {@value} */
	public static final String TYPE_IS = "type-is";
	/** Message id for {@value} */
	public static final String CURRENT_SYMBOL_IS = "current-symbol-is";


/**
 * Each row pairs a key with its text. The first four rows use the standard portlet title,
 * short-title, description and keywords keys.
 */
static final Object[][] contents = {
	{"javax.portlet.title", "Stock Quote"},
	{"javax.portlet.short-title", "Stock Quote"},
	{"javax.portlet.description", "Stock Quote"},
	{"javax.portlet.keywords", "Stock, Quote"},
	{EXCEPTION_IN_DOVIEW, "Exception happened in doView of StockQuotePortlet"},
	{EXCEPTION_IN_FORMATLASTTRADETIME, "Exception happened in formatLastTradeTime of StockQuotePortlet"},
	{EXCEPTION_IN_GETSTOCKQUOTE, "Exception happened in getStockQuote of StockQuotePortlet"},
	{TYPE_IS, "Type is "},
	{CURRENT_SYMBOL_IS, "Current symbol is "},
	};

/* (non-Javadoc)
 * @see java.util.ListResourceBundle#getContents()
 */
public Object[][] getContents() {
	// Returns the shared static table rather than a copy.
	return contents;
}
}
