package com.syrorio.wf.ejb;

import com.syrorio.fw.exception.EboException;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.client.EbiWorkitemManager;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.factory.EboFactory;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Bean implementation for the EboWorkitem bean.
 */
public class EboWorkitemBean implements SessionBean {

  /**
   * Fixed interface name that getManagerName reports for this bean.
   */
  protected static final String WORKITEM_SERVICE = "com.syrorio.wf.ejb.EbiWorkitemService";
  private SessionContext sessionContext;
  /**
   * Fetched lazily by getWorkitemService on first use and then kept for the life of this bean
   * instance. Every delegating method shares it.
   */
  private EbiWorkitemManager workitemService;

  /**
   * EJB Callback method.
   *
   */
  public void ejbCreate() {
  }

  /**
   * EJB Callback method for the home's create(ctx); the workitem manager is taken from the factory
   * as for create().
   */
  public void ejbCreate(EbiContext ctx) {
  }

  /**
   * EJB Callback method.
   *
   * @throws EJBException the generic EJB container exception
   */
  public void ejbActivate() throws EJBException, RemoteException {
  }

  /**
   * EJB Callback method.
   *
   * @throws EJBException the generic EJB container exception
   */
  public void ejbPassivate() throws EJBException, RemoteException {
  }

  /**
   * EJB callback method.
   *
   * @throws EJBException the generic EJB container exception
   */
  public void ejbRemove() throws EJBException, RemoteException {
  }

  /**
   * EJB callback method.
   *
   * @param context the Session context for the EJB Session
   * @throws EJBException the generic EJB container exception
   */
  public void setSessionContext(SessionContext context)
      throws EJBException, RemoteException {
    // Stored, but nothing else in this class reads it.
    this.sessionContext = context;
  }

  /**
   * Called to retrieve the manager's interface name
   *
   * @return String the manager's interface name
   */
  public String getManagerName() {
    return WORKITEM_SERVICE;
  }

  /**
   * Called to retrieve the activity name.
   *
   * @return String containing the activity name
   */
  public String getActivityName() throws RemoteException, EboException {
    try {
      return getWorkitemService().getActivityName();
    } catch (Exception e) {
      // Every failure, including a factory failure while obtaining the manager, is rewrapped in
      // the framework EboException with the original as its parent. The caller sees one exception
      // type and the cause stays attached.
      throw new EboException(e, e.getMessage());
    }
  }

  /**
   * Called to set the EBI workitem.
   *
   * @param newWorkitem the workitem
   */
  public void setWorkitem(EbiWorkitem newWorkitem) throws RemoteException, EboException {
    try {
      // Passes the workitem through unchanged. Which workitem later calls act on is decided by the
      // manager this bean holds.
      getWorkitemService().setWorkitem(newWorkitem);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  /**
   * Delegates to the workitem manager.
   *
   * @return EbiWorkitem the workitem
   */
  public EbiWorkitem getWorkitem() throws RemoteException, EboException {
    try {
      return getWorkitemService().getWorkitem();
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }
  
  /**
   * Delegates to the workitem manager.
   *
   * @param propertyName string containing the name of the property to check
   * @return boolean true if the property exists
   */
  public boolean hasProperty(String propertyName) throws RemoteException, EboException {
    try {
      return getWorkitemService().hasProperty(propertyName);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  /**
   * Delegates to the workitem manager.
   *
   * @param propertyName the name of the requested property
   * @return EbiProperty the property requested
   */
  public EbiProperty getProperty(String propertyName)
      throws RemoteException, EboException {
    try {
      return getWorkitemService().getProperty(propertyName);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  /**
   * Delegates to the workitem manager.
   *
   * @param newProperty the new property (workitem or document)
   * @param documentName the name of the document to set the property on (or null for workitem)
   */
  public void setProperty(EbiProperty newProperty, String documentName)
      throws RemoteException, EboException {
    try {
      // A null documentName sets the property on the workitem itself rather than on a document.
      getWorkitemService().setProperty(newProperty, documentName);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  /**
   * Delegates to the workitem manager.
   *
   * @return java.util.List List of documents associated with the workitem
   */
  public java.util.List getDocumentNames() throws RemoteException, EboException {
    try {
      return getWorkitemService().getDocumentNames();
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  /**
   * The three addDocument overloads take the content as a DOM Document, a String or a URL. Each
   * forwards to the overload of the same shape on the manager.
   */
  public void addDocument(String documentName, Document document, String comment)
      throws RemoteException, EboException {
    try {
      getWorkitemService().addDocument(documentName, document, comment);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public void addDocument(String documentName, String documentContent, String comment)
      throws RemoteException, EboException {
    try {
      getWorkitemService().addDocument(documentName, documentContent, comment);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public void addDocument(String documentName, java.net.URL url, String comment)
      throws RemoteException, EboException {
    try {
      getWorkitemService().addDocument(documentName, url, comment);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public Document getDocument(String documentName) throws RemoteException, EboException {
    try {
      return getWorkitemService().getDocument(documentName);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  /**
   * The updateDocument overloads mirror addDocument with DOM, URL and String content. The error
   * wrapping is the same.
   */
  public void updateDocument(String documentName, Document document, String comment)
      throws RemoteException, EboException {
    try {
      getWorkitemService().updateDocument(documentName, document, comment);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public void updateDocument(String documentName, java.net.URL url, String comment)
      throws RemoteException, EboException {
    try {
      getWorkitemService().updateDocument(documentName, url, comment);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public void updateDocument(String documentName, String documentContent, String comment)
      throws RemoteException, EboException {
    try {
      getWorkitemService().updateDocument(documentName, documentContent, comment);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  /**
   * The permanent flag is passed through untouched. What it means is decided by the manager.
   */
  public void removeDocument(String documentName, boolean permanent, String comment)
      throws RemoteException, EboException {
    try {
      getWorkitemService().removeDocument(documentName, permanent, comment);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public void setDocumentProperty(EbiProperty newProperty, String documentName)
      throws RemoteException, EboException {
    try {
      getWorkitemService().setDocumentProperty(newProperty, documentName);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public EbiProperty getDocumentProperty(String propertyName, String documentName)
      throws RemoteException, EboException {
    try {
      return getWorkitemService().getDocumentProperty(propertyName, documentName);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public Element getDocumentProperties(String documentName) 
      throws RemoteException, EboException {
    try {
      return getWorkitemService().getDocumentProperties(documentName);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public java.util.List getWorkitemProperties()
      throws RemoteException, EboException {
    try {
      return getWorkitemService().getWorkitemProperties();
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public java.util.List getAllProperties()
      throws RemoteException, EboException {
    try {
      return getWorkitemService().getAllProperties();
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public java.util.List getDocumentPropertyNames(String documentName)
      throws RemoteException, EboException {
    try {
      return getWorkitemService().getDocumentPropertyNames(documentName);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public java.util.List getWorkitemPropertyNames()
      throws RemoteException, EboException {
    try {
      return getWorkitemService().getWorkitemPropertyNames();
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public java.util.List getAllPropertyNames()
      throws RemoteException, EboException {
    try {
      return getWorkitemService().getAllPropertyNames();
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public boolean hasDocument(String documentName) throws RemoteException, EboException {
    try {
      return getWorkitemService().hasDocument(documentName);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public boolean hasDocumentProperty(String propertyName, String documentName)
      throws RemoteException, EboException {
    try {
      return getWorkitemService().hasDocumentProperty(propertyName, documentName);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  /**
   * The owner string is passed to the manager as given. Unlocking and the isDocumentLockedBy check
   * take the same owner value.
   */
  public void lockDocument(String documentName, String owner) 
      throws RemoteException, EboException
  {
    try {
      getWorkitemService().lockDocument(documentName, owner);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public void unlockDocument(String documentName, String owner) 
      throws RemoteException, EboException
  {
    try {
      getWorkitemService().unlockDocument(documentName, owner);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public boolean isDocumentLocked(String documentName) 
      throws RemoteException, EboException {
    try {
      return getWorkitemService().isDocumentLocked(documentName);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  public boolean isDocumentLockedBy(String documentName, String owner) 
      throws RemoteException, EboException {
    try {
      return getWorkitemService().isDocumentLockedBy(documentName, owner);
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }

  /**
   * This asks whether the workitem is locked, whereas isDocumentLocked asks about one named
   * document.
   */
  public boolean isLocked()
      throws RemoteException, EboException {
    try {
      return getWorkitemService().isLocked();
    } catch (Exception e) {
      throw new EboException(e, e.getMessage());
    }
  }
  
  /**
   * Delegates to the workitem manager.
   */
  public void lock(String holder) throws RemoteException, EboWorkitemException {
    try {
      getWorkitemService().lock(holder);
    } catch (EboFactoryException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  public void unlock(String holder) throws RemoteException, EboWorkitemException {
    try {
      getWorkitemService().unlock(holder);
    } catch (EboFactoryException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  public boolean isLockedBy(String holder) throws RemoteException, EboWorkitemException {
    try {
      return getWorkitemService().isLockedBy(holder);
    } catch (EboFactoryException e) {
      throw new EboWorkitemException(e, e.getMessage());
    }
  }

  /**
   * Returns the WorkitemManager service object, obtaining it from the factory on first use.
   *
   * @return EbiWorkitemManager object that contains the service
   */
  private EbiWorkitemManager getWorkitemService() 
      throws EboFactoryException {
    // This is a check-then-assign with no synchronization. A single-threaded bean instance needs
    // none. If the factory throws, the field stays null and the next call tries again.
    if (workitemService == null) {
      workitemService = EboFactory.getWorkitemManager();
    }

    // return the WorkitemManager object
    return workitemService;
  }
}
