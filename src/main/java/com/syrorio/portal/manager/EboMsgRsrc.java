/*
 * Supplies the portal manager log message templates as a Java ListResourceBundle: the static
 * key/text table below is handed to the bundle machinery, which looks messages up by keys such as
 * "str3" and fills the %n markers from the caller's arguments.
 */
package com.syrorio.portal.manager;

import java.util.ListResourceBundle;

/**
 * Message bundle for the portal managers' informational log messages about user portal, user
 * page, user component, group, shared and container page information. Odd codes report what was
 * done, even codes what failed. Messages mark arguments as %1, %2 and %3.
 */
public class EboMsgRsrc
   extends ListResourceBundle
{
   /**
    * Holds the class's own fully qualified name, the base name under which this bundle is found;
    * the field is not final, so an assignment would change the ID every reader sees.
    */
   public static String BUNDLE_ID = "com.syrorio.portal.manager.EboMsgRsrc";

   /**
    * Keys are not contiguous (str2, str9 and others are absent); ListResourceBundle throws
    * MissingResourceException for a key not listed here unless a parent bundle has it.
    */
   static final Object[][] contents =
   {
      {"str1", "User portal information: %1"},
      {"str3", "Added user portal information: %1"},
      {"str4", "Failed to add the portal information of user %1 to portal %2."},
      {"str5", "Updated user portal information: %1"},
      {"str6", "Failed to update user portal information: %1"},
      {"str7", "Removed the portal information of user %1 from portal %2."},
      {"str8", "Failed to remove the portal information of user %1."},
      {"str11", "User page information: %1"},
      {"str13", "Added user page: %1"},
      {"str14", "Failed to add page %2 of user %1 to portal %3."},
      {"str15", "Updated user page: %1"},
      {"str16", "Failed to update user page: %1"},
      {"str17", "Removed page %2 of user %1 from portal %3."},
      {"str18", "Failed to remove page %2 of user %1 from portal %3."},
      {"str19", "User page descriptor: %1"},
      {"str21", "User component information: %1"},
      {"str22", "No information for component %2 of user %1 in portal %3."},
      {"str23", "Added user component information: %1"},
      {"str24", "Failed to add component %2 of user %1 to portal %3."},
      {"str25", "Updated user component information: %1"},
      {"str26", "Failed to store or remove component %2 of user %1 in portal %3."},
      {"str27", "Removed component %2 of user %1 from portal %3."},
      {"str29", "User component descriptor: %1"},
      {"str31", "Page information: %1"},
      {"str33", "Adding page %1 %2"},
      {"str35", "Storing page: %1"},
      {"str37", "Removing page %1 from portal %2."},
      {"str39", "Page descriptor: %1"},
      {"str40", "No group pages found."}
   };

   /**
    * ResourceBundle.getBundle creates the bundle through this public no-argument constructor.
    */
   public EboMsgRsrc()
   {
   }

   /**
    * The static array itself is returned, so all instances share one table.
    */
   public Object[][] getContents()
   {
      return contents;
   }
}
