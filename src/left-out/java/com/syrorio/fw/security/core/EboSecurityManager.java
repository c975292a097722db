package com.syrorio.fw.security.core;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.LocalizedException;
import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.netiq.persist.PersistenceException;
import com.netiq.persist.UUID;
import com.novell.soa.common.CacheKey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.cachemgr.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.cachemgr.core.EboCacheManager;
import com.syrorio.fw.core.EboConfig;
import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EboDirectoryFactory;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.security.acl.EboAcl;
import com.syrorio.fw.security.acl.EboAclEntry;
import com.syrorio.fw.security.acl.EboPermission;
import com.syrorio.fw.security.acl.EboPermissionSet;
import com.syrorio.fw.security.api.EbiAcl;
import com.syrorio.fw.security.api.EbiSecurityConstants;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.security.persist.EboAccessRightMeta;
import com.syrorio.fw.security.persist.EboAccessRightMetaDAO;
import com.syrorio.fw.security.persist.EboAclPrincipalInfo;
import com.syrorio.fw.security.persist.EboAclPrincipalInfoDAO;
import com.syrorio.fw.security.persist.EboElementTypeMeta;
import com.syrorio.fw.security.persist.EboElementTypeMetaDAO;
import com.syrorio.fw.security.persist.EboPermissionInfo;
import com.syrorio.fw.security.persist.EboPermissionInfoDAO;
import com.syrorio.fw.security.persist.EboPermissionMeta;
import com.syrorio.fw.security.persist.EboPermissionMetaDAO;
import com.syrorio.fw.security.persist.EboPrincipalInfo;
import com.syrorio.fw.security.persist.EboPrincipalInfoDAO;
import com.syrorio.portal.util.EboPortalContextHelper;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class EboSecurityManager implements EbiSecurityManager, EbiSecurityConstants 
{

	private static final BundleId BUNDLE_ID = EboSecurityExceptionRsrc.BUNDLE_ID;
	private static final BundleId BUNDLE_ID2 = EboSecurityMsgRsrc.BUNDLE_ID;
	private static final String ANONYMOUS = "anonymous";
	private static final CacheKey<EboElementTypeMeta> ELEM_TYPE_META_CACHE_KEY = new CacheKey<EboElementTypeMeta>( "ELEMENT_TYPE_META_CACHE_KEY" );
	private static final CacheKey<EboPermissionMeta> PERMISSION_META_CACHE_KEY = new CacheKey<EboPermissionMeta>( "PERMISSION_META_CACHE_KEY" );
	private static final CacheKey<EboAccessRightMeta> ACL_META_CACHE_KEY = new CacheKey<EboAccessRightMeta>( "ACL_META_CACHE_KEY" );
	

	private final EbiSrvLifetimeCacheHolder m_metaCacheHolder;
	private final EbiSrvLifetimeCacheHolder m_cacheHolder = EboCacheManager.getInstance( ).getServerLifetimeCacheHolder( "SecurityService.SecurityAclCacheHolder" );

	private static final CacheKey<EbiAcl> ACL_CACHE_KEY = new CacheKey<EbiAcl>( "ACL" );

	/**
	 * INSTANCE must stay declared after the cache keys and before the static block. The static
	 * block calls initialize on it, and that code reads ACL_CACHE_KEY and the meta keys, which
	 * must already be set.
	 */
	private static final EboSecurityManager INSTANCE = new EboSecurityManager( );

	private static final EboUnrecoverableSystemException INIT_EXCEPTION;

	/**
	 * class initialization.
	 */
	static {
		// Any Throwable from initialization is kept instead of rethrown, so loading the class
		// never fails. Public entry points rethrow INIT_EXCEPTION on each call instead.
		EboUnrecoverableSystemException exception = null;
		try
		{
			INSTANCE.initialize( EboPortalContextHelper.getContext() );
		}
		catch( final Throwable e )
		{
			exception = new EboUnrecoverableSystemException( e, EboSecurityExceptionRsrc.BUNDLE_ID,
					EboSecurityExceptionRsrc.ERR_INIT, EboSecurityManager.class.getName( ) );
		}
		// INIT_EXCEPTION is assigned only after initialize has returned. Calls made during
		// initialization therefore do not see it and run against the stores normally.
		INIT_EXCEPTION = exception;
	}


	/**
	 * Retrieve an instance of the Security Manager.
	 * 
	 * @return EboSecurityManager instance.
	 */
	public static EboSecurityManager getInstance( )
	{
		return INSTANCE;
	}


	/**
	 * Default constructor.
	 */
	private EboSecurityManager( )
	{
		m_metaCacheHolder = EboCacheManager.getInstance( ).getServerLifetimeCacheHolder(
				"SecurityService.SecurityMetaCacheHolder" );
	}


	/**
	 * Initialize the security manager
	 */
	private void initialize( final EbiContext ctx ) throws EboUnrecoverableSystemException
	{
		setLocksmith( ctx );
	}


	/**
	 * set the locksmith
	 * @param ctx
	 * @throws EboUnrecoverableSystemException
	 */
	private synchronized void setLocksmith( final EbiContext ctx )  throws EboUnrecoverableSystemException
	{
		// Reconciles the configured locksmith with the principals stored on the PROTECT permission
		// of the locksmith element. The name "anonymous" (any case) strips the stored locksmith
		// principals from every admin ACL and adds none.
		Principal newLocksmith = null; 
		final String locksmithName = EboConfig.getInstance( ).getProperty( "com.syrorio.fw.security.Locksmith" );
		boolean bAnon = false;
		// The name is compared case-insensitively, so "Anonymous" and "ANONYMOUS" also select the
		// anonymous branch.
		if( locksmithName.equalsIgnoreCase( ANONYMOUS ) == true )
		{
			bAnon = true;
		}
		else
		{
			final EbiRealm dirRealm = getDirectoryRealm( );
			try
			{
				newLocksmith = dirRealm.getUser( locksmithName );
			}
			catch( final EboSecurityException e )
			{
				 throw new EboUnrecoverableSystemException( e );
			}
			// A configured name that the realm does not know is a fatal initialization error, not
			// a fallback to anonymous.
			if( newLocksmith == null ) 
			{
				throw new EboUnrecoverableSystemException( BUNDLE_ID,
						EboSecurityExceptionRsrc.ERR_INVALID_LOCKSMITH_PRINCIPAL,
						locksmithName );
			}
		}

		EboPermissionInfo permInfo = getElementAclForPermission(
				"LocksmithElementId", 
				"LocksmithElementType", 
				"PROTECT");
		try
		{
			if( bAnon )
			{
				if( permInfo != null )
				{
					removeLocksmithFromAdminAcls( permInfo );
					getLogger( ).debug( "locksmith defined in the config.xml is anonymous." );
				}
			}
			else
			{
				if( permInfo != null )
				{
					// When the locksmith permission already holds principals, the configured
					// locksmith is not applied and the stored ones stay. Replacement happens only
					// when the permission exists without principals, for example when it carries
					// only the restricted marker.
					if( !permInfo.anyPrincipals( ) )
					{
						// Removing before adding clears any marker-only leftovers for every admin
						// right before the new locksmith is written.
						removeLocksmithFromAdminAcls( permInfo );
						addLocksmithToAdminAcls( ctx, newLocksmith );	
						if( getLogger( ).isDebugEnabled( ) )
						{
							getLogger( ).debug( "added the locksmith principal " + locksmithName + " to acl." );
						}
					}
				}
				else
				{
					addLocksmithToAdminAcls( ctx, newLocksmith );
					if( getLogger( ).isDebugEnabled( ) )
					{
						getLogger( ).debug( "added the locksmith principal " + locksmithName + " to acl." );
					}
				}
			}			
		}
		catch( final EboUnrecoverableSystemException e )
		{
			getLogger( ).debug( "failed to add the locksmith principal " + locksmithName + " to acl." );
			throw e;
		}
	}


	/**
	 * add the locksmith to the acl's as a administrator.
	 * @param ctx
	 * @param locksmith
	 * @throws EboUnrecoverableSystemException
	 */
	private void addLocksmithToAdminAcls( final EbiContext ctx, final Principal locksmith )
	throws EboUnrecoverableSystemException
	{
		// Grants the locksmith every right defined for each subsystem's admin element. It passes
		// checkAdmin=false because no caller context exists yet during initialization.
		final Principal[] principals = {locksmith};
		final EboElementTypeMeta meta = getElementTypeMeta( );
		if( meta == null )
		{
			throw new EboApplicationException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_GET_ELEMENT_TYPES_META );
		}

		for( final String subsystem : meta.getSubsystems( ) )
		{	
			final String adminType = meta.getAdminType( subsystem );
			final String adminID = meta.getAdminID( subsystem );

			final EboAccessRightMeta aclmeta = getAccessRightMeta( adminType );
			if( aclmeta == null )
			{
				throw new EboApplicationException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_GET_ACL_META, adminType );
			}

			for( String rights : aclmeta.getPermissionNames( ) )
			{
				try
				{
					// A failure on one right is only traced, so the remaining rights and
					// subsystems are still attempted. A partial grant is therefore possible and is
					// not reported.
					addPrincipalsToAcl( ctx, adminID, adminType, rights, principals, false );
				}
				catch( final EboUnrecoverableSystemException e1 ) //ignore
				{
					getLogger( ).trace( e1 );
				}
				catch( final EboSecurityException e2 ) //ignore
				{
					getLogger( ).trace( e2 );
				}
			}
		}
	}


	/**
	 * remove the locksmith from the acl's as a administrator.
	 * @param permInfo permission info holding the current locksmith principals
	 * @throws EboUnrecoverableSystemException
	 */
	private void removeLocksmithFromAdminAcls( final EboPermissionInfo permInfo )
	throws EboUnrecoverableSystemException
	{
		if( permInfo == null )
		{
			return;
		}
		// Principals are removed by name from every admin right of every subsystem, not only from
		// the locksmith element itself.
		final EboPrincipalInfo[] prinList = permInfo.getPrincipalInfoList( );
		if( prinList == null )
		{
			return;
		}
		final String[] prinIDs = new String[prinList.length]; 
		for( int ix = 0; ix < prinList.length; ix++ )
		{
			// The names are collected once here so they can be matched against each admin
			// permission in the loops below.
			prinIDs[ix] = prinList[ix].getPrincipalName( );
		}

		final EboElementTypeMeta meta = getElementTypeMeta( );
		if( meta == null )
		{
			throw new EboApplicationException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_GET_ELEMENT_TYPES_META );
		}

		for( final String subsystem : meta.getSubsystems( ) )
		{	
			final String adminType = meta.getAdminType( subsystem );
			final String adminID = meta.getAdminID( subsystem );
			final EboAccessRightMeta aclmeta = getAccessRightMeta( adminType );
			if( aclmeta == null )
			{
				throw new EboApplicationException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_GET_ACL_META, adminType );
			}

			for( String rights : aclmeta.getPermissionNames( ) )
			{
				try
				{
					// A right with no stored permission simply returns false. Delete failures are
					// traced and skipped, so the removal is best effort.
					removePrincipalsFromAclInternal( adminID, adminType, rights, prinIDs );
				}
				catch( final EboUnrecoverableSystemException e1 ) //ignore
				{
					getLogger( ).trace( e1 );
				}
			}
		}
	}


	/**
	 * Check if a user has a certain access right to a framework element.
	 * 
	 * @param ctx Context of the user.
	 * @param right Right the user wants to perform on that framework element.
	 * @param elementIID Framework element UUID.
	 * @return boolean indicating if the access is granted.
	 * @exception EboUnrecoverableSystemException
	 */
	@Override
	public boolean userHasAccessRight( final EbiContext ctx, final String right,
			final String elementIID, final String elementType ) throws EboUnrecoverableSystemException
	{
		// A null principal makes the check use the context's authenticated user, or the realm
		// guest when there is none.
		return userHasAccessRight( ctx, null, right, elementIID, elementType );
	}


	/**
	 * Check if a user has a certain access right to a framework element.
	 * 
	 * @param ctx Context of the user.
	 * @param prin Principal (user)
	 * @param right Right the user wants to perform on that framework element.
	 * @param elementIID Framework element UUID.
	 * @return boolean indicating if the access is granted.
	 * @exception EboUnrecoverableSystemException
	 */
	public boolean userHasAccessRight(
			final EbiContext ctx,
			final Principal prin,
			final String right,
			final String elementIID,
			final String elementType) throws EboUnrecoverableSystemException 
	{
		// A null or empty element id or type, or a null context, is rejected before the init
		// check. A null right is not rejected here.
		if( ctx == null || elementIID == null || elementIID.length( ) == 0 ||
				elementType == null || elementType.length( ) == 0 )
		{
			throw new EboApplicationException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_ILLEGAL_INPUT_PARAMETER );
		}
		if( INIT_EXCEPTION != null )
		{
			throw INIT_EXCEPTION;
		}

		if( getLogger( ).isDebugEnabled( ) )
		{
			getLogger( ).debug( "element UUID: " + elementIID + " and elementType: " + elementType );
			getLogger( ).debug( "right: " + right );
		}

		// A locksmith passes every check without consulting the element ACL. The only exception is
		// the provisioning locksmith element, matched case-insensitively on both id and type; for
		// it the normal ACL check below applies.
		if( ( checkLocksmithAccess( ctx, prin ) &&
				( !( "ProvisioningLocksmithElementId".equalsIgnoreCase( elementIID ) && 
						"ProvisioningLocksmithElementType".equalsIgnoreCase( elementType ) ) ) ) )
		{ //user is locksmith so grant access to all but the provisioning locksmith element
			return true;
		}
		// The ACL is loaded, and cached, before the right is validated, so even an invalid right
		// populates the ACL cache.
		final EboAcl acl = (EboAcl)getAcl( ctx, elementIID, elementType );
		if( getLogger( ).isDebugEnabled( ) )
		{
			getLogger( ).debug( "found an acl " + acl.toString( ) + " for the specified element UUID: " + elementIID );
		}
		final int permID = getPermissionIdentifier( right, elementType );
		// A right unknown for the element type is -1. This is also the case when the type has no
		// access right meta at all.
		if( permID == -1 )
		{
			// EXECUTE on EbiPageInfo is granted when the page type does not define that right,
			// instead of being treated as an invalid right.
			if( right != null && right.equals( "EXECUTE" ) && elementType.equals( "com.syrorio.portal.api.EbiPageInfo" ) )
			{
				return true;
			}
			getLogger( ).error( BUNDLE_ID2, EboSecurityMsgRsrc.STR_INVALID_RIGHT, right, elementType );
			throw new EboUnrecoverableSystemException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_INVALID_RIGHT, right,
					elementType );
		}

		// This overload resolves the principal again, so a null prin falls back to the
		// authenticated user or the guest, as in the locksmith check.
		final boolean status = userHasAccessRight( ctx, prin, acl, right );
		if( getLogger( ).isDebugEnabled( ) )
		{
			if( status )
			{
				getLogger( ).debug( "generated accessright : elementIID " +
						elementIID + " of elementType " + elementType );
			}
			else
			{
				getLogger( ).debug( "denied access for the user to the elementIID " +
						elementIID + " of elementType " + elementType );
			}
		}
		return status;
	}


	/**
	 * This method is similar to userHasAccessRight, 
	 * it is perfered if more than one rights associated with 
	 * an element need to be checked. The bits index in the BitSet corresponds to the index 
	 * in the input parameter String[] elementIIDList. Set bit means having access 
	 * right, clear bit means not having access right.
	 * 
	 * @param ctx Context of the user.
	 * @param elementIIDList list of framework element UUIDs.
	 * @param elementType element type.
	 * @param rights list of access rights the user wants to perform on that framework element.
	 * @return BitSet bit set indicating the elements the user has access to.
	 * @exception EboUnrecoverableSystemException
	 */
	public BitSet userHasAccessRights( final EbiContext ctx,
			final String[] elementIIDList, final String elementType, final String rights[] ) 
	throws EboUnrecoverableSystemException
	{
		// Bit i of the result refers to elementIIDList[i].
		return userHasAccessRights( ctx, null, elementIIDList, elementType, rights );
	}


	/**
	 * This method is similar to userHasAccessRight, 
	 * it is perfered if more than one rights associated with 
	 * an element need to be checked.
	 * 
	 * @param ctx Context of the user.
	 * @param prin principal (user) to check for.
	 * @param elementIIDList list of framework element UUIDs.
	 * @param elementType element type.
	 * @param rights list of access rights the user wants to perform on that framework element.
	 * @return BitSet bit set indicating the elements the user has access to.
	 * @exception EboUnrecoverableSystemException
	 */
	public BitSet userHasAccessRights( final EbiContext ctx, final Principal prin,
			final String[] elementIIDList, final String elementType, final String rights[] ) 
	throws EboUnrecoverableSystemException
	{
		// Every argument is required to be non-null and non-empty, including the rights array.
		if( ctx == null || elementIIDList == null || elementIIDList.length == 0 ||
				elementType == null || elementType.length( ) == 0 || rights == null || 
				rights.length == 0 ) 
		{
			throw new EboApplicationException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_ILLEGAL_INPUT_PARAMETER );
		}
		if( INIT_EXCEPTION != null )
		{
			throw INIT_EXCEPTION;
		}

		if( getLogger( ).isTraceEnabled( ) )
		{
			getLogger( ).trace( "userHasAccessRights: element UUIDs: " +
					Arrays.asList( elementIIDList ).toString( ) +
					" and elementType: " + elementType );
			getLogger( ).trace( "userHasAccessRights: rights: " + Arrays.asList( rights ).toString( ) );
		}
		// The principal is resolved once here, so the locksmith check and every per-element check
		// below use the same principal.
		Principal prinuser = prin;
		if( prinuser == null )	
		{
			prinuser = getWrapperPrincipal( ctx );
			if( prinuser == null )
			{
				prinuser = getDirectoryRealm( ).getGuest( );
			}
		}
		if( getLogger( ).isTraceEnabled( ) )
		{
			getLogger( ).trace( "userHasAccessRights, principal: " + prinuser.getName( ) );
		}
		BitSet bits = null; 
		// For a locksmith every bit in [0, n) is set without reading any ACL. For example, 3
		// elements give {0, 1, 2}. Unlike the single-element check, the provisioning locksmith
		// element gets no exception here.
		if( ( checkLocksmithAccess( ctx, prinuser ) ) )
		{ 
			//user is locksmith so grant access to all the elements  
			bits = new BitSet( elementIIDList.length );
			bits.set( 0, elementIIDList.length ); 
			if( getLogger( ).isDebugEnabled( ) )
			{
				getLogger( ).debug( "The user has the right to access the elementIID " + bits.toString( ) );
			}
		}
		else
		{
			bits = userHasAccessRightsAdaptor( ctx, prinuser, elementType, elementIIDList, rights );
			if( getLogger( ).isTraceEnabled( ) )
			{
				getLogger( ).debug( "The user has the right to access the elementIID " + bits.toString( ) );
			}
		}
		return bits;
	}


	/**
	 * Grants element i when any one of the rights passes, so rights are OR-ed, not AND-ed. A right
	 * that the permission meta does not define counts as granted.
	 */
	private BitSet userHasAccessRightsAdaptor(final EbiContext ctx,
			final Principal prinuser,
			final String elementType,
			final String[] elementIIDList, 
			final String[] rights) throws EboUnrecoverableSystemException
	{
		final int numElements = elementIIDList.length;
		// Bits stay clear for elements on which no right passed, so a clear bit means denied.
		final BitSet bits = new BitSet( numElements );
		boolean found = false; 
		EboPermissionMeta permMeta = getPermissionMeta( );			
		if( permMeta == null )
		{
			getLogger( ).error( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_GET_PERMISSION_META );
		}	
		for( int elemIndex = 0; elemIndex < numElements; elemIndex++ )
		{ 
			EboAcl acl = (EboAcl)getAcl( ctx, elementIIDList[elemIndex], elementType ); 
			for( String rightsEntry : rights )
			{
				EboPermission perm = permMeta.getPermission( rightsEntry );
				if( perm == null )
				{
					//no permission is defined in metadata, grant it
					found = true;
				}
				else //check acl
				{
					found = acl.checkPermission( prinuser, perm );
				}
				if( found )
				{
					bits.set( elemIndex );
					// The first right that passes decides the element, and the remaining rights
					// are skipped.
					break; 
				}
			} 	
		}	
		return bits;
	}		


	/**
	 * Check if a user has a certain access right to a framework element.
	 * 
	 * @param ctx Context of the user.
	 * @param acl acl object to perform on.
	 * @param right Right to perform on that framework element.
	 */
	private boolean userHasAccessRight(final EbiContext ctx, final EbiAcl acl, final String right ) 
	throws EboUnrecoverableSystemException
	{
		return userHasAccessRight( ctx, null, acl, right );
	}


	/**
	 * Check if a user has a certain access right to a framework element.
	 * 
	 * @param ctx Context of the user.
	 * @param p principal to check for
	 * @param acl acl object to perform on.
	 * @param right Right to perform on that framework element.
	 */
	private boolean userHasAccessRight( final EbiContext ctx, final Principal p, final EbiAcl acl, final String right )
	throws EboUnrecoverableSystemException 
	{
		// Principal fallback order is the explicit principal, then the context's authenticated
		// user, then the realm guest.
		Principal prin = p;
		if( prin == null ) 
		{
			prin = getWrapperPrincipal( ctx );		
			if( prin == null )
			{
				prin = getDirectoryRealm( ).getGuest( );
			}
		}
		// Checked only when assertions are enabled. It documents that the resolved principal is
		// expected to be a realm user.
		assert( prin instanceof EbiRealmUser );
		final EboPermissionMeta permMeta = getPermissionMeta( );
		if( permMeta == null )
		{
			throw new EboUnrecoverableSystemException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_GET_PERMISSION_META );
		}
		final EboPermission perm = permMeta.getPermission( right );
		// A right that the permission meta does not define is granted, not denied.
		if( perm == null )
		{
			return true;
		}
		return acl.checkPermission( prin, perm );
	}


	/**
	 * get the element type meta data.
	 * 
	 * @return return the element type meta data.
	 */
	public EboElementTypeMeta getElementTypeMeta( ) throws EboUnrecoverableSystemException
	{
		// A lock-free cache read comes first. On a miss, the synchronized loader checks the cache
		// again, so concurrent misses load from the store only once per expiry.
		EboElementTypeMeta elemTypeMeta = (EboElementTypeMeta)m_metaCacheHolder.getObjectInCache( ELEM_TYPE_META_CACHE_KEY );
		if( elemTypeMeta == null )
		{
			elemTypeMeta = getElementTypeMetaInitially( );
			if( elemTypeMeta == null )
			{
				throw new EboApplicationException( BUNDLE_ID,
						EboSecurityExceptionRsrc.ERR_GET_ELEMENT_TYPES_META );
			}
			// The value is stored with cache parameter 109, the same value used for the other meta
			// entries and for ACLs read from the store.
			m_metaCacheHolder.putObjectInCache( ELEM_TYPE_META_CACHE_KEY, elemTypeMeta, 109 );
		}
		return elemTypeMeta;
	}


	/**
	 * get the elementTypeMeta initially.
	 * @return the element type meta data
	 * @throws EboUnrecoverableSystemException
	 */
	private synchronized EboElementTypeMeta getElementTypeMetaInitially( ) throws EboUnrecoverableSystemException
	{
		// A second check under the lock returns a value cached by a thread that finished loading
		// first.
		EboElementTypeMeta meta = (EboElementTypeMeta)m_metaCacheHolder.getObjectInCache( 
				ELEM_TYPE_META_CACHE_KEY ); 
		if( meta != null )
		{
			return meta;
		}
		EboElementTypeMeta elemTypeMeta = null;
		try
		{
			elemTypeMeta = EboElementTypeMetaDAO.findById( "_EB_ACL_ELEMENT_META_KEY_" );
		}
		catch( final PersistenceException he )
		{		
			throw new EboUnrecoverableSystemException( he, BUNDLE_ID,
					EboSecurityExceptionRsrc.ERR_ELEMENTTYPEMETA_NOT_FOUND,
					EboElementTypeMeta.class.getName( ), "_EB_ACL_ELEMENT_META_KEY_" );
		}
		
		if( getLogger( ).isDebugEnabled( ) )
		{
			// A missing row (null) fails here with a NullPointerException only when debug logging
			// is on. Otherwise it reaches getElementTypeMeta, which throws
			// ERR_GET_ELEMENT_TYPES_META.
			getLogger( ).debug( "elementType meta is: " + elemTypeMeta.toString( ) );
		}
		return elemTypeMeta;
	}


	/**
	 * get the permission meta data.
	 * 
	 * @return return the permission meta data.
	 */
	public EboPermissionMeta getPermissionMeta( )
	{
		EboPermissionMeta permMeta = (EboPermissionMeta)m_metaCacheHolder.getObjectInCache( 
				PERMISSION_META_CACHE_KEY );

		if( permMeta == null )
		{
			// Returns null when the store read fails. A missing meta row is replaced by an empty
			// meta object.
			permMeta = getPermissionMetaInitially( );
		}
		return permMeta;
	}


	/**
	 * set the PermissionMeta initially.
	 */
	private synchronized EboPermissionMeta getPermissionMetaInitially( )
	{
		EboPermissionMeta permMeta = (EboPermissionMeta)m_metaCacheHolder.getObjectInCache( 
				PERMISSION_META_CACHE_KEY );

		if( permMeta != null )
		{
			return permMeta;
		}
		try
		{
			permMeta = EboPermissionMetaDAO.findById( "_EB_PERMISSION_META_KEY_" );
		}
		catch( final PersistenceException e )
		{
			// A store failure is only logged at debug level. Nothing is cached, so the next call
			// reads the store again.
			getLogger( ).debug( e );
			return null;
		}
		
		if( permMeta == null )
		{
			permMeta = new EboPermissionMeta( );
		}
		
		m_metaCacheHolder.putObjectInCache( PERMISSION_META_CACHE_KEY, permMeta, 109 );
		return permMeta;
	}


	/**
	 * get the Acl meta data.
	 * 
	 * @return return the Acl meta data.
	 */
	public EboAccessRightMeta getAccessRightMeta( final String elementType ) throws EboUnrecoverableSystemException
	{
		// Entries are keyed per element type under the same cache key, so each type is loaded and
		// cached separately.
		EboAccessRightMeta aclMeta = (EboAccessRightMeta)m_metaCacheHolder.getObjectInCache( ACL_META_CACHE_KEY, elementType );

		if( aclMeta == null )
		{
			aclMeta = getAccessRightMetaInitially( elementType );
			if( aclMeta == null )
			{
				if( getLogger( ).isDebugEnabled( ) )
				{
					getLogger( ).debug( "cannot find access right meta for element type " + elementType );
				}
				// A type with no meta is not cached, so each lookup for it goes to the store
				// again.
				return null;
			}
			if( getLogger( ).isDebugEnabled( ) )
			{
				getLogger( ).debug( "found access right meta for element type " +
						elementType + " is: " + aclMeta.toString( ) );
			}
			m_metaCacheHolder.putObjectInCache( ACL_META_CACHE_KEY, elementType, aclMeta, 109 );
		}
		return aclMeta;
	}


	/**
	 * set the AccessRightMeta initially.
	 */
	private EboAccessRightMeta getAccessRightMetaInitially( final String elementType ) 
	throws EboUnrecoverableSystemException
	{
		// This loader is not synchronized, unlike the other two, so concurrent misses for one type
		// can each read the store.
		EboAccessRightMeta aclMeta = (EboAccessRightMeta)m_metaCacheHolder.getObjectInCache( ACL_META_CACHE_KEY, elementType );
		if( aclMeta != null )
		{
			return aclMeta;
		}
		//just get the meta from the database
		try
		{
			aclMeta = EboAccessRightMetaDAO.findById( elementType );
		}
		catch( final PersistenceException he )
		{
			throw new EboUnrecoverableSystemException( he, BUNDLE_ID,
					EboSecurityExceptionRsrc.ERR_GET_ACL_META, elementType );
		}
		if( aclMeta != null )
		{
			// The meta is marked read-only before it is returned and cached, because the instance
			// is shared through the cache.
			aclMeta.setReadOnly( true );
		}
		return aclMeta;
	}


	/**
	 * check to see if the permission is a restricted permission.
	 * 
	 * @param elementIID Framework element UUID.
	 * @param elementType Framework element type.
	 * @param right Permission to check.
	 * @return boolean indicating if the permission has restricted access.
	 * @exception EboUnrecoverableSystemException
	 */
	public boolean checkRestrictedAccess( final String elementIID, final String elementType, final String right ) throws EboUnrecoverableSystemException
	{
		final EboPermissionInfo info = getElementAclForPermission( elementIID, elementType, right );
		
		// No stored permission rows means not restricted. An unknown right still throws from the
		// lookup.
		if( info == null )
		{
			if( getLogger( ).isDebugEnabled( ) )
			{
				getLogger( ).debug( "failed to get permission info for " + right );
			}
			return false;
		}
		return info.isPermissionRestricted( );		
	}


	/**
	 * set the permission for an element as restricted permission.
	 * 
	 * @param ctx Context for the operation.
	 * @param elementIID Framework element UUID.
	 * @param elementType Framework element type.
	 * @param right Permission to check.
	 * @return boolean indicating if the permission change succeeded.
	 * @exception EboUnrecoverableSystemException
	 */
	@Override
	public boolean setRestrictedAccess(
			final EbiContext ctx,
			final String elementIID,
			final String elementType,
			final String right ) 
	throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Authorization needs PROTECT on the element itself, or else the admin PROTECT right of
		// the element type's subsystem. The same two-step check guards every mutating public
		// method.
		if( checkAccess( ctx, elementType, elementIID ) == false )
		{
			if( checkAdminAccess( ctx, elementType, "PROTECT" ) == false )
			{
				throw new EboSecurityException( null, BUNDLE_ID,
						EboSecurityExceptionRsrc.ERR_FW_ELEMENT_RESTRICTED_ACCESS,
						elementIID, elementType );
			}
		}

		EboPermissionInfo permInfo = getElementAclForPermission( elementIID, elementType, right );
		boolean newperm = false;
		// A permission with no stored rows is created here with a new identifier. An existing one
		// keeps its UUID and only gains the marker.
		if( permInfo == null )
		{
			permInfo = new EboPermissionInfo( );
			permInfo.setFrameworkElementUUID( elementIID );
			int permID = getPermissionIdentifier( right, elementType );
			permInfo.setPermissionID( permID );
			permInfo.setRestrictedPermission( );
			newperm = true;
		}
		else
		{
			permInfo.setRestrictedPermission( );
		}
		final boolean status = addRestrictedPermission( permInfo, elementType, newperm );
		// The cached ACL for the element is dropped so the next check reloads the restricted flag
		// from the store.
		m_cacheHolder.removeObjectInCache( ACL_CACHE_KEY, constructKey( elementIID, elementType ) );
		return status;
	}


	/**
	 * store the restricted marker principal for a permission, adding the permission itself if it is new.
	 * @param permInfo permission to mark as restricted
	 * @return true if stored
	 */
	private boolean addRestrictedPermission( final EboPermissionInfo permInfo, final String elementType, final boolean newperm )
	throws EboUnrecoverableSystemException
	{
		if( newperm == true )
		{
			// Only a new permission gets a UUID and a permission row. The marker principal row is
			// written in both cases, so restricting an already restricted permission adds a second
			// marker row.
			if( permInfo.getPermissionUUID( ) == null )
			{
				permInfo.setPermissionUUID( UUID.generate( ).toString( ) );
			}
			final EboElementTypeMeta eltypeMeta = getElementTypeMeta( );
			if( eltypeMeta == null )
			{
				throw new EboApplicationException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_GET_ELEMENT_TYPES_META );
			}
			final int elTypeID = eltypeMeta.getElementTypeID( elementType );
			permInfo.setElementTypeID( elTypeID );
			try
			{
				EboPermissionInfoDAO.add( permInfo );
			}
			catch( final PersistenceException he )
			{
				throw new EboUnrecoverableSystemException( he, BUNDLE_ID,
						EboSecurityExceptionRsrc.ERR_ADD, permInfo.toString( ) );			
			}
		}

		final EboPrincipalInfo prinInfo = new EboPrincipalInfo( );
		prinInfo.setPermissionUUID( permInfo.getPermissionUUID( ) );
		// The restricted state is stored as a principal row holding this fixed marker name.
		// Readers compare principal names against the same constant.
		prinInfo.setPrincipalName( "ffffffffffffffffffffffffffffffff" );
		try
		{
			EboPrincipalInfoDAO.add( prinInfo );
		}
		catch( final PersistenceException he )
		{
			throw new EboUnrecoverableSystemException( he, BUNDLE_ID,
					EboSecurityExceptionRsrc.ERR_ADD, prinInfo.toString( ) );			
		}
		return true;
	}


	/**
	 * set the permission for an element as unrestricted permission.
	 * 
	 * @param ctx Context for the operation.
	 * @param elementIID Framework element UUID.
	 * @param elementType Framework element type.
	 * @param right Permission to check.
	 * @return boolean indicating if the permission change succeeded.
	 * @exception EboUnrecoverableSystemException
	 */
	public boolean setUnRestrictedAccess(
			final EbiContext ctx,
			final String elementIID,
			final String elementType,
			final String right ) 
	throws EboUnrecoverableSystemException, EboSecurityException
	{
		boolean status;
		if( checkAccess( ctx, elementType, elementIID ) == false )
		{
			if( checkAdminAccess( ctx, elementType, "PROTECT" ) == false )
			{
				throw new EboSecurityException( null, BUNDLE_ID,
						EboSecurityExceptionRsrc.ERR_FW_ELEMENT_ACCESS,
						elementIID, elementType );
			}
		}

		final EboPermissionInfo permInfo = getElementAclForPermission( elementIID, elementType, right );
		if( permInfo != null )
		{
			permInfo.setUnRestrictedPermission( );
			status = removeRestrictedPermission( permInfo );
		}
		else
		{
			// With no stored permission there is nothing to unrestrict, and the call counts as
			// success.
			status = true;
		}
		m_cacheHolder.removeObjectInCache( ACL_CACHE_KEY, constructKey( elementIID, elementType ) );
		return status;
	}


	/**
	 * remove the restricted marker principal of a permission, and the permission itself if no principals remain.
	 * @param permInfo permission to unrestrict
	 * @return true if removed
	 */
	private boolean removeRestrictedPermission( final EboPermissionInfo permInfo ) throws EboUnrecoverableSystemException
	{
		final String permIID = permInfo.getPermissionUUID( );
		if( getLogger( ).isDebugEnabled( ) )
		{
			getLogger( ).debug( "permission IID for the permission acl is: " + permIID );
		}

		// Only the marker row is deleted by example. Real principals of the permission are kept.
		final EboPrincipalInfo prinEx = new EboPrincipalInfo( );
		prinEx.setPermissionUUID( permIID );
		prinEx.setPrincipalName( "ffffffffffffffffffffffffffffffff" );
		try
		{
			EboPrincipalInfoDAO.deleteByExample( prinEx );
		}
		catch( final PersistenceException he )
		{
			throw new EboUnrecoverableSystemException( he, EboSecurityExceptionRsrc.BUNDLE_ID,
					EboSecurityExceptionRsrc.ERR_DELETE_FAILED, prinEx.toString( ) );
		}

		// anyPrincipals is evaluated on the info loaded before the delete, which excludes the
		// marker. The permission row is removed only when no real principals remain.
		if( !permInfo.anyPrincipals( ) )
		{
			try
			{
				EboPermissionInfoDAO.deleteByExample( permInfo );
			}
			catch( final PersistenceException he )
			{
				throw new EboUnrecoverableSystemException( he, EboSecurityExceptionRsrc.BUNDLE_ID,
						EboSecurityExceptionRsrc.ERR_DELETE_FAILED, permInfo.toString( ) );
			}
		}
		return true;
	}


	/**
	 * get principals from acl.
	 * 
	 * @param ctx Context for the operation.
	 * @param elementIID Framework element UUID.
	 * @param elementType Framework element type.
	 * @param right Permission to get principals for.
	 * @return EbiRealmPrincipal[] principals associated with the permission, or null if there are none.
	 * @exception EboUnrecoverableSystemException
	 */
	public EbiRealmPrincipal[] getPrincipalsFromAcl(
			final EbiContext ctx,
			final String elementIID,
			final String elementType,
			final String right )
	throws EboUnrecoverableSystemException
	{
		// An invalid right throws here. An element with no rows returns null rather than an empty
		// array.
		final int permID = getPermissionIdentifier( right, elementType );
		if( permID == -1 )
		{
			throw new EboApplicationException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_INVALID_RIGHT, right,
					elementType );
		}
		final EboAclPrincipalInfo[] acllist = getPrincipalsForPermission( elementIID, permID );
		if( acllist == null || acllist.length == 0 )
		{
			return null;
		}

		final List<EbiRealmPrincipal> prinlist = new ArrayList<EbiRealmPrincipal>( );
		for( EboAclPrincipalInfo prinInfo : acllist )
		{
			final String prinType = prinInfo.getPrincipalType( );
			EbiRealmPrincipal prin = null;
			try
			{
				// Principals that cannot be resolved are traced and left out, so the array can be
				// shorter than the stored rows, or even empty.
				prin = EboSecurityHelper.getEbiRealmUserByType( prinInfo.getPrincipalName( ), prinType );
			}
			catch( EboUnrecoverableSystemException e )
			{
				getLogger( ).trace( e );
			}
			catch( EboSecurityException e )
			{
				getLogger( ).trace( e );
			}
			if( prin != null )
			{
				prinlist.add( prin );
			}
		}
		final EbiRealmPrincipal[] retlist = new EbiRealmPrincipal[prinlist.size( )];
		prinlist.toArray( retlist );
		return retlist;
	}


	/**
	 * add principals(users/groups).
	 * 
	 * @param ctx Context for the operation.
	 * @param elementIID Framework element UUID.
	 * @param elementType Framework element type.
	 * @param right Permission to add to (string version). 
	 * @param prins list of principals to add to the permission.
	 * @param checkAdmin flag to check for the right to get access to add permission.
	 * @return boolean true if added successfully, otherwise returns false.
	 * @exception EboUnrecoverableSystemException
	 */
	private boolean addPrincipalsToAcl(
			final EbiContext ctx,
			final String elementIID,
			final String elementType,
			final String right,
			final Principal[] prins,
			final boolean checkAdmin ) throws EboUnrecoverableSystemException, EboSecurityException
	{
		// A null or empty principal array returns false before any authorization check or store
		// access.
		if( prins == null || prins.length == 0 )
		{
			return false;
		}
		// checkAdmin=false skips authorization entirely. It is used only for the locksmith grant
		// during initialization.
		if( checkAdmin )
		{
			if( checkAccess( ctx, elementType, elementIID ) == false )
			{
				if( checkAdminAccess( ctx, elementType, "PROTECT" ) == false )
				{
					throw new EboSecurityException( null, BUNDLE_ID,
							EboSecurityExceptionRsrc.ERR_FW_ELEMENT_ACCESS,
							elementIID, elementType );
				}
			}
		}

		if( getLogger( ).isDebugEnabled( ) )
		{
			StringBuffer prinstr = new StringBuffer( prins[0].getName( ) );
			for( int i = 1; i < prins.length; i++ )
			{
				prinstr.append( ", " ).append( prins[i].getName( ) );
			}
			getLogger( ).debug( "elementIID: " + elementIID + " elementType: " +
					elementType + ", right: " + right + ", and principal names: " + prinstr );
		}

		boolean status = false;
		EboPermissionInfo permInfo = getElementAclForPermission( elementIID, elementType, right );
		if( permInfo != null )
		{
			for( final Principal prin : prins )
			{
				// Null principals are skipped when extending an existing permission. The
				// new-permission branch below passes them to addPrincipal unfiltered.
				if( prin != null )
				{
					permInfo.addPrincipal( prin );
				}
			}
			// The principals are merged with the stored ones and written as a diff, so existing
			// principals are kept.
			status = modifyElementAclForPermission( permInfo, elementType );
		}
		else
		{
			permInfo = new EboPermissionInfo( );
			permInfo.setFrameworkElementUUID( elementIID );
			final int permID = getPermissionIdentifier( right, elementType );
			permInfo.setPermissionID( permID );
			for( final Principal prin : prins )
			{
				permInfo.addPrincipal( prin );
			}
			status = addElementAclForPermission( permInfo, elementType );
		}

		if( getLogger( ).isDebugEnabled( ) )
		{
			if( status )
			{
				getLogger( ).debug( "added principals to acls for elementIID " + elementIID +
						" and elementType " + elementType );
			}
			else
			{
				getLogger( ).debug( "failed add principals to acls for elementIID " + elementIID + 
						" and elementType " + elementType );
			}
		}
		m_cacheHolder.removeObjectInCache( ACL_CACHE_KEY, constructKey( elementIID, elementType ) );
		return status;
	}		


	private String constructKey( final String id, final String elementType )
	{
		// Only the type is lower-cased, so ACL cache entries are case-insensitive in the type and
		// case-sensitive in the id. For example, ("abc", "Page") gives "abc_page".
		return id + "_" + elementType.toLowerCase( );
	}


	/**
	 * add principals(users/groups).
	 * 
	 * @param ctx Context for the operation.
	 * @param elementIID Framework element UUID.
	 * @param elementType Framework element type.
	 * @param right Permission to add to (string version). 
	 * @param prinUUIDs list of potentially null principals UUID's to add to permission.
	 * @param prinType type of principals.
	 * @return boolean true if added successfully, otherwise returns false.
	 * @exception EboSecurityException
	 */
	public boolean addPrincipalsToAcl(
			final EbiContext ctx,
			final String elementIID,
			final String elementType,
			final String right,
			final String[] prinUUIDs,
			final String prinType ) throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Returns false for an empty list before authorization is checked.
		if( prinUUIDs == null || prinUUIDs.length == 0 )
		{
			return false;
		}
		if( checkAccess( ctx, elementType, elementIID ) == false )
		{
			if( checkAdminAccess( ctx, elementType, "PROTECT" ) == false )
			{
				throw new EboSecurityException( null, BUNDLE_ID,
						EboSecurityExceptionRsrc.ERR_FW_ELEMENT_ACCESS,
						elementIID, elementType );
			}
		}

		if( getLogger( ).isDebugEnabled( ) )
		{
			StringBuffer prinstr = new StringBuffer( prinUUIDs[0] );
			for( int i = 1; i < prinUUIDs.length; i++ )
			{
				prinstr.append( ", " ).append( prinUUIDs[i] );
			}
			getLogger( ).debug( "adding principals to elementIID: " + elementIID +
					", elementType: " + elementType +
					", right: " + right +
					", principalType: " + prinType + 
					", and list of principal uuids: " + prinstr );
		}

		EboPermissionInfo permInfo = getElementAclForPermission( elementIID, elementType, right );
		final List<Principal> prins = new ArrayList<Principal>( );
		Principal prin;
		for( final String prinUUID : prinUUIDs )
		{
			// Unlike getPrincipalsFromAcl, resolution errors propagate here. Ids that resolve to
			// null are skipped.
			prin = EboSecurityHelper.getEbiRealmUserByType( prinUUID, prinType );
			if( prin != null )
			{
				prins.add( prin ); 
			}
		}
		// When no id resolves, nothing is written and the ACL cache entry is not invalidated.
		if( prins.isEmpty( ) )
		{
			return false;
		}

		boolean status;
		if( permInfo != null )
		{
			for( Principal principal : prins )
			{
				permInfo.addPrincipal( principal );
			}

			status = modifyElementAclForPermission( permInfo, elementType );
		}
		else
		{
			permInfo = new EboPermissionInfo( );
			permInfo.setFrameworkElementUUID( elementIID );
			final int permID = getPermissionIdentifier( right, elementType );
			permInfo.setPermissionID( permID );
			for( Principal principal : prins )
			{
				permInfo.addPrincipal( principal );
			}

			status = addElementAclForPermission( permInfo, elementType );
		}

		if( getLogger( ).isDebugEnabled( ) )
		{
			if( status )
			{
				getLogger( ).debug( "added principals to acl for elementIID " + elementIID +
						" and elementType " + elementType );
			}
			else
			{
				getLogger( ).debug( "Failed adding principals to acl for elementIID " + elementIID +
						" and elementType " + elementType );
			}
		}
		m_cacheHolder.removeObjectInCache( ACL_CACHE_KEY, constructKey( elementIID, elementType ) );
		return status;
	}


	/**
	 * remove principals(users/groups) from acl.
	 * 
	 * @param elementIID Framework element UUID.
	 * @param elementType Framework element type.
	 * @param right Permission to remove to (string version). 
	 * @param prinlist list of principals IID to remove from permission.
	 * @return boolean true if removed successfully, otherwise returns false.
	 * @exception EboUnrecoverableSystemException
	 */
	private boolean removePrincipalsFromAclInternal(
			final String elementIID,
			final String elementType,
			final String right,
			final String[] prinlist ) throws EboUnrecoverableSystemException
	{
		// This is used for locksmith removal without any authorization check. It drops the whole
		// permission once no principals remain, even if the permission was restricted.
		boolean status;
		final EboPermissionInfo permInfo = getElementAclForPermission( elementIID, elementType, right );
		if( permInfo == null )
		{
			if( getLogger( ).isDebugEnabled( ) )
			{
				getLogger( ).debug( "failed to remove principals from acl for elementIID " +
						elementIID + " and elementType " + elementType );
			}
			return false;
		}
		// Names not present in the permission are ignored by the loop.
		for( final String prin : prinlist )
		{
			permInfo.removePrincipal( prin );
		}
		if( permInfo.anyPrincipals( ) )
		{
			status = modifyElementAclForPermission( permInfo, elementType );
		}
		else
		{
			status = removeElementAclForPermission( elementIID, elementType, right, false );
		}
		if( getLogger( ).isDebugEnabled( ) )
		{
			if( status )
			{
				getLogger( ).debug( "remove principals from acl for elementIID " +
						elementIID + " and elementType " + elementType );
			}
			else
			{
				getLogger( ).debug( "failed to remove principals from acl for elementIID " +
						elementIID + " and elementType " + elementType );
			}
		}
		m_cacheHolder.removeObjectInCache( ACL_CACHE_KEY, constructKey( elementIID, elementType ) );
		return status;
	}		


	/**
	 * remove principals(users/groups) from acl.
	 * 
	 * @param ctx security context for for this caller.
	 * @param elementIID Framework element UUID.
	 * @param elementType Framework element type.
	 * @param right Permission to remove to (string version). 
	 * @param prinUUIDs list of principals UUID to remove from permission.
	 * @return boolean true if removed successfully, otherwise returns false.
	 * @exception EboUnrecoverableSystemException
	 */
	public boolean removePrincipalsFromAcl(
			final EbiContext ctx,
			final String elementIID,
			final String elementType,
			final String right,
			final String[] prinUUIDs ) throws EboUnrecoverableSystemException, EboSecurityException
	{
		if( checkAccess( ctx, elementType, elementIID ) == false )
		{
			if( checkAdminAccess( ctx, elementType, "PROTECT" ) == false )
			{
				throw new EboSecurityException( null, BUNDLE_ID,
						EboSecurityExceptionRsrc.ERR_FW_ELEMENT_ACCESS,
						elementIID, elementType );
			}
		}
		boolean status;

		final EboPermissionInfo permInfo = getElementAclForPermission( elementIID, elementType, right );
		if( permInfo == null )
		{
			if( getLogger( ).isDebugEnabled( ) )
			{
				getLogger( ).debug( "No permission found for elementIID " + elementIID +
						" and elementType " + elementType );
			}
			return false;
		}
		for( final String prinUUID : prinUUIDs )
		{
			permInfo.removePrincipal( prinUUID );
		}
		// A restricted permission is kept even when its last principal is removed, so the
		// restricted marker survives. Only an unrestricted, empty permission is deleted.
		if( !permInfo.anyPrincipals( ) && !permInfo.isPermissionRestricted( ) )
		{
			status = removeElementAclForPermission( elementIID, elementType, right, false );
		}
		else
		{
			status = modifyElementAclForPermission( permInfo, elementType );
		}
		if( getLogger( ).isDebugEnabled( ) )
		{
			if( status )
			{
				getLogger( ).debug( "removed principals from acl for elementIID " +
						elementIID + " and elementType " + elementType );
			}
			else
			{
				getLogger( ).debug( "failed to remove principals from acl for elementIID " +
						elementIID + " and elementType " + elementType );
			}
		}
		m_cacheHolder.removeObjectInCache( ACL_CACHE_KEY, constructKey( elementIID, elementType ) );
		return status;
	}


	/**
	 * get the principals in the acl for a permission.
	 * 
	 * @param elementIID Framework element UUID.
	 * @param elementType Framework element type.
	 * @param right Permission to get principals for (string version).
	 * @return EboPermissionInfo permission info filled with the Principals found
	 *         and the restricted permission flag is set if set on the acl permission.
	 * @exception EboUnrecoverableSystemException
	 */
	private EboPermissionInfo getElementAclForPermission(
			final String elementIID,
			final String elementType,
			final String right) throws EboUnrecoverableSystemException
	{
		// Throws for an unknown right rather than returning null, so callers' null checks only
		// cover the "no stored rows" case.
		final int permID = getPermissionIdentifier( right, elementType );
		if( getLogger( ).isDebugEnabled( ) )
		{
			getLogger( ).debug( "Parameters: elementIID: " + elementIID + 
					" elementType: " + elementType +
					" right: " + right );
			getLogger( ).debug( "Found permID: " + permID );
		}
		if( permID == -1 )
		{
			throw new EboUnrecoverableSystemException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_INVALID_RIGHT, 
					right, elementType );
		}

		final EboAclPrincipalInfo[] acllist = getPrincipalsForPermission( elementIID, permID );
		if( acllist == null || acllist.length == 0 )
		{
			getLogger( ).debug( "failed to find principals for this permission" );
			// Null means no row at all, including no restricted marker row.
			return null;
		}
		
		EboPermissionInfo permInfo = new EboPermissionInfo( );
		permInfo.setFrameworkElementUUID( elementIID );
		permInfo.setPermissionID( permID );
		final EboAclPrincipalInfo aclinfo = acllist[0];
		// All rows for one element and permission are expected to share one permission UUID. The
		// first row's UUID is used for the whole set.
		permInfo.setPermissionUUID( aclinfo.getPermissionUUID( ) );
		EboAclPrincipalInfo prinInfo;
		Principal curPrin;
		for( int i = 0 ; i < acllist.length; i++ )
		{
			prinInfo = acllist[i]; 
			// The marker row sets the restricted flag and is never added as a principal, so
			// anyPrincipals ignores it.
			if( prinInfo.getPrincipalName( ).equals( "ffffffffffffffffffffffffffffffff" ) )
			{
				permInfo.setRestrictedPermission( );
			}
			else
			{
				curPrin = acllist[i].getPrincipal( );
				if( curPrin != null )
				{
					permInfo.addPrincipal( curPrin );
				}
				else
				{
					// A stored principal whose record no longer resolves is logged and dropped
					// from the result. It is not dropped from the store.
					getLogger( ).error( BUNDLE_ID2, EboSecurityMsgRsrc.STR_ID_NOT_EXISTS,
							prinInfo.getPrincipalName( ), right, elementType );			
				}
			}
		}
		return permInfo;
	}


	/**
	 * get the acl principal entries for a permission of an element.
	 * 
	 * @param elementIID Framework element UUID.
	 * @param permID Permission identifier.
	 * @return EboAclPrincipalInfo[] the entries found, or null if there are none.
	 * @exception EboUnrecoverableSystemException
	 */
	private EboAclPrincipalInfo[] getPrincipalsForPermission(
			final String elementIID, final int permID) throws EboUnrecoverableSystemException
	{
		// The query is by example on element UUID and permission id, so one call returns every
		// principal row of that permission.
		final EboAclPrincipalInfo ex = new EboAclPrincipalInfo( );
		ex.setFrameworkElementUUID( elementIID );
		ex.setPermissionID( permID );

		Collection<EboAclPrincipalInfo> retlist = null;
		try
		{
			retlist = EboAclPrincipalInfoDAO.findByExample( ex, false );
		}
		catch( final PersistenceException he )
		{
			 throw new EboUnrecoverableSystemException( he, BUNDLE_ID,
					EboSecurityExceptionRsrc.ERR_ACL_PERMINFO_NOT_FOUND, ex.toString( ) );
		}
		EboAclPrincipalInfo[] acllist = null;
		// An empty result is turned into null, so callers need only a null check, though they also
		// test the length.
		if( retlist != null && !retlist.isEmpty( ) )
		{
			acllist = new EboAclPrincipalInfo[retlist.size( )];
			retlist.toArray( acllist );
		}
		return acllist;
	}


	/**
	 * add permission-principals info to acl.
	 * @param permInfo principal info to be added.
	 * @return boolean true if added successfully, otherwise returns false.
	 * @exception EboUnrecoverableSystemException
	 */
	private boolean addElementAclForPermission( final EboPermissionInfo permInfo, final String elementType )
	throws EboUnrecoverableSystemException
	{
		// The permission id is turned back into a name so the existing-permission check uses the
		// same lookup path as readers do.
		final int permID = permInfo.getPermissionID( );
		final String right = getPermissionName( permID, elementType );
		if( right == null )
		{
			throw new EboUnrecoverableSystemException( BUNDLE_ID,
					EboSecurityExceptionRsrc.ERR_ILLEGAL_PERMISSION,
					Integer.toString( permID ) );
		}
		EboPermissionInfo oldPermInfo = getElementAclForPermission(
				permInfo.getFrameworkElementUUID( ), elementType, right );
		// Refuses to add when the permission already exists, so repeated adds never create
		// duplicate permission rows.
		if( oldPermInfo != null )
		{
			return false;
		}

		return addElementAclForPermissionInternally( permInfo, elementType );
	}


	/**
	 * add permission-principals info to acl.
	 * @param permInfo principal info to be added.
	 * @return boolean true if added successfully, otherwise returns false.
	 * @exception EboUnrecoverableSystemException
	 */
	private boolean addElementAclForPermissionInternally( final EboPermissionInfo permInfo, final String elementType )
	throws EboUnrecoverableSystemException
	{
		EboPrincipalInfo[] prins = permInfo.getPrincipalInfoList( );
		// A permission with neither principals nor the restricted flag is not stored. Without this
		// check it would leave a permission row with no principal rows.
		if( !permInfo.isPermissionRestricted( ) && ( prins == null || prins.length == 0 ) )
		{
			return false;
		}

		boolean status;
		try
		{
			if( permInfo.getPermissionUUID( ) == null )
			{
				permInfo.setPermissionUUID( UUID.generate( ).toString( ) );
			} 
			final EboElementTypeMeta eltypeMeta = getElementTypeMeta( );
			if( eltypeMeta == null )
			{
				throw new EboApplicationException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_GET_ELEMENT_TYPES_META );
			}
			final int elTypeID = eltypeMeta.getElementTypeID( elementType );
			permInfo.setElementTypeID( elTypeID );
			try
			{
				// The permission row is written before the principal rows. A failure on a later
				// principal leaves the permission row and any earlier principal rows in place.
				EboPermissionInfoDAO.add( permInfo );
			}
			catch( final PersistenceException he )
			{
				throw new EboUnrecoverableSystemException( he, BUNDLE_ID,
						EboSecurityExceptionRsrc.ERR_ADD, permInfo.toString( ) );			
			}

			// A restricted permission always gets at least one row, the marker, so
			// getElementAclForPermission can still find it and report it as restricted.
			if( permInfo.isPermissionRestricted( ) && ( prins == null || prins.length == 0 ) )
			{
				// a restricted permission without principals is stored with the restricted marker principal
				final EboPrincipalInfo prin = new EboPrincipalInfo( );
				prin.setPrincipalName( "ffffffffffffffffffffffffffffffff" );
				prins = new EboPrincipalInfo[1]; 
				prins[0] = prin;
			}

			if( prins != null )
			{
				for( final EboPrincipalInfo prinInfo : prins )
				{
					prinInfo.setPermissionUUID( permInfo.getPermissionUUID( ) );
					try
					{
						EboPrincipalInfoDAO.add( prinInfo );
					}
					catch( final PersistenceException he ) 
					{
						throw new EboUnrecoverableSystemException( he, BUNDLE_ID,
								EboSecurityExceptionRsrc.ERR_ADD, prinInfo.toString( ) );
					}
				}
			}
			status = true; 
			if( getLogger( ).isDebugEnabled( ) )
			{
				getLogger( ).debug( "status = " + status );
			}
		}
		catch( final LocalizedException ex )
		{
			throw new EboUnrecoverableSystemException( ex );
		}
		if( status )
		{
			m_cacheHolder.removeObjectInCache( ACL_CACHE_KEY, constructKey( permInfo.getFrameworkElementUUID( ), elementType ) );
		}
		return status;
	}


	/**
	 * modify the permission principals info in the acl.
	 * @param permInfo principal info to be added.
	 * @return boolean true if modified successfully, otherwise returns false.
	 * @exception EboUnrecoverableSystemException
	 */
	private boolean modifyElementAclForPermission( final EboPermissionInfo permInfo, final String elementType )
	throws EboUnrecoverableSystemException
	{
		final int permID = permInfo.getPermissionID( );
		final String right = getPermissionName( permID, elementType );
		if( right == null )
		{
			throw new EboUnrecoverableSystemException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_ILLEGAL_PERMISSION,
					Integer.toString( permID ) );
		}
		final EboPermissionInfo oldPermInfo = getElementAclForPermission(
				permInfo.getFrameworkElementUUID( ), elementType, right );

		// Modifying requires an existing permission. A missing one returns false and writes
		// nothing.
		if( oldPermInfo == null )
		{
			return false;
		}
		final String permIID = oldPermInfo.getPermissionUUID( );
		final EboPrincipalInfo[] oldPrins = oldPermInfo.getPrincipalInfoList( );
		final EboPrincipalInfo[] newPrins = permInfo.getPrincipalInfoList( );

		final List<EboPrincipalInfo> addList = new ArrayList<EboPrincipalInfo>( );
		final List<EboPrincipalInfo> removeList = new ArrayList<EboPrincipalInfo>( );
		if( oldPrins != null )
		{
			for( int i = 0; i < oldPrins.length; i++ )
			{
				// The stored and requested principal sets are compared in both directions.
				// Principals present in both are left untouched.
				if( permInfo.hasPrincipal( oldPrins[i] ) == false )
				{
					removeList.add( oldPrins[i] );
				}
			}
		}
		if( newPrins != null )
		{
			for( int i = 0; i < newPrins.length; i++ )
			{
				if( oldPermInfo.hasPrincipal( newPrins[i] ) == false )
				{
					addList.add( newPrins[i] );
				}
			}
		}
		EboPrincipalInfo prinInfo = null;
		if( addList.isEmpty( ) == false )
		{
			getLogger( ).debug( "Need to insert new principals" );
			for( final EboPrincipalInfo info : addList )
			{
				prinInfo = info;
				// New principal rows inherit the existing permission's UUID, so they join the
				// stored permission and no second one is created.
				if( prinInfo.getPermissionUUID( ) == null )
				{
					prinInfo.setPermissionUUID( permIID );
				}
				try
				{
					// Additions are written before removals. A failure partway leaves the store
					// with a partial diff applied.
					EboPrincipalInfoDAO.add( prinInfo );
				}
				catch( final PersistenceException he )
				{
					throw new EboUnrecoverableSystemException( he, BUNDLE_ID,
							EboSecurityExceptionRsrc.ERR_ADD, prinInfo.toString( ) );
				}
			}
		}
		if( removeList.isEmpty( ) == false )
		{
			getLogger( ).debug( "needs to remove some principals from the acl" );
			for( final EboPrincipalInfo info : removeList )
			{
				prinInfo = info;
				try
				{
					EboPrincipalInfoDAO.deleteByExample( prinInfo );
				}
				catch( final PersistenceException he )
				{
					throw new EboUnrecoverableSystemException( he, EboSecurityExceptionRsrc.BUNDLE_ID,
							EboSecurityExceptionRsrc.ERR_DELETE_FAILED, prinInfo.toString( ) );
				}
			}
		}
		m_cacheHolder.removeObjectInCache( ACL_CACHE_KEY, constructKey( permInfo.getFrameworkElementUUID( ), elementType ) );
		return true;
	}


	/**
	 * remove permission-principals info from acl.
	 * @param elementIID Framework element UUID.
	 * @param elementType Framework element type.
	 * @param right Permission to remove.
	 * @param isRestricted if true, only the principals are removed and the permission itself is kept.
	 * @return boolean true if removed successfully, otherwise returns false.
	 * @exception EboUnrecoverableSystemException
	 */
	private boolean removeElementAclForPermission( 
			final String elementIID,
			final String elementType,
			final String right, 
			final boolean isRestricted ) throws EboUnrecoverableSystemException
	{
		// A right unknown for the type, or a permission with no rows, counts as already removed
		// and returns true.
		final int permID = getPermissionIdentifier( right, elementType );
		if( permID == -1 )
		{
			getLogger( ).debug( "cannot find permission id for the element type: " +
					elementType + ", right=" + right );
			return true;
		}

		final EboPermissionInfo permInfo = getElementAclForPermission( elementIID, elementType, right );
		if( permInfo == null )
		{
			getLogger( ).debug( "cannot find permission info for the element " +
				"permission that needs to remove acl." );
			return true;
		}

		if( getLogger( ).isDebugEnabled( ) )
		{
			getLogger( ).debug( "got the permission info for the element " +
				"permission that needs to remove acl: " + permInfo );
		}

		final String permIID = permInfo.getPermissionUUID( );
		if( getLogger( ).isDebugEnabled( ) )
		{
			getLogger( ).debug( "permission IID for the permission acl is: " + permIID );
		}

		final EboPrincipalInfo ex = new EboPrincipalInfo( );
		ex.setPermissionUUID( permIID );
		try
		{
			// Every principal row of the permission is deleted by example, including the
			// restricted marker row.
			EboPrincipalInfoDAO.deleteByExample( ex );
		}
		catch( final PersistenceException he )
		{
			throw new EboUnrecoverableSystemException( he, EboSecurityExceptionRsrc.BUNDLE_ID,
					EboSecurityExceptionRsrc.ERR_DELETE_FAILED, ex.toString( ) );
		}
		// isRestricted=true keeps the permission row after its principals are deleted. All shown
		// callers pass false.
		if( !isRestricted )
		{
			try
			{
				EboPermissionInfoDAO.deleteById( permIID );
			}
			catch( final PersistenceException he )
			{
				throw new EboUnrecoverableSystemException( he, BUNDLE_ID,
						EboSecurityExceptionRsrc.ERR_DELETE_BY_ID_FAILED, EboPermissionInfo.class.getName( ),
						permIID );
			}
		}
		m_cacheHolder.removeObjectInCache( ACL_CACHE_KEY, constructKey( elementIID, elementType ) );

		return true;
	}


	/**
	 * get the acl for an element.
	 * @param elementIID Framework element UUID.
	 * @return EbiAcl from the framework
	 * @exception EboUnrecoverableSystemException
	 */
	public EbiAcl getAcl( final EbiContext ctx, final String elementIID, final String elementType ) 
	throws EboUnrecoverableSystemException
	{
		return getAcl( ctx, elementIID, elementType, false );
	}


	/**
	 * get the acl for an element.
	 * @param elementIID Framework element UUID.
	 * @param flush flush acl cache if true.
	 * @return EbiAcl from the framework
	 * @exception EboUnrecoverableSystemException
	 */
	private EbiAcl getAcl( final EbiContext ctx, final String elementIID, final String elementType,
			final boolean flush )
	throws EboUnrecoverableSystemException
	{
		if( INIT_EXCEPTION != null )
		{
			throw INIT_EXCEPTION;
		}
		// Every path that reads an ACL goes through the init-failure check first.
		return getAclInternally( ctx, elementIID, elementType, flush );
	}


	/**
	 * get the acl for an element.
	 * @param elementIID Framework element UUID.
	 * @param flush flush acl cache if true.
	 * @return EbiAcl from the framework
	 * @exception EboUnrecoverableSystemException
	 */
	private EbiAcl getAclInternally(
			final EbiContext ctx,
			final String elementIID,
			final String elementType,
			final boolean flush )
	throws EboUnrecoverableSystemException
	{
		// flush=true skips only the cache read. The freshly built ACL still replaces the cache
		// entry below.
		if( flush == false )
		{
			EbiAcl acl = (EbiAcl)m_cacheHolder.getObjectInCache( ACL_CACHE_KEY, constructKey( 
				elementIID, elementType ) );

			if( acl != null )
			{
				if( getLogger( ).isDebugEnabled( ) )
				{
					getLogger( ).debug( "got acl from cache: " + acl.toString( ) );
				}
				return acl;
			}
		}

		if( getLogger( ).isDebugEnabled( ) )
		{
			getLogger( ).debug( "elementIID: " + elementIID + " elementType: " + elementType );
		}

		final EboPermissionMeta meta = getPermissionMeta( );
		final EboAccessRightMeta aclmeta = getAccessRightMeta( elementType );
		final EboAclPrincipalInfo ex = new EboAclPrincipalInfo( );
		ex.setFrameworkElementUUID( elementIID );

		// The search result is read through two fixed map keys, "entriesMap" and "rightsMap".
		final Map<String,Map> retMap = EboSecurityHelper.searchACL( ctx, ex, meta );
		final Map<String, EboAclEntry> entriesMap = retMap.get( "entriesMap" ); 
		final Map<String, String> rightsMap = retMap.get( "rightsMap" );

		final EboAcl eacl = new EboAcl( );
		eacl.setElementUUID( elementIID );
		eacl.setElementType( elementType );
		eacl.setAccessRightMeta( aclmeta );
		eacl.setPermissionMeta( meta );

		if( entriesMap != null )
		{
			EboAclEntry entry = null;
			for( final Map.Entry<String, EboAclEntry> mapEntry : entriesMap.entrySet( ) )
			{
				entry = mapEntry.getValue( );
				// Entries without a principal, such as restricted-marker-only permissions, are not
				// added as ACL entries.
				if( entry.getPrincipal( ) != null )//only add those has principal associated in it.
				{
					eacl.addEntryInternally( entry );
				}
			}
		}

		if( rightsMap != null )
		{
			boolean restricted;
			for( final Map.Entry<String, String> entry : rightsMap.entrySet( ) )
			{
				// Rights whose stored principal value equals the marker are flagged restricted on
				// the ACL.
				restricted = entry.getValue( ).equals( "ffffffffffffffffffffffffffffffff" );
				if( restricted )
				{
					eacl.setRestrictedAclPermission( entry.getKey( ) );
				}
			}
		}
		if( getLogger( ).isDebugEnabled( ) )
		{
			getLogger( ).debug( "acl: " + eacl );
		}
		// The ACL is cached even when it has no entries, so an element with no stored permissions
		// is not queried again until expiry or invalidation.
		m_cacheHolder.putObjectInCache( ACL_CACHE_KEY, constructKey( elementIID, elementType ), eacl, 109 );
		return eacl;
	}


	/**
	 * add acl list(create the element entries in the acl).
	 * @param elementIID Framework element UUID.
	 * @return boolean true if added successfully, otherwise returns false.
	 * @exception EboUnrecoverableSystemException
	 */
	private boolean addAcl( final EbiContext ctx, final String elementIID, final String elementType, final EbiAcl acl ) throws EboUnrecoverableSystemException
	{
		if( INIT_EXCEPTION != null )
		{
			throw INIT_EXCEPTION;
		}

		// Only EboAcl instances can be stored. Any other implementation returns false without
		// writing.
		if( ! ( acl instanceof EboAcl ) )
		{
			return false;
		}
		final EboAcl eacl = (EboAcl)acl;

		//check if acl is already existing.
		final EboAcl oldAcl = (EboAcl)getAcl( ctx, elementIID, elementType );
		// An element that already has entries is not added again. setAcl routes that case to
		// modifyAcl instead.
		if( oldAcl != null && !oldAcl.aclEntries( ).isEmpty( ) )
		{
			return false;
		}

		final String existingElementIID = eacl.getElementUUID( );
		if( existingElementIID == null || existingElementIID.length( ) == 0 )
		{
			eacl.setElementUUID( elementIID );
		}
		eacl.setElementType( elementType );
		final String[] restrictedRights = eacl.getRestrictedAclPermissions( );
		final List<EboAclEntry> entries = eacl.aclEntries( );
		// An ACL with no entries and no restricted rights writes nothing and returns true.
		if( ( restrictedRights != null && restrictedRights.length != 0 ) 
				|| ( !entries.isEmpty( ) ) )
		{
			final boolean status = addAclInternally( elementIID, elementType, eacl );
			if( status )
			{
				// This entry is cached with parameter 104, while ACLs read from the store use 109.
				m_cacheHolder.putObjectInCache( ACL_CACHE_KEY,
						constructKey( elementIID, elementType ), eacl, 104 );
			}

			if( getLogger( ).isDebugEnabled( ) )
			{
				if( status )
				{
					getLogger( ).debug( "added acl for element IID " + elementIID + 
							" and elementType " + elementType );
				}
				else
				{
					getLogger( ).debug( "Failed adding acl for element IID " + elementIID + 
							" and elementType " + elementType );
				}
			}
			return status;
		}
		return true;
	}


	/**
	 * add acl list(create the element entries in the acl).
	 * @param elementIID Framework element UUID.
	 * @return boolean true if added successfully, otherwise returns false.
	 * @exception EboUnrecoverableSystemException
	 */
	private boolean addAclInternally( final String elementIID, final String elementType, final EboAcl eacl )
	throws EboUnrecoverableSystemException
	{
		boolean status = true;
		EboPermissionMeta permMeta = eacl.getPermissionMeta( );
		if( permMeta == null )
		{
			permMeta = getPermissionMeta( );
			eacl.setPermissionMeta( permMeta );
		}

		EboAccessRightMeta aclMeta = eacl.getAccessRightMeta( );
		if( aclMeta == null )
		{
			aclMeta = getAccessRightMeta( elementType );
			if( aclMeta == null )
			{
				throw new EboApplicationException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_GET_ACL_META, elementType );
			}
			eacl.setAccessRightMeta( aclMeta );
		}

		// Rights are taken from the element type's access right meta, so only rights defined for
		// the type are stored.
		final String[] rights = aclMeta.getPermissionNames( );
		String currentRight;
		for( int i = 0; i < rights.length; i++ )
		{
			currentRight = rights[i];

			EboPermissionInfo permInfo = null;
			final boolean debugEnabled = getLogger( ).isDebugEnabled( );
			if( debugEnabled )
			{
				getLogger( ).debug( "processing for " + currentRight );
			}

			// A restricted right is stored with the marker only. The ACL entries' principals are
			// ignored for it.
			if( eacl.isAclPermissionRestricted( currentRight ) == true )
			{
				if( debugEnabled )
				{
					getLogger( ).debug( currentRight + " has restricted permission." );
				}

				permInfo = new EboPermissionInfo( );
				permInfo.setRestrictedPermission( );
				permInfo.setFrameworkElementUUID( elementIID );
				final int permID = aclMeta.getPermissionIdentifier( currentRight );
				permInfo.setPermissionID( permID );
				// The result of a restricted add is not checked here. A later right overwrites
				// status, so a failure on a restricted right can be hidden.
				status = addElementAclForPermissionInternally( permInfo, elementType );
			}
			else
			{
				if( debugEnabled )
				{
					getLogger( ).debug( currentRight + " does not have restricted permission." );
				}

				final List<EboAclEntry> e = eacl.aclEntries( );
				if( !e.isEmpty( ) )
				{
					for( final EboAclEntry entry : e )
					{
						if( debugEnabled )
						{
							getLogger( ).debug( "principal for the acl entry is: " + entry.getPrincipal( ) );
						}

						final EboPermissionSet permSet = entry.getPermissionSet( );
						if( permSet != null )
						{
							// A permission set with no bits grants nothing and is skipped.
							if( permSet.getPermissionBits( ) != 0 )
							{
								final EboPermission perm = permMeta.getPermission( currentRight );
								if( permSet.hasPerm( perm ) )
								{
									if( debugEnabled )
									{
										getLogger( ).debug( currentRight + " has perm: " + perm );
									}
									if( permInfo == null )
									{
										permInfo = new EboPermissionInfo( );
									}
									final Principal prin = entry.getPrincipal( );
									if( debugEnabled )
									{
										getLogger( ).debug( "got an principal for this permission " + prin );
									}
									permInfo.addPrincipal( prin );
								}
							}
						}
					}
					if( permInfo != null )
					{
						getLogger( ).debug( "before calling AddElementAclForPermissionInternally" );
						permInfo.setFrameworkElementUUID( elementIID );
						final int permID = aclMeta.getPermissionIdentifier( currentRight );
						permInfo.setPermissionID( permID );
						status = addElementAclForPermissionInternally( permInfo, elementType );
						// The first failed unrestricted add stops the loop. Rights already written
						// stay in the store.
						if( !status )
						{
							return status;
						}
					}
				}
			}
		}
		return status;
	}


	/**
	 * modify acl list(modify all the entries and the acl meta data).
	 * @param elementIID Framework element UUID.
	 * @param acl acl to be modified.
	 * @return boolean true if modified successfully, otherwise returns false.
	 * @exception EboUnrecoverableSystemException
	 */
	private boolean modifyAcl( final EbiContext ctx, final String elementIID, final String elementType, final EbiAcl acl )
	throws EboUnrecoverableSystemException, EboSecurityException
	{
		if( acl == null )
		{
			return false;
		}

		if( ! ( acl instanceof EboAcl ) )
		{
			return false;
		}
		final EboAcl eacl = (EboAcl)acl;

		// The existing ACL comes from the cache, while setAcl reloaded it with flush=true just
		// before this call.
		final EboAcl oldAcl = (EboAcl)getAcl( ctx, elementIID, elementType );
		if( oldAcl == null )
		{
			if( getLogger( ).isDebugEnabled( ) )
			{
				getLogger( ).debug( "failed to find an existing acl for this elment " + elementIID );
			}
			return false;
		}

		if( checkAccess( ctx, elementType, elementIID ) == false )
		{
			if( checkAdminAccess( ctx, elementType, "PROTECT" ) == false )
			{
				throw new EboSecurityException( null, BUNDLE_ID,
						EboSecurityExceptionRsrc.ERR_FW_ELEMENT_ACCESS,
						elementIID, elementType );
			}
		}

		boolean status = false;
		final EboAccessRightMeta aclMeta = eacl.getAccessRightMeta( );
		if( aclMeta == null )
		{
			throw new EboApplicationException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_GET_ACL_META, elementType );
		}
		// This method uses the meta objects carried by the incoming ACL, not the cached ones.
		EboPermissionMeta permMeta = eacl.getPermissionMeta( );

		final String[] rights = aclMeta.getPermissionNames( );
		String currentRight;
		for( int i = 0; i < rights.length; i++ )
		{
			currentRight = rights[i];
			EboPermissionInfo permInfo;
			// Each right is upserted: an existing permission is rewritten, a missing one is added.
			if( eacl.isAclPermissionRestricted( currentRight ) == true )
			{
				if( getLogger( ).isDebugEnabled( ) )
				{
					getLogger( ).debug( currentRight + " is set to be a restricted permission" );
				}

				permInfo = getElementAclForPermission( elementIID, elementType, currentRight );
				if( permInfo == null )
				{
					permInfo = new EboPermissionInfo( );
					permInfo.setRestrictedPermission( );
					permInfo.setFrameworkElementUUID( elementIID );
					final int permID = aclMeta.getPermissionIdentifier( currentRight );
					permInfo.setPermissionID( permID );
					// Rights are processed independently and status reflects only the last right
					// written. Earlier failures do not stop the loop.
					status = addElementAclForPermission( permInfo, elementType );
				}
				else
				{
					final boolean wasRestricted = permInfo.isPermissionRestricted( );
					permInfo.setRestrictedPermission( );
					status = modifyElementAclForPermission( permInfo, elementType );
					if( status && !wasRestricted )
					{
						status = addRestrictedPermission( permInfo, elementType, false );
					}
				}
			}
			else
			{
				if( getLogger( ).isDebugEnabled( ) )
				{
					getLogger( ).debug( currentRight + " is set to be a permission with acl list." );
				}

				permInfo = getElementAclForPermission( elementIID, elementType, currentRight );
				if( permInfo == null )
				{
					final List<EboAclEntry> e = eacl.aclEntries( );
					for( final EboAclEntry entry : e )
					{
						final EboPermissionSet permSet = entry.getPermissionSet( );
						final EboPermission perm = permMeta.getPermission( currentRight );
						if( permSet.hasPerm( perm ) )
						{
							if( permInfo == null )
							{
								permInfo = new EboPermissionInfo( );
								permInfo.setFrameworkElementUUID( elementIID );
								final int permID = aclMeta.getPermissionIdentifier( currentRight );
								permInfo.setPermissionID( permID );
							}
							final Principal prin = entry.getPrincipal( );
							permInfo.addPrincipal( prin );
						}
					}
					if( permInfo != null )
					{
						status = addElementAclForPermission( permInfo, elementType );
					}
				}
				else
				{
					// The stored principals are replaced by the ACL's principals, so the diff
					// written below removes anyone not in the new ACL. The restricted flag from
					// the store is kept.
					permInfo.removeAllPrincipals( );
					final List<EboAclEntry> e = eacl.aclEntries( );
					for( final EboAclEntry entry : e )
					{
						final EboPermissionSet permSet = entry.getPermissionSet( );
						final EboPermission perm = permMeta.getPermission( currentRight );
						if( permSet.hasPerm( perm ) )
						{
							final Principal prin = entry.getPrincipal( );
							if( getLogger( ).isDebugEnabled( ) )
							{
								getLogger( ).debug( "entry in the ACL is: " + entry );
							}
							permInfo.addPrincipal( prin );
						}
					}
					status = modifyElementAclForPermission( permInfo, elementType );
				}
			}
		}

		if( getLogger( ).isDebugEnabled( ) )
		{
			if( status )
			{
				getLogger( ).debug( "modified ACL for element IID " + elementIID +
						" and elementType " + elementType );
			}
			else
			{
				getLogger( ).debug( "failed to modify ACL for element IID " + elementIID +
						" and elementType " + elementType );
			}
		}
		return status;
	}


	/**
	 * set acl list(if acl is not existing yet, add it,
	 * otherwise, modify it).
	 * @param elementIID Framework element UUID.
	 * @param acl acl to be set.
	 * @return boolean true if set successfully, otherwise returns false.
	 * @exception EboUnrecoverableSystemException
	 */
	public boolean setAcl( final EbiContext ctx, final String elementIID, final String elementType, final EbiAcl acl ) throws EboUnrecoverableSystemException, EboSecurityException
	{
		// flush=true makes the add-or-modify choice use stored data rather than a possibly stale
		// cached ACL.
		EboAcl oldAcl = (EboAcl)getAcl( ctx, elementIID, elementType, true );
		if( oldAcl != null )
		{
			// An ACL with no entries and no restricted rights counts as absent. A marker-only ACL
			// goes through modifyAcl, which updates the stored permissions.
			final String[] oldRestricted = oldAcl.getRestrictedAclPermissions( );
			if( !oldAcl.aclEntries( ).isEmpty( ) || ( oldRestricted != null && oldRestricted.length != 0 ) )
			{
				return modifyAcl( ctx, elementIID, elementType, acl );
			}
			else
			{
				return addAcl( ctx, elementIID, elementType, acl );
			}
		}
		else
		{
			return addAcl( ctx, elementIID, elementType, acl );
		}	
	}


	/**
	 * remove acl(when an element is deleted).
	 * @param elementIID Framework element UUID.
	 * @return boolean true if removed successfully, otherwise returns false.
	 * @exception EboUnrecoverableSystemException
	 */
	public boolean removeAcl( final EbiContext ctx, final String elementIID, final String elementType ) throws EboUnrecoverableSystemException, EboSecurityException
	{
		//get acl and call remove for each entry (by permission), stop at the first failure
		final EboAcl acl = (EboAcl)getAcl( ctx, elementIID, elementType );
		if( acl == null )
		{
			return true;
		}

		if( checkAccess( ctx, elementType, elementIID ) == false )
		{
			if( checkAdminAccess( ctx, elementType, "PROTECT" ) == false )
			{
				throw new EboSecurityException( null, BUNDLE_ID,
						EboSecurityExceptionRsrc.ERR_FW_ELEMENT_ACCESS,
						elementIID, elementType );
			}
		}

		boolean status = false;
		final EboAccessRightMeta aclMeta = acl.getAccessRightMeta( );
		final String[] rights = aclMeta.getPermissionNames( );
		// Every right defined for the type is removed, and the loop stops at the first failure.
		// Missing permissions count as removed.
		for( String rights1 : rights )
		{
			status = removeElementAclForPermission( elementIID, elementType, rights1, false );
			if( !status )
			{
				break;
			}
		}
		if( getLogger( ).isDebugEnabled( ) )
		{
			if( status )
			{
				getLogger( ).debug( "removed ACL for element IID " + elementIID +
						" and elementType " + elementType );
			}
			else
			{
				getLogger( ).debug( "failed to remove ACL for element IID " + elementIID +
						" and elementType " + elementType );
			}
		}
		return status;
	}


	/**
	 * @param permID permission identifier
	 * @param elementType element type whose access right meta is used
	 * @return the permission name, or null if no access right meta exists
	 */
	private String getPermissionName( final int permID, final String elementType ) throws EboUnrecoverableSystemException
	{
		final EboAccessRightMeta meta = getAccessRightMeta( elementType );
		if( meta == null )
		{
			return null;
		}
		return meta.getPermissionName( permID );
	}


	/**
	 * @param right permission name
	 * @param elementType element type whose access right meta is used
	 * @return the permission identifier, or -1 if no access right meta exists
	 */
	private int getPermissionIdentifier( final String right, final String elementType ) throws EboUnrecoverableSystemException
	{
		final EboAccessRightMeta meta = getAccessRightMeta( elementType );
		if( meta == null )
		{
			// -1 is returned both when the type has no meta and, through the meta, when the right
			// is unknown. Callers treat both cases the same.
			return -1;
		}
		return meta.getPermissionIdentifier( right );
	}


	/**
	 * Check if a user is locksmith.
	 * 
	 * @param ctx Context with the user I/O principal.
	 * @return boolean indicating if the user is locksmith.
	 * @exception EboUnrecoverableSystemException
	 */
	public boolean checkLocksmithAccess( final EbiContext ctx ) throws EboUnrecoverableSystemException
	{
		final EbiAcl acl = getAcl( ctx, "LocksmithElementId", 
				"LocksmithElementType" );
		// Locksmith status is the PROTECT right on the fixed locksmith element's ACL, for the
		// context's user or the guest.
		return userHasAccessRight( ctx, acl, "PROTECT" );
	}


	/**
	 * Check if a principal is locksmith.
	 * 
	 * @param ctx context to be checked.
	 * @param prin principal to be checked.
	 * @return boolean indicating if it is locksmith.
	 * @exception EboUnrecoverableSystemException
	 */
	public boolean checkLocksmithAccess( final EbiContext ctx, final Principal prin )
	throws EboUnrecoverableSystemException
	{
		final EbiAcl acl = getAcl( ctx, "LocksmithElementId",
				"LocksmithElementType" );
		return userHasAccessRight( ctx, prin, acl, "PROTECT" );
	}


	/**
	 * check if the user has administrative access right of an element type.
	 * @param ctx
	 * @param eltype
	 * @param right
	 * @return true if the user has the administrative right
	 * @exception EboUnrecoverableSystemException
	 */
	private boolean checkAdminAccess( final EbiContext ctx, final String eltype, String right ) throws EboUnrecoverableSystemException
	{
		final EboElementTypeMeta eltypeMeta = getElementTypeMeta( );
		if( eltypeMeta == null)
		{
			throw new EboApplicationException( BUNDLE_ID, EboSecurityExceptionRsrc.ERR_GET_ELEMENT_TYPES_META );
		}

		// A type with no subsystem is checked against the General subsystem's admin element, and
		// always for PROTECT, whatever right was asked for.
		String subsystem = eltypeMeta.getSubsystem( eltype );
		if( subsystem == null ) //unregistered element type, uses the General subsystem's administration
		{
			subsystem = "General";
			right = "PROTECT";
		}

		final String adminID = eltypeMeta.getAdminID( subsystem );
		final String adminType = eltypeMeta.getAdminType( subsystem );
		// A subsystem without a configured admin element, admin meta or matching right denies
		// access. It does not throw.
		if( adminID == null || adminType == null )
		{
			return false;
		}

		final EboAccessRightMeta meta = getAccessRightMeta( adminType );
		if( meta == null )
		{
			return false;
		}

		final int permID = meta.getPermissionIdentifier( right );
		if( permID == -1 )
		{
			return false;
		}

		final EbiAcl acl = getAcl( ctx, adminID, adminType );		
		// This checks only the admin element's ACL. The locksmith bypass in the public check is
		// not applied here.
		return userHasAccessRight( ctx, acl, right );
	}


	/**
	 * Check if a user has the PROTECT right to a framework element.
	 * 
	 * @param ctx Context of the user.
	 * @param elIID Framework element UUID.
	 * @return boolean indicating if the access is granted.
	 * @exception EboUnrecoverableSystemException
	 */
	private boolean checkAccess( final EbiContext ctx, final String eltype, final String elIID )
	throws EboUnrecoverableSystemException 
	{
		// This goes through the public check, so a locksmith always passes and an invalid PROTECT
		// right for the type throws.
		return userHasAccessRight( ctx, "PROTECT", elIID, eltype );
	}


	/**
	 * Retrieve a user through using the specified Context
	 * 
	 * @param context Context containing the principals
	 * @return EbiRealmUser object
	 */
	private EbiRealmUser getWrapperPrincipal( final EbiContext context ) throws EboUnrecoverableSystemException
	{
		try
		{
			return getDirectoryRealm( ).getAuthenticatedUser( context );
		}
		catch( final EboSecurityException e )
		{
			// Realm lookup failures become unrecoverable system exceptions, so they are not
			// reported as a plain denial.
			throw new EboUnrecoverableSystemException( e );
		}
	}


	/**
	 * Retrieve the security manager's Directory Realm.
	 * 
	 * @return EbiRealm object.
	 */
	private EbiRealm getDirectoryRealm( )
	{
		return EboDirectoryFactory.getRealm( );
	}


	private static ILogger getLogger( )
	{
		return LogManager.getLoggerFactory( ).getLogger( EboSecurityManager.class );
	}
}
