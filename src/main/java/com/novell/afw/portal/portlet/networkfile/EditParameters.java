package com.novell.afw.portal.portlet.networkfile;

import javax.portlet.ActionResponse;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;

/**
 * Render request can include parameters to change the rendering state of the portlet.  The EditParameters class is used to 
 * access and set these parameters.
 * 
 */

public class EditParameters
{
	/**
	 * The same parameter name is written in the action phase and read in the render phase, so both
	 * sides must use this one constant.
	 */
	public static final String PARAMETER_ERROR_MESSAGE = "ErrorMessage";
	
	private ActionResponse response;
	
	private RenderRequest request;
	
	/**
	 * Only a render-side instance can call this, because getErrorMessage reads the request.
	 */
	public String toString()
	{
		StringBuffer retVal = new StringBuffer();
		retVal.append("EditParameters - \n");
		retVal.append("  Error Message:  " + getErrorMessage() + "\n");
		return retVal.toString();  
	}

	/**
	 * Sets the error message render parameter on the action response.
	 * 
	 * @param	errorMessage  The errorMessage value
	 */
	public void setErrorMessage(String errorMessage)
	{
		// Only an instance built from an ActionResponse can call this; on a render-side instance
		// the response is null and the call fails.
		response.setRenderParameter(PARAMETER_ERROR_MESSAGE, errorMessage);
	}
	
	/**
	 * Gets the error message parameter from the render request.
	 * 
	 * @return The errorMessage value
	 */
	public String getErrorMessage()
	{
		// Only an instance built from a RenderRequest can call this. It returns null when the
		// action phase set no error.
		return ((PortletRequest)request).getParameter(PARAMETER_ERROR_MESSAGE);
	}

	/**
	 * Constructor to set the action response
	 * 
	 * @param	actionResponse  the response passed to the portlet via the action method
	 */
	public EditParameters(ActionResponse actionResponse)
	{
		this.response = actionResponse;
	}
	
	/**
	 * Constructor to set the render request
	 * 
	 * @param	renderRequest  the request passed to the portlet via the render method
	 */

	public EditParameters(RenderRequest renderRequest)
	{
		this.request = renderRequest;
	}
}
