/*
 * Supplies the notifier's exception texts as a ListResourceBundle keyed by the code constants
 * below, with getContents handing the shared static table to the ResourceBundle machinery.
 */
package com.syrorio.fw.cachemgr.notifier;

import java.util.ListResourceBundle;

public class EboNotifierExceptionRsrc extends ListResourceBundle
{
    public static String BUNDLE_ID="com.syrorio.fw.cachemgr.notifier.EboNotifierExceptionRsrc";
    // Message Codes 

    public static final String ERR_ILLEGAL_PARAMS = "3";
    public static final String ERR_CHECK_CLUSTER  = "7";
    public static final String ERR_CONNECT_COORD  = "8";
    public static final String ERR_FAILED_CONNECT = "9";

    /**
     * The rows use literal keys, so renaming a code constant without changing its row leaves a
     * lookup of the new code with no matching entry.
     */
    static final Object[][] contents =
    {
        {"3", "Got illegal parameter(s)."},

        {"7", "EboPortal.isPortalInServerCluster: failed to check cluster."},

        {"8", "EboPortal.notifyInvalidation: failed to connect to the remote cache coordinator."},

        {"9", "Unable to connect to Cache Coordinator on host: %1. Please make sure that the Cache Coordinator process is running and there are no network connection problems."},
    };

    public EboNotifierExceptionRsrc () { }
    /**
     * getContents method definition
     *
     * @return A 2-D array containing the contents of the resource bundle.
     */
    public Object[][] getContents() {
        return contents;
    }
}
