/*
 * Supplies the event module's English message templates to a resource bundle manager, which finds
 * each one by BUNDLE_ID and a short key. Each template marks its arguments with numbered
 * placeholders %1 to %3, and the producer and mail listener pass values in that numbered order.
 * Lookups fail unless a key constant and its row in contents use the same string.
 */
package com.syrorio.fw.event.impl;

import java.util.ListResourceBundle;

/**
 * <code>ListResourceBundle</code> that contains messages for use
 * by the event module.
 */
public class EboEventMsgRsrc extends ListResourceBundle
{
/******************************************************************************
 * CONSTANTS
 ******************************************************************************/
    /** The bundle ID for this resource. */
    public static String BUNDLE_ID = "com.syrorio.fw.event.impl.EboEventMsgRsrc";
    /**
     * Used when a producer has no description, so trace messages still name it; it takes no
     * arguments.
     */
    public static final String STR_CP_UNKNOWN = "str1";
    /**
     * The ADD and REM keys are paired by outcome: callers pick SUCCESS or FAILED from the boolean
     * the add or remove returned, then pass the listener description as %1 and the producer
     * description as %2.
     */
    public static final String STR_LISTENER_ADD_SUCCESS = "str2";
    public static final String STR_LISTENER_ADD_FAILED = "str3";
    public static final String STR_VLISTENER_ADD_SUCCESS = "str4";
    public static final String STR_VLISTENER_ADD_FAILED = "str5";
    /**
     * The SUBSET variants take a third argument, the listener's BitSet as text, for example "{1,
     * 4}".
     */
    public static final String STR_SUBSET_LISTENER_ADD_SUCCESS = "str6";
    public static final String STR_SUBSET_LISTENER_ADD_FAILED = "str7";
    public static final String STR_SUBSET_VLISTENER_ADD_SUCCESS = "str8";
    public static final String STR_SUBSET_VLISTENER_ADD_FAILED = "str9";
    public static final String STR_LISTENER_REM_SUCCESS = "str10";
    public static final String STR_LISTENER_REM_FAILED = "str11";
    public static final String STR_VLISTENER_REM_SUCCESS = "str12";
    public static final String STR_VLISTENER_REM_FAILED = "str13";
    /**
     * The FIRING keys are logged once per fire call; the NOTIFYING keys are logged once per
     * listener whose event set is null or contains the event ID.
     */
    public static final String STR_FIRING_EVENT = "str14";
    public static final String STR_NOTIFYING_LISTENER = "str15";
    public static final String STR_FIRING_VEVENT = "str16";
    public static final String STR_NOTIFYING_VLISTENER = "str17";
    /**
     * Unlike the other producer messages, the listener comes first here: %1 is the vetoing
     * listener, %2 the event and %3 the producer.
     */
    public static final String STR_EVENT_VETOED = "str18";
    /**
     * The mail listener logs this when sending throws, passing the event's toString as %1.
     */
    public static final String ERR_MAIL_EVENT_NOTIFY = "err1";
/******************************************************************************
 * STATIC
 ******************************************************************************/
    /** The contents of this resource bundle.  */   
    public static final Object[][] contents = {
        {STR_CP_UNKNOWN, "Unknown State Change Producer (no description set)"},
        {STR_LISTENER_ADD_SUCCESS, "Successfully added state change listener '%1' to producer '%2'."},
        {STR_LISTENER_ADD_FAILED, "Failed to add state change listener '%1' to producer '%2': the listener had already been added."},
        {STR_VLISTENER_ADD_SUCCESS, "Successfully added vetoable state change listener '%1' to producer '%2'."},
        {STR_VLISTENER_ADD_FAILED, "Failed to add vetoable state change listener '%1' to producer '%2': the listener had already been added."},
        {STR_SUBSET_LISTENER_ADD_SUCCESS, "Successfully added state change listener '%1' to producer '%2' for events %3."},
        {STR_SUBSET_LISTENER_ADD_FAILED, "Failed to add state change listener '%1' to producer '%2' for events %3: the listener had already been added."},
        {STR_SUBSET_VLISTENER_ADD_SUCCESS, "Successfully added vetoable state change listener '%1' to producer '%2' for events %3."},
        {STR_SUBSET_VLISTENER_ADD_FAILED, "Failed to add vetoable state change listener '%1' to producer '%2' for events %3: the listener had already been added."},
        {STR_LISTENER_REM_SUCCESS, "Successfully removed state change listener '%1' from producer '%2'."},
        {STR_LISTENER_REM_FAILED, "Failed to remove state change listener '%1' from producer '%2': the listener had not been added."},
        {STR_VLISTENER_REM_SUCCESS, "Successfully removed vetoable state change listener '%1' from producer '%2'."},
        {STR_VLISTENER_REM_FAILED, "Failed to remove vetoable state change listener '%1' from producer '%2': the listener had not been added."},
        {STR_FIRING_EVENT, "State change producer '%1' firing event '%2'..."},
        {STR_NOTIFYING_LISTENER, "State change producer '%1' notifying listener '%2' of event %3..."},
        {STR_FIRING_VEVENT, "State change producer '%1' firing vetoable event '%2'..."},
        {STR_NOTIFYING_VLISTENER, "State change producer '%1' notifying listener '%2' of vetoable event %3..."},
        {STR_EVENT_VETOED, "State change listener '%1' has vetoed the event '%2' produced by '%3'."},
        {ERR_MAIL_EVENT_NOTIFY, "An error occurred while trying to send an email notification of event '%1'."},
    };
    
    /**
     * Returns the resource values.
     *
     * @return the contents of this resource in an array.
     */
    public Object[][] getContents()
    {
        // ListResourceBundle calls this to build its lookup table, and every call returns the same
        // static array.
        return contents;
    }
}
