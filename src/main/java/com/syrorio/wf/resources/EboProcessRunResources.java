/*
 * Holds templates for failures in storing, retrieving, updating and deleting a process run, and in
 * retrieving a workitem for a run. They are keyed by the code constants and returned by the
 * inherited ListResourceBundle lookup.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboProcessRunResources extends ListResourceBundle {
    public static String BUNDLE_ID = "com.syrorio.wf.resources.EboProcessRunResources";

    public static final String PR_UNABLE_TO_CREATE = "W_PR001";
    public static final String PR_UNABLE_TO_RETRIEVE = "W_PR003";
    public static final String PR_UNABLE_TO_UPDATE = "W_PR004";
    public static final String PR_UNABLE_TO_DELETE = "W_PR005";
    public static final String PR_UNABLE_TO_RETRIEVE_WORKITEM = "W_PR006";
	
	
	/**
	 * Each template names the run as {%1}, and only PR_UNABLE_TO_RETRIEVE_WORKITEM also takes the
	 * workitem as {%2}.
	 */
	private static final Object[][] m_contents = {
	{PR_UNABLE_TO_CREATE, "Unable to store process run {%1}."},
	{PR_UNABLE_TO_RETRIEVE, "Unable to retrieve process run {%1}."},
	{PR_UNABLE_TO_UPDATE, "Unable to update process run {%1}."},
	{PR_UNABLE_TO_DELETE, "Unable to delete process run {%1}."},
	{PR_UNABLE_TO_RETRIEVE_WORKITEM, "Process run {%1} unable to retrieve workitem {%2}."},
	};
	
        /**
        * Get the contents of the labels in the bundle
        */
        public Object[][] getContents() {
          return m_contents;
        }
}
