/*
 * Maps short error and label codes to English message text for the workflow code, using the
 * standard ListResourceBundle lookup. Most public constants name one code string; the contents
 * table pairs that string with its text, and getContents hands the table to ListResourceBundle,
 * which builds its key map on the first lookup. Callers pass a constant to getString or getObject
 * on a bundle loaded under BUNDLE_ID and get back the raw pattern. Patterns holding {0}, {1} and
 * so on expect the caller to fill those slots in argument order; the bundle itself fills nothing.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

/**
 * Workflow resource bundle
 */
public class EboResourceBundle extends ListResourceBundle
{
  /**
   * Holds the fully qualified name of this class, which is the base name ResourceBundle.getBundle
   * needs to find it. Unlike the code constants it is not final, so a value assigned at run time
   * changes which bundle a getBundle call made through this field loads.
   */
  public static String       BUNDLE_ID  = "com.syrorio.wf.resources.EboResourceBundle";

  /**
   * Key strings are matched whole and exactly, so the G_ prefix and the number only group codes
   * for readers. This key's pattern has one slot: given the argument "save", a filled message
   * reads "Method save not yet implemented."
   */
  public static final String UNSUPPORTED_METHOD                 = "G_001";
  /**
   * Its text is a single word with no slots, so getString output can be used as is.
   */
  public static final String UNNAMED                            = "G_002";
  /**
   * The text has no slot and names the editor itself, unlike ILLEGAL_NULL_ARGUMENT and
   * CANNOT_BE_NULL, which take the subject as {0}.
   */
  public static final String EDITOR_CANNOT_BE_NULL              = "G_003";
  /**
   * The one slot goes last: with "setName" as {0} the filled text is "Illegal null argument to
   * setName".
   */
  public static final String ILLEGAL_NULL_ARGUMENT              = "G_004";
  /**
   * Here the slot leads the sentence, so {0} should name the missing value; for example "Process
   * id" gives "Process id cannot be null".
   */
  public static final String CANNOT_BE_NULL                     = "G_005";
  /**
   * One slot, the object that lacks a class name, at the front of the text.
   */
  public static final String MUST_HAVE_ASSOCIATED_CLASS_NAME    = "G_006";
  /**
   * One slot at the front; the rest of the text is fixed.
   */
  public static final String HAS_ONLY_SINGLE_PATH               = "G_007";
  /**
   * The three null checks from here to ADDRESSEE_CANNOT_BE_NULL have no slots; each text names its
   * subject outright.
   */
  public static final String COMPONENT_CANNOT_BE_NULL           = "G_008";
  public static final String EXPRESSION_CANNOT_BE_NULL          = "G_009";
  public static final String ADDRESSEE_CANNOT_BE_NULL           = "G_010";
  /**
   * Last of the G_ run; its text also has no slot.
   */
  public static final String VALUE_ALREADY_SET                  = "G_011";
  /**
   * Codes in this group carry an E_SPN_ prefix. All seven texts in the run put the activity first,
   * as {0} alone or as "Activity: {0}", so callers pass the activity as the first argument.
   */
  public static final String SPN_UNABLE_TO_CREATE_WORKITEM      = "E_SPN_001";
  public static final String SPN_UNABLE_TO_REQUEST_CACHED_WORK  = "E_SPN_002";
  public static final String SPN_UNABLE_TO_SUSPEND_ACTIVITY     = "E_SPN_003";
  /**
   * This and the next key differ only in what was not persisted: the process here, work in
   * progress in SPN_UNABLE_TO_GET_PERSISTENCE_WIP.
   */
  public static final String SPN_UNABLE_TO_GET_PERSISTENCE      = "E_SPN_004";
  public static final String SPN_UNABLE_TO_GET_PERSISTENCE_WIP  = "E_SPN_005";
  public static final String SPN_UNABLE_TO_GET_SUSPENDED_KEY    = "E_SPN_006";
  public static final String SPN_UNABLE_TO_GET_STATUS           = "E_SPN_007";
  /**
   * Two slots: {0} is the activity and {1} the workitem, so ("A1", "W9") yields "Unable to process
   * workitem.  Activity - A1 Workitem - W9".
   */
  public static final String SM_UNABLE_TO_PROCESS_WORKITEM      = "E_SM_001";
  /**
   * Four slots: {0} comes before the word activity, then activity {1}, link {2}, and workitem {3},
   * whose parent could not be found.
   */
  public static final String SM_UNABLE_TO_FORWARD_TO_LINK       = "E_SM_002";
  /**
   * Two slots: {0} opens the text and {1} is the workitem id; the text reads as a status note
   * rather than a failure.
   */
  public static final String SM_WAITING_FOR_INCOMING_LINKS      = "E_SM_003";
  /**
   * Four slots like SM_UNABLE_TO_FORWARD_TO_LINK, but {1} here is the process, not the activity.
   */
  public static final String PN_UNABLE_TO_GET_LINK              = "E_PN_001";
  /**
   * Same shape as SM_UNABLE_TO_FORWARD_TO_LINK; only the closing phrase differs, so the two keys
   * tell the failure cause apart in logs.
   */
  public static final String PN_UNABLE_TO_FORWARD_LINK          = "E_PN_002";
  /**
   * The PN_ texts from here to PN_UNABLE_TO_ADD_AUDIT_ENTRY take the activity as {0}, except
   * PN_UNABLE_TO_SET_PROPERTY.
   */
  public static final String PN_UNABLE_TO_RETRIEVE_SETTINGS     = "E_PN_003";
  public static final String PN_UNABLE_TO_SET_PROPERTIES        = "E_PN_004";
  /**
   * Argument order is property then activity: ("color", "Review") gives "Unable to set property:
   * color for activity: Review".
   */
  public static final String PN_UNABLE_TO_SET_PROPERTY          = "E_PN_005";
  public static final String PN_UNABLE_TO_ADD_AUDIT_ENTRY       = "E_PN_006";
  /**
   * One slot, the addressee being searched for.
   */
  public static final String UA_ERROR_SEARCHING_FOR_ADDRESSEE   = "E_UA_001";
  public static final String UA_UNABLE_TO_FIND_ADDRESSEE_TYPE   = "E_UA_002";
  /**
   * Two slots: the target activity as {0}, the addressee type as {1};
   * UA_UNABLE_TO_EXECUTE_DYNAMIC_RESOLUTION uses the same order with an addressee in place of the
   * type.
   */
  public static final String UA_UNABLE_TO_EXECUTE_ADDR_RESOLUTION = "E_UA_003";
  public static final String UA_UNABLE_TO_FIND_ADDRESSEE        = "E_UA_004";
  public static final String UA_UNABLE_TO_EXECUTE_DYNAMIC_RESOLUTION = "E_UA_005";
  /**
   * This and UA_UNABLE_RECACHE_MESSAGE take only the activity, as the last part of the text.
   */
  public static final String UA_UNABLE_CONTACT_DISPATCHER       = "E_UA_006";
  public static final String UA_UNABLE_RECACHE_MESSAGE          = "E_UA_007";
  /**
   * ENG_001 has no slots; ENG_002 below takes document as {0} and property as {1}, the same order
   * WFE_UNABLE_SET_DOC_PROPERTY uses.
   */
  public static final String ENG_UNABLE_RETRIEVE_ENGINE_ID      = "ENG_001";
  public static final String ENG_UNABLE_SET_DOCUMENT_PROPERTY   = "ENG_002";
  /**
   * PR_ codes here run 001 to 008, then jump to 024 and 025; keys need only be distinct strings,
   * so gaps and order have no effect on lookup.
   */
  public static final String PR_UNABLE_TO_CREATE_FINISH_NODE    = "PR_001";
  public static final String PR_UNABLE_TO_START                 = "PR_002";
  public static final String PR_UNABLE_TO_FORWARD               = "PR_003";
  public static final String PR_UNABLE_TO_CREATE_ACTIVITY       = "PR_004";
  public static final String PR_UNABLE_TO_CREATE_LINK           = "PR_005";
  public static final String PR_UNABLE_TO_CREATE_SMART_LINK     = "PR_006";
  public static final String PR_UNABLE_TO_CREATE_ACTIVITY_FROM_PATH = "PR_007";
  public static final String PR_UNABLE_TO_LOCATE_PROCESS_NODES  = "PR_008";
  /**
   * {0} is the process and {1} the exception the handler failed with; the next key uses the same
   * order for an exception whose base could not be found.
   */
  public static final String PR_PROCESS_FAILED                     = "PR_024";
  public static final String PR_PROCESS_FAILED_BASE_EXCEPTION_NOT_FOUND     = "PR_025";
  /**
   * The four AD_ texts are fixed sentences without slots.
   */
  public static final String AD_ERROR_CREATING_HOME_INTERFACE   = "AD_001";
  public static final String AD_ERROR_GETTING_AUDIT_MANAGER     = "AD_002";
  public static final String AD_ERROR_GETTING_AUDIT_SERVICE     = "AD_003";
  public static final String AD_ERROR_BUILDING_AUDIT_LIST       = "AD_004";
  /**
   * The first six EAD_ keys form three pairs: a general text without slots and a _PID variant that
   * takes the process id as {0}.
   */
  public static final String EAD_UNABLE_TO_ACCESS_RUNNING_PROCESSES = "EAD_001";
  /**
   * The key string is "EAS_002", outside the EAD_ run of its neighbours; since lookup matches the
   * full string, refer to it through this constant rather than by a code built from the group
   * name.
   */
  public static final String EAD_UNABLE_TO_ACCESS_SUSPENDED_PROCESSES = "EAS_002";
  public static final String EAD_UNABLE_TO_ACCESS_RUNNING_PROCESSES_PID = "EAD_003";
  public static final String EAD_UNABLE_TO_ACCESS_SUSPENDED_PROCESS_PID = "EAD_004";
  public static final String EAD_UNABLE_TO_ACCESS_FINISHED_PROCESSES = "EAD_005";
  public static final String EAD_UNABLE_TO_ACCESS_FINISHED_PROCESS_PID = "EAD_006";
  /**
   * Process id is {0} and run id {1}; the terminate and resume texts below use the same order, the
   * terminate one with a comma between them.
   */
  public static final String EAD_UNABLE_TO_SUSPEND_PROCESS      = "EAD_007";
  public static final String EAD_UNABLE_TO_TERMINATE_PROCESS    = "EAD_008";
  public static final String EAD_UNABLE_TO_RESUME_PROCESS       = "EAD_009";
  /**
   * Three slots in the order activity id, run id, process id; EAD_UNABLE_TO_RESUME_ACTIVITY keeps
   * the same order.
   */
  public static final String EAD_UNABLE_TO_SUSPEND_ACTIVITY     = "EAD_010";
  public static final String EAD_UNABLE_TO_RESUME_ACTIVITY      = "EAD_011";
  /**
   * No slot; the four engine-id keys after it each take the engine id as {0}.
   */
  public static final String EAD_UNABLE_TO_FIND_ENGINE_ID       = "EAD_012";
  public static final String EAD_UNABLE_TO_START_ENGINE_ID      = "EAD_013";
  public static final String EAD_UNABLE_TO_SUSPEND_ENGINE_ID    = "EAD_014";
  public static final String EAD_UNABLE_TO_SHUTDOWN_ENGINE_ID   = "EAD_015";
  public static final String EAD_UNABLE_TO_RESTART_ENGINE_ID    = "EAD_016";
  public static final String EAD_ERROR_GETTING_DIR_SERVICE      = "EAD_017";
  /**
   * The three F_ texts are short labels with no slots, worded as actions rather than failures.
   */
  public static final String F_CREATE_WF_ENG_DELEGATE           = "F_001";
  public static final String F_CREATE_WI_DELEGATE               = "F_002";
  public static final String F_CREATE_WI                        = "F_003";
  /**
   * MSD_ here and QD_ below each pair a manager failure with a service failure, all without slots.
   */
  public static final String MSD_ERROR_GETTING_MANAGER          = "MSD_001";
  public static final String MSD_ERROR_GETTING_SERVICE          = "MSD_002";
  /**
   * Only QD_001 and QD_002 sit here; the rest of the QD_ codes are declared further down.
   */
  public static final String QD_ERROR_GETTING_MANAGER           = "QD_001";
  /**
   * Its text matches that of EAD_ERROR_GETTING_DIR_SERVICE, so the key, not the text, tells the
   * two apart.
   */
  public static final String QD_ERROR_GETTING_SERVICE           = "QD_002";
  /**
   * One slot, the workitem the audit log was for.
   */
  public static final String QM_UNABLE_TO_CREATE_AUDIT_LOG      = "QM_001";
  /**
   * WED_001 takes the process as {0}; WED_002 and WED_003 have none.
   */
  public static final String WED_UNABLE_TO_START_PROCESS        = "WED_001";
  public static final String WED_UNABLE_TO_GET_DEFINITIONS      = "WED_002";
  public static final String WED_ERROR_GETTING_WF_MANAGER       = "WED_003";
  /**
   * One slot, appended after the fixed text with a single space and no separator.
   */
  public static final String AL_ERROR_PROCESSING_AUDIT_INFO     = "AL_001";
  /**
   * C_ texts take the component or name as {0}.
   */
  public static final String C_UNABLE_TO_FIND_DESC              = "C_001";
  /**
   * Both slots in this pattern are {0}, so one argument fills both: "Order" gives "Order - unable
   * to find: Order", and any second argument goes unused.
   */
  public static final String C_UNABLE_TO_FIND                   = "C_002";
  public static final String C_UNABLE_TO_SET_PROP_NAMES_FOR_COMP = "C_003";
  public static final String C_UNABLE_TO_GET_PROPS_FOR_COMP     = "C_004";
  /**
   * DEST_001 has one slot, the target activity; DEST_003 adds the addressee as {1}.
   */
  public static final String DEST_UNABLE_FIND_ADDRESSEE         = "DEST_001";
  public static final String DEST_ERROR_SEARCHING_FOR           = "DEST_002";
  public static final String DEST_UNABLE_TO_EXECUTE_ADDR_RESOLUTION = "DEST_003";
  /**
   * The DIS_ texts with slots take the message as {0}; the other two are fixed.
   */
  public static final String DIS_UNABLE_TO_CREATE_MESSAGE_SERVICE = "DIS_001";
  public static final String DIS_UNABLE_TO_CACHE_MESSAGE        = "DIS_002";
  public static final String DIS_UNABLE_TO_GET_WF_ENGINE        = "DIS_003";
  public static final String DIS_UNABLE_TO_DIRECT_MESSAGE       = "DIS_004";
  /**
   * ES_001, ES_002, ES_003 and ES_006 take the engine as {0}.
   */
  public static final String ES_UNABLE_TO_RETRIEVE_STATE        = "ES_001";
  public static final String ES_UNABLE_TO_REFRESH_STATE         = "ES_002";
  public static final String ES_UNABLE_FIND_SUSPENDED_PROCESS_LIST = "ES_003";
  /**
   * The pattern reads only {1}, so the process must be the second argument: with ("E1", "P7") the
   * filled text is "Process: P7 was not added" and E1 is unused.
   */
  public static final String ES_PROCESS_NOT_ADDED = "ES_004";
  /**
   * Same slot rule as ES_PROCESS_NOT_ADDED: the process goes in as the second argument.
   */
  public static final String ES_PROCESS_NOT_REMOVED = "ES_005";
  /**
   * One slot, the engine, at the front.
   */
  public static final String ES_UNABLE_TO_STORE_STATE = "ES_006";
  /**
   * The PR_ sequence continues under new constant names. Lookups resolve by string
   * value only.
   */
  public static final String PR_UNABLE_TO_CREATE_PERSISTENCE_ENTRY = "PR_016";
  /**
   * Takes the process as {0}, like PR_UNABLE_TO_CREATE_PERSISTENCE_ENTRY above.
   */
  public static final String PR_UNABLE_TO_UPDATE_STATUS = "PR_017";
  /**
   * Three slots: a leading {0}, then workitem {1} and activity {2}.
   */
  public static final String PR_UNABLE_TO_DIRECT_WI_TO_ACTIVITY = "PR_018";
  /**
   * {1} is the process that could not be closed; {0} leads the text.
   */
  public static final String PR_UNABLE_TO_CLOSE_PROCESS = "PR_019";
  /**
   * Process {0}, activity {1}.
   */
  public static final String PR_UNABLE_TO_SUSPEND_ACTIVITY = "PR_020";
  /**
   * {0} leads, {1} is the activity whose resume did not complete.
   */
  public static final String PR_UNABLE_RESUME_ACTIVITY = "PR_021";
  /**
   * One slot, the process; no activity is named.
   */
  public static final String PR_UNABLE_TO_CONTACT_ENGINE = "PR_022";
  public static final String PR_UNABLE_TO_RESTART_PROCESS = "PR_023";
  /**
   * The PR_ numbering restarts at 009 here and runs to 015, filling the gap between 008 and 016;
   * declaration order has no effect since lookups go by key string.
   */
  public static final String PR_UNABLE_RESEND_WORK = "PR_009";
  /**
   * {1} is the process definition the activity was looked up in.
   */
  public static final String PR_UNABLE_RETRIEVE_ACTIVITY = "PR_010";
  public static final String PR_UNABLE_TO_GET_PERSISTENCE_MANAGER_PERSISTED = "PR_011";
  public static final String PR_UNABLE_TO_GET_PERSISTENCE_MANAGER_REMOVED = "PR_012";
  /**
   * The text names the WFFINISHEDPROCESS table directly, as does PR_UNABLE_TO_CREATE_STATE_ENTRY,
   * while PR_UNABLE_TO_GET_AUDIT_ENTRIES_FROM_TABLE names WFAUDIT; renaming a table means changing
   * these texts too.
   */
  public static final String PR_UNABLE_TO_ADD_TO_TABLE = "PR_013";
  public static final String PR_UNABLE_TO_GET_AUDIT_ENTRIES_FROM_TABLE = "PR_014";
  public static final String PR_UNABLE_TO_CREATE_STATE_ENTRY = "PR_015";
  /**
   * Two slots, process then run; WFE_UNABLE_RECREATE_PROCESS has the identical text under another
   * key.
   */
  public static final String PC_UNABLE_RECREATE_PROCESS = "PC_001";
  /**
   * PI_ texts wrap the process in square brackets after a doubled space.
   */
  public static final String PI_UNABLE_RETRIEVE_DEF = "PI_001";
  public static final String PI_UNABLE_PARSE_DEF = "PI_002";
  /**
   * One slot, the property, in square brackets.
   */
  public static final String PROP_UNABLE_RETRIEVE_ELEMENT_VALUE = "PROP_001";
  /**
   * SPF_001 and SPF_002 share the same text, so only the key shows which lock failed; {1} sits in
   * parentheses after the lock message.
   */
  public static final String SPF_WRITE_LOCK_REQ_FAILED = "SPF_001";
  public static final String SPF_WI_LOCK_REQ_FAILED = "SPF_002";
  /**
   * Same two-slot shape as the other SPF_ keys, but names a document lock.
   */
  public static final String SPF_DOC_LOC_REQ_FAILED = "SPF_003";
  /**
   * First WFE_ key; the run goes to WFE_030 without gaps.
   */
  public static final String WFE_ERROR_STARTING_ENGINE = "WFE_001";
  public static final String WFE_UNABLE_TO_INIT_ENGINE = "WFE_002";
  /**
   * Its text is the same as WFE_UNABLE_ACQUIRE_EXCEPTION_DISP's, so only the key separates them.
   */
  public static final String WFE_DISPATCH_ERROR = "WFE_003";
  /**
   * A progress note without slots, ending in an ellipsis.
   */
  public static final String WFE_ENGINE_REGISTERED_RS = "WFE_004";
  public static final String WFE_UNABLE_REQUEST_RESENDS = "WFE_005";
  /**
   * Same text as WFE_UNABLE_ACQUIRE_QUEUE_DISPATCHER, except that this one ends in startup and
   * that one in shutdown.
   */
  public static final String WFE_UNABLE_ACQUIRE_DISPATCHER = "WFE_006";
  public static final String WFE_UNABLE_ACQUIRE_MSG_SERVICE = "WFE_007";
  public static final String WFE_UNABLE_ACQUIRE_QUEUE_DISPATCHER = "WFE_008";
  /**
   * One slot, the engine.
   */
  public static final String WFE_UNABLE_TO_SHUTDOWN_ENGINE      = "WFE_009";
  /**
   * Process {0}, activity {1}; PR_UNABLE_RESEND_WORK has the same wording but names the engine
   * instead of the dispatcher as unavailable.
   */
  public static final String WFE_UNABLE_RESEND_WORK     = "WFE_010";
  public static final String WFE_UNABLE_INSTANTIATE_LINK        = "WFE_011";
  /**
   * Unlike the workitem texts around it, the slot here is the engine, not the workitem.
   */
  public static final String WFE_UNABLE_FORWARD_WI              = "WFE_012";
  public static final String WFE_UNABLE_PROCESS_MSG     = "WFE_013";
  public static final String WFE_UNABLE_DIRECT_WI               = "WFE_014";
  /**
   * {1} is the process; {0} opens the text.
   */
  public static final String WFE_UNABLE_RETRIEVE_PROCESS        = "WFE_015";
  /**
   * Process {0}, run {1}, as in WFE_UNABLE_TERMINATE_PROCESS.
   */
  public static final String WFE_UNABLE_RESUME_PROCESS  = "WFE_016";
  public static final String WFE_UNABLE_TERMINATE_PROCESS = "WFE_017";
  /**
   * {1} is what the definition was looked up for; {0} opens the text.
   */
  public static final String WFE_PROCESS_DEF_NOT_FOUND    = "WFE_018";
  public static final String WFE_UNABLE_ACQUIRE_DISPATCHER_PROCESS = "WFE_019";
  public static final String WFE_UNABLE_TO_START_PROCESS = "WFE_020";
  /**
   * One slot, the process, before the words run not started.
   */
  public static final String WFE_RUN_NOT_STARTED = "WFE_021";
  public static final String WFE_UNABLE_CREATE_MESSAGE = "WFE_022";
  /**
   * Two slots: document {0}, then property {1}.
   */
  public static final String WFE_UNABLE_SET_DOC_PROPERTY = "WFE_023";
  public static final String WFE_UNABLE_START_WF_ENGINE                 = "WFE_024";
  public static final String WFE_UNABLE_ACQUIRE_EXCEPTION_DISP = "WFE_025";
  public static final String WFE_UNABLE_RESTART_PROCESS = "WFE_026";
  public static final String WFE_UNABLE_RECREATE_PROCESS = "WFE_027";
  public static final String WFE_UNABLE_RESTART_ALL_PROCESSES = "WFE_028";
  public static final String WFE_PROBLEMS_RESTARTING = "WFE_029";
  /**
   * This text describes rather than reports a failure; it puts its single value after the fixed
   * words, so "E1" gives "Workflow engine E1".
   */
  public static final String WFE_TO_STRING = "WFE_030";
  /**
   * WI_ texts open with "Workitem: {0}", except WI_UNABLE_UPDATE and WI_UNABLE_FIND_ADDRESSEE,
   * which take the workitem or path as their only slot inside the sentence.
   */
  public static final String WI_UNABLE_INIT_PERSISTENCE = "WI_001";
  public static final String WI_UNABLE_UPDATE = "WI_002";
  /**
   * Three slots: workitem, document, property.
   */
  public static final String WI_UNABLE_FIND_DOC = "WI_003";
  public static final String WI_UNABLE_FIND_PROPERTY = "WI_004";
  /**
   * Same text as UA_UNABLE_TO_FIND_ADDRESSEE under a separate key.
   */
  public static final String WI_UNABLE_FIND_ADDRESSEE = "WI_005";
  public static final String WI_UNABLE_PARSE_STATE = "WI_006";
  public static final String WI_UNABLE_SEARCH_PROPERTY = "WI_007";
  /**
   * {1} is the document that was not locked.
   */
  public static final String WI_DOCUMENT_NOT_LOCKED = "WI_008";
  /**
   * {1} is the user holding the lock.
   */
  public static final String WI_DOCUMENT_LOCKED = "WI_009";
  /**
   * Like WI_UNABLE_FIND_PROPERTY, but with the property name as {1}.
   */
  public static final String WI_UNABLE_FIND_PROPERTY2 = "WI_010";
  public static final String WI_DOCUMENT_NOT_ADDED = "WI_011";
  public static final String WI_UNABLE_RETRIEVE_STATE = "WI_012";
  public static final String WI_UNABLE_RETRIEVE_WORK = "WI_013";
  public static final String WI_UNABLE_PARSE_WORK = "WI_014";
  public static final String WI_NOT_UPDATED = "WI_015";
  public static final String WI_NOT_DELETED = "WI_016";
  public static final String WI_NOT_LOCKED = "WI_017";
  /**
   * The WI_WORK_ keys take the work as {1}; the plain WI_NOT_ keys take only the workitem.
   */
  public static final String WI_WORK_NOT_ADDED = "WI_018";
  public static final String WI_NOT_REMOVED = "WI_019";
  public static final String WI_WORK_NOT_UPDATED = "WI_020";
  public static final String WI_WORK_NOT_REMOVED = "WI_021";
  /**
   * Two slots: the workitem and its original.
   */
  public static final String WPI_TO_STRING = "WPI_001";
  /**
   * Three slots: activity, run, component.
   */
  public static final String XFI_TO_STRING = "XFI_001";
  /**
   * EAB_ texts are fixed sentences; the first three match the general EAD_ access texts word for
   * word.
   */
  public static final String EAB_UNABLE_ACCESS_RUNNING_PROCESSES = "EAB_001";
  public static final String EAB_UNABLE_ACCESS_SUSPENDED_PROCESSES = "EAB_002";
  public static final String EAB_UNABLE_ACCESS_FINISHED_PROCESSES          = "EAB_003";
  public static final String EAB_UNABLE_SUSPEND_PROCESS              = "EAB_004";
  public static final String EAB_UNABLE_TERMINATE_PROCESS                       = "EAB_005";
  public static final String EAB_UNABLE_RESUME_PROCESS               = "EAB_006";
  public static final String EAB_UNABLE_SUSPEND_ACTIVITY                    = "EAB_007";
  public static final String EAB_UNABLE_RESUME_ACTIVITY                     = "EAB_008";
  /**
   * No slot.
   */
  public static final String WEB_UNABLE_GET_MANAGER = "WEB_001";
  /**
   * FAC_001 and FAC_002 have no slots; FAC_003 names the thing it could not create as {0}.
   */
  public static final String FAC_UNABLE_GET_ADMIN_EMAIL_HOST = "FAC_001";
  public static final String FAC_UNABLE_GET_ADMIN_EMAIL_ADDR = "FAC_002";
  public static final String FAC_UNABLE_CREATE_COMPONENT = "FAC_003";
  /**
   * LNK_001 and LNK_003 take the link as {0}, wrapped in square brackets.
   */
  public static final String LNK_UNABLE_GET_INCOMING_ACTIVITY = "LNK_001";
  /**
   * The pattern reads only {1}, so the workitem must be passed second; a single argument leaves
   * the slot unfilled.
   */
  public static final String LNK_UNABLE_FORWARD_WI = "LNK_002";
  public static final String LNK_UNABLE_GET_OUTGOING_ACTIVITY= "LNK_003";
  /**
   * WMS_001 takes the queue name; WMS_002 and WMS_003 have no slots.
   */
  public static final String WMS_Q_DOES_NOT_EXIST           = "WMS_001";
  public static final String WMS_Q_NOT_SPECIFIED            = "WMS_002";
  public static final String WMS_UNABLE_CREATE_Q_CACHES     = "WMS_003";
  /**
   * No slot.
   */
  public static final String ALP_UNABLE_GET_MEMENTO         = "ALP_001";
  /**
   * One slot, the process, in square brackets.
   */
  public static final String PDR_UNABLE_FIND_ROLES         = "PDR_001";
  /**
   * QD_001 and QD_002 are declared earlier in the class, so the first two codes here are QD_0013
   * and QD_0014. From QD_0010 on, the numeric part has four digits, so these keys do not sort in
   * line with QD_001 to QD_009.
   */
  public static final String QD_ERROR_CREATING_Q_DISPATCHER     = "QD_0013";
  public static final String QD_Q_UNABLE_START                  = "QD_0014";
  /**
   * QD_003 to QD_009 use the three-digit form; {0} here is whatever was not loaded from the
   * resource set.
   */
  public static final String QD_ADDRESSEE_NOT_LOADED_RS         = "QD_003";
  public static final String QD_CANNOT_INVOKE_ACTIVITY  = "QD_004";
  public static final String QD_UNABLE_START_AUTOMATIC_ACTIVITY = "QD_005";
  public static final String QD_ERROR_SETTING_Q_SUBSCRIBER      = "QD_006";
  public static final String QD_UNABLE_SUBSCRIBE_TO_SERVICE     = "QD_007";
  public static final String QD_UNABLE_RESPOND_TO_MESSAGE               = "QD_008";
  /**
   * Workitem {0}, then {1} after a dash for the cause.
   */
  public static final String QD_ERROR_LOADING_PROCESS_RUN               = "QD_009";
  /**
   * One slot, the audit log error, after a spaced colon.
   */
  public static final String QD_RECEIVED_AUDIT_LOG_ERROR = "QD_0010";
  public static final String QD_UNABLE_DISPATCH_COMPLETED_WORK = "QD_0011";
  /**
   * {0} is the type of object that could not be created.
   */
  public static final String QD_CANNOT_CREATE_OBJECT     = "QD_0012";
  /**
   * The text holds HTML tags, starting with a closing underline tag, and sets the priority {0} in
   * bold, so outside an HTML renderer the tags show as plain text.
   */
  public static final String SWP_TO_STRING                   = "SWP_001";
  /**
   * Three slots: document, property, new value; it also opens with a closing underline tag.
   */
  public static final String SWV_TO_STRING                   = "SWV_001";
  /**
   * Two slots: the button, then its state.
   */
  public static final String CSB_TO_STRING                    = "CSB_001";
  /**
   * Four slots in a row, separated by single spaces with no connecting words, so the caller
   * supplies any words between them.
   */
  public static final String CWV_TO_STRING                    = "CWV_001";
  /**
   * One slot, the rule activity, in square brackets.
   */
  public static final String RAD_VALIDATE_ERROR             = "RAD_001";
  /**
   * RLD_ and XOR_ texts each take the link as {0}.
   */
  public static final String RLD_RULE_LINK                  = "RLD_001";
  public static final String RLD_MUST_HAVE_DEFAULT_DEST     = "RLD_002";
  public static final String RLD_MUST_HAVE_RULE_ID          = "RLD_003";
  public static final String XOR_CONDITION_LINK     = "XOR_001";
  public static final String XOR_MUST_HAVE_MACRO_ID         = "XOR_002";
  /**
   * Ends in a space with no slot, so any resource text must be appended by the caller.
   */
  public static final String STA_RESOURCE                   = "STA_001";
  /**
   * A full sentence with no slots.
   */
  public static final String DUI_ONLY_ONE_DESTINATION_ALLOWED = "DUI_001";
  /**
   * One slot, the destination.
   */
  public static final String DIA_CANNOT_FIND_LINK_UI_CLASS  = "DIA_001";
  /**
   * Ends with a dash and a space and has no slot; any service name must be appended by the caller.
   */
  public static final String DIA_CANNOT_FIND_SERVICE  = "DIA_002";
  /**
   * The DIA_003 to DIA_005 texts are lower-case phrases without slots.
   */
  public static final String DIA_CANNOT_ADD_START_ACTIVITY = "DIA_003";
  public static final String DIA_CANNOT_ADD_MODE_ACTIVITY = "DIA_004";
  public static final String DIA_CANNOT_READ_LAYOUT_INFO = "DIA_005";
  /**
   * This pattern takes the method name as {0}. Plain getString returns the raw text
   * unchanged.
   */
  public static final String DIA_METHOD_NOT_VALID_FOR_NODE_LINK_DEF = "DIA_006";
  /**
   * No slot; the write counterpart of DIA_CANNOT_READ_LAYOUT_INFO.
   */
  public static final String DIA_CANNOT_WRITE_LAYOUT_INFO = "DIA_007";
  /**
   * The ALD_, AAD_, RLD_ and XOR_ label texts end in {0}, while DD_001, FAD_001, JAD_001, PND_001,
   * SLD_001 and SAD_001 end in a colon with no slot.
   */
  public static final String ALD_AND_LINK               = "ALD_001";
  public static final String AAD_AUTOMATIC_ACTIVITY         = "AAD_001";
  /**
   * The label ends in a colon and takes no slot.
   */
  public static final String DD_PATH_TO_ACTIVITY            = "DD_001";
  /**
   * {0} is the element lacking an addressee.
   */
  public static final String DD_MUST_HAVE_ADDRESSEE         = "DD_002";
  public static final String DD_HAS_NO_EXPRESSION           = "DD_003";
  /**
   * FAD_002 names the finish activity as {0}.
   */
  public static final String FAD_FINISH_ACTIVITY            = "FAD_001";
  public static final String FAD_CANNOT_HAVE_OUTGOING_LINK  = "FAD_002";
  /**
   * JAD_002 takes the activity as {0}.
   */
  public static final String JAD_ACTIVITY                   = "JAD_001";
  public static final String JAD_MUST_HAVE_VALID_SCOPED_PATH = "JAD_002";
  /**
   * The angle brackets are literal text naming the element; {0} is the link.
   */
  public static final String LD_UNABLE_FIND_DEST_ELEMENT_OF_LINK = "LD_001";
  /**
   * Node {0}, link {1}.
   */
  public static final String LD_UNABLE_FIND_DES_FOR_NODE_IN_LINK = "LD_002";
  public static final String OLD_OR_LINK                    = "OLD_001";
  /**
   * Both PND_ checks take the activity as {0}.
   */
  public static final String PND_ACTIVITY                   = "PND_001";
  public static final String PND_MUST_HAVE_PAGEFLOW_PORTLET = "PND_002";
  public static final String PND_NEED_VALID_SCOPED_PATH_REF = "PND_003";
  /**
   * PD_001 takes the link; PD_002 to PD_005 are fixed.
   */
  public static final String PD_NO_SOURCE_NODE_FOUND = "PD_001";
  public static final String PD_PROCESS_NO_VIEW_MODE_ACTIVITY = "PD_002";
  public static final String PD_WORKFLOW_NO_START_ACTIVITY = "PD_003";
  public static final String PD_WORKFLOW_MUST_CONTAIN_SINGLE_FINISH_ACTIVITY = "PD_004";
  /**
   * A fixed rule statement with no slot.
   */
  public static final String PD_SYNCHRONIZING_MERGES_MESSAGE = "PD_005";
  /**
   * SLD_002 takes the link as {0}.
   */
  public static final String SLD_SIMPLE_LINK                = "SLD_001";
  public static final String SLD_HAS_MULTIPLE_DESTINATIONS  = "SLD_002";
  /**
   * SAD_002 takes the activity as {0}.
   */
  public static final String SAD_START_ACTIVITY     = "SAD_001";
  public static final String SAD_CANNOT_HAVE_INGOING_LINKS  = "SAD_002";
  /**
   * Each WSAD_ text has two slots: the path as {0}, then the activity as {1}.
   */
  public static final String WSAD_SCOPED_PATH_INVALID  = "WSAD_001";
  public static final String WSAD_UNABLE_GET_VALUE  = "WSAD_002";
  public static final String WSAD_UNABLE_GET_BYTES  = "WSAD_003";

  /**
   * Contents
   */
  static Object[][] contents =
  {
      {UNSUPPORTED_METHOD, "Method {0} not yet implemented."}
    , {UNNAMED, "unnamed"}
    , {EDITOR_CANNOT_BE_NULL, "Editor cannot be null."}
    , {ILLEGAL_NULL_ARGUMENT, "Illegal null argument to {0}"}
    , {CANNOT_BE_NULL, "{0} cannot be null"}
    , {MUST_HAVE_ASSOCIATED_CLASS_NAME, "{0} must have an associated class name"}
    , {HAS_ONLY_SINGLE_PATH, "{0} has only a single path"}
    , {COMPONENT_CANNOT_BE_NULL, "Component cannot be null"}
    , {EXPRESSION_CANNOT_BE_NULL, "Expression cannot be null"}
    , {ADDRESSEE_CANNOT_BE_NULL, "Addressee cannot be null"}
    , {VALUE_ALREADY_SET           , "Value already set"}
    , {SPN_UNABLE_TO_CREATE_WORKITEM       , "{0} - unable to create workitem. Process Node did not resume."}
    , {SPN_UNABLE_TO_REQUEST_CACHED_WORK   , "{0} - unable to request cached work on resume."}
    , {SPN_UNABLE_TO_SUSPEND_ACTIVITY      , "{0} - unable to suspend activity."}
    , {SPN_UNABLE_TO_GET_PERSISTENCE       , "Activity: {0} - unable to get persistence manager - process not persisted"}
    , {SPN_UNABLE_TO_GET_PERSISTENCE_WIP   , "Activity: {0} - unable to get persistence manager - work in progress not persisted"}
    , {SPN_UNABLE_TO_GET_SUSPENDED_KEY     , "{0} - unable to get suspended key for activity"}
    , {SPN_UNABLE_TO_GET_STATUS            , "{0} - unable to get status for activity"}
    , {SM_UNABLE_TO_PROCESS_WORKITEM       , "Unable to process workitem.  Activity - {0} Workitem - {1}"}
    , {SM_UNABLE_TO_FORWARD_TO_LINK          , "{0} activity: {1} unable to forward to link: {2} - unable to get parent of workitem: {3}"}
    , {SM_WAITING_FOR_INCOMING_LINKS       , "{0} - Waiting for other incoming links after processing the incoming link associated with workitem id: {1}"}
    , {PN_UNABLE_TO_GET_LINK               , "{0} process: {1} unable to get link: {2} - unable to forward workitem: {3}"}
    , {PN_UNABLE_TO_FORWARD_LINK           , "{0} activity: {1} unable to forward to link: {2} - unable to forward workitem: {3}"}
    , {PN_UNABLE_TO_RETRIEVE_SETTINGS      , "Unable to retrieve custom settings for activity: {0}"}
    , {PN_UNABLE_TO_SET_PROPERTIES         , "Unable to set properites for activity: {0}"}
    , {PN_UNABLE_TO_SET_PROPERTY           , "Unable to set property: {0} for activity: {1}"}
    , {PN_UNABLE_TO_ADD_AUDIT_ENTRY        , "Unable to add an audit table entry for activity: {0}"}
    , {UA_ERROR_SEARCHING_FOR_ADDRESSEE    , "Error searching for addressee: {0}"}
    , {UA_UNABLE_TO_FIND_ADDRESSEE_TYPE    , "Unable to find addresseeType for: {0}"}
    , {UA_UNABLE_TO_EXECUTE_ADDR_RESOLUTION, "Link to activity: {0} - unable to execute dynamic addresseeType resolution for addresseeType: {1}"}
    , {UA_UNABLE_TO_FIND_ADDRESSEE         , "Unable to find addressee for path: {0}"}
    , {UA_UNABLE_TO_EXECUTE_DYNAMIC_RESOLUTION, "Link to activity: {0} - unable to execute dynamic addressee resolution for addressee: {1}"}
    , {UA_UNABLE_CONTACT_DISPATCHER, "Unable to contact dispatcher to request resend on resume for Activity: {0}"}
    , {UA_UNABLE_RECACHE_MESSAGE, "Unable to recache message on resume for Activity: {0}"}
    , {ENG_UNABLE_RETRIEVE_ENGINE_ID, "Unable to retrieve engine id from config"}
    , {ENG_UNABLE_SET_DOCUMENT_PROPERTY, "Engine unable to set document property unable to start process: document: {0} property: {1}"}
    , {PR_UNABLE_TO_CREATE_FINISH_NODE     , "Process:  {0} - unable to create create finish node"}
    , {PR_UNABLE_TO_START                  , "Process: {0} - unable to start."}
    , {PR_UNABLE_TO_FORWARD                , "Process:  {0} - unable to forward to activity: {1}"}
    , {PR_UNABLE_TO_CREATE_ACTIVITY        , "Process:  {0} - unable to create activity: {1}"}
    , {PR_UNABLE_TO_CREATE_LINK            , "Unable to create link: {0}"}
    , {PR_UNABLE_TO_CREATE_SMART_LINK      , "Unable to create smart link to: {0}"}
    , {PR_UNABLE_TO_CREATE_ACTIVITY_FROM_PATH, "Process: {0} - unable to create activity from path: {1}"}
    , {PR_UNABLE_TO_LOCATE_PROCESS_NODES, "{0} - unable to locate process nodes from process definition."}
    , {PR_PROCESS_FAILED, "Process: {0} exceptionHandler failed with exception: {1}"}
    , {PR_PROCESS_FAILED_BASE_EXCEPTION_NOT_FOUND, "Process:  {0} exceptionHandler could not find baseException for exception: {1}"}
    , {AD_ERROR_CREATING_HOME_INTERFACE    , "Error Creating Home Interface"}
    , {AD_ERROR_GETTING_AUDIT_MANAGER      , "Error Getting Audit Manager"}
    , {AD_ERROR_GETTING_AUDIT_SERVICE      , "Error Getting Audit Service"}
    , {AD_ERROR_BUILDING_AUDIT_LIST        , "Error building audit list."}
    , {EAD_UNABLE_TO_ACCESS_RUNNING_PROCESSES, "Unable to access running processes."}
    , {EAD_UNABLE_TO_ACCESS_SUSPENDED_PROCESSES, "Unable to access suspended processes."}
    , {EAD_UNABLE_TO_ACCESS_RUNNING_PROCESSES_PID, "Unable to access running processes for process id {0}"}
    , {EAD_UNABLE_TO_ACCESS_SUSPENDED_PROCESS_PID, "Unable to access suspended process runs for process id {0}"}
    , {EAD_UNABLE_TO_ACCESS_FINISHED_PROCESSES, "Unable to access finished processes."}
    , {EAD_UNABLE_TO_ACCESS_FINISHED_PROCESS_PID, "Unable to access finished process runs for process id {0}"}
    , {EAD_UNABLE_TO_SUSPEND_PROCESS       , "Unable to suspend process id: {0} run id: {1}"}
    , {EAD_UNABLE_TO_TERMINATE_PROCESS     , "Unable to terminate process id: {0}, run id: {1}"}
    , {EAD_UNABLE_TO_RESUME_PROCESS        , "Unable to resume process id: {0} run id: {1}"}
    , {EAD_UNABLE_TO_SUSPEND_ACTIVITY      , "Unable to suspend activity id: {0} run id: {1} process id: {2}"}
    , {EAD_UNABLE_TO_RESUME_ACTIVITY       , "Unable to resume activity id: {0} run id: {1} process id: {2}"}
    , {EAD_UNABLE_TO_FIND_ENGINE_ID        , "Unable to find engine id"}
    , {EAD_UNABLE_TO_START_ENGINE_ID       , "Unable to start engine id: {0}"}
    , {EAD_UNABLE_TO_SUSPEND_ENGINE_ID     , "Unable to suspend engine id: {0}"}
    , {EAD_UNABLE_TO_SHUTDOWN_ENGINE_ID    , "Unable to shut down engine id: {0}"}
    , {EAD_UNABLE_TO_RESTART_ENGINE_ID     , "Unable to restart engine id: {0}"}
    , {EAD_ERROR_GETTING_DIR_SERVICE       , "Error Getting Directory Service"}
    , {F_CREATE_WF_ENG_DELEGATE            , "Create Workflow Engine Delegate"}
    , {F_CREATE_WI_DELEGATE                , "Create Workitem Delegate"}
    , {F_CREATE_WI                         , "Create Workitem"}
    , {MSD_ERROR_GETTING_MANAGER           , "Error Getting Messaging Service Manager"}
    , {MSD_ERROR_GETTING_SERVICE           , "Error Getting Messaging Service"}
    , {QD_ERROR_GETTING_MANAGER            , "Error Getting Queue Manager"}
    , {QD_ERROR_GETTING_SERVICE            , "Error Getting Directory Service"}
    , {QM_UNABLE_TO_CREATE_AUDIT_LOG, "Queue - unable to create audit log for workitem: {0}"}
    , {WED_UNABLE_TO_START_PROCESS         , "Unable to start process: {0}"}
    , {WED_UNABLE_TO_GET_DEFINITIONS       , "Unable to get process definitions"}
    , {WED_ERROR_GETTING_WF_MANAGER        , "Error Getting Workflow Manager"}
    , {AL_ERROR_PROCESSING_AUDIT_INFO      , "Error processing audit information {0}"}
    , {C_UNABLE_TO_FIND_DESC               , "{0} - unable to find description"}
    , {C_UNABLE_TO_FIND                    , "{0} - unable to find: {0}"}
    , {C_UNABLE_TO_SET_PROP_NAMES_FOR_COMP, "Unable to set property names for component: {0}"}
    , {C_UNABLE_TO_GET_PROPS_FOR_COMP    , "Unable to get properties for component: {0}"}
    , {DEST_UNABLE_FIND_ADDRESSEE, "Destination to activity: {0} - unable to find addresssee"}
    , {DEST_ERROR_SEARCHING_FOR                  , "Error searching for: {0}"}
    , {DEST_UNABLE_TO_EXECUTE_ADDR_RESOLUTION, "Destination to activity: {0} - unable to execute dynamic addressee resolution for addressee: {1}"}
    , {DIS_UNABLE_TO_CREATE_MESSAGE_SERVICE, "Engine dispatcher unable to create message service"}
    , {DIS_UNABLE_TO_CACHE_MESSAGE         , "Engine dispatcher unable to cache message: {0}"}
    , {DIS_UNABLE_TO_GET_WF_ENGINE         , "Unable to get Workflow engine"}
    , {DIS_UNABLE_TO_DIRECT_MESSAGE        , "Engine dispatcher unable to direct message: {0}"}
    , {ES_UNABLE_TO_RETRIEVE_STATE         , "Unable to retrieve state for engine: {0}"}
    , {ES_UNABLE_TO_REFRESH_STATE          , "Engine: {0} - unable to refresh from state"}
    , {ES_UNABLE_FIND_SUSPENDED_PROCESS_LIST , "Engine: {0} - unable to find suspended process list."}
    , {ES_PROCESS_NOT_ADDED,"Process: {1} was not added"}
    , {ES_PROCESS_NOT_REMOVED,"Process: {1} was not removed"}
    , {ES_UNABLE_TO_STORE_STATE,"Engine: {0} - unable to store state"}
    , {PR_UNABLE_TO_CREATE_PERSISTENCE_ENTRY, "Process: {0} - unable to create persistence entry"}
    , {PR_UNABLE_TO_UPDATE_STATUS          , "Process: {0} - unable to update status"}
    , {PR_UNABLE_TO_DIRECT_WI_TO_ACTIVITY  , "{0} - unable to direct workitem: {1} to activity: {2}"}
    , {PR_UNABLE_TO_CLOSE_PROCESS          , "{0} - unable to close process: {1} unable to contact engine"}
    , {PR_UNABLE_TO_SUSPEND_ACTIVITY       , "Process: {0} - unable to suspend activity: {1}"}
    , {PR_UNABLE_RESUME_ACTIVITY           , "{0} - unable to complete resume for activity {1}"}
    , {PR_UNABLE_TO_CONTACT_ENGINE         , "Process: {0} unable to contact engine - resume not completed"}
    , {PR_UNABLE_TO_RESTART_PROCESS        , "{0} - unable to restart process"}
    , {PR_UNABLE_RESEND_WORK               , "Unable to resend work for process: {0} activity: {1} - engine unavailable"}
    , {PR_UNABLE_RETRIEVE_ACTIVITY, "{0} - unable to retrieve activity from process definition: {1}"}
    , {PR_UNABLE_TO_GET_PERSISTENCE_MANAGER_PERSISTED, "Process: {0} unable to get persistence manager - process not persisted"}
    , {PR_UNABLE_TO_GET_PERSISTENCE_MANAGER_REMOVED, "Process: {0} unable to get persistence manager -process not removed"}
    , {PR_UNABLE_TO_ADD_TO_TABLE, "Unable to add process: {0} to WFFINISHEDPROCESS table"}
    , {PR_UNABLE_TO_GET_AUDIT_ENTRIES_FROM_TABLE, "Unable to get entries from WFAUDIT table for process: {0}"}
    , {PR_UNABLE_TO_CREATE_STATE_ENTRY, "Unable to generate an entry for 'State' column of WFFINISHEDPROCESS table for process: {0}"}
    , {PC_UNABLE_RECREATE_PROCESS          , "Unable to recreate process: {0} run: {1}"}
    , {PI_UNABLE_RETRIEVE_DEF              , "ProcessInfo:  [{0}] - unable to retrieve process definition from database"}
    , {PI_UNABLE_PARSE_DEF                 , "ProcessInfo:  [{0}] - unable to parse process definition"}
    , {PROP_UNABLE_RETRIEVE_ELEMENT_VALUE  , "Unable to retrieve Element value for property:  [{0}]"}
    , {SPF_WRITE_LOCK_REQ_FAILED           , "{0} - Workitem lock request failed ({1})"}
    , {SPF_WI_LOCK_REQ_FAILED              , "{0} - Workitem lock request failed ({1})"}
    , {SPF_DOC_LOC_REQ_FAILED              , "{0} - Document lock request failed ({1})"}
    , {WFE_ERROR_STARTING_ENGINE           , "Error starting workflow engine"}
    , {WFE_UNABLE_TO_INIT_ENGINE           , "Unable to initialize workflow engine: {0}"}
    , {WFE_DISPATCH_ERROR, "Engine unable to acquire exception dispatcher"}
    , {WFE_ENGINE_REGISTERED_RS, "Engine has been registered with resourceset. Trying to set status to running..."}
    , {WFE_UNABLE_REQUEST_RESENDS, "Workflow engine: {0} unable to request resends"}
    , {WFE_UNABLE_ACQUIRE_DISPATCHER       , "Engine unable to acquire queue dispatcher - startup incomplete"}
    , {WFE_UNABLE_ACQUIRE_MSG_SERVICE      , "Engine unable to acquire Message Service - startup incomplete"}
    , {WFE_UNABLE_ACQUIRE_QUEUE_DISPATCHER , "Engine unable to acquire queue dispatcher - shutdown incomplete"}
    , {WFE_UNABLE_TO_SHUTDOWN_ENGINE       , "Unable to shutdown workflow engine: {0}"}
    , {WFE_UNABLE_RESEND_WORK              , "Unable to resend work for process: {0} activity: {1} - dispatcher unavailable"}
    , {WFE_UNABLE_INSTANTIATE_LINK         , "Process cannot instantiate link - workitem: {0} not forwarded"}
    , {WFE_UNABLE_FORWARD_WI               , "Workflow engine: {0} unable to forward workitem"}
    , {WFE_UNABLE_PROCESS_MSG              , "Process cannot process message - workitem:  {0} not forwarded"}
    , {WFE_UNABLE_DIRECT_WI                , "Process cannot direct work item: {0}"}
    , {WFE_UNABLE_RETRIEVE_PROCESS         , "{0} - unable to retrieve open process: {1}"}
    , {WFE_UNABLE_RESUME_PROCESS           , "Workflow engine cannot resume process: {0} run: {1}"}
    , {WFE_UNABLE_TERMINATE_PROCESS        , "Workflow engine cannot terminate process: {0} run: {1}"}
    , {WFE_PROCESS_DEF_NOT_FOUND           , "{0} - process definition not found for: {1}"}
    , {WFE_UNABLE_ACQUIRE_DISPATCHER_PROCESS, "Engine unable to acquire queue dispatcher unable to start process: {0}"}
    , {WFE_UNABLE_TO_START_PROCESS                  , "Unable to start process: {0}"}
    , {WFE_RUN_NOT_STARTED                  , "Engine unable to start process: {0} run not started"}
    , {WFE_UNABLE_CREATE_MESSAGE           , "Engine cannot create message - process: {0} run not started"}
    , {WFE_UNABLE_SET_DOC_PROPERTY   , "Engine unable to set document property unable to start process:  [document: {0} property: {1}"}
    , {WFE_UNABLE_START_WF_ENGINE          , "Unable to start workflow engine: {0}"}
    , {WFE_UNABLE_ACQUIRE_EXCEPTION_DISP, "Engine unable to acquire exception dispatcher"}
    , {WFE_UNABLE_RESTART_PROCESS, "Unable to restart process: {0}"}
    , {WFE_UNABLE_RECREATE_PROCESS, "Unable to recreate process: {0} run: {1}"}
    , {WFE_UNABLE_RESTART_ALL_PROCESSES, "Unable to restart all processes for workflow engine: {0}"}
    , {WFE_PROBLEMS_RESTARTING, "Problems restarting workflow engine: {0}"}
    , {WFE_TO_STRING, "Workflow engine {0}"}
    , {WI_UNABLE_INIT_PERSISTENCE          , "Workitem: {0} - unable to initialize persistence"}
    , {WI_UNABLE_UPDATE                    , "Unable to update workitem: {0} after setting process start time."}
    , {WI_UNABLE_FIND_DOC                  , "Workitem: {0} - unable to find document: {1} property: {2}"}
    , {WI_UNABLE_FIND_PROPERTY             , "Workitem: {0} - unable to find property"}
    , {WI_UNABLE_FIND_ADDRESSEE            , "Unable to find addressee for path: {0}"}
    , {WI_UNABLE_PARSE_STATE, "Workitem: {0} - unable to parse state"}
    , {WI_UNABLE_SEARCH_PROPERTY           , "Workitem:  {0} - unable to search for property: {1}"}
    , {WI_DOCUMENT_NOT_LOCKED, "Workitem: {0} unable to get persistence manager - document: {1} not locked"}
    , {WI_DOCUMENT_LOCKED, "Workitem: {0} is already locked by user: {1}"}
    , {WI_UNABLE_FIND_PROPERTY2, "Workitem: {0} - unable to find property {1}"}
    , {WI_DOCUMENT_NOT_ADDED, "Workitem: {0} unable to get persistence manager - workitem not added"}
    , {WI_UNABLE_RETRIEVE_STATE            , "Workitem: {0} - unable to retrieve state from database"}
    , {WI_UNABLE_RETRIEVE_WORK             , "Workitem:  {0} - unable to retrieve work: {1}"}
    , {WI_UNABLE_PARSE_WORK                , "Workitem:  {0} - unable to parse work: {1}"}
    , {WI_NOT_UPDATED                      , "Workitem: {0} unable to get persistence manager - workitem not updated"}
    , {WI_NOT_DELETED                      , "Workitem: {0} unable to get persistence manager - workitem not deleted"}
    , {WI_NOT_LOCKED                       , "Workitem: {0} unable to get persistence manager - workitem not locked"}
    , {WI_WORK_NOT_ADDED, "Workitem: {0} unable to get work persistence manager - work: {1} not added"}
    , {WI_NOT_REMOVED, "Workitem: {0} unable to get persistence manager - workitem not removed"}
    , {WI_WORK_NOT_UPDATED, "Workitem: {0} unable to get work persistence manager - work: {1} not updated"}
    , {WI_WORK_NOT_REMOVED, "Workitem: {0} unable to get work persistence manager - work: {1} not removed"}
    , {WPI_TO_STRING, "WorkitemSplit ( workitem= {0}, original= {1} )"}
    , {XFI_TO_STRING, "XFlowState ( activity=  {0}, run= {1}, component= {2} )"}
    , {EAB_UNABLE_ACCESS_RUNNING_PROCESSES      , "Unable to access running processes."}
    , {EAB_UNABLE_ACCESS_SUSPENDED_PROCESSES, "Unable to access suspended processes."}
    , {EAB_UNABLE_ACCESS_FINISHED_PROCESSES        , "Unable to access finished processes."}
    , {EAB_UNABLE_SUSPEND_PROCESS            , "Unable to suspend process."}
    , {EAB_UNABLE_TERMINATE_PROCESS          , "Unable to terminate process."}
    , {EAB_UNABLE_RESUME_PROCESS             , "Unable to resume process."}
    , {EAB_UNABLE_SUSPEND_ACTIVITY           ,"Unable to suspend activity."}
    , {EAB_UNABLE_RESUME_ACTIVITY            , "Unable to resume activity."}
    , {WEB_UNABLE_GET_MANAGER, "Workflow Engine Bean unable to get manager"}
    , {FAC_UNABLE_GET_ADMIN_EMAIL_HOST, "Unable to get administrator email host"}
    , {FAC_UNABLE_GET_ADMIN_EMAIL_ADDR, "Unable to get administrator email address"}
    , {FAC_UNABLE_CREATE_COMPONENT         , "Unable to create {0}"}
    , {LNK_UNABLE_GET_INCOMING_ACTIVITY, "Link: [{0}] cannot get incoming activity."}
    , {LNK_UNABLE_FORWARD_WI               , "Unable to forward workitem: [{1}]"}
    , {LNK_UNABLE_GET_OUTGOING_ACTIVITY, "Link: [{0}] cannot get outgoing activity."}
    , {WMS_Q_DOES_NOT_EXIST, "Queue '{0}' does not exist."}
    , {WMS_Q_NOT_SPECIFIED, "Queue was not specified for message."}
    , {WMS_UNABLE_CREATE_Q_CACHES, "Unable to create message queue caches"}
    , {ALP_UNABLE_GET_MEMENTO, "Audit log unable to get memento"}
    , {PDR_UNABLE_FIND_ROLES, "Process definition repository unable to find roles for process:  [{0}]"}
    , {QD_ERROR_CREATING_Q_DISPATCHER, "Error creating Queue Dispatcher : {0}"}
    , {QD_Q_UNABLE_START, "Workflow queue unable to start"}
    , {QD_ADDRESSEE_NOT_LOADED_RS, "{0} was not loaded from resourceset."}
    , {QD_CANNOT_INVOKE_ACTIVITY           , "Queue could not invoke activity: {0}"}
    , {QD_UNABLE_START_AUTOMATIC_ACTIVITY  , "Unable to start automatic activity"}
    , {QD_ERROR_SETTING_Q_SUBSCRIBER       , "Error setting queue subscriber: {0}"}
    , {QD_UNABLE_SUBSCRIBE_TO_SERVICE      , "Workflow queue unable to subscribe to message service"}
    , {QD_UNABLE_RESPOND_TO_MESSAGE        , "Workflow queue unable to respond to message"}
    , {QD_ERROR_LOADING_PROCESS_RUN        , "Error loading process run for workitem: {0} from database - {1}"}
    , {QD_RECEIVED_AUDIT_LOG_ERROR, "Queue received audit log error : {0}"}
    , {QD_UNABLE_DISPATCH_COMPLETED_WORK, "Queue unable to dispatch completed work"}
    , {QD_CANNOT_CREATE_OBJECT, "Cannot create {0} object, while trying to terminate work"}
    , {SWP_TO_STRING, "</u>Set the workitems priority to <b>{0}</b>"}
    , {SWV_TO_STRING, "</u>Set the workitem document: {0} property: {1} to {2}"}
    , {CSB_TO_STRING, "The selected button {0} is {1}"}
    , {CWV_TO_STRING, "The workitem document property value for {0} {1} {2} {3}"}
    , {RAD_VALIDATE_ERROR      ,"Rule activity: Rule activity:  [{0}] must have an associated rule identifier"}
    , {RLD_RULE_LINK            ,"Rule link: {0}"}
    , {RLD_MUST_HAVE_DEFAULT_DEST ,"{0} must have a default destination"}
    , {RLD_MUST_HAVE_RULE_ID ,"{0} must have a rule ID"}
    , {XOR_CONDITION_LINK           ,"Condition link: {0}"}
    , {XOR_MUST_HAVE_MACRO_ID ,"{0} must have a macro ID"}
    , {STA_RESOURCE, "Resource: "}
    , {DUI_ONLY_ONE_DESTINATION_ALLOWED, "This activity's outbound link can have only one destination, so you cannot add another."}
    , {DIA_CANNOT_FIND_LINK_UI_CLASS, "Could not find link UI class for destination {0}"}
    , {DIA_CANNOT_FIND_SERVICE, "Could not find service - "}
    , {DIA_CANNOT_ADD_START_ACTIVITY, "unable to add start activity"}
    , {DIA_CANNOT_ADD_MODE_ACTIVITY, "unable to add mode activity"}
    , {DIA_CANNOT_READ_LAYOUT_INFO, "unable to read layout info"}
    , {DIA_METHOD_NOT_VALID_FOR_NODE_LINK_DEF, "{0} only works on node and link definitions."}
    , {DIA_CANNOT_WRITE_LAYOUT_INFO, "unable to write layout info"}
    , {ALD_AND_LINK           ,"AND link: {0}"}
    , {AAD_AUTOMATIC_ACTIVITY ,"Automatic activity: {0}"}
    , {DD_PATH_TO_ACTIVITY     ,"Path to activity:"}
    , {DD_MUST_HAVE_ADDRESSEE   ,"{0} must have an addressee"}
    , {DD_HAS_NO_EXPRESSION ,"{0} does not have an expression"}
    , {FAD_FINISH_ACTIVITY ,"Finish activity:"}
    , {FAD_CANNOT_HAVE_OUTGOING_LINK, "{0} is not allowed to have outgoing link"}
    , {JAD_ACTIVITY           ,"Java activity:"}
    , {JAD_MUST_HAVE_VALID_SCOPED_PATH, "{0} must have a valid Scoped Path reference to a Java class"}
    , {LD_UNABLE_FIND_DEST_ELEMENT_OF_LINK, "Could not find <destinations> element of link {0}"}
    , {LD_UNABLE_FIND_DES_FOR_NODE_IN_LINK, "Could not find destination for node {0} in link {1}"}
    , {PND_ACTIVITY           ,"Activity:"}
    , {PND_MUST_HAVE_PAGEFLOW_PORTLET, "{0} must have a Pageflow portlet"}
    , {PND_NEED_VALID_SCOPED_PATH_REF, "{0} must have a valid Scoped Path reference to a Pageflow portlet"}
    , {PD_NO_SOURCE_NODE_FOUND ,"No source node found for link {0}"}
    , {PD_PROCESS_NO_VIEW_MODE_ACTIVITY ,"Pageflow process does not contain a view mode activity"}
    , {PD_WORKFLOW_NO_START_ACTIVITY, "Workflow process does not contain a start activity"}
    , {PD_WORKFLOW_MUST_CONTAIN_SINGLE_FINISH_ACTIVITY, "Workflow process must contain a single finish activity"}
    , {PD_SYNCHRONIZING_MERGES_MESSAGE, "The number of synchronizing merges must equal the number of links with potential multiple destinations."}
    , {SLD_SIMPLE_LINK           ,"Simple link:"}
    , {SLD_HAS_MULTIPLE_DESTINATIONS, "{0} has multiple destinations"}
    , {SAD_START_ACTIVITY ,"Start activity:"}
    , {SAD_CANNOT_HAVE_INGOING_LINKS, "{0} is not allowed to have ingoing links"}
    , {WSAD_SCOPED_PATH_INVALID, "ScopedXPath '{0}' for activity '{1}' is not valid."}
    , {WSAD_UNABLE_GET_VALUE, "Failed to get value for ScopedXPath '{0}' for activity '{1}'."}
    , {WSAD_UNABLE_GET_BYTES, "Unable to get the bytes from ScopedXPath '{0}' for activity '{1}'."}
  };

  /**
   * Returns the contents of this EboResourceBundle.
   * @return Object[][] The contents in this resource bundle
   */
  public Object[][] getContents()
  {
    // Returns the static table itself, not a copy. ListResourceBundle reads it when it builds its
    // key map on the first lookup and keeps that map, so an instance already used does not see
    // later edits to contents. A null key or value makes that first lookup fail with
    // NullPointerException, and getString with a key absent from the table throws
    // MissingResourceException.
    return contents;
  }
}
