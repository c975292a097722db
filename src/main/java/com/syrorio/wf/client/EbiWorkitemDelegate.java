package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.api.EbiSecuredDocumentManager;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.exception.EboWorkitemException;

import java.net.URL;
import java.util.List;

import org.w3c.dom.Document;

/**
 * This interface represents a delegate object for a single workitem instance
 * which is meant to be used directly by clients who are extending workflow providers.
 *
 */
public interface EbiWorkitemDelegate extends EbiSecuredDocumentManager, EbiDelegate
{
	/**
	 * Get the activity name that is associated woth the workitem.
	 *
	 * @param	None
	 * @return	activity name
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract String getActivityName() throws EboWorkitemException;

	/**
	 * Set the workitem - this method is used when a controller has been instantiated without knowing
	 * the ID to get a workitem.  This method may be called for one of two reasons:
	 *
	 * 1) The controller has been created but its workitem hs not been set.
	 * 2) The workitem in the controller is locked and needs to be refreshed due to suspension and acquisition.
	 *
	 * @param   workitem  the workitem to associate with this delegate
	 * @throws  EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void setWorkitem (EbiWorkitem workitem) throws EboWorkitemException;

	/**
	 * Get the workitem object for this controller.
	 *
	 * @return 	The workitem pointer this controller is associated with.
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract EbiWorkitem getWorkitem () throws EboWorkitemException;

	/**
	 * Check whether or not the workitem contains the specified property.
	 *
	 * @param propname	A String representing the property name
	 * @return	a boolean value that represents whether or not the property exists
	 * @throws	EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract boolean hasProperty (String propname) throws EboWorkitemException;

	/**
	 * Get a property based on a specified property name.
	 *
	 * @param propname	A String representing the property name
	 * @return	a property object representing the workitem
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract EbiProperty getProperty (String propname) throws EboWorkitemException;

	/**
	 * Get a list of only workitem properties.
	 *
	 * @return	a List of workitem properties
	 * @throws   EboWorkitemException	Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract List getWorkitemProperties() throws EboWorkitemException;

	/**
	 * Get a list of all properties
	 *
	 * @return	a List of all workitem properties
	 * @throws   EboWorkitemException	Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract List getAllProperties() throws EboWorkitemException;

	/**
	 * Get a list of workitem only property names.
	 *
	 * @return	a list of property names found within the workitem
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract List getWorkitemPropertyNames() throws EboWorkitemException;

	/**
	 * Get a list of all property names, including process instance property names.
	 *
	 * @return	a list of property names found within the workitem
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract List getAllPropertyNames() throws EboWorkitemException;

	/**
	 * Set a workitem property to a specific value.  If the property does
	 * not exist then it will be created and set in the workliem.  If the property
	 * already exists in teh workitem, then the value is updated.  Note that if the
	 * specified property is a ProcessInstance property, then a NOT AUTHORIZED exception
	 * is thrown - this method works on workitem properties only.
	 *
	 * @param  property the property to set
     * @param  value new value for property
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void setProperty (EbiProperty property, String value) throws EboWorkitemException;

	/**
	 * Lock the workitem so its only accessible to one user.
	 *
     * @param userID the userID requesting the lock
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void lock (String userID) throws EboWorkitemException;

	/**
	 * Unlock the workitem so it is accessible to anyone.
	 *
     * @param userID the userID requesting the unlock
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void unlock (String userID) throws EboWorkitemException;

	/**
	 * Set a workitem property to a specific value.  If the property does
	 * not exist then it will be created and set in the workliem.  If the property
	 * already exists in teh workitem, then the value is updated.  Note that if the
	 * specified property is a ProcessInstance property, then a NOT AUTHORIZED exception
	 * is thrown - this method works on workitem properties only.
	 *
	 * @param  property the property to set
     * @param  value Context for the operation
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void setProperty (EbiProperty property, EbiContext value) throws EboWorkitemException;

	/**
	 * Lock the workitem so its only accessible to one user.
	 *
     * @param qualifier Context for the operation.
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void lock (EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Unlock the workitem so it is accessible to anyone.
	 *
     * @param qualifier Context for the operation.
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void unlock (EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Check to see if the workitem is locked or not.
	 *
	 * @param	None
	 * @return	boolean
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract boolean isLocked () throws EboWorkitemException;

	/**
	 * Check to see if the workitem was locked by the specified user.
	 *
	 * @param	userID
	 * @return	boolean
	 * @throws   EboWorkitemException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract boolean isLockedBy (String userID) throws EboWorkitemException;

	/**
	 * Add a new document to the workitem.  If a document with the same real name
	 * already exists, an exception will be thrown (e.g. cause ID=NOT ALLOWED).
	 *
	 * @param   name		Name of the document
	 * @param   document    Document object the document is associated with
     * @param   qualifier   Context for the operation.
	 * @throws   EboWorkitemException	Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void addDocument (String name, Document document, EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Add a new document to the workitem.  If a document with the same real name
	 * already exists, an exception will be thrown (e.g. cause ID=NOT ALLOWED).
	 *
	 * @param   name		Name of the document
	 * @param   stringDocument   String containing document contents
     * @param   qualifier   Context for the operation.
	 * @throws   EboWorkitemException	Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void addDocument (String name, String stringDocument, EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Add a new document to the workitem.  If a document with the same real name
	 * already exists, an exception will be thrown (e.g. cause ID=NOT ALLOWED).
	 *
	 * @param   name		Name of the document
	 * @param   documentURL   An URL object representing the document
     * @param   qualifier   Context for the operation.
	 * @throws   EboWorkitemException	Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void addDocument (String name, URL documentURL, EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Update an existing workitem document with the contents represented by
	 * a Document object reference.  If the specified workitem document does not
	 * exist, an exception is thrown (e.g. cause ID=NOT FOUND).
	 *
	 * @param   name		Name of the document
	 * @param   document    Document object the document is associated with
     * @param   qualifier   Context for the operation.
	 * @throws   EboWorkitemException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void updateDocument (String name, Document document, EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Update an existing workitem document with contents from an existing document.
	 * If the specified workitem document does not exist, an exception is thrown
	 * (e.g. cause ID=NOT FOUND).
	 *
	 * @param   name		Name of the document
	 * @param   documentURL   An URL object representing the document
     * @param   qualifier   Context for the operation.
	 * @throws   EboWorkitemException	Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void updateDocument (String name, URL documentURL, EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Update an existing workitem document with contents from a String based
	 * document.  If the specified workitem document does not exist, an exception is
	 * thrown (e.g. cause ID=NOT FOUND).
	 *
	 * @param   name		Name of the document
	 * @param   stringDocument   Contents of the document represented as a String
     * @param   qualifier   Context for the operation.
	 * @throws   EboWorkitemException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void updateDocument (String name, String stringDocument, EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Remove a workitem document.  If the specified document does not exist, an
	 * exception is thrown (e.g. cause ID=NOT FOUND).
	 *
	 * @param name Name of the document to remove
     * @param force If true, then the document is ALWAYS removed even if it means
     *				modifying document security policies.
     * @param qualifier Context for the operation
	 *
	 * @throws   EboWorkitemException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void removeDocument (String name, boolean force, EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Set a workitem document property to a specific value.  If the property does
	 * not exist then it will be created and set in the document.  If the property
	 * already exists in the document, then the value is updated.  Note that if the
	 * specified property is not a Document property, then a NOT AUTHORIZED exception
	 * is thrown - this method works on document properties only.
	 *
	 * @param property the property to set
     * @param qualifier Context for the operation.  This should contain the document name requiring access.
	 * @exception	EboWorkitemException Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void setDocumentProperty (EbiProperty property, EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Puts a lock on a workitem document.  The lock is only valid for the user that
     * originally has the lock.
	 *
     * @param docname Name of the document to lock
     * @param qualifier Context for the operation.
	 * @exception	EboWorkitemException Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void lockDocument (String docname, EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Removes a lock on a workitem document.  If the lock was set for a different user,
     * then the request is ignored.
	 *
     * @param docname Name of the document to unlock
     * @param qualifier Context for the operation.
	 * @exception	EboWorkitemException Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void unlockDocument (String docname, EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Creates a property with the given name, type and contents.
	 */
	public abstract EbiProperty createProperty(String name,String type,String contents,boolean readOnly);

	/**
	 * Creates a property with the given name, type, description and URI.
	 */
	public abstract EbiProperty createProperty(String name,String type,String desc,String uri,boolean readOnly);

	/**
	 * Returns an array of strings representing configured client types accessing the workitem
	 * @param        None
	 * @return       an array of strings for client types
	 */
	public abstract String[] getClientTypes();

	/**
	 * Returns a text description of the default rendering engine to use by client type
	 * @param           clientType  A string representation of a client type
	 * @return          a description of default rendering engine
	 */
	public abstract String getClientDescription(String clientType);

	/**
	 * Returns the default URI for the renderer to use
	 * @param          clientType  A string representation of a client type
 	 * @return          a String containing a URI for default rendering engine
	 */
	public abstract String getClientURI(String clientType);

	/**
	 * Returns a description of the default client type
	 * @return          a String containing a description of the default client type
	 */
	public abstract String getDefaultDescription();

	/**
	 * Returns the URI of the default client rendering engine to use
	 *
	 * @return          a String containing a URL of the default client rendering engine
	 */
	public abstract String getDefaultURI();

	/**
	 * Returns a description of the default policy type
	 * @return          a String containing a description of the default policy type
	 */
	public abstract String getPolicyDefaultDescription();

	/**
	 * Returns the URI of the default policy rendering engine to use
	 *
	 * @return          a String containing a URL of the default policy rendering engine
	 */
	public abstract String getPolicyDefaultURI();

	/**
	 * Checks to determine if this is an available client type defined for the workitem
	 * @param    clientType  A String representation of a client type
	 * @return   True if the client type is defined, otherwise False.
	 */
	public abstract Boolean hasClientType(String clientType);

	/**
	 * Checks if the workitem contains a default client rendering engine
	 * @param		None
	 * @return		True if the workitem contains a default client rendering engine
	 */
	public abstract Boolean hasClientDefault();

	/**
	 * Checks if the workitem contains a client rendering engine policy
	 * @param		None
	 * @return		True if the workitem contains a client rendering engine policy
	 */
	public abstract Boolean hasPolicyDefault();
}
