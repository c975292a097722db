package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiQueueInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Queue persisitence manager.
 */
public class EboQueuePersistenceManager extends EboPersistenceManager implements
    EbiQueuePersistenceManager {

  /**
   * Return the name of the persistence manager.
   *
   * @return Name of persistence manager.
   */
  public String getManagerName() {
    return "com.syrorio.wf.manager.EbiQueuePersistenceManager";
  }

  /**
   * Create a queue entry.
   *
   * @param aValue The value to be persisted.
   */
  public Object create(Object aValue) {
    // A failed cast or save is logged and null comes back instead of throwing, so callers must
    // treat null as failure.
    EbiQueueInfo result = null;
    try {
      // A non-EbiQueueInfo argument fails this cast and is caught by the outer handler, which logs
      // with an empty queue id.
      final EbiQueueInfo qinfo = (EbiQueueInfo) aValue;
      try {
        getPersistenceProvider().create(qinfo);
        // Set only after the provider returns, so the same object comes back on success.
        result = qinfo;
      } catch (Exception e) {
        getLog().error(
            getRsrcBundleMgr().buildMessage(g_bldid, "1.00", qinfo.getQueueID()));
        getLog().logStackTrace(e);
      }
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(
            getRsrcBundleMgr().buildMessage(g_bldid, "1.00", ""));
        getLog().logStackTrace(e);
      }
    }
    return result;
  }

  /**
   * Update a queue entry.
   *
   * @param aValue The value to be updated.
   */
  public Object update(Object aValue) {
    EbiQueueInfo result = null;
    try {
      final EbiQueueInfo qinfo = (EbiQueueInfo) aValue;
      try {
        getPersistenceProvider().store(qinfo);
        result = qinfo;
      } catch (Exception e) {
        if (getLog().isError()) {
          getLog().error(
              getRsrcBundleMgr().buildMessage(g_bldid, "1.02", qinfo.getQueueID()));
          getLog().logStackTrace(e);
        }
      }
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(
            getRsrcBundleMgr().buildMessage(g_bldid, "1.02", ""));
        getLog().logStackTrace(e);
      }
    }
    return result;
  }

  /**
   * Retrieve the requested item from the persistent data store.
   *
   * @param aKey The key to retrive against from the persitent data store.
   */
  public Vector retrieve(Object aKey) {
    // The vector is always returned, empty on any failure, so callers test size rather than null.
    final Vector result = new Vector();
    try {
      // The argument is an EbiQueueInfo used only for its queue id, not a bare key value.
      final EbiQueueInfo qinfo = (EbiQueueInfo) aKey;
      try {
        final EbiKey key = new EboKey();
        key.setKeyValue("WFQUEUE.ID", qinfo.getQueueID());
        final EbiElementMeta emeta = getElementMeta("com.syrorio.wf.api.EbiQueueInfo");
        // Load is keyed by the API interface name, while the provider is chosen by the same name
        // in getPersistenceProvider.
        result.addElement((EbiQueueInfo) getPersistenceProvider().load(
            "com.syrorio.wf.api.EbiQueueInfo", emeta, key));
      } catch (Exception e) {
        if (getLog().isError()) {
          getLog().error(
              getRsrcBundleMgr().buildMessage(g_bldid, "1.01", qinfo.getQueueID()));
          getLog().logStackTrace(e);
        }
      }
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(
            getRsrcBundleMgr().buildMessage(g_bldid, "1.01", ""));
        getLog().logStackTrace(e);
      }
    }
    return result;
  }

  /**
   * Retrieve the requested item from the persistent data store.
   *
   * @param aWorkItemId The work item id to retrive against from the persitent data store.
   */
  public EbiQueueInfo retrieveByWorkItemId(String aWorkItemId) {
    // Null on any error, so a failed lookup looks the same as a missing row.
    EbiQueueInfo result = null;
    try {
      final EbiKey key = new EboKey();
      key.setKeyValue("WFQUEUE.WORKITEMID", aWorkItemId);
      final EbiElementMeta emeta = getElementMeta("com.syrorio.wf.api.EbiQueueInfo");
      result = (EbiQueueInfo) getPersistenceProvider().load("com.syrorio.wf.api.EbiQueueInfo",
          emeta, key);
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(
            getRsrcBundleMgr().buildMessage(g_bldid, "0.34", aWorkItemId));
        getLog().logStackTrace(e);
      }
    }
    return result;
  }

  /**
   * Retrieve the requested items from the persistent data store.
   *
   * @param aProcessRunId The process run id to retrive against from the persitent data store.
   */
  public List retrieveByProcessRun(String aProcessRunId) {
    List result = null;
    final Vector v = new Vector();
    try {
      final EbiKey key = new EboKey();
      // The process run id is matched against the WFQUEUE.MESSAGEID column, not a run column.
      key.setKeyValue("WFQUEUE.MESSAGEID", aProcessRunId);
      final EbiElementMeta emeta = getElementMeta("com.syrorio.wf.api.EbiQueueInfo");
      final Collection iValues = getPersistenceProvider().loadMultiple(
          "com.syrorio.wf.api.EbiQueueInfo", emeta, key);
      // A null or empty provider result leaves result unset, and the fallback below returns the
      // empty vector.
      if (iValues != null && iValues.size() > 0) {
        for (final Iterator i = iValues.iterator(); i.hasNext();) {
          v.addElement((EbiQueueInfo) i.next());
        }
        result = v;
      }
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(
            getRsrcBundleMgr().buildMessage(g_bldid, "0.35", aProcessRunId));
        getLog().logStackTrace(e);
      }
    }
    // Null is never returned; on error or no rows the caller gets the empty vector.
    if (result == null) {
      result = v;
    }
    return result;
  }

  /**
   * Retrieve all queue entries from the persitent data store.
   */
  public Vector retrieveAll() {
    // Always returned, so a load failure looks like an empty queue apart from the log entry.
    final Vector v = new Vector();
    try {
      final EbiElementMeta emeta = getElementMeta("com.syrorio.wf.api.EbiQueueInfo");
      final Collection iValues = getPersistenceProvider().loadAll(
          "com.syrorio.wf.api.EbiQueueInfo", emeta);
      if (iValues != null && iValues.size() > 0) {
        for (final Iterator i = iValues.iterator(); i.hasNext();) {
          v.addElement((EbiQueueInfo) i.next());
        }
      }
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(
            getRsrcBundleMgr().buildMessage(g_bldid, "1.04"));
        getLog().logStackTrace(e);
      }
    }
    return v;
  }

  /**
   * Delete the requested item from the persistent data store.
   *
   * @param aKey The key and item to attempt to delete from the persistent data
   *          store.
   */
  public boolean delete(Object aKey) {
    // True only when remove returns without throwing; a missing row is not detected here.
    boolean result = false;
    EbiQueueInfo qinfo = null;
    try {
      qinfo = (EbiQueueInfo) aKey;
      try {
        final EbiKey key = new EboKey();
        // Deletion uses only the queue id; other fields of the passed object are ignored.
        key.setKeyValue("WFQUEUE.ID", qinfo.getQueueID());
        final EbiElementMeta emeta = getElementMeta("com.syrorio.wf.api.EbiQueueInfo");
        getPersistenceProvider().remove("com.syrorio.wf.api.EbiQueueInfo", emeta, key);
        result = true;
      } catch (Exception e) {
        if (getLog().isError()) {
          getLog().error(
              getRsrcBundleMgr().buildMessage(g_bldid, "1.03", qinfo.getQueueID()));
          getLog().logStackTrace(e);
        }
      }
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(
            getRsrcBundleMgr().buildMessage(g_bldid, "1.03", ""));
        getLog().logStackTrace(e);
      }
    }
    return result;
  }

  /**
   * Get the persistence provider.
   *
   * @return The EbiPersistenceProvider.
   */
  private EbiPersistenceProvider getPersistenceProvider() {
    return getPersistenceProvider("com.syrorio.wf.api.EbiQueueInfo");
  }
}
