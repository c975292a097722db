/*
 * Delegate contract for security metadata, obtained through EboFactory.getSecurityMetaDelegate
 * under the DELEGATE_SECURITYMETA key. Its methods repeat the metadata methods of
 * EbiSecurityManager with identical parameter lists and declared exceptions, so callers can switch
 * between the two without reordering arguments; createAccessRightMeta is the only addition.
 */
package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

/**
 * Interface describing a contract for methods in the Security Meta Delegate.
 */

public interface EbiSecurityMetaDelegate extends EbiDelegate
{
	// management routines
	public boolean validateElementType(EbiContext ctx, String theElement)
		throws EboUnrecoverableSystemException;
	
	public String[] getSupportedElementTypes(EbiContext ctx)
		throws EboUnrecoverableSystemException;
	
	public EbiElementTypeMeta getElementTypeMeta(EbiContext ctx) 
		throws EboUnrecoverableSystemException;
		
	/**
	 * Getter pairs and whole-object modify methods follow the same pattern as in
	 * EbiSecurityManager.
	 */
	public EbiElementTypeMeta getClonedElementTypeMeta(EbiContext ctx) 
		throws EboUnrecoverableSystemException;
	public boolean modifyElementTypeMeta(EbiContext ctx, EbiElementTypeMeta newMeta)
		throws EboUnrecoverableSystemException, EboSecurityException;
	public EbiPermissionMeta getPermissionMeta(EbiContext ctx) 
		throws EboUnrecoverableSystemException;
	
	public EbiPermissionMeta getClonedPermissionMeta(EbiContext ctx) 
		throws EboUnrecoverableSystemException;
		
	public boolean modifyPermissionMeta(EbiContext ctx, EbiPermissionMeta newMeta)
		throws EboUnrecoverableSystemException, EboSecurityException;

	public EbiAccessRightMeta getAccessRightMeta(EbiContext ctx, String name) 
		throws EboUnrecoverableSystemException;
	public EbiAccessRightMeta getClonedAccessRightMeta(EbiContext ctx, String name) 
		throws EboUnrecoverableSystemException;
	/**
	 * Access-right entries are keyed by name, as the get and remove methods show.
	 */
	public boolean addAccessRightMeta(EbiContext ctx, EbiAccessRightMeta newMeta) 
			throws EboUnrecoverableSystemException, EboSecurityException;
	public boolean modifyAccessRightMeta(EbiContext ctx, EbiAccessRightMeta newMeta) 
		throws EboUnrecoverableSystemException, EboSecurityException;
	public boolean removeAccessRightMeta(EbiContext ctx, String name) 
		throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * Unlike EboFactory.createAccessRightMeta, which builds the object through the framework
	 * factory and declares only EboFactoryException, this method declares
	 * EboUnrecoverableSystemException and EboSecurityException and takes no arguments.
	 */
	public EbiAccessRightMeta createAccessRightMeta()
		throws EboUnrecoverableSystemException, EboSecurityException;
    
}
