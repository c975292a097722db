/*
 * Supplies the English texts for the flash portlet as a list resource bundle. It provides the
 * title, short title, description and keywords, and a display name and description for each of the
 * seventeen preference keys listed in FlashConstants. Entries are keyed by a prefix plus the
 * preference name, so renaming a preference in FlashConstants or in FlashPortlet's lookups means
 * changing the matching pair of keys here.
 */
package com.novell.afw.portal.portlet.flash;

import java.util.ListResourceBundle;

/**
 * This class represents the meta-data that describes a 
 * flash portlet.
 *
 */
public class FlashRsrc extends ListResourceBundle {


    /**
     * Matches the class's fully qualified name, the base name under which ResourceBundle.getBundle
     * finds this bundle.
     */
    public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.flash.FlashRsrc";
    /**
     * Prefix for display-name keys, so the moviesource preference is titled under
     * javax.portlet.preference.name.moviesource.
     */
    public static final String PREF_NAME_TAG = "javax.portlet.preference.name.";
    /**
     * Prefix for description keys; the same two prefixes and values appear in ExchangeRsrc, where
     * this one is private.
     */
    public static final String PREF_DESC_TAG =  "javax.portlet.preference.description.";

    
    // The Resource Key/Value pairs
    static final Object[][] contents = {
        
        // Portlet Titles
        { "javax.portlet.title","Flash"},
        { "javax.portlet.short-title","Flash"},   
        { "javax.portlet.description","Run a Flash movie"},   
        { "javax.portlet.keywords","flash, movie"},   

        //Preference Title and Description Representations
        { PREF_NAME_TAG+"align","Align"},
        { PREF_DESC_TAG+"align","HTML OBJECT tag attribute value for the placement of the object; baseline, bottom, center, centerleft, centermiddle, left, right, textbottom, textmiddle and top"},
        { PREF_NAME_TAG+"bgcolor","Background Color"},
        { PREF_DESC_TAG+"bgcolor","HTML PARAM tag attribute value for the background color"},
        { PREF_NAME_TAG+"classid","Class Id"},
        { PREF_DESC_TAG+"classid","HTML OBJECT tag attribute value for the class identifier"},
        { PREF_NAME_TAG+"codebase","Code Base"},
        { PREF_DESC_TAG+"codebase","HTML OBJECT tab attribute value for the Flash implementation version"},
        { PREF_NAME_TAG+"height","Height"},
        { PREF_DESC_TAG+"height","HTML OBJECT tag attribute value for height in pixels"},
        { PREF_NAME_TAG+"id","Object Id"},
        { PREF_DESC_TAG+"id","OBJECT tag attribute value that serves as a document-wide identifier"},
        { PREF_NAME_TAG+"loop","Loop?"},
        { PREF_DESC_TAG+"loop","HTML EMBED tag attribute value that specifies continuous replay"},
        { PREF_NAME_TAG+"menu","Menu?"},
        { PREF_DESC_TAG+"menu","HTML EMBED tag attribute value for displaying a menu"},
        { PREF_NAME_TAG+"moviesource","Movie Source"},
        { PREF_DESC_TAG+"moviesource","HTML EMBED tag attribute value for the location of your .swf flash file"},
        { PREF_NAME_TAG+"name","Tag Name"},
        { PREF_DESC_TAG+"name","HTML EMBED tag attribute value"},
        { PREF_NAME_TAG+"pluginspage","Plugin URL"},
        { PREF_DESC_TAG+"pluginspage","HTML EMBED tag attribute value for the URL to install the Flash browser plugin"},
        { PREF_NAME_TAG+"quality","Quality"},
        { PREF_DESC_TAG+"quality","HTML EMBED tag attribute value for playback quality; Best, Low, High, Auto Low, Auto High"},
        { PREF_NAME_TAG+"width","Width"},
        { PREF_DESC_TAG+"width","HTML OBJECT tag attribute value for width in pixels"},
        { PREF_NAME_TAG+"wmode","Background Mode"},
        { PREF_DESC_TAG+"wmode","Sets the Window Mode property of the Flash movie for transparency, layering, and positioning in the browser."},
        { PREF_NAME_TAG+"play","Automatic Play?"},
        { PREF_DESC_TAG+"play","Attribute to start the movie automatically"},
        { PREF_NAME_TAG+"scale","Scale"},
        { PREF_DESC_TAG+"scale","Use the SCALE parameters to control how a Flash movie displays in a browser."},
        { PREF_NAME_TAG+"salign","Scale Align"},
        { PREF_DESC_TAG+"salign","Specifies the alignment of the movie in its frame."},
      
            
    };

    /**
     * Returns the static array itself, which ListResourceBundle reads to answer key lookups. A key
     * missing from it makes ResourceBundle.getObject throw MissingResourceException unless a
     * parent bundle has that key.
     */
    public Object[][] getContents(){
        return contents;        
    }
}
