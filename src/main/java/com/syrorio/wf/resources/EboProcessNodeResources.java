/*
 * Supplies the templates for process node (activity) failures: bad definitions, processing and
 * forwarding workitems, dispatching, suspend and resume, rule lookup and execution, and document
 * and property handling. It also covers scope copying and a few page-element, session,
 * link-precedence, Java-activity and web-service cases. The constants give the lookup keys and
 * m_contents pairs keys with templates. ListResourceBundle's inherited lookup returns the template
 * for a requested key. Most templates name the node as {%1}.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboProcessNodeResources extends ListResourceBundle {
    /**
     * Matches the class's fully qualified name, the base name ResourceBundle.getBundle uses to
     * find this class.
     */
    public static String BUNDLE_ID = "com.syrorio.wf.resources.EboProcessNodeResources";

    public static final String PN_INVALID_DEFINITION = "E_PN001";
    public static final String PN_UNABLE_TO_PROCESS = "E_PN002";
    public static final String PN_NO_OUTLINK = "E_PN003";
    public static final String PN_LINK_CANNOT_FORWARD = "E_PN004";
    public static final String PN_MISSING_MESSAGE = "E_PN005";
    public static final String PN_CANNOT_DISPATCH = "E_PN006";
    public static final String PN_UNABLE_TO_RESUME = "E_PN007";
    public static final String PN_UNABLE_TO_SUSPEND = "E_PN008";
    public static final String PN_UNABLE_TO_REQUEST_WORK = "E_PN010";
    public static final String PN_UNABLE_TO_FIND_RULE = "E_PN011";
    public static final String PN_UNABLE_TO_EXECUTE_RULE = "E_PN012";
    public static final String PN_UNABLE_TO_SET_CURRENT = "E_PN013";
    public static final String PN_UNABLE_TO_SET_DOCUMENT = "E_PN014";
    public static final String PN_UNABLE_TO_GET_PROPERTY = "E_PN015";
    public static final String PN_UNABLE_TO_SET_DOCUMENT_NAME = "E_PN016";
    public static final String PN_UNABLE_TO_SET_START_DOCUMENT = "E_PN017";
    public static final String PN_UNABLE_COPY_PRE_SCOPE = "E_PN018";
    public static final String PN_UNABLE_COPY_POST_SCOPE = "E_PN019";
    public static final String PN_INVALID_VALUE_PAGE_ELEMENT = "E_PN020";
    public static final String PN_RECORD_NOT_FOUND_SESSION = "E_PN021";
    public static final String PN_UNABLE_TO_ADD_LINK_PRECEDENCE = "E_PN022";
    public static final String PN_INVALID_JAVA_ACTIVITY_INTERFACE = "E_PN023";
    public static final String PN_RPC_STYLE_WEBSERVICE_NOT_SUPPORTED = "E_PN024";
    
	
	/**
	 * Rows differ in how many values they use. PN_LINK_CANNOT_FORWARD numbers three placeholders
	 * (node, message, outgoing link), and PN_INVALID_JAVA_ACTIVITY_INTERFACE numbers a class and
	 * two interface names. Rows such as PN_RECORD_NOT_FOUND_SESSION take none, so the values a
	 * message needs depend on the row chosen.
	 */
	private static final Object[][] m_contents = {
	{PN_INVALID_DEFINITION, "The process node {%1} has a bad definition.  Check the process definition {%2}."},
	{PN_UNABLE_TO_PROCESS, "The process node {%1} is unable to process workitem {%2}."},
	{PN_NO_OUTLINK, "The process node {%1} cannot find outgoing link {%2}."},
	{PN_LINK_CANNOT_FORWARD, "The process node {%1} cannot forward message {%2} to outgoing link {%3}."},
	{PN_MISSING_MESSAGE, "The process node {%1} is missing the workitem message."},
	{PN_CANNOT_DISPATCH, "The process node {%1} cannot dispatch message to queue."},
	{PN_UNABLE_TO_RESUME, "The process node {%1} is unable to resume."},
	{PN_UNABLE_TO_SUSPEND, "The process node {%1} is unable to suspend."},
	{PN_UNABLE_TO_FIND_RULE, "The process node {%1} is unable to find rule {%2}."},
	{PN_UNABLE_TO_EXECUTE_RULE, "The process node {%1} is unable to execute rule {%2}."},
	{PN_UNABLE_TO_SET_CURRENT, "Unable to set {%1} as current activity."},
	{PN_UNABLE_TO_SET_DOCUMENT, "The process node {%1} cannot process document for property {%2}."},
	{PN_UNABLE_TO_GET_PROPERTY, "The process node {%1} cannot get property {%2}."},
	{PN_UNABLE_TO_SET_DOCUMENT_NAME, "The process node {%1} cannot set document name."},
	{PN_UNABLE_TO_SET_START_DOCUMENT, "The process node {%1} cannot set start document."},
	{PN_UNABLE_COPY_PRE_SCOPE, "The process node {%1} cannot copy pre-scopes."},
	{PN_UNABLE_COPY_POST_SCOPE, "The process node {%1} cannot copy post-scopes."},
	{PN_INVALID_VALUE_PAGE_ELEMENT, "Page element did not have a proper value for navto operation."},
	{PN_RECORD_NOT_FOUND_SESSION, "Original record not found in the session"},
	{PN_UNABLE_TO_ADD_LINK_PRECEDENCE, "Unable to add link with precedence"},
	{PN_INVALID_JAVA_ACTIVITY_INTERFACE, "Class {%1} must implement either {%2} or {%3} interface"},
	{PN_RPC_STYLE_WEBSERVICE_NOT_SUPPORTED, "The process node {%1} does not support RPC style web services."},
	};
	
        /**
        * Get the contents of the labels in the bundle
        */
        public Object[][] getContents() {
          // Returns the same static array on every call, for the inherited lookup to index by key.
          return m_contents;
        }
}
