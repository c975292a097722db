/*
 * Holds the string names the flash portlet shares: the preference keys read from portlet
 * preferences, the element and attribute names of the XML document it renders, and a separator
 * string. The class only groups constants and cannot be instantiated. FlashPortlet reads the same
 * names as literal strings, so a change here must be mirrored there.
 */
package com.novell.afw.portal.portlet.flash;

/**
 * Preference names, XML element and attribute names used by the flash portlet.
 */
public class FlashConstants {

    // Portlet preference names
    public static final String PORTLET_PREF_ALIGN = "align";
    public static final String PORTLET_PREF_SALIGN = "salign";
    public static final String PORTLET_PREF_BGCOLOR = "bgcolor";
    public static final String PORTLET_PREF_CLASSID = "classid";
    public static final String PORTLET_PREF_CODEBASE = "codebase";
    public static final String PORTLET_PREF_HEIGHT = "height";
    public static final String PORTLET_PREF_ID = "id";
    public static final String PORTLET_PREF_LOOP = "loop";
    public static final String PORTLET_PREF_MENU = "menu";
    /**
     * The value may contain $RESOURCE_URL$, which FlashPortlet replaces with the request's context
     * path plus /resource.
     */
    public static final String PORTLET_PREF_MOVIESOURCE = "moviesource";
    public static final String PORTLET_PREF_NAME = "name";
    public static final String PORTLET_PREF_PLUGINSPAGE = "pluginspage";
    public static final String PORTLET_PREF_QUALITY = "quality";
    public static final String PORTLET_PREF_WIDTH = "width";
    public static final String PORTLET_PREF_WMODE = "wmode";
    public static final String PORTLET_PREF_PLAY = "play";
    public static final String PORTLET_PREF_SCALE = "scale";

    // Output document element names
    public static final String ELEMENT_FLASH_PORTLET = "flash_portlet";
    /**
     * FlashPortlet writes one flash_movie element as the only child of the flash_portlet root.
     */
    public static final String ELEMENT_FLASH_MOVIE = "flash_movie";

    // Output document attribute names
    public static final String ATTR_CLASSID = "classid";
    public static final String ATTR_CODEBASE = "codebase";
    public static final String ATTR_WIDTH = "width";
    public static final String ATTR_HEIGHT = "height";
    public static final String ATTR_ID = "id";
    /**
     * Both movie and src receive the same resolved movie source, one for the OBJECT attribute set
     * and one for the EMBED attribute set.
     */
    public static final String ATTR_MOVIE = "movie";
    public static final String ATTR_BGCOLOR = "bgcolor";
    public static final String ATTR_WMODE = "wmode";
    public static final String ATTR_ALIGN = "align";
    public static final String ATTR_SALIGN = "salign";
    public static final String ATTR_SRC = "src";
    public static final String ATTR_LOOP = "loop";
    public static final String ATTR_MENU = "menu";
    public static final String ATTR_QUALITY = "quality";
    public static final String ATTR_NAME = "name";
    /**
     * Spelled plugsinpage, unlike the pluginspage preference. The rendered document carries the
     * plugin URL under this name, so readers of the output must use it.
     */
    public static final String ATTR_PLUGSINPAGE = "plugsinpage";
    public static final String ATTR_PLAY = "play";
    public static final String ATTR_SCALE = "scale";

    public static final String PREF_SEPARATOR = "~";

    private FlashConstants() {}
}
