/*
 * Records which addressee, and of which addressee type, a user activity in a process run is
 * assigned to, keeping all four values as memento properties under WFUSERSTATE keys. The activity
 * and run identifiers can be written only once and must be non-empty. The addressee and its type
 * can be replaced or cleared at any time. Every setter first rejects a read-only element with an
 * exception built from this package's resource bundle. Getters return null when no memento is
 * attached. clone yields a writable copy that does not share stored properties with the original.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

/**
 * Implementation of EbiUserStateInfo
 *
 */
public class EboUserStateInfo extends EboFrameworkElement implements EbiUserStateInfo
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
   * @see com.syrorio.wf.core.EbiUserStateInfo#getActivity()
   */
  public String getActivity()
  {
    if (m_memento != null)
    {
      return (String)m_memento.getProperty("WFUSERSTATE.ACTIVITY");
    }
    return null;
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiUserStateInfo#setActivity(String)
   */
  public void setActivity(String activity)
  {
    if (isReadOnly())
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }
    // Write-once rule: after setActivity("A1"), a call of setActivity("A2") throws
    // already-generated. Because this runs before the empty check, an empty argument on an element
    // that is already set also reports already-generated.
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

    getMemento().setProperty("WFUSERSTATE.ACTIVITY", activity);
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiUserStateInfo#getProcessRun()
   */
  public String getProcessRun()
  {
    if (m_memento != null)
    {
      return (String)m_memento.getProperty("WFUSERSTATE.RUN");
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
    // A null or empty run is rejected only when none is stored yet; setProcessRun("") on a fresh
    // element throws null-not-allowed.
    if (processRun == null || processRun.length() == 0)
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
    }

    getMemento().setProperty("WFUSERSTATE.RUN", processRun);
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiUserStateInfo#getAddressee()
   */
  public String getAddressee()
  {
    if (m_memento != null)
    {
      return (String)m_memento.getProperty("WFUSERSTATE.ADDRESSEE");
    }
    return null;
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiUserStateInfo#setAddressee(String)
   */
  public void setAddressee(String addressee)
  {
    // Unlike activity and run, the addressee has no write-once or empty check: it can be replaced
    // any number of times.
    if (isReadOnly())
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }

    // addressee may be null
    getMemento().setProperty("WFUSERSTATE.ADDRESSEE", addressee);
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiUserStateInfo#getAddresseeType()
   */
  public String getAddresseeType()
  {
    if (m_memento != null)
    {
      return (String)m_memento.getProperty("WFUSERSTATE.ADDRESSEETYPE");
    }
    return null;
  }

  /**
   *
   * @see com.syrorio.wf.core.EbiUserStateInfo#setAddresseeType(String)
   */
  public void setAddresseeType(String addresseeType)
  {
    // Only the read-only check applies, so the type can change independently of the addressee.
    if (isReadOnly())
    {
      throw new EboApplicationException
                (null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
    }

    // addressee type may be null
    getMemento().setProperty("WFUSERSTATE.ADDRESSEETYPE", addresseeType);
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
    EboUserStateInfo copy = (EboUserStateInfo)super.clone();
    // The memento is cloned separately so the copy gets its own property storage; an
    // EboElementMemento must be attached before cloning.
    copy.m_memento = (EbiElementMemento)((EboElementMemento)super.m_memento).clone();
    // Clears the read-only flag, so the copy is editable even when this element is read-only.
    copy.resetReadOnly();
    return copy;
  }

  /**
   *
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    // Prints activity, run and addressee; the addressee type is not included.
    return new StringBuffer()
               .append("ActivityState { ID= ").append(getActivity())
	           .append(", run= ").append(getProcessRun())
	           .append(", addressee= ").append(getAddressee())
			   .append(" }").toString();
  }

  /** Creates new user state object
   */
  public EboUserStateInfo()
  {
    // Passes the interface's fully qualified name to the framework base class.
    super("com.syrorio.wf.core.EbiUserStateInfo");
  }
}
