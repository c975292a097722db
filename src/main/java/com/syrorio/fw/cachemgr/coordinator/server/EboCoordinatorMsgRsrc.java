/*
 * Supplies informational and usage message templates for the coordinator server, as a standard
 * ListResourceBundle keyed by numeric strings. Code passes BUNDLE_ID with a MSG_ key and its
 * arguments to the resource bundle manager to get the final text. The template for that key marks
 * argument slots with %1 to %6. For example, the callback manager asks for
 * MSG_SOME_REGISTERED_CLIENTS_DEAD with the removed count as its single argument. The key ranges
 * group server startup (1 to 16), usage text (21 to 25), client registration and notification (31
 * to 39), and client checks (50 to 52).
 */
package com.syrorio.fw.cachemgr.coordinator.server;

import java.util.ListResourceBundle;

/**
 * The message resource bundle for the CACHE COORDINATOR.
 */
public class EboCoordinatorMsgRsrc extends ListResourceBundle
{
    /**
     * Equals this class's fully qualified name, so a lookup by this base name finds this bundle.
     */
    public static String BUNDLE_ID = "com.syrorio.fw.cachemgr.coordinator.server.EboCoordinatorMsgRsrc";

    //
    // EboRMICoordinatorServer Server
    //
    public static final String MSG_RMI_CACHE_COORDINATOR_PORT = "1";
    public static final String MSG_RMI_CACHE_COORDINATOR_REGISTRY = "2";
    public static final String MSG_CACHE_COORDINATOR_SERVICE_URI = "3";
    public static final String MSG_START_BIND_CACHE_COORD_SERVICE = "4";
    public static final String MSG_BOUND_CACHE_COORD_SERVICE = "5";
    /**
     * These three keys describe the client watcher, the periodic check that the callback manager
     * performs on each timer expiry.
     */
    public static final String MSG_START_CLIENT_WATCHER_THREAD = "6";
    public static final String MSG_CLIENT_WATCHER_THREAD_EXPLAIN = "7";
    public static final String MSG_CLIENT_WATCHER_THREAD_RUNNING = "8";
    public static final String MSG_CACHE_COORD_SERVER_STARTUP = "9";
    public static final String MSG_READING_PROPS_FILE = "10";
    /**
     * The four property keys each report one setting read at startup as %1. The last template ends
     * with a newline, which separates the settings block from later output.
     */
    public static final String MSG_PROP_CC_PORT = "11";
    public static final String MSG_PROP_CC_WATCHER_INTERVAL = "12";
    public static final String MSG_PROP_CC_VERSION = "13";
    public static final String MSG_PROP_CC_LOGGING_LEVEL = "14";
    public static final String MSG_START_SHUTDOWN = "15";
    public static final String MSG_COMPLETE_SHUTDOWN = "16";
    //
    // RMICoordinatorServer arguments
    //
    public static final String MSG_RMI_CACHE_COORD_SERVER_USAGE1 = "21";
    public static final String MSG_RMI_CACHE_COORD_SERVER_USAGE2 = "22";
    public static final String MSG_RMI_CACHE_COORD_SERVER_USAGE3 = "23";
    public static final String MSG_RMI_CACHE_COORD_SERVER_USAGE4 = "24";
    /**
     * The logging level option documents levels 1 to 5, where 5 is trace, the level the callback
     * manager checks before logging dead clients.
     */
    public static final String MSG_RMI_CACHE_COORD_SERVER_USAGE5 = "25";

    //
    // Coordinator
    //
    public static final String MSG_CACHE_COORD_REGISTER_CLIENT = "31";
    public static final String MSG_CACHE_COORD_COMPLETE_CLIENT_REGISTRATION = "32";
    public static final String MSG_CACHE_COORD_REGISTRED_CLIENT_COUNT = "33";
    public static final String MSG_CACHE_COORD_UNREGISTER_CLIENT = "34";
    public static final String MSG_GOT_CLIENT_NOTIFICATION = "35";
    /**
     * Its template fills six slots, and %6 appears before %5 in the text. Arguments are matched by
     * their number, so the order of slots in the text can differ from the order they are passed.
     */
    public static final String MSG_BROADCAST_NOTIFICATION_MSG = "36";
    public static final String MSG_CACHE_COORD_SHUTDOWN = "37";
    public static final String MSG_CACHE_COORD_PING_CLIENT = "38";
    /**
     * Identifies a client by server and application ids when a ping finds it unreachable.
     */
    public static final String MSG_CACHE_COORD_CLIENT_UNACCESSIBLE = "39";

    public static final String MSG_CHECKING_REGISTERED_CLIENTS = "50";
    public static final String MSG_ALL_REGISTERED_CLIENTS_ACTIVE = "51";
    /**
     * The callback manager passes the removed count as the first argument, matching %1. A pass
     * that removes 3 clients therefore reports 3 clients found unreachable.
     */
    public static final String MSG_SOME_REGISTERED_CLIENTS_DEAD = "52";


    //
    // Contents
    //
    static final Object[][] contents =
    {
        //
        // EboRMICoordinatorServer Server messages
        {MSG_RMI_CACHE_COORDINATOR_PORT, "Creating an rmi registry at port : '%1'."},
        {MSG_RMI_CACHE_COORDINATOR_REGISTRY, "The rmi registry is created."},
        {MSG_CACHE_COORDINATOR_SERVICE_URI, "<Coordinator Service rmi URI> is: '%1'."},
        {MSG_START_BIND_CACHE_COORD_SERVICE, "Starts to bind the cache coordinator service..."},
        {MSG_BOUND_CACHE_COORD_SERVICE, "The cache coordinator service is bound in registry."},
        {MSG_START_CLIENT_WATCHER_THREAD, "<Watcher Thread Starts> with interval = '%1'..."},
        {MSG_CLIENT_WATCHER_THREAD_EXPLAIN, "The client watcher thread is used to periodically check status of registered clients, and remove the ones that are no longer accessible from the list."},
        {MSG_CLIENT_WATCHER_THREAD_RUNNING, "The client watcher thread is running..."},
        {MSG_CACHE_COORD_SERVER_STARTUP,  "Novell exteNd Director CacheCoordinator Server [Release: %1] is serving at: '%2'."},
        {MSG_READING_PROPS_FILE,  "Reading cache coordinator properties from SilverCache.props file..."},
        {MSG_PROP_CC_PORT, " -- property 'ccPort' is: '%1'."},
        {MSG_PROP_CC_WATCHER_INTERVAL, " -- property 'ccWatcherInterval' is: '%1'."},
        {MSG_PROP_CC_VERSION, " -- property 'ccVersion' is: '%1'. "},
        {MSG_PROP_CC_LOGGING_LEVEL, " -- property 'ccLoggingLevel' is: '%1'.\n"},
        {MSG_START_SHUTDOWN,  "FORCED SHUTDOWN IN PROCESS..."},
        {MSG_COMPLETE_SHUTDOWN,  "FORCED SHUTDOWN COMPLETE."},

        //
        // RMICoordinatorServer arguments
        {MSG_RMI_CACHE_COORD_SERVER_USAGE1 , "Usage : "},
        {MSG_RMI_CACHE_COORD_SERVER_USAGE2, "\t-?                 - print this message. "},
        {MSG_RMI_CACHE_COORD_SERVER_USAGE3, "\t-i <interval>      - time (seconds) between client check. "},
        {MSG_RMI_CACHE_COORD_SERVER_USAGE4, "\t-p <propfile>      - cache coordinator properties file in xml format."},
        {MSG_RMI_CACHE_COORD_SERVER_USAGE5, "\t-l <logging level> - logging level: 1(critical), 2(error), 3(warning), 4(info), 5(trace)."},

        //
        // Coordinator server
        {MSG_CACHE_COORD_REGISTER_CLIENT, "<Register> a client [ServerID: <%1> AppID: <%2>].\n"},
        {MSG_CACHE_COORD_COMPLETE_CLIENT_REGISTRATION, "<Register Completed> for a client [ClientID: <%1> AppID: <%2>]."},
        {MSG_CACHE_COORD_REGISTRED_CLIENT_COUNT, "<Registered client count> for [AppID: <%1>] is: %2.\n"},
        {MSG_CACHE_COORD_UNREGISTER_CLIENT, "<Unregister> a client [ServerID: <%1> AppID: <%2>].\n"},
        {MSG_BROADCAST_NOTIFICATION_MSG, "<Receive notification> from [ServerID: <%1> AppID: <%2>] message: cached content with [key: <%3> from cache holder: <%4>] has been %6 [state: %5].\n"},
        {MSG_CACHE_COORD_SHUTDOWN, "<Shutdown service> The cache coordinator service starts to shutdown..."},

        {MSG_CACHE_COORD_PING_CLIENT, "<Ping> a client [ServerID: <%1> AppID: <%2>].\n"},
        {MSG_CACHE_COORD_CLIENT_UNACCESSIBLE, "A registered client [ServerID: <%1> AppID: <%2>] is unaccessible."},
        {MSG_CHECKING_REGISTERED_CLIENTS, "Checking registered clients..."},
        {MSG_ALL_REGISTERED_CLIENTS_ACTIVE, "<Ping-OK> All registered clients are active."},
        {MSG_SOME_REGISTERED_CLIENTS_DEAD, "<Ping-found dead clients> Found %1 number of registered clients that are unaccessible."},

    };

    /**
     * Returns the shared static array that ListResourceBundle reads to build its lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
