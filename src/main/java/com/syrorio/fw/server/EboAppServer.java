/*
 * Provides application-server services and static session lookups. The getEbiSession overloads
 * delegate to the EboSessionManager singleton, and getAppServer hands back the instance held by
 * EboFactory. Database connections come from DataSources looked up by JNDI name through one lazily
 * created InitialContext. Each DataSource is cached in a map after its first lookup. The default
 * JNDI name is read from the "com.syrorio.fw.datasource.jndi-name" config property.
 * encryptPassword produces a hex MD5 digest that combines a user id and a password.
 */
package com.syrorio.fw.server;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiSession;
import com.syrorio.fw.api.EbiSessionManager;
import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.session.EboSessionManager;
import com.syrorio.fw.util.EboMisc;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboUUID;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;

import javax.ejb.EJBContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;


public class EboAppServer 
             implements EbiAppServer, 
                        EbiConstants
{
   protected final static String g_bdlid = EboServerExceptionRsrc.BUNDLE_ID;


   public static EbiSession getEbiSession (HttpSession session)
   {
      return getSessionManager ().getEbiHttpSession (session);
   }
   public static EbiSession getEbiSession (HttpServletRequest request)
   {
      return getSessionManager ().getEbiHttpSession (request);
   }

   public static EbiSession getEbiSession (EJBContext context)
   {
      return getSessionManager ().getEbiEJBSession (context);
   }

   public static EbiSession getEbiSession ()
   {
      return getSessionManager ().getEbiSession ();
   }

   /**
    * Both getAppServer and createAppServer return the factory's instance; neither constructs one
    * here.
    */
   public static EboAppServer getAppServer ()
   {
      return EboFactory.getAppServer();
      }
   public static EboAppServer createAppServer()
   {
      return EboFactory.getAppServer();
   }



   private static EbiSessionManager getSessionManager ()
   {
      return EboSessionManager.getSingleton ();
   }

	/**
	 * Cache from JNDI name to DataSource; entries are added on first lookup and never removed.
	 */
	private HashMap m_ds = new HashMap (11);


   /**
    * Computes hex(MD5(MD5(lowercased userId) + uppercased password)), with each string encoded by
    * convertToBytes. A null or empty user id returns null, and a null password counts as empty.
    */
   public String encryptPassword (String userId, String password)
   {
      if (userId == null)
      	return null;

     if (userId.length() == 0)
      	return null;

      if (password == null)
      	password = "";


      // Uppercasing makes the digest ignore password case, so "secret" and "Secret" hash alike.
      password = password.toUpperCase ();

      byte[] bytes = null;

      try
      {
         MessageDigest digest = null;

         digest = MessageDigest.getInstance ("MD5");
         digest.update (convertToBytes (userId.toLowerCase()));
         byte[] digestBytes = digest.digest ();

         digest = MessageDigest.getInstance ("MD5");
         digest.update (digestBytes);
         digest.update (convertToBytes (password));
         bytes = digest.digest ();
      }
      catch (NoSuchAlgorithmException e)
      {
         throw new EboRuntimeException (e);
      }

      return EboMisc.getHexString (bytes);
   }

   /**
    * Encodes each char as two bytes, high byte first, so "ab" becomes 00 61 00 62; an empty string
    * gives an empty array.
    */
   public byte[] convertToBytes (String s)
   {
      char[] chars = new char [1 * s.length ()];
      byte[] byteArray = new byte [2 * chars.length];
      s.getChars (0, chars.length, chars, 0);

      charsToBytes (chars, byteArray);

      return byteArray;
   }

   public static void charsToBytes (char[] chars, byte[] bytes)
   {
         int j = 0;
         for (int i = 0; i < chars.length; i++)
         {
            // The high byte comes first; for example, 'é' (0x00E9) becomes 0x00 then 0xE9.
            bytes[j++] = (byte)(chars[i] >> 8);
            bytes[j++] = (byte)chars[i];
         }
   }

   /**
    * Resolves the default data source name from config; a failure is reported with
    * ERR_SERVER_INITIALIZATION, the class name and that name.
    */
   public java.sql.Connection getDbConnection ()
          throws java.sql.SQLException, EboDataException
   {
      String name = EboFactory.getConfig()
         .getProperty("com.syrorio.fw.datasource.jndi-name");

      try
      {
         return getDbConnection (name);
      }
      catch (Exception ex)
      {
         throw new EboRuntimeException (ex, getRsrcBundleMgr (), 
                                       g_bdlid, 
                                       EboServerExceptionRsrc.ERR_SERVER_INITIALIZATION,
                                       this.getClass ().getName (), name);
      }
   }

   public java.sql.Connection getDbConnection (String name)
          throws java.sql.SQLException, EboDataException
   {
	   DataSource ds = null;

      try
      {
         // Only the first request for a name costs a JNDI lookup; later calls reuse the cached
         // DataSource.
         ds = (DataSource)m_ds.get (name);

	      if (ds == null)
	      {
	         ds = (DataSource)getInitialContext ().lookup (name);
            m_ds.put (name, ds);
	      }

	      // Each call asks the DataSource for a new connection and hands it to the caller.
	      return ds.getConnection ();
      }
      catch (Exception ex)
      {
         throw new EboRuntimeException (ex,
                                       getRsrcBundleMgr (), 
                                       g_bdlid, 
                                       EboServerExceptionRsrc.ERR_SERVER_INITIALIZATION,
                                       this.getClass ().getName (), name);
      }
   }

   public EboUUID generateUUID ()
      throws EboUnrecoverableSystemException
   {
      return EboUUID.generate ();
   }

   public String getDeploymentProperty (String key)
   {
      return EboFactory.getConfig().getProperty(key);
   }

   public String getAppUrlPath(HttpServletRequest request)
   {
	   return EboRequestHelper.getFullContextPath (request);
   }
   public ClassLoader getFrameworkClassLoader()
   {
      // The result is the calling thread's context class loader, so it can differ between threads.
      return Thread.currentThread().getContextClassLoader();
   }
   
   public Locale getLocale (HttpServletRequest request)
   throws EboUnrecoverableSystemException
   {
	   // The servlet container derives this from Accept-Language and falls back to the server's
	   // default locale.
	   return request.getLocale();
   }
   public EbiConfig getEbiConfig () throws EboDataException
   {
      return
            EboFactory.getConfig();
   }
   

   public String getFrameworkDbName ()
   {
	   return EboFactory.getConfig()
         .getProperty("com.syrorio.fw.datasource.jndi-name");
   }


   /**
    * Created on first use by getInitialContext and reused for every later lookup.
    */
   private InitialContext initialContext = null;
   private InitialContext getInitialContext () throws NamingException
   {
      if (initialContext == null)
         initialContext = new InitialContext ();

      return initialContext;
   }

   private EboRsrcBundleMgr getRsrcBundleMgr ()
   {
	   return EboRsrcBundleMgr.getResourceBundleManager ();
   }
}
