/*
 * Holds the string names that other code uses for registration, operation and session states;
 * every field is static, so callers read the values through the class without creating an
 * instance.
 */
package com.syrorio.fw.util;

/**
 * EboStateConstant contains string constants for state variables.
 */
public final class EboStateConstant {
    public static String REGISTERED = "REGISTERED";
    public static String UNREGISTERED = "UNREGISTERED";
    public static String DEFAULT = "DEFAULT";
    public static String SILENCE = "SILENCE";
    public static String CREATE = "CREATE";
    public static String RETRIEVE = "RETRIEVE";
    public static String UPDATE = "UPDATE";
    public static String DELETE = "DELETE";
    public static String LOGON = "LOGON";
    public static String LOGOFF = "LOGOFF";
    public static String GENERATE = "GENERATE";
    public static String SELECT = "SELECT";
    public static String STATUS   = "STATUS";
    public static String EXPORT   = "EXPORT";
    public static String IMPORT   = "IMPORT";
    public static String INVALIDATE   = "INVALIDATE";
    /**
     * Unlike every other value here, this one is lowercase, so a case-sensitive equals check
     * against "UNKNOWN" will not match it.
     */
    public static String UNKNOWN = "unknown";
}
