/*
 * Supplies exception message templates keyed by short numeric strings, as a standard
 * ListResourceBundle. Callers pass BUNDLE_ID and one of the ERR_ keys to the resource bundle
 * manager, which looks up the matching row in contents. Templates mark argument slots with %1 and
 * %2. Keys "1" to "13" cover the client API, and keys from "20" cover server startup.
 */
package com.syrorio.fw.cachemgr.coordinator.server;

import java.util.ListResourceBundle;

/**
 * The exception message resource bundle for the CACHE COORDINATOR.
 */
public class EboCoordinatorExceptionRsrc extends ListResourceBundle
{
    /**
     * Equals this class's fully qualified name, so loading a bundle by this base name resolves to
     * this class.
     */
    public static String BUNDLE_ID = "com.syrorio.fw.cachemgr.coordinator.server.EboCoordinatorExceptionRsrc";

    //
    // Coordinator Client API messages
    //
    public static final String ERR_ILLEGAL_INPUT_PARAMS = "1";
    /**
     * Message keys must not repeat within this bundle; the same strings are reused as keys in the
     * message bundle, which stays separate because lookup also needs the bundle id.
     */
    public static final String ERR_INVALID_AUTHORIZATION = "2";
    public static final String ERR_PORTAL_MISMATCH = "3";
    public static final String ERR_REGISTRATION_FAILED = "4";
    public static final String ERR_UNREGISTER_FAILED = "5";
    public static final String ERR_NOTIFICATION_FAILED = "6";
    public static final String ERR_GET_NOTIFICATION_FAILED = "7";
    public static final String ERR_NOTIFICATION_CLIENT_FAILED = "8";
    public static final String ERR_COORD_SHUTDOWN_FAILED = "9";
    public static final String ERR_PORTAL_ALREADY_SET = "10";
    public static final String ERR_RESET_FAILED = "11";
    /**
     * This row and the next sit at the end of contents; that placement has no effect, because
     * ListResourceBundle finds a row by its key, not by its position.
     */
    public static final String ERR_FIND_APPLICATION_REGISTRY = "12";
    public static final String ERR_FAILED_ACCESS_CLIENT = "13";
    //
    // CacheCoordinator Server
    //
    public static final String ERR_PARSING_UNKNOWN_OPTION = "20";
    public static final String ERR_FAILED_FIND_PROPS_FILE = "21";
    /**
     * This template ends with a colon and space, with no %1 slot, so any extra detail would be
     * appended rather than substituted.
     */
    public static final String ERR_FAILED_START_RMI_CACHE_COORD_SERVER = "22";

    /**
     * Each row pairs a key with its template. ListResourceBundle reads this array through
     * getContents when it first needs a lookup.
     */
    static final Object[][] contents =
    {
        //
        // Coordinator Client API messages

        {ERR_ILLEGAL_INPUT_PARAMS, "Got illegal input parameter(s)."},
        {ERR_INVALID_AUTHORIZATION, "EboCacheCoordinator: invalid authorization."},
        {ERR_PORTAL_MISMATCH, "EboCacheCoordinator: portal UUID mismatch, remove method invocation from a wrong client."},
        {ERR_REGISTRATION_FAILED, "EboCacheCoordinator: failed to register a client '%1' for application '%2' - invalid authorization."},
        {ERR_UNREGISTER_FAILED, "EboCacheCoordinator: unregister a client '%1' for application '%2' failed - invalid authorization."},
        {ERR_NOTIFICATION_FAILED, "EboCacheCoordinator: unauthorized notification has passed in from a client '%1'."},
        {ERR_GET_NOTIFICATION_FAILED, "EboCacheCoordinator: unauthorized notification has passed in from a client '%1' running '%2'."},
        {ERR_NOTIFICATION_CLIENT_FAILED, "EboCacheCoordinator: notification to client '%1' running application '%2' failed - invalid authorization."},
        {ERR_COORD_SHUTDOWN_FAILED, "EboCacheCoordinator: coordinator shutdown failed - invalid authorization."},
        {ERR_PORTAL_ALREADY_SET, "EboCacheCoordinator: portal UUID already set."},
        {ERR_RESET_FAILED, "EboCacheCoordinator: reset failed - invalid authorization."},

        //
        // CacheCoordinator Server

        {ERR_PARSING_UNKNOWN_OPTION, "Got an unknown option: '%1'. "},
        {ERR_FAILED_FIND_PROPS_FILE, "Failed to locate the SilverCache.props file."},
        {ERR_FAILED_START_RMI_CACHE_COORD_SERVER, "Failed to start the RMI Cache Coordinator Server: "},

        {ERR_FIND_APPLICATION_REGISTRY, "failed to get registry for application '%1' "},
        {ERR_FAILED_ACCESS_CLIENT , "failed to ping a registered client: '%1'.  Removed it from the registry for application '%2'."},

    };

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
