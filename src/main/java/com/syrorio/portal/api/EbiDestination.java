package com.syrorio.portal.api;

import com.syrorio.portal.exception.EboNotFoundException;

import java.util.Iterator;

/**
 * This interface represents destination data.
 *
 */
public interface EbiDestination
{
	
	/**
	 *  Get an index into the destination property name
	 *  @return 	String representing the name of the attribute that will be used by the
					application front controller to index into the destination data
	 */
	public String getIndexName();
	
	/**
	 *  Get a property from the destination data
	 *  @param 		String representing the key into the destination object.
	 *  @return 	String representing the value of the key in the destination data.
	 *  @throws com.syrorio.portal.exception.EboNotFoundException if the key is not found.
	 */
	public String get(String key)
	   throws EboNotFoundException;
	
	/**
	 *  Get the destination property enumeration
	 *  @return 	Iterator of destination properties
	 */	
	public Iterator iterator();	
	
	/**
	 *  Add one name value pair to destination data
	 *  @param 		String representing the key into the destination object.
	 *  @param	String representing the value of the key in the destination data.
	 */	
	public void add(String name, String value);

}
