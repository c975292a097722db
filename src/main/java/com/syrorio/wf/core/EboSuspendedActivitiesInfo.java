/*
 * Stores a suspended activity's id, process, run and activity as string properties of a framework
 * memento, under keys prefixed WFSUSPENDEDACTIVITIES. Each setter writes only while the element is
 * writable, and otherwise throws an application exception whose message comes from this package's
 * resource bundle. Each getter reads the memento directly and yields null until initialize has
 * attached one. The stored id also serves as the element UUID.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

public class EboSuspendedActivitiesInfo extends EboFrameworkElement implements EbiSuspendedActivitiesInfo
{
  /**
   * Bundle id sent with every error key, so the read-only message is looked up in this package's
   * bundle.
   */
  private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;
  
  public void initialize(EbiElementMemento memento)
  {
    super.initialize(memento);
  }

  public void setId(String id)
  {
    // The writable case stores the value and returns early; only a read-only element falls through
    // to the throw below, and every setter in this class follows the same shape.
    if (!isReadOnly())
    {
      getMemento().setProperty("WFSUSPENDEDACTIVITIES.ID", id);
      return;
    }

    throw new EboApplicationException
              (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
  }

  public String getId()
  {
    String id = null;
    // Reads the field instead of calling getMemento(), so an element that was never initialized
    // returns null instead of failing.
    if (m_memento != null)
    {
      id = (String)m_memento.getProperty("WFSUSPENDEDACTIVITIES.ID");
    }
    return id;
  }

  public void setProcess(String process)
  {
    if (!isReadOnly())
    {
      getMemento().setProperty("WFSUSPENDEDACTIVITIES.PROCESS", process);
      return;
    }

    throw new EboApplicationException
              (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
  }

  public String getProcess()
  {
    String process = null;
    if (m_memento != null)
    {
      process = (String)m_memento.getProperty("WFSUSPENDEDACTIVITIES.PROCESS");
    }
    return process;
  }

  public void setRun(String run)
  {
    if (!isReadOnly())
    {
      getMemento().setProperty("WFSUSPENDEDACTIVITIES.RUN", run);
      return;
    }

    throw new EboApplicationException
              (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
  }

  public String getRun()
  {
    String run = null;
    if (m_memento != null)
    {
      run = (String)m_memento.getProperty("WFSUSPENDEDACTIVITIES.RUN");
    }
    return run;
  }

  public void setActivity(String activity)
  {
    if (!isReadOnly())
    {
      getMemento().setProperty("WFSUSPENDEDACTIVITIES.ACTIVITY", activity);
      return;
    }

    throw new EboApplicationException
              (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
  }

  public String getActivity()
  {
    String activity = null;
    if (m_memento != null)
    {
      activity = (String)m_memento.getProperty("WFSUSPENDEDACTIVITIES.ACTIVITY");
    }
    return activity;
  }

  public String getElementUUID() {
    // The id doubles as the element UUID, so until setId is called the UUID is null.
    return(getId());
  }

  public java.sql.Timestamp getLastModified() {
    throw new UnsupportedOperationException("Method getLastModified() not yet implemented.");
  }

  public void setLastModified() {
    throw new UnsupportedOperationException("Method setLastModified() not yet implemented.");
  }

  public String getLastModifiedBy() {
    throw new UnsupportedOperationException("Method getLastModifiedBy() not yet implemented.");
  }

  public void setLastModifiedBy(String lastModifiedBy) {
    throw new UnsupportedOperationException("Method setLastModifiedBy() not yet implemented.");
  }

  /** Creates new suspended activities info object */
  public EboSuspendedActivitiesInfo()
  {
    // Passes the interface's fully qualified name to the framework base class.
    super("com.syrorio.wf.core.EbiSuspendedActivitiesInfo");
  }
}
