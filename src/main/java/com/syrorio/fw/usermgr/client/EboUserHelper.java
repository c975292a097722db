package com.syrorio.fw.usermgr.client;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcPersistenceProvider;
import com.syrorio.fw.persist.jndi.api.EbiJndiPersistenceProvider;
import com.syrorio.fw.persist.jndi.api.EbiJndiQuery;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * This helper class can be used to retrieve <code>EbiUserInfo</code>
 * related information.
 */
public class EboUserHelper
{

	/**
	 * Used by getUserDataStore and indicates that the underlying persistence
	 * provider for the com.syrorio.fw.usermgr.api.user.EbiUserInfo is a JDBC
	 * persistence store based provider.
	 */
	public static final String  USER_JDBC_STORE 	= "JDBC";
	
	/**
	 * Used by getUserDataStore and indicates that the underlying persistence
	 * provider for the com.syrorio.fw.usermgr.api.user.EbiUserInfo is a LDAP 
	 * persistence store based provider.
	 */
	public static final String  USER_JNDI_STORE 	= "JNDI";
	
	/**
	 * Used by getUserDataStore and indicates that the underlying persistence
	 * provider for the com.syrorio.fw.usermgr.api.user.EbiUserInfo is a unknown
	 * persistence store based provider.
	 */
	public static final String  USER_UNKNOWN_STORE 	= "UNKNOWN";
	
	/**
	 * Created lazily by getUserDelegate on first use and shared by every caller; destroy resets it
	 * to null so the next call fetches a new delegate.
	 */
	protected static EbiUserDelegate g_userDelegate 
									= null;

	/**
	 * Caches the result of getUserDataStore. A null value means no lookup has been made since
	 * startup or since the last destroy.
	 */
	protected static String g_userDataStore = null;									
						
	protected static EbiLog g_log;

	/**
	 *  Returns user information associated with the current security
	 *  principal.  The current security principal may be set by login
	 *  or by downstream runas settings.
	 * 
	 *  @param context  The context of the caller.
	 *  
	 *  @return 		A user info object corresponding
	 *  				to the current security principal.
	 *  
	 *  @exception EboUnrecoverableSystemException Thrown to indicate any errors which cannot be handled.
	 *  
     *  @exception EboSecurityException Thrown to indicate general security errors that require action.
	 */
	public static EbiUserInfo getUserInfo(EbiContext context) 
										throws EboUnrecoverableSystemException
											, EboSecurityException
	{
		// If the delegate cannot be obtained, the factory exception is wrapped in an unchecked
		// EboRuntimeException, not in either of the declared exceptions.
		return getUserDelegate().getUserInfoBySvrPrincipal(context);
	}
	
	/**
	 * Returns the unique UUID  of the user that corresponds to the current
	 * security principal.
	 * 
	 * @param context  The context of the caller. 
	 * 
	 * @return A non-null String containing the UUID of the user.
	 * 		   The value "EbiRealmUser.ANONYMOUS" is
	 * 		   returned if no user can be identified.
	 * 
	 * @exception EboUnrecoverableSystemException Thrown to indicate any errors which cannot be handled.
	 *  
     * @exception EboSecurityException Thrown to indicate general security errors that require action.
     */	
	public static String getUserUUID(EbiContext context) 
											throws EboUnrecoverableSystemException
												, EboSecurityException
	{
		// A null user info is mapped to the fixed string "EbiRealmUser.ANONYMOUS", so this method
		// never returns null itself.
		EbiUserInfo user = getUserInfo(context);
		if (user == null)
			return "EbiRealmUser.ANONYMOUS";
		else
			return user.getUserUUID();
	}
	
	 /**
     * Returns the user data store type of the underlying persistent
     * storage for the <code>EbiUserInfo</code> object.
	 * 
	 * @return  A non-null user store type identifier which can be one of the reserved
	 * 			add-on values.  A value of EboUserHelper.USER_UNKNOWN_STORE will
	 * 			be returned if none of the reserved values apply.
	 * 
	 */
    public static String getUserDataStore() 
    {
  
		// The first result is kept, including USER_UNKNOWN_STORE after a failed lookup, so later
		// calls never retry until destroy clears the cache.
		if (g_userDataStore != null)
		{
			return g_userDataStore;			
		}
		
		// This is set before the lookup, so any exception or unrecognised provider type leaves the
		// cached value as UNKNOWN.
		g_userDataStore = USER_UNKNOWN_STORE;
		
		EbiPersistenceProvider persistProvider = null;

		try
		{
			persistProvider = com.syrorio.fw.factory.EboFactory.getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo");

		    if (persistProvider instanceof EbiJdbcPersistenceProvider)
		    {
		    	g_userDataStore = USER_JDBC_STORE;
		    }
		    else if (persistProvider instanceof EbiJndiPersistenceProvider)
		    {
		    	g_userDataStore = USER_JNDI_STORE;
		    }
		}
		catch (Exception e)
		{
			// Lookup failures are only logged. The caller gets UNKNOWN rather than an exception.
			if (getLog().isError())
			{
				getLog().error(e);			
			}
		}
 
    	return g_userDataStore;
    	
    }
 
    /**
     * Returns true if the underlying persistent storage for the 
     * <code>EbiUserInfo</code> object is 'read only'.
     *  
     * @return <code>true</code> if the user data store is JNDI based,
     * 		   otherwise <code>false</code>.
     */
    public static boolean isReadOnlyUserSchema() 
    {
    	// Only a JNDI store counts as read only; JDBC and UNKNOWN both give false.
    	return getUserDataStore().equals(USER_JNDI_STORE);
    }
    
    
   /**
    * This method returns a user information map of object attributes
    * extracted from the scope of the jndi context name specified.
    * Each <code>EbiUserInfo</code> attribute identified in the
    * <code>userAttrNames</code> string array is used to populate the returned
    * user information map.  NB: A map attribute entry will be set to
    * null if an object attribute does not exist in the jndi
    * context scope.
	* 
    * @param  context For each <code>EbiUserInfo</code> attribute mapped to
    * 				  the persitence layer, the current context of the
    *                 caller.
    * 		  
    * @param  jndiContextName  The fully qualified name of the jndi context for
    * 						   which to extract query attribute values.
    * 
    * @param  userAttrNames  Array of <code>EbiUserInfo</code> attribute 
    * 						 names to be returned in the user map.
    * 
    * @return A Map maping UserInfo attributes to Object values extracted from 
    * 		  from the jndi context specified, or null if an argument is null
    * 		  or the lookup fails.
    */
   public static Map getDirectoryUserAttributes(EbiContext context
								    		  , String jndiContextName
								    		  , String[] userAttrNames)
   {
	   // A null context is not checked here; it is passed through to the provider unchanged.
	   if (userAttrNames == null 
	       || jndiContextName == null)
	   {
		return null;   
	   }
	  
	   // Keys are the requested attribute names. When exactly one entry matches, every requested
	   // name is present in the map, with null for a missing attribute.
	   Map returnMap = new HashMap(userAttrNames.length);

	   try
	   { 
		EbiJndiPersistenceProvider jndiPersistenceProvider = com.syrorio.fw.factory.EboFactory.getJndiPersistenceProvider();

		EbiJndiQuery query = com.syrorio.fw.factory.EboFactory.getJndiQuery("com.syrorio.fw.api.EbiJndiQuery");
    	query.setContextName(jndiContextName);
    	// OBJECT_SCOPE searches only the named entry itself, so at most one result is expected and
    	// only the first one is read.
    	query.setSearchScope(SearchControls.OBJECT_SCOPE);
    	for (int i=0; i < userAttrNames.length; i++)
    	{
    		query.addSelect(userAttrNames[i]);
        }			
		
		NamingEnumeration results = null;
		
		results = jndiPersistenceProvider.findSearchResults(context, query);
		
		if (results == null)
		{
			// A null result gives an empty map, and an empty enumeration also gives an empty map.
			// In both cases the names are absent, which differs from the null entries put for
			// missing attributes.
			return returnMap;
		}
		
		if (results.hasMore() ) 
		{ 
		
            SearchResult result = (SearchResult) results.next(); 
		    Attributes userAttributes = result.getAttributes(); 
		    
			for (int i=0; i < userAttrNames.length; i++)	
			{
				
				Attribute attr = userAttributes.get(userAttrNames[i]);
    			
				if (attr == null)
				{
    				// Since the attribute entry is null,
    				//  set the entry in the return map to
    				//  null also.
    				returnMap.put(userAttrNames[i], null);
    				continue;
				}
				
				NamingEnumeration valueEnum = attr.getAll();
	
				if (valueEnum == null)
				{
					returnMap.put(userAttrNames[i], null);
					continue;
				}

				// Rip through the value array and put them
				//  in the return array; a single value is
				//  stored as is, several as an array.
				ArrayList value = new ArrayList();
				
				while (valueEnum.hasMore())
				{ 
					value.add(valueEnum.next());
			    }
				
				// An attribute with one value maps to that value; two or more map to an Object[].
				// An attribute with zero values also becomes an empty Object[], not null.
				if (value.size() == 1)
				{
					returnMap.put(userAttrNames[i], value.get(0));
				}
				else
				{
			    	returnMap.put(userAttrNames[i], value.toArray());
				}
  
			}
		}

		// This close is skipped when an exception is thrown earlier in the block.
		results.close();
		
		return returnMap;
      
	   }
	   catch (Exception e)
	   {
		// Any failure is printed and turned into a null return, so callers cannot tell it apart
		// from a null argument.
		e.printStackTrace();
	   }	
	   
	   return null;   
   }
    

   /**
    * Releases all resources. This method should be called when the 
    * user information helper is no longer used.
    */
   public static void destroy()
   {
	   // All three cached values are cleared together, so the next use re-resolves the delegate,
	   // the store type and the log.
	   g_userDelegate 	= null;
	   g_userDataStore 	= null;
	   g_log 			= null;
   }
   
   private static EbiUserDelegate getUserDelegate()
   {
	   if ( g_userDelegate == null )
	   {
	   	 try
	   	 {
	   	   	 // Callers receive a runtime exception with an empty message. They do not receive a
	   	   	 // checked factory exception.
	   	   	 g_userDelegate = EboFactory.getUserDelegate();
	     	}
		 catch (EboFactoryException e)
	   	 {
	   	   	throw new EboRuntimeException(e, "");
		 }	   	
	   }

	   return g_userDelegate;   
  }
	 
  private static EbiLog getLog()
  {
	   if ( g_log == null )
	   {
	   		g_log = EboLogFactory.getLog(EboLogFactory.USER);
	   }
	   
	   return g_log;   
  }
   
}
