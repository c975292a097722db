/*
 * Supplies the English texts of the bookmark portlet: its title and keywords, a label and a
 * description for each preference, and the two messages the validator fills in.
 * ResourceBundle.getBundle finds this class through BUNDLE_ID, and getContents hands back the key
 * and text pairs that ListResourceBundle looks up.
 */
package com.novell.afw.portal.portlet.bookmark;

import java.util.ListResourceBundle;

public class BookmarkRsrc extends ListResourceBundle {

	// Specify the resource bundle ID, define global constants and
	// contents of resource strings
	
    public static final String BUNDLE_ID   = "com.novell.afw.portal.portlet.bookmark.BookmarkRsrc"; 
    /**
     * Joined with a preference key to name its label, so PREF_NAME_TAG plus numcols gives
     * javax.portlet.preference.name.numcols, the key form a JSR 168 portal uses for preference
     * labels.
     */
    public static final String PREF_NAME_TAG   = "javax.portlet.preference.name."; 
    /**
     * Same pattern as PREF_NAME_TAG, but for the longer description of each preference.
     */
    public static final String PREF_DESC_TAG   = "javax.portlet.preference.description."; 

    /**
     * Each row is a key and its text, and the bookmarks rows use the literal bookmarks, which
     * equals PORTLET_PREF_BOOKMARKS. Both error texts start with <br> so that messages the
     * validator appends one after another break onto separate lines in HTML. Their {0} is replaced
     * by the 1-based index of the bad bookmark. The validator reads these two keys by name, so
     * renaming them makes getObject throw MissingResourceException.
     */
    static final Object[][] contents = {
    	{"javax.portlet.title", "Bookmark"},
        {"javax.portlet.short-title", "Bookmark"},
        {"javax.portlet.description", "Displays Bookmark"},
        {"javax.portlet.keywords", "Portal, Page, Bookmark, Favorite"},
        {PREF_NAME_TAG + "bookmarks", "Bookmarks (title~url)"},
        {PREF_DESC_TAG + "bookmarks", "Each bookmark has a title and URL.  " + 
         "These are separated by the ~ character. For example: Yahoo~http://www.yahoo.com. " +
         "Unless the link is relative (i.e. ../../../PAC), include the URL " +
         "schema (i.e. http:/www.vendor.example)"},
        {PREF_NAME_TAG + BookmarkConstants.PORTLET_PREF_NUMCOLUMNS, "Number of Columns"},
        {PREF_DESC_TAG + BookmarkConstants.PORTLET_PREF_NUMCOLUMNS, "Select the number of columns to use when displaying the bookmarks."},
        {PREF_NAME_TAG + BookmarkConstants.PORTLET_PREF_WIDTH, "Width (in pixels or %)"},
        {PREF_DESC_TAG + BookmarkConstants.PORTLET_PREF_WIDTH, "The width in pixels (or %) of portlet (ie 640x480 would be 640). " + 
        		"You can also use percentages by using a percent at the end of the numeric value (i.e. 100%)"},
        {PREF_NAME_TAG + BookmarkConstants.PORTLET_PREF_HEIGHT, "Height (in pixels)"},
        {PREF_DESC_TAG + BookmarkConstants.PORTLET_PREF_HEIGHT, "The height in pixels of inline frame (ie 640x480 would be 480)"},
        {PREF_NAME_TAG + BookmarkConstants.PORTLET_PREF_BORDER, "Border"},
        {PREF_DESC_TAG + BookmarkConstants.PORTLET_PREF_BORDER, "Size of border around each column. Specify 0 for no borders "},
        {PREF_NAME_TAG + BookmarkConstants.PORTLET_PREF_BULLETS, "Bullets?"},
        {PREF_DESC_TAG + BookmarkConstants.PORTLET_PREF_BULLETS, "Show bookmarks in a bulleted list"},
        {PREF_NAME_TAG + BookmarkConstants.PORTLET_PREF_HEADER, "Header"},
        {PREF_DESC_TAG + BookmarkConstants.PORTLET_PREF_HEADER, "The text heading to display above the bookmarks"},
        {PREF_NAME_TAG + BookmarkConstants.PORTLET_PREF_SHOW_HEADER, "Show Header?"},
        {PREF_DESC_TAG + BookmarkConstants.PORTLET_PREF_SHOW_HEADER, "Show the header"},
        {PREF_NAME_TAG + BookmarkConstants.PORTLET_PREF_HEADER_SHADING, "Header Shading"},
        {PREF_DESC_TAG + BookmarkConstants.PORTLET_PREF_HEADER_SHADING, "Background color for the header"},
        {PREF_NAME_TAG + BookmarkConstants.PORTLET_PREF_HEADER_STYLE, "Header Style"},
        {PREF_DESC_TAG + BookmarkConstants.PORTLET_PREF_HEADER_STYLE, "Style setting for the header"},
        {PREF_NAME_TAG + BookmarkConstants.PORTLET_PREF_BOOKMARK_STYLE, "Bookmark Style"},
        {PREF_DESC_TAG + BookmarkConstants.PORTLET_PREF_BOOKMARK_STYLE, "Style property for the bookmarks"},
        {"preference.validator.error.1", "<br>Bookmark (" + "{0}" + ") is empty"}, 
        {"preference.validator.error.2", "<br>Bookmark (" + "{0}" + ") is invalid. Title and URL must be separated by the " + 
                BookmarkConstants.PREF_SEPARATOR + " character (i.e.Yahoo~http://www.yahoo.com) "}
    };
   
    /**
     * Returns the same static array on every call, and ListResourceBundle builds its lookup from
     * it.
     */
    public Object[][] getContents() {
    	return contents;
    }
}
