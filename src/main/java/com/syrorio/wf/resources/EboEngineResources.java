/*
 * Holds workflow engine error messages as a ListResourceBundle, keyed by codes numbered in order.
 * The texts mark arguments as {%1}, {%2} and {%3}, counted from 1, rather than MessageFormat's {0}
 * form, so whatever fills them must use the same scheme.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboEngineResources extends ListResourceBundle
{
	/**
	 * Must equal this class's full name for ResourceBundle.getBundle to find it.
	 */
	public static String BUNDLE_ID = "com.syrorio.wf.resources.EboEngineResources";
	public static final String EN_ENGINE_START              = "E_EN001";
	public static final String EN_ENGINE_RESTART            = "E_EN002";
	public static final String EN_PROCESS_START             = "E_EN003";
	public static final String EN_PROCESS_RESTART           = "E_EN004";
	public static final String EN_PROCESS_RESUME            = "E_EN005";
	public static final String EN_PROCESS_TERMINATE         = "E_EN006";
	public static final String EN_WORK_RESEND               = "E_EN007";
	public static final String EN_WORK_FORWARD              = "E_EN008";


	/**
	 * The first argument is always the engine. For example, EN_PROCESS_RESTART takes three:
	 * engine, process and run.
	 */
	static private final Object[][] m_contents =
	{
		{ EN_ENGINE_START, "Unable to start workflow engine {%1}." },
		{ EN_ENGINE_RESTART, "Problems encountered restarting workflow engine {%1}." },
		{ EN_PROCESS_START, "Engine {%1} unable to start process {%2}." },
		{ EN_PROCESS_RESTART, "Engine {%1} unable to restart process {%2} run {%3}." },
		{ EN_PROCESS_RESUME, "Engine {%1} unable to resume process {%2} run {%3}." },
		{ EN_PROCESS_TERMINATE, "Engine {%1} unable to terminate process {%2} run {%3}." },
		{ EN_WORK_RESEND, "Engine {%1} unable to request work resends for process {%2} activity {%3}." },
		{ EN_WORK_FORWARD, "Engine {%1} unable to forward work item {%2}." }
	};

	/*
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// Returns the shared static table, not a copy.
		return m_contents;
	}
}
