package com.novell.afw.portal.portlet.html;

import static com.novell.afw.portal.portlet.html.HTMLPortletConstants.PORTLET_PREF_REPLACEMENT_STRINGS_SEPARATOR;

/**
 * This class represents a search and replace string as they are entered by the
 * user in portlet preferences. Separator token is ~ 
 * 
 * For example, to replace the string "abc" with the string "xyz", 
 * the preference string would be entered as:
 * 
 *   abc~xyz
 */
public class HTMLPortletReplacementString
{
   private String m_search;
   private String m_replace;

   public String getSearch()
   {
      return m_search;
   }

   public String getReplace()
   {
      return m_replace;
   }

   /**
    * Parses "search~replace" at the first "~", so "a~b~c" gives search "a" and replace "b~c".
    * Input with no "~" makes indexOf return -1 and substring throws, and a null value throws as
    * well.
    */
   public HTMLPortletReplacementString( String currentValue )
   {
      int index =  currentValue.indexOf( PORTLET_PREF_REPLACEMENT_STRINGS_SEPARATOR );
      String searchString = currentValue.substring( 0, index );
      String replaceString = currentValue.substring( index + 1 );
      m_search = searchString;
      m_replace = replaceString;
   }

   public HTMLPortletReplacementString( String search, String replace )
   {
      m_search = search;
      m_replace = replace;
   }

}
