/*
 * Holds the English strings for the create-tables activity: portlet title, short title,
 * description and keywords, plus the status message labels. The activity looks them up by key
 * through BUNDLE_ID.
 */
package com.novell.afw.portal.util;

import java.util.ListResourceBundle;

/**
 * A list containing localized strings for the page and what ever else.
 * 
 */
public class CreateDirectorDBTablesStrings extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle finds this class by name, so this must match the fully qualified
   * class name.
   */
  public static final String BUNDLE_ID = "com.novell.afw.portal.util.CreateDirectorDBTablesStrings";    
  /**
   * The activity uses literal keys with these same values, so renaming one means changing both
   * places.
   */
  public static final String SCHEMA_CREATE_LABEL = "schema-created-label";
  public static final String SCHEMA_FAILED_LABEL = "schema-failed-label";
  public static final String REVIEW_LOG_LABEL = "review-log-label";

  /**
   * Each row is a key and its text. The javax.portlet.* keys are the standard portlet metadata
   * names.
   */
  static final Object[][] contents = {
    // LOCALIZE THIS
        { "javax.portlet.title", "Create Director Database Tables"},
        { "javax.portlet.short-title", "Create Database Tables"},
        { "javax.portlet.description", "Creates tables in the specified database"},
        { "javax.portlet.keywords", "create,tables"},
    { SCHEMA_CREATE_LABEL, "Schema created for data source"},
    { SCHEMA_FAILED_LABEL, "Schema creation failed for data source:"},
    { REVIEW_LOG_LABEL, "Please review log for further details."},
  };

  /**
   * Return all strings.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
