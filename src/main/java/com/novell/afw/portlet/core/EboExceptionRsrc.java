/*
 * Supplies the English texts for the portlet container's error messages as a list resource bundle
 * keyed by short numeric strings. Callers refer to a message through one of the key constants and
 * the bundle ID. The texts carry numbered placeholders such as %1 and %2, which are filled with
 * message arguments in order. Keys are grouped in ranges: 1 and 2 for container runtime failures,
 * the 50s for handles and models, 100 to 132 for preferences, descriptors and validators, 200 to
 * 210 for permissions and authentication, the 300s for loading portlet classes, and 400 for
 * sessions.
 */
package com.novell.afw.portlet.core;

import java.util.ListResourceBundle;

/**
 * Exception Resource Bundle
 *
 *
 */
public class EboExceptionRsrc extends ListResourceBundle {
   /**
    * Equals the class's fully qualified name, which is the base name ResourceBundle.getBundle
    * needs to locate this bundle.
    */
   public static final String BUNDLE_ID = "com.novell.afw.portlet.core.EboExceptionRsrc";
   public static final String ERR_INVALID_RUNTIME_PORTLET = "1";
   public static final String ERR_RUNTIME_PORTLET = "2";
   public static final String ERR_INVALID_PARENT_PORTLET_HANDLE = "50";
   public static final String ERR_INVALID_PORTLET_HANDLE = "51";
   public static final String ERR_INVALID_PORTLET_MODEL = "52";
   /**
    * In the validation messages, the integer range and select texts take the value as %1 and the
    * allowed range or list as %2; the others take only the value or the preference name.
    */
   public static final String ERR_PREF_VALIDATION_BOOLEAN = "100";
   public static final String ERR_PREF_VALIDATION_INTEGER = "101";
   public static final String ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER = "102";
   public static final String ERR_PREF_VALIDATION_SELECT = "103";
   public static final String ERR_PREF_VALIDATION_REQUIRED = "104";
   public static final String ERR_PREF_VALIDATION_NO_MULTIVALUE = "105";
   /**
    * Takes no arguments, unlike the other preference texts.
    */
   public static final String ERR_PREF_IS_FINAL = "110";
   public static final String ERR_PREFS_DUPLICATE = "120";
   public static final String ERR_PREFS_BAD_TYPE = "121";
   public static final String ERR_PREFS_NON_EXISTENT = "122";
   public static final String ERR_PREFS_NOT_MODIFIABLE = "123";
   /**
    * Neither this key nor 125 takes any argument.
    */
   public static final String ERR_XML_MARHSALL = "124";
   public static final String ERR_MISSING_PORTLET_XML = "125";
   /**
    * 132 takes the validator class as %1 and the interface it must implement as %2.
    */
   public static final String ERR_VALIDATOR_CLASS_NOT_FOUND = "130";
   public static final String ERR_VALIDATOR_CREATION_ERROR = "131";
   public static final String ERR_VALIDATOR_NOT_PROPER_TYPE = "132";
   /**
    * 200 has no placeholders, while 201 and 202 take the portlet handle as %1.
    */
   public static final String ERR_ADMIN_PERMISSION_REQUIRED = "200";
   public static final String ERR_READ_PERMISSION_REQUIRED = "201";
   public static final String ERR_WRITE_PERMISSION_REQUIRED = "202";
   public static final String ERR_AUTHENTICATION_REQUIRED = "210";
   /**
    * 303 and 305 take the class name as %1 and the portlet name as %2; the others take a single
    * name or type.
    */
   public static final String ERR_PORTLET_CLASSNAME_NOT_FOUND = "300";
   public static final String ERR_PORTLET_MODEL_NOT_FOUND = "301";
   public static final String ERR_PORTLET_INIT = "302";
   public static final String ERR_PORTLET_CLASS_NOT_FOUND = "303";
   public static final String ERR_PORTLET_ILLEGAL_ACCESS = "304";
   public static final String ERR_PORTLET_INSTANTIATION = "305";
   public static final String ERR_INVALID_PORTLET_REQUEST_TYPE = "306";
   public static final String ERR_REMOTE_APP_CLASSLOADER_MISSING = "307";
   /**
    * The only session key, with a text that takes no arguments.
    */
   public static final String ERR_GET_HTTP_SESSION = "400";



   /**
    * Get the contents of the exception resource bundle.
    * @see java.util.ListResourceBundle#getContents()
    */
   public Object[][] getContents() {
      // Returns the shared static table itself, and ListResourceBundle builds its key lookup from
      // these pairs. With a standard ListResourceBundle, a repeated key would let the later row
      // win, so keys must stay distinct.
      return contents;
   }

   /**
    * Each row pairs one key constant with its text, and every constant above has exactly one row.
    * Rows need not follow the order of the constants, since lookup goes by key.
    */
   public static final Object [][] contents = {
         { ERR_INVALID_RUNTIME_PORTLET,"PortletContainerImpl: failed to instantiate the portlet: '%1'."},
         { ERR_RUNTIME_PORTLET,"PortletContainerImpl: failed to run the portlet: '%1'."},
         { ERR_INVALID_PARENT_PORTLET_HANDLE,"The parent porlet handle '%1' could not be found. This indicates that the datastore maybe corrupt."},
         { ERR_INVALID_PORTLET_HANDLE,"The porlet handle '%1' could not be found. This indicates that the datastore maybe corrupt."},
         { ERR_INVALID_PORTLET_MODEL, "The EbiPortletModel object passed in is null."},
         { ERR_PREF_VALIDATION_BOOLEAN, "%1 is not a valid boolean value. Only 'true' and 'false' are valid values."},
         { ERR_PREF_VALIDATION_INTEGER, "The value %1 is outside the allowed range of %2."},
         { ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER, "The value '%1' is not a vallid number."},
         { ERR_PREF_VALIDATION_SELECT, "The value %1 is not in the allowed list of %2."},
         { ERR_PREF_VALIDATION_REQUIRED, "The preference named '%1' must have at least one value specified."},
         { ERR_PREF_VALIDATION_NO_MULTIVALUE, "The preference '%1' is not allowed to have more than one value."},
         { ERR_PREFS_DUPLICATE, "The preference named '%1' already exists, can not be added."},
         { ERR_PREF_IS_FINAL, "The preference is marked as final and can not be changed."},
         { ERR_PREFS_BAD_TYPE, "The preference type '%1' is invalid."},
         { ERR_PREFS_NON_EXISTENT, "No Preference named '%1' exists."},
         { ERR_PREFS_NOT_MODIFIABLE, "The preference '%1' is read only."},
         { ERR_XML_MARHSALL, "There was an error during the marhsall/unmarshall of the object to XML/XML to object." },
         { ERR_MISSING_PORTLET_XML, "The portlet.xml file was not found in the WEB-INF directory of the war."},
         { ERR_ADMIN_PERMISSION_REQUIRED, "Protect permission to the Portal Admin element is required to perform this operation." },
         { ERR_READ_PERMISSION_REQUIRED, "Read permission to the portlet handle '%1' is required to perform this operation." },
         { ERR_WRITE_PERMISSION_REQUIRED, "Write permission to the portlet handle '%1' is required to perform this operation." },
         { ERR_AUTHENTICATION_REQUIRED, "A user must be authenticated to the session before this method can be called." },
         { ERR_VALIDATOR_CLASS_NOT_FOUND, "The Validator class '%1' could not be located in the classpath. It should be placed in the WEB-INF/classes within the War." },
         { ERR_VALIDATOR_CREATION_ERROR, "An error occured trying to instantiate the class '%1'. Please see the root cause for more details."},
         { ERR_VALIDATOR_NOT_PROPER_TYPE, "The Validator class '%1' is not of the proper type. Validator classes must implement '%2'"},
         { ERR_PORTLET_CLASSNAME_NOT_FOUND,"Filed to find the Classname for the Portlet '%1'."},
         { ERR_PORTLET_MODEL_NOT_FOUND, "Failed to find the PortletModel for the Portlet '%1'."},
         { ERR_PORTLET_INIT, "Failed to run init() method for portlet '%1'."},
         { ERR_PORTLET_CLASS_NOT_FOUND, "Failed to load class '%1' for portlet '%2'."},
         { ERR_PORTLET_ILLEGAL_ACCESS, "Illegal access to portlet class '%1'."},
         { ERR_PORTLET_INSTANTIATION, "Failed to instantiate the class '%1' for portlet '%2'."},
         { ERR_GET_HTTP_SESSION, "Failed to create/get an http session."},
         { ERR_INVALID_PORTLET_REQUEST_TYPE, "The portlet request type '%1' is invalid."},
         { ERR_REMOTE_APP_CLASSLOADER_MISSING,"The remote portlet app '%1' did not have a classloader defined for its resources! "+
            "This means that the resource bundles for the remote application will not be used for remote administration. The portlets will however still run fine."
         }
      };
}
