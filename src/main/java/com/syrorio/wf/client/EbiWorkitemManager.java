package com.syrorio.wf.client;

import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.api.EbiSecuredDocumentManager;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.exception.EboWorkitemException;

import java.util.List;

/**
 * interface for a workitem manager application instances
 *
 */
public interface EbiWorkitemManager extends EbiSecuredDocumentManager
{
	/**
	 * Returns the name of the workitem queue manager
	 */
	public abstract String getName ();

	/**
	 * Get the activity name that is associated woth the workitem.
	 *
	 * @param	None
	 * @return	activity name
	 */
	public abstract String getActivityName ();

	/**
	 * Set the workitem - this method is used when a controller has been instantiated without knowing
	 * the ID to get a workitem.  This method may be called for one of two reasons:
	 *
	 * 1) The controller has been created but its workitem hs not been set.
	 * 2) The workitem in the controller is locked and needs to be refreshed due to suspension and acquisition.
	 *
	 * @param   setObject  the workitem to associate with this manager
	 */
	public abstract void setWorkitem (EbiWorkitem setObject);

	/**
	 * Get the workitem object for this controller.
	 *
	 * @return 	The workitem pointer this controller is associated with.
	 */
	public abstract EbiWorkitem getWorkitem ();

	/**
	 * Check whether or not the workitem contains the specified property.
	 *
	 * @param qualifier	A String representing the property name
	 * @return	a boolean value that represents whether or not the property exists
	 */
	public abstract boolean hasProperty (String qualifier) throws EboWorkitemException;

	/**
	 * Get a property based on a specified property name.
	 *
	 * @param qualifier	A String representing the property name
	 * @return	a property object representing the workitem
	 */
	public abstract EbiProperty getProperty (String qualifier) throws EboWorkitemException;

	/**
	 * Get a list of workitem properties.
	 *
	 * @return	a List of workitem properties
	 */
	public abstract List getWorkitemProperties() throws EboWorkitemException;

	/**
	 * Get a list of all properties
	 *
	 * @return	a List of all workitem properties
	 */
	public abstract List getAllProperties() throws EboWorkitemException;

	/**
	 * Get a list of property names.
	 *
	 * @return	a list of property names found within the workitem
	 */
	public abstract List getWorkitemPropertyNames() throws EboWorkitemException;

	/**
	 * Get a list of all property names, including process instance property names.
	 *
	 * @return	a list of property names found within the workitem
	 */
	public abstract List getAllPropertyNames() throws EboWorkitemException;

	/**
	 * Set a workitem property to a specific value.  If the property does
	 * not exist then it will be created and set in the workliem.  If the property
	 * already exists in teh workitem, then the value is updated.  Note that if the
	 * specified property is a ProcessInstance property, then a NOT AUTHORIZED exception
	 * is thrown - this method works on workitem properties only.
	 *
	 * @param  setProperty the property to set
	 * @param  value new value for the property
	 */
	public abstract void setProperty (EbiProperty setProperty, String value) throws EboWorkitemException;

	/**
	 * Check to see if the workitem is locked or not.
	 *
	 * @param	None
	 * @return	boolean
	 */
	public abstract boolean isLocked () throws EboWorkitemException;

	/**
	 * Check to see if the workitem was locked by the specified user.
	 *
	 * @param	qualifier	the user ID
	 * @return	boolean
	 */
	public abstract boolean isLockedBy (String qualifier) throws EboWorkitemException;

	/**
	 * Lock the workitem so its only accessible to one user.
	 *
	 * @param qualifier
	 */
	public abstract void lock (String qualifier) throws EboWorkitemException;

	/**
	 * Unlock the workitem so it is accessible to anyone.
	 *
	 * @param qualifier
	 */
	public abstract void unlock (String qualifier) throws EboWorkitemException;
}
