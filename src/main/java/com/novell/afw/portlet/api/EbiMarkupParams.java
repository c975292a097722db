package com.novell.afw.portlet.api;

import com.novell.afw.wsrp.core.Extension;

/**
 * interface represents the markup parameters that needs to be passed by the
 * container into the portlet
 * It contains:
 * <table>
 * <tr><td>MimeTypes</td><td>MimeTypes supported by the portlet</td></tr>
 * <tr><td>Mode</td><td>Mode for the user. Mode can be of the following types: View, Edit, Help  or custom</td></tr>
 * <tr><td>WindowState</td><td>Window state for this portlet.</td></tr>
 * <tr><td>NavigationalState</td><td>the navigational state of the portlet</td></tr>
 * <tr><td>MarkupCharacterSets</td><td>character set returned by the portlet</td></tr>
 * <tr><td>ValidateTag</td><td>Validation tag</td></tr>
 * <tr><td>ValidNewModes</td><td>Valid modes for the user</td></tr>
 * <tr><td>ValidNewWindowStates</td><td>Valid window states for the user</td></tr>
 * <tr><td>extensions</td><td>extensions associated with this request</td></tr>
 * </table>
 */
public interface EbiMarkupParams
{
	/**
	 * Process ID that ties this render to one request, letting a timed-out request be matched
	 * through the consumer container.
	 */
	public void setPortletProcessID(Long pid); 
	public Long getPortletProcessID(); 
	public String[] getMimeTypes();
	
	public void setMimeTypes(String[] mimeTypes);
	
	public String getMode();
	
	public void setMode(String mode);
	
	public String getWindowState();
	
	public void setWindowState(String windowState);
	
	public String getNavigationalState();
	
	public void setNavigationalState(String navigationalState);
	
	public String[] getMarkupCharacterSets();
	
	public void setMarkupCharacterSets(String[] markupCharacterSets);
	
	public String getValidateTag();
	
	public void setValidateTag(String validateTag);
	
	/**
	 * Modes and window states the portlet may switch to from this request; an empty or null array
	 * leaves the choice unstated.
	 */
	public String[] getValidNewModes();
	
	public void setValidNewModes(String[] validNewModes);
	
	public String[] getValidNewWindowStates();
	
	public void setValidNewWindowStates(String[] validNewWindowStates);
	
	/**
	 * Extensions are placed in slots by index; see the EXTN_ constants in EbiPortletConstants.
	 */
	public Extension[] getExtensions();
	
	public void setExtensions(Extension[] extensions);

}
