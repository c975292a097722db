/*
 * Carries view state from the portlet's action phase to its render phase as render parameters. An
 * instance built from an ActionResponse writes values through its setters. An instance built from
 * a RenderRequest reads the same parameter names back, and the mode defaults to DefaultDisplay.
 */
package com.novell.afw.portal.portlet.networkfile;

import javax.portlet.ActionResponse;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;

public class ViewParameters {

	public static final String MODE_DEFAULT_DISPLAY = "DefaultDisplay";
	public static final String MODE_UPLOAD_FILE_DISPLAY =  "UploadFileDisplay";
	public static final String MODE_CREATE_DIRECTORY_DISPLAY = "CreateDirectoryDisplay";
	public static final String MODE_DELETE_CONFIRM_DISPLAY = "DeleteConfirmDisplay";
	
	// The name of the parameter used by action & render
	private static final String PARAMETER_CURRENT_DIRECTORY = "CurrentDirectory";
	private static final String PARAMETER_MODE = "Mode";
	private static final String PARAMETER_ERROR_MESSAGE = "ErrorMessage";
	private static final String PARAMETER_FILE_LIST = "FileList";
	private String imageBase;
	/**
	 * Snapshot fields filled by the render-side constructor and printed by toString.
	 */
	String currentDirectory;
	String [] fileList;
	String mode;
	String errorString;
	private RenderRequest request;
	private ActionResponse response;

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("ViewParameters - \n");
		buffer.append("  currentDirectory:  " + this.currentDirectory + "\n");
		buffer.append("  mode:  " + this.mode + "\n");
		buffer.append("  errorString:  " + this.errorString + "\n");
		return buffer.toString();	
	}
	
	/**
	 * The setters write to the action response, so they need an instance made with the
	 * ActionResponse constructor; the getters read the render request and need the other
	 * constructor.
	 */
	public void setCurrentDirectory(String currentDirectory) {
		response.setRenderParameter(PARAMETER_CURRENT_DIRECTORY, currentDirectory);
	}
	
	public void setMode(String mode) {
		response.setRenderParameter(PARAMETER_MODE, mode);
	}
	
	public void setErrorMessage(String errorMessage) {
		response.setRenderParameter(PARAMETER_ERROR_MESSAGE, errorMessage);
	}
	
	public void setFileList(String []fileList) {
		response.setRenderParameter(PARAMETER_FILE_LIST, fileList);
	}

	public String getImageBase() {
		// Computed from the request's context path on each call; for example, "/portal" gives
		// "/portal/resource/portal-general/networkfile".
		return ((PortletRequest) request).getContextPath() + "/resource/portal-general/networkfile";
	}
	
	public String getCurrentDirectory() {
		String value = ((PortletRequest)request).getParameter(PARAMETER_CURRENT_DIRECTORY);
		return value;
	}
	
	public String getErrorMessage() {
		return ((PortletRequest)request).getParameter(PARAMETER_ERROR_MESSAGE);
	}
	
	public String [] getFileList() {
		return ((PortletRequest)request).getParameterValues(PARAMETER_FILE_LIST);
	}

	
	public String getMode(){
		// Also overwrites the cached mode field; a missing Mode parameter yields DefaultDisplay.
		mode = ((PortletRequest)request).getParameter(PARAMETER_MODE);
		if (this.mode != null)
		{
			return mode;
		}
		else
		{
			return MODE_DEFAULT_DISPLAY;
		}
	}


	/**
	 * Reads every parameter once, up front, so toString can report them later.
	 */
	public ViewParameters(RenderRequest request) {
		this.request = request;
		currentDirectory = getCurrentDirectory();
		errorString = getErrorMessage();
		fileList = getFileList();
		mode = getMode();
	}

	public ViewParameters(ActionResponse response) {
		this.response = response;
	}
}
