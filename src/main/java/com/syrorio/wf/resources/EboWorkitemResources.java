/*
 * Provides English message texts for workitem and document operations as a list-based resource
 * bundle. Each public constant is a code used as the lookup key, and the table pairs every code
 * with a template whose numbered markers, {%1} to {%3}, show where values go. A caller must pass
 * values that match each text's markers: which number stands for the workitem, user or document
 * changes from message to message, as the field notes below record.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboWorkitemResources extends ListResourceBundle {
  /**
   * Equals the fully qualified class name, the base name ResourceBundle.getBundle uses to load
   * this class.
   */
  public static String BUNDLE_ID = "com.syrorio.wf.resources.EboWorkitemResources";

  /**
   * Codes run W_WI001 to W_WI040 in one width, each used once; the first six texts take only the
   * workitem in {%1}, while WI_UNABLE_TO_RECOVER takes no value.
   */
  public static final String WI_UNABLE_TO_CREATE =              "W_WI001";
  public static final String WI_UNABLE_TO_ADD =                 "W_WI002";
  public static final String WI_UNABLE_TO_RETRIEVE =            "W_WI003";
  public static final String WI_UNABLE_TO_UPDATE =              "W_WI004";
  public static final String WI_UNABLE_TO_DELETE =              "W_WI005";
  public static final String WI_UNABLE_TO_COPY =                "W_WI006";
  public static final String WI_UNABLE_TO_RECOVER =             "W_WI007";
  /**
   * From here through WI_UNABLE_TO_EXECUTE_PATH the workitem is {%1}; the constraint and path
   * texts add a second value in {%2}.
   */
  public static final String WI_UNABLE_TO_SET_ADDRESSEE =       "W_WI008";
  public static final String WI_UNABLE_TO_SET_STARTTIME =       "W_WI009";
  public static final String WI_UNABLE_TO_SET_CONSTRAINT =      "W_WI010";
  public static final String WI_UNABLE_TO_ADD_CONTENT =         "W_WI011";
  public static final String WI_UNABLE_TO_UPDATE_CONTENT =      "W_WI012";
  public static final String WI_UNABLE_TO_DELETE_CONTENT =      "W_WI013";
  public static final String WI_UNABLE_TO_GET_CONTENT =         "W_WI014";
  public static final String WI_UNABLE_TO_EXECUTE_PATH =        "W_WI015";
  public static final String WI_BAD_WORKITEM =                  "W_WI016";
  /**
   * In the get and update property texts {%2} is written before {%1}: {%1} is still the workitem
   * and {%2} the property.
   */
  public static final String WI_UNABLE_TO_GET_PROPERTY =        "W_WI017";
  public static final String WI_UNABLE_TO_UPDATE_PROPERTY =     "W_WI018";
  /**
   * This text takes three values with the workitem last, in {%3}, after document {%1} and property
   * {%2}.
   */
  public static final String WI_UNABLE_TO_UPDATE_DOCUMENT_PROPERTY   = "W_WI019";
  /**
   * Unlike the line above, here the workitem is {%1}, the property {%2} and the document {%3}.
   */
  public static final String WI_BAD_WORKITEM_PROPERTY           = "W_WI020";
  public static final String WI_BAD_DOCUMENT_PROPERTY           = "W_WI021";
  /**
   * Document texts through WI_BAD_WORKITEM_DOCUMENT take the workitem in {%1} and the document in
   * {%2}, except WI_UNABLE_TO_REMOVE_DOCUMENT, which takes only the workitem.
   */
  public static final String WI_MISSING_DOCUMENT                = "W_WI022";
  public static final String WI_UNABLE_TO_ADD_DOCUMENT          = "W_WI023";
  public static final String WI_UNABLE_TO_GET_DOCUMENT          = "W_WI024";
  public static final String WI_UNABLE_TO_UPDATE_DOCUMENT       = "W_WI025";
  public static final String WI_UNABLE_TO_REMOVE_DOCUMENT       = "W_WI026";
  public static final String WI_BAD_WORKITEM_DOCUMENT           = "W_WI027";
  /**
   * Lock texts here and below take the workitem or document in {%1} and the user in {%2}, except
   * the two invalid-lock texts.
   */
  public static final String WI_WORKITEM_NOT_LOCKED_BY          = "W_WI028";

  public static final String WI_WORKITEM_ALREADY_LOCKED          = "W_WI029";
  public static final String WI_UNABLE_TO_LOCK_WORKITEM          = "W_WI030";
  public static final String WI_UNABLE_TO_UNLOCK_WORKITEM        = "W_WI031";
  /**
   * These two reverse the order: the user is {%1} and the workitem or document is {%2}.
   */
  public static final String WI_INVALID_WORKITEM_LOCK            = "W_WI032";
  public static final String WI_INVALID_DOCUMENT_LOCK            = "W_WI033";

  public static final String WI_UNABLE_TO_LOCK_DOCUMENT          = "W_WI034";
  public static final String WI_UNABLE_TO_UNLOCK_DOCUMENT        = "W_WI035";
  public static final String WI_DOCUMENT_ALREADY_LOCKED          = "W_WI036";
  public static final String WI_DOCUMENT_NOT_LOCKED_BY           = "W_WI037";
  /**
   * WI_UNABLE_TO_SPLIT takes the workitem in {%1} and an id in {%2}, WI_UNABLE_TO_ADD_SPLIT takes
   * none, and WI_UNABLE_TO_GET_PARENT_SPLIT takes one id in {%1}.
   */
  public static final String WI_UNABLE_TO_SPLIT                  = "W_WI038";
  public static final String WI_UNABLE_TO_ADD_SPLIT              = "W_WI039";
  public static final String WI_UNABLE_TO_GET_PARENT_SPLIT       = "W_WI040";

  /**
   * Each row is {code, text}; a code without a row raises MissingResourceException on lookup, and
   * a null in any row makes ListResourceBundle throw NullPointerException when it first loads the
   * table.
   */
  private static final Object[][] m_contents = {
      { WI_UNABLE_TO_CREATE, "Unable to create workitem {%1}." }
    , { WI_UNABLE_TO_ADD, "Unable to store workitem {%1}." }
    , { WI_UNABLE_TO_RETRIEVE, "Unable to retrieve workitem {%1}." }
    , { WI_UNABLE_TO_UPDATE, "Unable to update workitem {%1}." }
    , { WI_UNABLE_TO_DELETE, "Unable to delete workitem {%1}." }
    , { WI_UNABLE_TO_COPY, "Unable to copy workitem {%1}." }
    , { WI_UNABLE_TO_RECOVER, "Unable to recover workitem from string." }
    , { WI_UNABLE_TO_SET_ADDRESSEE, "Workitem {%1} unable to set addressee." }
    , { WI_UNABLE_TO_SET_STARTTIME, "Workitem {%1} unable to set start time." }
    , { WI_UNABLE_TO_SET_CONSTRAINT, "Workitem {%1} unable to set constraint {%2}." }
    , { WI_UNABLE_TO_ADD_CONTENT, "Unable to add work content to workitem {%1}." }
    , { WI_UNABLE_TO_UPDATE_CONTENT, "Unable to update workitem {%1}.  Workitem content not updated." }
    , { WI_UNABLE_TO_DELETE_CONTENT, "Unable to delete workitem {%1}.  Workitem content not deleted." }
    , { WI_UNABLE_TO_GET_CONTENT, "Unable to get workitem {%1} content." }
    , { WI_UNABLE_TO_EXECUTE_PATH, "Workitem {%1} unable to execute path expression {%2}." }
    , { WI_BAD_WORKITEM, "Workitem {%1} malformed." }
    , { WI_UNABLE_TO_GET_PROPERTY, "Unable to get property {%2} in workitem {%1}." }
    , { WI_UNABLE_TO_UPDATE_PROPERTY, "Unable to update property {%2} in workitem {%1}." }
    , { WI_UNABLE_TO_UPDATE_DOCUMENT_PROPERTY, "Unable to update document {%1} property {%2} in workitem {%3}." }
    , { WI_BAD_WORKITEM_PROPERTY, "Workitem {%1} malformed.  Cannot get property {%2} for document {%3}." }
    , { WI_BAD_DOCUMENT_PROPERTY, "Workitem {%1} malformed.  Cannot get property {%2}." }
    , { WI_MISSING_DOCUMENT, "The workitem {%1} is missing document {%2}." }
    , { WI_UNABLE_TO_ADD_DOCUMENT, "Unable to store workitem {%1} document {%2}." }
    , { WI_UNABLE_TO_GET_DOCUMENT, "Unable to get workitem {%1} document {%2}." }
    , { WI_UNABLE_TO_UPDATE_DOCUMENT, "Workitem {%1} unable to update document {%2}." }
    , { WI_UNABLE_TO_REMOVE_DOCUMENT, "Workitem {%1} unable to remove document." }
    , { WI_BAD_WORKITEM_DOCUMENT, "Workitem {%1} malformed.  Cannot get document {%2}." }
    , { WI_WORKITEM_NOT_LOCKED_BY, "Workitem {%1} not locked by {%2}." }
    , { WI_WORKITEM_ALREADY_LOCKED, "Workitem {%1} is already locked.  Cannot lock by {%2}." }
    , { WI_UNABLE_TO_LOCK_WORKITEM, "Unable to lock workitem {%1} by {%2}." }
    , { WI_UNABLE_TO_UNLOCK_WORKITEM, "Unable to unlock workitem {%1} by {%2}." }
    , { WI_INVALID_WORKITEM_LOCK, "User {%1} does not have a valid lock on workitem {%2}."  }
    , { WI_INVALID_DOCUMENT_LOCK, "User {%1} does not have a valid lock on document {%2}."  }
    , { WI_UNABLE_TO_LOCK_DOCUMENT, "Unable to lock document {%1} by {%2}." }
    , { WI_UNABLE_TO_UNLOCK_DOCUMENT, "Unable to unlock document {%1} by {%2}." }
    , { WI_DOCUMENT_ALREADY_LOCKED, "Document {%1} is already locked.  Cannot lock by {%2}." }
    , { WI_DOCUMENT_NOT_LOCKED_BY, "Document {%1} not locked by {%2}." }
    , { WI_UNABLE_TO_SPLIT, "Workitem {%1} id {%2}  could not be split up. " }
    , { WI_UNABLE_TO_ADD_SPLIT, "Split Workitem could not be saved. " }
    , { WI_UNABLE_TO_GET_PARENT_SPLIT, "Parent of Split Workitem id {%1} could not be retrieved. " }
  };

  /**
   * Returns this shared array itself, not a copy.
   */
  public Object[][] getContents() {
    return m_contents;
  }
}
