/*
 * Holds the names shared by the portfolio portlet: its init parameters, its preference keys, the
 * utility element names it writes, and the element names it expects in the stored portfolio XML.
 */
package com.novell.afw.portal.portlet.stockportfolio;

public class StockPortfolioPortletConstants {
        
    private StockPortfolioPortletConstants() {}
    
    /**
     * Init parameter name; a value of "true" in any case turns on debug printing.
     */
    public static String INIT_PREF_PARM = "debug";
    public static final String INIT_QUOTE_URL = "quote-url";
    public static final String PORTLET_RESOURCE_PATH = "/resource/";
    
    /**
     * Each preference key is also written as the sName of a setting element, so renaming one
     * changes both the stored key and the output XML.
     */
    public static final String PORTLET_PREF_DATE = "Date";
    public static final String PORTLET_PREF_TIME = "Time";
    public static final String PORTLET_PREF_LAST = "Last";
    public static final String PORTLET_PREF_CHANGE = "Change";
    public static final String PORTLET_PREF_CLOSE = "Close";
    public static final String PORTLET_PREF_HIGH = "High";
    public static final String PORTLET_PREF_LOW = "Low";
    public static final String PORTLET_PREF_VOLUME = "Volume";
    public static final String PORTLET_PREF_COST_AVERAGE = "Cost-Average";
    public static final String PORTLET_PREF_SHARES = "Shares";
    public static final String PORTLET_PREF_PAID = "Paid";
    public static final String PORTLET_PREF_COMMISSION = "Commission";
    public static final String PORTLET_PREF_GAIN = "Gain";
    /**
     * Names the preference whose first value holds the whole portfolio as XML text.
     */
    public static final String PORTLET_PREF_STOCKS = "Stocks";
    public static final String PORTLET_PREF_REFRESH_FREQUENCY = "Refresh-Frequency";
    
    // XML constants
    
    public static final String XML_ELEMENT_UTILITY = "utility";
    public static final String XML_ELEMENT_RENDER_URL = "render-url";
    public static final String XML_ELEMENT_ACTION_URL = "action-url";
    public static final String XML_ELEMENT_LOCALE = "locale";
    
    public static final String XML_ELEMENT_PREF_STOCKS = "Stocks";
    /**
     * These are the names readSymbols matches while walking that portfolio XML.
     */
    public static final String XML_ELEMENT_PREF_STOCK = "Stock";
    public static final String XML_ELEMENT_PREF_SYMBOL = "Symbol";
    public static final String XML_ELEMENT_PREF_PORTFOLIO = "Portfolio";
    public static final String XML_ELEMENT_PREF_SHARES = "Shares";
    public static final String XML_ELEMENT_PREF_PAID = "Paid";
    public static final String XML_ELEMENT_PREF_COMMISSION = "Commission";
}
