package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiQuery;

/**
 * A query describing which user metadata to select and how to order
 * the returned results.
 *   
 */
public interface EbiUserMetaDataQuery
	extends EbiQuery
{
	/**
	 * Specify to select the user first name metadata.
	 */
	public void selectFirstName();

	/**
	 * Specify to select the user last name metadata.
	 */
	public void selectLastName();

	/**
	 * Specify to select the user email address metadata.
	 */
	public void selectEmailAddress();

	/**
	 * Specify to select the user realm name metadata.
	 */
	public void selectRealmName();
	
	/**
	 * Specify to select the user attribute metadata defined for in this system.
	 * 
	 * If there is no attribute matching the name specified, then the no action
	 * is taken (the attribute is ignored). 
	 */
	public void selectAttribute(String attributeName);
	
	/**
	 * Specify to select the last update time for the user metadata defined for the 
	 * server. 
	 */
	public void selectUpdateTime();

	/**
	 * Order the returned attributes by user UUID.
	 */
	public void orderByUserUUID( boolean ascending );

	/**
	 * Order the returned attributes by user ID.
	 */
	public void orderByUserID( boolean ascending );

	/**
	 * Order the returned attributes by first name.
	 */
	public void orderByFirstName( boolean ascending );

	/**
	 * Order the returned attributes by last name.
	 */
	public void orderByLastName( boolean ascending );

	/**
	 * Order the returned attributes by email address.
	 */
	public void orderByEmailAddress( boolean ascending );

	/**
	 * Order the returned attributes by realm name.
	 */
	public void orderByRealmName( boolean ascending );

	/**
	 * Order the returned list by the specified attribute. 
	 */
	public void orderByAttribute( String attributeName, boolean ascending );

	/**
	 * Order the returned attributes by last update time.
	 */
	public void orderByUpdateTime( boolean ascending );
	
}
