/*
 * Supplies the error texts and labels of the workflow layer as a Java list resource bundle. Public
 * constants hold the lookup keys, and the contents table pairs each key with its default English
 * text. Callers pass a key constant to the lookup utility, which loads this bundle for the default
 * locale and, when arguments are given, formats the text with MessageFormat. Keys are grouped by a
 * prefix for the area that raises them. Because getContents hands back the table as it stands, any
 * key looked up at runtime must have a row there as well as a constant.
 */
package com.syrorio.wf.xf.resources;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle builds its lookup map from getContents on the first lookup, and
 * ResourceBundle.getString matches the key values below against that map; a key with no row makes
 * getString throw MissingResourceException.
 */
public class EboResourceBundle extends ListResourceBundle {

  /**
   * Fully qualified base name, matching this class's package and name, which is the exact string
   * ResourceBundle.getBundle needs to find the class; EboResourceUtil builds the same name from
   * its own constants and does not read this field.
   */
  public static String BUNDLE_ID = "com.syrorio.wf.xf.resources.EboResourceBundle";

  /**
   * Form page keys share the E_FPN_ prefix and run from 001 to 018. Key values must stay unique
   * across the whole table, since two rows with the same key leave both constants resolving to the
   * text of the row that comes last.
   */
  public static final String FPN_UNABLE_TO_SAVE_INSTANCE_DATA = "E_FPN_001";
  public static final String FPN_UNABLE_TO_GET_INBOUND_DOCUMENT = "E_FPN_002";
  public static final String FPN_UNABLE_TO_GET_COMPILED_FORM = "E_FPN_003";
  public static final String FPN_EMPTY_FORM_CONTENTS = "E_FPN_004";
  public static final String FPN_UNABLE_TO_GET_FORM_CONTENTS = "E_FPN_005";
  public static final String FPN_UNABLE_TO_PGRENDER_FORM = "E_FPN_006";
  public static final String FPN_UNABLE_TO_ADD_BUTTON_LINK = "E_FPN_007";
  public static final String FPN_UNABLE_TO_SET_FORM_PROPERTIES = "E_FPN_008";
  public static final String FPN_UNABLE_TO_GET_FORM_PROPERTIES = "E_FPN_009";
  public static final String FPN_UNABLE_TO_SET_OUTBOUND_DOCUMENT = "E_FPN_010";
  public static final String FPN_BUTTON_AREAS_NOT_FOUND = "E_FPN_011";
  /**
   * FPN_START, FPN_END and FPN_COMPILED_FORM map to short labels rather than error sentences,
   * although their key values carry the E_ prefix; the compiled form text ends in a colon and
   * space so a caller can append the form name.
   */
  public static final String FPN_START = "E_FPN_012";
  public static final String FPN_END = "E_FPN_013";
  public static final String FPN_COMPILED_FORM = "E_FPN_014";
  public static final String FPN_GET_COMPILED_FORM_FAILED = "E_FPN_015";
  public static final String FPN_EMPTY_FILE_NAME = "E_FPN_016";
  public static final String FPN_UNABLE_SET_ACTIVITY_PROPERTIES = "E_FPN_017"; 
  public static final String FPN_UNABLE_ADD_BUTTON_LINK = "E_FPN_018"; 

  // ============================================================================
  // Mode Page Node Errors
  // ============================================================================
  
  public static final String MPN_UNABLE_ACTIVATE_MODE = "E_MPN_001";

  // ============================================================================
  // Html Page Node Errors
  // ============================================================================
  
  public static final String HPN_UNABLE_TO_GET_PROPERTIES = "E_HPN_001";
  public static final String HPN_UNABLE_TO_RENDER_PAGE = "E_HPN_002";
  /**
   * This text has no placeholder, so it reads the same whatever arguments a caller passes with it.
   */
  public static final String HPN_SERVLET_NOT_FOUND = "E_HPN_003";

  public static final String CPPN_UNABLE_TO_FORWARD = "E_CPPN_001";

  public static final String RPN_UNABLE_TO_LINK_TO_CHECKPOINT = "E_RPN_001";
  public static final String RPN_UNABLE_TO_RENDER_NODE = "E_RPN_002";

  // ============================================================================
  // Pageflow Engine Errors
  // ============================================================================
  
  public static final String PFE_ENGINE_CREATE_PROCESS_ERROR = "E_PFE_001";
  public static final String PFE_ENGINE_SUSP_PROCESS_ERROR = "E_PFE_002";
  public static final String PFE_ENGINE_REQUEST_ERROR = "E_PFE_003";
  public static final String PFE_ENGINE_RENDER_ERROR = "E_PRE_004";
  public static final String PFE_ENGINE_START_PROCESS_ERROR = "E_PRE_005";
  public static final String PFE_ENGINE_REQUEST_ERROR_MESSAGE2 = "E_PRE_006";
  public static final String PFE_ENGINE_RENDER_ERROR_MESSAGE2 = "E_PRE_007";
  public static final String PFE_ENGINE_CREATE_PROCESS_ERROR2 = "E_PFE_008";
  public static final String PFE_ENGINE_SUSP_PROCESS_ERROR2 = "E_PFE_009";
  
  public static final String PFM_UNABLE_TO_GET_ENGINE = "E_PFM_001";

  /**
   * The PFP text is a single sentence with one placeholder for the activity name.
   */
  public static final String PFP_NOT_RENDERABLE_NODE = "E_PFP_001";

  /**
   * Record list keys run from E_RPL_001 to E_RPL_017. Most texts take one placeholder for a data
   * set, activity or scope name, but RPL_RECORD_NOT_FOUND_WITH_KEY ends in a colon and space with
   * no placeholder, and RPL_DELETE_RECORD_NOT_FOUND takes the key as {0}.
   */
  public static final String RPL_COLUMN_NAME_NOT_FOUND = "E_RPL_001";
  public static final String RPL_RECORD_NOT_FOUND_WITH_KEY = "E_RPL_002";
  public static final String RPL_RECORD_ALREADY_CACHED = "E_RPL_003";
  public static final String RPL_DATASET_NOT_FOUND = "E_RPL_004";
  public static final String RPL_ACTIVITY_NOT_DATASET = "E_RPL_005";
  public static final String RPL_DATASET_NAME_NOT_FOUND = "E_RPL_006";
  public static final String RPL_ROWS_PER_PAGE_INVALID = "E_RPL_007";
  public static final String RPL_INBOUND_DOCUMENT_NULL = "E_RPL_008";
  public static final String RPL_STRING_DOCUMENT_EMPTY = "E_RPL_009";
  public static final String RPL_INBOUND_DOCUMENT_TYPE_UNKNOWN = "E_RPL_010";
  public static final String RPL_SCOPED_PATH_NOT_SUPPLIED = "E_RPL_011";
  public static final String RPL_SCOPED_PATH_NOT_CREATED = "E_RPL_012";
  public static final String RPL_DATASOURCE_NOT_FOUND_JNDI_VALUE = "E_RPL_013";
  public static final String RPL_VALUE_FOR_SCOPE_NOT_FOUND = "E_RPL_014";	
  public static final String RPL_VALUE_FOR_VERB_NOT_FOUND = "E_RPL_015";  
  /**
   * Maps to the word unassigned, a display value rather than an error, even though its key follows
   * the error numbering.
   */
  public static final String RPL_UNASSIGNED_KEY_DISPLAY_VALUE = "E_RPL_016";  
  public static final String RPL_DELETE_RECORD_NOT_FOUND = "E_RPL_017";
  
  
  /**
   * These two constants are literal texts, not keys, and have no row in the contents table.
   * Passing PRIMARY_INPUT_DATA to EboResourceUtil.getString makes the lookup throw
   * MissingResourceException inside it, which prints a stack trace and returns Primary Data
   * unchanged.
   */
  public static final String PRIMARY_INPUT_DATA = "Primary Data";  
  public static final String MULTIPLE_INSTANCE_DATA_TITLE = "Select Instance Data";
 
  // ============================================================================
  // Workflow Return Activity
  // ============================================================================
  
  public static final String WF_RETURN_BUTTON_TEXT = "workflow-return-continue-key";
  public static final String WF_RETURN_FORWARD = "workflow-return-forwarded";
  public static final String WF_RETURN_NOT_PERSISTENT = "workflow-return-forwarded-not-persistent";
  
  /**
   * The key values skip E_PR_005 and E_PR_006; lookups match only the exact string, so the gap has
   * no effect on retrieval.
   */
  public static final String PRE_UNABLE_CREATE_STARTING_MODE_NODE = "E_PR_001";
  public static final String PRE_UNABLE_TO_START = "E_PR_002";
  public static final String PRE_UNABLE_TO_PERFORM_METHOD = "E_PR_003";
  public static final String PRE_NOT_RENDERABLE_NODE = "E_PR_004";
  public static final String PRE_UNABLE_FIND_DEFAULT_STARTING_MODE = "E_PR_007";
  public static final String PRE_UNABLE_FIND_MODE = "E_PR_008";
  
  /**
   * Both texts take the activity name as {0}, so callers use the one-argument lookup.
   */
  public static final String RNE_UNABLE_FORWARD_CHECKPOINT = "E_RN_001";
  public static final String RNE_UNABLE_FORWARD_PROCESS = "E_RN_002";
  
  // ============================================================================
  // WorkItem Errors
  // ============================================================================
  
  public static final String WI_BAD_WORKITEM_PROPERTY = "E_WI_001";
  public static final String WI_BAD_WORKITEM_DOCUMENT = "E_WI_002";
  public static final String WI_BAD_DOCUMENT_PROPERTY = "E_WI_003";
  public static final String WI_BAD_WORKITEM = "E_WI_004";
  public static final String WI_UNABLE_TO_EXECUTE_PATH = "E_WI_005";
  
  /**
   * Its text refers only to {1}, so a caller has to pass two arguments for the process name to
   * appear.
   */
  public static final String EPD_UNABLE_TO_FIND_PROCESS_ROLE = "E_EPD_001";
  
  /**
   * The IDD_ keys drop the E_ prefix and hold prompt text rather than errors, each with one {0}
   * for the inbound document name.
   */
  public static final String IDD_ENTER_SCOPED_PATH = "IDD_001";
  public static final String IDD_CHOOSE_SCOPED_PATH = "IDD_002"; 


  // ============================================================================
  // Resource Contents
  // ============================================================================
  
  static Object[][] contents = {
    // ========================================================================
    // NOTE: MessageFormat patterns should have their apostrophes (i.e. ') doubled up
    // (i.e. replaced by '') so that a MessageFormat is not confused by a
    // quoted virtual element.
    // ========================================================================
    
    {FPN_GET_COMPILED_FORM_FAILED, "{0} .getCompiledForm -  unable to get compiled form: {1}"},
    {FPN_EMPTY_FILE_NAME, "{0} .getCompiledForm filename is empty"},

    {FPN_UNABLE_TO_SAVE_INSTANCE_DATA, "Unable to save instance data for form: {%1}."},
    {FPN_UNABLE_TO_GET_INBOUND_DOCUMENT, "Unable to get inbound document for form: {%1}."},
    {FPN_UNABLE_TO_GET_COMPILED_FORM, "Unable to get compiled form {%1} using {%2}."},
    {FPN_EMPTY_FORM_CONTENTS, "Unable to find contents of form: {%1}."},
    {FPN_UNABLE_TO_PGRENDER_FORM, "Unable to merge instanceData to form: {%1}."},
    {FPN_UNABLE_TO_ADD_BUTTON_LINK, "Unable to add button link to form: {%1}."},
    {FPN_UNABLE_TO_SET_FORM_PROPERTIES, "Unable to set properites for form: {%1}."},    
    {FPN_UNABLE_TO_GET_FORM_PROPERTIES, "Unable to get properites for form: {%1}."},
    {FPN_UNABLE_TO_SET_OUTBOUND_DOCUMENT, "Unable to set outbound document from: {0}."},
    {FPN_BUTTON_AREAS_NOT_FOUND, "Button areas not found"},
    {FPN_START, "START"},
    {FPN_END, "END"},
    {FPN_COMPILED_FORM, "Compiled form: "},
    {FPN_UNABLE_SET_ACTIVITY_PROPERTIES, "Unable to set properites for activity:  [{0}]"},
    {FPN_UNABLE_ADD_BUTTON_LINK, "Unable to add button link to: {0}."},

    {MPN_UNABLE_ACTIVATE_MODE, "Unable to activate mode for mode activity: {%1}."},

    {HPN_UNABLE_TO_GET_PROPERTIES, "Unable to get properites for html page: {%1)."},
    {HPN_UNABLE_TO_RENDER_PAGE, "Unable to render html page: {%1}."},
    {HPN_SERVLET_NOT_FOUND, "Could not find servlet to execute."},    

    {CPPN_UNABLE_TO_FORWARD, "Unable to forward past checkpoint: {%1}."},    

    {RPN_UNABLE_TO_LINK_TO_CHECKPOINT, "Trying to rerender {%1}. Unable to link to checkpoint: {%2}"},
    {RPN_UNABLE_TO_RENDER_NODE, "Unable to rerender {%1}."},
    
    {PFE_ENGINE_CREATE_PROCESS_ERROR, "Could not create process for: {%1}."},
    {PFE_ENGINE_SUSP_PROCESS_ERROR, "Could not create process for suspended process: {%1}."},
    {PFE_ENGINE_RENDER_ERROR, "Could not perform onRender process for: {%1}."},
    {PFE_ENGINE_REQUEST_ERROR, "Could not perform onRequest process for: {%1}."},
    {PFE_ENGINE_START_PROCESS_ERROR, "Could not start process: {%1}."},
    {PFE_ENGINE_REQUEST_ERROR_MESSAGE2, "Unable to perform onRequest method process for: {0}."},
    {PFE_ENGINE_CREATE_PROCESS_ERROR2, "Could not create process for: {0}."},
    {PFE_ENGINE_SUSP_PROCESS_ERROR2, "Could not create process for suspended process: {0}."},
    {PFE_ENGINE_RENDER_ERROR_MESSAGE2, "Could not perform onRender process for: {0}."},

    {PFM_UNABLE_TO_GET_ENGINE, "Unable to get pageflow engine instance"},

    {PFP_NOT_RENDERABLE_NODE, "Could not perform onRender activity for: {%1}./nIt is not a renderable activity"},

    {RPL_COLUMN_NAME_NOT_FOUND, "Could not find column name: {%1}."},  
    {RPL_RECORD_NOT_FOUND_WITH_KEY, "A record with this key was not found: "},  
    {RPL_RECORD_ALREADY_CACHED, "Record Cache - add() is only for adding a record that hasn't already been cached. Check for unique identity key(s)."},  
    {RPL_DATASET_NOT_FOUND, "Could not find the Data Set named {%1} for activity {%2}."},
    {RPL_ACTIVITY_NOT_DATASET, "Activity {%1} is not a Data Set."},
    {RPL_DATASET_NAME_NOT_FOUND, "Could not find Data Access name for activity {%1}."},
    {RPL_ROWS_PER_PAGE_INVALID, "Rows Per Page must be > 1 DataSet: {%1}."},
    {RPL_INBOUND_DOCUMENT_NULL, "Inbound Document is null {%1}."},
    {RPL_STRING_DOCUMENT_EMPTY, "String input document was empty {%1}."},
    {RPL_INBOUND_DOCUMENT_TYPE_UNKNOWN, "Inbound Document type unknown {%1}."},
    {RPL_SCOPED_PATH_NOT_SUPPLIED, "No scoped path supplied for {%1}."},
    {RPL_SCOPED_PATH_NOT_CREATED, "Unable to create scoped path for {%1}"},
    {RPL_DATASOURCE_NOT_FOUND_JNDI_VALUE, "RPL: Unable to find datasource for JNDI value {0}"},
    {RPL_VALUE_FOR_SCOPE_NOT_FOUND, "RPL: No value for scope {%1} - could not read search criteria."},
    {RPL_VALUE_FOR_VERB_NOT_FOUND, "RPL: No value for request parameter 'verb' found - could not read search criteria."},
    {RPL_UNASSIGNED_KEY_DISPLAY_VALUE, "unassigned"},    
    {RPL_DELETE_RECORD_NOT_FOUND, "delete record was not found: key = {0}"},    

    {WF_RETURN_BUTTON_TEXT, "Continue"},
    {WF_RETURN_FORWARD, "The Workflow has been forwarded."},
    {WF_RETURN_NOT_PERSISTENT, "The Workflow Return Activity can not find a Workflow to forward."},

    {PRE_UNABLE_CREATE_STARTING_MODE_NODE, "Unable to create starting mode node: "},
    {PRE_UNABLE_TO_START, "Unable to start."},
    {PRE_UNABLE_TO_PERFORM_METHOD, "Unable to perform method"},
    {PRE_NOT_RENDERABLE_NODE, "Node {0} is not a renderableNode."},
    {PRE_UNABLE_FIND_DEFAULT_STARTING_MODE, "Unable to find a default starting mode"},
    {PRE_UNABLE_FIND_MODE, "Unable to find a mode {0}"},

    {RNE_UNABLE_FORWARD_CHECKPOINT, "Activity {0} - unable to forward to checkpoint"},
    {RNE_UNABLE_FORWARD_PROCESS, "Activity {0} - unable to forward to process"},

    {WI_BAD_WORKITEM_PROPERTY, "Workitem: {0} - unable to search for property: {1}"},
    {WI_BAD_WORKITEM_DOCUMENT, "Workitem: {0} - unable to find document: {1} property: {2}"},
    {WI_BAD_DOCUMENT_PROPERTY, "Workitem: {0} - unable to search for document: {1} property: {2}"},
    {WI_BAD_WORKITEM, "Workitem: {0} - unable to find property"},
    {WI_UNABLE_TO_EXECUTE_PATH, "Workitem {0} unable to execute path expression {1}."},
    
    {EPD_UNABLE_TO_FIND_PROCESS_ROLE, "Process definition repository unable to find roles for process:  [{1}]"},
    
    {IDD_ENTER_SCOPED_PATH, "You can manually enter a Scoped Path to get the {0} Inbound Document from."},    
    {IDD_CHOOSE_SCOPED_PATH, "Choose a Scoped Path for the {0} Inbound Document."}
  };

  // ============================================================================
  // ============================================================================
  // Interface Implementation
  // ============================================================================
  // ============================================================================

  public Object[][] getContents() {
    // Returns the shared static table itself. ListResourceBundle reads it once to build its map,
    // and getBundle caches the loaded bundle, so changes made to the array after the first lookup
    // do not reach a bundle that is already loaded.
    return contents;
  }
}
