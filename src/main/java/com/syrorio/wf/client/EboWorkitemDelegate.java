package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.core.EboCoreMsgRsrc;
import com.syrorio.fw.core.EboDelegate;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.core.EboProperty;
import com.syrorio.wf.ejb.EbiWorkitemService;
import com.syrorio.wf.ejb.EbiWorkitemServiceHome;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * EboWorkitemDelegate class is provided as a convenient interface for accessing a workItem.
 * This class delegates all WorkItemManager methods either to a local work item
 * manager or to the remote work item service EJB.
 * 
 * @see EbiWorkitemDelegate
 **/
public class EboWorkitemDelegate extends EboDelegate implements EbiWorkitemDelegate, EbiDelegate {
  protected static final String CLASS_NAME       = EboWorkitemDelegate.class.getName();

  protected static final String EJB_DIRECTORY    = "ejb/WorkitemService";
  protected        EbiWorkitemManager   m_workitemmgr = null;
  protected        EbiWorkitemServiceHome m_home = null;
  protected        EbiWorkitemService   m_service = null;
  protected static EbiServiceLocator    g_locator = null;
  protected        Map clients = null;

  /**
   * Returns the name of this delegate.
   *
   * @return  The name of this delegate as a string 
   * @see     EbiWorkitemManager
   * @see     EbiWorkListDelegate
   * @see     EbiParticipantDelegate
   * @see     EbiQueueDelegate
   * @throws EboRuntimeException if anything goes wrong during the call 
   */
  public String getName() {
    // A failure is rethrown unchecked as EboRuntimeException, because this method declares no
    // checked exception.
    String result = null;
    try {
      // Every delegating method follows the same pattern: isLocal is fixed at construction and
      // chooses between the cached local manager and the remote service bean. Any exception,
      // including setup failures from getManager or getService, is wrapped in
      // EboWorkitemException.
      if (super.isLocal) {
        result = getManager().getName();
      } else {
        result = getService().getManagerName();
      }
    } catch (Exception e) {
      throw new EboRuntimeException(e, e.getMessage());
    }

    return result;
  }

  /**
   * Sets the workitem for this delegate
   *
   * @param   workitem Workitem to be attached to this delegate
   * @return  none
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call
   */
  public void setWorkitem(EbiWorkitem workitem) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().setWorkitem(workitem);
      } else {
        getService().setWorkitem(workitem);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Returns the name of activity related to the workitem attached to this delegate
   *
   * @param   none
   * @return  The name of activity related to this delegate
   * @see     EbiWorkitem 
   * @throws EboWorkitemException if anything goes wrong during the call
   */
  public String getActivityName() throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().getActivityName();
      } else {
        return getService().getActivityName();
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Returns the workitem attached to this delegate
   *
   * @param   none 
   * @return  The workitem attached to this delegate
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public EbiWorkitem getWorkitem() throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().getWorkitem();
      } else {
        return getService().getWorkitem();
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Locks the work item for the specified user
   *
   * @param   userId The user's name for the lock
   * @return  none
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void lock(String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().lock(userId);
      } else {
        getService().lock(userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Locks the work item for the specified user using the given context
   *
   * @param   context The thread's EboContext
   * @return  none
   * @see     EbiContext
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void lock(EbiContext context) throws EboWorkitemException {
    try {
      // The user ID is resolved from the context before the string overload runs. A directory
      // lookup failure is rewrapped here, and any other exception escapes from the inner call
      // already wrapped.
      this.lock(EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }


  /**
   * Checks to see if the work item is locked
   *
   * @param   none
   * @return  True if the work item is locked, false other wise
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public boolean isLocked() throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().isLocked();
      } else {
        return getService().isLocked();
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Checks to see if the work item has been locked by the specified user
   *
   * @param  userId User name to decide whether its own work item.
   * @return  True if the work item is locked by the user, false other wise
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public boolean isLockedBy(String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().isLockedBy(userId);
      } else {
        return getService().isLockedBy(userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Unlocks the work item for the specified user
   *
   * @param   userId The user's name for the lock
   * @return  none
   * @see     EbiContext
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void unlock(String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().unlock(userId);
      } else {
        getService().unlock(userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Unlocks the work item for the specified user using the given context
   *
   * @param   context The EboContext for the user's name for the lock
   * @return  none
   * @see     EbiContext
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void unlock(EbiContext context) throws EboWorkitemException {
    try {
      this.unlock(EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Locks the specified workItem document for the specified user
   *
   * @param   documentName Name of the work item document
   * @param   userId User's name for the lock
   * @return  none
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void lockDocument(String documentName, String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().lockDocument(documentName, userId);
      } else {
        getService().lockDocument(documentName, userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Locks the specified workItem document for the specified user using
   * the given context
   *
   * @param   documentName Name of the work item document
   * @param   context context  The EboContext for the user's name for the lock
   * @return  none
   * @see     EbiWorkItem
   * @see     EbiContext
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void lockDocument(String documentName, EbiContext context) throws EboWorkitemException {
    try {
      this.lockDocument(documentName, EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Unlocks the specified workItem document for the specified user
   *
   * @param   documentName Name of the work item document
   * @param   userId User's name for the lock
   * @return  none
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void unlockDocument(String documentName, String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().unlockDocument(documentName, userId);
      } else {
        getService().unlockDocument(documentName, userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Unlocks the specified workItem document for the specified user using
   * the given context
   *
   * @param   documentName Name of the work item document
   * @param   context context  The EboContext for the user's name for the lock
   * @return  none
   * @see     EbiWorkItem
   * @see     EbiContext
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void unlockDocument(String documentName, EbiContext context) throws EboWorkitemException {
    try {
      this.unlockDocument(documentName, EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Checks to see if the specified workItem document has been locked
   *
   * @param   documentName Name of the work item document
   * @return  True if the document is locked, false otherwise.
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   */
  public boolean isDocumentLocked(String documentName) {
    // Unlike most methods here, failures are logged and reported as false instead of being thrown,
    // so false can mean either "not locked" or "the check failed".
    boolean result = false;
    try {
      if (super.isLocal) {
        result = getManager().isDocumentLocked(documentName);
      } else {
        result = getService().isDocumentLocked(documentName);
      }
    } catch (Exception e) {
      EboFactory.getWorkflowLog().logStackTrace(e);
    }

    return result;
  }


  /**
   * Checks to see if the specified work item document has been locked by
   * the specified user
   *
   * @param   documentName Name of the work item document.
   * @param   userId User name to check the document is owned by this user or not.
   * @return  True if the document is locked by the user, false otherwise.
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   */
  public boolean isDocumentLockedBy(String documentName, String userId) {
    // Failures are swallowed without logging, so a false result cannot be told apart from an
    // error.
    boolean result = false;
    try {
      if (super.isLocal) {
        result = getManager().isDocumentLockedBy(documentName, userId);
      } else {
        result = getService().isDocumentLockedBy(documentName, userId);
      }
    } catch (Exception e) {
      // failures are reported as not locked
    }

    return result;
  }


  /**
   * Checks to see if the specified document name exists.
   *
   * @param   documentName Name of the work item document.
   * @return  True if the document exists, false otherwise.
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public boolean hasDocument(String documentName) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().hasDocument(documentName);
      } else {
        return getService().hasDocument(documentName);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Checks to see if the work item has an attached property with the specified 
   * name exists.
   *
   * @param   propertyName Name of the work item property
   * @return  True if the property exists, false otherwise.
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public boolean hasProperty(String propertyName) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().hasProperty(propertyName);
      } else {
        return getService().hasProperty(propertyName);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Checks to see if the work item document has an attached property with the 
   *  specified name exists.
   *
   * @param   documentName Name of the document 
   * @param   propertyName Name of the work item property
   * @return  True if the property exists, false otherwise.
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public boolean hasDocumentProperty(String documentName, String propertyName) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().hasDocumentProperty(documentName, propertyName);
      } else {
        return getService().hasDocumentProperty(documentName, propertyName);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Retrieves an Property attached to the Workitem with the specified name
   *
   * @param   propertyName Name of the work item property.
   * @return  the property 
   * @see     EbiProperty
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public EbiProperty getProperty(String propertyName) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().getProperty(propertyName);
      } else {
        return getService().getProperty(propertyName);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Sets the value of the specified Property
   *
   * @param property the property to set
   * @param userId the User that is setting the property
   * @see     EbiProperty
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void setProperty(EbiProperty property, String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().setProperty(property, userId);
      } else {
        getService().setProperty(property, userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Sets the Param that is passed in
   *
   * @param property the property to set
   * @param context the EboContext containing the User that is setting the property
   * @see     EbiContext
   * @see     EbiWorkItem
   * @see     EbiWorkItemManager
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void setProperty(EbiProperty property, EbiContext context) throws EboWorkitemException {
    try {
      this.setProperty(property, EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Retrieves all of the name of the documents related to thsi work item
   *
   * @param none
   * @return a list of document names
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public List getDocumentNames() throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().getDocumentNames();
      } else {
        return getService().getDocumentNames();
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Adds a document to this work item
   *
   * @param documentName name of the document
   * @param document the Document to be added
   * @param userId user needs to be the lock holder of this document
   * @throws EboWorkitemException if anything goes wrong during the call
   */
  public void addDocument(String documentName, Document document, String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().addDocument(documentName, document, userId);
      } else {
        getService().addDocument(documentName, document, userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * method is not implemented
   *
   * @param documentName name of the document
   * @param document the Document to be added
   * @throws EboWorkitemException if anything goes wrong during the call
   */
  public void addDocument(String documentName, Document document) throws EboWorkitemException {
  }

  /**
   * Adds a document to this work item
   *
   * @param documentName name of the document
   * @param document the Document to be added
   * @param context userid from context is used to validate the lock
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void addDocument(String documentName, Document document, EbiContext context) throws EboWorkitemException {
    try {
      this.addDocument(documentName, document, EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Adds a document to this work item
   *
   * @param documentName name of the document
   * @param content content of the document
   * @param userId user needs to be the lock holder of this document
   * @throws EboWorkitemException if anything goes wrong during the call
   */
  public void addDocument(String documentName, String content, String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().addDocument(documentName, content, userId);
      } else {
        getService().addDocument(documentName, content, userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Adds a document to this work item
   *
   * @param documentName name of the document
   * @param content content of the document
   * @param context userid from context is used to validate the lock
   * @throws EboWorkitemException if anything goes wrong during the call
   */
  public void addDocument(String documentName, String content, EbiContext context) throws EboWorkitemException {
    try {
      this.addDocument(documentName, content, EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Adds a document to this work item from the given URL
   *
   * @param documentName name of the document
   * @param url location of the document
   * @param userId user needs to be the lock holder of this document
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void addDocument(String documentName, URL url, String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().addDocument(documentName, url, userId);
      } else {
        getService().addDocument(documentName, url, userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Adds a document to this work item from the given URL
   *
   * @param documentName name of the document
   * @param url location of the document
   * @param context userid from context is used to validate the lock
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public void addDocument(String documentName, URL url, EbiContext context) throws EboWorkitemException {
    try {
      this.addDocument(documentName, url, EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Retrieves the document from this work item
   *
   * @param documentName name of document to be retrieved
   * @return a document instance
   * @throws EboWorkitemException if anything goes wrong during the call 
   */
  public Document getDocument(String documentName) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().getDocument(documentName);
      } else {
        return getService().getDocument(documentName);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @param documentName docuemnt name
   * @param document
   * @param userId
   * @throws EboWorkitemException
   */
  public void updateDocument(String documentName, Document document, String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().updateDocument(documentName, document, userId);
      } else {
        getService().updateDocument(documentName, document, userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * method is not implemented
   *
   * @param documentName docuemnt name
   * @param document
   * @throws EboWorkitemException
   */
  public void updateDocument(String documentName, Document document) throws EboWorkitemException {
  }

  /**
   * 
   * @param documentName document name
   * @param document 
   * @param context
   * @throws EboWorkitemException
   */
  public void updateDocument(String documentName, Document document, EbiContext context) throws EboWorkitemException {
    try {
      this.updateDocument(documentName, document, EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @param documentName
   * @param url
   * @param userId
   * @throws EboWorkitemException
   */
  public void updateDocument(String documentName, URL url, String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().updateDocument(documentName, url, userId);
      } else {
        getService().updateDocument(documentName, url, userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @param documentName
   * @param url
   * @param context
   * @throws EboWorkitemException
   */
  public void updateDocument(String documentName, URL url, EbiContext context) throws EboWorkitemException {
    try {
      this.updateDocument(documentName, url, EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @param documentName
   * @param content
   * @param userId
   * @throws EboWorkitemException
   */
  public void updateDocument(String documentName, String content, String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().updateDocument(documentName, content, userId);
      } else {
        getService().updateDocument(documentName, content, userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @param documentName
   * @param content
   * @param context
   * @throws EboWorkitemException
   */
  public void updateDocument(String documentName, String content, EbiContext context) throws EboWorkitemException {
    try {
      this.updateDocument(documentName, content, EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @param documentName
   * @param permanent
   * @param userId
   * @throws EboWorkitemException
   */
  public void removeDocument(String documentName, boolean permanent, String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().removeDocument(documentName, permanent, userId);
      } else {
        getService().removeDocument(documentName, permanent, userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * removeDocument is not supported
   *
   * @param documentName
   * @param permanent
   * @throws EboWorkitemException
   */
  public void removeDocument(String documentName, boolean permanent) throws EboWorkitemException {
  }
 

  /**
   * 
   * @param documentName
   * @param permanent
   * @param context
   * @throws EboWorkitemException
   */
  public void removeDocument(String documentName, boolean permanent, EbiContext context) throws EboWorkitemException {
    try {
      this.removeDocument(documentName, permanent, EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @param property
   * @param userId
   * @throws EboWorkitemException
   */
  public void setDocumentProperty(EbiProperty property, String userId) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        getManager().setDocumentProperty(property, userId);
      } else {
        getService().setDocumentProperty(property, userId);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @param property
   * @param context
   * @throws EboWorkitemException
   */
  public void setDocumentProperty(EbiProperty property, EbiContext context) throws EboWorkitemException {
    try {
      this.setDocumentProperty(property, EboDirectoryHelper.getUserID(context));
    } catch (EboUnrecoverableSystemException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @param documentName
   * @param propertyName
   * @return
   * @throws EboWorkitemException
   */
  public EbiProperty getDocumentProperty(String documentName, String propertyName) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().getDocumentProperty(documentName, propertyName);
      } else {
        return getService().getDocumentProperty(documentName, propertyName);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @param name
   * @param type
   * @param value
   * @param persistent
   * @return EbiProperty
   */
  public EbiProperty createProperty(String name, String type, String value, boolean persistent) {
    // The last constructor argument is passed as false, the same position that the containsID
    // overload below fills from its argument.
    return new EboProperty(name, type, value, persistent, false);
  }

  /**
   * 
   * @param name
   * @param type
   * @param value
   * @param format
   * @param persistent
   * @return EbiProperty
   */
  public EbiProperty createProperty(String name, String type, String value, String format, boolean persistent) {
    // This matches the overload above, with an explicit format and the last argument again set to
    // false.
    return new EboProperty(name, type, value, format, persistent, false);
  }

  /**
   * 
   * @param name
   * @param type
   * @param value
   * @param format
   * @param persistent
   * @param containsID
   * @return EbiProperty
   */
  public EbiProperty createProperty(String name, String type, String value, String format, boolean persistent, boolean containsID) {
    // This is the only overload that lets the caller set the final flag.
    return new EboProperty(name, type, value, format, persistent, containsID);
  }

  /**
   * 
   * @param documentName
   * @return Element
   * @throws EboWorkitemException
   */
  public Element getDocumentProperties(String documentName) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().getDocumentProperties(documentName);
      } else {
        return getService().getDocumentProperties(documentName);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @return List
   * @throws EboWorkitemException
   */
  public List getWorkitemProperties() throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().getWorkitemProperties();
      } else {
        return getService().getWorkitemProperties();
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @return List
   * @throws EboWorkitemException
   */
  public List getAllProperties() throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().getAllProperties();
      } else {
        return getService().getAllProperties();
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @param documentName
   * @return List
   * @throws EboWorkitemException
   */
  public List getDocumentPropertyNames(String documentName) throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().getDocumentPropertyNames(documentName);
      } else {
        return getService().getDocumentPropertyNames(documentName);
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @return List
   * @throws EboWorkitemException
   */
  public List getWorkitemPropertyNames() throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().getWorkitemPropertyNames();
      } else {
        return getService().getWorkitemPropertyNames();
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @return List
   * @throws EboWorkitemException
   */
  public List getAllPropertyNames() throws EboWorkitemException {
    try {
      if (super.isLocal) {
        return getManager().getAllPropertyNames();
      } else {
        return getService().getAllPropertyNames();
      }
    } catch (Exception e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * 
   * @param clients
   */
  public void setClients(List clients) {
    // Each list element must be a Properties object, or the cast throws ClassCastException.
    // Elements are keyed by their "type" property, so a later entry with the same type replaces an
    // earlier one.
    Iterator list = clients.iterator();

    // The previous client map is replaced, not merged. For example, setting two clients of types
    // "default" and "policy" and then setting one of type "web" leaves only "web".
    this.clients = new HashMap(clients.size());

    while (list.hasNext()) {
      Properties client = (Properties) list.next();
      this.clients.put(client.getProperty("type"), client);
    }
  }

  /**
   * 
   * @return String[]
   */
  public String[] getClientTypes() {
    // This throws NullPointerException if setClients has not been called, because clients starts
    // as null. The same applies to every client lookup below.
    Set s = clients.keySet();
    return (String[]) s.toArray(new String[s.size()]);
  }

  /**
   * 
   * @param type
   * @return String
   */
  public String getClientDescription(String type) {
    // An unknown type returns null rather than throwing. A known type whose entry lacks
    // "description" also returns null.
    if (!hasClientType(type).booleanValue())
      return null;

    // The stored Properties is a Map, so this get reads only entries put into the table itself and
    // not values from its defaults.
    return (String) ((Map)clients.get(type)).get("description");
  }

  /**
   * 
   * @param type
   * @return String
   */
  public String getClientURI(String type) {
    if (!hasClientType(type).booleanValue())
      return null;

    return (String) ((Map)clients.get(type)).get("uri");
  }

  /**
   * 
   * @return String
   */
  public String getDefaultDescription() {
    if (!hasClientDefault().booleanValue())
      return null;

    // "default" and "policy" are ordinary type keys in the same map, so a client registered with
    // one of those types serves these lookups.
    return (String) ((Map)clients.get("default")).get("description");
  }

  /**
   * 
   * @return String
   */
  public String getDefaultURI() {
    if (!hasClientDefault().booleanValue())
      return null;

    return (String) ((Map)clients.get("default")).get("uri");
  }

  /**
   * 
   * @return String
   */
  public String getPolicyDefaultDescription() {
    if (!hasPolicyDefault().booleanValue())
      return null;

    return (String) ((Map)clients.get("policy")).get("description");
  }

  /**
   * 
   * @return String
   */
  public String getPolicyDefaultURI() {
    if (!hasPolicyDefault().booleanValue())
      return null;

    return (String) ((Map)clients.get("policy")).get("uri");
  }

  /**
   * 
   * @param type
   * @return Boolean
   */
  public Boolean hasClientType(String type) {

    // This returns a Boolean object, so callers unwrap it with booleanValue, as the getters above
    // do.
    return new Boolean(clients.containsKey(type));
  }

  /**
   * 
   * @return Boolean
   */
  public Boolean hasClientDefault() {

    return new Boolean(clients.containsKey("default"));
  }

  /**
   * 
   * @return Boolean
   */
  public Boolean hasPolicyDefault() {

    return new Boolean(clients.containsKey("policy"));
  }

  /**
   * Wraps any lookup failure in an unrecoverable system exception, so the remote path fails at
   * construction rather than on the first delegated call.
   */
  private void getHomeInterface() throws EboUnrecoverableSystemException {
    try {
      m_home = (EbiWorkitemServiceHome) getServiceLocator().getEjbHome(EJB_DIRECTORY);
    } catch (Exception e) {
      throw new EboUnrecoverableSystemException(e, EboResourceUtil.getString("AD_001"));
    }
  }

  /**
   * Lazily obtains the work item manager once per delegate and caches it in m_workitemmgr; later
   * calls return the cached instance without going back to the factory.
   */
  private EbiWorkitemManager getManager() throws EboUnrecoverableSystemException {
    try {
      if (m_workitemmgr == null) {
        m_workitemmgr = com.syrorio.wf.factory.EboFactory.getWorkitemManager();
      }
    } catch (Exception e) {
      throw new EboUnrecoverableSystemException(e, EboResourceUtil.getString("WED_003"));
    }
    return m_workitemmgr;
  }

  /**
   * Lazily creates the remote service bean once per delegate and reuses it afterwards. m_home is
   * set only by initRemoteService, so this is meant to be reached only when isLocal is false.
   */
  private EbiWorkitemService getService() throws EboUnrecoverableSystemException {
    try {
      if (m_service == null) {
        m_service = m_home.create();
      }
    } catch (Exception e) {
      throw new EboUnrecoverableSystemException(e, EboResourceUtil.getString("QD_002"));
    }

    return m_service;
  }

  /**
   * The order matters: isLocal and m_location are set before getManager runs, so the mode is
   * already recorded if getManager throws.
   */
  private void initLocalService() throws EboUnrecoverableSystemException {
    super.isLocal = true;
    super.m_location = "local";
    getManager();
  }

  /**
   * Only the home interface is looked up here; the service bean itself is created on first use by
   * getService.
   */
  private void initRemoteService() throws EboUnrecoverableSystemException {
    super.isLocal = false;
    super.m_location = "remote";
    getHomeInterface();
  }

  /**
   * This returns the shared resource bundle manager that the no-argument constructor uses to build
   * its error message.
   */
  protected EboRsrcBundleMgr getRsrcBundleMgr() {
    return EboRsrcBundleMgr.getResourceBundleManager();
  }

  /**
   * Tries the local manager first and falls back to the remote EJB only if local setup throws; the
   * failure is logged at error level, and a failure of the remote setup propagates to the caller.
   */
  public EboWorkitemDelegate() throws EboUnrecoverableSystemException {
    try {
      // If this throws after initLocalService has already set isLocal to true, initRemoteService
      // resets isLocal and m_location, so the fallback leaves the delegate in a consistent remote
      // state.
      initLocalService();
    } catch (Exception e) {
      if (EboFactory.getWorkflowLog().isError()) {
        EboFactory.getWorkflowLog().error(getRsrcBundleMgr().buildMessage(EboCoreMsgRsrc.BUNDLE_ID, "1", CLASS_NAME, e.getMessage()));
      }

      initRemoteService();
    }
  }

  /**
   * Any location other than "remote", compared without regard to case, selects the local manager,
   * and no fallback is tried in either direction. A null location throws NullPointerException.
   */
  public EboWorkitemDelegate(String location) throws EboUnrecoverableSystemException {
    if (location.equalsIgnoreCase("remote")) {
      initRemoteService();
    } else {
      initLocalService();
    }
  }

}
