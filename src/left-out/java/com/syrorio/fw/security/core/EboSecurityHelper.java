/*
 * Builds ACL entries from persisted principal rows and answers one access check. searchACL queries
 * rows by example and passes each row to constructAclEntry, which gathers the permissions of each
 * principal name into one EboAclEntry. The principal is looked up in the directory realm through
 * getEbiRealmUserByType only the first time a name appears. Rows for the special principal name
 * are not turned into entries; only their permission name is recorded in a separate rights map.
 * haveAccessToLocksmith asks the security manager whether the portal user holds the PROTECT right
 * on a fixed element id and type.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.BundleId;
import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.netiq.persist.PersistenceException;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EboDirectoryFactory;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.impl.EboFwPersistExcRsrc;
import com.syrorio.fw.security.acl.EboAclEntry;
import com.syrorio.fw.security.acl.EboPermission;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.security.persist.EboAclPrincipalInfo;
import com.syrorio.fw.security.persist.EboAclPrincipalInfoDAO;
import com.syrorio.fw.security.persist.EboPermissionMeta;
import com.syrorio.portal.api.EbiPortalContext;

import java.security.Principal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EboSecurityHelper
{
    /**
     * Keys of the map that searchACL returns. A key is present only when its map is non-empty, so
     * callers must handle a missing key rather than an empty map.
     */
    static final String ENTRIES_MAP = "entriesMap";                 // key in the return map.
    static final String RIGHTS_MAP = "rightsMap";        

    // 採用 BundleID 儲存資源檔名稱
    private static final BundleId BUNDLE_ID =  EboFwPersistExcRsrc.BUNDLE_ID;
    private static final BundleId EXCEPTION_BUNDLE_ID = EboSecurityExceptionRsrc.BUNDLE_ID;




    private EboSecurityHelper() {

        // Can not be instantiated.
    }

    /**
     * Finds the ACL principal infos matching the example and returns a Map that holds
     *  the result AclEntries under ENTRIES_MAP and the rights of the special principal
     *  under RIGHTS_MAP. Empty maps are left out.
     * @param context
     * @param ex the example object
     * @param permMeta
     * @return
     */
    static Map<String, Map> searchACL(EbiContext context,
                                      EboAclPrincipalInfo ex,
                                      EboPermissionMeta permMeta) throws EboUnrecoverableSystemException
    {
        if (getLogger().isDebugEnabled())
            getLogger().debug("searchACL: example object is: " + ex.toString());

        // Keyed by principal name. constructAclEntry adds to this same map in place and returns
        // it, so the reassignment in the loop below always keeps the same instance.
        Map<String, EboAclEntry> resultMap = new HashMap<String, EboAclEntry>();

        // resultRights stores retrieved information about access rights.
        // 特殊主體名稱不封裝為 ACL 項目，只將其許可權另行儲存於此。
        Map<String, String> resultRights = new HashMap<String, String>();

        try
        {
            // Each returned row carries one principal name, one principal type and one permission
            // ID. A PersistenceException is rethrown as unrecoverable, with the example's text as
            // the message argument, so ex must not be null.
            List<EboAclPrincipalInfo> results =
                    EboAclPrincipalInfoDAO.findByExample( ex, false );

            // 以 principal 為鍵來儲存 entry 列表
            for (EboAclPrincipalInfo prin : results)
            {
                // Example: rows (alice, U, perm 1), (alice, U, perm 2) and (special name, perm 3)
                // give one entry for alice holding both permissions, and a rights map that maps
                // the name of perm 3 to the special name.
                resultMap = constructAclEntry(prin, permMeta, resultMap, resultRights);
            }
        }
        catch ( PersistenceException he )
        {
            throw new EboUnrecoverableSystemException(he, BUNDLE_ID,
                                                       EboFwPersistExcRsrc.ERR_EXECUTING_QUERY,
                                                       ex.toString());
        }

        // Capacity 2 fits both possible keys. If nothing matched, an empty map is returned, not
        // null.
        Map<String, Map> retMap = new HashMap<String, Map>(2);
        if (resultMap != null && !resultMap.isEmpty())
            retMap.put(ENTRIES_MAP, resultMap);

        if (!resultRights.isEmpty())
            retMap.put(RIGHTS_MAP, resultRights);
        return retMap;
    }


    /**
     * Maps the type codes C, G and U to container, group and user lookups in the realm. Any other
     * code, including null, returns null rather than throwing.
     */
    public static EbiRealmPrincipal getEbiRealmUserByType(String principalName, String prinType)
                    throws EboUnrecoverableSystemException,
                    EboSecurityException {
        EbiRealm dirMgr = EboDirectoryFactory.getRealm();
        if ("C".equals(prinType)) {
            return dirMgr.getContainer(principalName);
        } else if ("G".equals(prinType)) {
            return dirMgr.getGroup(principalName);
        } else if ("U".equals(prinType)) {
            return dirMgr.getUser(principalName);
        } else
            return null;
    }

    /**
     * Construct an EboAclEntry. The result map can contain the retrieved result.
     * @param prinInfo
     * @param permMeta
     * @param resultMap
     * @param resultRights  In this Map, the key is the permission name, value
     *                         is the special principal name.
     * @return the result map
     */
    private static Map<String, EboAclEntry> constructAclEntry(
                          EboAclPrincipalInfo prinInfo,
                          EboPermissionMeta permMeta,
                          Map<String, EboAclEntry> resultMap,
                          Map<String, String> resultRights)
              throws EboUnrecoverableSystemException
    {
        EboAclEntry entry = null;

        // The permission name, not the ID, is the key in resultRights and the argument to
        // getPermission below.
        int permID = prinInfo.getPermissionID();
        String right = permMeta.getPermissionName( permID );

        // 1. 獲得 principal name.
        String prinName = prinInfo.getPrincipalName();



        if (getLogger().isDebugEnabled())
        {
            getLogger().debug("constructAclEntry: ....got principal name: " + prinName);
        }

        // 注意：此特殊主體不封裝為 Acl 項目，只將許可權儲存下來。
        if ( prinName.equals("ffffffffffffffffffffffffffffffff") )
        {
            // The realm is not consulted for this name. A later row with the same permission
            // writes to the same key, so duplicate rows collapse into one.
            resultRights.put( right, "ffffffffffffffffffffffffffffffff" );

            return resultMap;
        }

        // An existing entry keeps the principal resolved for the first row of its name, so the
        // type is read and the realm is queried only once per name.
        if (resultMap.containsKey(prinName))
        {
            if (getLogger().isDebugEnabled())
            {
                getLogger().debug("constructAclEntry: got an existing ACL entry for " + prinName
                                    + ", adding permission " + right);
            }

            entry = resultMap.get(prinName);

            EboPermission perm = permMeta.getPermission(right);
            entry.addPermission(perm);
        }
        else
        {
            if (getLogger().isDebugEnabled())
            {
                getLogger().debug("constructAclEntry: creating a new ACL entry for " + prinName
                                  + " and permission " + right);
            }

            entry = new EboAclEntry();

            // 2. Determine the principal type
            String prinType = prinInfo.getPrincipalType();
            if (getLogger().isDebugEnabled())
            {
                getLogger().debug("constructAclEntry:....got principal type: " + prinType);
            }

            // 3. get principal for the name.
            Principal prin = null;
            // A type code other than G, U or C aborts the whole search instead of skipping the
            // row.
            if (prinType.equals("G") || prinType.equals("U") || prinType.equals("C"))
            {
                try {
                    // A security lookup failure skips this row and keeps earlier results,
                    // logged only at debug level; a system failure aborts the search.
                    prin = getEbiRealmUserByType(prinName, prinType);
                    if (getLogger().isDebugEnabled())
                    {
                        getLogger().debug("constructAclEntry:....got realm principal: " + prin);
                    }
                }
                catch ( EboSecurityException e )
                {
                    // 無法取得主體時略過此項目
                    getLogger().debug(e);
                    return resultMap;
                }
                catch ( EboUnrecoverableSystemException e )
                {
                    getLogger().debug(e);
                    throw e;
                }
            }
            else
            {
                throw new EboUnrecoverableSystemException(
                             EXCEPTION_BUNDLE_ID,
                             EboSecurityExceptionRsrc.ERR_INVALID_PRINCIPAL_TYPE,
                             prinType);
            }

            entry.setPrincipal(prin);

            EboPermission perm = permMeta.getPermission(right);
            if (getLogger().isDebugEnabled())
            {
                getLogger().debug("constructAclEntry: adding permission " + perm);
            }
            // The entry is put into the map only after its principal and first permission are set,
            // so a lookup that fails leaves no partial entry behind.
            entry.addPermission(perm);

            // Finally add this acl entry to the result map.
            resultMap.put(prinName, entry);
        }

        return resultMap;
    }

    /**
     * A null context is rejected up front. A system failure from the security manager is logged at
     * error level and reported as no access, not propagated.
     */
    public static boolean haveAccessToLocksmith(EbiPortalContext context)
    {
        if(context==null)
        {
            throw new IllegalArgumentException(" Parameter context in haveAccessToAdminOrLocksmith can't be null");
        }
        try{
            EbiSecurityManager secMgr = EboSecurityManager.getInstance();
            String locksmithId = "LocksmithElementId";
            String locksmithType = "LocksmithElementType";
            return secMgr.userHasAccessRight(context,
                                            "PROTECT", locksmithId, locksmithType );
        }
        catch(EboUnrecoverableSystemException ex){
            getLogger().error(ex);
            return false;
        }

    }

    /**
     * Fetches the logger from the factory on every call; it is not cached in a field.
     */
    private static ILogger getLogger() {
        return LogManager.getLoggerFactory().getLogger(EboSecurityHelper.class);
    }
}
