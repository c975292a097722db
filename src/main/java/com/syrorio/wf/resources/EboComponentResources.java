/*
 * Maps component, activity-connection and link error codes to message text through Java's
 * ResourceBundle mechanism. Each public constant is a key, and its row in m_contents holds the
 * text. ListResourceBundle reads that table through getContents and answers lookups by key. The
 * text uses MessageFormat-style numbered placeholders: in the two-argument messages, {0} is the
 * module and {1} the method name.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboComponentResources extends ListResourceBundle
{
	/**
	 * Codes are grouped by their prefix and numbered in order within each group. Each must appear
	 * as a key in m_contents, or ResourceBundle.getString throws MissingResourceException for it.
	 */
	public static final String CP_UNKNOWN			= "E_CP001";
	public static final String CP_NOTYETIMPLEMENTED	= "E_CP002";
	public static final String CP_INVALIDPARAMETER	= "E_CP003";
	public static final String CP_TOOMANYSOURCES	= "E_CP004";
	public static final String CP_TOOMANYDESTINATIONS	= "E_CP005";
	public static final String CP_NOREMOVESOURCE		= "E_CP006";
	public static final String CP_NOREMOVEDESTINATION	= "E_CP007";
	public static final String CP_VALIDATE			= "E_CP008";
	
	public static final String AC_ALREADY_CONNECTED= "E_AC001";
	public static final String AC_NOT_CONNECTED		= "E_AC002";

	public static final String LK_SOURCE_EXISTS				= "E_LK001";
	public static final String LK_SOURCE_NOTFOUND			= "E_LK002";
	public static final String LK_DESTINATION_EXISTS		= "E_LK003";
	public static final String LK_DESTINATION_NOTFOUND		= "E_LK004";
	public static final String LK_DESTINATION_ADDRESSEE_EXISTS		= "E_LK005";
	public static final String LK_DESTINATION_ADDRESSEE_NOTFOUND	= "E_LK006";
	public static final String LK_GETDESTINATION_ERROR				= "E_LK007";

	/**
	 * Each row pairs a code with its text. Keys must stay unique, because with a repeated key
	 * ListResourceBundle keeps only the later row. For example, LK_SOURCE_NOTFOUND with argument
	 * "A1" gives: Source activity "A1" not found.
	 */
	static private final Object[][] m_contents =
	{
		{ CP_UNKNOWN, "Unknown error...please call technical support!" },
		{ CP_NOTYETIMPLEMENTED, "The method \"{1}\" in module \"{0}\" is not yet implemented." },
		{ CP_INVALIDPARAMETER, "An invalid parameter was passed to the method \"{1}\" in module \"{0}\"." },
		{ CP_TOOMANYSOURCES, "No more source connections available to \"{0}\"." },
		{ CP_TOOMANYDESTINATIONS, "No more destination connections available from \"{0}\"." },
		{ CP_NOREMOVESOURCE, "Unable to remove source connection from \"{0}\"." },
		{ CP_NOREMOVEDESTINATION, "Unable to remove destination connection from \"{0}\"." },
		{ CP_VALIDATE, "Unable to valdidate - validate() method not implemented for \"{0}\"." },
		
		{ AC_ALREADY_CONNECTED, "Activity already connected to \"{0}\"." },
		{ AC_NOT_CONNECTED, "Activity is not connected" },

		{ LK_SOURCE_EXISTS, "Activity \"{0}\" is already a source for this link." },
		{ LK_SOURCE_NOTFOUND, "Source activity \"{0}\" not found." },
		{ LK_DESTINATION_EXISTS, "Activity \"{0}\" is already a destination for this link." },
		{ LK_DESTINATION_NOTFOUND, "Destination activity \"{0}\" not found." },
		{ LK_DESTINATION_ADDRESSEE_EXISTS, "Addressee \"{0}\" already exists for this destination." },
		{ LK_DESTINATION_ADDRESSEE_NOTFOUND, "Addressee \"{0}\" not found for this destination." },
		{ LK_GETDESTINATION_ERROR, "Unable to compute workitem destination from this activity. Text is:-\n\t\"{0}\"." }
	};

	/*
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// Returns the static table itself, not a copy, so every instance of this bundle reads the
		// same rows.
		return m_contents;
	}
}
