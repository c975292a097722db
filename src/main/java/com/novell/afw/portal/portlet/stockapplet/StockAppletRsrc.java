/*
 * Supplies the portlet's display strings as an in-code resource bundle. It holds the title, short
 * title, description and keywords under the standard javax.portlet keys, plus a name and a
 * description for each PORTLET_PREF_ key except PORTLET_PREF_STOCKAPPLET. Preference rows are
 * keyed by a prefix joined to the constant's value, so changing a constant's value changes both
 * the stored preference name and the label lookup.
 */
package com.novell.afw.portal.portlet.stockapplet;

import java.util.ListResourceBundle;

public class StockAppletRsrc extends ListResourceBundle {
    /**
     * Equals this class's fully qualified name, which is the base name ResourceBundle.getBundle
     * resolves to this class.
     */
    public static final String BUNDLE_ID="com.novell.afw.portal.portlet.stockapplet.StockAppletRsrc";
    /**
     * For example, PREF_NAME_TAG plus "width" gives the key "javax.portlet.preference.name.width".
     */
    private static final String PREF_NAME_TAG="javax.portlet.preference.name.";
    private static final String PREF_DESC_TAG="javax.portlet.preference.description.";
    
    /**
     * Each row is a key and value pair; ListResourceBundle builds its lookup table from these
     * rows.
     */
    static final Object[][] contents={
		{"javax.portlet.title", 					"Stock Applet"},
		{"javax.portlet.short-title", 				"Stock Applet"},
		{"javax.portlet.description", 				"Scrolling stock ticker that displays personalized link-enabled stock quotes."},
		{"javax.portlet.keywords", 					"StockApplet,stock, quote"},

		// Names and Descriptions of customizable preferences
		{PREF_NAME_TAG + StockAppletConstants.PORTLET_PREF_WIDTH,			"Width (in pixels or %)"},
		{PREF_DESC_TAG + StockAppletConstants.PORTLET_PREF_WIDTH,			"The width in pixels (or %) of portlet (ie 640x480 would be 640). You can also use percentages by using a percent at the end of the numeric value (i.e. 100%)"},
		{PREF_NAME_TAG + StockAppletConstants.PORTLET_PREF_HEIGHT,			"Height (in pixels)"},
		{PREF_DESC_TAG + StockAppletConstants.PORTLET_PREF_HEIGHT,			"The height in pixels of inline frame (ie 640x480 would be 480)"},
		{PREF_NAME_TAG + StockAppletConstants.PORTLET_PREF_DIRECTION,		"Applet Scroll Direction"},
		{PREF_DESC_TAG + StockAppletConstants.PORTLET_PREF_DIRECTION,		"Determines the ticker scrolling direction (horizontal or vertical)."},
		{PREF_NAME_TAG + StockAppletConstants.PORTLET_PREF_LAYOUT,			"Choose a Layout"},
		{PREF_DESC_TAG + StockAppletConstants.PORTLET_PREF_LAYOUT,			"Determines the size of the ticker banner and the size of the icons in the banner."},
		{PREF_NAME_TAG + StockAppletConstants.PORTLET_PREF_PAUSE, 			"Pause Scrolling"},
		{PREF_DESC_TAG + StockAppletConstants.PORTLET_PREF_PAUSE, 			"When this is set to True, the ticker pauses for each symbol."},
		{PREF_NAME_TAG + StockAppletConstants.PORTLET_PREF_HIDE_HELP, 		"Hide Help Screen"},
		{PREF_DESC_TAG + StockAppletConstants.PORTLET_PREF_HIDE_HELP, 		"Determines if the help screen should display by default. If this is set to True, the screen does not display, but you can still use the Help icon to access the screen."},
		{PREF_NAME_TAG + StockAppletConstants.PORTLET_PREF_QUICK_ADD_REMOVE,"Show Add/Remove Symbols"},
		{PREF_DESC_TAG + StockAppletConstants.PORTLET_PREF_QUICK_ADD_REMOVE,"Displays an input box for users to add their own symbols to track."},
		{PREF_NAME_TAG + StockAppletConstants.PORTLET_PREF_SYMBOLS,"Symbols to Track"},
		{PREF_DESC_TAG + StockAppletConstants.PORTLET_PREF_SYMBOLS,"Specifies the symbols you want to track."},
		{PREF_NAME_TAG + StockAppletConstants.PORTLET_PREF_HIDE_POPOUT, "Hide Popout Link"},
		{PREF_DESC_TAG + StockAppletConstants.PORTLET_PREF_HIDE_POPOUT, "Displays a link for users to start the ticker banner in its own window."},
	}; 
  
    /**
     * Every instance returns this same static table.
     */
    public Object[][] getContents() {
      return contents;
    }
}
