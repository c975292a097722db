/*
 * English exception messages for the portlet core, keyed by the string form of constants inherited
 * from EboPortletCoreExcRsrc. The local table is merged once at class load through
 * ResourceBundleHelper.mergeContentsArrays, using this class's name and class loader. getContents
 * then returns a copy of the merged outer array. The German and Spanish tables list the same keys.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The unqualified key constants used below, such as ERR_PREFS_DUPLICATE, come from the superclass
 * EboPortletCoreExcRsrc, since this file imports none of them.
 */
public class EboPortletCoreExcRsrc_en
extends EboPortletCoreExcRsrc
{
	/**
	 * Rows pair a key string with a message pattern, and the BUNDLE_LOCALE row carries "en". Under
	 * MessageFormat rules a doubled single quote prints one quote, whether it wraps a placeholder
	 * or plain text. ERR_PREF_VALIDATION_BOOLEAN with "yes" gives: yes is not a valid boolean
	 * value. Only 'true' and 'false' are valid values. ERR_PORTLET_INSTANTIATION with "com.x.Foo"
	 * and "bar" gives: Failed to instantiate the class 'com.x.Foo' for portlet 'bar'.
	 */
	private static final Object[][] PRIVATE_CONTENTS =
		new Object[][]
		                {
				{BUNDLE_LOCALE.toString(), "en"},
				{ERR_ADMIN_PERMISSION_REQUIRED.toString(),"Protect permission to the Portal Admin element is required to perform this operation." },
				{ERR_AUTHENTICATION_REQUIRED.toString(), "A user must be authenticated to the session before this method can be called." },
				{ERR_GET_HTTP_SESSION.toString(), "Failed to create/get an http session." },
				{ERR_INVALID_PARENT_PORTLET_HANDLE.toString(),"The parent portlet handle ''{0}'' could not be found. This indicates that the datastore may be corrupt." },
				{ERR_INVALID_PORTLET_HANDLE.toString(),"The portlet handle ''{0}'' could not be found. This indicates that the datastore may be corrupt." },
				{ERR_INVALID_RUNTIME_PORTLET.toString(),"PortletContainerImpl: failed to instantiate the portlet: ''{0}''." }, 
				{ERR_PORTLET_CLASSNAME_NOT_FOUND.toString(),"Failed to find ClassName for the Portlet ''{0}''." },
				{ERR_PORTLET_CLASS_NOT_FOUND.toString(), "Failed to load class ''{0}'' for portlet ''{1}''." },
				{ERR_PORTLET_ILLEGAL_ACCESS.toString(), "Illegal access to portlet class ''{0}''." },
				{ERR_PORTLET_INIT.toString(), "Failed to run init() method for portlet ''{0}''." },
				{ERR_PORTLET_INSTANTIATION.toString(), "Failed to instantiate the class ''{0}'' for portlet ''{1}''." },
				{ERR_PORTLET_MODEL_NOT_FOUND.toString(),"Failed to find the PortletModel for the Portlet ''{0}''." }, 
				{ERR_PREFS_BAD_TYPE.toString(), "The preference type ''{0}'' is invalid." }, 
				{ERR_PREFS_DUPLICATE.toString(), "The preference named ''{0}'' already exists, can not be added." }, 
				{ERR_PREFS_NON_EXISTENT.toString(), "No Preference named ''{0}'' exists." },  
				{ERR_PREFS_NOT_MODIFIABLE.toString(), "The preference ''{0}'' is read only." }, 
				{ERR_PREF_IS_FINAL.toString(), "The preference is marked as final and can not be changed." }, 
				{ERR_PREF_VALIDATION_BOOLEAN.toString(), "{0} is not a valid boolean value. Only ''true'' and ''false'' are valid values." }, 
				{ERR_PREF_VALIDATION_INTEGER.toString(), "The value {0} is outside the allowed range of {1}." }, 
				{ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString(), "The value ''{0}'' is not a valid number." }, 
				{ERR_PREF_VALIDATION_NO_MULTIVALUE.toString(), "The preference ''{0}'' is not allowed to have more than one value." }, 
				{ERR_PREF_VALIDATION_SELECT.toString(), "The value {0} is not in the allowed list of {1}." }, 
				{ERR_RESOURCE_NOT_FOUND.toString(), "The requested resource {0} was not found in {1} resource bundle." }, 
				{ERR_RUNTIME_PORTLET.toString(), "PortletContainerImpl: failed to run the portlet: ''{0}''. Please contact your System Administrator." }, 
				{ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString(), "The requested scopedpath for PortletPreferences has created an exception {0}" }, 
				{ERR_VALIDATOR_CLASS_NOT_FOUND.toString(), "The Validator class ''{0}'' could not be located in the classpath. It should be placed in the WEB-INF/classes within the War." }, 
				{ERR_VALIDATOR_CREATION_ERROR.toString(), "An error occurred trying to instantiate the class ''{0}''. Please see the root cause for more details." }, 
				{ERR_VALIDATOR_NOT_PROPER_TYPE.toString(),"The Validator class ''{0}'' is not of the proper type. Validator classes must implement ''{1}''" }, 
				{ERR_WRITE_PERMISSION_REQUIRED.toString(),"Write permission to the portlet handle ''{0}'' is required to perform this operation." }, 
				{ERR_XML_MARHSALL.toString(),"There was an error during the marshall/unmarshall of the object to XML/XML to object." }, 
				{INIT_ERROR.toString(),"Failed to initialize {0} framework service." }, 
				{MALFORMED_URL.toString(),"Malformed URL creating portlet model" }, 
				{READONLY_EXCEPTION.toString(),"Exception attempting to set readonly portlet parameter." }, 
				{STORE_PARAM_EXCEPTION.toString(),"Exception attempting to store portlet parameter." }, 
		                };

	/**
	 * Static fields are initialized top to bottom, so PRIVATE_CONTENTS is already built when it is
	 * passed here. Reordering the two fields would break that. The helper receives this English
	 * class's own name and loader.
	 */
	private static final Object[][] CONTENTS =
		ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
				EboPortletCoreExcRsrc_en.class.getName(),
		EboPortletCoreExcRsrc_en.class.getClassLoader() );
    
    
	/**
	 * Each call returns the table fixed at class load, without merging again.
	 */
	public Object[][] getContents()
	{
		// clone() copies only the outer array. Rows can be swapped or dropped in the returned copy
		// without affecting CONTENTS, but each inner key and message row is the same object
		// CONTENTS holds.
		return CONTENTS.clone();
	}
}
