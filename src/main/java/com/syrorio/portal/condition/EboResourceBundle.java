/*
 * Supplies the English display strings for the portal conditions and their bean editors as a fixed
 * table of keys and texts, returned by getContents.
 */
package com.syrorio.portal.condition;

import java.util.ListResourceBundle;

/**
 * <code>EboResourceBundle</code> display strings for the portal conditions
 */
public class EboResourceBundle extends ListResourceBundle 
{
   /**
    * Each row pairs a lookup key with its text. componentParameter, userProperty and forKey feed
    * the toString summaries, and Key, Compare and Value feed the property labels.
    */
   static final Object[][] contents = {
         {"the user profile is <b>","the user profile is <b>"},
         {"the user has group profile <b>","the user has group profile <b>"},
      {"Condition", "Condition"},
      {"Key", "Whiteboard Key"},
      {"to", "to"},
      {"Compare", "Condition"},
      {"Value", "Value"},
      {"CID", "Component ID"},
      {"displayComponent", "Display the component"},
      {"forID", "for ID"},
      {"getUserProperty", "Get the user property" },
      {"userProperty", "the user property"},
      {"forKey", "for whiteboard key"},
      {"setComponentParameter", "Set the component parameter"},
      {"componentParameter",    "the component parameter" },
      {"setUserProperty", "Set the user property"},
      {"userProperty",    "the user property" },
      {"UserProfile", "User Profile"},
      {"GroupProfile", "Group Profile"}         
   };

   public Object[][] getContents()
   {
      // Returns the static array itself, so every bundle instance reads the same rows.
      return contents;
   }
}
