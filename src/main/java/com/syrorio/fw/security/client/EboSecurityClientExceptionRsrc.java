package com.syrorio.fw.security.client;

import java.util.ListResourceBundle;

/**
 *
 *   Resource bundle for security client delegate
 *
 **/
public class EboSecurityClientExceptionRsrc extends ListResourceBundle {

    /**
     * This is the bundle name that the delegate passes to the bundle manager, so it must match
     * this class's fully qualified name.
     */
    public static String BUNDLE_ID 
        = "com.syrorio.fw.security.client.EboSecurityClientExceptionRsrc";

    /**     IDs     **/
    /** no home interface for locating funciton. **/
    public static final String ERR_NO_HOME = "1";
    /** no remote interface for execution of service. **/
    public static final String ERR_NO_REMOTE = "2";
    /** no service manager for security access. **/
    public static final String ERR_NO_SEC_MANAGER = "3";


/**
 *
 * Resource bundle structure.
 *
 **/
    static final Object[][] m_contents = {
    	{ ERR_NO_HOME,
                "%1: failed to lookup home interface for %2." },    	
   		{ ERR_NO_REMOTE,
                "%1: failed to create remote interface for %2." },
		{ ERR_NO_SEC_MANAGER,
                "%1: failed to create security manager." },
    };

    /**
     * Keys "1" to "3" also exist in other bundles, so they only mean something together with
     * BUNDLE_ID; %1 is the class name and %2 is the JNDI name.
     */
    protected Object[][] getContents() {
        return m_contents;
    }
}  /* end class EboSecurityClientExceptionRsrc */
