/*
 * Supplies the informational and log texts for cache notification and invalidation as a
 * ListResourceBundle, with each row keyed by one of the code constants so that keys and constants
 * stay in step. Several texts carry numbered placeholders such as %1 and %2 for values like a
 * host, a port, a server ID, an application ID, a key and a state.
 */
package com.syrorio.fw.cachemgr.notifier;

import java.util.ListResourceBundle;

public class EboNotifierMsgRsrc extends ListResourceBundle
{
    /**
     * The fully qualified class name is the base name a ResourceBundle lookup needs to find this
     * class.
     */
    public static String BUNDLE_ID="com.syrorio.fw.cachemgr.notifier.EboNotifierMsgRsrc";
    // Message Codes 
    
    public static final String MSG_START_NOTIFY	  	= "1";
    public static final String MSG_START_INVALIDATE	= "2";
    public static final String MSG_NOTIFY_TRIGGERED	= "3";
    public static final String MSG_GOT_CALLBACK     = "4";
    public static final String MSG_FAILED_CONNECT   = "5";
    public static final String MSG_FAILED_GET_CALLBACK   = "6";
    public static final String MSG_LOOKUP_COORD     = "11";
    public static final String MSG_COORD_RMIURI     = "12";
    public static final String MSG_REGISTER_PORTAL  = "13";    
    public static final String MSG_START_INVALIDATE_CACHE_CONTENT       = "14";
    public static final String MSG_START_INVALIDATE_CACHE_CONTENTS      = "15";
    public static final String MSG_DISABLE_CACHE_INVALIDATION           = "16";
    public static final String MSG_ENABLE_CACHE_INVALIDATION            = "17";

    /**
     * The singular CONTENT messages describe one cached key and take six placeholders, while the
     * plural CONTENTS messages describe a whole cache holder and take five.
     */
    public static final String MSG_START_NOTIFY_CACHE_CONTENT           = "18";
    public static final String MSG_START_NOTIFY_CACHE_CONTENTS          = "19";

    /**
     * In code 14, %1 is the key, %2 the cache holder ID, %3 the state, %4 the server ID, %5 the
     * app ID and %6 the word after "has been". The plural code 15 drops the key, so each index
     * shifts down by one: %1 is the holder, %2 the state, %3 the server, %4 the app and %5 the
     * word.
     */
    static final Object[][] contents =
    {
        {MSG_START_NOTIFY,
        " EboCacheNotifier.notifyInvalidation(): connecting to the remote coordinator process..." },
        {MSG_START_INVALIDATE,
        " EboCacheNotifier.invalidateCachedContent() started..." },
        {MSG_NOTIFY_TRIGGERED,
        " EboCacheNotifier.stateChanged: cache invalidation notification triggered by the cache manager..." },
        {MSG_GOT_CALLBACK,
        "<Connect OK> connected to the cache coordinator successfully."},
        {MSG_FAILED_GET_CALLBACK,
        "<Connect Failed> to the cache coordinator."},
        {MSG_LOOKUP_COORD,
        "<Connect> to the cache coordinator @ %1:%2 ..."},
        {MSG_COORD_RMIURI,
        "<Cache Coordinator Service rmi URI> is: '%1'."},
        {MSG_REGISTER_PORTAL,
        "<Register> this exteNd Director instance with the cache coordinator..."},

        {MSG_START_INVALIDATE_CACHE_CONTENT,
        "<Receive notification> from cache coordinator to [ServerID: <%4> AppID: <%5>], message: cached content with [key: <%1> cache holder ID: <%2>] has been %6 [state: %3].\n"},
        {MSG_START_INVALIDATE_CACHE_CONTENTS,
        "<Receive notification> from cache coordinator to [ServerID: <%3> AppID: <%4>], message: cached contents with [cache holder ID: <%1>] has been %5 [state: %2].\n"},

        {MSG_START_NOTIFY_CACHE_CONTENT,
        "<Send notification> from [ServerID: <%4> AppID: <%5>] to cache coordinator, message: cached content with [key: <%1> cache holder ID: <%2>] has been %6 [state %3].\n"},
        {MSG_START_NOTIFY_CACHE_CONTENTS,
        "<Send notification> from [ServerID: <%3> AppID: <%4>] to cache coordinator, message: cached contents with [cache holder ID: <%1>] has been %5 [state: %2].\n"},
        {MSG_DISABLE_CACHE_INVALIDATION,
        "<Turned Off> [ServerID: <%1> appID: <%2>] Cache invalidation is turned off, since it cannot connect to the specified cache coordinator!"},
        {MSG_ENABLE_CACHE_INVALIDATION,
        "<Turned On> [ServerID: <%1> appID: <%2>] Cache invalidation is turned on. The cache contents in the cache manager have been flushed!"},
    };

    /**
     * ResourceBundle.getBundle creates the bundle reflectively, which needs this public
     * no-argument constructor.
     */
    public EboNotifierMsgRsrc () {    }
    /**
     * getContents method definition
     *
     * @return A 2-D array containing the contents of the resource bundle.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so a change to it would be
        // seen by every instance.
        return contents;
    }
}
