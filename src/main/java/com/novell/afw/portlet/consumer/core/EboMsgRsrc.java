/*
 * Holds trace and warning templates that name the portlet consumer container and registry methods
 * they report from, keyed by short numeric strings and served through the standard
 * ListResourceBundle lookup. Callers load the bundle by BUNDLE_ID and fetch a template with one of
 * the constants below. The JDK builds its key table from getContents when the bundle is first
 * used. Templates may carry %1 and %2 markers that stay literal text for the caller to fill. The
 * same numbers also key the exception bundle, so a code only has meaning together with the bundle
 * it is looked up in.
 */
package com.novell.afw.portlet.consumer.core;

import java.util.ListResourceBundle;

public class EboMsgRsrc
    extends ListResourceBundle
{
    /**
     * Base name matching this class's fully qualified name, so ResourceBundle.getBundle resolves
     * it to this class; it differs from the exception bundle's base name only in the class name,
     * which keeps the two code spaces apart.
     */
    public static String BUNDLE_ID = "com.novell.afw.portlet.consumer.core.EboMsgRsrc";

    /**
     * Codes 1 to 16 cover the container's run-time calls. Each of performInteraction,
     * performBlockingInteraction and getMarkup has a start text taking the portlet ID, a
     * completion text taking one value, and a failure text with no marker. The parameter texts
     * print whatever string is passed as %1, and the dispatch texts take the portlet application
     * or producer.
     */
    public static final String MSG_PERFORM_INTERACTION           = "1";
    public static final String MSG_MARKUP_PARAMS                 = "2";
    public static final String MSG_INTERACTION_PARAMS            = "3";
    public static final String MSG_PERFORM_INTERACTION_OK        = "4";
    public static final String MSG_PERFORM_INTERACTION_FAILED    = "5";
    public static final String MSG_PERFORM_BLOCKING_INTERACTION  = "6";
    public static final String MSG_PERFORM_BLOCKING_INTERACTION_OK = "7";    
    public static final String MSG_PERFORM_BLOCKING_INTERACTION_FAILED = "8";    
    public static final String MSG_GET_MARKUP                    = "9";
    public static final String MSG_GET_MARKUP_OK                 = "10";
    public static final String MSG_GET_MARKUP_FAILED             = "11";
    public static final String MSG_INVALID_RUNTIME_ACTION        = "12";
    public static final String MSG_DISPATCH_PRODUCER_NOT_FOUND   = "13";
    public static final String MSG_DISPATCH_PRODUCER             = "14";
    public static final String MSG_DISPATCH_PRODUCER_OK          = "15";
    public static final String MSG_DISPATCH_PRODUCER_FAILED      = "16";
    /**
     * Registry codes start at 51, leaving 17 to 50 unassigned, so a lookup for any of those keys
     * in this bundle finds no text.
     */
    public static final String MSG_ENABLE_PORTLET_PRODUCER       = "51";
    /**
     * Like the enable text, the disable text names enablePortletProducer; only the closing word,
     * enabled or disabled, tells the two apart in output. The deregister text likewise names
     * registerPortletProducer.
     */
    public static final String MSG_DISABLE_PORTLET_PRODUCER      = "52";
    public static final String MSG_REGISTER_PORTLET_PRODUCER     = "53";
    public static final String MSG_DEREGISTER_PORTLET_PRODUCER   = "54";
    /**
     * This text prints %2 before %1: the second argument is the model and the first is the portlet
     * name. Arguments ("clock", model) give "got PortletModel '<model>' for portlet name:
     * 'clock'.", while the failure text that follows takes the producer ID first and the portlet
     * name second.
     */
    public static final String MSG_GET_PORTLET_MODEL             = "55";
    public static final String MSG_GET_PORTLET_MODEL_FAILED      = "56";
    public static final String MSG_REGISTER_PORTLET              = "57";
    public static final String MSG_DEREGISTER_PORTLET            = "58";
    /**
     * Getting a registration has four texts: the request, a cache hit (84), a failure (60) and,
     * for the plural lookup, an empty result (64) with no marker.
     */
    public static final String MSG_GET_PORTLET_REGISTRATION      = "59";
    public static final String MSG_GET_PORTLET_REGISTRATION_FAILED = "60";
    /**
     * Entity creation distinguishes an entity bound for persistent storage (61, then 62 on
     * success) from one created without storing (82); 77 reports the input instance ID and portlet
     * ID.
     */
    public static final String MSG_CREATE_PORTLET_ENTITY         = "61";
    public static final String MSG_CREATE_PORTLET_ENTITY_OK      = "62";
    public static final String MSG_GET_PORTLET_ENTITY            = "63";
    public static final String MSG_GET_PORTLET_REGISTRATIONS_NULL = "64";
    public static final String MSG_GET_PORTLET_ENTITY_FAILED     = "65";
    public static final String MSG_GET_PORTLET_INSTANCE_INFO_FAILED = "66";
    /**
     * Initialization texts 67 to 75 all name init(): 67 when it is already initialized, 68 at
     * start with the portal WAR name, 69 or 70 after reading producers, 72 or 71 for adding a
     * producer's portlets to the config manager, 73 with producer ID and portlet name when a
     * registered portlet has no model, 75 when registration info cannot be read, and 74 on
     * completion.
     */
    public static final String MSG_ALREADY_INITIALIZED           = "67";
    public static final String MSG_STARTING_INITIALIZATION       = "68";
    public static final String MSG_GOT_PORTLET_PRODUCERS         = "69";
    public static final String MSG_PORTLET_PRODUCERS_NOT_FOUND   = "70";
    public static final String MSG_ADD_PORTLETS_TO_CONFIGMGR_FAILED = "71";
    public static final String MSG_ADD_PORTLETS_TO_CONFIGMGR     = "72";
    public static final String MSG_REGISTERED_PORTLET_NOT_FOUND  = "73";
    public static final String MSG_COMPLETE_INITIALIZATION       = "74";
    public static final String MSG_GET_PORTLET_REGISTRATION_INFO_FAILED = "75";
    /**
     * Takes the instance as %1 and the portlet ID as %2, the same order as
     * MSG_PORTLET_INSTANCE_ID.
     */
    public static final String MSG_PORTLET_INSTANCE_ALREADY_EXIST = "76";
    public static final String MSG_PORTLET_INSTANCE_ID            = "77";
    public static final String MSG_PORTLET_PRODUCER_DISABLED      = "78";
    public static final String MSG_CONFIG_MGR_NOT_AVAILABLE       = "79";
    public static final String MSG_GET_PORTLET_INFO_MANAGER       = "80";
    public static final String MSG_GET_PORTLET_INFO_MANAGER_FAILED= "81";
    public static final String MSG_CREATE_PORTLET_ENTITY_NO_CLONE      = "82";
    /**
     * Takes the portlet handle as %1 and the producer ID as %2.
     */
    public static final String MSG_GET_PORTLET_SETTING_INFO_FAILED     = "83";
    /**
     * Codes 84 and 85 report cache hits, for a registration keyed by %1 and for an entity named by
     * %1, and sit beside the matching lookup texts in contents despite their later numbers.
     */
    public static final String MSG_GET_PORTLET_REGISTRATION_CACHE      = "84";    
    public static final String MSG_GET_PORTLET_ENTITY_CACHE            = "85";    
    public static final String MSG_PORTLET_PRODUCER_NOT_ACTIVE         = "86";    
    public static final String MSG_GET_PORTLET_SETTINGS_MANAGER        = "87";    
    public static final String MSG_GET_PORTLET_SETTINGS_MANAGER_FAILED = "88";    
    public static final String MSG_CREATE_CHANGE_LISTENER              = "89";
    /**
     * Codes 90 to 93 are cleanup warnings, each taking the instance or registration whose
     * preferences, settings, instances or ACLs could not be removed; these texts begin with
     * WARNING: rather than a class name.
     */
    public static final String MSG_WARNING_REMOVE_INSTANCE_PREFS       = "90";  
    public static final String MSG_WARNING_REMOVE_SETTINGS             = "91";  
    public static final String MSG_WARNING_REMOVE_REG_INSTANCES        = "92";  
    public static final String MSG_WARNING_REMOVE_REG_ACLS             = "93";   
    /**
     * Code 100 names PortletProducerChangeListener rather than the registry, and takes the portlet
     * as %1 and the producer as %2.
     */
    public static final String MSG_PRODUCER_STATE_CHANGED              = "100";
    /**
     * Code 200 has no MSG_ prefix; its %1 is the config.xml key under which descriptor validation
     * was turned off.
     */
    public static final String WARNING_DESCRIPTOR_VALIDATION_DISABLED  = "200";
    
    /**
     * Pairs are grouped by topic rather than by code, which lookup by key ignores. Each constant
     * above has exactly one pair, so no key shadows another. Keys and texts must all be non-null,
     * or the standard loading throws NullPointerException. A \' inside these literals is a plain
     * apostrophe, so the texts carry the same quote marks as the exception bundle's.
     */
    public static final Object[][] contents =
    {
        {
            MSG_PERFORM_INTERACTION,
            "PortletConsumerContainer.performInteraction(): portletID: \'%1\'."
        },
        {
            MSG_MARKUP_PARAMS,
            "Markup Params: \'%1\'."
        },
        {
            MSG_INTERACTION_PARAMS,
            "Interaction Params: \'%1\'."
        },
        {
            MSG_PERFORM_INTERACTION_OK,
            "PortletConsumerContainer.performInteraction(): completed: \'%1\'."
        },
        {
            MSG_PERFORM_INTERACTION_FAILED,
            "PortletConsumerContainer.performInteraction(): failed."
        },
        {
            MSG_PERFORM_BLOCKING_INTERACTION,
            "PortletConsumerContainer.performBlockingInteraction(): portletID: \'%1\'."
        },
        {
            MSG_PERFORM_BLOCKING_INTERACTION_OK,
            "PortletConsumerContainer.performBlockingInteraction(): completed: \'%1\'."
        },
        {
            MSG_PERFORM_BLOCKING_INTERACTION_FAILED,
            "PortletConsumerContainer.performBlockingInteraction(): failed."
        },
        {
            MSG_GET_MARKUP,
            "PortletConsumerContainer.getMarkup(): portletID: \'%1\'."
        },
        {
            MSG_GET_MARKUP_OK,
            "PortletConsumerContainer.getMarkup(): got portlet content for: \'%1\'"
        },
        {
            MSG_GET_MARKUP_FAILED,
            "PortletConsumerContainer.getMarkup(): failed."
        },
        {
            MSG_INVALID_RUNTIME_ACTION,
            "PortletConsumerContainer: invalid runtime action: \'%1\'."
        },
        {
            MSG_DISPATCH_PRODUCER_NOT_FOUND,
            "PortletConsumerContainer: failed to find portlet dispatcher for portlet application: \'%1\'."
        },
        {
            MSG_DISPATCH_PRODUCER,
            "PortletConsumerContainer: before sending portlet request to portlet dispatcher: \'%1\'."
        },
        {
            MSG_DISPATCH_PRODUCER_OK,
            "PortletConsumerContainer: returned from porrtlet producer \'%1\' successfully."
        },
        {
            MSG_DISPATCH_PRODUCER_FAILED,
            "PortletConsumerContainer: failed to process portlet request from portlet producer: \'%1\'."
        },
        {
            MSG_ENABLE_PORTLET_PRODUCER,
            "PortletConsumerRegistry.enablePortletProducer(): portlet producer: \'%1\' is enabled"
        },
        {
            MSG_DISABLE_PORTLET_PRODUCER,
            "PortletConsumerRegistry.enablePortletProducer(): portlet producer: \'%1\' is disabled."
        },
        {
            MSG_REGISTER_PORTLET_PRODUCER,
            "PortletConsumerRegistry.registerPortletProducer(): portlet producer: \'%1\' is registered."
        },
        {
            MSG_DEREGISTER_PORTLET_PRODUCER,
            "PortletConsumerRegistry.registerPortletProducer(): portlet producer: \'%1\' is deregistered."
        },
        {
            MSG_GET_PORTLET_MODEL,
            "PortletConsumerRegistry: got PortletModel \'%2\' for portlet name: \'%1\'."
        },
        {
            MSG_GET_PORTLET_MODEL_FAILED,
            "PortletConsumerRegistry: failed to get PortletModel for: producerID: \'%1\', portletName: \'%2\'."
        },
        {
            MSG_REGISTER_PORTLET,
            "PortletConsumerRegistry.registerPortlet(): registered: \'%1\'"
        },
        {
            MSG_DEREGISTER_PORTLET,
            "PortletConsumerRegistry.degregisterPortlet(): deregistered: \'%1\'."
        },
        {
            MSG_GET_PORTLET_REGISTRATION,
            "PortletConsumerRegistry.getPortletRegistration(): \'%1\'."
        },
        {
            MSG_GET_PORTLET_REGISTRATION_CACHE,
            "PortletConsumerRegistry.getPortletRegistration(): got portlet registration for \'%1\' from cache."
        },
        {
            MSG_GET_PORTLET_REGISTRATIONS_NULL,
            "PortletConsumerRegistry.getPortletRegistrations(): no portlet registrations found."
        },
        {
            MSG_GET_PORTLET_REGISTRATION_FAILED,
            "PortletConsumerRegistry.getPortletRegistration(): failed to get portlet registration for: \'%1\'."
        },
        {
            MSG_CREATE_PORTLET_ENTITY,
            "PortletConsumerRegistry.createPortletEntity():  \'%1\' to be added to persistent storage."
        },
        {
            MSG_CREATE_PORTLET_ENTITY_NO_CLONE,
            "PortletConsumerRegistry.createPortletEntity():  \'%1\' is created without storing in persistent storage."
        },
        {
            MSG_CREATE_PORTLET_ENTITY_OK,
            "PortletConsumerRegistry.createPortletEntity(): created: \'%1\' successfully."
        },
        {
            MSG_GET_PORTLET_ENTITY,
            "PortletConsumerRegistry.getPortletEntity(): \'%1\'."
        },
        {
            MSG_GET_PORTLET_ENTITY_CACHE,
            "PortletConsumerRegistry.getPortletEntity(): got portlet entity: \'%1\' from cache."
        },
        {
            MSG_GET_PORTLET_ENTITY_FAILED,
            "PortletConsumerRegistry.getPortletEntity(): failed to get portlet entity: \'%1\'."
        },
        {
            MSG_GET_PORTLET_INSTANCE_INFO_FAILED,
            "PortletConsumerRegistry.getPortletEntity(): failed to find portlet instance info from persistent storage: \'%1\'."
        },
        {
            MSG_ALREADY_INITIALIZED,
            "PortletConsumerRegistry.init(): already initialized."
        },
        {
            MSG_STARTING_INITIALIZATION,
            "PortletConsumerRegistry.init(): initialization for portal WAR: \'%1\' is in progress.."
        },
        {
            MSG_GOT_PORTLET_PRODUCERS,
            "PortletConsumerRegistry.init(): got registered portlet producers from persist storage."
        },
        {
            MSG_PORTLET_PRODUCERS_NOT_FOUND,
            "PortletConsumerRegistry.init(): failed to find registered portlet producers from persist storage."
        },
        {
            MSG_ADD_PORTLETS_TO_CONFIGMGR_FAILED,
            "PortletConsumerRegistry.init(): failed to add portlets for \'%1\' to config manager."
        },
        {
            MSG_ADD_PORTLETS_TO_CONFIGMGR,
            "PortletConsumerRegistry.init(): added portlets for: \'%1\' to portlet config manager."
        },
        {
            MSG_GET_PORTLET_REGISTRATION_INFO_FAILED,
            "PortletConsumerRegistry.init(): failed to get portlet registration info from persistent storage."
        },
        {
            MSG_REGISTERED_PORTLET_NOT_FOUND,
            "PortletConsumerRegistry.init(): cannot find PortletModel for registered portlet specified by producerID: \'%1\' and portletName \'%2\'."
        },
        {
            MSG_COMPLETE_INITIALIZATION,
            "PortletConsumerRegistry.init(): consumer registry initialization has completed."
        },
        {
            MSG_PORTLET_INSTANCE_ALREADY_EXIST,
            "PortletConsumerRegistry.getPortletEntity(): portlet instance \'%1\' for portletID \'%2\' already exist in the registry."
        },
        {
            MSG_PORTLET_INSTANCE_ID,
            "PortletConsumerRegistry.createPortletEntity(): input instance ID: \'%1\' portlet ID: \'%2\'."
        },
        {
            MSG_PORTLET_PRODUCER_DISABLED,
            "PortletConsumerRegistry: portlet producer \'%1\' is disabled."
        },
        {
            MSG_CONFIG_MGR_NOT_AVAILABLE,
            "PortletConsumerRegistry: portlet config manager is not available for this war: \'%1\'."
        },
        {
            MSG_GET_PORTLET_INFO_MANAGER,
            "PortletConsumerRegistry: got portlet info manager for portlet producer: \'%1\'."
        },
        {
            MSG_GET_PORTLET_INFO_MANAGER_FAILED,
            "PortletConsumerRegistry: failed to get portlet info manager for portlet producer: \'%1\'."
        },
        {
            MSG_GET_PORTLET_SETTING_INFO_FAILED,
            "PortletConsumerRegistry: failed to find portlet setting info from persistent storage for portlet handle: \'%1\' and producerID: \'%2\'."
        },
        {
            MSG_PORTLET_PRODUCER_NOT_ACTIVE,
            "PortletConsumerRegistry: the specified portlet producer: \'%1\' is not active."
        },
        {
            MSG_GET_PORTLET_SETTINGS_MANAGER,
            "PortletConsumerRegistry: got portlet settings manager for portlet producer: \'%1\'."
        },
        {
            MSG_GET_PORTLET_SETTINGS_MANAGER_FAILED,
            "PortletConsumerRegistry: failed to get portlet settings manager for portlet producer: \'%1\'."
        },
        {
            MSG_CREATE_CHANGE_LISTENER,
            "PortletConsumerRegistry: create a state change listener for producer: \'%1\'."
        },
        {
            MSG_PRODUCER_STATE_CHANGED,
            "PortletProducerChangeListener: reloading Portlet definitions and flush portlet settings for portlet \'%1\' in producer \'%2\'."
        },
        {
            WARNING_DESCRIPTOR_VALIDATION_DISABLED,
            "WARNING:Portlet Descriptor Validation is disabled. This is specified in the config.xml file for the PortletService under the key \'%1\'. When validation is disabled, the server startup time will be reduced, but erroneous portlet descriptors could cause undocumented errors to occur. It is recommneded that validation only be turned off for production servers that have previously validated and tested portlets deployed."
        },
        {
            MSG_WARNING_REMOVE_INSTANCE_PREFS,
            "WARNING: failed to remove prefrences for a portlet instance: \'%1\'."
        },
        {
            MSG_WARNING_REMOVE_SETTINGS,
            "WARNING: failed to remove settings (both instance level and registration level) for a portlet registration: \'%1\'."
        },
        {
            MSG_WARNING_REMOVE_REG_INSTANCES,
            "WARNING: failed to remove portlet instances for a portlet registration: \'%1\'."
        },
        {
            MSG_WARNING_REMOVE_REG_ACLS,
           "WARNING: failed to remove some of the ACLs related to a portlet registration: \'%1\'."
        }
    };

    /**
     * Hands the JDK the shared static table itself, not a copy; the bundle reads it when its
     * lookup is first built.
     */
    public Object[][] getContents() { return contents; }
}
