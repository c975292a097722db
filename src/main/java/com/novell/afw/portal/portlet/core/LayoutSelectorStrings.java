package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

/**
 * Default English texts for the layout selector. Its INVALID_PAGE_NAME key, "invalid-page-name",
 * differs from LayoutPickerStrings' "invalid-page", so each bundle must be read with its own
 * constants.
 */
public class LayoutSelectorStrings extends ListResourceBundle
{
        /**
         * This is the id for the resource bundle to use
         */
        public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.core.LayoutSelectorStrings";
        
        /**
         * An error type
         */
        public static final String INVALID_PAGE_TYPE = "invalid-page-type";
        
        /**
         * An invalid page name
         */
        public static final String INVALID_PAGE_NAME = "invalid-page-name";   
             	
        /**
         * An error type
         */
        public static final String USER_NOT_LOGGED_IN = "no-user-logged-in";
        
        /**
         * An invalid Layout ID 
         */
        public static final String LAYOUT_NOT_FOUND = "layout-not-found"; 
        
         /**
         * Close Button
         */
        public static final String CLOSE_BUTTON = "close-button";
        
         /**
         * Close Window Text
         */
        public static final String CLOSE_TITLE = "close-title";

        
        /**
         * The contents of the resouce bundle for keys and values
         */
        static final Object[][] contents =
        {
        // Our Portlet Info
    {"javax.portlet.title", "Page Layout Selector" },
    {"javax.portlet.short-title", "Layout Selector" },
    {"javax.portlet.description", "Allows User to arrange Portlets on the Layout" },
    {"javax.portlet.keywords", "Portal, Layout, Selection" },
    {INVALID_PAGE_TYPE, "An invalid page type of {0} was passed into this portlet."}, 
    {INVALID_PAGE_NAME, "Page {0} was not found.  Therefore, this window must be closed."}, 
    {USER_NOT_LOGGED_IN, "Access Denied.  You must be logged in to use this Portlet"}, 
    {LAYOUT_NOT_FOUND, "The Layout ({0}) was not found.  Contact Support."},    
    {CLOSE_BUTTON,"Close"},
    {CLOSE_TITLE,"Closes the window"}
        };
        
        /**
         * The getContents method must be overriden to supply the ResourceBundle with its
         * information
         * 
         * @return The contents for the resource bundle
         */
        protected Object[][] getContents()
        {
                // Returns the same shared array on every call.
                return contents;
        }
        
}
