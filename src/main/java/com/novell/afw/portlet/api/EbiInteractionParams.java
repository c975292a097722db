package com.novell.afw.portlet.api;

import com.novell.afw.wsrp.core.NamedString;

/**
 * interface represents the interaction parameters that needs to be passed by the
 * container into the portlet.
 * It contains:
 * <table>
 * <tr><td>interfaction state</td><td>interaction state</td></tr>
 * <tr><td>formParameters</td><td>Form parameters</td></tr>
 * <tr><td>UploadContext</td><td>Upload context</td></tr>
 * </table>
 */
public interface EbiInteractionParams
{
	/**
	 * Opaque state the container carries between an interaction and the portlet; the portlet, not
	 * the container, gives it meaning.
	 */
	public String getInteractionState();
	
	public void setInteractionState(String interactionState);
	
	public NamedString[] getFormParameters();
	
	/**
	 * Form parameters are name/value pairs; a name may appear more than once, so order and
	 * duplicates are kept as an array.
	 */
	public void setFormParameters(NamedString[] formParameters);
	
	public EbiUploadContext[] getUploadContexts();
	
	public void setUploadContexts(EbiUploadContext[] uploadContexts);

}
