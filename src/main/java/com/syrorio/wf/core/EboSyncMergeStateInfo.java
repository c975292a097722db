/*
 * Holds the state of a synchronizing merge for one activity in one process run: the activity and
 * run identifiers plus a running count and a final count, all kept as memento properties under
 * WFSYNCMERGESTATE keys. The two identifiers can be written only once. Their setters check three
 * things in order: that the element is writable, that no value is already present, and that the
 * argument is neither null nor empty. The counts can be overwritten freely. Getters tolerate a
 * missing memento, returning null for strings and 0 for counts. clone yields a writable copy that
 * does not share stored properties with the original.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

/**
 * Implementation of EbiSyncMergeStateInfo
 *
 */
public class EboSyncMergeStateInfo extends EboFrameworkElement implements EbiSyncMergeStateInfo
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
   * @see com.syrorio.wf.core.EbiSyncMergeStateInfo#getActivity()
   */
  public String getActivity()
  {
    if (m_memento != null)
    {
      return (String)m_memento.getProperty("WFSYNCMERGESTATE.ACTIVITY");
    }
    return null;
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiSyncMergeStateInfo#setActivity(String)
   */
  public void setActivity(String activity)
  {
    if (isReadOnly())
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }
    // Write-once rule: on a fresh element setActivity("A1") succeeds, and a later
    // setActivity("A2") throws the already-generated error. Because this check runs before the
    // empty check, setActivity("") on an element that is already set reports already-generated,
    // not null-not-allowed.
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

    getMemento().setProperty("WFSYNCMERGESTATE.ACTIVITY", activity);
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiSyncMergeStateInfo#getProcessRun()
   */
  public String getProcessRun()
  {
    if (m_memento != null)
    {
      return (String)m_memento.getProperty("WFSYNCMERGESTATE.RUN");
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
    // Same order as setActivity: read-only first, then already set, then null or empty, so the run
    // can be assigned only once.
    if (getProcessRun() != null)
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED);
    }
    if (processRun == null || processRun.length() == 0)
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
    }

    getMemento().setProperty("WFSYNCMERGESTATE.RUN", processRun);
  }

  /**
   * 
   * @see com.syrorio.wf.core.EbiSyncMergeStateInfo#getRunningCount()
   */
  public int getRunningCount()
  {
    // Without a memento the count reads as 0, so toString on an uninitialized element prints zeros
    // for both counts.
    return (m_memento != null) ? m_memento.getIntProperty("WFSYNCMERGESTATE.RUNNINGCOUNT") : 0;
  }
  
  /**
   * 
   * @see com.syrorio.wf.core.EbiSyncMergeStateInfo#setRunningCount(int)
   */
  public void setRunningCount(int runningCount)
  {
    if (isReadOnly())
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }
    // Boxed because memento properties are objects; no range check is made, so a negative count is
    // stored as given.
    getMemento().setProperty("WFSYNCMERGESTATE.RUNNINGCOUNT", new Integer(runningCount));
  }

  /**
   * 
   * @see com.syrorio.wf.core.EbiSyncMergeStateInfo#getFinalCount()
   */
  public int getFinalCount()
  {
	return (m_memento != null) ? m_memento.getIntProperty("WFSYNCMERGESTATE.FINALCOUNT") : 0;
  }

  /**
   * 
   * @see com.syrorio.wf.core.EbiSyncMergeStateInfo#setFinalCount(int)
   */
  public void setFinalCount(int finalCount)
  {
	if (isReadOnly())
	{
	  throw new EboApplicationException
				(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
	}
	getMemento().setProperty("WFSYNCMERGESTATE.FINALCOUNT", new Integer(finalCount));
  }

  // support methods
  public String getElementUUID()
  {
    // Returns null, so this element has no UUID of its own; the last-modified accessors below
    // likewise return null or do nothing.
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
    EboSyncMergeStateInfo copy = (EboSyncMergeStateInfo)super.clone();
    // The memento is cloned separately so the copy gets its own property storage; the cast
    // requires an EboElementMemento to be attached before cloning.
    copy.m_memento = (EbiElementMemento)((EboElementMemento)super.m_memento).clone();
    // Clears the read-only flag, so the copy can be edited even when this element is read-only.
    copy.resetReadOnly();
    return copy;
  }

  /**
   *
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    // The activity is printed under the label ID, followed by run and both counts.
    return new StringBuffer()
               .append("ActivityState { ID= ").append(getActivity())
	           .append(", run= ").append(getProcessRun())
	           .append(", running count= ").append(getRunningCount())
	           .append(", final count= ").append(getFinalCount())
			   .append(" }").toString();
  }

  /** Creates new sync merge state object
   */
  public EboSyncMergeStateInfo()
  {
    // Passes the interface's fully qualified name to the framework base class.
    super("com.syrorio.wf.core.EbiSyncMergeStateInfo");
  }
}
