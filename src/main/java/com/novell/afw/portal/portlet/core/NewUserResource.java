/*
 * Holds the English text for a portlet that creates a new portal user: portlet metadata plus field
 * labels, button captions, help text and error messages, each looked up by an RB_ key.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

/**
 * NewUser Resources class
 * 
**/
public class NewUserResource extends ListResourceBundle
{

  /* (non-Javadoc)
   * @see java.util.ListResourceBundle#getContents()
   */
  protected Object[][] getContents()
  {
    // Returns the shared static table, which ListResourceBundle reads once to fill its lookup map.
    // Protected access keeps outside code from reading the raw rows.
    return contents;
  }

  /**
   * Some values are fragments that get joined around runtime data, so their edge spaces matter.
   * "The User ID " + id + " is already taken..." reads correctly only because the first fragment
   * ends with a space and the second starts with one. RB_USERINFO_EXISTS ends with a space before
   * the ID and RB_USERINFO_UPDATED starts with a period.
   */
  static final Object contents[][] = {
    { "javax.portlet.title", "Create New User" },
    { "javax.portlet.short-title", "Create New User" },
    { "javax.portlet.description", "Provides the abililty to create a new user" },
    { "javax.portlet.keywords", "Create,User,Security" },

    { "RB_USERID_KEY", "User ID" },
    { "RB_EMAIL_KEY", "Email" },
    { "RB_PWD_KEY", "Password" },
    { "RB_CONFIRM_PWD_KEY", "Confirm Password" },
    { "RB_DONE_KEY", "Done" },
    { "RB_CANCEL_KEY", "Cancel" },
    { "RB_OK_KEY", "OK" },
    { "RB_FNAME_KEY", "First Name" },
    { "RB_LNAME_KEY", "Last Name" },
    { "RB_REQUIRED_KEY", "All fields are required" },
    { "RB_REDIRECT_KEY", "Continue" },
    { "RB_DS_NOT_ENABLED_KEY", "Directory Service not configured to enable new user logins." },
    { "RB_HELP_TITLE_KEY", "New User Portlet Help" },
    { "RB_HELP_KEY", "This sample portlet creates a new portal user with the provided information.  All of the fields displayed require values." },
    { "RB_MISSING_DATA_KEY", "Some required fields are missing and are noted in red above.  Please complete all required fields and re-submit." },
    { "RB_PASSWORD_ERROR_KEY", "The Password and Confirmation Password fields do not match.  Please re-enter the passwords." },
    { "RB_USERID_ERROR1_KEY", "The User ID " },
    { "RB_USERID_ERROR2_KEY", " is already taken or is invalid.  Please choose another User ID." },
    { "RB_USER_KEY", "User" },
    { "RB_USER_CREATED_KEY", "has been created." },
    { "RB_USERINFO_EXISTS", "Profile data already exists for this new user ID " },
    { "RB_USERINFO_UPDATED", ". The information has been updated." },

  };
}
