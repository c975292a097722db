/*
 * Supplies the English text for the password sync status administration messages as a table of key
 * and text pairs. PRIVATE_CONTENTS is built first, then passed with this class's name and class
 * loader to ResourceBundleHelper.mergeContentsArrays, and the table that call returns is kept in
 * CONTENTS. Both fields are static final, so this work happens once, when the class is
 * initialized. After that, each call to getContents hands out a new copy of the stored table.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The key constants are used without qualification and there are no static imports, so they come
 * from PasswordSyncStatusAdminRsrc or its supertypes. Every row key here is therefore the string
 * form of a constant declared there.
 */
public class PasswordSyncStatusAdminRsrc_en extends PasswordSyncStatusAdminRsrc {

		/**
		 * Each row is a two-element array: the key string first, then the English text. The two
		 * illegal-value entries each take one argument in their {0} slot, with doubled apostrophes
		 * around it. The last row ends with a trailing comma, which Java allows in an array
		 * initializer.
		 */
		private static final Object[][] PRIVATE_CONTENTS = {
		    									{BUNDLE_LOCALE.toString(), "en"},					// Don't localize, leave as "en"
		                                        {CONFIRM_DELETION.toString(), "Are you sure you want to delete the selected application"},
		                                        {EMPTY_IMAGE_UPLOAD.toString(), "Image uploaded is empty."},
		                                        {ERROR_ADD_APP.toString(), "An error happened while trying to add the password synchronization application."},
		                                        {ERROR_APP_EXISTS.toString(), "The Application GUID entered already exists."},
		                                        {ERROR_CONSTRUCT_BEAN.toString(), "Exception happened when constructing the bean"},
		                                        {ERROR_GETTING_APP_COUNT.toString(), "Error occurred when getting configured applications."},
		                                        {ERROR_IMAGE_SIZE.toString(), "Application Image Size Limit is invalid."},
		                                        {ERROR_IMAGE_TYPE.toString(), "Application Image Type is invalid."},
		                                        {ERROR_IMAGE_UPLOAD.toString(), "Error occurred when uploading image, please check image is valid with allowed size and type."},
		                                        {ERROR_IN_DOVIEW.toString(), "Exception happened in doView method of the portlet"},
		                                        {ERROR_IN_PROCESSACTION.toString(), "Exception happened in processAction method of the portlet"},
		                                        {ERROR_REMOVE_APP.toString(), "An error happened while trying to remove the password synchronization application."},
		                                        {ERROR_UPDATE_SETTINGS.toString(), "An error happened while trying to save the settings."},
		                                        {ERR_DOUBLE_EXTN_TYPE.toString(), "File with multiple extension is not supported."},
		                                        {ERR_INVALID_PARM.toString(), "Invalid parameter."},
		                                        {ERR_LOAD_CONFIG_PROP.toString(), "Error loading password synchronization property configuration into memory."},
		                                        {ERR_METHOD_ARG_NOT_VALID.toString(), "Illegal Argument value for ''{0}''."},
		                                        {ERR_METHOD_VAR_NOT_VALID.toString(), "Illegal Variable value for ''{0}''."},
		                                        {ERR_UPDATE_CONFIG_PROP.toString(), "Error saving a configuration value."},
		                                        {INVALID_DEPENDENT_DRIVER.toString(), "Dependent Driver is invalid."},
		                                        {INVALID_GUID.toString(), "Application DirXML-PasswordSyncStatus GUID is invalid."},
		                                        {JAVAX_PORTLET_DESCRIPTION.toString(), "Portlet for Password Sync Status configuration"},
		    									{JAVAX_PORTLET_DISPLAY_NAME.toString(), "Password Sync Status"},
		    									{JAVAX_PORTLET_KEYWORDS.toString(), "Password, Sync, Status"},
		    									{JAVAX_PORTLET_SHORT_TITLE.toString(), "Password Sync Status Portlet"},
		    									{JAVAX_PORTLET_TITLE.toString(), "Password Sync Status Portlet"},
		    									{SUCCESSFULLY_ADDED_APP.toString(), "Password synchronization application have been successfully added."},
		    									{SUCCESSFULLY_REMOVED_APP.toString(), "Password synchronization application have been successfully removed."},
		    									{SUCCESSFULLY_UPDATED_SETTINGS.toString(), "Settings have been successfully updated."},                                    
		                                        };

		/**
		 * This field must stay below PRIVATE_CONTENTS. Static fields are initialized in source
		 * order, and naming a static field that is declared later would be an illegal forward
		 * reference, so the class would not compile.
		 */
		private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, 
				PasswordSyncStatusAdminRsrc_en.class.getName(), PasswordSyncStatusAdminRsrc_en.class.getClassLoader());

		@Override
		public Object[][] getContents() {
			// Cloning copies only the outer array. A caller can replace or reorder rows without
			// affecting CONTENTS, but each two-element row is still the same object held in
			// CONTENTS.
			return CONTENTS.clone();
		}

}
