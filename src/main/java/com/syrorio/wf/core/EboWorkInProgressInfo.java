/*
 * Tracks which work item an activity in a process run is working on, storing activity, run and
 * work item as memento properties under WFWORKINPROGRESS keys. Activity and run can be written
 * only once and must be non-empty. The work item must be non-empty but can be replaced. Every
 * setter first rejects a read-only element with an exception whose message comes from this
 * package's bundle. Getters return null when no memento is attached, and clone gives a writable
 * copy with its own property storage.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

/**
 * Implementation of EbiWorkInProgressInfo
 *
 */
public class EboWorkInProgressInfo extends EboFrameworkElement implements EbiWorkInProgressInfo
{
  private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;

  /**
   * Initialization method
   *
   * @param memento framework memento object
   */
  public void initialize(EbiElementMemento memento)
  {
    super.initialize(memento);
  }

  public EbiElementMemento getMemento()
  {
    return super.getMemento();
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInProgressInfo#getActivity()
   */
  public String getActivity()
  {
    if (m_memento != null)
    {
      return (String)m_memento.getProperty("WFWORKINPROGRESS.ACTIVITY");
    }
    return null;
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInProgressInfo#setActivity(String)
   */
  public void setActivity(String activity)
  {
    if (isReadOnly())
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }
    // Write-once rule: after setActivity("A1"), a call of setActivity("A2") throws
    // already-generated. This check precedes the empty check, so an empty argument on an element
    // that is already set reports already-generated too.
    if(getActivity() != null)
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED);
    }
    if(activity == null || activity.length() == 0)
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
    }

    getMemento().setProperty("WFWORKINPROGRESS.ACTIVITY", activity);
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInProgressInfo#getProcessRun()
   */
  public String getProcessRun()
  {
    if (m_memento != null)
    {
      return (String)m_memento.getProperty("WFWORKINPROGRESS.RUN");
    }
    return null;
  }

  public void setProcessRun(String processRun)
  {
    if (isReadOnly())
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }
    // Same order as setActivity, so a run is fixed once assigned.
    if (getProcessRun() != null)
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED);
    }
    // On a fresh element a null or empty run throws null-not-allowed and nothing is stored.
    if (processRun == null || processRun.length() == 0)
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
    }

    getMemento().setProperty("WFWORKINPROGRESS.RUN", processRun);
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInProgressInfo#getWorkitem()
   */
  public String getWorkitem()
  {
    if (m_memento != null)
    {
      return (String)m_memento.getProperty("WFWORKINPROGRESS.WORKITEM");
    }
    return null;
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiWorkInProgressInfo#setWorkitem(String)
   */
  public void setWorkitem(String workitem)
  {
    if (isReadOnly())
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }
    // The work item has no write-once check: it may be switched to another non-empty value but can
    // never be cleared to null or empty.
    if (workitem == null || workitem.length() == 0)
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
    }

    getMemento().setProperty("WFWORKINPROGRESS.WORKITEM", workitem);
  }

  // support methods
  public String getElementUUID()
  {
    // Returns null, so this element has no UUID of its own; the last-modified accessors below
    // return null or do nothing.
    return null;
  }

  public java.sql.Timestamp getLastModified()
  {
    return null;
  }

  public void setLastModified()
  {
  }

  public String getLastModifiedBy()
  {
    return null;
  }

  public void setLastModifiedBy(String lastModifiedBy)
  {
  }

  /**
   * @see java.lang.Object#clone()
   */
  public Object clone()
  {
    EboWorkInProgressInfo copy = (EboWorkInProgressInfo)super.clone();
    // The memento is cloned separately so edits to the copy do not touch this element's
    // properties; an EboElementMemento must be attached before cloning.
    copy.m_memento = (EbiElementMemento)((EboElementMemento)super.m_memento).clone();
    // Clears the read-only flag so the copy is editable.
    copy.resetReadOnly();
    return copy;
  }

  /**
   *
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    // Shows activity, run and work item; values not yet set print as null.
    StringBuffer result = new StringBuffer();
    
    result.append("WorkInProgress { ")
	    .append("activity= ").append(getActivity())
	    .append(", run= ").append(getProcessRun())
	    .append(", workitem= ").append(getWorkitem())
	    .append(" }");
    
    return result.toString();
  }

  /** Creates new work in progress object
   */
  public EboWorkInProgressInfo()
  {
    // Passes the interface's fully qualified name to the framework base class.
    super("com.syrorio.wf.core.EbiWorkInProgressInfo");
  }
}
