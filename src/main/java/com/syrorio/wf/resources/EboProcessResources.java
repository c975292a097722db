/*
 * Provides templates for process failures: building the start, finish and other activities and
 * links, and starting or restarting. It also covers persisting, forwarding or resending work,
 * completing or terminating, reaching activities or the engine, suspending or resuming activities,
 * and creating the running-process cache. Each constant is a key paired with a template in
 * m_contents and returned by the inherited ListResourceBundle lookup.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboProcessResources extends ListResourceBundle {
	public static String BUNDLE_ID = "com.syrorio.wf.resources.EboProcessResources";
    
    /**
     * Keys are plain strings looked up only within this bundle, so they need to be unique here and
     * do not clash with the W_PR codes another bundle defines.
     */
    public static final String PR_CREATE_START_NODE = "E_PR001";
    public static final String PR_CREATE_FINISH_NODE = "E_PR002";
    public static final String PR_CREATE_NODE = "E_PR003";
    public static final String PR_CREATE_LINK = "E_PR004";
    public static final String PR_CANNOT_FIND_PROCESS_NODES = "E_PR005";
    public static final String PR_UNABLE_TO_START_PROCESS = "E_PR006";
    public static final String PR_INVALID_PROCESS_STATE = "E_PR007";
    public static final String PR_PROCESS_PERSISTANCE = "E_PR008";
    public static final String PR_PROCESS_FORWARD = "W_PR009";
    public static final String PR_PROCESS_RESEND = "W_PR0010";
    public static final String PR_PROCESS_COMPLETION = "W_PR011";
    public static final String PR_PROCESS_TERMINATION = "W_PR012";
    public static final String PR_ACTIVITY_ACCESS = "W_PR013";
    public static final String PR_GET_ENGINE = "W_PR014";
    public static final String PR_RESUME_ACTIVITY = "W_PR015";
    public static final String PR_SUSPEND_ACTIVITY = "W_PR016";
    public static final String PR_CACHE_CREATION = "W_PR017";

	/**
	 * Most templates take the process as {%1} and the run as {%2}. PR_ACTIVITY_ACCESS puts the
	 * activity first as {%1}, and PR_RESUME_ACTIVITY and PR_SUSPEND_ACTIVITY add the activity as
	 * {%3}. PR_CACHE_CREATION takes no values.
	 */
	private static final Object[][] m_contents = {
	{PR_CANNOT_FIND_PROCESS_NODES, "Unable to locate process nodes by process {%1} run {%2}."},
	{PR_CREATE_START_NODE, "Unable to create start activity by process {%1} run {%2}."},
	{PR_CREATE_FINISH_NODE, "Unable to create finish activity by process {%1} run {%2}."},
	{PR_CREATE_NODE, "Unable to create activity by process {%1} run {%2}."},
	{PR_CREATE_LINK, "Unable to create link by process {%1} run {%2}."},
	{PR_INVALID_PROCESS_STATE, "Unable to parse process state for {%1} run {%2}."},
	{PR_UNABLE_TO_START_PROCESS, "Unable to start or restart process {%1} run {%2}."},
	{PR_PROCESS_PERSISTANCE, "Unable to access persistance for process {%1} run {%2}."},
	{PR_PROCESS_FORWARD, "Unable to forward work for process {%1} run {%2}."},
	{PR_PROCESS_RESEND, "Unable to execute work resend for process {%1} run {%2}."},
	{PR_PROCESS_COMPLETION, "Unable to finish completion for process {%1} run {%2}.  Engine unavailable."},
	{PR_PROCESS_TERMINATION, "Unable to finish termionation for process {%1} run {%2}.  Manual cleanup may be needed."},
	{PR_ACTIVITY_ACCESS, "Unable to access activity {%1} for process {%2} run {%3}."},
	{PR_GET_ENGINE, "Unable to access workflow engine for process {%1} run {%2}."},
	{PR_RESUME_ACTIVITY, "Process {%1} run {%2} unable to complete resume for activity {%3}."},
	{PR_SUSPEND_ACTIVITY, "Process {%1} run {%2} unable to suspend activity {%3}."},
	{PR_CACHE_CREATION, "Unable to create running process cache."},
	};
	
    /**
     * Get the contents of the labels in the bundle
     */
    public Object[][] getContents() {
        return m_contents;
    }
}
