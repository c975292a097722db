package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiSyncMergeStateInfo;

import java.util.List;
import java.util.Vector;

/**
 * Class which defines the Persistence Manager for the
 * EbiSyncMergeStateInfo object.
 *
 * @see com.syrorio.wf.core.EbiSyncMergeStateInfo
 */
public class EboSyncMergeStatePersistenceManager extends EboPersistenceManager implements
    EbiSyncMergeStatePersistenceManager {

  /**
   * Persist the EbiSyncMergeStateInfo
   */
  public void create(EbiSyncMergeStateInfo aValue) {
    // Failures are logged with activity and run and rethrown; a null aValue throws again
    // inside the handler.
    try {
      // Issue a create to the database.
      getPersistenceProvider().create(aValue);
    } catch (final Exception exc) {
      if (getLog().isError()) {
        getLog().error(
            getRsrcBundleMgr().buildMessage(g_bldid, "1.42", aValue.getActivity(),
                aValue.getProcessRun()));
        getLog().logStackTrace(exc);
      }
      throw new RuntimeException(exc);
    }
  }

  /**
   * Retrieve the EbiSyncMergeStateInfo identified by its activity and
   * process run.
   *
   * @param aActivity String The ProcessDesignId of the Activity
   * @param aProcessRun String
   * @return EbiSyncMergeStateInfo
   */
  public EbiSyncMergeStateInfo retrieve(String aActivity, String aProcessRun) {
    // Stays null when the load fails or finds no row.
    EbiSyncMergeStateInfo aValue = null;
    // Assemble the keys for the synchronization request table
    final EbiKey key = new EboKey();
    // The key is built outside the try, so an exception while building it reaches the caller.
    key.setKeyValue("WFSYNCMERGESTATE.ACTIVITY", aActivity);
    key.setKeyValue("WFSYNCMERGESTATE.RUN", aProcessRun);

    try {
      // The trace message reuses text 1.41, which is also the error text for a failed load.
      if (getLog().isTrace())
        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "1.41"));
      try {
        final EbiElementMeta emeta = getElementMeta("com.syrorio.wf.core.EbiSyncMergeStateInfo");
        aValue = (EbiSyncMergeStateInfo) getPersistenceProvider().load(
            "com.syrorio.wf.core.EbiSyncMergeStateInfo", emeta, key);
      } catch (final Exception e) {
        if (getLog().isError()) {
          getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.41"));
          getLog().logStackTrace(e);
        }
      }
    } catch (final Exception e) {
      if (getLog().isError()) {
        getLog().error(
            getRsrcBundleMgr().buildMessage(g_bldid, "1.44", aActivity, aProcessRun));
        getLog().logStackTrace(e);
      }
    }
    return aValue;
  }

  /**
   * Retrieve all EbiSyncMergeStateInfo objects.
   *
   * @return List of EbiSyncMergeStateInfo
   */
  public List retrieveAll() {
    // The default empty list is replaced by the provider result, which may be null.
    List smVec = new Vector();
    if (getLog().isTrace())
      getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "1.41"));
    try {
      final EbiElementMeta emeta = getElementMeta("com.syrorio.wf.core.EbiSyncMergeStateInfo");
      // The cast assumes loadAll returns a List; any other Collection throws ClassCastException,
      // which is caught, and the empty list is returned.
      smVec = (List) getPersistenceProvider().loadAll(
          "com.syrorio.wf.core.EbiSyncMergeStateInfo", emeta);
    } catch (final Exception e) {
      if (getLog().isError()) {
        getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.41"));
        getLog().logStackTrace(e);
      }
    }
    return smVec;
  }

  /**
   * Deletes the EbiSyncMergeState defined by the passed in key.
   */
  public boolean delete(EbiSyncMergeStateInfo aValue) {
    // Becomes true only if remove returns normally.
    boolean result = false;
    try {
      final EbiKey key = new EboKey();
      // Activity and run together identify the row, matching the retrieve key.
      key.setKeyValue("WFSYNCMERGESTATE.ACTIVITY", aValue.getActivity());
      key.setKeyValue("WFSYNCMERGESTATE.RUN", aValue.getProcessRun());
      final EbiElementMeta emeta = getElementMeta("com.syrorio.wf.core.EbiSyncMergeStateInfo");
      getPersistenceProvider().remove("com.syrorio.wf.core.EbiSyncMergeStateInfo", emeta, key);
      result = true;
    } catch (final Exception e) {
      if (getLog().isError()) {
        getLog().error(
            getRsrcBundleMgr().buildMessage(g_bldid, "1.45", aValue.getActivity(),
                aValue.getProcessRun()));
        getLog().logStackTrace(e);
      }
    }
    return result;
  }

  /**
   * Update the EbiSyncMergeStateInfo
   */
  public void update(EbiSyncMergeStateInfo aValue) {
    try {
      // A store failure is logged with activity and run, and rethrown to the caller.
      getPersistenceProvider().store(aValue);
    } catch (final Exception exec) {
      if (getLog().isError()) {
        getLog().error(
            getRsrcBundleMgr().buildMessage(g_bldid, "1.43", aValue.getActivity(),
                aValue.getProcessRun()));
        getLog().logStackTrace(exec);
      }
      throw new RuntimeException(exec);
    }
  }

  public String getManagerName() {
    return "com.syrorio.wf.manager.EbiSyncMergeStatePersistenceManager";
  }

  /**
   * The provider is found by the core interface name, which also names the element meta.
   */
  private EbiPersistenceProvider getPersistenceProvider() {
    return getPersistenceProvider("com.syrorio.wf.core.EbiSyncMergeStateInfo");
  }
}
