/*
 * Holds diagram error codes and their message text as a ListResourceBundle. BUNDLE_ID is the base
 * name for ResourceBundle.getBundle. DM_DOCUMENT_MISMATCH takes two arguments, the process id as
 * {0} and the layout id as {1}.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboDiagramResources extends ListResourceBundle
{
	/**
	 * Must equal this class's full name, since getBundle finds a ListResourceBundle by loading the
	 * class of that name.
	 */
	public static String BUNDLE_ID = "com.syrorio.wf.resources.EboDiagramResources";
	public static final String DM_UNKNOWN				= "E_DM001";
	public static final String DM_INVALIDPARAMETER		= "E_DM002";
	public static final String DM_COMPONENTUI_NOTFOUND	= "E_DM003";
	public static final String DM_ID_INVALID			= "E_DM004";
	public static final String DM_ID_EXISTS				= "E_DM005";
	public static final String DM_DOCUMENT_MISMATCH	= "E_DM006";

	private static final Object[][] m_contents =
	{
		{ DM_UNKNOWN, "Unknown error...please call technical support!" },
		{ DM_INVALIDPARAMETER, "An invalid parameter was passed to the method \"{1}\" in module \"{0}\"." },
		{ DM_COMPONENTUI_NOTFOUND, "The componentUI \"{0}\" was not found." },
		{ DM_ID_INVALID, "The id \"{0}\" is invalid." },
		{ DM_ID_EXISTS, "A component with id \"{0}\" already exists." },
		{ DM_DOCUMENT_MISMATCH, "The process id \"{0}\" and layout id \"{1}\" do not match." }
	};


	/*
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// Returns the shared static table, so each instance sees the same rows.
		return m_contents;
	}
}
