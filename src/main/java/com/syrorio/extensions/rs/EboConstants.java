/*
 * Holds the resource bundle name and the icon paths used by this extension's views. Each icon
 * built from GENERIC_18 is that path plus a space and four numbers, joined once when the class
 * loads. The close and tab icons are plain resource paths.
 */
package com.syrorio.extensions.rs;

public class EboConstants
{
	public static String EXT_BUNDLE = "com.syrorio.extensions.rs.resources.EboResourceBundle";

	public static String GENERIC_18 = "com/syrorio/extensions/xwb/fw/resources/generic_18.png";

	// central repo icons
	public static String RESOURCESET_IMAGE 	  = new StringBuffer(GENERIC_18).append(" 126 162 18 18").toString();
	public static String IMPORTVIEWJAR_IMAGE  = new StringBuffer(GENERIC_18).append(" 0 180 18 18").toString();
	public static String EXPORTVIEWJAR_IMAGE  = new StringBuffer(GENERIC_18).append(" 18 180 18 18").toString();


	// view icons
	public static String REFRESH_IMAGE 	  	  = new StringBuffer(GENERIC_18).append(" 108 144 18 18").toString();
	public static String NEWTAB_IMAGE 	  = new StringBuffer(GENERIC_18).append(" 36 180 18 18").toString();
	public static String  CLOSEVIEW_IMAGE = "com/syrorio/extensions/rs/resources/close.gif";


	// tab icon
	public static String  VIEW_IMAGE = "com/syrorio/extensions/rs/resources/view.png";

}
