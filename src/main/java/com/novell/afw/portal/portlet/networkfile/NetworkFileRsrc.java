/*
 * Supplies the portlet's localized text as a fixed key-to-string table through the standard
 * ListResourceBundle lookup. The table covers the portlet title and keywords, the name and
 * description of each configurable preference, and the error messages shown to users. Callers load
 * it by its fully qualified class name.
 */
package com.novell.afw.portal.portlet.networkfile;

import java.util.ListResourceBundle;

/**
 * 
 * Resources supplier for the Network File Portlet
 *
 */
public class NetworkFileRsrc extends ListResourceBundle
{

	/**
	 * Each row is a key followed by its text. The javax.portlet.* keys follow the portlet resource
	 * bundle naming, while the error.* keys hold messages in which {0} marks where a caller
	 * substitutes an argument. For example, error.CODE_DEFAULT with argument "timeout" reads
	 * "General Error:  timeout".
	 */
	static final Object[][] contents=
	{
		{"javax.portlet.title","Network File"},
		{"javax.portlet.short-title","NetworkFile"},
		{"javax.portlet.description","Allows access to remote file systems"},
		{"javax.portlet.keywords","NetworkFile, portlet, network file"},
		{"javax.portlet.preference.name.InitialDestination","InitialDestination"},
		{"javax.portlet.preference.description.InitialDestination","The root folder of the file system"},
		{"javax.portlet.preference.name.AllowNavigation","AllowNavigation"},
		{"javax.portlet.preference.description.AllowNavigation","Allows Multiple Server Navigation"},
		{"javax.portlet.preference.name.Shortcuts","Shortcuts"},
		{"javax.portlet.preference.description.Shortcuts","A shortcut for directory navigation, in the format name=destination"},
		{"javax.portlet.preference.name.NetworkFileProvider","NetworkFileProvider"},
		{"javax.portlet.preference.description.NetworkFileProvider","The type of network file provider to use.  CIFS for Windows SMB based systems.  NJCL for Netware based systems."},
		{"javax.portlet.preference.name.RmiServerAddress","RmiServerAddress"},
		{"javax.portlet.preference.description.RmiServerAddress","The RMI Server address for a remote NJCL client"},
		{"javax.portlet.preference.name.UserName","UserName"},
		{"javax.portlet.preference.description.UserName","The user name for authentication if authenication is required for the network file provider.  Note:  For CIFS logins, with domains, use the format domain\\username"},
		{"javax.portlet.preference.name.Password","Password"},
		{"javax.portlet.preference.description.Password","The password for authentication if authenication is required for the network file provider."},
		{"error.CODE_AUTHENTICATION", "An authentication error has occurred, please verify your user name/password and initial destination are correct in portlet preferences or use the edit button to set the user name/password."},
		{"error.CODE_DIRECTORY_NOT_EMPTY", "Directory to be deleted was not empty."},
		{"error.CODE_FILE_NOT_FOUND", "Requested file was not found"},
		{"error.CODE_INVALID_PATH", "The request path was invalid.  Please check the path and try again"},
		{"error.CODE_INVALID_RIGHTS", "The user does not have the required permissions to perform the action requested"},
		{"error.CODE_FILE_EXISTS", "The file/directory already exists."},
		{"error.CODE_DEFAULT", "General Error:  {0}"},
		{"error.NoFilesSelectedForDeletion", "No files or directories selected for deletion"},
		{"error.UnknownViewAction", "Unknown View Action Received ({0}) Please Contact Product Support"}

	};


	/**
	 * Base name passed to ResourceBundle.getBundle; it must match this class's package and name,
	 * or the lookup fails with MissingResourceException.
	 */
	public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.networkfile.NetworkFileRsrc";

    /**
     * @see java.util.ListResourceBundle#getContents()
     */
	public Object[][] getContents() 
	{
		
		// Returns the shared static array itself, and the bundle builds its key lookup from this
		// table when it is first queried.
		return contents;
	}
}
