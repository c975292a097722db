package com.syrorio.fw.security.core;

import com.syrorio.fw.api.EbiActionRequest;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiHttpRequest;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.api.EbiRenderRequest;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.cachemgr.core.EboSrvLifetimeCacheHolder;
import com.syrorio.fw.directory.api.EbiAuthUserContext;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.directory.event.api.EboPrincipalEvent;
import com.syrorio.fw.event.api.EbiStateChangeListener;
import com.syrorio.fw.event.api.EboStateChangeEvent;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;
import com.syrorio.fw.security.acl.EboAcl;
import com.syrorio.fw.security.acl.EboAclEntry;
import com.syrorio.fw.security.acl.EboPermission;
import com.syrorio.fw.security.acl.EboPermissionSet;
import com.syrorio.fw.security.api.EbiAccessRightMeta;
import com.syrorio.fw.security.api.EbiAclQuery;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.api.EbiPermissionInfo;
import com.syrorio.fw.security.api.EbiPermissionMeta;
import com.syrorio.fw.security.api.EbiPrincipalInfo;
import com.syrorio.fw.security.api.EbiRoleInfo;
import com.syrorio.fw.security.api.EbiSecurityConstants;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboMisc;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboSqlHelper;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboStringMisc;

import java.io.Serializable;
import java.security.Principal;
import stubs.java.security.acl.Acl;
import stubs.java.security.acl.AclEntry;
import stubs.java.security.acl.Group;
import stubs.java.security.acl.Permission;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBContext;
import javax.portlet.PortletRequest;

/**
* This security manager provides basic security services (role & acl checking).
* It also provides meta data maintenance for the security subsystem and listens
* to directory principal events.
*/
public class EboSecurityManager implements EbiSecurityManager, EbiStateChangeListener, 
                                           EbiSecurityConstants, Serializable {
    protected static final boolean DEBUG = false;
    protected static final String g_bdlid = EboSecurityExceptionRsrc.BUNDLE_ID;
    protected static final String g_bdlid2 = EboSecurityMsgRsrc.BUNDLE_ID;
    protected static final String g_anonymous = "anonymous";
    protected static final String ELEM_TYPE_META_CACHE_KEY = "ELEMENT_TYPE_META_CACHE_KEY";
    protected static final String PERMISSION_META_CACHE_KEY = "PERMISSION_META_CACHE_KEY";
    protected static final String ACL_META_CACHE_KEY = "ACL_META_CACHE_KEY";
    private static final String DELIMITER = ", ";

    protected EbiSrvLifetimeCacheHolder m_metaCacheHolder;
    protected EbiSrvLifetimeCacheHolder m_cacheHolder =
        new EboSrvLifetimeCacheHolder("SecurityService.SecurityAclCacheHolder");
    protected EbiSrvLifetimeCacheHolder m_roleCacheHolder =
        new EboSrvLifetimeCacheHolder("SecurityService.SecurityRoleCacheHolder");
    protected EbiDirectoryDelegate m_dirDelegate;
    protected boolean m_initialized;
    protected EbiLog m_log;

/**
 * The security manager the framework hands out (the later form of EboFactory.getSecurityManager()).
 */
public static EboSecurityManager getInstance() throws EboUnrecoverableSystemException {
    try {
        return (EboSecurityManager) com.syrorio.fw.security.client.EboFactory.getSecurityManager();
    } catch (EboFactoryException e) {
        throw new EboUnrecoverableSystemException(e, e.getMessage());
    }
}
/**
 * Get the type information for this manager.
 * @return java.lang.String
 */
public String getManagerName() {
    return "com.syrorio.fw.security.api.EbiSecurityManager";
}
/**
 * Initializes the security manager on first access.
 * <P>
 * This method checks the "com.syrorio.fw.security.Locksmith" property value from the
 * config properties.  If the value is "anonymous" then we just 
 * return (no ACLs are added in this case).  Otherwise, we look up the user in the directory
 * and pass the found Principal to addLocksmithToAdminAcls for ACL/permission creation.
 */
public void initialize(EbiContext ctx) throws EboUnrecoverableSystemException {
    if (m_initialized) return;
    setLocksmith(ctx);
}
/**
 * We set the Locksmith user's Principal so the Locksmith can have access
 * rights on all fw elements.  If anonymous, we skip out.  Otherwise, if the
 * Locksmith acl already has entries, we just return.  Otherwise, we add the
 * Locksmith user to the administration acls.
 */
private synchronized void setLocksmith(EbiContext ctx) 
    throws EboUnrecoverableSystemException {
    if (m_initialized) return;

    String ls = EboFactory.getConfig().getProperty("com.syrorio.fw.security.Locksmith");
    if (ls.equalsIgnoreCase(g_anonymous)) {
        if (m_log.isInfo())
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str1"));
        m_initialized = true;
        return;
    }

    Principal p = null;
    try {
        p = getDirectoryDelegate().getUser(ctx, ls);
    } catch (EboException ex) {
        throw new EboUnrecoverableSystemException(ex, "");
    }
    // check for acl
    Enumeration e = (getAclInternally(ctx, "LocksmithElementId", 
            "LocksmithElementType", true)).entries();
    if (e != null && e.hasMoreElements()) {
        m_initialized = true;
        return;
    }            

    try {
        addLocksmithToAdminAcls(ctx, p);
    } catch (EboUnrecoverableSystemException ex) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str3", ls, null));
        throw ex;
    }
    if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str2", ls, null));
    }
    m_initialized = true;
}
/**
 * Add Locksmith principal to all fw administration ACLs that we know about now. 
 */
protected void addLocksmithToAdminAcls(EbiContext ctx, Principal p) 
    throws EboUnrecoverableSystemException {

    Principal[] ps = {p};
    EbiElementTypeMeta elemTypeMeta = getElementTypeMeta(ctx);
    if (elemTypeMeta == null)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "14");

    String[] subsystems = elemTypeMeta.getSubsystems();
    for (int i=0; i<subsystems.length; i++) {
        String etype = elemTypeMeta.getAdminType(subsystems[i]);
        String eid   = elemTypeMeta.getAdminID(subsystems[i]);
        EbiAccessRightMeta armeta = getAccessRightMeta(ctx, etype);
        if (armeta == null)
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "19", etype, null);

        String[] prms = armeta.getPermissionNames();
        for (int j=0; j<prms.length; j++) {
            try {
                addPrincipalsToAcl(ctx, eid, etype, prms[j], ps, false);
            } catch (EboUnrecoverableSystemException ues) {
                // do nothing
            } catch (EboSecurityException es) {
                // do nothing
            }
        }
    }
}
/**
 * Check if the current user has an access right without forcing 
 * the caller to care about the acl object.
 */
public boolean userHasAccessRight(EbiContext ctx, String prmName, String eid,
    String etype) throws EboUnrecoverableSystemException {
    return userHasAccessRight(ctx, null, prmName, eid, etype);
}
/**
 * Check if the given user has an access right without forcing
 * the caller to care about the acl object.
 */
public boolean userHasAccessRight(EbiContext ctx, Principal p, String prmName, String eid,
    String etype) throws EboUnrecoverableSystemException {
    if (ctx == null || eid == null || eid.length() == 0 || 
        etype == null || etype.length() == 0) {
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }
    if (!m_initialized) initialize(ctx);
    if (checkLocksmithAccess(ctx, p)) return true;

    EboAcl acl = (EboAcl) getAcl(ctx, eid, etype);
    if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str9", acl.toString(), eid));
    }
    if (getPermissionIdentifier(ctx, prmName, etype) == -1) {
        //workaround for Portal EXECUTE prm on page elements
        if (prmName != null && prmName.equals("EXECUTE") && 
            etype.equals("com.syrorio.portal.api.EbiPageInfo")) {
            return true;
        }
        if (m_log.isError()) {
            m_log.error(getRsrcBundleMgr().buildMessage(g_bdlid2, "str10", prmName, etype));
        }
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "10",
            prmName, etype);
    }
    return userHasAccessRight(ctx, p, acl, prmName);
}
/**
 * Determine if the current user has the specified access rights to a collection of object instances.
 * @param String[] eids
 * @param String etype
 * @param String[] prms
 * @returns BitSet granted access rights
 */
public BitSet userHasAccessRights(EbiContext ctx, String[] eids, String etype, String[] prms)
    throws EboUnrecoverableSystemException {
    return userHasAccessRights(ctx, null, eids, etype, prms);
}
/**
 * Determine if the specified user has the specified access rights to a collection of object instances.
 * @param String[] eids
 * @param String etype
 * @param String[] prms
 * @returns BitSet granted access rights
 */
public BitSet userHasAccessRights(EbiContext ctx, Principal p, String[] eids, String etype,
    String[] prmNames) throws EboUnrecoverableSystemException {
    if (ctx == null || eids == null || eids.length == 0 || etype == null ||
        etype.length() == 0 || prmNames == null || prmNames.length == 0)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    if (p != null && !(p instanceof EbiRealmUser))
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "21",
            p.getName(), null );

    if (!m_initialized) initialize(ctx);

    if (m_log.isTrace()) {
        m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str7", 
            EboStringMisc.stringArrayToString(eids, DELIMITER), etype)); 
        m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str8", 
            EboStringMisc.stringArrayToString(prmNames, DELIMITER), null)); 
    }

    BitSet bs = null;
    EbiRealmUser ebiUser = null;
    if (p == null) {
        ebiUser = getWrapperPrincipal(ctx);
    } else {
        ebiUser = (EbiRealmUser)p;
    }
    if (ebiUser == null) {
        ebiUser = (EbiRealmUser)getDirectoryDelegate().getAnonymous();
    }
    if (m_log.isTrace()) {
        m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str87",
            ((EbiRealmPrincipal)ebiUser).getRealm(), ebiUser.getName()));
    }

    if ( (p == null && checkLocksmithAccess(ctx)) || checkLocksmithAccess(ctx, p)) {
        bs = new BitSet();
        for (int i=0; i<eids.length; i++) {
            bs.set(i);
        }
        if (m_log.isInfo()) {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str13", bs.toString(), null));
        }
        return bs;
    }

    bs = userHasAccessRights(getPermissionMeta(ctx), ebiUser, eids, prmNames);
    if (m_log.isTrace()) {
        m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str13", bs.toString(), null));
    }
    return bs;
}
/**
 * Controls the number of instance-ids sent in each call of the
 * searchElementsACL method: on Adaptive Server Enterprise the ids are sent
 * in batches of at most 250, elsewhere all at once.
 */
private BitSet userHasAccessRights(EbiPermissionMeta pm, EbiRealmUser ebiUser,
    String[] eids, String[] prms) throws EboUnrecoverableSystemException {
    int maxEids = 250;

    int n = eids.length;
    BitSet bs = new BitSet();
    EbiJdbcQuery query = null;
    try {
        query = EboFactory.getJdbcQuery(
            "com.syrorio.fw.api.EbiJdbcQuery");
    } catch (EboFactoryException e) {
        throw new EboRuntimeException(e, "");
    }
    String dbmsName = EboSqlHelper.getDbmsName();
    if ("Adaptive Server Enterprise".equals(dbmsName)) {
        int top = maxEids;
        bs = new BitSet (n);
        int i=0;
        while ((n-i)>0) {
            int remaining = (n-i);
            int batchSize = (remaining>top)?top:remaining;
            String[] batchEids = new String[batchSize];
            System.arraycopy(eids, i, batchEids, 0, batchSize);
            BitSet batchBits = userHasAccessRights(i, pm, ebiUser, batchEids, prms);
            bs.or(batchBits);
            i+=batchSize;
        }
        return bs;
    } else {
        bs = userHasAccessRights(0, pm, ebiUser, eids, prms);
    }
    return bs;
}
/**
 * Figure out what bits should be set in the BitSet based on auth eids passed in.
 * "i" is the offset of these eids within the caller's full eid list
 * @param prms must be "authorized permission" names
 * @param eids must be "authorized eid" instances
 */
private BitSet userHasAccessRights(int i, EbiPermissionMeta pm, EbiRealmUser ebiUser,
    String[] eids, String[] prms) throws EboUnrecoverableSystemException {

    EbiAclQuery q = null;
    com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery sq2 = null;
    com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery sq3 = null;

    try {
        q = (EbiAclQuery) EboFactory.getQuery(
            "com.syrorio.fw.security.api.EbiAclQuery");
        sq2 = EboFactory.getJdbcQuery(
            "com.syrorio.fw.api.EbiJdbcQuery");
        sq3 = EboFactory.getJdbcQuery(
            "com.syrorio.fw.api.EbiJdbcQuery");
    } catch (EboFactoryException e) {
        throw new EboRuntimeException(e, "");
    }

    ((EbiJdbcQuery)q).setDistinct(true);
    q.selectElementUUID();

    EbiQueryExpression wc = null;
    if (eids.length == 1) {
        wc = q.whereElementUUID(eids[0], 0, false);
    } else wc = q.whereElementUUIDIn(eids, false);

    // Compose sub query fragments

    EbiQueryExpression cwc = getWherePermissions(q, pm, prms);

    EbiQueryExpression whereAuth = getWherePrincipalNameIn(q, ebiUser);

    sq2.setPrimaryTable("SECURITYPERMISSIONS");
    sq2.addSelect("SECURITYPERMISSIONS.PERMISSIONIID");
    sq2.setWhere(whereAuth);

    EbiQueryExpression cwc2 = ((EbiJdbcQuery)q).whereColumnIn("SECURITYACCESSRIGHTS.IID", sq2, true);

    // also match the entries held by the restricted-permission marker principal
    EbiQueryExpression whereNobody = 
        q.wherePrincipalName("ffffffffffffffffffffffffffffffff", 0, false);

    sq3.setPrimaryTable("SECURITYPERMISSIONS");
    sq3.addSelect("SECURITYPERMISSIONS.PERMISSIONIID");
    sq3.setWhere(whereNobody);

    EbiQueryExpression cwc3 = ((EbiJdbcQuery)q).whereColumnIn("SECURITYACCESSRIGHTS.IID", sq3, false);

    wc.andExpression(cwc);
    cwc2.orExpression(cwc3);
    cwc2.parenthesize();
    wc.andExpression(cwc2);

    ((EbiJdbcQuery)q).setWhere(wc);
    if (m_log.isTrace()) {
        m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str86", 
            ((EbiQuery)q).getQueryString() ));
    }

    return EboSecurityHelper.searchElementsACL(i, eids, q);
}
/**
 * Builds the where clause matching the user's fully qualified name and,
 * if present, the names of the user's authenticated principals.
 */
protected EbiQueryExpression getWherePrincipalNameIn(EbiAclQuery q, EbiRealmUser user) {
    EbiQueryExpression ret = null;
    String fqName = ((EbiRealmPrincipal)user).getFullQualifiedName();

    // The user name comes first, followed by the authenticated principal names.
    EbiAuthUserContext authCtx = user.getAuthUserContext();
    if (authCtx != null && authCtx.hasPrincipals()) {
        String[] pns = authCtx.getPrincipalNames();
        String[] allPns = new String[pns.length + 1];
        allPns[0] = fqName;
        System.arraycopy(pns, 0, allPns, 1, pns.length);
        ret = q.wherePrincipalNameIn(allPns, false);
        if (m_log.isTrace()) m_log.trace(getRsrcBundleMgr()
            .buildMessage(g_bdlid2, "str84", 
                EboStringMisc.stringArrayToString(allPns, DELIMITER)));
    } else {
        // If there are no auth'd principals for thread, use that of the user principal
        ret = q.wherePrincipalName(fqName, 0, false);
        if (m_log.isTrace()) m_log.trace(getRsrcBundleMgr()
            .buildMessage(g_bdlid2, "str85"));
    }

    return ret;
}
/**
 * Allow the security manager to manage the details of individual access rights checking.
 * @param ctx EbiContext
 * @param prmName java.lang.String
 * @param acl java.security.acl.Acl
 */
protected boolean userHasAccessRight(EbiContext ctx, Acl acl,
    String prmName) throws EboUnrecoverableSystemException {

    return userHasAccessRight(ctx, null, acl, prmName);
}
/**
 * Allow the security manager to manage the details of individual access rights checking.
 * @param ctx EbiContext
 * @param prmName java.lang.String
 * @param acl java.security.acl.Acl
 */
protected boolean userHasAccessRight(EbiContext ctx, Principal p, Acl acl,
    String prmName) throws EboUnrecoverableSystemException {

    EbiRealmUser ebiUser = null;
    if (p != null) {
        if (!(p instanceof EbiRealmUser)) {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "21",
                p.getName(), null);
        }
        ebiUser = (EbiRealmUser)p;
    } else {
        ebiUser = getWrapperPrincipal(ctx);
        if (ebiUser == null) {
            ebiUser = (EbiRealmUser)getDirectoryDelegate().getAnonymous();
        }
    }

    EbiPermissionMeta pm = getPermissionMeta(ctx);
    if (pm == null)
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(),
            g_bdlid, "11");
    Permission prm = pm.getPermission(prmName);
    if (prm == null) {
        return false;
    } else {
        return ((EboAcl)acl).checkPermission(ctx, ebiUser, prm);
    }
}
/**
 * Verifies that the etype is a valid element type according to the element type meta.
 * @param ctx EbiContext
 * @param etype java.lang.String
 * @return boolean
 */
public boolean validateElementType(EbiContext ctx, String etype)
    throws EboUnrecoverableSystemException {
    EbiElementTypeMeta em = getElementTypeMeta(ctx, true);
    if (em == null)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "14");
    return (em != null) ? em.validateElementType(etype) : false;
}
/**
 * Returns the element types listed in the element type meta.
 *
 * @return String[] element types currently supported by the security manager
 */
public String[] getSupportedElementTypes(EbiContext ctx)
    throws EboUnrecoverableSystemException {
    EbiElementTypeMeta em = getElementTypeMeta(ctx, true);
    if (em == null)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "14");
    return (em != null) ? em.getElementTypes() : null;
}
/**
 * Get the element type meta.  We keep a cached version here.
 */
public EbiElementTypeMeta getElementTypeMeta(EbiContext ctx)
    throws EboUnrecoverableSystemException {
    return getElementTypeMeta(ctx, false);
}
/**
 * Get the element type meta, cloning it so the caller can inspect but not touch.
 */
public EbiElementTypeMeta getClonedElementTypeMeta(EbiContext ctx)
    throws EboUnrecoverableSystemException {
    return getElementTypeMeta(ctx, true);
}
/** Get the cached element type meta, loading it if needed, optionally cloned */
protected EbiElementTypeMeta getElementTypeMeta(EbiContext ctx, boolean clone)
    throws EboUnrecoverableSystemException {
    EbiElementTypeMeta em = (EbiElementTypeMeta)
        ((EbiCacheHolder)m_metaCacheHolder).getObjectInCache(ELEM_TYPE_META_CACHE_KEY);
    if (em == null) {
        em = getElementTypeMetaInitially(ctx);
        if (em == null)
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "14");
        m_metaCacheHolder.putObjectInCache(ELEM_TYPE_META_CACHE_KEY, em, EboState.SILENCE);
    }
    return (clone) ? (EbiElementTypeMeta)((EboElementTypeMeta)em).clone() : em;
}
/**
 * Go to database to get the element type meta if it is not cached yet.
 */
public synchronized EbiElementTypeMeta getElementTypeMetaInitially(EbiContext ctx)
    throws EboUnrecoverableSystemException {
    EbiElementTypeMeta em = (EbiElementTypeMeta)
        ((EbiCacheHolder)m_metaCacheHolder).getObjectInCache(ELEM_TYPE_META_CACHE_KEY);
    if (em != null) return em;

    EbiPersistenceProvider db = null;
    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiElementTypeMeta");
    EbiKey key = new EboKey();
    key.setKeyValue("SECURITYPERMISSIONMETA.FWELEMENTTYPE", "_EB_ACL_ELEMENT_META_KEY_");
    em = (EbiElementTypeMeta)db.load("com.syrorio.fw.security.api.EbiElementTypeMeta", 
                                     getElementMeta("com.syrorio.fw.security.api.EbiElementTypeMeta"), 
                                     key);
    if (em != null)
        ((EbiFrameworkElement)em).setReadOnly();
    if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str14", 
            String.valueOf(em), null)); 
    }

    return em;
}
/**
 * If there is no element type meta in the db, there is an exception.  This method
 * allows the first db population to take place.
 */
public synchronized boolean addElementTypeMeta(EbiContext ctx, EbiElementTypeMeta em)
    throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || em == null)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    EbiPersistenceProvider db = null;
    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiElementTypeMeta");
    ((EbiFrameworkElement)em).setLastModified();
    ((EbiFrameworkElement)em).setLastModifiedBy(
        EboDirectoryHelper.getUpdateUser(ctx));
    db.create(em);
    ((EbiFrameworkElement)em).setReadOnly();
    m_metaCacheHolder.putObjectInCache(ELEM_TYPE_META_CACHE_KEY, em, EboState.CREATE);
    return true;
}
/**
 * Updates the element type meta in the db and in the cache.
 */
public boolean modifyElementTypeMeta(EbiContext ctx, EbiElementTypeMeta em)
    throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || em == null)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    if (!checkSecurityAccess(ctx)) {
        if (m_log.isError()) {
            m_log.error(getRsrcBundleMgr().buildMessage(g_bdlid2, "str15"));
        }
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "18", 
            em.toString(), null);
    }
    return modifyElementTypeMetaInternally(ctx, em);
}
/**
 * This method handles the chore of actually doing the work
 */
protected boolean modifyElementTypeMetaInternally(EbiContext ctx, EbiElementTypeMeta em)
    throws EboUnrecoverableSystemException, EboSecurityException {
    // Check for concurrency
    EbiElementTypeMeta lem = getElementTypeMeta(ctx);
    if (lem != null && !((EbiFrameworkElement)em).isEqualTo((EbiFrameworkElement)lem)) {
        if (m_log.isError()) {
            m_log.error(getRsrcBundleMgr().buildMessage(g_bdlid2, "str16"));
        }
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "16");
    }
    EbiPersistenceProvider db = null;
    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiElementTypeMeta");
    ((EbiFrameworkElement)em).setLastModified();
    ((EbiFrameworkElement)em).setLastModifiedBy(
        EboDirectoryHelper.getUpdateUser(ctx));
    db.store(em);
    ((EbiFrameworkElement)em).setReadOnly();
    m_metaCacheHolder.putObjectInCache(ELEM_TYPE_META_CACHE_KEY, em, EboState.UPDATE);
    if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str17", em.toString(), null));
    }
    return true;
}
/**
 * The permission meta describes the permissions known to the security manager.
 */
public EbiPermissionMeta getPermissionMeta(EbiContext ctx)
    throws EboUnrecoverableSystemException {
    return getPermissionMeta(ctx, false);
}
/**
 * Get the permission meta, cloning it so the caller can inspect but not touch.
 */
public EbiPermissionMeta getClonedPermissionMeta(EbiContext ctx)
    throws EboUnrecoverableSystemException {
    return getPermissionMeta(ctx, true);
}
/**
 * Handle cloning or not.
 */
protected EbiPermissionMeta getPermissionMeta(EbiContext ctx, boolean clone)
    throws EboUnrecoverableSystemException {
    EbiPermissionMeta pm = (EbiPermissionMeta)
        ((EbiCacheHolder)m_metaCacheHolder).getObjectInCache(PERMISSION_META_CACHE_KEY);
    if (pm == null) {
        pm = getPermissionMetaInitially(ctx);
    }
    return (clone) ? (EbiPermissionMeta)((EboPermissionMeta)pm).clone(): pm;
}
/**
 * Loads the permission meta from the db.  If none is stored, a new permission
 * meta element is created instead of throwing an exception.
 */
protected synchronized EbiPermissionMeta getPermissionMetaInitially(EbiContext ctx)
    throws EboUnrecoverableSystemException {
    EbiPermissionMeta pm = (EbiPermissionMeta)
        ((EbiCacheHolder)m_metaCacheHolder).getObjectInCache(PERMISSION_META_CACHE_KEY);
    if (pm != null) return pm;

    EbiPersistenceProvider db = null;
    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiPermissionMeta");

    EbiKey key = new EboKey();
    key.setKeyValue("SECURITYPERMISSIONMETA.FWELEMENTTYPE", 
        "_EB_PERMISSION_META_KEY_");

    pm = (EbiPermissionMeta)db.load("com.syrorio.fw.security.api.EbiPermissionMeta", 
                                    getElementMeta("com.syrorio.fw.security.api.EbiPermissionMeta"), 
                                    key);
    if (pm != null) ((EbiFrameworkElement)pm).setReadOnly();
    if (pm == null) {
        try {
            pm = (EbiPermissionMeta)
                EboFactory.getElement("com.syrorio.fw.security.api.EbiPermissionMeta");
        } catch(EboFactoryException e) {
            throw new EboRuntimeException(e, "");
        }
        ((EbiFrameworkElement)pm).setLastModified();
        ((EbiFrameworkElement)pm).setReadOnly();
    }
    m_metaCacheHolder.putObjectInCache(PERMISSION_META_CACHE_KEY, pm, EboState.SILENCE);
    return pm;
}
/**
 * Add, remove, or replace custom permissions.
 */
public boolean modifyPermissionMeta(EbiContext ctx, EbiPermissionMeta meta)
    throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || meta == null)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    if (!checkSecurityAccess(ctx))
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "18", 
            meta.toString(), null);

    EbiPermissionMeta pm = null;

    pm = getPermissionMeta(ctx);
    
    if (!meta.hasCustomPermissions() && !pm.hasCustomPermissions()) return true;
    
    if (!pm.hasCustomPermissions()) {
        if (m_log.isInfo()) {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str18"));
        }
        boolean ret = addPermissionMeta(ctx, meta);
        if (ret) {
            ((EbiFrameworkElement)meta).setReadOnly();
            m_metaCacheHolder.putObjectInCache(PERMISSION_META_CACHE_KEY, meta, EboState.UPDATE);
            if (m_log.isInfo()) {
                m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str19"));
            }
        } else {
            if (m_log.isInfo()) {
                m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str20"));
            }
        }
        return ret;
    }

    if (!((EbiFrameworkElement)meta).isEqualTo((EbiFrameworkElement)pm)) {
        if (m_log.isError()) {
            m_log.error(getRsrcBundleMgr().buildMessage(g_bdlid2, "str24"));
        }
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "16");
    }

    EbiPersistenceProvider db = null;
    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiPermissionMeta");
    if (!meta.hasCustomPermissions()) {
        if (m_log.isInfo()) {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str22"));
        }
        EbiKey key = new EboKey();
        key.setKeyValue("SECURITYPERMISSIONMETA.FWELEMENTTYPE", "_EB_PERMISSION_META_KEY_");
        db.remove("com.syrorio.fw.security.api.EbiPermissionMeta", 
            ((EbiFrameworkElement)meta).getElementMeta(), key);
        ((EbiCacheHolder)m_metaCacheHolder).removeObjectInCache(PERMISSION_META_CACHE_KEY);
        pm = getPermissionMeta(ctx);
    } else {
        if (m_log.isInfo()) {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str21"));
        }
        ((EbiFrameworkElement)meta).setLastModified();
        ((EbiFrameworkElement)meta).setLastModifiedBy(
            EboDirectoryHelper.getUpdateUser(ctx));
        db.store(meta);
        ((EbiFrameworkElement)meta).setReadOnly();
        m_metaCacheHolder.putObjectInCache(PERMISSION_META_CACHE_KEY, meta, EboState.UPDATE);
    }

    if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str23"));
    }
    return true;
}
/**
 * First time add of permission meta.
 */
protected boolean addPermissionMeta(EbiContext ctx, EbiPermissionMeta meta)
    throws EboUnrecoverableSystemException, EboSecurityException {
    EbiPersistenceProvider db = null;
    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiPermissionMeta");
    ((EbiFrameworkElement)meta).setLastModified();
    ((EbiFrameworkElement)meta).setLastModifiedBy(
        EboDirectoryHelper.getUpdateUser(ctx));
    db.create(meta);
    ((EbiFrameworkElement)meta).setReadOnly();
    return true;
}
/**
 * Each element type to be secured must have a <code>EbiAccessRightMeta</code>.
 * This meta contains the acl permissions (custom and fw) that can be granted
 * to instances of this type.  The meta is cached.
 */
public EbiAccessRightMeta getAccessRightMeta(EbiContext ctx, String etype)
    throws EboUnrecoverableSystemException {
    return getAccessRightMeta(ctx, etype, false);
}
/**
 * Get the access right meta, cloning it so the caller can inspect but not touch.
 */
public EbiAccessRightMeta getClonedAccessRightMeta(EbiContext ctx, String etype)
    throws EboUnrecoverableSystemException {
    return getAccessRightMeta(ctx, etype, true);
}
protected EbiAccessRightMeta getAccessRightMeta(EbiContext ctx, String etype, boolean clone)
    throws EboUnrecoverableSystemException {
    EbiAccessRightMeta ar = (EbiAccessRightMeta)
        ((EbiCacheHolder)m_metaCacheHolder).getObjectInCache(ACL_META_CACHE_KEY+";"+etype);
    if (ar == null) {
        ar = getAccessRightMetaInitially(ctx, etype);
        if (ar == null) {
            if (m_log.isInfo()) {
                m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str25", etype, null));
            }
            return null;
        }
        if (m_log.isInfo()) {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str26", etype, ar.toString()));
        }
        m_metaCacheHolder.putObjectInCache(ACL_META_CACHE_KEY+";"+etype, ar, EboState.SILENCE);
    }
    return (clone) ? (EbiAccessRightMeta) ((EboAccessRightMeta)ar).clone(): ar;
}
/**
 * Loads the access right meta for an element type from the db if it is not cached.
 */
protected EbiAccessRightMeta getAccessRightMetaInitially(EbiContext ctx, String etype)
    throws EboUnrecoverableSystemException {
    EbiAccessRightMeta ar = (EbiAccessRightMeta)
        ((EbiCacheHolder)m_metaCacheHolder).getObjectInCache(ACL_META_CACHE_KEY+";"+etype);
    if (ar != null) return ar;

    EbiPersistenceProvider db = null;
    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiAccessRightMeta");

    EbiKey key = new EboKey();
    key.setKeyValue("SECURITYPERMISSIONMETA.FWELEMENTTYPE", etype);
    ar = (EbiAccessRightMeta)db.load("com.syrorio.fw.security.api.EbiAccessRightMeta", 
                                     getElementMeta("com.syrorio.fw.security.api.EbiAccessRightMeta"), 
                                     key);
    if (ar != null)
        ((EbiFrameworkElement)ar).setReadOnly();
    return ar;
}
/**
 * Add an access rights meta for a specific element type.
 * @param ctx EbiContext
 * @param ar EbiAccessRightMeta
 * @exception EboUnrecoverableSystemException System exception requiring system restart.
 * @exception EboSecurityException System failed security access check.
 */
public boolean addAccessRightMeta(EbiContext ctx, EbiAccessRightMeta ar)
    throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || ar == null)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    if (!checkSecurityAccess(ctx)) {
        if (m_log.isError()) {
            m_log.error(getRsrcBundleMgr().buildMessage(g_bdlid2, "str27", ar.getElementType(), null));
        }
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "18", 
            ar.toString(), null);
    }
    return addAccessRightMetaInternally(ctx, ar);
}
protected boolean addAccessRightMetaInternally(EbiContext ctx, EbiAccessRightMeta ar)
    throws EboUnrecoverableSystemException, EboSecurityException {
    EbiPersistenceProvider db = null;
    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiAccessRightMeta");
    ((EbiFrameworkElement)ar).setLastModified();
    ((EbiFrameworkElement)ar).setLastModifiedBy(
        EboDirectoryHelper.getUpdateUser(ctx));
    db.create(ar);
    ((EbiFrameworkElement)ar).setReadOnly();
    m_metaCacheHolder.putObjectInCache(ACL_META_CACHE_KEY+";"+ar.getElementType(), 
        ar, EboState.CREATE);
    if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str28",
            ar.toString(), ar.getElementType()));
    }
    return true;
}
/**
 * Modify the access right meta of an element type.
 * @param ctx EbiContext
 * @param ar EbiAccessRightMeta
 * @return boolean
 */
public boolean modifyAccessRightMeta(EbiContext ctx, EbiAccessRightMeta ar)
    throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || ar == null)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    if (!checkSecurityAccess(ctx)) {
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "18", 
            ar.toString(), null);
    }

    String etype = ar.getElementType();
    EbiAccessRightMeta lar = (EbiAccessRightMeta)
        ((EbiCacheHolder)m_metaCacheHolder).getObjectInCache(ACL_META_CACHE_KEY+";"+etype);

        // Check for concurrency
        if (lar != null && !((EbiFrameworkElement)ar).isEqualTo((EbiFrameworkElement)lar)) {
            if (m_log.isError()) {
                m_log.error(getRsrcBundleMgr().buildMessage(g_bdlid2, "str29",
                    ar.toString(), ar.getElementType()));
            }
            throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "16");
        }
        EbiPersistenceProvider db = null;
        db = getPersistenceProvider("com.syrorio.fw.security.api.EbiAccessRightMeta");
        ((EbiFrameworkElement)ar).setLastModified();
        ((EbiFrameworkElement)ar).setLastModifiedBy(
            EboDirectoryHelper.getUpdateUser(ctx));
        db.store(ar);
        ((EbiFrameworkElement)ar).setReadOnly();
        m_metaCacheHolder.putObjectInCache(ACL_META_CACHE_KEY+";"+etype, 
            ar, EboState.UPDATE);
        if (m_log.isInfo()) {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str30",
                ar.toString(), ar.getElementType()));
        }
        return true;
}
/**
 * Remove the acl meta.
 * @param ctx EbiContext
 * @param etype java.lang.String
 * @return boolean
 */
public boolean removeAccessRightMeta(EbiContext ctx, String etype)
    throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || etype == null || etype.length() == 0)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    if (!checkSecurityAccess(ctx)) {
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "18", etype, null);
    }

    // First, validate
    if (!validateElementType(ctx, etype)) {
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "12");
    }

    EbiPersistenceProvider db = null;
    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiAccessRightMeta");

    EbiKey key = new EboKey();
    key.setKeyValue("SECURITYPERMISSIONMETA.FWELEMENTTYPE", etype);
    db.remove("com.syrorio.fw.security.api.EbiAccessRightMeta", 
              getElementMeta("com.syrorio.fw.security.api.EbiAccessRightMeta"), 
              key);

    ((EbiCacheHolder)m_metaCacheHolder).removeObjectInCache(ACL_META_CACHE_KEY+";"+etype);

    if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str31", etype, null));
    }
    return true;
}
/**
 * Check whether a permission of an object is restricted.
 * @param ctx EbiContext
 * @param eid java.lang.String
 * @param etype java.lang.String
 * @param prm java.lang.String
 * @return boolean
 */
public boolean checkRestrictedAccess(EbiContext ctx, String eid, String etype, 
    String prm) throws EboUnrecoverableSystemException {

    EbiPermissionInfo pad = getElementAclForPermission(ctx, eid, etype, prm);

    if (pad == null) {
        return false;
    }

    return pad.isPermissionRestricted();
}
/**
 * Add a protected access modifier to an object.
 * @param ctx EbiContext
 * @param eid java.lang.String
 * @param etype java.lang.String
 * @param prm java.lang.String
 * @return boolean
 * @exception EboSecurityException System failed security access check.
 */
public boolean setRestrictedAccess(EbiContext ctx, String eid, String etype, 
    String prm) throws EboUnrecoverableSystemException, EboSecurityException {

    if (!checkAccess(ctx, etype, eid) && !checkAdminAccess(ctx, etype, "PROTECT"))
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "23",
            eid, etype);

    boolean addElement = false;

    EbiPermissionInfo pad = getElementAclForPermission(ctx, eid, etype, prm);
    if (pad == null) {
        try {
            pad = (EbiPermissionInfo)
                EboFactory.getElement("com.syrorio.fw.security.api.EbiPermissionInfo");
        } catch (EboFactoryException fe) {
            throw new EboRuntimeException(fe, "");
        }
        pad.setFrameworkElementUUID(eid);
        int pid = getPermissionIdentifier(ctx, prm, etype);
        pad.setPermissionID(pid);
        pad.setRestrictedPermission();
        addElement = true;
    } else pad.setRestrictedPermission();

    boolean ret = addRestrictedPermission(ctx, pad, etype, addElement);
    ((EbiCacheHolder)m_cacheHolder).removeObjectInCache(eid);

    return ret;
}
/**
 * Optionally create the permission row, then add the restricted marker
 * principal to it.
 */
private boolean addRestrictedPermission(EbiContext ctx, EbiPermissionInfo pad, 
    String etype, boolean addElement) throws EboUnrecoverableSystemException {

    EbiPersistenceProvider db = null;
    String updateUser = EboDirectoryHelper.getUpdateUser(ctx);

    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiAclPrincipalInfo");

    // New permission row
    if (addElement) {
        if (pad.getPermissionUUID() == null) pad.setPermissionUUID();
        ((EbiFrameworkElement)pad).setLastModified();
        ((EbiFrameworkElement)pad).setLastModifiedBy(updateUser);
        EbiElementTypeMeta em = getElementTypeMeta(ctx, true);
        if (em == null)
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "14");
        pad.setElementTypeID(em.getElementTypeID(etype));
        db.create(pad);
    }

    EbiPrincipalInfo pi = null;
    try {
        pi = (EbiPrincipalInfo)EboFactory.getElement("com.syrorio.fw.security.api.EbiPrincipalInfo");
    } catch (EboFactoryException fe) {
        throw new EboRuntimeException(fe, "");
    }

    pi.setPermissionUUID(pad.getPermissionUUID());
    pi.setElementUUID();
    pi.setPrincipalName("ffffffffffffffffffffffffffffffff");
    ((EbiFrameworkElement)pi).setLastModified();
    ((EbiFrameworkElement)pi).setLastModifiedBy(updateUser);
    db.create(pi);

    return true;
}
/**
 * Remove a protected access modifier from an object.
 * @param ctx EbiContext
 * @param eid java.lang.String
 * @param etype java.lang.String
 * @param prm java.lang.String
 * @return boolean
 * @exception EboSecurityException System failed security access check.
 */
public boolean setUnRestrictedAccess(EbiContext ctx, String eid, 
    String etype, String prm) throws EboUnrecoverableSystemException, EboSecurityException {

    if (!checkAccess(ctx, etype, eid) && !checkAdminAccess(ctx, etype, "PROTECT"))
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "17",
            eid, etype);

    boolean ret = true;

    EbiPermissionInfo pad = getElementAclForPermission(ctx, eid, etype, prm);
    if (pad != null) {
        pad.setUnRestrictedPermission();
        ret = removeRestrictedPermission(ctx, eid, pad, etype);
    }
    ((EbiCacheHolder)m_cacheHolder).removeObjectInCache(eid);

    return ret;
}
private boolean removeRestrictedPermission(EbiContext ctx, String eid, 
    EbiPermissionInfo pad, String etype) throws EboUnrecoverableSystemException {
    EbiPersistenceProvider db = null;
    String permuuid = pad.getPermissionUUID();

    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiAclPrincipalInfo");
    EbiKey key = new EboKey();
    key.setKeyValue("SECURITYPERMISSIONS.PERMISSIONIID", permuuid);
    key.setKeyValue("SECURITYPERMISSIONS.PRINCIPALNAME", 
        "ffffffffffffffffffffffffffffffff");
    db.remove("com.syrorio.fw.security.api.EbiPrincipalInfo",
        getElementMeta("com.syrorio.fw.security.api.EbiPrincipalInfo"), key);

    // Remove acl that is no longer needed
    Principal[] pis = pad.getPrincipalList();
    if (pis == null || pis.length == 0) {
        key = new EboKey();
        key.setKeyValue("SECURITYACCESSRIGHTS.FWELEMENTIID", eid);
        key.setKeyValue("SECURITYACCESSRIGHTS.IID", permuuid);
        db.remove("com.syrorio.fw.security.api.EbiPermissionInfo",
            getElementMeta("com.syrorio.fw.security.api.EbiPermissionInfo"), key);
    }
    return true;
}
/**
 * Returns the principals granted the given permission on an object, or null
 * if there are none.  Principals that cannot be resolved are skipped.
 * @param ctx EbiContext
 * @return Principal[]
 */
public Principal[] getPrincipalsFromAcl(EbiContext ctx, String eid, String etype, 
    String prm) throws EboUnrecoverableSystemException {

    int pid = getPermissionIdentifier(ctx, prm, etype);
    if (pid == -1) {
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "10",
            prm, etype);
    }

    EbiPrincipalInfo[] pis = getPrincipalsForPermission(ctx, eid, etype, pid);

    if (pis == null || pis.length == 0) return null;

    // get full set
    List<Principal> ps1 = new ArrayList<Principal>();
    Principal p = null;
    EbiDirectoryDelegate dd = getDirectoryDelegate();
    int n = pis.length;
    for (int i=0; i<n; i++) {
        EbiPrincipalInfo pi = pis[i];
        String ptypeUUID = pi.getPrincipalType();
        try {
            p = null;
            p = dd.getEbiRealmUserByUniqueID(ctx, pi.getPrincipalName(), ptypeUUID);
        } catch (EboException e) {
            // Principal could not be resolved; skip it.
        }
        if (p != null) ps1.add(p);
    }

    Principal[] ps2 = new Principal[ps1.size()];
    ps1.toArray(ps2);
    return ps2;
}
/**
 * Add one or more principals to a acl permission, creating the acl permission if 
 * it does not yet exist.
 *
 * @param ctx EbiContext
 * @param eid java.lang.String
 * @param etype java.lang.String
 * @param prm java.lang.String
 * @param prs java.security.Principal[]
 * @return boolean
 * @exception EboSecurityException System failed security access check.
 */
public boolean addPrincipalsToAcl(EbiContext ctx, String eid, String etype, 
    String prm, Principal[] prs) throws EboUnrecoverableSystemException, EboSecurityException {
    return addPrincipalsToAcl(ctx, eid, etype, prm, prs, true);
}
/**
 * The access check is optional so that addLocksmithToAdminAcls(...) can add
 * principals without it.
 */
private boolean addPrincipalsToAcl(EbiContext ctx, String eid, String etype, 
    String prm, Principal[] prs, boolean checkAccess) 
    throws EboUnrecoverableSystemException, EboSecurityException {

    if (prs == null || prs.length == 0) return false;
    
    if (checkAccess) {
        if (!checkAccess(ctx, etype, eid) && !checkAdminAccess(ctx, etype, "PROTECT")) {
            throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "17", 
                eid, etype);
        }
    }

    if (m_log.isInfo()) {
        String logArgs[] = new String[4];
        logArgs[0] = eid;
        logArgs[1] = etype;
        logArgs[2] = prm;
        String prin_list = null;
        for (int i=0; i<prs.length; i++) {
            if (i == 0)
                prin_list = prs[i].getName();
            else
                prin_list += DELIMITER + prs[i].getName();
        }
        logArgs[3] = prin_list;
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str32", logArgs));
    }

    boolean ret = false;
    EbiPermissionInfo padi = null;

    padi = getElementAclForPermission(ctx, eid, etype, prm);
    if (padi != null) {
        for (int j=0; j<prs.length; j++) {
            if (prs[j] == null) continue;
            padi.addPrincipal(prs[j]);
        }
        ret = modifyElementAclForPermission(ctx, padi, etype);
    } else {
        try {
            padi = (EbiPermissionInfo)
                EboFactory.getElement("com.syrorio.fw.security.api.EbiPermissionInfo");
        } catch (EboFactoryException fe) {
            throw new EboRuntimeException(fe, "");
        }
        padi.setFrameworkElementUUID(eid);
        int pid = getPermissionIdentifier(ctx, prm, etype);
        padi.setPermissionID(pid);
        for (int j=0; j<prs.length; j++) {
            padi.addPrincipal(prs[j]);
        }
        ret = addElementAclForPermission(ctx, padi, etype);
    }
    if (m_log.isInfo()) {
        if (ret)
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str34", eid, etype));
        else
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str35", eid, etype));
    }

    ((EbiCacheHolder)m_cacheHolder).removeObjectInCache(eid);
    return ret;
}
/**
 * Add one or more principals to a acl permission, creating the acl permission if 
 * it does not yet exist.
 *
 * @param ctx EbiContext
 * @param eid java.lang.String
 * @param etype java.lang.String
 * @param prm java.lang.String
 * @param prnames java.lang.String[]
 * @param ptype java.lang.String
 * @return boolean
 * @exception EboSecurityException System failed security access check.
 */
public boolean addPrincipalsToAcl(EbiContext ctx, String eid, String etype, 
    String prm, String[] prnames, String ptype) 
    throws EboUnrecoverableSystemException, EboSecurityException {
    if (prnames == null || prnames.length == 0) return false;

    if (prnames != null && prnames.length > 0) { 
        int len = prnames.length;
        for (int i=0; i<len; i++) {
        }
    }

    if (!checkAccess(ctx, etype, eid) && !checkAdminAccess(ctx, etype, "PROTECT")) {
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "17", eid, etype);
    }

    if (m_log.isInfo()) {
        String logArgs[] = new String[6];
        logArgs[0] = eid;
        logArgs[1] = etype;
        logArgs[2] = prm;
        logArgs[3] = ptype;
        String prin_list = null;
        for (int i=0; i<prnames.length; i++) {
            if (i == 0)
                prin_list = prnames[i];
            else
                prin_list += DELIMITER + prnames[i];
        }
        logArgs[5] = prin_list;
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str36", logArgs));
    }

    boolean ret = false;
    EbiPermissionInfo padi = null;

    padi = getElementAclForPermission(ctx, eid, etype, prm);

    EbiDirectoryDelegate dd = getDirectoryDelegate();
    Principal new_p = null;
    List<Principal> new_ps = new ArrayList<Principal>();
    for (int i=0; i<prnames.length; i++) {
        new_p = null;
        try {
            new_p = dd.getEbiRealmUserByUniqueID(ctx, prnames[i], ptype);
        } catch (EboException e1) {
            throw new EboRuntimeException(e1, "");
        }
        if (new_p != null) new_ps.add(new_p);
    }
   if (new_ps == null || new_ps.size() == 0) return false;

    if (padi != null) {
        Iterator iter = new_ps.iterator();
        while (iter.hasNext()) {
            padi.addPrincipal((Principal)iter.next());
        }
        ret = modifyElementAclForPermission(ctx, padi, etype);
    } else {
        try {
            padi = (EbiPermissionInfo)
                EboFactory.getElement("com.syrorio.fw.security.api.EbiPermissionInfo");
        } catch (EboFactoryException fe) {
            throw new EboRuntimeException(fe, "");
        }
        padi.setFrameworkElementUUID(eid);
        int pid = getPermissionIdentifier(ctx, prm, etype);
        padi.setPermissionID(pid);
        Iterator iter = new_ps.iterator();
        while (iter.hasNext()) {
            padi.addPrincipal((Principal)iter.next());
        }
        ret = addElementAclForPermission(ctx, padi, etype);
    }
    if (m_log.isInfo()) {
        if (ret)
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str37", eid, etype));
        else
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str38", eid, etype));
    }

    ((EbiCacheHolder)m_cacheHolder).removeObjectInCache(eid);
    return ret;
}
/**
 * Remove one or more principals from a acl, removing the entry for
 * the whole acl if the principal set is empty as a result.
 * @param ctx EbiContext
 * @param prs java.security.Principal[]
 * @return boolean
 * @exception EboSecurityException System failed security access check.
 */
public boolean removePrincipalsFromAcl(EbiContext ctx, String eid, String etype, 
    String prm, Principal[] prs) throws EboUnrecoverableSystemException, EboSecurityException {
    if (!checkAccess(ctx, etype, eid) && !checkAdminAccess(ctx, etype, "PROTECT"))
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "17",
            eid, etype);

    boolean ret = false;
    EbiPermissionInfo padi = null;
    padi = getElementAclForPermission(ctx, eid, etype, prm);

    if (padi == null) {
        if (m_log.isInfo()) {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str40", eid, etype));
        }
        return false;
    } else {
        for (int j=0; j<prs.length; j++) {
            padi.removePrincipal(prs[j]);
        }
        Principal[] new_c = padi.getPrincipalList();
        if (new_c != null && new_c.length != 0) {
            ret = modifyElementAclForPermission(ctx, padi, etype);
        } else {
            ret = removeElementAclForPermission(ctx, eid, etype, prm, false);
        }
        if (m_log.isInfo()) {
            if (ret)
                m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str39", eid, etype));
            else
                m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str40", eid, etype));
        }
    }
    ((EbiCacheHolder)m_cacheHolder).removeObjectInCache(eid);
    return ret;
}
/**
 * Remove one or more principals from a acl, removing the entry for
 * the whole acl if the principal set is empty as a result.
 * @param ctx EbiContext
 * @param prns java.lang.String[]
 * @param ptn java.lang.String
 * @return boolean
 * @exception EboSecurityException System failed security access check.
 */
public boolean removePrincipalsFromAcl(EbiContext ctx, String eid, String etype, 
    String prm, String[] prns, String ptn) 
    throws EboUnrecoverableSystemException, EboSecurityException {
    if (!checkAccess(ctx, etype, eid) && !checkAdminAccess(ctx, etype, "PROTECT"))
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "17",
            eid, etype);

    boolean ret = false;
    EbiPermissionInfo padi = null;
    padi = getElementAclForPermission(ctx, eid, etype, prm);

    if (padi == null) {
        if (m_log.isInfo()) {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str42", eid, etype));
        }
        return false;
    } else {
        for (int j=0; j<prns.length; j++) {
            padi.removePrincipal(prns[j]);
        }
        Principal[] new_c = padi.getPrincipalList();
        if (new_c != null && new_c.length != 0) {
            ret = modifyElementAclForPermission(ctx, padi, etype);
        } else {
            ret = removeElementAclForPermission(ctx, eid, etype, prm, false);
        }
        if (m_log.isInfo()) {
            if (ret)
                m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str41", eid, etype));
            else
                m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str42", eid, etype));
        }
    }
    ((EbiCacheHolder)m_cacheHolder).removeObjectInCache(eid);
    return ret;
}
/**
 * Remove this principal from all acls and flush the acl cache.  Called on
 * directory principal events.
 */
public boolean removePrincipalFromAcls(EbiContext ctx, String pn, 
    String pt) throws EboUnrecoverableSystemException, EboSecurityException {
    if (!checkSecurityAccess(ctx))
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "24",
            pn, null);

    EbiPersistenceProvider db = 
        getPersistenceProvider("com.syrorio.fw.security.api.EbiPrincipalInfo");

    // Principal Infos ...remove them from acls
    EbiKey key = new EboKey();
    key.setKeyValue("SECURITYPERMISSIONS.PRINCIPALNAME", pn);
    key.setKeyValue("SECURITYPERMISSIONS.PRINCIPALTYPE", pt);
    db.remove("com.syrorio.fw.security.api.EbiPrincipalInfo", 
              getElementMeta("com.syrorio.fw.security.api.EbiPrincipalInfo"), 
              key);
    flushAclCache();

    return true;
}
/**
 * Get the details of an ACL permission for an object.
 * @param ctx EbiContext
 * @param eid java.lang.String
 * @param etype java.lang.String
 * @param prm java.lang.String
 * @return EbiPermissionInfo, or null if the permission has no entries
 */
public EbiPermissionInfo getElementAclForPermission(EbiContext ctx, String eid, 
    String etype, String prm) throws EboUnrecoverableSystemException {
    int pid = getPermissionIdentifier(ctx, prm, etype);

    if (pid == -1)
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "10",
            prm, etype);

    EbiPrincipalInfo[] pis = 
        getPrincipalsForPermission(ctx, eid, etype, pid);

    if (pis == null || pis.length == 0) return null;

    EbiPermissionInfo pad = null;
    try {
        pad = (EbiPermissionInfo)EboFactory.getElement("com.syrorio.fw.security.api.EbiPermissionInfo");
    } catch (EboFactoryException e1) {
        throw new EboRuntimeException(e1, "");
    }
    pad.setFrameworkElementUUID(eid);
    pad.setPermissionID(pid);
    pad.setPermissionUUID(pis[0].getPermissionUUID());
    ((EbiFrameworkElement)pad).setLastModified();
    int n = pis.length;
    for (int i=0; i<n; i++) {
        if (pis[i].getPrincipalName().equals("ffffffffffffffffffffffffffffffff"))
            pad.setRestrictedPermission();
        else {
            pad.addPrincipal(pis[i]);
        }
    }

    return pad;
}
protected EbiPrincipalInfo[] getPrincipalsForPermission(EbiContext ctx, String eid, 
    String etype, int pid) throws EboUnrecoverableSystemException {

    EbiPersistenceProvider db = 
        getPersistenceProvider("com.syrorio.fw.security.api.EbiAclPrincipalInfo");
    EbiKey key = new EboKey();
    key.setKeyValue("SECURITYACCESSRIGHTS.FWELEMENTIID", eid);
    key.setKeyValue("SECURITYACCESSRIGHTS.PERMISSIONID", new Integer(pid));

    Collection pis =
        db.loadMultiple("com.syrorio.fw.security.api.EbiAclPrincipalInfo", 
                getElementMeta("com.syrorio.fw.security.api.EbiAclPrincipalInfo"), 
                key);

    EbiPrincipalInfo[] ret = null;
    if (pis != null && pis.size() > 0) {
        ret = new EbiPrincipalInfo[pis.size()];
        pis.toArray(ret);
    }

    return ret;
}
/**
 * Add a complete principal set for the supplied permission to the acl.  Permission name
 * is need to qualify permission identifier as valid in this environment.
 * @param ctx EbiContext
 * @param padi EbiPermissionInfo
 * @return boolean
 * @exception EboSecurityException System failed security access check.
 */
public boolean addElementAclForPermission(EbiContext ctx, EbiPermissionInfo padi,
    String etype) throws EboUnrecoverableSystemException, EboSecurityException {
    // The permission name is only used to get permission identifier
    int pid = padi.getPermissionID();
    String prm = getPermissionName(ctx, pid, etype);
    if (prm == null) {
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "15",
        Integer.toString(pid), null);
    }

    // Nothing is added if the permission already has entries
    EbiPermissionInfo p = getElementAclForPermission(ctx, padi.getFrameworkElementUUID(),
        etype, prm);
    if (p != null) return false;

    return addElementAclForPermissionInternally(ctx,padi, etype);
}
protected boolean addElementAclForPermissionInternally(EbiContext ctx, 
    EbiPermissionInfo padi, String etype) 
    throws EboUnrecoverableSystemException, EboSecurityException {

    EbiPrincipalInfo[] pis = padi.getPrincipalInfoList();
    if (!padi.isPermissionRestricted() && (pis == null || pis.length == 0)) return false;

    EbiPersistenceProvider db = null;
    boolean ret = false;

    try {
        String updateUser = EboDirectoryHelper.getUpdateUser(ctx);

        db = getPersistenceProvider("com.syrorio.fw.security.api.EbiAclPrincipalInfo");

        // Assign a permission uuid if none is set yet
        if (padi.getPermissionUUID() == null) padi.setPermissionUUID();
        ((EbiFrameworkElement)padi).setLastModified();
        ((EbiFrameworkElement)padi).setLastModifiedBy(updateUser);
        EbiElementTypeMeta em = getElementTypeMeta(ctx, true);
        if (em == null)
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "14");
        padi.setElementTypeID(em.getElementTypeID(etype));
        db.create(padi);

        if (padi.isPermissionRestricted()) addRestrictedPermission(ctx, padi, etype, false);

        EbiPrincipalInfo pi = null;
        for (int j=0; pis != null && j<pis.length; j++) {
            pi = pis[j];
            pi.setElementUUID();
            pi.setPermissionUUID(padi.getPermissionUUID());
            ((EbiFrameworkElement)pi).setLastModified();
            ((EbiFrameworkElement)pi).setLastModifiedBy(updateUser);
            db.create(pi);
        }
        ret = true;
    } catch (Exception e) {
        throw new EboUnrecoverableSystemException(e, "");
    }

    if (ret) {
        ((EbiCacheHolder)m_cacheHolder).removeObjectInCache(((EbiFrameworkElement)padi).getElementUUID());
    }
    return ret;
}
/**
 * Modify the principal list of an existing acl permission: principals no
 * longer listed are removed, new ones are added.
 * @param ctx EbiContext
 * @param padi EbiPermissionInfo
 * @return boolean
 * @exception EboSecurityException System failed security access check.
 */
public boolean modifyElementAclForPermission(EbiContext ctx, EbiPermissionInfo padi,
    String etype) throws EboUnrecoverableSystemException, EboSecurityException {

    int pid = padi.getPermissionID();
    String prm = getPermissionName(ctx, pid, etype);
    if (prm == null) {
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "15",
            Integer.toString(pid), null);
    }

    EbiPermissionInfo p = getElementAclForPermission(ctx, padi.getFrameworkElementUUID(),
        etype, prm);
    if (p == null) return false;
    String perm_uuid = p.getPermissionUUID();
    EbiPrincipalInfo[] olds = p.getPrincipalInfoList();
    EbiPrincipalInfo[] news = padi.getPrincipalInfoList();

    List<EbiPrincipalInfo> pis_add = new ArrayList<EbiPrincipalInfo>();
    List<EbiPrincipalInfo> pis_remove = new ArrayList<EbiPrincipalInfo>();
    if (olds != null && olds.length > 0) {
        int len = olds.length;
        for (int i=0; i<len; i++) {
            if (padi.hasPrincipal(olds[i])) continue;
            pis_remove.add(olds[i]);
        }
    }
    if (news != null && news.length > 0) {
        int len = news.length;
        for (int i=0; i<len; i++) {
            if (p.hasPrincipal(news[i])) continue;
            pis_add.add(news[i]);
        }
    }

    EbiPersistenceProvider db = null;

    try {
        db = getPersistenceProvider("com.syrorio.fw.security.api.EbiAclPrincipalInfo");

        if (pis_add != null && pis_add.size() > 0) {
            EbiPrincipalInfo pi = null;
            Map<String, String> es = new HashMap<String, String>(1);
            for (int j=0; j<pis_add.size(); j++) {
                pi = pis_add.get(j);
                if (((EbiFrameworkElement)pi).getElementUUID()==null) 
                    pi.setElementUUID();
                if (pi.getPermissionUUID() == null)
                    pi.setPermissionUUID(perm_uuid);
                ((EbiFrameworkElement)pi).setLastModified();
                ((EbiFrameworkElement)pi).setLastModifiedBy(
                    EboDirectoryHelper.getUpdateUser(ctx));

                db.create(pi);
            }
        }
        if (pis_remove != null && pis_remove.size() > 0) {
            EbiPrincipalInfo pi = null;
            EbiKey keyHelper2;
            for (int j=0; j<pis_remove.size(); j++) {
                pi = pis_remove.get(j);
                keyHelper2 = new EboKey();
                keyHelper2.setKeyValue("SECURITYPERMISSIONS.PERMISSIONIID", 
                    pi.getPermissionUUID());
                keyHelper2.setKeyValue("SECURITYPERMISSIONS.PRINCIPALNAME", 
                pi.getPrincipalName());
                db.remove("com.syrorio.fw.security.api.EbiPrincipalInfo", 
                    getElementMeta("com.syrorio.fw.security.api.EbiPrincipalInfo"), keyHelper2);
            }
        }
    } catch (Exception e) {
        throw new EboUnrecoverableSystemException(e, "");
    }

    ((EbiCacheHolder)m_cacheHolder).removeObjectInCache(((EbiFrameworkElement)padi).getElementUUID());

    return true;
}
/**
 * Remove the principals of an acl permission and, unless forRestrictedAccess
 * is set, the permission row itself.
 * @param ctx EbiContext
 * @param eid java.lang.String
 * @param etype java.lang.String
 * @param prm java.lang.String
 * @param forRestrictedAccess boolean
 * @return boolean
 * @exception EboSecurityException System failed security access check.
 */
public boolean removeElementAclForPermission(EbiContext ctx, String eid, 
    String etype, String prm, boolean forRestrictedAccess) 
    throws EboUnrecoverableSystemException, EboSecurityException {
    int pid = getPermissionIdentifier(ctx, prm, etype);
    if (pid == -1)
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "10",
            prm, etype);

    EbiPermissionInfo padi = getElementAclForPermission(ctx, eid, etype, prm);
    if (padi == null) return true;

    boolean ret = false;
    EbiPersistenceProvider db = null;

    try {
        String permuuid = padi.getPermissionUUID();

        // Remove principal infos.  The permission uuid has already qualified this element id.
        db = getPersistenceProvider("com.syrorio.fw.security.api.EbiAclPrincipalInfo");
        EbiKey keyHelper = new EboKey();
        keyHelper.setKeyValue("SECURITYPERMISSIONS.PERMISSIONIID", permuuid);
        db.remove("com.syrorio.fw.security.api.EbiPrincipalInfo", 
           getElementMeta("com.syrorio.fw.security.api.EbiPrincipalInfo"), keyHelper);

        // The permission row is kept when forRestrictedAccess is set.
        if (!forRestrictedAccess) {
            EbiKey keyHelper1 = new EboKey();
            keyHelper1.setKeyValue("SECURITYACCESSRIGHTS.FWELEMENTIID", eid);
            keyHelper1.setKeyValue("SECURITYACCESSRIGHTS.IID", permuuid);

            db.remove("com.syrorio.fw.security.api.EbiPermissionInfo", 
                      getElementMeta("com.syrorio.fw.security.api.EbiPermissionInfo"), keyHelper1);
        }
        ret = true;
    } catch(Exception e) {
        throw new EboUnrecoverableSystemException(e, "");
    }

    if (ret)
        ((EbiCacheHolder)m_cacheHolder).removeObjectInCache(((EbiFrameworkElement)padi).getElementUUID());

    return true;
}
/**
 * Get the acl of an object.
 * @param ctx EbiContext
 * @param eid java.lang.String
 * @param etype java.lang.String
 * @return java.security.acl.Acl
 */
public Acl getAcl(EbiContext ctx, String eid, String etype)
    throws EboUnrecoverableSystemException {
    return getAcl(ctx, eid, etype, false);
}
protected Acl getAcl(EbiContext ctx, String eid, String etype, boolean clone)
    throws EboUnrecoverableSystemException {

    if (!m_initialized) initialize(ctx);

    return getAclInternally(ctx, eid, etype, clone);
}
protected Acl getAclInternally(EbiContext ctx, String eid, String etype, boolean clone)
    throws EboUnrecoverableSystemException {

    Acl acl = null;
    if (!clone) {
        acl = (Acl)((EbiCacheHolder)m_cacheHolder).getObjectInCache(eid);
        if (acl != null) {
            return acl;
        }
    }

    EbiPermissionMeta pm = getPermissionMeta(ctx);
    EbiAccessRightMeta ar = getAccessRightMeta(ctx, etype);

    EbiAclQuery q = null;
    try {
        q = (EbiAclQuery)EboFactory.getQuery("com.syrorio.fw.security.api.EbiAclQuery");
    } catch (EboFactoryException fe) {
        throw new EboRuntimeException(fe, "");
    }
    ((EbiJdbcQuery)q).setWhere(q.whereElementUUID(eid, 0, false));
    q.selectPermissionID();
    q.selectPrincipalName();
    q.selectPrincipalType();
    q.setJoin();
    Map m1 =
        EboSecurityHelper.searchACL(ctx, q, pm);

    // Extract acl entries & restricted access. 
    Map entriesMap = (Map)m1.get("entriesMap");
    Map rightsMap = (Map)m1.get("rightsMap");

    EboAcl authAcl = null;
    try {
        authAcl = (EboAcl)com.syrorio.fw.security.client.EboFactory.getAcl();
        authAcl.setElementUUID(eid);
        authAcl.setElementType(etype);
        authAcl.setAccessRightMeta(ar);
        authAcl.setPermissionMeta(pm);
    } catch(EboFactoryException fe) {
        throw new EboRuntimeException(fe, "");
    }

    // Set acl entries.
    if (entriesMap != null && entriesMap.size() > 0) {
        Object[] pns = entriesMap.keySet().toArray();
        for (int j=0; j<pns.length; j++) {
            // Skip entries without a principal
            if (((AclEntry)entriesMap.get(pns[j])).getPrincipal() != null) {
                authAcl.addEntryInternally((AclEntry)entriesMap.get(pns[j]));
            }
        }
    }

    // Check and set restricted permissions.
    if (rightsMap != null && rightsMap.size() > 0) {
        Object[] prms = rightsMap.keySet().toArray();
        for (int j=0; j<prms.length; j++) {
            if (((String)rightsMap.get(prms[j])).equals("ffffffffffffffffffffffffffffffff")) {
                authAcl.setRestrictedAclPermission((String)prms[j]);
            }
        }
    }
    m_cacheHolder.putObjectInCache(eid, authAcl, EboState.SILENCE);

    return authAcl;
}
/**
 * Handle the individual mechanics of adding each permission instance.
 * @param ctx EbiContext
 * @param eid java.lang.String
 * @param etype java.lang.String
 * @param acl Acl
 * @return boolean
 * @exception EboSecurityException System failed security access check.
 */
public boolean addAcl(EbiContext ctx, String eid, String etype, Acl acl)
    throws EboUnrecoverableSystemException, EboSecurityException {

    if (!m_initialized) initialize(ctx);

    if (acl instanceof EboAcl == false) return false;

    EboAcl eboAcl = (EboAcl)acl;

    // check for existing acl
    Acl ts = null;
    ts = getAcl(ctx, eid, etype);
    if (ts != null) {
        Enumeration entries = ts.entries();
        if (entries != null && entries.hasMoreElements()) return false;
    }

    String eid2 = eboAcl.getElementUUID();
    if (eid2 == null || eid2.length() == 0)
        eboAcl.setElementUUID(eid);
    eboAcl.setElementType(etype);

    boolean ret = true;

    String[] restrictedPerms = eboAcl.getRestrictedAclPermissions();
    Enumeration e = eboAcl.entries();

    if ((restrictedPerms == null || restrictedPerms.length == 0) && (e == null || !e.hasMoreElements())) return true;

    ret = addAclInternally(ctx, eid, etype, eboAcl);

    if (ret) m_cacheHolder.putObjectInCache(eid, eboAcl, EboState.CREATE);

    if (m_log.isInfo()) {
        if (ret)
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str43", eid, etype));
        else
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str44", eid, etype));
    }
    return ret;
}
/**
 * Adds the acl permissions without access checks.
 * @param ctx EbiContext
 * @param eid java.lang.String
 * @param etype java.lang.String
 * @param eboAcl EboAcl
 * @return boolean
 * @exception EboSecurityException System failed security access check.
 */
protected boolean addAclInternally(EbiContext ctx, String eid, String etype, EboAcl eboAcl)
    throws EboUnrecoverableSystemException, EboSecurityException {

    boolean ret = true;
    EbiPermissionMeta pm = eboAcl.getPermissionMeta();
    if (pm == null) {
        pm = getPermissionMeta(ctx);
        eboAcl.setPermissionMeta(pm);
    }
    EbiAccessRightMeta ar = eboAcl.getAccessRightMeta();
    if (ar == null) {
        ar = getAccessRightMeta(ctx, etype);
        if (ar == null)
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "19",
                etype, null);
        eboAcl.setAccessRightMeta(ar);
    }

    String[] allPerms = ar.getPermissionNames();
    for (int i=0; i<allPerms.length; i++) {
        EbiPermissionInfo pad = null;
        boolean prm_restricted = false;
        if ((prm_restricted = eboAcl.isAclPermissionRestricted(allPerms[i]))) {
            try {
                pad = (EbiPermissionInfo)
                    EboFactory.getElement("com.syrorio.fw.security.api.EbiPermissionInfo");
            } catch (EboFactoryException e) {
                throw new EboRuntimeException(e, "");
            }
            pad.setRestrictedPermission();
            pad.setFrameworkElementUUID(eid);
            int pid = ar.getPermissionIdentifier(allPerms[i]);
            pad.setPermissionID(pid);
            ret = addElementAclForPermissionInternally(ctx, pad, etype);
        } else {
            Enumeration e = eboAcl.entries();
            if (e != null && e.hasMoreElements()) {
                EboAclEntry ae = null;
                EboPermissionSet ps = null;
                // For each acl entry, check if the permission is in there
                // If it is, get the principal & add to the principal info list.
                while (e.hasMoreElements()) {
                    ae = (EboAclEntry)e.nextElement();
                    ps = ae.getPermissionSet();
                    if ( ps != null &&
                       (ps.getPermissionBits() != 0) &&
                       (ps.hasPerm((EboPermission)pm.getPermission(allPerms[i])))){

                        if (pad == null) {
                            try {
                                pad = (EbiPermissionInfo)
                                    EboFactory.getElement("com.syrorio.fw.security.api.EbiPermissionInfo");
                            } catch (EboFactoryException fe) {
                                throw new EboRuntimeException(fe, "");
                            }
                        }
                        pad.addPrincipal(ae.getPrincipal());
                    }
                }

                if (pad != null) {
                    pad.setFrameworkElementUUID(eid);
                    int pid = ar.getPermissionIdentifier(allPerms[i]);
                    pad.setPermissionID(pid);
                    ret = addElementAclForPermissionInternally(ctx, pad, etype);
                    if (!ret) return ret;
                }
            }
        }
    }

    return ret;
}
/**
 * Figure out whether we have new permissions to add or permission principal info
 * lists to alter.
 * @param ctx EbiContext
 * @param eid java.lang.String
 * @param etype java.lang.String
 * @param acl Acl
 * @return boolean
 * @exception EboSecurityException System failed security access check.
 */
public boolean modifyAcl(EbiContext ctx, String eid, String etype, Acl acl)
    throws EboUnrecoverableSystemException, EboSecurityException {

    if (acl == null) return false;

    if (acl instanceof EboAcl == false) return false;

    EboAcl eboAcl = (EboAcl)acl;

    Acl ts = getAcl(ctx, eid, etype);
    if (ts == null) {
        return false;
    }

    if (!checkAccess(ctx, etype, eid) && !checkAdminAccess(ctx, etype, "PROTECT"))
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "17",
            eid, etype);

    Map entryMap = new HashMap();
    EbiPermissionInfo pad = null;
    boolean ret = false;

    EbiAccessRightMeta ar = eboAcl.getAccessRightMeta();
    if (ar == null)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "19",
            etype, null);
    EbiPermissionMeta pm = eboAcl.getPermissionMeta();

    String[] allPerms = ar.getPermissionNames();
    for (int i=0; i<allPerms.length; i++) {
        // If the permission is restricted, just set it as restricted
        if (eboAcl.isAclPermissionRestricted(allPerms[i])) {
            // Is there an existing perm in the db?
            pad = getElementAclForPermission(ctx, eid, etype, allPerms[i]);
            if (pad == null) {
                try {
                    pad = (EbiPermissionInfo)
                    EboFactory.getElement("com.syrorio.fw.security.api.EbiPermissionInfo");
                } catch (EboFactoryException e) {
                    throw new EboRuntimeException(e, "");
                }
                pad.setRestrictedPermission();
                pad.setFrameworkElementUUID(eid);
                int pid = ar.getPermissionIdentifier(allPerms[i]);
                pad.setPermissionID(pid);
                ret = addElementAclForPermission(ctx, pad, etype);
            } else {
                pad.setRestrictedPermission();
                ret = modifyElementAclForPermission(ctx, pad, etype);
            }
        } else {
        // for each permission in the acl, get list of current principals and
        // if there are principals not in the new acl, remove, then add
        // the new principals
            pad = getElementAclForPermission(ctx, eid, etype,  allPerms[i]);
            if (pad == null) {
                Enumeration e = eboAcl.entries();
                EboAclEntry ae = null;
                boolean hasAccess = false;
                // For each acl entry, check if the permission is in there
                // If it is, get the principal & add to the principal info list.
                while (e.hasMoreElements()) {
                    ae = (EboAclEntry)e.nextElement();
                    hasAccess = ae.getPermissionSet().hasPerm(
                        (EboPermission)pm.getPermission(allPerms[i]));
                    if (!hasAccess) continue;
                    if (pad == null) {
                        try {
                            pad = (EbiPermissionInfo)
                                EboFactory.getElement("com.syrorio.fw.security.api.EbiPermissionInfo");
                        } catch (EboFactoryException fe) {
                            throw new EboRuntimeException(fe, "");
                        }
                        pad.setFrameworkElementUUID(eid);
                        int pid = ar.getPermissionIdentifier(allPerms[i]);
                        pad.setPermissionID(pid);
                    }
                    pad.addPrincipal(ae.getPrincipal());
                }
                if (pad != null) {
                    ret = addElementAclForPermission(ctx, pad, etype);
                }
            } else {
                pad.removeAllPrincipals();
                Enumeration e = eboAcl.entries();
                EboAclEntry ae = null;
                boolean hasAccess = false;
                while (e.hasMoreElements()) {
                    ae = (EboAclEntry)e.nextElement();
                    hasAccess = ae.getPermissionSet().hasPerm((EboPermission)pm.getPermission(allPerms[i]));
                    if (!hasAccess) continue;
                    pad.addPrincipal(ae.getPrincipal());
                }
                ret = modifyElementAclForPermission(ctx, pad, etype);
            }
        }
    }

    if (m_log.isInfo()) {
        if (ret) {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str45", eid, etype));
        } else {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str46", eid, etype));
        }
    }

    return ret;
}
/**
 * Modify or add as necessary.
 */
public boolean setAcl(EbiContext ctx, String eid, String etype, Acl acl)
    throws EboUnrecoverableSystemException, EboSecurityException {

    Acl ts = getAcl(ctx, eid, etype, true);

    if (ts != null) {
        Enumeration e = ts.entries();
        String[] r = ((EboAcl)ts).getRestrictedAclPermissions();
        if ((e != null && e.hasMoreElements()) || (r != null && r.length != 0)) 
            return modifyAcl(ctx, eid, etype, acl);
        else return addAcl(ctx, eid, etype, acl);
    } else return addAcl(ctx, eid, etype, acl);
}
/**
 * Remove all ACL permission instances for this object and remove the
 * acl object
 */
public boolean removeAcl(EbiContext ctx, String eid, String etype)
    throws EboUnrecoverableSystemException, EboSecurityException {

    EboAcl eboAcl = (EboAcl)getAcl(ctx, eid, etype);
    if (eboAcl == null) {
        return true;
    }

    if (!checkAccess(ctx, etype, eid) && !checkAdminAccess(ctx, etype, "PROTECT"))
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "17",
            eid, etype);

    boolean ret = false;

    EbiAccessRightMeta ar = eboAcl.getAccessRightMeta();
    String[] allPerms = ar.getPermissionNames();

    for (int i=0; i<allPerms.length; i++) {
        ret = removeElementAclForPermission(ctx, eid, etype, allPerms[i], false);
        if (!ret) break;
    }

    if (m_log.isInfo()) {
        if (ret) {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str47", eid, etype));
        } else {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str48", eid, etype));
        }
    }

    return ret;
}
/**
 * Returns the roles the current user is in.
 */
public EbiRoleInfo[] getUserRoleInfoList(EbiContext ctx)
    throws EboUnrecoverableSystemException {
    List<EbiRoleInfo> rs = new ArrayList<EbiRoleInfo>();

    EbiRoleInfo[] roles = getRoleInfoList(ctx);
    EbiRoleInfo[] ret = null;

    if (roles == null || roles.length <= 0) return ret;

    for (int i=0; i<roles.length; i++) {
        if (isUserInRole(ctx, roles[i].getRoleName()))
            rs.add(roles[i]);
    }

    ret = new EbiRoleInfo[rs.size()]; 
    rs.toArray(ret);
    return ret;
}
/**
 * Returns all roles, caching each of them.
 */
public EbiRoleInfo[] getRoleInfoList(EbiContext ctx)
    throws EboUnrecoverableSystemException {

    if (m_log.isInfo())
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str50"));

    EbiPersistenceProvider db = null;

    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiRoleInfo");

    EbiRsElementMeta em = (EbiRsElementMeta)getElementMeta("com.syrorio.fw.security.api.EbiRoleInfo");
    Collection c = db.loadAll("com.syrorio.fw.security.api.EbiRoleInfo", em);
    if (c == null || c.size() == 0) {
        if (m_log.isInfo())
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str51"));
        return null;
    }

    EbiRoleInfo[] ris = new EbiRoleInfo[c.size()];
    c.toArray(ris);
    EbiRoleInfo r = null;
    for (int i=0; i<ris.length; i++) {
        ((EbiFrameworkElement)ris[i]).setReadOnly();
        String rname = ris[i].getRoleName();
        r = (EbiRoleInfo)((EbiCacheHolder)m_roleCacheHolder).getObjectInCache(rname);
        if (r != null) ris[i] = r;
        else {
            ((EbiCacheHolder)m_roleCacheHolder).putObjectInCache(rname, ris[i]);
        }
    }
    if (m_log.isInfo())
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str52"));
    return ris;
}
/**
 * Returns the role with the given name, from the cache or the db.
 */
public EbiRoleInfo getRoleInfo(EbiContext ctx, String roleName)
    throws EboUnrecoverableSystemException {

    if (m_log.isInfo())
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str53", roleName, null));

    if (roleName == null || roleName.length() == 0)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");

    EbiRoleInfo role = null;

    role = (EbiRoleInfo)((EbiCacheHolder)m_roleCacheHolder).getObjectInCache(roleName);
    if (role != null) {
        if (m_log.isInfo())
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str54", roleName, null));
        return role;
    }

    EbiPersistenceProvider db = null;

    db = getPersistenceProvider("com.syrorio.fw.security.api.EbiRoleInfo");

    EbiRsElementMeta em = (EbiRsElementMeta)getElementMeta("com.syrorio.fw.security.api.EbiRoleInfo");
    EbiKey helper = new EboKey();
    helper.setKeyValue("ROLEID", roleName);
    role = (EbiRoleInfo)
        db.load("com.syrorio.fw.security.api.EbiRoleInfo", em, helper);
    if (role == null) {
        if (m_log.isInfo())
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str55", roleName, null));
        return null;
    }
    if (m_log.isInfo())
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str56", roleName, null));

    ((EbiFrameworkElement)role).setReadOnly();
    ((EbiCacheHolder)m_roleCacheHolder).putObjectInCache(roleName, role);
    return role;
}
/**
 * Checks the role's user and group lists first, then the J2EE role of the
 * EJB or servlet/portlet request.
 */
public boolean isUserInRole(EbiContext ctx, String roleName)
    throws EboUnrecoverableSystemException {    

    try {
        Principal p = getWrapperPrincipal(ctx);
        if (p == null) p = (EbiRealmUser)getDirectoryDelegate().getAnonymous();
        EJBContext ejbCtx = ctx.getEJBContext();
        EbiRequest ereq = ctx.getEbiRequest();
        // a context outside a web request holds an empty http request: it has no J2EE roles
        if (ereq instanceof EbiHttpRequest && ((EbiHttpRequest)ereq).getHttpServletRequest() == null) ereq = null;

        Object p1 = null;
        if (ejbCtx != null) {
            p1 = ejbCtx.getCallerPrincipal();
        } else {
            if (ereq != null) {
                if (ereq.getType().equals("http"))
                    p1 = (
                        ((EbiHttpRequest)ereq).getHttpServletRequest()).getUserPrincipal();
                else if (ereq.getType().equals("portletRender"))
                    p1 = ((PortletRequest)
                        ((EbiRenderRequest)ereq).getRenderRequest()).getUserPrincipal();
                else if (ereq.getType().equals("portletAction"))
                    p1 = ((PortletRequest)
                        ((EbiActionRequest)ereq).getActionRequest()).getUserPrincipal();
            }
        }

        // Always check to see if the name is in the Director list first and then check ejb and servlet
        boolean ret = false;

        // Lookup the role to get the role info's
        EbiRoleInfo role = getRoleInfo(ctx, roleName);
        EbiDirectoryDelegate dd = getDirectoryDelegate();

        if (role != null) {
            if (role.isUserInRole(p.getName())) {
                ret = true;
                if (m_log.isInfo())
                    m_log.info(p.getName() + " is in Director security-role " + roleName);
            } else {
                String shouldCacheGroupMembership1 = 
                    EboFactory.getConfig().getProperty("com.syrorio.fw.security.session-cache.GroupMembership");
                boolean shouldCacheGroupMembership = (shouldCacheGroupMembership1 != null) && 
                    (shouldCacheGroupMembership1.equalsIgnoreCase("true"));
                if (shouldCacheGroupMembership) {
                    if (m_log.isInfo())
                        m_log.info("Session cache is enabled for group membership.");
                    Set userGroups = (Set)((EbiCacheHolder)ctx.getEbiSession()).getObjectInCache(
                                                "com.syrorio.fw.security.session-cache.GroupMembership");

                    if(userGroups == null) {
                        if (m_log.isInfo())
                            m_log.info("Session cache not populated for this user session, populating now...");
                        Collection grps = dd.getGroupMembershipList(ctx, p);
                        // Put the user's group membership into the session cache
                        userGroups = new HashSet(19);
                        if(grps != null) {
                            Iterator iter = grps.iterator(); 
                            Group gq = null;
                            while (iter.hasNext()) {
                                gq = (Group)iter.next();
                                userGroups.add(gq.getName());
                            }
                        }
                        ((EbiCacheHolder)ctx.getEbiSession()).putObjectInCache(
                               "com.syrorio.fw.security.session-cache.GroupMembership", userGroups);
                        if (m_log.isInfo())
                            m_log.info("Session cache populated.");
                    }

                    String[] grps = role.getRoleGroupList();
                    if (grps != null) {
                        for (int i=0; i<grps.length; i++) {
                            if (userGroups.contains(grps[i])) {
                                if (m_log.isInfo())
                                    m_log.info("User is in role. User is a member of " + grps[i]);
                                ret = true;
                                break;
                            }
                        }
                    }
                } else {
                    String[] grps = role.getRoleGroupList();
                    if (grps != null) {
                        for (int i=0; i<grps.length; i++) {
                            Group g = dd.getGroup(ctx, grps[i]);
                            if (m_log.isInfo())
                                m_log.info("Checking group, " + grps[i] + ", for " + p.getName() + 
                                     ", which is in Director security-role " + roleName);
                            if (g != null) {
                                if (g.isMember(p)) {
                                    ret = true;
                                    if (m_log.isInfo())
                                        m_log.info(p.getName() + " is in group " + g.getName() + 
                                            ", which is in Director security-role " + roleName);
                                    break;
                                } else if (m_log.isInfo())
                                    m_log.info(p.getName() + " not in group " + g.getName() + 
                                        ", which is in Director security-role " + roleName);
                            }
                        }
                    }
                }
            }
        }
        if (!ret) {
            if (ejbCtx != null) {
                ret = ejbCtx.isCallerInRole(roleName);
            } else {
                if (ereq != null) {
                    if (ereq.getType().equals("http"))
                        ret = (
                            ((EbiHttpRequest)ereq).getHttpServletRequest()).isUserInRole(roleName);
                    else if (ereq.getType().equals("portletRender")) ret =
                        ((PortletRequest)((EbiRenderRequest)ereq).getRenderRequest())
                        .isUserInRole(roleName);
                    else if (ereq.getType().equals("portletAction")) ret =
                        ((PortletRequest)((EbiActionRequest)ereq).getActionRequest())
                        .isUserInRole(roleName);
                }
            }
            if (ret && m_log.isInfo())
                m_log.info(p.getName() + " is in J2EE role " + roleName);
        }
        if (!ret && m_log.isInfo())
            m_log.info(p.getName() + " not in role " + roleName);
        return ret;
    } catch (Exception e) {
        throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_bdlid, "70");
    }
}
/**
 * Check against all the roles in the list in order until true.
 * @param roleNames String[]
 */
public boolean isUserInRoles(EbiContext ctx, String roleNames[])
    throws EboUnrecoverableSystemException {
    boolean ret = false;
    if (roleNames == null || roleNames.length <= 0) {
        return ret;
    }

    for (int i=0; i<roleNames.length; i++) {
        if (isUserInRole(ctx, roleNames[i])) {
            ret = true;
            break;
        }
    }

    return ret;
}
/**
 * True if a role with this name exists.
 */
public boolean isRole(EbiContext ctx, String roleName) 
    throws EboUnrecoverableSystemException {
    return (getRoleInfo(ctx, roleName) != null);
}
/**
 * Clears the whole role cache.
 */
public void flushRoleCache() {
    ((EbiCacheHolder)m_roleCacheHolder).clearCache(null, true);
}
/**
 * Removes one role from the role cache.
 */
public void flushRoleCache(String roleName) {
    ((EbiCacheHolder)m_roleCacheHolder).removeObjectInCache(roleName);
    if (m_log.isInfo())
        m_log.info("Flushed role cache using key: " + roleName);
}
/**
 * Clears the acl cache.
 */
public void flushAclCache() {
    ((EbiCacheHolder)m_cacheHolder).clearCache(null, true);
}
/**
 * Return the elements which are inaccessible for this IP (context user).
 * 
 * @param EbiContext context (required)
 * @param String elementType (required)
 * @param String[] permissionNames (required)
 * @return Collection of inaccessible elements
 */
public Collection getInaccessibleElements(EbiContext ctx, 
    String elementType, String[] permissionNames) 
    throws EboUnrecoverableSystemException {
    Collection elements = null;
    String user_id_uuid = EboDirectoryHelper.getUserID(ctx);
    if (ctx == null || EboStringMisc.isEmpty(elementType) ||
        EboMisc.isEmpty(permissionNames)) {
        throw new EboApplicationException(null, getRsrcBundleMgr(),
                g_bdlid, "1");
    }
    if (!m_initialized) initialize(ctx);
    if (m_log.isTrace()) {
        String printl = EboStringMisc.stringArrayToString(permissionNames, DELIMITER);
        String[] args = {elementType, user_id_uuid, printl};
        m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str57", args));
    }

    EbiElementTypeMeta elementTypeMeta = getElementTypeMeta(ctx);
    if (elementTypeMeta == null) {
        throw new EboApplicationException(null, getRsrcBundleMgr(),
                    g_bdlid, "14");
    }
    int elementTypeID = elementTypeMeta.getElementTypeID(elementType);

    EbiPermissionMeta permissionMeta = getPermissionMeta(ctx);
    try {
        if (checkLocksmithAccess(ctx)) 
            elements = new ArrayList<String>();
        else {
            EbiAclQuery q = (EbiAclQuery)
                EboFactory.getQuery("com.syrorio.fw.security.api.EbiAclQuery");
            EbiJdbcQuery jq = (EbiJdbcQuery)q;
            jq.setDistinct(true);
            q.selectElementUUID();
            EbiQueryExpression wc = q.whereElementTypeID(elementTypeID, 0, false);
            wc.andExpression(getWherePermissions(q, permissionMeta, permissionNames));
            wc.andExpression(getWherePrincipal(ctx, q, true));
            jq.setWhere(wc);
            if (m_log.isTrace()) {
                m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str59",
                    ((EbiQuery)q).getQueryString() ));
            }
            if (m_log.isTrace()) {
                m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str59",
                    ((EbiQuery)q).getQueryString() ));
            }
            elements = EboSecurityHelper.searchAclPermissions(q);
            if (m_log.isTrace()) {
                m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str60",
                    EboStringMisc.collectionToString(elements, DELIMITER) ));
            }
        }
    } catch (Exception e) {
        String errMsg = null;
        if (m_log.isError()) {
            errMsg = getRsrcBundleMgr().buildMessage(g_bdlid, "22", elementType, null);
        }
        EboExceptionHelper.handleException2(e, m_log, false, true, errMsg);
    }
    if (m_log.isTrace()) {
        int size = (elements != null) ? elements.size() : 0;
        m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str58",
            String.valueOf(size), null));
    }
    return elements;
}
protected static EbiQueryExpression getWherePermissions(
    EbiAclQuery q, EbiPermissionMeta pm, String[] prms) {

    EbiQueryExpression wc = null;
    if (prms.length != 1) {
        int[] pids = new int[prms.length];
        for (int i=0; i<prms.length; i++) {
            pids[i] = pm.getPermissionIdentifier(prms[i]);
        }
        wc = q.wherePermissionIDIn(pids, false);
    } else {
        wc = q.wherePermissionID(
            pm.getPermissionIdentifier(prms[0]), 0, false);
    }
    return wc;
}
protected EbiQueryExpression getWherePrincipal(EbiContext ctx, 
    EbiAclQuery aq, boolean groups) throws EboException {
    EbiJdbcQuery q2 = EboFactory.getJdbcQuery("com.syrorio.fw.api.EbiJdbcQuery");

    EbiRealmUser ru = getWrapperPrincipal(ctx);
    if (ru == null)
        ru = (EbiRealmUser)getDirectoryDelegate().getAnonymous();

    EbiQueryExpression wp2 = getWherePrincipalNameIn(aq, ru);
    q2.setPrimaryTable("SECURITYPERMISSIONS");
    q2.addSelect("SECURITYPERMISSIONS.PERMISSIONIID");
    q2.setWhere(wp2);
    return ((EbiJdbcQuery)aq).whereColumnIn("SECURITYACCESSRIGHTS.IID", q2, groups);
}
/**
 * Not used.
 */
public void setListenerDescription(String description) {
}
/**
 * On directory events 1102 and 1104 the event's principal is removed from all acls,
 * with principal type "U" and "G" respectively.
 */
public void stateChanged(EboStateChangeEvent event) {
    if (event == null) return;
    
    if (m_log.isInfo())
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str60.2", event.getVerboseDescr()));

    try {
      switch(event.getEventID()) {
      case 1102: 
		handlePrincipalEvent((EboPrincipalEvent) (Object) event, "U");
			    break;
      case 1104: 
		handlePrincipalEvent((EboPrincipalEvent) (Object) event, "G");
			    break;
      default:
        break;
      }
    } catch (EboException e) {
      EboExceptionHelper.handleException(e, m_log, false, true);
    }
}
/**
 * Shared event processing.
 * @param event
 * @param type
 * @throws EboException
 */
private void handlePrincipalEvent(EboPrincipalEvent event, 
                       String type) throws EboException {

    if ( event == null || type == null ) return;

    EbiRealmPrincipal p = event.getPrincipal();
    if ( p != null ) {
      EbiContext ctx = event.getContext();
        removePrincipalFromAcls(ctx, p.getFullQualifiedName(), type);
    }
}
/**
 * Provide a short description of this state change listener.
 */
public String getListenerDescription() { 
    return getRsrcBundleMgr().buildMessage(g_bdlid2, "str60.1");
}
/**
 * Log accessors.
 */
public EbiLog getLog() {
    return m_log;
}
public void setLog(EbiLog log) {
    m_log = log;
}
protected EbiDirectoryDelegate getDirectoryDelegate() {
    if (m_dirDelegate == null) {
        try {
            m_dirDelegate =
                com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
        } catch(EboFactoryException e) {
            throw new EboRuntimeException(e, "");
        }
    }
    return m_dirDelegate;
}
protected String getPermissionName(EbiContext ctx, int permissionID, 
    String elementType) throws EboUnrecoverableSystemException {
    EbiAccessRightMeta ar = getAccessRightMeta(ctx, elementType);
    if (ar == null) {
        // No access right meta for this element type
        return null;
    }
    return ar.getPermissionName(permissionID);
}
protected int getPermissionIdentifier(EbiContext ctx, String permissionName, 
    String elementType) throws EboUnrecoverableSystemException {
    EbiAccessRightMeta ar = getAccessRightMeta(ctx, elementType);
    if (ar == null) {
        // No access right meta for this element type
        return -1;
    }
    return ar.getPermissionIdentifier(permissionName);
}
/**
 * For now, use this when checking against a list.
 */
protected boolean checkAdminAccess(EbiContext ctx, String[] prms)
    throws EboUnrecoverableSystemException {

    boolean hasAccess = false;

    if (prms == null || prms.length == 0) return hasAccess;

    for (int i=0; i<prms.length; i++) {
        hasAccess = checkAdminAccess(ctx, null, prms[i]);
        if (!hasAccess) return hasAccess;
    }

    return hasAccess;
}
public boolean checkLocksmithAccess(EbiContext ctx)
    throws EboUnrecoverableSystemException {
    Acl acl = getAcl(ctx, "LocksmithElementId", "LocksmithElementType");
    return userHasAccessRight(ctx, acl, "PROTECT");
}
protected boolean checkLocksmithAccess(EbiContext ctx, Principal p)
    throws EboUnrecoverableSystemException {
    Acl acl = getAcl(ctx, "LocksmithElementId", "LocksmithElementType");
    return userHasAccessRight(ctx, p, acl, "PROTECT");
}
/**
 * Check access on the administration acl of the subsystem the element type
 * belongs to.  Element types without a subsystem are checked for PROTECT on
 * the "General" administration acl.
 */
protected boolean checkAdminAccess(EbiContext ctx, 
    String etype, String prmName) 
    throws EboUnrecoverableSystemException {
    boolean hasIt = false;

    EbiElementTypeMeta em = getElementTypeMeta(ctx);
    if (em == null)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "14");
    String subsystem = em.getSubsystem(etype);
    if (subsystem == null) {
        subsystem = "General";
        prmName = "PROTECT";
    }
    String eid = em.getAdminID(subsystem);
    String eid_etype = em.getAdminType(subsystem);
    if (eid == null || eid_etype == null) return hasIt;
    EbiAccessRightMeta ar = getAccessRightMeta(ctx, eid_etype);
    if (ar == null) return hasIt;

    if (ar.getPermissionIdentifier(prmName) == -1) {
    // The permission is validated against the access right meta of the
    // administration acl, not of the object in question.
		return hasIt;
    }

    hasIt = userHasAccessRight(ctx, getAcl(ctx, eid, eid_etype), prmName); 
    return hasIt;
}
protected boolean checkAdminAccess(EbiContext ctx, 
    String etype, String[] prms) 
    throws EboUnrecoverableSystemException {
    boolean hasAccess = false;

    if (prms == null || prms.length == 0) return true;

    for (int j=0; j<prms.length; j++) {
        hasAccess = checkAdminAccess(ctx, etype, prms[j]);
        if (!hasAccess) return hasAccess;
    }

    return hasAccess;
}
/**
 * Checks the PROTECT right of the current user on an object.
 */
protected boolean checkAccess(EbiContext ctx, String etype, String eid)
    throws EboUnrecoverableSystemException {
    if (userHasAccessRight(ctx, "PROTECT", eid, etype)) {
        return true;
    } else return false;
}
/**
 * Full security access control verification.
 */
protected boolean checkSecurityAccess(EbiContext ctx)
    throws EboUnrecoverableSystemException {

    EbiElementTypeMeta em = getElementTypeMeta(ctx);
    if (em == null)
        throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "14");
    String subsystem = "SecurityService";
    Acl acl = getAcl(ctx,
        em.getAdminID(subsystem),
        em.getAdminType(subsystem));
    if (acl == null) return false;

    //Does the user have Protect access on the security top acl?
    return userHasAccessRight(ctx, acl, "PROTECT");
}
protected String getUUID() throws EboUnrecoverableSystemException {
    return EboFactory.getAppServer().generateUUID().toString();
}
protected Timestamp getTimestamp() {
    long millis = (new Date()).getTime();
    return new Timestamp(millis);
}
protected EbiPersistenceProvider getPersistenceProvider(String ifName) {
    EbiPersistenceProvider db = null;
    try {
        db = EboFactory.getPersistenceProvider(ifName);
    } catch (EboFactoryException fe) {
        throw new EboRuntimeException(fe, "");
    }
    return db;
}
protected EbiElementMeta getElementMeta(String ifName) throws EboRuntimeException {
    EbiElementMeta em = null;
    try {
        em = EboFactory.getElementMeta(ifName);
    } catch (EboFactoryException fe) {
        throw new EboRuntimeException(fe, "");
    }
    return em;
}
protected EbiRealmUser getWrapperPrincipal(EbiContext ctx) {
    EbiRealmUser p = null;
    try {
        p = EboDirectoryHelper.getEbiRealmUser(ctx);
    } catch (EboException e) {
        throw new EboRuntimeException(e, "");
    }
    return p;
}
protected EbiServiceLocator getServiceLocator() {
    EbiServiceLocator sl = null;
    try {
        sl = EboFactory.getServiceLocator();
    } catch (EboFactoryException e) {
        throw new EboRuntimeException(e, "");
    }
    return sl;
}
/**
 * Debug print to standard output.
 */
protected void dp(String msg) {
    System.out.println("-------SecurMgr: " + msg);
}
/**
 * Get to message and exception resources in one more easy shot.
 */
protected EboRsrcBundleMgr getRsrcBundleMgr() {
    return EboRsrcBundleMgr.getResourceBundleManager();
}
/**
  * Initialize this manager.
  * The following actions are taken:
  *   <ol>
  *   <li>Creates the meta cache holder and the log
  *   <li>Registers for directory principal events 1101-1104
  *   </ol>
  */
  public EboSecurityManager () {
    m_metaCacheHolder =
        new EboSrvLifetimeCacheHolder("SecurityService.SecurityMetaCacheHolder");
    m_log = EboLogFactory.getLog(EboLogFactory.SECURITY);
	BitSet listenedToEvents = new BitSet();
	listenedToEvents.set(1103);
	listenedToEvents.set(1101);
	listenedToEvents.set(1104);
	listenedToEvents.set(1102);
    getDirectoryDelegate().addStateChangeListener(listenedToEvents, this);
  }
}
