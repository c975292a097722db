/*
 * Declares a manager, extending EbiManager, that files elements of a given type under named
 * categories and queries that mapping for a user context. Each call identifies an element by a
 * type string and an ID string. Lookups can filter a caller-supplied collection by category or
 * keep only its uncategorized members, while the add and remove calls change single memberships.
 * Every method may throw EboUnrecoverableSystemException or EboSecurityException, and the single
 * add and remove also declare EboItemExistenceException.
 */
package com.novell.afw.portal.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Collection;

public interface EbiPortalCategoryManager extends EbiManager
{
	/**
	 * Holds this interface's fully qualified name.
	 */
	public final static String PORTAL_CATEGORY_MGR = "com.novell.afw.portal.api.EbiPortalCategoryManager";

	public Collection getFilteredElementsByCategory(EbiContext userCtx, String elemType, Collection originals, String category) 
		throws 	EboUnrecoverableSystemException, EboSecurityException;
	
	public String[] getCategoriesByElementID(EbiContext userCtx, String elemType, String elemID) 
		throws 	EboUnrecoverableSystemException, EboSecurityException;
	
	// Get uncategorized elements for the given element type
	public Collection getUncategorizedElements(EbiContext userCtx, String elemType, Collection originals)
    throws 	EboUnrecoverableSystemException, EboSecurityException;
	
	public void addElementToCategory(EbiContext userCtx, String elemType, String elemID, String category) 
		throws 	EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException;
	
	/**
	 * Returns a boolean, unlike removeElementFromCategories, which returns nothing.
	 */
	public boolean removeElementFromCategory(EbiContext userCtx, String elemType, String elemID, String category) 
		throws 	EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException;
	
	// Remove a specific element from all of its categories
	public void removeElementFromCategories(EbiContext userCtx, String elemType, String elemID)
    throws 	EboUnrecoverableSystemException, EboSecurityException;
	
	public boolean isUncategorizedElement(EbiContext userCtx, String elemType, String elemID)
		throws 	EboUnrecoverableSystemException, EboSecurityException;

	public boolean isElementInCategory(EbiContext userCtx, String elemType, String elemID, String category)
        throws 	EboUnrecoverableSystemException, EboSecurityException;    
}
