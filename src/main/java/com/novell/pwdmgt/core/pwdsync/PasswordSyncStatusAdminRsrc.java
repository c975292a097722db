/*
 * Defines the English base resource bundle for the password synchronization status portlet: typed
 * message keys, plus the English text for each. The key constants are built first.
 * PRIVATE_CONTENTS pairs each key's string form with its text, and CONTENTS merges that table
 * through ResourceBundleHelper using this class's name and class loader. ListResourceBundle calls
 * getContents to build its lookup map, so CONTENTS is what lookups actually see. The _da and _de
 * subclasses reuse these key constants with their own tables, and ResourceBundle.getBundle falls
 * back to this bundle for any key they lack.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.MsgKey0Arg;
import com.netiq.common.i18n.MsgKey1Arg;
import com.netiq.common.i18n.ResourceBundleHelper;

import java.util.ListResourceBundle;

/**
 * Object containing the list of readable text constants used within the
Password Synchronization Status Portlet
 */
public class PasswordSyncStatusAdminRsrc extends ListResourceBundle
{

	/**
	 * Built from the fully qualified class name, which is also the base name under which
	 * ResourceBundle.getBundle finds this bundle and its suffixed locale variants.
	 */
	public static final BundleId BUNDLE_ID = new BundleId(PasswordSyncStatusAdminRsrc.class.getName());

	
	/**
	 * A plain String rather than a message key. Every shown bundle maps it to its own language
	 * code ("en" here, "da" and "de" in the subclasses), so looking it up reports which bundle
	 * answered.
	 */
	public static final String BUNDLE_LOCALE = new String("BUNDLE_LOCALE");
	/**
	 * Each key below needs a row in PRIVATE_CONTENTS keyed by its toString(), both here and in
	 * each locale subclass. A key missing from a subclass is answered by this parent bundle in
	 * English. Every MsgKey0Arg key's text holds no placeholder.
	 */
	public static final MsgKey0Arg CONFIRM_DELETION = new MsgKey0Arg("CONFIRM_DELETION");
	public static final MsgKey0Arg EMPTY_IMAGE_UPLOAD = new MsgKey0Arg("EMPTY_IMAGE_UPLOAD");
	public static final MsgKey0Arg ERROR_ADD_APP = new MsgKey0Arg("ERROR_ADD_APP");
	public static final MsgKey0Arg ERROR_APP_EXISTS = new MsgKey0Arg("ERROR_APP_EXISTS");
	public static final MsgKey0Arg ERROR_CONSTRUCT_BEAN = new MsgKey0Arg("ERROR_CONSTRUCT_BEAN");
	public static final MsgKey0Arg ERROR_GETTING_APP_COUNT = new MsgKey0Arg("ERROR_GETTING_APP_COUNT");
	public static final MsgKey0Arg ERROR_IMAGE_SIZE = new MsgKey0Arg("ERROR_IMAGE_SIZE");
	public static final MsgKey0Arg ERROR_IMAGE_TYPE = new MsgKey0Arg("ERROR_IMAGE_TYPE");
	public static final MsgKey0Arg ERROR_IMAGE_UPLOAD = new MsgKey0Arg("ERROR_IMAGE_UPLOAD");
	public static final MsgKey0Arg ERROR_IN_DOVIEW = new MsgKey0Arg("ERROR_IN_DOVIEW");
	public static final MsgKey0Arg ERROR_IN_PROCESSACTION = new MsgKey0Arg("ERROR_IN_PROCESSACTION");
	public static final MsgKey0Arg ERROR_REMOVE_APP = new MsgKey0Arg("ERROR_REMOVE_APP");
	public static final MsgKey0Arg ERROR_UPDATE_SETTINGS = new MsgKey0Arg("ERROR_UPDATE_SETTINGS");
	public static final MsgKey0Arg ERR_DOUBLE_EXTN_TYPE = new MsgKey0Arg("ERR_DOUBLE_EXTN_TYPE");
	public static final MsgKey0Arg ERR_INVALID_PARM = new MsgKey0Arg("ERR_INVALID_PARM");
	public static final MsgKey0Arg ERR_LOAD_CONFIG_PROP = new MsgKey0Arg("ERR_LOAD_CONFIG_PROP");
	/**
	 * These two MsgKey1Arg keys pair with patterns that hold one {0} placeholder. Under
	 * MessageFormat quoting, the doubled quotes print as a single quote, so an argument size
	 * appears as 'size'.
	 */
	public static final MsgKey1Arg ERR_METHOD_ARG_NOT_VALID = new MsgKey1Arg("ERR_METHOD_ARG_NOT_VALID");
	public static final MsgKey1Arg ERR_METHOD_VAR_NOT_VALID = new MsgKey1Arg("ERR_METHOD_VAR_NOT_VALID");
	public static final MsgKey0Arg ERR_UPDATE_CONFIG_PROP = new MsgKey0Arg("ERR_UPDATE_CONFIG_PROP");
	public static final MsgKey0Arg INVALID_DEPENDENT_DRIVER = new MsgKey0Arg("INVALID_DEPENDENT_DRIVER");
	public static final MsgKey0Arg INVALID_GUID = new MsgKey0Arg("INVALID_GUID");
	/**
	 * These five strings are the standard portlet resource bundle keys for description, display
	 * name, keywords, short title and title. The portlet container looks them up by these exact
	 * names, so their dots and hyphens must stay as written.
	 */
	public static final MsgKey0Arg JAVAX_PORTLET_DESCRIPTION = new MsgKey0Arg("javax.portlet.description");
	public static final MsgKey0Arg JAVAX_PORTLET_DISPLAY_NAME = new MsgKey0Arg("javax.portlet.display-name");
	public static final MsgKey0Arg JAVAX_PORTLET_KEYWORDS = new MsgKey0Arg("javax.portlet.keywords");
	public static final MsgKey0Arg JAVAX_PORTLET_SHORT_TITLE = new MsgKey0Arg("javax.portlet.short-title");
	public static final MsgKey0Arg JAVAX_PORTLET_TITLE = new MsgKey0Arg("javax.portlet.title");
	public static final MsgKey0Arg SUCCESSFULLY_ADDED_APP = new MsgKey0Arg("SUCCESSFULLY_ADDED_APP");
	public static final MsgKey0Arg SUCCESSFULLY_REMOVED_APP = new MsgKey0Arg("SUCCESSFULLY_REMOVED_APP");
	public static final MsgKey0Arg SUCCESSFULLY_UPDATED_SETTINGS = new MsgKey0Arg("SUCCESSFULLY_UPDATED_SETTINGS");

	/**
	 * Each row is {key, text}. ListResourceBundle needs a String key and a non-null value, so a
	 * null in either fails when the table is loaded. This table must stay below the key constants,
	 * because static initializers run in textual order: if it were moved above them, its
	 * toString() calls would meet null fields and class initialization would fail.
	 */
	private static final Object[][] PRIVATE_CONTENTS =
	{
		{
			BUNDLE_LOCALE.toString(),
			"en"
		},
		{
			CONFIRM_DELETION.toString(),
			"Are you sure you want to delete the selected application"
		},
		{
			EMPTY_IMAGE_UPLOAD.toString(),
			"Image uploaded is empty."
		},
		{
			ERROR_ADD_APP.toString(),
			"An error happened while trying to add the password synchronization application."
		},
		{
			ERROR_APP_EXISTS.toString(),
			"The Application GUID entered already exists."
		},
		{
			ERROR_CONSTRUCT_BEAN.toString(),
			"Exception happened when constructing the bean"
		},
		{
			ERROR_GETTING_APP_COUNT.toString(),
			"Error occurred when getting configured applications."
		},
		{
			ERROR_IMAGE_SIZE.toString(),
			"Application Image Size Limit is invalid."
		},
		{
			ERROR_IMAGE_TYPE.toString(),
			"Application Image Type is invalid."
		},
		{
			ERROR_IMAGE_UPLOAD.toString(),
			"Error occurred when uploading image, please check image is valid with allowed size and type."
		},
		{
			ERROR_IN_DOVIEW.toString(),
			"Exception happened in doView method of the portlet"
		},
		{
			ERROR_IN_PROCESSACTION.toString(),
			"Exception happened in processAction method of the portlet"
		},
		{
			ERROR_REMOVE_APP.toString(),
			"An error happened while trying to remove the password synchronization application."
		},
		{
			ERROR_UPDATE_SETTINGS.toString(),
			"An error happened while trying to save the settings."
		},
		{
			ERR_DOUBLE_EXTN_TYPE.toString(),
			"File with multiple extension is not supported."
		},
		{
			ERR_INVALID_PARM.toString(),
			"Invalid parameter."
		},
		{
			ERR_LOAD_CONFIG_PROP.toString(),
			"Error loading password synchronization property configuration into memory."
		},
		{
			ERR_METHOD_ARG_NOT_VALID.toString(),
			"Illegal Argument value for ''{0}''."
		},
		{
			ERR_METHOD_VAR_NOT_VALID.toString(),
			"Illegal Variable value for ''{0}''."
		},
		{
			ERR_UPDATE_CONFIG_PROP.toString(),
			"Error saving a configuration value."
		},
		{
			INVALID_DEPENDENT_DRIVER.toString(),
			"Dependent Driver is invalid."
		},
		{
			INVALID_GUID.toString(),
			"Application DirXML-PasswordSyncStatus GUID is invalid."
		},
		{
			JAVAX_PORTLET_DESCRIPTION.toString(),
			"Portlet for Password Sync Status configuration"
		},
		{
			JAVAX_PORTLET_DISPLAY_NAME.toString(),
			"Password Sync Status"
		},
		{
			JAVAX_PORTLET_KEYWORDS.toString(),
			"Password, Sync, Status"
		},
		{
			JAVAX_PORTLET_SHORT_TITLE.toString(),
			"Password Sync Status Portlet"
		},
		{
			JAVAX_PORTLET_TITLE.toString(),
			"Password Sync Status Portlet"
		},
		{
			SUCCESSFULLY_ADDED_APP.toString(),
			"Password synchronization application have been successfully added."
		},
		{
			SUCCESSFULLY_REMOVED_APP.toString(),
			"Password synchronization application have been successfully removed."
		},
		{
			SUCCESSFULLY_UPDATED_SETTINGS.toString(),
			"Settings have been successfully updated."
		}
	};

	/**
	 * Computed once, during class initialization, after PRIVATE_CONTENTS is set. getContents
	 * serves copies of this merged table, never PRIVATE_CONTENTS directly, so whatever the helper
	 * contributes for this class name and loader is part of every lookup.
	 */
	private static final Object[][] CONTENTS =
		ResourceBundleHelper.mergeContentsArrays(
			PRIVATE_CONTENTS,
			PasswordSyncStatusAdminRsrc.class.getName(),
			PasswordSyncStatusAdminRsrc.class.getClassLoader());

	/**
	* Constructor 
	*/
	public PasswordSyncStatusAdminRsrc()
	{
	}

	/**
	* Returns the contents of this <code>ListResourceBundle</code>.
	* <p>
	* @return The contents of this <code>ListResourceBundle</code>.
	*/
	public Object[][] getContents() {
		// Always return a shallow copy of the internal table.
		return CONTENTS.clone();
	}
}
