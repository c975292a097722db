/*
 * Numbers the object, server and shared lifecycle states as int codes offset from BASE, all
 * between 101 and 131. toString turns a code back into display text through EboStateConstant.
 */
package com.syrorio.fw.util;

public final class EboState {
    /**
     * The groups sit at BASE plus 1 to 3, 10 to 15, 20 to 26 and 30 to 31.
     */
    public static final int BASE = 100;		            // State CLASS base
    public static final int DEFAULT = BASE +  1;		// Default state
    public static final int REGISTERED = BASE +  2;		// (Object is) Registered
    public static final int UNREGISTERED = BASE +  3;	// (Object is) UNregistered
    
    
    // Object states
    public static final int CREATE = BASE + 10;			// Type of state change
    public static final int RETRIEVE = BASE + 11;
    public static final int DELETE = BASE + 12;
    public static final int UPDATE = BASE + 13;
    public static final int PUT = BASE + 14;
    public static final int SILENCE = BASE + 15;
    
    // Server states
    public static final int LOGON = BASE + 20;
    public static final int LOGOFF = BASE + 21;
    public static final int GENERATE = BASE + 22;
    public static final int SELECT = BASE + 23;
    public static final int STATUS = BASE + 24;
    public static final int IMPORT = BASE + 25;
    public static final int EXPORT = BASE + 26;
    
    // Shared states
    public static final int INVALIDATE = BASE + 30;		// Invalid state
  	public static final int CLEAR = BASE + 31;
    
    /**
     * The chain is checked top to bottom, e.g. 112 matches DELETE. Unmatched codes, including PUT,
     * SELECT and CLEAR, which have no branch here, return EboStateConstant.UNKNOWN.
     */
    public static String toString( int state ) {
        String result;
        if ( state == EboState.DEFAULT ) result = EboStateConstant.DEFAULT;
        else if ( state == EboState.REGISTERED ) result = EboStateConstant.REGISTERED;
        else if ( state == EboState.UNREGISTERED ) result = EboStateConstant.UNREGISTERED;
    
        else if ( state == EboState.CREATE ) result = EboStateConstant.CREATE;
        else if ( state == EboState.RETRIEVE ) result = EboStateConstant.RETRIEVE;
        else if ( state == EboState.SILENCE ) result = EboStateConstant.SILENCE;
        else if ( state == EboState.UPDATE ) result = EboStateConstant.UPDATE;
        else if ( state == EboState.DELETE ) result = EboStateConstant.DELETE;
        else if ( state == EboState.LOGON ) result = EboStateConstant.LOGON;
        else if ( state == EboState.LOGOFF ) result = EboStateConstant.LOGOFF;
        else if ( state == EboState.GENERATE ) result = EboStateConstant.GENERATE;
        else if ( state == EboState.STATUS ) result = EboStateConstant.STATUS;
        else if ( state == EboState.IMPORT ) result = EboStateConstant.IMPORT;
        else if ( state == EboState.EXPORT ) result = EboStateConstant.EXPORT;
        else if ( state == EboState.INVALIDATE ) result = EboStateConstant.INVALIDATE;
        
        else result = EboStateConstant.UNKNOWN;
        return result;
    }
    
} // EboState
