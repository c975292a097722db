/*
 * Supplies the English display text of a stock portfolio portlet as a ListResourceBundle: portlet
 * title and keywords, labels and descriptions for column-visibility preferences, stock holdings
 * table captions, validation error messages and button captions. Keys are built once, when the
 * class is initialized, by joining the public and private prefix strings with a suffix, so a
 * caller can rebuild a key the same way, for example PREF_DESC_TAG + "Time". getContents hands
 * that table to the ListResourceBundle machinery, which answers each key lookup from it.
 */
package com.novell.afw.portal.portlet.stockportfolio;

import java.util.ListResourceBundle;

/**
 * Every row of contents must be a two-element key and value pair with neither part null, since
 * ListResourceBundle rejects null keys and values when it builds its lookup from this table.
 */
public class StockPortfolioRsrc extends ListResourceBundle {

    /**
     * Name of this resource bundle
     *
     */
    public static String BUNDLE_ID = "com.novell.afw.portal.portlet.stockportfolio.StockPortfolioRsrc";
    /**
     * Holds the same text as COMPLEX_PREF_NAME_TAG, so a key built with either prefix matches;
     * "Stocks" gives "javax.portlet.preference.name.Stocks" both ways.
     */
    public static String PREF_NAME_TAG = "javax.portlet.preference.name.";
    public static String PREF_DESC_TAG = "javax.portlet.preference.description.";
    /**
     * Joined with the suffixes "1" to "4" in the table; each message starts with a line break tag,
     * so several messages shown together each begin on a new line of HTML.
     */
    public static String PREF_VALIDATOR_ERROR = "preference.validator.error.";
    public static String PORTLET_TEXT = "novell.portlet.stock.";
    public static String PREF_VAL_TAG = "javax.portlet.preference.value.";
    /**
     * Unlike the public prefixes this one is final, yet its value equals PREF_NAME_TAG, so entries
     * keyed with it are found by lookups built with PREF_NAME_TAG.
     */
    private final static String COMPLEX_PREF_NAME_TAG = "javax.portlet.preference.name.";
    private static String PREF_VAL_DEFAULT = ".default";


       /**
        * Keys are compared exactly, so the preference "Shares" (label "Display Shares Column?")
        * and the table caption "shares" (label "Shares") are two separate entries. The
        * concatenations run once at class initialization, so reassigning a public prefix field
        * later does not change keys already in this table. A new preference needs a pair of rows,
        * one built with the name prefix and one with PREF_DESC_TAG, both with the same suffix.
        */
       static final Object[][] contents = {

                           { "javax.portlet.title", "Stock Portfolio" },
                           { "javax.portlet.short-title", "Stock Portfolio" },
                           { "javax.portlet.description", "Track stock information" },
                           { "javax.portlet.keywords", "StockPortfolio, portlet, stock, portfolio" },

                           { COMPLEX_PREF_NAME_TAG + "Date", "Display Date Column?" },
                           { PREF_DESC_TAG + "Date", "Display Date (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "Time", "Display Time Column?" },
                           { PREF_DESC_TAG + "Time", "Display Time (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "Last", "Display Last Column?" },
                           { PREF_DESC_TAG + "Last", "Display Last (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "Change", "Display Change Column?" },
                           { PREF_DESC_TAG + "Change", "Display Change (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "Close", "Display Previous Close Column?" },
                           { PREF_DESC_TAG + "Close", "Display Close (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "High", "Display High Column?" },
                           { PREF_DESC_TAG + "High", "Display High (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "Low", "Display Low Column?" },
                           { PREF_DESC_TAG + "Low", "Display Low (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "Volume", "Display Volume Column?" },
                           { PREF_DESC_TAG + "Volume", "Display Volume (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "Cost-Average", "Calculate Cost Average?" },
                           { PREF_DESC_TAG + "Cost-Average", "Calculate Cost Average (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "Shares", "Display Shares Column?" },
                           { PREF_DESC_TAG + "Shares", "Display Shares (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "Paid", "Display Paid Column?" },
                           { PREF_DESC_TAG + "Paid", "Display Paid (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "Commission", "Display Commission Column?" },
                           { PREF_DESC_TAG + "Commission", "Display Commission (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "Gain", "Display Gain Column?" },
                           { PREF_DESC_TAG + "Gain", "Display Gain (true or false)" },
                           { COMPLEX_PREF_NAME_TAG + "Refresh-Frequency", "Refresh Frequency (in minutes)" },
                           { PREF_DESC_TAG + "Refresh-Frequency", "The Refresh Frequency (in minutes)" },

                           //stocks pref
                           { PREF_NAME_TAG + "Stocks", "Stock Holdings" },
                           { PREF_DESC_TAG + "Stocks", "Stock Holdings" },

                           // Stocks table headers
                           { COMPLEX_PREF_NAME_TAG + "stock-symbol", "Stock Symbol:" },
                           { COMPLEX_PREF_NAME_TAG + "add-stock", "Add Stock" },
                           { COMPLEX_PREF_NAME_TAG + "delete", "Delete" },
                           { COMPLEX_PREF_NAME_TAG + "save", "Save" },
                           { COMPLEX_PREF_NAME_TAG + "del", "Del" },
                           { COMPLEX_PREF_NAME_TAG + "ins", "Ins" },
                           { COMPLEX_PREF_NAME_TAG + "add-row", "Add Row" },
                           { COMPLEX_PREF_NAME_TAG + "shares", "Shares" },
                           { COMPLEX_PREF_NAME_TAG + "paid", "Paid" },
                           { COMPLEX_PREF_NAME_TAG + "commission", "Commission" },
                           { COMPLEX_PREF_NAME_TAG + "symbol", "Symbol" },

                           // Stocks Validation errors
                           { PREF_VALIDATOR_ERROR + "1", "<br>Symbol must have a value. " },
                           { PREF_VALIDATOR_ERROR + "2", "<br>Shares must have an integer value. " },
                           { PREF_VALIDATOR_ERROR + "3", "<br>Paid must have an valid decimal value. " },
                           { PREF_VALIDATOR_ERROR + "4", "<br>Commission must have an valid decimal value. " },

                           //Go button
                           { PREF_NAME_TAG + "go", "Go" },

                           // Change Location button
                           { PREF_NAME_TAG + "change-locale", "Change Location" },

            };



 /**
   *  Method to return an array of name / value pairs for a ListResourceBundle
   *
   * @return  List objects array
   */

   public Object[][] getContents() {
            // Returns the same static array on every call, and StockPortfolioRsrc_en inherits this
            // method, so lookups for the en locale get exactly these strings.
            return contents;
   }
}
