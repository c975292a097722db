/*
 * Contract for server-level services: the application URL path, the framework database name and
 * JDBC connections, a class loader, UUID generation and the request locale.
 */
package com.syrorio.fw.server;

import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboUUID;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;



public interface EbiAppServer
{
   /**
    * Key string shared by callers that store session data.
    */
   static final String SESSION_KEY = "_EB_SESSION_KEY_";

    public String getAppUrlPath(HttpServletRequest request);
   public String getFrameworkDbName ();

   public java.sql.Connection getDbConnection ()
          throws java.sql.SQLException, EboDataException;

   public ClassLoader getFrameworkClassLoader ();

   /**
    * The name selects the data source; the no-argument form uses the framework default.
    */
   public java.sql.Connection getDbConnection (String name)
          throws java.sql.SQLException, EboDataException;


   public EboUUID generateUUID () throws EboUnrecoverableSystemException;


   public Locale getLocale (HttpServletRequest request) throws EboUnrecoverableSystemException;

}
