/*
 * A ListResourceBundle that maps string error codes to message templates. %1 and %2 mark
 * positional arguments supplied by the code that raises the error, such as EboAppServer, which
 * uses BUNDLE_ID to name this bundle.
 */
package com.syrorio.fw.server;

import java.util.ListResourceBundle;

 public class EboServerExceptionRsrc extends ListResourceBundle
{
   /**
    * Equals this class's fully qualified name, the base name ResourceBundle uses to locate it.
    */
   public static String BUNDLE_ID
      = "com.syrorio.fw.server.EboServerExceptionRsrc";


   /**
    * Codes are lookup keys and must stay unique; declaration order and numeric gaps do not matter.
    */
   public static final String ERR_ILLEGAL_PARAMS                   = "1";
   public static final String ERR_SERVER_INITIALIZATION            = "2";
   public static final String ERR_NO_CONNECTION_FOUND              = "3";



   public static final String ERR_GENERATE_UUID                    = "10";

   public static final String ERR_GET_PRINCIPAL_NAME               = "11";


   public static final String ERR_INITIALIZE                       = "20";

   public static final String ERR_GET_APP_SERVER                  = "12";



   public static final String ERR_SESSION_LOGIN                    = "13";

   public static final String ERR_NO_PORTAL_SESSION                = "14";

/**
 * Each row is {code, template}. For ERR_SERVER_INITIALIZATION, EboAppServer passes its class name
 * as %1 and the JNDI name as %2.
 */
static final Object[][] contents = new Object[][]
{
   { ERR_ILLEGAL_PARAMS,
     "Invalid input parameter(s)." },
   { ERR_SERVER_INITIALIZATION,
     "Error Initializing the EbiAppServer object (class=%1, database=%2)." },
   { ERR_NO_CONNECTION_FOUND,
     "Unable to get a connection for the requested database (%1)." },

   { ERR_GENERATE_UUID,
     "EboSilverServer.generateUUID: failed to generate an UUID." },
   { ERR_GET_PRINCIPAL_NAME,
     "EboSilverServer.getFullQualifiedPrincipalName: " + 
     "error occurred while trying to get Full Qualified Principal Name %1." },

   { ERR_INITIALIZE,
     "EboAppServer.createAppServer: failed to initialize "
     + "the application server." },

   { ERR_GET_APP_SERVER,
     "Error getting app server object." },
   { ERR_SESSION_LOGIN,
     "EboSilverServer.setPortalPrincipal: a user already logged in"
     + " for the session." },

   { ERR_NO_PORTAL_SESSION,
     "EboSilverServer.setPortalPrincipal: failed to find portal session." }
};

/**
 * Returns the shared static array itself.
 */
public Object[][] getContents ()
{
   return contents;
}
}
