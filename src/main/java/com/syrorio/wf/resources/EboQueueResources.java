/*
 * Supplies English texts for queue error and notice codes as a list-based resource bundle. Each
 * public constant holds a short code, and the table pairs that code with a message template, so a
 * ResourceBundle lookup with the constant as key returns its text. ListResourceBundle calls
 * getContents when it is first asked for a key and answers later lookups from the map it builds.
 * Texts mark where values go with numbered markers such as {%1}, and the caller must know how many
 * values each text expects.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboQueueResources extends ListResourceBundle {

  /**
   * Equals this class's fully qualified name, the base name ResourceBundle.getBundle needs to load
   * it; moving or renaming the class without updating this breaks lookups that use it.
   */
  public static String BUNDLE_ID = "com.syrorio.wf.resources.EboQueueResources";

  /**
   * The code string, not the constant name, is what a lookup matches, so a code shared by two
   * constants would give both the same text. Codes differ in width (E_PR06 beside E_PR005), so
   * refer to them through these constants instead of building one from a number.
   */
  public static final String Q_UNABLE_TO_GET_ADDRESSEE =                "E_PR001";
  public static final String Q_UNABLE_TO_GET_WORKLIST =                 "E_PR002";
  public static final String Q_UNABLE_TO_GET_WORKITEM =                 "E_PR003";
  public static final String Q_UNABLE_TO_GET_NEXT_WORKITEM =            "E_PR004";
  public static final String Q_UNABLE_TO_REMOVE_WORKITEM =              "E_PR005";
  public static final String Q_UNABLE_TO_SEND_WORK =                    "E_PR06";
  public static final String Q_UNABLE_TO_FORWARD_WORKITEM =             "E_PR07";
  public static final String Q_UNABLE_TO_REASSIGN_WORKITEM =            "E_PR008";
  public static final String Q_WORKITEM_NOT_FOUND =                     "E_PR09";
  public static final String Q_INVALID_WORKITEM_ID =                    "E_PR10";
  public static final String Q_REQUESTOR_NOT_AUTHORIZED =               "E_PR011";
  public static final String Q_WORKITEM_NOT_TRUSTED =                   "E_PR012";
  public static final String Q_INVALID_ARGUMENT  =                      "E_PR013";
  /**
   * Its text takes two values: the workitem id in {%1} and the user in {%2}.
   */
  public static final String Q_UNABLE_TO_REASSIGN =                     "E_PR014";
  public static final String Q_UNABLE_TO_SET_STATUS =                   "E_PR015";
  public static final String Q_UNABLE_TO_GET_STATUS =                   "E_PR016";
  public static final String Q_UNABLE_TO_CREATE_QUEUE =                 "E_PR017";
  public static final String Q_UNABLE_TO_START_QUEUE =                  "E_PR018";
  public static final String Q_UNABLE_TO_START_ACTIVITY =               "E_PR019";
  public static final String Q_UNABLE_TO_INSTANTIATE_ACTIVITY =         "E_PR020";
  public static final String Q_UNABLE_TO_LOCATE_ACTIVITY =              "E_PR021";
  public static final String Q_UNABLE_TO_ACQUIRE_MESSAGE_SERVICE =      "E_PR022";
  public static final String Q_ILLEGAL_STATUS =                         "E_PR023";
  public static final String Q_UNABLE_TO_ACCESS_SUSPENDED_ACTIVITIES =  "E_PR024";
  public static final String Q_UNABLE_TO_ACCESS_CLIENT_POLICY =         "E_PR025";
  /**
   * These two codes start with W_ instead of E_, and neither text takes a value.
   */
  public static final String Q_CACHE_CREATION =                         "W_PR026";
  public static final String Q_CACHE_NO_PROCESS_RUN  =                  "W_PR027";
  public static final String Q_UNABLE_TO_GET_ADDRESSEE_PRINCIPAL = 		"E_PR028";
  public static final String Q_UNABLE_TO_GET_USER_PRINCIPAL =   		"E_PR029";
  public static final String Q_UNABLE_TO_GET_DIRECTORY_DELEGATE =       "E_PR030";

  /**
   * Each row is {code, text}; ListResourceBundle throws NullPointerException on first load if a
   * key or text is null, and a constant with no row here raises MissingResourceException when
   * looked up.
   */
  private static final Object[][] m_contents = {
      {Q_UNABLE_TO_GET_ADDRESSEE,"Queue unable to get addressee."}
    , {Q_UNABLE_TO_GET_WORKLIST,"Queue unable to get worklist for addressee {%1}."}
    , {Q_UNABLE_TO_GET_WORKITEM,"Queue unable to get workitem {%1}."}
    , {Q_UNABLE_TO_GET_NEXT_WORKITEM,"Queue unable to get next workitem."}
    , {Q_UNABLE_TO_REMOVE_WORKITEM,"Queue unable to remove workitem {%1}."}
	, {Q_UNABLE_TO_SEND_WORK,"Queue unable to send completed work item {%1}."}
    , {Q_UNABLE_TO_FORWARD_WORKITEM,"Queue unable to forward workitem {%1}."}
    , {Q_UNABLE_TO_REASSIGN_WORKITEM,"Workflow queue unable to reassign work item {%1}."}
    , {Q_WORKITEM_NOT_FOUND,"Workflow queue unable to find work item {%1}."}
    , {Q_INVALID_WORKITEM_ID,"Workitem identifier is invalid {%1}."}
    , {Q_REQUESTOR_NOT_AUTHORIZED,"Work requestor {%1} not authorized."}
    , {Q_WORKITEM_NOT_TRUSTED,"Workitem {%1} not in trusted state.  Must have context."}
    , {Q_INVALID_ARGUMENT,"Queue unable to process workitem because {%1}."}
    , {Q_UNABLE_TO_REASSIGN,"Unable to reassign workitem id {%1} to user {%2}."}
    , {Q_UNABLE_TO_SET_STATUS,"Unable to set queue status to {%1}."}
    , {Q_UNABLE_TO_GET_STATUS,"Unable to get queue status."}
    , {Q_UNABLE_TO_CREATE_QUEUE,"Unable to create queue."}
    , {Q_UNABLE_TO_START_QUEUE,"Unable to start queue."}
    , {Q_UNABLE_TO_START_ACTIVITY,"Unable to start activity {%1}."}
    , {Q_UNABLE_TO_INSTANTIATE_ACTIVITY,"Queue unable to instantiate activity {%1}."}
    , {Q_UNABLE_TO_LOCATE_ACTIVITY,"Queue unable to locate activity {%1}."}
    , {Q_UNABLE_TO_ACQUIRE_MESSAGE_SERVICE,"Queue unable to acquire access to message service."}
    , {Q_ILLEGAL_STATUS,"Illegal queue status {%1}."}
    , {Q_UNABLE_TO_ACCESS_SUSPENDED_ACTIVITIES,"Workflow queue unable to access suspended activities table."}
    , {Q_UNABLE_TO_ACCESS_CLIENT_POLICY,"Unable to access client policy for activity {%1}."}
    , {Q_CACHE_CREATION, "Unable to create queue cache."}
    , {Q_CACHE_NO_PROCESS_RUN, "No process run object found in the queue message" }
    , {Q_UNABLE_TO_GET_ADDRESSEE_PRINCIPAL,"Queue unable to get principal for addressee {%1}."}
	, {Q_UNABLE_TO_GET_USER_PRINCIPAL,"Queue unable to get principal for user {%1}."}
	, {Q_UNABLE_TO_GET_DIRECTORY_DELEGATE,"Queue unable to get a Directory Delegate object."}	 
  };

  /**
   * Returns the table itself, not a copy, so writing into the result changes what later callers of
   * getContents see.
   */
  public Object[][] getContents() {
    return m_contents;
  }
}
