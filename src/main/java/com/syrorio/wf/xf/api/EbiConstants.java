/*
 * Holds the shared string constants of the engine as fields of an interface, so any class can
 * reach them by name or by implementing the interface. The values fall into groups: labels for the
 * designer, node modes, XML element and attribute names, icon specs, one-character pieces for
 * building XML and XPath text, XPath queries, service and parameter names, and property keys. All
 * fields except VALID_MODES are compile-time constants. javac copies those values into every class
 * that reads them, so a changed value takes effect only after those classes are recompiled.
 */
package com.syrorio.wf.xf.api;

/**
 * XFlow implement of EbiConstants.
 * Provides constants for XFlow Engine
 *
 */
//begin-non-generated-code
public interface EbiConstants           
//end-non-generated-code
{
	/**
	 * Java Class Names for Activities in Design Time
	 */
	public static final String VAL_MODE_ACTIVITY_DT    = "com.syrorio.wf.xf.ui.definition.EboModeNodeDefinition";

	/**
	 * Java Class Names for Activities in Run Time
	 */
	public static final String VAL_MODE_ACTIVITY_RT    = "com.syrorio.wf.xf.activity.EboModeNode";

	/**
	 * Java Class Names for Activities in UI Time
	 */
	public static final String VAL_MODE_ACTIVITY_UI    = "com.syrorio.wf.xf.ui.EboModeNodeUI";
	
    /**
     * Mode Node Label for GUI
     */
    public static final String MODE_ACTIVITY  		 = "Mode";
    
    /**
     * HTML Node Label for GUI
     */
	public static final String HTML_ACTIVITY		 = "HTML";
	
	/**
     * JSP Node Label for GUI
     */
	public static final String JSP_ACTIVITY		 = "JSP";
	
	/**
     * Servlet Node Label for GUI
     */
	public static final String SERVLET_ACTIVITY		 = "Servlet";

	/**
     * URL Node Label for GUI
     */
	public static final String URL_ACTIVITY		     = "URL";
	
	/**
     * Exception Node Label for GUI
     */
	public static final String EXCEPTION_ACTIVITY     = "Exception";
	
	/**
     * Form Node Label for GUI
     */
	public static final String FORM_ACTIVITY	     = "Form";
	
	/**
     * Check Point Node Label for GUI
     */
	public static final String CHECK_POINT_ACTIVITY   = "Check Point";
	
	/**
     * Page Flow Node Label for GUI
     */
	public static final String PAGEFLOW_ACTIVITY     = "PageFlow";
	
	/**
     * Portlet Node Label for GUI
     */
	public static final String PORTLET_ACTIVITY	     = "Portlet";
	
	/**
     * Inbound Document Name Label for GUI
     */
    public static final String INBOUND_DOC_NAME_DN   = "Inbound Document Name";

    /**
     * Outbound Document Name Label for GUI
     */
    public static final String OUTBOUND_DOC_NAME_DN  = "Outbound Document Name";

    /**
     * Other Inbound Documents label for GUI
     */
    public static final String INBOUND_DOCS_DN       = "Inbound Documents";
    
    /**
     * XPath Expression Label for GUI
     */
    public static final String XPATH_EXPRESSION_DN   = "XPath Expression";

    /**
     * Instance-Data Property Category
     */
	public static final String INSTANCEDATA_PROPERTY_CATEGORY  = "InstanceData";
	/**
	 * Same text as INSTANCEDATA_PROPERTY_CATEGORY with RPL appended. A startsWith check on
	 * "InstanceData" therefore matches both categories, and only an equals check tells them apart.
	 */
	public static final String INSTANCEDATARPL_PROPERTY_CATEGORY =  "InstanceDataRPL";

    //--------------------------------------------------------------------------
	/* Node Modes **/
	
    public static final String EDIT_MODE     = "edit";
    public static final String HELP_MODE     = "help";
    public static final String VIEW_MODE     = "view";
    public static final String ABOUT_MODE    = "about";
    public static final String CONFIG_MODE   = "config";
    public static final String PREVIEW_MODE  = "preview";
    public static final String PRINT_MODE    = "print";
    public static final String TEST_MODE     = "test";
    
 	/**
 	 * Holds only view, edit and help, in that order, out of the eight mode strings above; about,
 	 * config, preview, print and test are absent. Because it is an array, it is built when the
 	 * interface is initialised and is not copied into callers like the String constants.
 	 */
 	public static final String[] VALID_MODES = {VIEW_MODE, EDIT_MODE, HELP_MODE};
	
	// End Node Modes.
    //--------------------------------------------------------------------------


    //--------------------------------------------------------------------------
	/* ELEMENT TAGS */
	
	public static final String EMT_MODE_ACTIVITY		= "modeactivity";

	/**
	 * Lowercase attribute names; XML attribute names are case-sensitive, so a parsed attribute
	 * must be spelled exactly like these to match.
	 */
	public static final String ATT_XFLOW = "xflow";
	public static final String ATT_TEMPLATE = "template";
	public static final String ATT_MODE = "mode";
	public static final String ATT_DEFAULT = "default";
	public static final String ATT_DOCUMENT = "document";
	public static final String ATT_DOCUMENT_NAME = "documentname";
	public static final String ATT_REPLACE_DOCUMENT = "replacedocument";
	public static final String ATT_XPATH = "xpath";
    
    //Document name Attribute
    public static final String ATT_INBOUND_DOCUMENT_NAMES   = "inboundDocumentNames";

    /**
     * Camel case, unlike the lowercase attribute names above, so lookups must keep the capital
     * letters.
     */
    public static final String ATT_OUTBOUND_DOCUMENT_NAME   = "outboundDocumentName";

    /**
     * The only attribute name here that contains a hyphen.
     */
    public static final String ATT_AUTOCLOSE = "auto-close";

	// End Element Tags
    //--------------------------------------------------------------------------
	

	/**
	 * Node Activity Icon's for GUI
	 */
    public static final String MODE_ACTIVITY_16_ICON = "images/flow_16.png 80 0 16 16";
    /**
     * Each icon spec is an image path followed by four space-separated numbers. The last two
     * numbers equal the size in the field name, and the 32-pixel spec's first two numbers are
     * twice the 16-pixel spec's, e.g. 80 0 becomes 160 0 here, so edit both lines of a pair
     * together.
     */
    public static final String MODE_ACTIVITY_32_ICON = "images/flow_32.png 160 0 32 32";
    
	public static final String HTML_ACTIVITY_16_ICON = "images/flow_16.png 32 0 16 16";
	public static final String HTML_ACTIVITY_32_ICON = "images/flow_32.png 64 0 32 32";
	
	public static final String EXCEPTION_ACTIVITY_16_ICON = "images/flow_16.png 0 32 16 16";
	public static final String EXCEPTION_ACTIVITY_32_ICON = "images/flow_32.png 0 64 32 32";
	
	/**
	 * These fields are spelled FORM_ATIVITY, and code must refer to them as written. Their first
	 * pair doubles from 48 16 to 96 32.
	 */
	public static final String FORM_ATIVITY_16_ICON = "images/flow_16.png 48 16 16 16";
	public static final String FORM_ATIVITY_32_ICON = "images/flow_32.png 96 32 32 32";

    public static final String XSL_ACTIVITY_16_ICON = "images/flow_16.png 16 16 16 16";
    public static final String XSL_ACTIVITY_32_ICON = "images/flow_32.png 32 32 32 32";
    
	/**
	 * Within flow_16.png, no two specs share the same first two numbers, so a new entry should use
	 * an unused pair.
	 */
	public static final String CHECK_POINT_ACTIVITY_16_ICON = "images/flow_16.png 16 32 16 16";
	public static final String CHECK_POINT_ACTIVITY_32_ICON = "images/flow_32.png 32 64 32 32";
	
	public static final String PAGEFLOW_ACTIVITY_16_ICON = "images/flow_16.png 64 32 16 16";	
	public static final String PAGEFLOW_ACTIVITY_32_ICON = "images/flow_32.png 128 64 32 32";
	
	public static final String PORTLET_ACTIVITY_16_ICON = "images/flow_16.png 96 16 16 16";
	public static final String PORTLET_ACTIVITY_32_ICON = "images/flow_32.png 192 32 32 32";
	
	public static final String JSP_ACTIVITY_16_ICON = "images/flow_16.png 64 0 16 16";
	public static final String JSP_ACTIVITY_32_ICON = "images/flow_32.png 128 0 32 32";
	
	public static final String SERVLET_ACTIVITY_16_ICON = "images/flow_16.png 96 0 16 16";
	public static final String SERVLET_ACTIVITY_32_ICON = "images/flow_32.png 192 0 32 32";
	
	/**
	 * These specs point to a different image file, database_pageflow. A pair repeated from the
	 * flow image, such as 64 0 in DATAACCESS and JSP, therefore refers to a different file.
	 */
	public static final String DATABASEQUERY_ACTIVITY_16_ICON = "images/database_pageflow_16.png 32 0 16 16";
	public static final String DATABASEQUERY_ACTIVITY_32_ICON = "images/database_pageflow_32.png 64 0 32 32";

	public static final String GETPAGE_ACTIVITY_16_ICON = "images/database_pageflow_16.png 80 0 16 16";
	public static final String GETPAGE_ACTIVITY_32_ICON = "images/database_pageflow_32.png 160 0 32 32";
	
	public static final String GETRECORD_ACTIVITY_16_ICON = "images/database_pageflow_16.png 96 0 16 16";
	public static final String GETRECORD_ACTIVITY_32_ICON = "images/database_pageflow_32.png 192 0 32 32";
	
	public static final String RECORDDELETE_ACTIVITY_16_ICON = "images/database_pageflow_16.png 0 0 16 16";
	public static final String RECORDDELETE_ACTIVITY_32_ICON = "images/database_pageflow_32.png 0 0 32 32";
	
	public static final String RECORDINSERT_ACTIVITY_16_ICON = "images/database_pageflow_16.png 16 0 16 16";
	public static final String RECORDINSERT_ACTIVITY_32_ICON = "images/database_pageflow_32.png 32 0 32 32";
	
	public static final String RECORDUPDATE_ACTIVITY_16_ICON = "images/database_pageflow_16.png 48 0 16 16";
	public static final String RECORDUPDATE_ACTIVITY_32_ICON = "images/database_pageflow_32.png 96 0 32 32";
	
	public static final String APPLYCHANGELOG_ACTIVITY_16_ICON = "images/database_pageflow_16.png 0 16 16 16";
	public static final String APPLYCHANGELOG_ACTIVITY_32_ICON = "images/database_pageflow_32.png 0 32 32 32";
	
	public static final String CANCELCHANGELOG_ACTIVITY_16_ICON = "images/database_pageflow_16.png 16 16 16 16";
	public static final String CANCELCHANGELOG_ACTIVITY_32_ICON = "images/database_pageflow_32.png 32 32 32 32";
	
	public static final String DATAACCESS_ACTIVITY_16_ICON = "images/database_pageflow_16.png 64 0 16 16";
	public static final String DATAACCESS_ACTIVITY_32_ICON = "images/database_pageflow_32.png 128 0 32 32";

    /**
     * Constants used in generating XML
     */
    public static final String FALSE_STRING = "false";
    
    /**
     * Same text as Boolean.toString(true). Placed in double quotes after
     * XP_MODE_ACTIVITY_DEFAULT_ATTR and closed with RT_BRACKET, it yields
     * XP_MODE_ACTIVITY_DEFAULT.
     */
    public static final String TRUE_STRING = "true";

    /**
     * Together with RT_BRACKET, these are the bracket pieces that complete the open-ended XPath
     * prefixes below.
     */
    public static final String LEFT_BRACKET = "[";

    public static final String RT_BRACKET = "]";

    /**
     * A one-character string holding a double quote, the delimiter that the XPath constants below
     * put around attribute values.
     */
    public static final String ESC_DBL_QUOTE = "\"";

	public static final String PIPE 		= "|";

	public static final String DOUBLE_DASH  = "--";

	public static final String TRIPLE_DASH  = "---";

	public static final String CARET  		= "^";

	public static final String SLASH  		= "/";

	public static final String QUESTION  	= "?";

	public static final String EQUAL  		= "=";

	public static final String DOLLAR_SIGN	= "$";

    /**
     * Special Scope names
     */
	public static final String INSTANCE_DATA  = "InstanceData";

	/**
	 * Contains spaces, like the GUI labels above rather than the camel-case property keys further
	 * down.
	 */
	public static final String RESTRICT_PORTLET_SIZE  = "Restrict Portlet Size";
	
	/**
	 * ModeActivity Properties
	 */
    public static final String PRP_MODEACTIVITY = "mode";

    /**
     * XPath Expressions
     */
	public static final String XP_MODE_ACTIVITY_PATH = "//activities/modeactivity";

	/**
	 * Ends inside an open predicate, so callers must append a quoted value and a closing bracket.
	 * For example, this plus ESC_DBL_QUOTE plus "view" plus ESC_DBL_QUOTE plus RT_BRACKET gives
	 * exactly XP_VIEW_MODE_ACTIVITY.
	 */
	public static final String XP_MODE_ACTIVITY_MODE_ATTR = "//activities/modeactivity[@mode=";

	/**
	 * Follows the same pattern as the mode prefix; completing it with TRUE_STRING in double quotes
	 * gives XP_MODE_ACTIVITY_DEFAULT.
	 */
	public static final String XP_MODE_ACTIVITY_DEFAULT_ATTR = "//activities/modeactivity[@default=";

	/**
	 * The leading // in XPath matches an activities element at any depth of the document, and
	 * modeactivity is the same name as EMT_MODE_ACTIVITY.
	 */
	public static final String XP_MODE_ACTIVITY_DEFAULT = "//activities/modeactivity[@default=\"true\"]";

	/**
	 * The three ready-made mode queries cover the same view, edit and help values as VALID_MODES;
	 * a mode added there has no matching query here.
	 */
	public static final String XP_VIEW_MODE_ACTIVITY = "//activities/modeactivity[@mode=\"view\"]";

	public static final String XP_EDIT_MODE_ACTIVITY = "//activities/modeactivity[@mode=\"edit\"]";

	public static final String XP_HELP_MODE_ACTIVITY = "//activities/modeactivity[@mode=\"help\"]";

    /**
     * Service Definitions Names
     */
    public static final String SESSION_PROCESS = "SessionProcess";
    /**
     * SERVICE_MODE_NODE and EMT_MODE_NODE hold the same text, so comparing strings cannot tell
     * which constant produced a value.
     */
    public static final String SERVICE_MODE_NODE = "ModeNode";
    public static final String SERVICE_XSL_NODE = "XSLNode";
    public static final String SERVICE_HTML_NODE = "HTMLNode";
    public static final String SERVICE_JSP_NODE = "JSPNode";
    public static final String SERVICE_SERVLET_NODE = "ServletNode";
    public static final String SERVICE_URL_NODE = "URLNode";
    public static final String SERVICE_EXCEPTION_NODE = "ExceptionNode";
    public static final String SERVICE_XPAGE_NODE = "XPageNode";
    public static final String SERVICE_CHECK_POINT_NODE = "CheckPointNode";
    public static final String SERVICE_PAGEFLOW_NODE = "PageFlowNode";
    public static final String SERVICE_PORTLET_NODE = "PortletNode";
    public static final String EMT_MODE_NODE = "ModeNode";
    
    public static final String SERVICE_WFRETURN_NODE 	= "WorkflowReturnNode";

    /**
     * Same string as VIEW_MODE, which is also the first entry of VALID_MODES.
     */
    public static final String DEFAULT_PROCESS_MODE = VIEW_MODE;
    
    public static final String PROCESS_START_MODE_KEY   = "ProcessStartMode";

    /**
     * Fully qualified interface names kept as strings, so the compiler does not check them;
     * renaming or moving those interfaces leaves these values pointing at the old names.
     */
    public static final String PFLOW_ENGINE_INTERFACE   = "com.syrorio.pf.api.EbiEngine";
    public static final String PFLOW_PROCESS_INTERFACE  = "com.syrorio.pf.api.EbiProcess";
    public static final String PFLOW_PROC_MANAGER_INTERFACE  = "com.syrorio.pf.api.EbiProcessManager";
    public static final String PFLOW_WORKITEM_INTERFACE = "com.syrorio.pf.api.EbiWorkitem";


    public static final String RELOAD_FLOW  = "rlf";
    public static final String VERB 		= "verb";

    public static final String FORM_DIRECTORY_TAG 	 = "form";
    public static final String PAGEFLOW_DIRECTORY_TAG 	 = "pageflow-process";
    public static final String PORTLET_DIRECTORY_TAG 	 = "portal-portlet";
    public static final String WSDL_DIRECTORY_TAG 	 = "wsdl";
    public static final String RULE_DIRECTORY_TAG 	 = "rule";

    /**
     * FORM_DIRECTORY_TAG wrapped in slashes, so the two values must change together.
     */
    public static final String FORM_URL  = "/form/";

    //Parameter names
    public static final String PF_ID = "PF_ID";
    public static final String PF_MODE = "PF_MODE";
    public static final String PG_ID = "PG_ID";
    public static final String FORM_ID = "FORM_ID";

    /**
     * Scope path names; unlike the all-caps parameter names above, they use mixed case with an
     * underscore.
     */
    public static final String IN_DOC_SCOPED_PATH = "Input_Document";
    public static final String OUT_DOC_SCOPED_PATH = "Output_Document";

	/**
	 * Property keys in upper camel case; matching is by exact string, so spelling and case must
	 * agree wherever the properties are stored.
	 */
	public static final String DATA_ACCESS_NAME_PROPERTY = "DataAccessName";
	public static final String PARENT_FLOW_QUERY_PROPERTY = "ParentFlowQuery";
	public static final String JNDI_PROPERTY = "JNDIDataSourceName";
	public static final String PRIMARY_TABLE_PROPERTY = "PrimaryTable";
	public static final String ENABLE_CHANGELOG_PROPERTY = "EnableChangelog";
	public static final String RECORD_INFO_PROPERTY = "RecordInfo";
	/**
	 * RowsPerPage and RowLimit are separate keys, so a value stored under one is not found under
	 * the other.
	 */
	public static final String ROWS_PER_PAGE_PROPERTY = "RowsPerPage";
	public static final String ROW_LIMIT_PROPERTY = "RowLimit";
	public static final String SORT_ORDER_PROPERTY = "SortOrder";
	public static final String CACHING_STRATEGY_PROPERTY = "CachingStrategy";
	public static final String QUOTE_IDENTIFIERS_PROPERTY = "QuoteIdentifiers";
	public static final String SQL_HANDLER_CLASS_PROPERTY = "SqlHandlerClass";
	
}
