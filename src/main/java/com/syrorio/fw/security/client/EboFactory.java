package com.syrorio.fw.security.client;

import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.security.api.EbiAccessRightMeta;
import com.syrorio.fw.security.api.EbiAcl;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.security.api.EbiSecurityConstants;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;

import java.io.Serializable;
import stubs.java.security.acl.Acl;
import stubs.java.security.acl.AclEntry;

/**
 * An EboFactory is responsible for delegate instance obtaining.
 *
 * @see        EboBaseFactory
 */
public class EboFactory implements Serializable, EbiSecurityConstants
{
	/**
	 * Get the security manager.
	*/
	public static EbiSecurityManager getSecurityManager() throws EboFactoryException
	{
		// The cast assumes the factory registered an EbiSecurityManager under SECURITY_MGR; any
		// other type fails with ClassCastException.
		return (EbiSecurityManager)com.syrorio.fw.factory.EboFactory.getManager(SECURITY_MGR);	
	}

	/**
	 * Get the default delegate for the security API.
	 */
    public static EbiSecurityDelegate getSecurityDelegate() throws EboFactoryException
    {
        // Each getter has a form without and a form with a service name; both look up the same
        // delegate key and cast the result to that interface.
        return (EbiSecurityDelegate)com.syrorio.fw.factory.EboFactory.getDelegate(DELEGATE_SECURITY);
    }

	/**
	 * Get a delegate for the security API from the named service.
	 */
    public static EbiSecurityDelegate getSecurityDelegate(String serviceName) throws EboFactoryException
    {
        return (EbiSecurityDelegate)com.syrorio.fw.factory.EboFactory.getDelegate(DELEGATE_SECURITY, serviceName);
    }

	/**
	 * Get the default delegate for security ACL support.
	 */
    public static EbiSecurityAclDelegate getSecurityAclDelegate() throws EboFactoryException
    {
        return (EbiSecurityAclDelegate)com.syrorio.fw.factory.EboFactory.getDelegate(DELEGATE_SECURITYACL);
    }

	/**
	 * Get a delegate for security ACL support from the named service.
	 */
    public static EbiSecurityAclDelegate getSecurityAclDelegate(String serviceName) throws EboFactoryException
    {
        return (EbiSecurityAclDelegate)com.syrorio.fw.factory.EboFactory.getDelegate(DELEGATE_SECURITYACL, serviceName);
    }

	/**
	 * Get the default delegate for security meta support.
	 */
    public static EbiSecurityMetaDelegate getSecurityMetaDelegate() throws EboFactoryException
    {
        return (EbiSecurityMetaDelegate)com.syrorio.fw.factory.EboFactory.getDelegate(DELEGATE_SECURITYMETA);
    }

	/**
	 * Get a delegate for security meta support from the named service.
	 */
    public static EbiSecurityMetaDelegate getSecurityMetaDelegate(String serviceName) throws EboFactoryException
    {
        return (EbiSecurityMetaDelegate)com.syrorio.fw.factory.EboFactory.getDelegate(DELEGATE_SECURITYMETA, serviceName);
    }
    
	/**
	 * Get a new EbiElementTypeMeta object.
	 */
    public static EbiElementTypeMeta createElementTypeMeta() throws EboFactoryException
    {
        // Element keys are interface names given inline here rather than as constants in
        // EbiSecurityConstants.
        return (EbiElementTypeMeta)com.syrorio.fw.factory.EboFactory.getElement("com.syrorio.fw.security.api.EbiElementTypeMeta");
    }
    
	/**
	 * Get a new EbiAccessRightMeta object.
	 */
    public static EbiAccessRightMeta createAccessRightMeta() throws EboFactoryException
    {
        return (EbiAccessRightMeta)com.syrorio.fw.factory.EboFactory.getElement("com.syrorio.fw.security.api.EbiAccessRightMeta");
    }
    
	/**
	 * Get a new java.security.acl.Acl object.
	 */
    public static Acl getAcl() throws EboFactoryException
    {
		// The Acl comes from the base factory's service provider registry rather than the
		// framework manager and delegate lookup, and carries no element type.
		return (Acl)getSingleton().getServiceProvider(ACL_KEY);
    }
    
	/**
	 * Get a new java.security.acl.Acl object for the given element type.
	 */
    public static Acl getAcl(String elementType) throws EboFactoryException
    {
		// The cast to EbiAcl, which this typed overload alone needs, requires the registered ACL
		// provider to implement EbiAcl; otherwise a ClassCastException is thrown.
		EbiAcl acl = (EbiAcl)getSingleton().getServiceProvider(ACL_KEY);
		// The element type is set on the returned object before it reaches the caller.
		acl.setElementType(elementType);
		return acl;
    }
    
	/**
	 * Get a new java.security.acl.AclEntry object.
	 */
    public static AclEntry getAclEntry() throws EboFactoryException
    {
		return (AclEntry)getSingleton().getServiceProvider(ACLENTRY_KEY);
    }
	
	/**
	 * Every ACL and ACL entry lookup goes through the one shared base factory instance.
	 */
	private static EboBaseFactory getSingleton()
	{
		return com.syrorio.fw.factory.EboBaseFactory.getSingleton();
	}
}
