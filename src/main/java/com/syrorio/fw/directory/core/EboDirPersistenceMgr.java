/*
 * Reads and writes directory users, groups and user-to-group bindings through persistence
 * providers that the framework factory supplies per element type. Rows are addressed by key values
 * on qualified AUTHUSERS, AUTHGROUPS and AUTHGROUPBINDINGS columns. Single lookups call load with
 * a key. List lookups call find with a query, or loadMultiple with a key, and most of them turn a
 * null or empty collection into a null array. Group hierarchy answers (descendants, ancestors,
 * nested membership) are worked out in memory from the full group list by following parent UUIDs.
 * A server-lifetime cache maps each user UUID to that user's group array, and adding or removing a
 * membership evicts that user's entry.
 */
package com.syrorio.fw.directory.core;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.directory.persist.api.EbiAuthGroupQuery;
import com.syrorio.fw.directory.persist.api.EbiAuthUserInfo;
import com.syrorio.fw.directory.persist.api.EbiAuthUserQuery;
import com.syrorio.fw.directory.persist.api.EbiFwBindingInfo;
import com.syrorio.fw.directory.persist.api.EbiFwGroupInfo;
import com.syrorio.fw.exception.EboApplicationException;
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
import com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Carries no per-call state apart from the lazily fetched cache holder. Every public method
 * fetches its provider and element metadata from the factory again on each call.
 */
public class EboDirPersistenceMgr
{


	protected static final boolean	DEBUG	= false;



    /**
     * Bundle for the messages of thrown exceptions, while g_bdlid2 below supplies the log message
     * texts.
     */
    protected static final String 		g_bdlid  = EboDirectoryExceptionRsrc.BUNDLE_ID;
    protected static final String 		g_bdlid2 = EboDirectoryMsgRsrc.BUNDLE_ID;

    /**
     * Passed to the factory in getCacheHolder to select the shared cache holder. Its entries are
     * keyed by user UUID and hold EbiFwGroupInfo arrays.
     */
    protected static final String GROUP_LIST_PER_USER_CACHE_HOLDER_ID = "DirectoryService.GroupListPerUserCacheHolderID";

    /**
     * Every log call below is guarded by isInfo or isError, so messages are only built from the
     * bundle when that level is enabled.
     */
    protected EbiLog   					m_log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);

    /**
     * Stays null until the first getCacheHolder call. Nothing sets it in the constructor.
     */
    protected EbiSrvLifetimeCacheHolder  m_cacheHolder;

    /**
     * Does no setup. Providers, metadata and the cache holder are all obtained on demand.
     */
    public EboDirPersistenceMgr() 
    {}


    /**
     * Loads one user by its login ID, matched against AUTHUSERS.USERID, and returns null when no
     * row matches. Either outcome is logged at info level. getUserUUID and removeUser build on
     * this lookup.
     */
    public EbiAuthUserInfo getUserInfoByUserID(EbiContext ctx, String userID) throws EboUnrecoverableSystemException
    {
        EbiAuthUserInfo        authInf = null;

        EbiKey key = null;
        EbiPersistenceProvider pp      = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName());

        // The key holds a single table-qualified column and its value. The persistence provider
        // uses it together with the element metadata to find the row.
        key = new EboKey();
        key.setKeyValue("AUTHUSERS.USERID",userID);

        authInf = (EbiAuthUserInfo)pp.load(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName(),
                                           getElementMeta(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName()),
                                           key);

        if (null==authInf)
        {
            if (m_log.isInfo())	m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str52", userID, null)));
        }
        else 
        {
            if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str51", authInf.toString(), null)));
        }

        return authInf;
    }

    /**
     * Same lookup as getUserInfoByUserID, but keyed on the AUTHUSERS.IID column, which holds the
     * user's UUID.
     */
    public EbiAuthUserInfo getUserInfoByUserUUID(EbiContext ctx, String userUUID) throws EboUnrecoverableSystemException
    { 
       EbiAuthUserInfo        authInf = null;
       EbiPersistenceProvider pp      = null;
       EbiKey                 key     = null;
       
       pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName());
       
       key = new EboKey();
       key.setKeyValue("AUTHUSERS.IID",userUUID);
       
       authInf = (EbiAuthUserInfo)pp.load(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName(),
											getElementMeta(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName()),
											key);

       if (null==authInf)
       {
           if (m_log.isInfo())	m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str53", userUUID, null)));
       }
       else 
       {
           if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str51", authInf.toString(), null)));
       }
       return authInf;
    }


    /**
     * Maps a login ID to the user's UUID by loading the whole user record. Gives null when no user
     * has that ID.
     */
    public String getUserUUID(EbiContext ctx, String userID) throws EboUnrecoverableSystemException
    { 
        String                 userUUID = null;
        EbiAuthUserInfo        authInf  = null;
        
        authInf = getUserInfoByUserID(ctx, userID);
        if (null!=authInf) userUUID = authInf.getUserUUID();
        return userUUID;
    }


    /**
     * Inverse of getUserUUID: it loads the record by UUID and gives back its login ID, or null
     * when none is found.
     */
    public String getUserID(EbiContext ctx, String userUUID) throws EboUnrecoverableSystemException
    { 
        String                 result   = null;
        EbiAuthUserInfo        authInf  = null;
        
        authInf = getUserInfoByUserUUID(ctx, userUUID);
        if (null!=authInf) result = authInf.getUserID();
        return result;

    }




    /**
     * Returns every user the default EboAuthUserQuery selects. No where clause is set on the new
     * query before it runs.
     */
    public EbiAuthUserInfo[] getUserInfoList(EbiContext ctx) throws EboUnrecoverableSystemException
    {
        // Missing arguments raise EboApplicationException, built from the exception bundle with
        // message key "51". Most public methods open with this same check.
        if (null==ctx) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiAuthUserInfo[]       result   = null;

        EbiPersistenceProvider  pp       = null;
        EboAuthUserQuery        authQ    = null;
        Collection              col      = null;
        
        authQ  = new EboAuthUserQuery();

        if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str54", authQ.getQueryString(), null)));


        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName());        
        col = pp.find(authQ);

        // A null or empty collection leaves result null, so callers see null rather than a
        // zero-length array.
        if (null!=col && col.size()!=0) 
        {
            result = new EbiAuthUserInfo[col.size()];
            // The array is sized exactly to the collection, so toArray fills it in place and
            // returns that same array.
            col.toArray(result);
        } 
        return result;
    }


    /**
     * Runs a caller-built user query. It logs the query string before running it, which
     * getUserInfoList(ctx, query) does not.
     */
    public EbiAuthUserInfo[] getUserList(EbiContext ctx, EbiAuthUserQuery query) throws EboUnrecoverableSystemException, EboSecurityException
    {
        if (null==ctx || null==query) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiAuthUserInfo[]       result   = null;

        EbiPersistenceProvider  pp       = null;
        Collection              col      = null;

        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName());

        if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str54", query.getQueryString(), null)));

        col = pp.find(query);

        if (null!=col && col.size()!=0) 
        {
            result = new EbiAuthUserInfo[col.size()];
            col.toArray(result);
        }
        return result;
    }


    /**
     * Finds the members of a group by nesting a subquery over AUTHGROUPBINDINGS inside a user
     * query. Because groupID is matched against the GROUPIID column, it must be the value stored
     * there, which is the group UUID that addUserToGroup writes.
     */
    public EbiAuthUserInfo[] getUserInfoListByGroup(EbiContext ctx, String groupID) throws EboUnrecoverableSystemException
    { 
        if (null==ctx || null==groupID || 0==groupID.length()) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiAuthUserInfo[]       result   = null;

        EboAuthUserQuery        query     = null; 
		EbiJdbcQuery            jdbcQuery = null;

		EbiQueryExpression      expr     = null;


		// Factory failures are rethrown as the unchecked EboRuntimeException, keeping the original
		// message.
		try { jdbcQuery = EboFactory.getJdbcQuery("com.syrorio.fw.api.EbiJdbcQuery"); }		
		catch(EboFactoryException fctEx) { throw new EboRuntimeException(fctEx,fctEx.getMessage()); }

		jdbcQuery.setPrimaryTable("AUTHGROUPBINDINGS");
		jdbcQuery.addSelect("SOURCEIID");		

		// The operator code and the flag are passed as given. The expression becomes the
		// subquery's only condition, and the subquery selects SOURCEIID.
		expr = jdbcQuery.whereColumnOp("GROUPIID", groupID, 0,false);
		jdbcQuery.setWhere(expr);
		
		query = new EboAuthUserQuery();

		// users whose IID appears as a source in the group's bindings
		query.setWhere( query.whereColumnIn("AUTHUSERS.IID",jdbcQuery,false) );


        if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str54", query.getQueryString(), null)));

        // Delegates to the query overload, which repeats the argument check and turns the found
        // collection into an array.
        result = getUserInfoList(ctx, query);

		return result;
    }
	

    /**
     * Shared tail of the user-list methods: it runs the query against the user provider and
     * converts the result, giving null for no match.
     */
    public EbiAuthUserInfo[] getUserInfoList(EbiContext ctx, EbiAuthUserQuery query) throws EboUnrecoverableSystemException
    {
        if (null==ctx || null==query) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiAuthUserInfo[]       result   = null;

        EbiPersistenceProvider  pp       = null;
        Collection              col      = null;

        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName());        
        col = pp.find(query);

        if (null!=col && col.size()!=0) 
        {
            result = new EbiAuthUserInfo[col.size()];
            col.toArray(result);
        } 
        return result;
    }




    /**
     * Group counterpart of getUserInfoList(ctx, query). It runs a caller-built group query against
     * the group provider.
     */
    public EbiFwGroupInfo[] getGroupInfoList(EbiContext ctx, EbiAuthGroupQuery query) throws EboUnrecoverableSystemException
    {
        if (null==ctx || null==query) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiFwGroupInfo[]               result   = null;

        EbiPersistenceProvider  pp       = null;
        Collection              col      = null;
     
        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName());        
        col = pp.find(query);

        if (null!=col && col.size()!=0) 
        {
            result = new EbiFwGroupInfo[col.size()];
            col.toArray(result);
        } 
        return result;
    }





    /**
     * Builds a user query from up to two optional filters: a login-ID prefix and a group ID. With
     * prefix "ad" and no group, only the user-ID expression is applied. With both, the group
     * expression is ANDed onto it. With neither, no where clause is set, and every user the
     * default query selects is returned.
     */
    public EbiAuthUserInfo[] getUserInfoList(EbiContext ctx, EbiDirectoryUsersQuery dirQuery) throws EboUnrecoverableSystemException
    {
        if (null==ctx || null==dirQuery) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiAuthUserInfo[]       result   = null;

        EboAuthUserQuery        query    = null; 

        String       name     = null;
        String       groupID  = null;

		EbiQueryExpression   expr     = null;
		EbiQueryExpression   grpExpr  = null;



        query = new EboAuthUserQuery();


        name    = dirQuery.getUserIDStartsWith();
        groupID = dirQuery.getGroupID();

        expr = null;
        if (!EboStringMisc.isEmpty(name)) expr = query.whereUserID(name, 7, false);

		grpExpr = null;
        if (!EboStringMisc.isEmpty(groupID)) 
        {
             grpExpr = query.whereUserInGroupID(groupID);
		}
		
		// When only the group filter exists it becomes the whole condition. When both exist,
		// andExpression extends the user-ID expression in place, so expr remains the object passed
		// to setWhere.
		if (null==expr) expr = grpExpr;
		 else
		 if (null!=grpExpr) expr.andExpression(grpExpr);

		if (null!=expr) query.setWhere(expr);

        result = getUserInfoList(ctx, query);

        return result;
    }




    /**
     * Looks a group up by its group ID, the AUTHGROUPS.GROUPID column. The two-argument overload
     * uses the UUID column instead. addGroup relies on this lookup to confirm a newly created
     * group.
     */
    public EbiFwGroupInfo getGroupInfo(EbiContext ctx, String groupID, boolean bIgnoreCase) throws EboUnrecoverableSystemException
    {
        if (null==ctx || null==groupID || 0==groupID.length()) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiFwGroupInfo         grInf    = null;

        EbiPersistenceProvider pp       = null;
        EbiKey                 key      = null;
        
        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName());
        key = new EboKey();
        key.setKeyValue("AUTHGROUPS.GROUPID",groupID);

        grInf = (EbiFwGroupInfo)pp.load(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName(),
                                          getElementMeta(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName()),
                                          key );
        if (m_log.isInfo()) 
        {
            if (null!=grInf) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str56",grInf.toString(),null)));
             else
             m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str57",groupID,null)));
        }
        return grInf;
    }

    /**
     * Looks a group up by its UUID, the AUTHGROUPS.IID column. The hierarchy and removal methods
     * resolve parent and binding UUIDs through this overload.
     */
    public EbiFwGroupInfo getGroupInfo(EbiContext ctx, String groupUUID) throws EboUnrecoverableSystemException
    { 
        if (null==ctx || null==groupUUID || 0==groupUUID.length()) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiFwGroupInfo         grInf    = null;

        EbiPersistenceProvider pp       = null;
        EbiKey                 key      = null;
        
        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName());
        key = new EboKey();
        key.setKeyValue("AUTHGROUPS.IID",groupUUID);

        grInf = (EbiFwGroupInfo)pp.load(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName(),
                                         getElementMeta(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName()),
                                               key);
        if (m_log.isInfo())
        {
            if (null!=grInf) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str56",grInf.toString(),null)));
             else
             m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str58",groupUUID ,null)));
        }
        return grInf;
    }

    /**
     * Loads all groups at once. loadMultiple gets a null key, so no key column restricts it.
     * getDescendantGroups, getAncestorGroups and removeGroup use this as the full group list.
     */
    public EbiFwGroupInfo[] getGroupInfoList(EbiContext ctx) throws EboUnrecoverableSystemException
    { 
        if (null==ctx) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiFwGroupInfo[] grInf  = null;

        Collection  col      = null;
        
        EbiPersistenceProvider pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName());
        col = pp.loadMultiple(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName(),
			       getElementMeta(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName()),
                       (EbiKey)null);

        if (null!=col && col.size()>0) 
        {
            grInf = new EbiFwGroupInfo[col.size()];
            col.toArray(grInf);
        }

        if (m_log.isInfo()) 
        {
            if (null!=grInf)
             m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str59")));
             else m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str60")));
        }
        return grInf;
    }


    /**
     * Builds a group query from an optional group-ID prefix and an optional parent group ID,
     * ANDing them when both are present. The parent value "DirectoryService.RootGroup" is handled
     * specially below.
     */
    public EbiFwGroupInfo[] getGroupInfoList(EbiContext ctx, EbiDirectoryGroupsQuery dirQuery) throws EboUnrecoverableSystemException
    { 
        if (null==ctx || null==dirQuery) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiFwGroupInfo[]       result   = null;

        EbiPersistenceProvider  pp       = null;
        EboAuthGroupQuery       query    = null; 

        Collection   col      = null;
        String       name     = null;
        String       parentID = null;

		EbiQueryExpression   expr        = null;
		EbiQueryExpression   parentExpr  = null;

        query = new EboAuthGroupQuery();

        name     = dirQuery.getGroupIDStartsWith();
        parentID = dirQuery.getParentGroupID();

        expr = null;
        if (!EboStringMisc.isEmpty(name)) expr = query.whereGroupID(name, 7, false);



        parentExpr = null;
        if (!EboStringMisc.isEmpty(parentID)) 
        {
             // the root pseudo group selects groups without a parent
             if (parentID.equals("DirectoryService.RootGroup"))
              {
                 // A null parent UUID makes the condition select groups whose parent column is
                 // empty, which is the same set getRootGroups returns.
                 parentExpr = query.whereParentGroupUUID(null, false);
              }
              else
              {
                 // Any other parent value is treated as a group ID, not a UUID, and is passed to
                 // whereParentGroupID.
                 parentExpr = query.whereParentGroupID(parentID, false);
              }
        }
  
        if (null==expr) expr = parentExpr;
         else if(null!=parentExpr)  expr.andExpression(parentExpr);

        if (null!=expr) query.setWhere(expr);

        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName());
        col = pp.find(query);

        if (null!=col && col.size()>0) 
        {
            result = new EbiFwGroupInfo[col.size()];
            col.toArray(result);
        }

        if (m_log.isInfo()) 
        {
            if (null!=result) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str59")));
            else
			m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str60")));
        }
        return result;
    }





    /**
     * Returns the direct children of a group, meaning the groups whose AUTHGROUPS.PARENTIID equals
     * the given UUID. It logs the count, or logs a separate message and returns null when there
     * are none.
     */
    public EbiFwGroupInfo[] getChildGroups(EbiContext ctx, String groupUUID) throws EboUnrecoverableSystemException
    { 

        if (null==ctx || null==groupUUID || 0==groupUUID.length()) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiFwGroupInfo[] grInf  = null;

        Collection  col     = null;

        EbiPersistenceProvider pp = null;


        
        // This provider is looked up under the binding class name, but the loadMultiple call below
        // names the group element type and its metadata.
        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName());
        EbiKey key = new EboKey();

        key.setKeyValue("AUTHGROUPS.PARENTIID",groupUUID);

        col = pp.loadMultiple( com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName(),
                               getElementMeta(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName()),
                               key );
        if (null!=col && col.size()!=0) 
        {

            if (null!=col && col.size()>0) 
            {
                grInf = new EbiFwGroupInfo[col.size()];
                col.toArray(grInf);
            }

            if (m_log.isInfo()) 
            {
                String count = Integer.toString(grInf.length);
                m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str31", count, groupUUID)));
            }

            return grInf;
        } 

        if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str32", groupUUID)));
        return null;
    }




    /**
     * Collects all groups below a group, at any depth, without loading per level. It loads every
     * group once, indexes them by parent UUID, then expands recursively through getChildren. For A
     * parent of B and B parent of C, the map is {A:[B], B:[C]} and the result for A is [B, C]. The
     * starting group itself is not included, and null is returned when it has no children.
     */
    public EbiFwGroupInfo[] getDescendantGroups(EbiContext ctx, String groupUUID) throws EboUnrecoverableSystemException
    { 
        if (null==ctx || null==groupUUID || 0==groupUUID.length()) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiFwGroupInfo[] grInf  = null;
        EbiFwGroupInfo[] result = null;        
        EbiFwGroupInfo[]                      grInf2  = null;

        grInf  = getGroupInfoList(ctx);

        if (null!=grInf && grInf.length!=0) 
        {
            // parent UUID -> list of direct child groups
            HashMap map = new HashMap();
            EbiFwGroupInfo gi ;
            
            String pid;
            int i;
            for (i = 0; i<grInf.length; i++)
            {
                gi = grInf[i];
                pid = gi.getGroupParentUUID();
                // Groups with no parent UUID are left out of the map, because no group can be
                // their parent in the walk.
                if (null!=pid && pid.length()!=0 )
                {

                    ArrayList list = (ArrayList)map.get(pid);
                    if (null==list) list = new ArrayList();
                    list.add(gi);
                    map.put(pid, list);
                }
            }
            ArrayList col2 = getChildren(groupUUID, map);

            if (null!=col2 && col2.size()>0) 
            {
                grInf2 = new EbiFwGroupInfo[col2.size()];
                col2.toArray(grInf2);
            }
            result = grInf2;
        }

        return result;
    }


    /**
     * Returns the map's own child list for groupUUID after appending every deeper descendant to
     * it, so the map's lists change in place. For children [B, D] where B has child C, the list
     * becomes [B, D, C]: direct children come first, then each child's descendants in child order.
     * It returns null when the group has no entry in the map.
     */
    protected ArrayList getChildren(String groupUUID, HashMap map)
    {
        ArrayList               result   = null;
        ArrayList               list     = null;
        ArrayList               list2    = null;

        EbiFwGroupInfo              gi;

        int i;

        list = (ArrayList)map.get(groupUUID);

        if (null!=list && list.size()!=0) 
        {
            gi = null;
            // only the direct children are expanded; appended descendants are already complete
            int count = list.size();
            for (i=0;i<count; i++)
            {
                gi = (EbiFwGroupInfo)list.get(i);
                // The recursive call has already extended the child's list in the map, so the list
                // it returns is complete and can be appended whole.
                list2 = getChildren(gi.getGroupUUID(), map);
                if (null!=list2) list.addAll(list2);
            }
            result = list;
        }
        else
         result = null;

        return result;
    }


    /**
     * Walks up the parent chain of a group and returns its ancestors, nearest first. For C whose
     * parent is B, whose parent is A, the result is [B, A]. The group itself is not included. It
     * returns null when the group is unknown, no groups load, or the group has no parent.
     */
    public EbiFwGroupInfo[] getAncestorGroups(EbiContext ctx, String groupUUID) throws EboUnrecoverableSystemException
    { 
        if (null==ctx || null==groupUUID || 0==groupUUID.length()) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiFwGroupInfo[] result = null;        
        EbiFwGroupInfo[]                      grInf   = null;

        EbiFwGroupInfo   gi;
        EbiFwGroupInfo      gi2;

        HashMap                 map    = null;

        String                  groupParentUUID = null;

        gi = getGroupInfo(ctx, groupUUID);
        if (null==gi ) return result;

        grInf  = getGroupInfoList(ctx);

        if (null==grInf || 0==grInf.length) return null;


        // Indexes all groups by UUID so each step of the walk up is a map lookup instead of a
        // store load.
        map = new HashMap();
        for (int i=0; i<grInf.length; i++) 
        {
            gi2 = grInf[i];
            map.put(gi2.getGroupUUID(), gi2);
        }       

        ArrayList parents = new ArrayList();      

        // The walk ends when a group has no parent UUID or its parent is not among the loaded groups.
        while (true)
        {
            groupParentUUID = gi.getGroupParentUUID();
            if (null==groupParentUUID || 0==groupParentUUID.length()) break;
            gi = (EbiFwGroupInfo)map.get(groupParentUUID);
            if (null==gi) break;
            parents.add(gi);
        }

        if (null!=parents && parents.size()>0) 
        {
            result = new EbiFwGroupInfo[parents.size()];
            parents.toArray(result);
        } 
        return result;
    }


    /**
     * Returns the top-level groups, those with a null AUTHGROUPS.PARENTIID, ordered by
     * AUTHGROUPS.GROUPID. A metadata-aware JDBC query is used here so that the result rows can be
     * mapped back to EbiFwGroupInfo elements.
     */
    public EbiFwGroupInfo[] getRootGroups(EbiContext ctx) throws EboUnrecoverableSystemException
    { 
        if (null==ctx) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiFwGroupInfo[] grInf  = null;

        Collection   col     = null;

        EbiElementMeta         eleMeta      = null;
        EbiPersistenceProvider pp           = null;
        EbiJdbcMetaDataQuery   query        = null; 

        eleMeta = getElementMeta(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName());
        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName());

        try
        {
            query = EboFactory.getJdbcMetaDataQuery("com.syrorio.fw.api.EbiJdbcMetaDataQuery");
        }
        catch (EboFactoryException fctEx) { throw new EboRuntimeException(fctEx,"");}

        // Registering the element type with its metadata comes before selectAll, which refers to
        // the same type name.
        query.addElementType( com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName(), eleMeta);

        query.setPrimaryTable("AUTHGROUPS");
        EbiQueryExpression expr = query.whereColumnNull("AUTHGROUPS.PARENTIID", false);
        query.setWhere(expr);
        // The property count comes from the element metadata, so the select covers every mapped
        // group property.
        query.selectAll(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName(), eleMeta.getPropertyMeta().length);

        query.addOrderBy("AUTHGROUPS.GROUPID", true);

        if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str78",query.getQueryString(), null)));

        col = pp.find(query);

        if (null!=col && col.size()>0) 
        {
            grInf = new EbiFwGroupInfo[col.size()];
            col.toArray(grInf);
            if (m_log.isInfo()) 
            {
                String count = Integer.toString(col.size());
                m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str61", count, null)));
            }
        }
        else
        {
            if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str62")));
        }
        return grInf;
    }


    /**
     * Expands a user's direct groups with all of their ancestors. A user in C, with C under B and
     * B under A, gets [C, B, A]. Each direct group is followed by its own ancestor chain, so an
     * ancestor shared by two direct groups is added once for each of them.
     */
    public EbiFwGroupInfo[] getNestedGroupInfoListByUser(EbiContext ctx, String userUUID) throws EboUnrecoverableSystemException
    {
        if (null==ctx) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");
 
        EbiFwGroupInfo[]               result         = null;
        EbiFwGroupInfo[]               groupList      = null;
        EbiFwGroupInfo[]               ancestorGroups = null;
        EbiFwGroupInfo                 grp            = null;
        
        int i,j;

        // Goes through the per-user cache, so repeated calls for the same user load bindings only
        // once. The ancestor walks still load the full group list each time.
        groupList = getGroupInfoListByUser(ctx, userUUID);

        if (null!=groupList && groupList.length!=0) 
        {
            ArrayList list = new ArrayList();

            for (i=0; i<groupList.length; i++)
            {
                grp = groupList[i];
                list.add(grp);
                
                ancestorGroups = getAncestorGroups(ctx, groupList[i].getGroupUUID());
                
                if (null!=ancestorGroups && ancestorGroups.length >0) 
                {
                    for (j=0; j<ancestorGroups.length; j++) list.add(ancestorGroups[j]);
                }
            
            }

            if (list.size()>0) 
            {
                result = new EbiFwGroupInfo[list.size()];
                list.toArray(result);
            }
        }
        else // no groups
        {
            // groupList is null here, because getGroupInfoListByUser never returns or caches a
            // zero-length array.
            result = groupList;
        }

        return result;
    }




    /**
     * Creates a group after stamping the modification time and modifier, then reads it back by
     * group ID. It returns true when the stored row can be found again and false otherwise.
     */
    public boolean addGroup(EbiContext ctx,EbiFwGroupInfo grInf) throws EboUnrecoverableSystemException
    {
        if (null==ctx || null==grInf) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiPersistenceProvider  pp       = null;

        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName());


        grInf.setLastModified();
        grInf.setLastModifiedBy(EboDirectoryHelper.getUpdateUser(ctx));

        // A group without a UUID gets one from setGroupUUID(). A UUID the caller supplied is kept.
        if (null==grInf.getGroupUUID()) grInf.setGroupUUID();

        pp.create( grInf );

        // The local reference is replaced by the reloaded element, so the success log shows the
        // stored state rather than the caller's object.
        grInf = getGroupInfo(ctx, grInf.getGroupID(), true);

        if (null!=grInf) 
        {
            if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str63", grInf.toString(), null)));
            return true;
        }
        else
        {
            if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str64")));
            return false;
        }
    }


    /**
     * Stamps the modification time and modifier onto the group, then stores it. It returns true
     * whenever store returns normally. removeGroup calls this to detach child groups.
     */
    public boolean modifyGroup(EbiContext ctx, EbiFwGroupInfo grInf) throws EboUnrecoverableSystemException
    { 
        if (null==ctx || null==grInf) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiPersistenceProvider         pp       = null;

        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName());
        grInf.setLastModified();
        grInf.setLastModifiedBy(EboDirectoryHelper.getUpdateUser(ctx));

        pp.store( grInf );

        if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str66",grInf.toString(), null)));
        return true;
    }


    /**
     * User counterpart of modifyGroup: it stamps the user, stores it and returns true after a
     * normal store.
     */
    public boolean modifyUser(EbiContext ctx, EbiAuthUserInfo userInf) throws EboUnrecoverableSystemException
    {
        if (null==ctx || null==userInf) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiPersistenceProvider         pp       = null;


        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName());

        userInf.setLastModified();
        userInf.setLastModifiedBy(EboDirectoryHelper.getUpdateUser(ctx));

        pp.store(userInf);

        if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str65",userInf.toString(),null)));
        return true;
    }


    /**
     * Removes a user by login ID, but first loads the user so a missing user gives false and an
     * info log instead of a remove call.
     */
    public boolean removeUser(EbiContext ctx, String userID) throws EboUnrecoverableSystemException
    {
        if (null==ctx || null==userID || 0==userID.length()) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        boolean                 result   = false;

        EbiPersistenceProvider  pp       = null;
        EbiKey                  key      = null;
        EbiAuthUserInfo         info     = null;

        info = getUserInfoByUserID(ctx, userID);
        if (null!=info)
        {
            pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName());

            key = new EboKey();
            key.setKeyValue("AUTHUSERS.USERID",userID);

            pp.remove(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName(),
					  getElementMeta(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName()),
                      key);

            if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str71", userID, null)));
            result = true;
        }

        if (m_log.isInfo() && !result) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str72", userID, null)));

        return result;
    }


    /**
     * Deletes a group in a fixed order. First it removes each user binding through
     * removeUserFromGroup, which also evicts those users' cached group lists. Next it clears the
     * parent UUID of each direct child group. Last it removes the group row itself. A failed step
     * returns false at once, and the steps already done stay in effect.
     */
    public boolean removeGroup(EbiContext ctx, String groupUUID) throws EboUnrecoverableSystemException
    { 
        if (null==ctx || null==groupUUID || 0==groupUUID.length()) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        boolean                 result   = true;


        EbiPersistenceProvider  pp        = null;

        EbiKey                  key       = null;
        EbiFwGroupInfo               info      = null;



        info = getGroupInfo(ctx, groupUUID);

        // An unknown UUID returns false before any binding or child group is touched.
        if (null==info) return false;



        String userUUIDList[] = null;

        // Only user bindings are returned, so bindings with another source class are not removed
        // by this loop.
        userUUIDList = getUserListByGroup(ctx, groupUUID);

        if (null==userUUIDList || userUUIDList.length<=0) 
        {
        }
        else // remove bindings
        {
            for (int i=0; i<userUUIDList.length; i++)
            {
                result = removeUserFromGroup(ctx, userUUIDList[i], groupUUID);

                if (!result)
                {
                    if (m_log.isError()) m_log.error((getRsrcBundleMgr().buildMessage(g_bdlid2,"str68", groupUUID, null)));
                    return result;
                }
            }
        }




        String pID=null;


        EbiFwGroupInfo[]  groups = null;
        EbiFwGroupInfo         groupInfo = null;

        // The full group list is scanned to find the children of the removed group, because no
        // child-only lookup is used here.
        groups = getGroupInfoList(ctx);

        // detach the child groups of the removed group
        int i;
        for (i=0; i<groups.length; i++)
        {
            groupInfo = groups[i];
            pID = groupInfo.getGroupParentUUID();
            if (null!=pID && pID.length()>0) 
            {
                if (pID.equals(groupUUID)) 
                {
                    // A detached child gets a null parent, so it now shows up in getRootGroups.
                    groupInfo.setGroupParentUUID(null);

                    result = modifyGroup(ctx, groupInfo);
                    if (!result)
                    {
                        if (m_log.isError()) m_log.error((getRsrcBundleMgr().buildMessage(g_bdlid2,"str68", groupUUID, null)));
                        return result;
                    }
                }
            }
        }


        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName());

        key = new EboKey();
        key.setKeyValue("AUTHGROUPS.IID",groupUUID);

        pp.remove(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName(),
				  getElementMeta(com.syrorio.fw.directory.persist.api.EbiFwGroupInfo.class.getName()),
                  key);

        if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str67", groupUUID, null)));
        result = true;

        return result;
    }


    /**
     * Lists the UUIDs of the users bound to a group. It loads all of the group's bindings by
     * AUTHGROUPBINDINGS.GROUPIID and keeps those whose source class is the user element class.
     * With no bindings it logs and returns null. With bindings but no user bindings it returns a
     * zero-length array.
     */
    public String[] getUserListByGroup(EbiContext ctx, String groupUUID) throws EboUnrecoverableSystemException
    { 

        if (null==ctx || null==groupUUID || 0==groupUUID.length()) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        Collection  col  = null;

        String[]    result=null;

        ArrayList colList = null;

        EbiFwBindingInfo bi  = null;

        EbiPersistenceProvider pp = null;
        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName());
      

        EbiKey key = null;

        key = new EboKey();
        key.setKeyValue("AUTHGROUPBINDINGS.GROUPIID",groupUUID);

        col = pp.loadMultiple(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName(),
				   getElementMeta(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName()),
                   key);

        if (null!=col && col.size()!=0) 
        {
            colList = new ArrayList();
            for (Iterator it= col.iterator(); it.hasNext(); )
            {
                bi = (EbiFwBindingInfo)it.next();
                // The compared class name must match the one addUserToGroup writes, otherwise a
                // member would be left out.
                if (!bi.getSourceClass().equals("com.syrorio.fw.directory.persist.api.EbiAuthUserInfo")) continue;
                colList.add(bi.getSourceUUID());
            }
            result  = new String[colList.size()];
            colList.toArray(result);
        } 
        else 
        {
            if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str73", groupUUID, null)));
            result = null;
        }
        return result;     
    }


    /**
     * Loads the single binding of one user to one group through a two-column key, or returns null
     * when there is none. addUserToGroup uses it as its duplicate check.
     */
    public EbiFwBindingInfo getUserGroupBinding(EbiContext ctx, String userUUID, String groupUUID) throws EboUnrecoverableSystemException
    {
        if (null==ctx || null==userUUID || 0==userUUID.length()
           || null==groupUUID || 0==groupUUID.length()
          ) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");


        EbiPersistenceProvider          pp     = null;
        EbiKey                          key    = null;
        EbiFwBindingInfo                result = null;

        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName());

        key = new EboKey();
        key.setKeyValue("AUTHGROUPBINDINGS.GROUPIID",groupUUID);
        key.setKeyValue("AUTHGROUPBINDINGS.SOURCEIID",userUUID);

        result = (EbiFwBindingInfo)pp.load(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName(),
  		                                   getElementMeta(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName()),
                                            key );

        return result;
    }



    /**
     * Creates a user, giving it a generated UUID when none is set, and returns true after create
     * returns.
     */
    public boolean addUser(EbiContext ctx, EbiAuthUserInfo authInf) throws EboUnrecoverableSystemException
    {
        if (null==ctx || null==authInf) throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        EbiPersistenceProvider         pp       = null;

        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiAuthUserInfo.class.getName());


        if (null==authInf.getUserUUID()) authInf.setUserUUID();        

        pp.create( authInf );

        if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str69", authInf.toString(), null)));
        return true;
    }


    /**
     * Binds a user to a group. It returns false without writing when that binding already exists.
     * Otherwise it creates a binding element from the factory, fills in the group UUID, source
     * class, user UUID and modification stamp, then persists it.
     */
    public boolean addUserToGroup(EbiContext ctx, String userUUID, String groupUUID) throws EboUnrecoverableSystemException
    { 
        if (null==ctx || null==userUUID || 0==userUUID.length()
           || null==groupUUID || 0==groupUUID.length()
          ) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");


        EbiPersistenceProvider          pp      = null;
        EbiFwBindingInfo                bi      = null;

        
        EbiFwBindingInfo existingBI = getUserGroupBinding(ctx, userUUID, groupUUID);
        
        if (null!=existingBI) return false;

        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName());

        try
        {
            bi = (com.syrorio.fw.directory.persist.api.EbiFwBindingInfo)EboFactory.getElement(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName());
        }
        catch (EboFactoryException fctEx) { throw new EboRuntimeException(fctEx,""); }

        ctx.getEbiSession();

        bi.setGroupUUID(groupUUID);
        // Marks the binding source as a user. getUserListByGroup filters on this exact string.
        bi.setSourceClass("com.syrorio.fw.directory.persist.api.EbiAuthUserInfo");
        bi.setSourceUUID(userUUID);
        bi.setLastModified();
        bi.setLastModifiedBy(EboDirectoryHelper.getUpdateUser(ctx));

        pp.create( bi );

        if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str74", userUUID, groupUUID)));
        
        // the cached group list of this user is stale now
        EbiCacheHolder chl = (EbiCacheHolder)getCacheHolder();
        chl.removeObjectInCache(userUUID);
 
        return true;
    }
 
    /**
     * Removes the binding of one user to one group by its two-column key, without first checking
     * that it exists. It then evicts the user's cached group list and returns true.
     */
    public boolean removeUserFromGroup(EbiContext ctx, String userUUID, String groupUUID) throws EboUnrecoverableSystemException
    { 
        if (null==ctx || null==userUUID || 0==userUUID.length()
           || null==groupUUID || 0==groupUUID.length()
          ) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "51");


        EbiPersistenceProvider          pp      = null;

        pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName());
 


        EbiKey key = null;

        key = new EboKey();
        key.setKeyValue("AUTHGROUPBINDINGS.GROUPIID", groupUUID);
        key.setKeyValue("AUTHGROUPBINDINGS.SOURCEIID",userUUID);

        pp.remove(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName(),
				  getElementMeta(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName()),
                  key);

        // Evicting the cache keeps getGroupInfoListByUser and getNestedGroupInfoListByUser from
        // returning the removed group.
        EbiCacheHolder chl = (EbiCacheHolder)getCacheHolder();
        chl.removeObjectInCache(userUUID);

        if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str75", userUUID, groupUUID)));
        return true;
    }





    /**
     * Returns the groups a user is directly bound to, using the cache first. On a miss it loads
     * the user's bindings, resolves each one to its group by UUID, and caches the array under the
     * user UUID. A null or empty UUID returns null, as does a user with no bindings.
     */
    public EbiFwGroupInfo[] getGroupInfoListByUser(EbiContext ctx, String userUUID) throws EboUnrecoverableSystemException
    { 
        EbiFwGroupInfo[]  result = null;

        if (null==userUUID || 0==userUUID.length()) return null;

		EbiCacheHolder chl = (EbiCacheHolder)getCacheHolder();

        result = (EbiFwGroupInfo[])chl.getObjectInCache(userUUID);

        if (null!=result) 
        {
            // The cached array itself is returned, so callers share it with the cache and with
            // every later caller for this user.
            return result;
        }
        // Bindings are selected only by AUTHGROUPBINDINGS.SOURCEIID, so every binding with this
        // source UUID is resolved as a group.
        Collection col = getGroupBindingListByUser(ctx, userUUID);

        if (null!=col && col.size()!=0) 
        {
            result = new EbiFwGroupInfo[col.size()];
            int count = 0;

            EbiFwBindingInfo groupBinding = null;
            EbiFwGroupInfo       group        = null;

            for (Iterator it = col.iterator(); it.hasNext();) 
            {
                groupBinding = (EbiFwBindingInfo)it.next();
                group        = getGroupInfo(ctx, groupBinding.getGroupUUID());
				result[count++] = group;
            }
            // Only non-empty results are cached. A user with no groups is looked up in the store
            // on every call.
            chl.putObjectInCache(userUUID, result);
        }
        else
        {
            if (m_log.isInfo()) m_log.info((getRsrcBundleMgr().buildMessage(g_bdlid2,"str80",userUUID)));
            result  = null;
        }
        return result;
    }

    /**
     * Fetches the cache holder from the factory on first use and reuses it on later calls.
     */
    protected EbiSrvLifetimeCacheHolder getCacheHolder()
    {
        if (null==m_cacheHolder)
        {
            m_cacheHolder = EboFactory.getServerLifetimeCacheHolder((com.syrorio.fw.api.EbiSrvLifetimeCacheHolder.class.getName()),
                                                                                                GROUP_LIST_PER_USER_CACHE_HOLDER_ID);
        }
        return m_cacheHolder;
    }

    /**
     * Returns the raw binding collection for a user as loadMultiple gave it, without converting it
     * to an array. An empty UUID throws instead of returning null.
     */
    protected Collection getGroupBindingListByUser(EbiContext ctx, String userUUID) throws EboUnrecoverableSystemException
    { 
        if (null==userUUID || 0==userUUID.length()) throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid ,"51");

        Collection result = null;

        EbiKey key = null;

        EbiPersistenceProvider pp = getPersistenceProvider(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName());

        key = new EboKey();
        key.setKeyValue("AUTHGROUPBINDINGS.SOURCEIID",userUUID);

        result = pp.loadMultiple(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName(),
      		   getElementMeta(com.syrorio.fw.directory.persist.api.EbiFwBindingInfo.class.getName()),
               key );
        return result;
    }

	

    /**
     * Builds a UUID string through the application server's generator.
     */
    protected String getUUID() throws EboUnrecoverableSystemException
    {
         return EboFactory.getAppServer().generateUUID().toString();
    }


    /**
     * Writes a debug line to standard output, prefixed with the class name.
     */
    protected void dp(String msg) 
    {
        System.out.println("**EboDirPersistenceMgr: "+msg);
    }

 
    /**
     * Returns the current time as a JDBC Timestamp.
     */
    protected Timestamp getTimestamp()
    {
        Date date = new Date();
        long now = date.getTime();
        return new Timestamp(now);
    }


     /**
      * Resolves the persistence provider registered for an element class name. A factory failure
      * becomes an EboRuntimeException with an empty message, so callers need no checked handling.
      */
     protected EbiPersistenceProvider getPersistenceProvider(String objName)
     {
         EbiPersistenceProvider  ppr = null;
         try
         {
             ppr = EboFactory.getPersistenceProvider(objName);
         }
         catch (EboFactoryException fctEx) { throw new EboRuntimeException(fctEx,""); }
         return ppr;
     }

     /**
      * Resolves the element metadata for an element class name, wrapping factory failures the same
      * way as getPersistenceProvider.
      */
     protected EbiElementMeta getElementMeta(String objName) throws EboRuntimeException
     {
         EbiElementMeta  eleMeta = null;
         try
         {
             eleMeta = EboFactory.getElementMeta(objName);
         }
         catch (EboFactoryException fctEx) { throw new EboRuntimeException(fctEx,""); }
         return eleMeta;         
     }


	/**
	 * Returns the shared resource bundle manager used to build every log and exception message in
	 * this class.
	 */
	protected EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}


}
