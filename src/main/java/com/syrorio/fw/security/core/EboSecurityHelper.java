package com.syrorio.fw.security.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta;
import com.syrorio.fw.persist.jdbc.impl.EboJdbcDataAccessor;
import com.syrorio.fw.security.acl.EboAclEntry;
import com.syrorio.fw.security.api.EbiAclQuery;
import com.syrorio.fw.security.api.EbiPermissionMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.Serializable;
import java.security.Principal;
import stubs.java.security.acl.Permission;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The <CODE>EboSecurityHelper</CODE> is a helper class designed to perform
 * utility functions in support of the security package.
 * <B>All methods in this class are static.</B>
 */
public class EboSecurityHelper implements Serializable {

   // For debugging only
   private static boolean DEBUG = false;

   /**
    * Used as a map key by <CODE>searchACL</CODE> when adding a 
    * <CODE>Map</CODE> of ACL entries to the result <CODE>Map</CODE>.
    * This key will return a <CODE>Map</CODE> of ACL entries, where the
    * keys are the principal names and the values <CODE>EboAclEntry</CODE>
    * objects.  There will exist an entry in the <CODE>Map</CODE> for each
    * principal that has permissions on the object.<br><br>
    * Do not tie this to any literal value, as it may change.<br><br>
    */  
   public static final String ENTRIES_MAP = "entriesMap";

   /**
    * Used as a map key by <CODE>searchACL</CODE> when adding a 
    * <CODE>Map</CODE> of rights to the result <CODE>Map</CODE>.
    * This key will return a <CODE>Map</CODE> that represents the rights
    * assigned to the "all users" pseudo-entity.  This <CODE>Map</CODE>
    * is only added if there is an "all users" ACL entry assigned.<br><br>
    * Do not tie this to any literal value, as it may change.<br><br>
    */
   public static final String RIGHTS_MAP = "rightsMap";

   /**
    * JDBC column positions are 1-based. The query must select permission id, principal name and
    * principal type in this order.
    */
   protected static final int PERMISSIONID_COLUMN = 1;
   protected static final int PRINCIPALNAME_COLUMN = 2;
   protected static final int PRINCIPALTYPE_COLUMN = 3;

   // Initialize resource bundle constants
   private static final String    g_bdlid     = EboPersistExceptionRsrc.BUNDLE_ID;
   /**
    * Resource bundle of the security messages, used for the invalid principal type error.
    */
   private static final String    g_bdlid1    = EboSecurityExceptionRsrc.BUNDLE_ID;

   /**
    * The delegate and accessor are created on first use and kept until destroy clears them.
    */
   private static EbiDirectoryDelegate g_dirDelegate = null;         
   private static EboJdbcDataAccessor g_jdbcAccessor = null;    


   /**
    * Debug output goes to standard output with a class prefix and is printed only when DEBUG is
    * true.
    */
   private static void dp(String text) {
      System.out.println("EboSecurityHelper: " + text);
   }


   /**
    * Searches the resource for ACLs and returns a <CODE>BitSet</CODE> indicating
    * which of the array elements are restricted.
    * @throws EboUnrecoverableSystemException
    */
   public static BitSet searchElementsACL(String[] elementNames,
                                          EbiAclQuery query)
                            throws EboUnrecoverableSystemException {

      // With offset 0, bit i corresponds to elementNames[i].
      return searchElementsACL(0, elementNames, query);
   }


   /**
    * Searches the resource for ACLs and returns a <CODE>BitSet</CODE> indicating
    * which of the array elements are restricted.
    * @param offset The bit index that represents the first element.
    * @throws EboUnrecoverableSystemException
    */
   public static BitSet searchElementsACL(int offset,
                                          String[] elementNames,
                                          EbiAclQuery query)
                            throws EboUnrecoverableSystemException {

      // The query runs once and its results are checked for every element. It must select the
      // element identifiers in the first column.
      List restrictedElements = searchAclPermissions(query);

      BitSet permissionsList = new BitSet();
      for (int i = 0; i < elementNames.length; i++) {

         // Matching uses String equality against the first-column values of the ACL query. An
         // empty elementNames array yields an empty BitSet.
         if (!restrictedElements.contains(elementNames[i])) {
            if (DEBUG) {
               dp("searchElementsACL: The bit index to be set to true is: " + i);
            }
            // A set bit means the element is not in the restricted list. Bits are shifted by
            // offset, so with offset 3 element 0 maps to bit 3, and bits below offset are never
            // set.
            permissionsList.set(offset + i);

         } else {
            if (DEBUG) {
               dp("searchElementsACL: The bit index to be cleared to false is: " + i);
            }
            // A new BitSet starts all false, so this leaves the bit false and marks the element as
            // restricted.
            permissionsList.clear(offset + i);
         }
      }

      return permissionsList;

   }




   /**
    * Finds the ACL entries that are associated with a resource.
    * The result map holds the ACL entries under <CODE>ENTRIES_MAP</CODE>
    * and the "all users" rights under <CODE>RIGHTS_MAP</CODE>.
    * @param query the EboSqlQuery to run.
    * @param permMeta An EboPermissionMeta element for  
    * a resource.  An appropriate <CODE>EboPermissionMeta</CODE>
    * should have been added during creation of the resource.
    * @exception EboUnrecoverableSystemException on errors
    * accessing the database.
    */
   public static Map searchACL(EbiAclQuery query, EbiPermissionMeta permMeta)
             throws EboUnrecoverableSystemException {
	    
      // A null context makes each newly seen principal be resolved with a freshly created context.
      return searchACL( null, query, permMeta );
         
   }
	    
    
   /**
    * Finds the ACL entries that are associated with a resource.
    * The result map holds the ACL entries under <CODE>ENTRIES_MAP</CODE>
    * and the "all users" rights under <CODE>RIGHTS_MAP</CODE>.
    * @param ec An EbiContext,
    * @param query the EboSqlQuery to run.
    * @param permMeta An EboPermissionMeta element for  
    * a resource.  An appropriate <CODE>EboPermissionMeta</CODE>
    * should have been added during creation of the resource.
    * @exception EboUnrecoverableSystemException on errors
    * accessing the database.
    */
   public static Map searchACL( EbiContext ec, EbiAclQuery query, 
                                EbiPermissionMeta permMeta )
                throws EboUnrecoverableSystemException {
        // The query must also implement EbiQuery; the cast fails otherwise.
        String     sqlQuery = (((EbiQuery)query).getQueryString());
        EbiJdbcElementMeta acls = null;

        if( DEBUG ) dp( "searchACL: sqlQuery is: " + sqlQuery );

        try {
            // A factory failure is raised as a runtime exception rather than the declared checked
            // exception.
            acls = (EbiJdbcElementMeta) EboFactory.getElementMeta( "com.syrorio.fw.security.api.EbiAclPrincipalInfo" );
        } catch (EboFactoryException ex) {
            // The message text is empty; the cause carries the detail.
            throw new EboRuntimeException(ex, "");
        }
        
        HashMap entriesMap   = new HashMap();
        HashMap rightsMap    = new HashMap();

        Connection c = null;
        Statement s = null;
        ResultSet rs = null;

        try {
           // The accessor returns the result set, connection and statement
           Object[] resultSetInfo = getJdbcDataAccessor().findResultSet(query);
           // The accessor's array order is fixed: index 0 is the result set, 1 the connection, 2
           // the statement.
           c = (Connection) resultSetInfo[1];
           s = (Statement) resultSetInfo[2];
           rs = (ResultSet) resultSetInfo[0];
           
           while (rs.next()) {
               // This method will add to the 2 maps being passed
               // into it by splitting up the contents of the resultSet 
               // into the rightsMap and the aclEntriesMap.
               entriesMap = constructAclEntry( ec, rs, acls, permMeta, 
                                               entriesMap, rightsMap);
           }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
            // SQL failures are wrapped with message key 108 and the query text, so the failing
            // query appears in the error.
            throw new EboUnrecoverableSystemException (sqlException, getRsrcBundleMgr(), 
                                          g_bdlid, "108", sqlQuery,
                                          null);

        } finally {
           // The statement is closed before its connection. Close failures are ignored so the
           // original result or exception still reaches the caller.
           if (s != null) {
              try {s.close();}
              catch(SQLException se) {}
              s = null;
           }
           // The connection is released even when reading rows fails.
           if (c != null) {
              try {c.close();}
              catch (SQLException se) {}
              c = null;
           }           
        }

        // Only non-empty maps are added. A search with no rows returns an empty map, so callers
        // must expect either key to be absent.
        HashMap result = new HashMap(2);

        // Check to see if the map has any elements and add
        // it as an element on the output map.
        if (entriesMap != null && entriesMap.size() > 0) { 
           result.put(ENTRIES_MAP, entriesMap);
        }

        // Check to see if the rights map has any elements and add
        // it as an element on the output map.
        if (rightsMap != null && rightsMap.size() > 0) { 
           result.put(RIGHTS_MAP, rightsMap);
        }

        // Return the 2 maps to the caller via a map of maps.
        return result;
    }  


   /**
    * Retrieves the resources that have actual ACLs associated
    * with them from the appropriate ACL table.  This method should only
    * be run with the sql query that is against the ACL table.
    * @return java.util.List A list of the values of the first column,
    * one for each row of the result.
    * @throws EboUnrecoverableSystemException
    */
   public static List searchAclPermissions(EbiAclQuery query)
                      throws EboUnrecoverableSystemException {

      List restrictedElements = new ArrayList();
      // The query must also implement EbiQuery; the cast fails otherwise.
      String sqlQuery = ((EbiQuery)query).getQueryString();

      if (DEBUG) {
         dp("searchElementsACL: searchAclPermissions: query: " + sqlQuery);
      }

      Connection c = null;
      Statement s = null;
      ResultSet rs = null;

      try {
         // The accessor's array order is fixed: index 0 is the result set, 1 the connection, 2 the
         // statement.
         Object[] resultSetInfo = getJdbcDataAccessor().findResultSet(query);
         c = (Connection) resultSetInfo[1];
         s = (Statement) resultSetInfo[2];
         rs = (ResultSet) resultSetInfo[0];
                  
         while (rs.next()) {
            // Each row contributes its first column as a string. Duplicates are kept as they
            // occur.
            String elt = rs.getString(PERMISSIONID_COLUMN);

            restrictedElements.add(elt);

            if (DEBUG) {
               dp("searchAclPermissions: restricted from element " + elt);
            }
         }
      } catch (SQLException sqlException) {
         sqlException.printStackTrace();
         // SQL failures are wrapped with message key 108 and the query text.
         throw new EboUnrecoverableSystemException (sqlException, getRsrcBundleMgr(),
                                       g_bdlid, "108", sqlQuery, null);

      } finally {
         // The statement is closed before its connection. Close errors are swallowed so they do
         // not hide the query result.
         if (s != null) {
            try {s.close();}
            catch (SQLException se) {}
            s = null;
         }
         if (c != null) {
            try {c.close();}
            catch (SQLException se) {}
            c = null;
         }                     
      }

      return restrictedElements;
   }




   /**
    * Constructs an EboAclEntry from the contents of the result set.
    * This method will populate a map with <CODE>EboAclEntry</CODE> objects,
    * where the keys will be the <CODE>EboAclEntry</CODE>'s principal's names.
    *
    * @param rs ResultSet, The result set from executing an EboSqlQuery.
    * @param acls EboElementMeta, An <CODE>EboElementMeta</CODE> describing
    * <CODE>EboAclPrincipalInfo</CODE> objects.
    * @param permMeta EboPermissionMeta, An <CODE>EboPermissionMeta</CODE> that maps
    * permission IDs to the corresponding permission names.
    * @param aclEntryMap HashMap, A map to add the <CODE>EboAclEntry</CODE> objects to.
    * @param rightsMap HashMap, A map to hold the "all users" rights.
    * @exception SQLException on any database access error
    */
   private static HashMap constructAclEntry(ResultSet rs, EbiElementMeta acls,
           EbiPermissionMeta permMeta,
           HashMap aclEntryMap,
           HashMap rightsMap)
          throws SQLException {

      // A null context makes each principal lookup use a freshly created context.
      return constructAclEntry( null, rs, acls, permMeta,
                                aclEntryMap, rightsMap );

   }


   /**
    * Constructs an EboAclEntry from the contents of the result set.
    * This method will populate a map with <CODE>EboAclEntry</CODE> objects,
    * where the keys will be the <CODE>EboAclEntry</CODE>'s principal's names.
    *
    * @param ec An EbiContext,
    * @param rs ResultSet, The result set from executing an EboSqlQuery.
    * @param acls EboElementMeta, An <CODE>EboElementMeta</CODE> describing
    * <CODE>EboAclPrincipalInfo</CODE> objects.
    * @param permMeta EboPermissionMeta, An <CODE>EboPermissionMeta</CODE> that maps
    * permission IDs to the corresponding permission names.
    * @param aclEntryMap HashMap, A map to add the <CODE>EboAclEntry</CODE> objects to.
    * @param rightsMap HashMap, A map to hold the "all users" rights.
    * @exception SQLException on any database access error
    */
   private static HashMap constructAclEntry( EbiContext ec,
											 ResultSet rs, 
                                             EbiElementMeta acls,
                                             EbiPermissionMeta permMeta,
                                             HashMap aclEntryMap,
                                             HashMap rightsMap)
          throws SQLException {

      EboAclEntry aclEntry = null;

      // The first column holds the permission id, read here as an int and mapped to a name through
      // permMeta.
      int permID = rs.getInt(PERMISSIONID_COLUMN);
      String permissionName = permMeta.getPermissionName(permID);

      String principalName = rs.getString(PRINCIPALNAME_COLUMN);

      if (DEBUG) {
         dp("constructAclEntry: ....got principal name: " + principalName);
      }

      // Check if the rights belong to the "all users" principal
      if (principalName.equals("ffffffffffffffffffffffffffffffff")) {
         // This is the current "all users" rights.

         rightsMap.put(permissionName, principalName);

         // Return because there won't be an EboAclEntry for these rights

         return aclEntryMap;
      }

      // One principal can have several rows, one per permission. Later rows add their permission
      // to the entry built from the first row.
      if (aclEntryMap.containsKey(principalName)) {
         if (DEBUG) {
            dp("constructAclEntry: got an existing acl entry for " + principalName +
                ", adding permission " + permissionName);
         }

         // This is an existing aclEntry, so add
         // the permission to the entry
         aclEntry = (EboAclEntry) aclEntryMap.get(principalName);
         aclEntry.addPermission(permMeta.getPermission(permissionName));
      }
      else {
         if (DEBUG) {
            dp("constructAclEntry: creating a new acl entry for " + principalName +
                " and permission " + permissionName);
         }

         // Create the acl entry
         try{
          aclEntry =
            (EboAclEntry) com.syrorio.fw.security.client.EboFactory.getAclEntry();
         }
         catch (EboFactoryException fex) {
            // A factory failure here aborts the whole search with a runtime exception.
            throw new EboRuntimeException(fex, "");
         }

         // The type is read only for a principal seen for the first time, because it is needed
         // only for the directory lookup.
         String principalType = rs.getString(PRINCIPALTYPE_COLUMN);

         if (DEBUG) {
            dp("constructAclEntry:....got principal type: " + principalType);
         }

         Principal pi = null;
         EbiDirectoryDelegate dirDelegate = getDirectoryDelegate();
         EbiContext dirEC = null;

         // A context is created only when the caller passes none. That happens for each newly seen
         // principal.
         if( ec == null ) {
             dirEC = createEbiContext(); 
         } else {
             dirEC = ec;
         }
    
         // Only the types G, U and C are accepted. Any other type throws before the directory
         // lookup. The check runs only when a principal is first seen.
         if ( principalType.equals("G") ||
              principalType.equals("U") ||
              principalType.equals("C") ) {

            // OK - valid principal types pass through here.
         } else {
            // We have an invalid principal type.  throw an error.
    		throw new EboRuntimeException(null, getRsrcBundleMgr(),  g_bdlid1,        
	                                       "30",  principalType, null );
         }
         
         try {
            pi = dirDelegate.getEbiRealmUserByUniqueID(dirEC, 
               principalName, principalType);
            if( DEBUG )
                dp("constructAclEntry:....got realm principal: " + pi);


         } catch (EboException ex) {    
            // There is no such principal for this ID, so skip it.
            if( DEBUG ) ex.printStackTrace();
            // A principal the directory cannot resolve gets no entry and the row is dropped. A
            // later row for the same principal repeats the lookup.
            return aclEntryMap;
         }

         // The resolved directory principal becomes the entry's principal, while the map key stays
         // the raw name from the row.
         aclEntry.setPrincipal(pi);
         Permission p = permMeta.getPermission(permissionName);

         if (DEBUG) {
            dp("constructAclEntry: adding permission " + p);
         }

         aclEntry.addPermission(p);
         // The entry is stored only after the principal is resolved and its first permission is
         // added, keyed by the principal name from the row.
         aclEntryMap.put(principalName, aclEntry);
      }

      return aclEntryMap;
   }



   protected static EbiDirectoryDelegate getDirectoryDelegate() {

      // The factory is asked only while no delegate is cached. After destroy, the next call asks
      // it again.
      if (g_dirDelegate == null) {
         try{
           g_dirDelegate = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
         }
         catch (EboFactoryException cofx) {
            // The factory failure is raised as a runtime exception, so callers are not forced to
            // handle it.
            throw new EboRuntimeException(cofx, "");
         }
      
      }

      return g_dirDelegate;
   }

   protected static EbiContext createEbiContext() {
      EbiContext ec = null;
      try {
         // Each call returns a new context from the factory.
         ec = EboFactory.createEbiContext();
      } catch (EboFactoryException ex) {
         throw new EboRuntimeException(ex, "");
      }
      return ec;
   }


   /**
    * Gets an instance of EboJdbcDataAccessor.  Lazily creates the instance if
    * it has not been created yet.
    */ 
   protected static EbiJdbcDataAccessor getJdbcDataAccessor() {
      // A new accessor is built only when none is cached.
      if (g_jdbcAccessor == null) {
         g_jdbcAccessor = new EboJdbcDataAccessor();
      }
      return g_jdbcAccessor;
   }


   /**
    * Clears the cached static objects.
    */
   public static void destroy() {
      // After this, the next use of either getter creates a new instance.
      g_dirDelegate = null;
      g_jdbcAccessor = null;
   }    


   private static com.syrorio.fw.util.EboRsrcBundleMgr getRsrcBundleMgr() { 
      return com.syrorio.fw.util.EboRsrcBundleMgr.getResourceBundleManager();
   }
   

}
