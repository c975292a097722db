package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

/**
 * Default English texts for the layout picker dialog. Keys are the constants below, which
 * generateError looks up.
 */
public class LayoutPickerStrings extends ListResourceBundle
{
        /**
         * This is the id for the resource bundle to use
         */
        public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.core.LayoutPickerStrings";
        
        /**
         * An error type the user is not logged in
         */
        public static final String USER_NOT_LOGGED_IN = "no-user-logged-in";
        
    	
        /**
         * An error type there was no page name entered
         */
        public static final String NO_PAGE_NAME = "no-page";
        
        /**
         * An error type an invalid page name entered
         */
        public static final String INVALID_PAGE_NAME = "invalid-page";
        
        /**
         * An error type an invalid page type
         */
        public static final String INVALID_PAGE_TYPE = "invalid-page-type";        
        

        /**
         * The contents of the resouce bundle for keys and values
         */
        static final Object[][] contents =
        {
        // Our Portlet Info
     		{ "javax.portlet.title", "Layout Selector Dialog" },
    {"javax.portlet.short-title", "Layout Selector Dialog" },
    {"javax.portlet.description", "Allows User to select a Layout" },
    {"javax.portlet.keywords", "Portal, Layout, Selector" },
    {USER_NOT_LOGGED_IN, "Access Denied.  You must be logged in to use this Portlet."},  
    {INVALID_PAGE_TYPE, "An invalid page type of {0} was passed into this portlet."}, 
    {INVALID_PAGE_NAME, "Page {0} was not found."}, 
    {NO_PAGE_NAME, "No Page Name was passed into this portlet.  A Page Name is required." }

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
