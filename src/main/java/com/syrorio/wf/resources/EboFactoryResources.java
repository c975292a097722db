/*
 * Supplies the English message templates for failures while the workflow factory builds or looks
 * up engines, processes, activities, links, queues, managers and workitem messages. Each public
 * constant is a lookup key, a short code string, and m_contents pairs every one of these keys with
 * its template. The inherited ListResourceBundle lookup (getString or getObject) returns the
 * template for a key. Templates mark the values to be filled in with numbered placeholders such as
 * {%1}, which this class leaves in the text as they are.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboFactoryResources extends ListResourceBundle {
	/**
	 * Equals the fully qualified class name, which is the base name under which
	 * ResourceBundle.getBundle finds a class-based bundle.
	 */
	public static String BUNDLE_ID = "com.syrorio.wf.resources.EboFactoryResources";
    
    /**
     * The code string, not the field name, is what gets looked up: getString(FY_CREATE_LINK)
     * searches for "E_FY010" and returns the link template.
     */
    public static final String FY_CREATE_MESSAGE= "E_FY001";
    public static final String FY_CREATE_WORKITEM = "E_FY002";
    public static final String FY_CREATE_PROCESS = "E_FY003";
    public static final String FY_CREATE_START_NODE = "E_FY004";
    public static final String FY_CREATE_FINISH_NODE = "E_FY005";
    public static final String FY_CREATE_PROCESS_NODE = "E_FY006";
    public static final String FY_CREATE_RULE_NODE = "E_FY007";
    public static final String FY_CREATE_SYNCHRONIZE_MERGE = "E_FY008";
    public static final String FY_CREATE_MERGE = "E_FY009";
    public static final String FY_CREATE_LINK = "E_FY010";
    public static final String FY_CREATE_CONTEXT = "E_FY011";
    public static final String FY_CREATE_QUEUE = "E_FY012";
    public static final String FY_CREATE_QUEUE_MANAGER = "E_FY013";
    public static final String FY_CREATE_MESSAGE_MANAGER = "E_FY014";
    public static final String FY_CREATE_AUDIT_LOGGER = "E_FY015";
    public static final String FY_CREATE_AUDIT_MANAGER = "E_FY016";
    public static final String FY_CREATE_ENGINE_MANAGER = "E_FY017";
    public static final String FY_CREATE_WORKITEM_MANAGER = "E_FY018";
    public static final String FY_CREATE_ENGINE = "E_FY019";
    public static final String FY_CREATE_DISPATCHER = "E_FY020";
    public static final String FY_GET_ENGINE = "E_FY021";
    public static final String FY_GET_PROCESS = "E_FY022";
    public static final String FY_GET_MESSAGE = "E_FY023";
    public static final String FY_GET_WORKITEM = "E_FY024";
    public static final String FY_GET_EXCEPTION_DISPATCHER = "E_FY025";
    public static final String FY_GET_ENGINE_ID = "E_FY026";
    public static final String FY_GET_ENGINE_NAME = "E_FY027";

	/**
	 * Each row is a {key, template} pair and lookup goes by key, so the order of rows has no
	 * effect. A key with no row here makes the inherited getString throw MissingResourceException.
	 */
	private static final Object[][] m_contents = {
	{FY_CREATE_MESSAGE, "Unable to create workitem message for process {%1} in workflow engine {%1}."},
	{FY_CREATE_WORKITEM, "Unable to create workitem named {%1}."},
	{FY_CREATE_PROCESS, "Unable to create process {%1} by workflow engine {%1}."},
	{FY_CREATE_START_NODE, "Unable to create start activity."},
	{FY_CREATE_FINISH_NODE, "Unable to create finish activity."},
	{FY_CREATE_PROCESS_NODE, "Unable to create activity {%1}."},
	{FY_CREATE_RULE_NODE, "Unable to create rule activity {%1}."},
	{FY_CREATE_SYNCHRONIZE_MERGE, "Unable to create synchronize merge."},
	{FY_CREATE_MERGE, "Unable to create merge."},
	{FY_CREATE_LINK, "Unable to create link {%1}."},
	{FY_CREATE_CONTEXT, "Unable to create context {%1} by workflow engine {%1}."},
	{FY_CREATE_QUEUE, "Unable to create workflow queue."},
	{FY_CREATE_QUEUE_MANAGER, "Unable to create workflow queue manager."},
	{FY_CREATE_MESSAGE_MANAGER, "Unable to create workflow message manager."},
	{FY_CREATE_AUDIT_LOGGER, "Unable to create workflow audit logger."},
	{FY_CREATE_AUDIT_MANAGER, "Unable to create workflow audit manager."},
	{FY_CREATE_ENGINE_MANAGER, "Unable to create workflow engine manager."},
	{FY_CREATE_WORKITEM_MANAGER, "Unable to create workflow workitem manager."},
	{FY_CREATE_ENGINE, "Unable to create workflow engine."},
	{FY_CREATE_DISPATCHER, "Unable to create workflow engine dispatcher."},
	{FY_GET_ENGINE, "Unable to get workflow engine {%1}."},
	{FY_GET_PROCESS, "Unable to create process {%1} run {%2}."},
	{FY_GET_MESSAGE, "Unable to retrieve workitem message {%1}."},
	{FY_GET_WORKITEM, "Unable to retrieve workitem {%1}."},
	{FY_GET_EXCEPTION_DISPATCHER, "Unable to create workflow exception dispatcher."},
	{FY_GET_ENGINE_ID, "Unable to retrieve engine id from config file."},
	{FY_GET_ENGINE_NAME, "Unable to retrieve engine name from config file."},
	};
	
    /**
     * Get the contents of the labels in the bundle
     */
    public Object[][] getContents() {
        // Returns the shared static table itself, which ListResourceBundle reads to build its key
        // lookup.
        return m_contents;
    }
}
