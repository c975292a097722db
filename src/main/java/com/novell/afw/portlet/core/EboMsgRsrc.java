/*
 * Supplies the English texts for the portlet container's informational and warning log messages as
 * a list resource bundle keyed by numeric strings. The key constants and bundle ID are passed to
 * the resource manager's message builder, as the encrypted preference handler does with the two
 * encryption warnings. The texts use numbered placeholders such as %1, which are filled with
 * arguments in order. Keys fall in ranges: 1 to 8 for container start-up and entities, 100 to 117
 * for encryption and descriptor loading, 200 to 204 for sessions, and 230 to 251 for change
 * detection and resource scanning.
 */
package com.novell.afw.portlet.core;

import java.util.ListResourceBundle;

/**
 * This resource bundle contains information messages
 *
 *
 */
public class EboMsgRsrc extends ListResourceBundle {
   /**
    * Equals the class's fully qualified name, which ResourceBundle.getBundle uses as the base name
    * to find this bundle.
    */
   public static String BUNDLE_ID = "com.novell.afw.portlet.core.EboMsgRsrc" ;
   public static final String MSG_INPUT_PORTLET_ENTITY = "1";
   public static final String MSG_UPDATE_PORTLET_ENTITY = "2";
   public static final String MSG_PORTLET_CONTAINER_INIT = "3";
   public static final String MSG_PORTLET_CONTAINER_ALREADY_INIT = "4";
   public static final String MSG_PORTLET_CONTAINER_INIT_OK = "5";
   public static final String MSG_PORTAL_CONTEXT_XML = "6";
   public static final String MSG_PORTLET_APPLICATION_INACTIVE = "7";
   /**
    * Takes the portlet as %1 and the container as %2.
    */
   public static final String MSG_PORTLET_TIMEDOUT = "8";
   /**
    * Used when a stored encrypted preference value cannot be decrypted; %1 is the preference name,
    * which the encrypted value handler passes as its only argument.
    */
   public static final String WARNING_BAD_PASSWORD_ENCRYPTION = "100";
   /**
    * Has no placeholders; the encrypted value handler logs it when its encryption helper could not
    * be created.
    */
   public static final String WARNING_ENCRYPTION_DISABLED = "101";
   public static final String WARNING_BAD_DESCRIPTOR = "110";
   public static final String WARNING_BAD_BUNDLE_INT_RANGE = "111";
   /**
    * Takes the line as %1, the column as %2 and the parse message as %3.
    */
   public static final String MSG_SAX_PARSE_ERROR = "112";
   /**
    * Its text puts %2 before %1: the producer is the first argument and the model name is the
    * second.
    */
   public static final String MSG_INSERTING_PORTLET_MODEL = "113";
   public static final String WARNING_BAD_RESOURCE_ELEMENT = "114";
   public static final String MSG_FOUND_X_FRAGMENTS = "115";
   public static final String MSG_FOUND_NO_FRAGMENTS = "116";
   public static final String MSG_LOADING_ELEMENT = "117";


   /**
    * 200 and 204 take one argument; 201 to 203 take the session as %1 and the portlet instance as
    * %2.
    */
   public static final String MSG_GET_HTTP_SESSION_FAILED = "200";
   public static final String MSG_GET_HTTP_SESSION = "201";
   public static final String MSG_GET_PORTLET_SESSION_NEW = "202";
   public static final String MSG_GET_PORTLET_SESSION = "203";
   public static final String MSG_HTTP_SESSION_IS_NEW = "204";
   /**
    * 230 takes the portlet as %1 and the producer as %2; 231 takes the portlet and then the
    * changed class.
    */
   public static final String MSG_PORTLET_DEFINITION_CHANGED = "230";
   public static final String MSG_PORTLET_CLASS_CHANGED = "231";
   public static final String MSG_TRIGGER_AUTO_REGISTRATION = "232";
   public static final String MSG_IGNORED_EVENT_BAD_PRODUCER_NOT_VALID = "233";
   /**
    * The resource classification messages, 244 to 247, take the resource as %1 and a second detail
    * as %2.
    */
   public static final String MSG_RESOURCE_IS_CLASS ="244";
   public static final String MSG_RESOURCE_IS_RESOURCE_BUNDLE ="245";
   public static final String MSG_RESOURCE_IS_PORTLET_FRAG ="246";
   public static final String MSG_RESOURCE_IS_VALIDATOR ="247";
   public static final String MSG_RELOADING_PORTLET_LOCALIZATIONS ="248";
   /**
    * Takes the validator class, the portlet and the producer, in that order.
    */
   public static final String MSG_REMOVING_PORTLETPREF_VALIDATOR_CACHE  = "249";
   public static final String WARNING_FRAGMENT_DESCRIPTOR_BAD_FILENAME  = "250";
   /**
    * Takes the producer as %1, the portlet as %2 and the bundle name as %3, though the text names
    * the portlet before the producer.
    */
   public static final String WARNING_NO_RSRC_BUNDLE_FOUND  = "251";




/**
 * Get the contents of the message resource bundle.
 * @see java.util.ListResourceBundle#getContents()
 */
public Object[][] getContents() {
   // Hands ListResourceBundle the shared static table, from which it builds its key lookup.
   return contents;
}

/**
 * Holds exactly one row per key constant above. Some rows are out of key order, which is harmless
 * because lookup goes by key.
 */
public static final Object[][] contents = {
      { MSG_INPUT_PORTLET_ENTITY, "input portlet entity: '%1'." },
      { MSG_UPDATE_PORTLET_ENTITY, "updated entity by retrieving info from producer registry, entity: '%1'."},
      { MSG_PORTLET_CONTAINER_INIT, "initialization for: '%1' is in progress..."},
      { MSG_PORTLET_CONTAINER_ALREADY_INIT, "container already initialized."},
      { MSG_PORTLET_CONTAINER_INIT_OK, "initialization completed."},
      { MSG_PORTLET_TIMEDOUT, "Portlet '%1' in container: '%2' timed out."},
      { MSG_PORTAL_CONTEXT_XML, "Portal context XML: '%1'."},
      { MSG_PORTLET_APPLICATION_INACTIVE, "Portlet application inactive, null context received"},
      { WARNING_BAD_PASSWORD_ENCRYPTION, "A value for the encrypted preference named '%1' could not be decrypted, so the value is being used as is, without decryption."},
      { WARNING_ENCRYPTION_DISABLED, "The JCE is not installed properly, and encryption of preferences has been disabled."},
      { WARNING_BAD_DESCRIPTOR, "descriptor '%1' contained in the war with the context of '%2' has an error in it and can not be processed. Specifics follow."},
      { WARNING_BAD_BUNDLE_INT_RANGE, "The Range for preference named %1 in the resource bundle for locale %2 is invalid and was ignored."},
      { MSG_GET_HTTP_SESSION_FAILED, "EboPortletSessionManager: failed to get an http session for portlet instance: '%1'."},
      { MSG_GET_HTTP_SESSION, "EboPortletSessionManager: got an http session: '%1' for portlet intance: '%2'."},
      { MSG_GET_PORTLET_SESSION_NEW, "EboPortletSessionManager: created a new portlet session: '%1' for portlet instance: '%2'."},
      { MSG_GET_PORTLET_SESSION, "EboPortletSessionManager: got an existing portlet session: '%1' for portlet instance: '%2'."},
      { MSG_HTTP_SESSION_IS_NEW, "EboPortletSessionManager: is http session new: '%1'."},
      { MSG_SAX_PARSE_ERROR, "Line:%1 Column:%2 - %3."},
      { MSG_INSERTING_PORTLET_MODEL, "Inserting Portlet Model named '%2' into producer '%1'."},
      { WARNING_BAD_RESOURCE_ELEMENT, "The resource file %1 contains an unexpected format and will be ignored."},
      { MSG_FOUND_X_FRAGMENTS, "Found %1 portlet fragment(s) to load in producer '%2'."},
      { MSG_FOUND_NO_FRAGMENTS, "No portlet fragments were found to load in producer '%1'."},
      { MSG_LOADING_ELEMENT, "Loading element from resource set with filename '%1'."},
      { MSG_PORTLET_CLASS_CHANGED, "++++ From vulture: Destroying portlet named '%1' beacuse the class '%2' changed."},
      { MSG_PORTLET_DEFINITION_CHANGED, "++++ From vulture: Reloading portlet definition for portlet '%1' because it has changed in producer '%2'."},
      { MSG_TRIGGER_AUTO_REGISTRATION, "++++ From vulture: Performing an auto registration with registration-id: '%1' because the portlet definition for portlet '%2' has changed."},
      { MSG_IGNORED_EVENT_BAD_PRODUCER_NOT_VALID, "The event is being ignored beacuse portlet application '%1' is not valid or active."},
      { MSG_RESOURCE_IS_CLASS, "The resource '%1' is a portlet implemtation class:%2"},
      { MSG_RESOURCE_IS_PORTLET_FRAG,"The resource '%1' is a portlet descriptor fragment:%2" },
      { MSG_RESOURCE_IS_RESOURCE_BUNDLE, "The resource '%1' is a portlet resource bundle:%2" },
      { MSG_RESOURCE_IS_VALIDATOR, "The resource '%1' is a portlet preference validator implemtation class:%2"},
      { MSG_RELOADING_PORTLET_LOCALIZATIONS, "Reloading the localization information for porltet name '%1' in producer '%2'."},
      { MSG_REMOVING_PORTLETPREF_VALIDATOR_CACHE, "Removing the portlet preference validator class '%1' for portlet named '%2' in producer '%3'."},
      { WARNING_FRAGMENT_DESCRIPTOR_BAD_FILENAME, "WARNING: The resource with the filename '%1' did not match the portlet-name declared as '%2'. Ignoring."},
      { WARNING_NO_RSRC_BUNDLE_FOUND, "The portlet named '%2' in producer '%1' declared that it uses resource bundle named '%3' but the bundle could not be found in the classpath. Makes sure the name is correct in the descriptor and the class or property files are available on the server's classpath."}


   };

}
