/*
 * Routes workflow process starts and process-definition reads to either an in-process engine
 * manager or a remote workflow engine EJB, and the choice is fixed at construction. The no-arg
 * constructor picks local mode when a marker class can be loaded, and remote mode otherwise. The
 * String constructor picks remote mode only for "remote". Local mode caches one manager from the
 * factory, while remote mode looks up the EJB home once and creates a new service object on every
 * call. Every start overload without properties forwards an empty property array, and every routed
 * call turns any exception into an EboEngineException with a resource-bundle message.
 */
package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.core.EboDelegate;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.ejb.EbiWorkflowEngineService;
import com.syrorio.wf.ejb.EbiWorkflowEngineServiceHome;
import com.syrorio.wf.exception.EboEngineException;
import com.syrorio.wf.resources.EboResourceUtil;

import java.net.URL;

import org.w3c.dom.Document;

/**
 * A delegate that starts workflow processes and reads process definitions,
 * either through a local engine manager or through the remote workflow engine EJB.
 */
public class EboWorkflowEngineDelegate extends EboDelegate 
  implements EbiWorkflowEngineDelegate, EbiDelegate {
  
  /**
   * Cache for the Class object used to compute CLASS_NAME; it is still null when CLASS_NAME is
   * initialized, so the initializer below always loads it.
   */
  private static Class delegateClass;
  
  /**
   * Evaluates to this class's fully qualified name; if the class could not be found, classForName
   * would raise NoClassDefFoundError during class initialization.
   */
  protected static final String CLASS_NAME = 
      (delegateClass != null ? delegateClass 
          : (delegateClass = classForName("com.syrorio.wf.client.EboWorkflowEngineDelegate"))).getName();
  
  /**
   * Name passed to the service locator's getEjbHome lookup in remote mode.
   */
  protected static final String EJB_DIRECTORY = "ejb/WorkflowEngineService";
  
  protected static EbiServiceLocator g_locator = null;
  
  /**
   * Set only by initRemoteService and stays null in local mode, where getService is never reached
   * because every routed method checks isLocal first.
   */
  private EbiWorkflowEngineServiceHome m_home = null;
  /**
   * Created lazily by getManager and reused for every later local call.
   */
  private EbiWorkflowEngineManager manager;
  /**
   * Fixed by the constructors: true sends every call to the manager, false sends it to a freshly
   * created EJB service.
   */
  private boolean isLocal;
  
  public String getName() {
    return "WorkflowEngineDelegate";
  }

  /* (non-Javadoc)
   * @see com.syrorio.wf.client.EbiWorkflowEngineDelegate#startProcess(java.lang.String, com.syrorio.wf.api.EbiContext)
   */
  public int startProcess(String xmlName, EbiContext context) throws EboEngineException {
    // An empty array rather than null is forwarded, so the five-argument overload and its target
    // always receive a property array.
    return startProcess(xmlName, context, new EbiProperty[0]);
  }
  
  public int startProcess(String xmlName, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    try {
      if (isLocal) {
        return getManager().startProcess(xmlName, context, properties);
      }
      // In remote mode each call gets a new service instance from the cached home through
      // getService.
      return getService().startProcess(xmlName, context, properties);
    }
    catch(Exception e) {
      // Any failure, including the unrecoverable exceptions from getManager or getService, is
      // replaced by an EboEngineException whose message is built from key WED_001 and xmlName; the
      // caught exception is not passed on.
      throw new EboEngineException(EboResourceUtil.getString("WED_001", xmlName));
    }
  }
  
  /* (non-Javadoc)
   * @see com.syrorio.wf.client.EbiWorkflowEngineDelegate#startProcess(java.lang.String, java.lang.String, org.w3c.dom.Document, com.syrorio.wf.api.EbiContext)
   */
  public int startProcess(String xmlName, String processId, Document xmlDomRepresentation, EbiContext context) throws EboEngineException {
    return startProcess(xmlName, processId, xmlDomRepresentation, context, new EbiProperty[0]);
  }
  
  public int startProcess(String xmlName, String processId, Document xmlDomRepresentation, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    try {
      if (isLocal) {
        return getManager().startProcess(xmlName, processId, xmlDomRepresentation, context, properties);
      }
      return getService().startProcess(xmlName, processId, xmlDomRepresentation, context, properties);
    }
    catch(Exception e) {
      throw new EboEngineException(EboResourceUtil.getString("WED_001", xmlName));
    }
  }

  public int startProcess(String xmlName, String processId, String xmlRepresentation, EbiContext context) throws EboEngineException {
    return startProcess(xmlName, processId, xmlRepresentation, context, new EbiProperty[0]);
  }

  public int startProcess(String xmlName, String processId, String xmlRepresentation, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    try {
      if (isLocal) {
        return getManager().startProcess(xmlName, processId, xmlRepresentation, context, properties);
      }
      return getService().startProcess(xmlName, processId, xmlRepresentation, context, properties);
    }
    catch(Exception e) {
      throw new EboEngineException(EboResourceUtil.getString("WED_001", xmlName));
    }
  }

  public int startProcess(String xmlName, String processId, URL xmlRepresentationUrl, EbiContext context) throws EboEngineException {
    return startProcess(xmlName, processId, xmlRepresentationUrl, context, new EbiProperty[0]);
  }
  
  public int startProcess(String xmlName, String processId, URL xmlRepresentationUrl, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    try {
      if (isLocal) {
        return getManager().startProcess(xmlName, processId, xmlRepresentationUrl, context, properties);
      }
      return getService().startProcess(xmlName, processId, xmlRepresentationUrl, context, properties);
    }
    catch(Exception e) {
      throw new EboEngineException(EboResourceUtil.getString("WED_001", xmlName));
    }
  }

  public int startProcessByName(String xmlName, EbiContext context) throws EboEngineException {
    return startProcessByName(xmlName, context, new EbiProperty[0]);
  }
  
  public int startProcessByName(String xmlName, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    try {
      if (isLocal) {
        return getManager().startProcessByName(xmlName, context, properties);
      }
      return getService().startProcessByName(xmlName, context, properties);
    }
    catch(Exception e) {
      throw new EboEngineException(EboResourceUtil.getString("WED_001", xmlName));
    }
  }

  public int startProcessByName(String xmlName, String processName, Document xmlDomRepresentation, EbiContext context) throws EboEngineException {
    return startProcessByName(xmlName, processName, xmlDomRepresentation, context, new EbiProperty[0]);
  }

  public int startProcessByName(String xmlName, String processName, Document xmlDomRepresentation, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    try {
      if (isLocal) {
        return getManager().startProcessByName(xmlName, processName, xmlDomRepresentation, context, properties);
      }
      return getService().startProcessByName(xmlName, processName, xmlDomRepresentation, context, properties);
    }
    catch(Exception e) {
      throw new EboEngineException(EboResourceUtil.getString("WED_001", xmlName));
    }
  }

  public int startProcessByName(String xmlName, String processName, String xmlRepresentation, EbiContext context) throws EboEngineException {
    return startProcessByName(xmlName, processName, xmlRepresentation, context, new EbiProperty[0]);
  }

  public int startProcessByName(String xmlName, String processName, String xmlRepresentation, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    try {
      if (isLocal) {
        return getManager().startProcessByName(xmlName, processName, xmlRepresentation, context, properties);
      }
      return getService().startProcessByName(xmlName, processName, xmlRepresentation, context, properties);
    }
    catch(Exception e) {
      throw new EboEngineException(EboResourceUtil.getString("WED_001", xmlName));
    }
  }

  public int startProcessByName(String xmlName, String processName, URL xmlRepresentation, EbiContext context) throws EboEngineException {
    return startProcessByName(xmlName, processName, xmlRepresentation, context, new EbiProperty[0]);
  }

  public int startProcessByName(String xmlName, String processName, URL xmlRepresentation, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    try {
      if (isLocal) {
        return getManager().startProcessByName(xmlName, processName, xmlRepresentation, context, properties);
      }
      return getService().startProcessByName(xmlName, processName, xmlRepresentation, context, properties);
    }
    catch(Exception e) {
      throw new EboEngineException(EboResourceUtil.getString("WED_001", xmlName));
    }
  }
  
  public Document getProcessDefinitions(EbiContext context) throws EboEngineException {
    try {
      if (isLocal) {
        return getManager().getProcessDefinitions(context);
      }
      return getService().getProcessDefinitions(context);
    }
    catch(Exception e) {
      // Uses key WED_002 with no argument, since this call has no process name to report.
      throw new EboEngineException(EboResourceUtil.getString("WED_002"));
    }
  }
  
  /**
   * Looks up the home interface of the EJB based on the EJB_DIRECTORY. If
   * it is not found, an exception occurs.
   * 
   * @exception EboUnrecoverableSystemException Thrown when the home cannot be located 
   * for the EJB.
   */
  private void getHomeInterface() throws EboUnrecoverableSystemException {
    try {
      // The lookup goes through the inherited service locator; any failure, including a failed
      // cast to the home type, becomes an unrecoverable exception keyed AD_001, which aborts the
      // constructor.
      m_home = (EbiWorkflowEngineServiceHome)getServiceLocator().getEjbHome( EJB_DIRECTORY );
    }
    catch (Exception e) {
      throw new EboUnrecoverableSystemException( e, EboResourceUtil.getString( "AD_001" ) );
    }
  }
  
  private EbiWorkflowEngineManager getManager() throws EboUnrecoverableSystemException {
    try {
      // The factory is called only while no manager is cached, so repeated local calls share one
      // instance; a factory failure leaves manager null, and the next call tries again.
      if (manager == null) {
        manager = com.syrorio.wf.factory.EboFactory.getWorkflowEngineManager();
      }
    }
    catch(Exception e) {
      throw new EboUnrecoverableSystemException(e, EboResourceUtil.getString("WED_003"));
    }
    return manager;
  }
  
  private EbiWorkflowEngineService getService() throws EboUnrecoverableSystemException {
    try {
      // Creates a new service on every call and relies on m_home having been set by
      // initRemoteService.
      return m_home.create();
    }
    catch(Exception e) {
      throw new EboUnrecoverableSystemException(e, EboResourceUtil.getString("QD_002"));
    }
  }
  
  private void initLocalService() throws EboUnrecoverableSystemException {
    isLocal = true;
    // m_location is an inherited field, set to "local" here and to "remote" in initRemoteService.
    m_location = "local";
    // Calling getManager now makes a factory failure abort construction instead of the first start
    // call.
    getManager();
  }
  
  private void initRemoteService() throws EboUnrecoverableSystemException {
    isLocal = false;
    m_location = "remote";
    // Looking up the home here means a missing EJB fails construction rather than the first remote
    // call.
    getHomeInterface();
  }
  
  /**
   * Runs locally when the engine's marker class is on the classpath, remotely otherwise.
   */
  private void determineLocale() {
    try {
      // Only the loading matters: whether the class is on the classpath decides the mode that the
      // no-arg constructor then applies.
      Class.forName("com.syrorio.wf.core.EboLocaleTest");
      isLocal = true;
    }
    catch(ClassNotFoundException cnf) {
      isLocal = false;
    }
  }

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError so the method can be
   * used inside a static field initializer.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public EboWorkflowEngineDelegate() throws EboUnrecoverableSystemException {
    // Must run first, because the branch below reads the isLocal value it sets.
    determineLocale();
    if (isLocal) {
      initLocalService();
    }
    else {
      initRemoteService();
    }
  }
  
  public EboWorkflowEngineDelegate(String locale) throws EboUnrecoverableSystemException {
    // Only "remote", in any letter case, selects remote mode; any other string, such as "local" or
    // "LOCAL-test", selects local mode, and a null argument throws NullPointerException.
    if (locale.equalsIgnoreCase("remote")) {
      initRemoteService();
    }
    else {
      initLocalService();
    }
  }
}
