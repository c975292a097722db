package com.syrorio.portal.api;

/**
 * Callback for system actions that arrive through a URL; actionId carries one of the values below.
 */
public interface EbiActionHandler {

    //SSSW urls used for system actions
    public static final String ACTION_REMOVE            = "remove";      // remove component, update container page, remove from local namespace.
    public static final String ACTION_RESTORE           = "restore";     // put the component on top of screen.
    public static final String ACTION_MINIMIZE          = "minimize";    // minimize the component
    /**
     * Suffixes R, S and P separate request, session and persistent lifetimes of a mode setting.
     */
    public static final String ACTION_SET_MODE_REQUEST = "setmodeR";
    public static final String ACTION_SET_MODE_SESSION = "setmodeS";
    public static final String ACTION_SET_MODE_PERSIST = "setmodeP";
    /**
     * Clearing applies only to the persistent and session forms; a request-level setting has
     * nothing to clear.
     */
    public static final String ACTION_CLEAR_MODE_PERSIST = "clearmodeP";
    public static final String ACTION_CLEAR_MODE_SESSION = "clearmodeS";
    
    /**
     * This interface is used for registering action handlers for actions sent via URL.
     * @param aContext is a EbiPortalContext
     * @param actionId is a String describing the action. 
     */
    public void doAction (EbiPortalContext aContext, String actionId );
}
