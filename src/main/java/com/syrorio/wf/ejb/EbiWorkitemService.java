package com.syrorio.wf.ejb;

import com.syrorio.fw.exception.EboException;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.exception.EboWorkitemException;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The EbiWorkitemService is a remote interface that defines the methods
 * available to manage a workitem associated to an XFlow process.
 * The WorkitemService allows clients to view and interact with the properties
 * and documents that are associated to a specific workitem from within the
 * workflow engine. Interactions generally include the fetching of Workitem
 * properties and documents, adding and modifying properties and documents,
 * and removing properties and documents.
 * <p>
 * Interface:       EbiWorkitemService
 * </p>
 * <p>
 * Package:         com.syrorio.wf.ejb
 * </p>
 * <p>
 * Description:     This interface defines the methods that are available to remote
 *                  administration clients through which developers can manage
 *                  properties and documents associated to a specific workitem.
 * </p>
 * <p>
 * Usage Notes:     See the methods for general administrative functionality.
 *                  Each method is set-off with a Javadoc comment describing
 *                  the intended use.
 * </p>
 */

public interface EbiWorkitemService extends EJBObject {
	/**
	 * <p>
	 * Retrieves the name of the manager managing this workitem service.
	 * <p>
	 * @return String the name of the manager associated to the workitem service context.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #setWorkitem
	 */
	public String getManagerName() throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves the name of the current activity that contains the workitem
	 * that context references to the service is associated.
	 * <p>
	 * @return String the name of the current activity.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 */
	public String getActivityName() throws RemoteException, EboException;

	/**
	 * <p>
	 * Sets the workitem that will be associated to the context referencing this
	 * service. It may be used in conjuction with setting an addressee.
	 * <p>
	 * @param workitem the workitem to work with in the current workitem service
	 *        context. If addressee is set, then setting workitem will set the
	 *        addressee information to be associated to the returned workitem.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #getWorkitem
	 */
	public void setWorkitem(EbiWorkitem workitem) throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves the workitem that is currently associated to this workitem
	 * service context. The workitem is set either through the use of an
	 * addressee, or through the use of the setWorkitem method of this service.
	 * <p>
	 * @return EbiWorkitem an interface to a workitem.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see EbiWorkitem
	 */
	public EbiWorkitem getWorkitem() throws RemoteException, EboException;

	/**
	 * <p>
	 * Determines if the context referenced workitem has a property with the
	 * name provided.
	 * <p>
	 * @param name the property name for which containment should be determined.
	 * @return boolean true if a property with the name exists, false otherwise.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see com.syrorio.wf.api.EbiProperty
	 */
	public boolean hasProperty(String name) throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves the property associated to the context referenced workitem that
	 * has a name that corresponds to the name provided. The property
	 * information is returned as an EbiProperty. It is only valid
	 * within the workflow engine and EBPE runtime in which it exists.
	 * <p>
	 * @param name the name of the property that should be found.
	 * @return EbiProperty a property or a container of information
	 *         that can be associated to workitems in the EBPE.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see com.syrorio.wf.api.EbiProperty
	 */
	public EbiProperty getProperty(String name) throws RemoteException, EboException;

	/**
	 * <p>
	 * Sets the value for the existing workitem property provided to the value
	 * provided.
	 * <p>
	 * @param property the property to set a value for.
	 * @param value the value for the property.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see com.syrorio.wf.api.EbiProperty
	 */
	public void setProperty(EbiProperty property, String value) throws RemoteException, EboException;

	/**
	 * <p>
	 * Lock will acquire a lock on the current workitem for the entity provided.
	 * Only the user provided may be able to work with the workitem.
	 * <p>
	 * @param holder an entity or entities who should lock the workitem. It is
	 *        assumed that the workitem is not already locked by anyone.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboWorkitemException generally describes a failure that occured with a workitem.
	 * @see #unlock
	 * @see #isLocked
	 * @see #isLockedBy
	 */
	public void lock(String holder) throws RemoteException, EboWorkitemException;

	/**
	 * <p>
	 * Unlock will remove the lock from the current workitem for the entity
	 * provided. All will be able to work with the workitem.
	 * <p>
	 * @param holder an entity or entities who is holding a lock on the workitem.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboWorkitemException generally describes a failure that occured with a workitem.
	 * @see #lock
	 * @see #isLocked
	 * @see #isLockedBy
	 */
	public void unlock(String holder) throws RemoteException, EboWorkitemException;

	/**
	 * <p>
	 * Determines if the workitem referenced by the service context is
	 * currently locked by any entity.
	 * <p>
	 * @return boolean true if the workitem is locked, false otherwise.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #unlock
	 * @see #lock
	 * @see #isLockedBy
	 */
	public boolean isLocked() throws RemoteException, EboException;

	/**
	 * <p>
	 * Determines if the workitem referenced by the service context is
	 * currently locked by the entity provide.
	 * <p>
	 * @param holder an entity for which a locked can be determined.
	 * @return boolean true if the workitem is locked, false otherwise.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #unlock
	 * @see #lock
	 * @see #isLocked
	 */
	public boolean isLockedBy(String holder) throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves a list of document names that are currently associated to the
	 * workitem referenced by the service context.
	 * <p>
	 * @return List a collection or array of String objects, which contain the
	 *         name of the documents that are associated to the workitem.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #getDocument
	 */
	public List getDocumentNames() throws RemoteException, EboException;

	/**
	 * <p>
	 * Adds a document to the workitem referenced by the service context. The
	 * document has the name specified and the contents that are provided by the
	 * given document, and is of the type provided. A valid document addition
	 * should result in the document being named with the name given, as well
	 * as being of the type given.
	 * <p>
	 * @param name the name of the document to add to the workitem.
	 * @param newDoc an org.w3c.dom.Document that represents the contents for the new document.
	 * @param type a String that represents the type to give the document.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #addDocument
	 */
	public void addDocument(String name, Document newDoc, String type) throws RemoteException, EboException;

	/**
	 * <p>
	 * Adds a document to the workitem referenced by the service context. The
	 * document has the name specified and the contents that have the resource
	 * locator provided, and is of the type provided. A valid document addition
	 * should result in the document being named with the name given, as well
	 * as being of the type given.
	 * <p>
	 * @param name the name of the document to add to the workitem.
	 * @param URL a java.net.URL that represents the contents for the new document.
	 * @param type a String that represents the type to give the document.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #addDocument
	 */
	public void addDocument(String name, URL URL, String type) throws RemoteException, EboException;

	/**
	 * <p>
	 * Adds a document to the workitem referenced by the service context. The
	 * document has the name specified and the contents that are provided by the
	 * given String, and is of the type provided. A valid document addition should
	 * result in the document being named with the name given, as well as being
	 * of the type given.
	 * <p>
	 * @param name the name of the document to add to the workitem.
	 * @param newDoc a String that represents the contents for the new document.
	 * @param type a String that represents the type to give the document.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #addDocument
	 */
	public void addDocument(String name, String newDoc, String type) throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves the document that is currently associated to the workitem that
	 * the service context references has the name provided. The document
	 * should be prepared for streaming, as it is requested.
	 * <p>
	 * @param name the name of the document to get.
	 * @return org.w3c.dom.Document an object representing the contents of the retrieved document.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #getDocumentNames
	 */
	public Document getDocument(String name) throws RemoteException, EboException;

	/**
	 * <p>
	 * Updates the document associated to the workitem referenced by the
	 * service context with the contents given. It is possible that updating
	 * a document might lead to a document that is of a different type given,
	 * and thus will be internally converted to the correct type. The correct
	 * type will be obtained from the given contents.
	 * <p>
	 * @param name the name of the document to get.
	 * @param updatedContents an org.w3c.dom.Document object represeinting the updated
	 *        contents of the document.
	 * @param contentType a String that represents the new type to give the document.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #getDocument
	 * @see #updateDocument
	 */
	public void updateDocument(String name, Document updatedContents, String contentType) throws RemoteException, EboException;

	/**
	 * <p>
	 * Updates the document associated to the workitem referenced by the
	 * service context, with the contents that are represented by the provided
	 * resource URL. It is possible that updating a document might lead to a
	 * document that is of a different type given, and thus will be internally
	 * converted to the correct type. The correct type will be obtained from
	 * the given contents.
	 * <p>
	 * @param name the name of the document to get.
	 * @param URL java.net.URL that points to the contents that are used to
	 *        update the given named document.
	 * @param type a String that represents the new type to give the document.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #getDocument
	 * @see #updateDocument
	 */
	public void updateDocument(String name, URL URL, String type) throws RemoteException, EboException;

	/**
	 * <p>
	 * Updates the document associated to the workitem referenced by the
	 * service context with the contents given. It is possible that updating
	 * a document might lead to a document that is of a different type given,
	 * and thus will be internally converted to the correct type. The correct
	 * type will be obtained from the given contents.
	 * <p>
	 * @param name the name of the document to get.
	 * @param newDoc a String that represents the updated contents of the
	 *        document.
	 * @param type a String that represents the new type to give the document.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #getDocument
	 * @see #updateDocument
	 */
	public void updateDocument(String name, String newDoc, String type) throws RemoteException, EboException;

	/**
	 * <p>
	 * Remove will remove a document that is currently associated to the
	 * workitem referenced by the service context. The force parameter
	 * determines if the removal should be immediat or obey the workflow engine
	 * writebyfield setting.
	 * <p>
	 * @param name the name of the document to remove.
	 * @param force a boolean for immediate removal if true.
	 * @param type a String that represents the type of the document in the
	 *        event that multiple documents have the same name.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 */
	public void removeDocument(String name, boolean force, String type) throws RemoteException, EboException;

	/**
	 * <p>
	 * Sets the value for the existing document property provided to the
	 * value provided.
	 * <p>
	 * @param property the property to set a value for. It must be passed to
	 *        the method with the document on which it should be changed.
	 *        Passing an existing document property should result in an
	 *        updated property value, whereas a passing in a non-existing
	 *        property will result in a new property being added to the
	 *        document.
	 * @param value the value for the property. If the property is non-existing,
	 *        then a new one will be added, however, if the property is an
	 *        existing one, than its value will be updated.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see com.syrorio.wf.api.EbiProperty
	 */
	public void setDocumentProperty(EbiProperty property, String value) throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves the property associated to the document that is associated to
	 * the workitem referenced by the service context. The document name
	 * should be used to reference a document that is currently associated
	 * to the workitem.
	 * <p>
	 * @param document the name of the document on which the property is found.
	 * @param name the name of the property that should be found.
	 * @return EbiProperty a property or a container of information
	 *         that can be associated to workitems in the EBPE.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see com.syrorio.wf.api.EbiProperty
	 * @see #setDocumentProperty
	 */
	public EbiProperty getDocumentProperty(String document, String name) throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves a list of document properties for the given document. The list
	 * should include an XFlowProperty document description for every property
	 * associated to the named document.
	 * <p>
	 * @param document the name used to reference the document for which all
	 *        properties should be obtained.
	 * @return Element a representation of the property list describing
	 *         properties associated to the document.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #setDocumentProperty
	 */
	public Element getDocumentProperties(String document) throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves a list of workitem properties. The list should include an
	 * XFlowProperty document description for every property associated to the
	 * given workitem.
	 * <p>
	 * @return List a representation of the property list describing
	 *         properties associated to the workitem.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #setProperty
	 */
	public List getWorkitemProperties() throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves a list of document and workitem properties. The list should
	 * include an XFlowProperty document description for every property
	 * associated to the given workitem and all of its documents.
	 * <p>
	 * @return List a representation of the property list describing
	 *         properties associated to the workitem and its documents.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #setProperty
	 */
	public List getAllProperties() throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves the name of every property that is associated to the document
	 * referenced by the given document name.
	 * <p>
	 * @param document the name of the document that should be searched.
	 * @return List a collection or array of String objects representing the
	 *         names for each property associated to the document.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #setProperty
	 * @see #getDocument
	 */
	public List getDocumentPropertyNames(String document) throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves the name of every property that is associated to the workitem
	 * referenced by the service context.
	 * <p>
	 * @return List a collection or array of String objects representing the
	 *         names for each property associated to the workitem.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #setProperty
	 * @see #getProperty
	 */
	public List getWorkitemPropertyNames() throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves the name of every property that is associated to the workitem
	 * or a document associated to the workitem, that are referenced in
	 * association to the service context.
	 * <p>
	 * @return List a collection or array of String objects representing the
	 *         names for each property associated to the workitem and its documents.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #setProperty
	 * @see #getProperty
	 */
	public List getAllPropertyNames() throws RemoteException, EboException;

	/**
	 * <p>
	 * Checks to see whether the document name walked in exists.
	 * <p>
	 * @param name the name of the document.
	 * @return boolean true if the document with the given name exists, otherwise
	 *         false.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 */
	public boolean hasDocument(String name) throws RemoteException, EboException;

	/**
	 * <p>
	 * Checks to see whether the document property for the document name
	 * walked in exists.
	 * <p>
	 * @param docName the name of the document.
	 * @param propName the name of the property.
	 * @return boolean true if the document property with the given name exists,
	 *         otherwise false.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 */
	public boolean hasDocumentProperty(String docName, String propName) throws RemoteException, EboException;

	/**
	 * <p>
	 * Locks the document lock with the name of the document walked in acquired
	 * by the entity walked in.
	 * <p>
	 * @param name the name of the document to lock.
	 * @param holder the name of the entities holding the locks.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #unlockDocument
	 */
	public void lockDocument(String name, String holder) throws RemoteException, EboException;

	/**
	 * <p>
	 * Unlocks the document lock with the name of the document walked in previously
	 * acquired by the entity walked in. (i.e. removes the lock)
	 * <p>
	 * @param name the name of the document to unlock.
	 * @param holder the name of the holders removing the locks.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see #lockDocument
	 */
	public void unlockDocument(String name, String holder) throws RemoteException, EboException;

	/**
	 * <p>
	 * Checks to see whether the a lock exists for the given named document
	 * walked in.
	 * <p>
	 * @param name the name of the document.
	 * @return boolean true if a lock exist for the named document otherwise
	 *         false.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 */
	public boolean isDocumentLocked(String name) throws RemoteException, EboException;

	/**
	 * <p>
	 * Checks to see whether the a lock exists for the given named document
	 * walked in is acquired by the entity walked in.
	 * <p>
	 * @param name the name of the document.
	 * @param holder the name of the holder of name.
	 * @return boolean true if a lock exist for the named document otherwise
	 *         false.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 */
	public boolean isDocumentLockedBy(String name, String holder) throws RemoteException, EboException;
} // End Of EbiWorkitemService
