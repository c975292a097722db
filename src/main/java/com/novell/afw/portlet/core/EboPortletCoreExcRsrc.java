/*
 * Defines the English exception messages of the portlet core as a ListResourceBundle whose keys
 * come from typed constants. Each MsgKey constant wraps the string key, and its 0, 1 or 2-arg
 * class records how many arguments its text expects. The same constant's toString() fills the
 * first column of PRIVATE_CONTENTS, so the constants and the table use one key spelling. At class
 * initialization PRIVATE_CONTENTS is passed to ResourceBundleHelper.mergeContentsArrays with this
 * class's name and loader, and getContents() serves a copy of the result. Locale subclasses such
 * as the Danish one reuse these constants as their keys.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.MsgKey0Arg;
import com.netiq.common.i18n.MsgKey1Arg;
import com.netiq.common.i18n.MsgKey2Arg;
import com.netiq.common.i18n.ResourceBundleHelper;

import java.util.ListResourceBundle;

/**
 * <pre>
 * Default (en) exception messages of the portlet core.
 * </pre>
 */

public class EboPortletCoreExcRsrc extends ListResourceBundle
{
    /**
     * <pre>
     * BUNDLE_ID:
     * Identifies this resource bundle by its class name.
     * </pre>
     */
    public final static BundleId BUNDLE_ID = new BundleId(
            EboPortletCoreExcRsrc.class.getName());

    /**
     * <pre>
     * BUNDLE_LOCALE:
     * Key of the locale entry, the first message in the bundle.
     * </pre>
     */ 
    public static final String BUNDLE_LOCALE = new String("BUNDLE_LOCALE");
    
    /**
     * Keys are strings, not numbers: "200" and "2" are unrelated, and lookup matches the exact
     * text. Each key value must therefore be unique within the bundle and identical in every
     * translation table. The 0, 1 or 2-arg type should match the placeholders in the text; this
     * zero-arg key's message has none.
     */
    public static final MsgKey0Arg ERR_ADMIN_PERMISSION_REQUIRED = new MsgKey0Arg("200");
    public static final MsgKey0Arg ERR_AUTHENTICATION_REQUIRED = new MsgKey0Arg("210");
    public static final MsgKey0Arg ERR_GET_HTTP_SESSION = new MsgKey0Arg("400");
    /**
     * One-arg keys have only {0} in their text, here the handle that was not found. Writing it as
     * ''{0}'' follows MessageFormat pattern syntax, where a doubled quote prints a single one.
     */
    public static final MsgKey1Arg ERR_INVALID_PARENT_PORTLET_HANDLE = new MsgKey1Arg("50");
    public static final MsgKey1Arg ERR_INVALID_PORTLET_HANDLE = new MsgKey1Arg("51");
    public static final MsgKey1Arg ERR_INVALID_RUNTIME_PORTLET = new MsgKey1Arg("1");
    public static final MsgKey1Arg ERR_PORTLET_CLASSNAME_NOT_FOUND = new MsgKey1Arg("300");
    /**
     * Two-arg key: {0} is the class name and {1} the portlet. With the arguments com.example.Foo
     * and news, MessageFormat-style formatting gives: Failed to load class 'com.example.Foo' for
     * portlet 'news'.
     */
    public static final MsgKey2Arg ERR_PORTLET_CLASS_NOT_FOUND = new MsgKey2Arg("303");
    public static final MsgKey1Arg ERR_PORTLET_ILLEGAL_ACCESS = new MsgKey1Arg("304");
    public static final MsgKey1Arg ERR_PORTLET_INIT = new MsgKey1Arg("302");
    public static final MsgKey2Arg ERR_PORTLET_INSTANTIATION = new MsgKey2Arg("305");
    public static final MsgKey1Arg ERR_PORTLET_MODEL_NOT_FOUND = new MsgKey1Arg("301");
    public static final MsgKey1Arg ERR_PREFS_BAD_TYPE = new MsgKey1Arg("121");
    public static final MsgKey1Arg ERR_PREFS_DUPLICATE = new MsgKey1Arg("120");
    public static final MsgKey1Arg ERR_PREFS_NON_EXISTENT = new MsgKey1Arg("122");
    public static final MsgKey1Arg ERR_PREFS_NOT_MODIFIABLE = new MsgKey1Arg("123");
    /**
     * Zero-arg key whose text names no preference, unlike the one-arg ERR_PREFS_* keys above.
     */
    public static final MsgKey0Arg ERR_PREF_IS_FINAL = new MsgKey0Arg("110");
    public static final MsgKey1Arg ERR_PREF_VALIDATION_BOOLEAN = new MsgKey1Arg("100");
    /**
     * Two args: {0} is the rejected value and {1} the allowed range, both inserted without quotes.
     */
    public static final MsgKey2Arg ERR_PREF_VALIDATION_INTEGER = new MsgKey2Arg("101");
    public static final MsgKey1Arg ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER = new MsgKey1Arg("102");
    public static final MsgKey1Arg ERR_PREF_VALIDATION_NO_MULTIVALUE = new MsgKey1Arg("105");
    /**
     * {0} is the offered value and {1} the allowed list, the same two-arg shape as the integer
     * range key.
     */
    public static final MsgKey2Arg ERR_PREF_VALIDATION_SELECT = new MsgKey2Arg("103");
    /**
     * {0} is the missing resource and {1} the name of the bundle that was searched.
     */
    public static final MsgKey2Arg ERR_RESOURCE_NOT_FOUND = new MsgKey2Arg("501");
    public static final MsgKey1Arg ERR_RUNTIME_PORTLET = new MsgKey1Arg("2");
    public static final MsgKey1Arg ERR_SCOPEDPATH_PORTLET_PREFERENCE = new MsgKey1Arg("500");
    public static final MsgKey1Arg ERR_VALIDATOR_CLASS_NOT_FOUND = new MsgKey1Arg("130");
    public static final MsgKey1Arg ERR_VALIDATOR_CREATION_ERROR = new MsgKey1Arg("131");
    public static final MsgKey2Arg ERR_VALIDATOR_NOT_PROPER_TYPE = new MsgKey2Arg("132");
    /**
     * Unlike the zero-arg admin and authentication keys, this permission key names the portlet
     * handle in {0}.
     */
    public static final MsgKey1Arg ERR_WRITE_PERMISSION_REQUIRED = new MsgKey1Arg("202");
    public static final MsgKey0Arg ERR_XML_MARHSALL = new MsgKey0Arg("124");
    /**
     * From here on, each key is the constant's own name rather than a number. INIT_ERROR takes one
     * argument, the service name placed in {0}.
     */
    public static final MsgKey1Arg INIT_ERROR = new MsgKey1Arg("INIT_ERROR");
    public static final MsgKey0Arg MALFORMED_URL = new MsgKey0Arg("MALFORMED_URL");
    public static final MsgKey0Arg READONLY_EXCEPTION = new MsgKey0Arg("READONLY_EXCEPTION");
    public static final MsgKey0Arg STORE_PARAM_EXCEPTION = new MsgKey0Arg("STORE_PARAM_EXCEPTION");
    
    /**
     * <pre>
     * Messages defined by this class, keyed by message key.
     * </pre>
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
            { BUNDLE_LOCALE.toString(), "en" },
            { ERR_ADMIN_PERMISSION_REQUIRED.toString() , "Protect permission to the Portal Admin element is required to perform this operation."},
            { ERR_AUTHENTICATION_REQUIRED.toString() , "A user must be authenticated to the session before this method can be called."},
            { ERR_GET_HTTP_SESSION.toString() , "Failed to create/get an http session."},
            { ERR_INVALID_PARENT_PORTLET_HANDLE.toString() , "The parent portlet handle ''{0}'' could not be found. This indicates that the datastore may be corrupt."},
            { ERR_INVALID_PORTLET_HANDLE.toString() , "The portlet handle ''{0}'' could not be found. This indicates that the datastore may be corrupt."},
            { ERR_INVALID_RUNTIME_PORTLET.toString() , "PortletContainerImpl: failed to instantiate the portlet: ''{0}''."},
            { ERR_PORTLET_CLASSNAME_NOT_FOUND.toString() , "Failed to find ClassName for the Portlet ''{0}''."},
            { ERR_PORTLET_CLASS_NOT_FOUND.toString() , "Failed to load class ''{0}'' for portlet ''{1}''."},
            { ERR_PORTLET_ILLEGAL_ACCESS.toString() , "Illegal access to portlet class ''{0}''."},
            { ERR_PORTLET_INIT.toString() , "Failed to run init() method for portlet ''{0}''." },
            { ERR_PORTLET_INSTANTIATION.toString() , "Failed to instantiate the class ''{0}'' for portlet ''{1}''." },
            { ERR_PORTLET_MODEL_NOT_FOUND.toString() , "Failed to find the PortletModel for the Portlet ''{0}''." },
            { ERR_PREFS_BAD_TYPE.toString() , "The preference type ''{0}'' is invalid."},
            { ERR_PREFS_DUPLICATE.toString() , "The preference named ''{0}'' already exists, can not be added."},
            { ERR_PREFS_NON_EXISTENT.toString() , "No Preference named ''{0}'' exists."},
            { ERR_PREFS_NOT_MODIFIABLE.toString() , "The preference ''{0}'' is read only."},
            { ERR_PREF_IS_FINAL.toString() , "The preference is marked as final and can not be changed."},
            { ERR_PREF_VALIDATION_BOOLEAN.toString() , "{0} is not a valid boolean value. Only ''true'' and ''false'' are valid values."},
            { ERR_PREF_VALIDATION_INTEGER.toString() , "The value {0} is outside the allowed range of {1}."},
            { ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString() , "The value ''{0}'' is not a valid number." },
            { ERR_PREF_VALIDATION_NO_MULTIVALUE.toString() , "The preference ''{0}'' is not allowed to have more than one value."},
            { ERR_PREF_VALIDATION_SELECT.toString() , "The value {0} is not in the allowed list of {1}."},
            { ERR_RESOURCE_NOT_FOUND.toString() , "The requested resource {0} was not found in {1} resource bundle."},
            { ERR_RUNTIME_PORTLET.toString() , "PortletContainerImpl: failed to run the portlet: ''{0}''. Please contact your System Administrator."},
            { ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString() , "The requested scopedpath for PortletPreferences has created an exception {0}"},
            { ERR_VALIDATOR_CLASS_NOT_FOUND.toString() , "The Validator class ''{0}'' could not be located in the classpath. It should be placed in the WEB-INF/classes within the War."},
            { ERR_VALIDATOR_CREATION_ERROR.toString() , "An error occurred trying to instantiate the class ''{0}''. Please see the root cause for more details."},
            { ERR_VALIDATOR_NOT_PROPER_TYPE.toString() , "The Validator class ''{0}'' is not of the proper type. Validator classes must implement ''{1}''"},
            { ERR_WRITE_PERMISSION_REQUIRED.toString() , "Write permission to the portlet handle ''{0}'' is required to perform this operation."},
            { ERR_XML_MARHSALL.toString() , "There was an error during the marshall/unmarshall of the object to XML/XML to object."},
            { INIT_ERROR.toString() , "Failed to initialize {0} framework service."},
            { MALFORMED_URL.toString() , "Malformed URL creating portlet model"},
            { READONLY_EXCEPTION.toString() , "Exception attempting to set readonly portlet parameter."},
            { STORE_PARAM_EXCEPTION.toString() , "Exception attempting to store portlet parameter."}
    };


    /**
     * <pre>
     * CONTENTS:
     * PRIVATE_CONTENTS merged by ResourceBundleHelper for this bundle's
     * class name and class loader.
     * </pre>
     */
    private static final Object[][] CONTENTS =
        ResourceBundleHelper.mergeContentsArrays(
                PRIVATE_CONTENTS, EboPortletCoreExcRsrc.class.getName(),
                EboPortletCoreExcRsrc.class.getClassLoader());

    /*
     *  Override ListResourceBundle
     */
    
    @Override public Object[][] getContents()
    {
        // Returns a clone so that callers get their own outer array. Array clone is shallow, so
        // the inner key/value rows are still the shared rows of CONTENTS. ListResourceBundle calls
        // this to build its key lookup, mapping column one to column two.
        return CONTENTS.clone();
    }
}
