/*
 * Maps string keys to English display texts as a ListResourceBundle. The public static fields name
 * the keys, the contents table pairs each key with its text, and getContents hands that table to
 * the ResourceBundle machinery. main looks up the class once through class$, caching it in
 * bundleClass, loads the bundle through com.syrorio.re.util.EboResourceBundle.getBundle, prints
 * the text for AND and exits.
 */
package com.syrorio.re.core;

import java.util.ListResourceBundle;

public class EboResourceBundle extends ListResourceBundle
{
   /*
     * List of resources
     */
    public static String BUNDLE_ID = "com.syrorio.re.core.EboResourceBundle";
 
    /**
     * The lookup uses the key's value, such as "0", and never the field name, so every value here
     * must be distinct and must also appear as the first element of a row in contents. The fields
     * are not final, but contents copies their values when the class is initialized, so assigning
     * a new value to a field later does not change the table.
     */
    public static String UNKNOWN                = "0";
    public static String AND                    = "1";
    public static String OR                     = "2";
    public static String DO_NOTHING             = "3";
    public static String RUNNING                = "4";
    public static String STOPPED                = "5";
    public static String SUSPENDED              = "6";
    public static String DYNAMIC                = "7";
    public static String AP                     = "8";
    public static String AR                     = "9";
    public static String ACCESS                 = "10";
    public static String COST                   = "11";
    public static String USAGE                  = "12";
    public static String NOCOST                 = "13";
    public static String NOT                    = "14";
    public static String PIPELINE               = "15";
    public static String USER                   = "16";
    public static String CONTENT                = "17";
    public static String SESSION                = "18";
    public static String COOKIE                 = "19";
    public static String LOGGING                = "20";
    public static String ACTIVE                 = "21";
    public static String INACTIVE               = "22";
    public static String START_ERROR            = "23";
    public static String STOP_ERROR             = "24";
    public static String CONTENTS_SUPPLIER      = "25";
    public static String ERROR                  = "26";
    public static String UNRECOGNIZED_COMBINATION = "27";
    public static String SERVERERROR            = "28";
    public static String REGISTERED             = "29";
    public static String SERVER                 = "30";
    public static String WHOSON                 = "31";
    public static String DEREGISTERED           = "32";
    public static String INFORMATION            = "33";
    public static String USERS_OWNER            = "34";
    public static String VERSION                = "35";
    public static String REFRESH_TIME           = "36";
    public static String MODE                   = "37";
    public static String CANLOG                 = "38";
    public static String CANPROCESS             = "39";
    public static String ACTIVEPIPELINE         = "40";
    public static String ISLOGGING              = "41";
    public static String HASFLUSHED             = "42";
    public static String RULE                   = "43";
    public static String FLUSHED                = "44";
    public static String ADDED                  = "45";
    public static String REMOVED                = "46";
    public static String CACHE_MGR_ERROR        = "47";
    public static String MACRO                  = "48";
    public static String RULE_BINDINGS          = "49";
    public static String GROUP_BINDINGS_FOR_RULE= "50";
    public static String STEP_BINDINGS_FOR_PIPELINE= "51";

    /*
     * Framework level messages
     */
    public static String ERR_ILLEGAL_WRITE_FOR_READONLY = "1.0";
    /**
     * Framework messages use a dotted "1.x" form, so "1.1" and "1.2" cannot clash with the plain
     * integer keys, such as "1" for AND.
     */
    public static String ERR_UUID_ALREADY_GENERATED     = "1.1";
    public static String ERR_NULL_NOTALLOWED            = "1.2";


    /*
     * List of resources and their values
     */
    static Object[][] contents = {
        {UNKNOWN,"Unknown"},
        {AND,"AND"},
        {OR,"OR"},
        {DO_NOTHING,"do nothing"},
        {RUNNING,"running"},
        {STOPPED,"stopped"},
        {SUSPENDED,"suspended"},
        {DYNAMIC,"dynamic"},
        {AP,"A/P"},
        {AR,"A/R"},
        {ACCESS,"Access"},
        {COST,"cost"},
        {USAGE,"usage"},
        {NOCOST,"*nocost"},
        {NOT,"NOT"},
	{PIPELINE,"Pipeline"},
	{USER,"User"},
	{CONTENT,"Content"},
	{SESSION,"Session"},
	{COOKIE,"Cookie"},
	{LOGGING,"logging"},
	{ACTIVE,"Active"},
        {INACTIVE,"Inactive"},
        {START_ERROR,"RuleEngine was unable to start, see the log for reasons."},
        {STOP_ERROR,"RuleEngine was unable to shutdown, see the log for reasons."},
        {CONTENTS_SUPPLIER,"Content's Supplier"},
        {ERROR,"Error"},
        {UNRECOGNIZED_COMBINATION,"Unrecognized combination"},
        {SERVERERROR,"Server error"},
        {REGISTERED,"Registered with server"},
        {SERVER,"Server"},
        {WHOSON,"Who's on"},
        {DEREGISTERED,"Deregistered from server"},
        {INFORMATION,"Information"},
        {USERS_OWNER,"User's Owner"},
        {VERSION,"Version"},
        {REFRESH_TIME,"Refresh time"},
        {MODE,"Mode"},
        {CANLOG,"can log"},
        {CANPROCESS,"can process requests"},
        {ACTIVEPIPELINE,"active pipeline"},
        {ISLOGGING,"is logging requests"},
        {HASFLUSHED,"has flushed its caches"},
        {RULE,"rule"},
        {FLUSHED,"flushed"},
        {ADDED,"added"},
        {REMOVED,"removed"},
        {CACHE_MGR_ERROR,"Unable to create cache manager for cache manager"},
        {MACRO,"Macro"},
        {RULE_BINDINGS, "Rule Bindings"},
        {GROUP_BINDINGS_FOR_RULE, "Group Bindings for rule"},
        {STEP_BINDINGS_FOR_PIPELINE, "Step Bindings for pipeline"},



        // Framework level messages   
        {ERR_ILLEGAL_WRITE_FOR_READONLY, "Error: cannot modify properties of a readonly framework element."},
        {ERR_UUID_ALREADY_GENERATED, "Error: UUID for this element is already generated."},
        {ERR_NULL_NOTALLOWED, "Error: null is not allowed for the value to be set."}
    };

    /**
     * Null until main first runs; after that it holds the class found by class$, so the name
     * lookup is done at most once.
     */
    private static Class bundleClass;

    /**
     * Works as a quick check that the bundle loads and resolves a key: it prints one entry and
     * then ends the JVM with status 0.
     */
    public static void main(String argv[])
    {
        // This variable has the util package's EboResourceBundle type, not this class, so its
        // getBundle and getString are that class's methods.
        com.syrorio.re.util.EboResourceBundle bundle = null;

        // Get the resource.

        bundle = com.syrorio.re.util.EboResourceBundle.getBundle((bundleClass == null ? ((bundleClass = class$("com.syrorio.re.core.EboResourceBundle"))) : (bundleClass)));
        // AND has the value "1", and contents maps "1" to the text "AND", so "AND" is what gets
        // printed.
        String strResource = bundle.getString(EboResourceBundle.AND);
        System.out.println(strResource);
        // System.exit stops the whole JVM, so nothing after main runs in the same process.
        System.exit(0);
    }

    /**
     * Returns the shared static array itself rather than a copy, so a caller that writes into a
     * row changes the text seen by any lookup that loads the table after that.
     */
    public Object[][]      getContents()
    {
        return contents;
    }
    
	/**
	 * Looks up a class by its full name and turns the checked ClassNotFoundException into
	 * NoClassDefFoundError, an unchecked Error, so main's inline expression needs no try block.
	 */
	static Class class$(String className)
	{
		try
		{
            return Class.forName(className);
		} catch (ClassNotFoundException classnotfoundexception)
		{
            // The original exception's message is carried over, so the error still names the class
            // that could not be found.
            throw new NoClassDefFoundError(
				classnotfoundexception.getMessage());
		}
	}

}
