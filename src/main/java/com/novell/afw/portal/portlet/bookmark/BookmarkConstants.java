/*
 * Holds the preference key strings that the portlet reads and the resource bundles join onto their
 * label prefixes, plus the ~ separator that splits each bookmark value into a title and a URL. The
 * class has no state and cannot be created from outside.
 */
package com.novell.afw.portal.portlet.bookmark;

public class BookmarkConstants 
{
    // Bookmarks portlet preferences 
    public static final String PORTLET_PREF_BOOKMARKS                     = "bookmarks";
    public static final String PORTLET_PREF_HEIGHT						  = "height";  
    public static final String PORTLET_PREF_WIDTH						  = "width";
    public static final String PORTLET_PREF_BORDER						  = "border";
    /**
     * doView reads this key but writes its value under an XML element named columns, not numcols.
     */
    public static final String PORTLET_PREF_NUMCOLUMNS					  = "numcols";
    public static final String PORTLET_PREF_BULLETS						  = "bullets";
    public static final String PORTLET_PREF_HEADER						  = "header";
    public static final String PORTLET_PREF_SHOW_HEADER					  = "show_header";
    public static final String PORTLET_PREF_HEADER_STYLE				  = "header_style";
    public static final String PORTLET_PREF_HEADER_SHADING				  = "header_shading";
    public static final String PORTLET_PREF_BOOKMARK_STYLE				  = "bookmark_style";    
    
    // other constants
    public static final String PREF_SEPARATOR = "~"; 
      
  
    
    private BookmarkConstants() {
        super();
    }
}
