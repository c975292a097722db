package com.novell.afw.portlet.api;

/**
 * represents a portlet that is marked to be auto registered
 */
public interface EbiPortletModelAutoRegistration
{
   /**
    * Settings of a portlet marked for auto registration.
    */
   public boolean isEnabled();

   public String getRegistrationID();

   public String[] getCategories();

   /**
    * Separate flags restrict listing and executing the registered portlet.
    */
   public boolean isListRestricted();

   public boolean isExecuteRestricted();

}
