package com.syrorio.fw.security.client;

import java.util.ListResourceBundle;

/**
 *
 *   Resource bundle for security client delegate info messages.
 *
 **/
public class EboSecurityClientMsgRsrc extends ListResourceBundle {

    /**
     * This must match the fully qualified class name; METHOD_TRACE expects the method name as %1
     * and the location as %2.
     */
    public static String BUNDLE_ID 
        = "com.syrorio.fw.security.client.EboSecurityClientMsgRsrc";


    /**     IDs     **/
    public static final String METHOD_TRACE = "1";


/**
 *
 * Resource bundle structure.
 *
 **/
    static final Object[][] m_contents = {
    	{ METHOD_TRACE, "In Method: %1 - %2 invocation" }
    };

    protected Object[][] getContents() {
        return m_contents;
    }

}  /* end class EboSecurityClientMsgRsrc */
