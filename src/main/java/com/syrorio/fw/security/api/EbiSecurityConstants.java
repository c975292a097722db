/*
 * Shared string keys and names for the security service; EboFactory implements this interface so
 * it can use them without qualifying them. The manager, delegate, ACL and ACL-entry keys are
 * passed to the framework factory to look up implementations, so changing a value changes which
 * registration is found. The remaining constants name subsystems, cache holders and principal
 * kinds.
 */
package com.syrorio.fw.security.api;

/**
 * This interface contains constant values for security service.
 * A class that declares to implement this interface and all subinterfaces inherits all field values.
 */

public interface EbiSecurityConstants
{
	/**
	 * Passed to the framework factory's getManager by EboFactory.getSecurityManager; the value is
	 * the fully qualified name of EbiSecurityManager.
	 */
	public static final String SECURITY_MGR                 = "com.syrorio.fw.security.api.EbiSecurityManager";
	public static final String SECURITY_SERVICE             = "SecurityService";
	/**
	 * EboFactory uses this key and ACLENTRY_KEY as service-provider keys for new ACL and ACL-entry
	 * objects, casting the result to the stub Acl or AclEntry types, or to EbiAcl when an element
	 * type is set.
	 */
	public static final String ACL_KEY                      = "java.security.acl.Acl";
	public static final String ACLENTRY_KEY                 = "java.security.acl.AclEntry";
	public static final String PROP_LOCKSMITH_NAME          = "com.syrorio.fw.security.Locksmith";
	/**
	 * Delegate keys for the three delegate interfaces; each EboFactory getter passes one of them
	 * to getDelegate, with or without a service name.
	 */
	public static final String DELEGATE_SECURITY            = "com.syrorio.fw.security.api.EbiSecurityDelegate";
	public static final String DELEGATE_SECURITYACL         = "com.syrorio.fw.security.api.EbiSecurityAclDelegate";
	public static final String DELEGATE_SECURITYMETA        = "com.syrorio.fw.security.api.EbiSecurityMetaDelegate";
	public static final String LOCKSMITH_ELEMENT_TYPE	    = "LocksmithElementType";
	public static final String LOCKSMITH_ELEMENT_ID		    = "LocksmithElementId";
	public static final String GENERAL_ADMIN				= "GeneralAdmin";
	
	//--- Subsystem constants, also the default element types in native subsystems
	
	public static final String SUBSYSTEM_CONTENT_MGMT_SREVICE   = "ContentMgmtService";
	public static final String SUBSYSTEM_USER_SERVICE           = "UserService";
	public static final String SUBSYSTEM_PORTAL_GROUP_PAGES     = "PortalGroupPages";
	public static final String SUBSYSTEM_PORTAL_SERVICE         = "PortalService";
	public static final String SUBSYSTEM_DIRECTORY_SERVICE      = "DirectoryService";
	/**
	 * Same value as SECURITY_SERVICE, so either constant yields the same string.
	 */
	public static final String SUBSYSTEM_SECURITY_SERVICE       = "SecurityService";
	public static final String SUBSYSTEM_WORKFLOW               = "Workflow";
	public static final String SUBSYSTEM_GENERAL                = "General";
	
	//--- Names of the cache holders
	
	public static final String SECURITY_CACHE_HOLDER_ID           = "SecurityService.SecurityAclCacheHolder";
	/**
	 * The cache holder ids all share the SecurityService prefix, which is also the value of
	 * SUBSYSTEM_SECURITY_SERVICE.
	 */
	public static final String SECURITY_META_CACHE_HOLDER_ID      = "SecurityService.SecurityMetaCacheHolder";
	public static final String SECURITY_ROLE_CACHE_HOLDER_ID      = "SecurityService.SecurityRoleCacheHolder";
	
	public static final String SUBSYSTEM_SEARCH_SERVICE           = "SearchService";
	/**
	 * Single-letter codes for principal kinds.
	 */
	public static final String PRINCIPAL_TYPE_USER                = "U";
	public static final String PRINCIPAL_TYPE_GROUP               = "G";
	public static final String PRINCIPAL_TYPE_CONTAINER			  = "C";	
}
