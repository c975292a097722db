package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiSuspendedActivitiesInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * WFSUSPENDEDACTIVITIES persisitence manager.
 */
public class EboSuspendedActivitiesPersistenceManager extends EboPersistenceManager
    implements EbiSuspendedActivitiesPersistenceManager {
  /**
   * Return the name of the persistence manager.
   *
   * @return Name of persistence manager.
   */
  public String getManagerName() {
    // getManagerName returns an interface name in the Ebi namespace, not this class name.
    return "com.syrorio.wf.manager.EbiSuspendedActivitiesPersistenceManager";
  }

  /**
   * Create a WFSUSPENDEDACTIVITIES table row.
   *
   * @param aValue The value to be persisted.
   */
  public void create(EbiSuspendedActivitiesInfo aValue) {

    // Every exception is logged and passed to the caller as an unchecked exception.
    try {
      getPersistenceProvider().create(aValue);
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(e.toString());
      }
      throw new IllegalStateException(e);
    }
  }

  /**
   * Retrieve the requested item from the persistent data store.
   *
   * @param aKey The key to retrive against from the persitent data store.
   */
  public EbiSuspendedActivitiesInfo retrieve(String aKey) {
    // Null on any failure or when no row matches the id.
    EbiSuspendedActivitiesInfo result = null;

    try {
      try {
        final EbiKey key = new EboKey();
        key.setKeyValue("WFSUSPENDEDACTIVITIES.ID", aKey);
        final EbiElementMeta emeta = getElementMeta("com.syrorio.wf.core.EbiSuspendedActivitiesInfo");
        result = (EbiSuspendedActivitiesInfo) getPersistenceProvider().load(
            "com.syrorio.wf.core.EbiSuspendedActivitiesInfo", emeta, key);
      } catch (Exception e) {
        if (getLog().isError()) {
          getLog().error(e.toString());
        }
      }
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(e.toString());
      }
    }

    return result;
  }

  /**
   * Retrieve the requested item from the persistent data store.
   *
   * @param activity
   * @param run
   *
   * @return EbiSuspendedActivitiesInfo
   */
  public EbiSuspendedActivitiesInfo retrieve(String activity, String run) {
    // Both activity and run go into one key, so the match needs both columns.
    EbiSuspendedActivitiesInfo result = null;

    try {
      try {
        final EbiKey key = new EboKey();
        key.setKeyValue("WFSUSPENDEDACTIVITIES.ACTIVITY", activity);
        key.setKeyValue("WFSUSPENDEDACTIVITIES.RUN", run);
        final EbiElementMeta emeta = getElementMeta("com.syrorio.wf.core.EbiSuspendedActivitiesInfo");
        result = (EbiSuspendedActivitiesInfo) getPersistenceProvider().load(
            "com.syrorio.wf.core.EbiSuspendedActivitiesInfo", emeta, key);
      } catch (Exception e) {
        if (getLog().isError()) {
          getLog().error(e.toString());
        }
      }
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(e.toString());
      }
    }

    return result;
  }

  /**
   * Retrieve all suspended activity entries from the persitent data store.
   *
   * @return List of EbiSuspendedActivitiesInfo.
   *
   */
  public List retrieveAll() {
    // Always returned, empty if loading fails or finds nothing.
    final List v = new Vector();

    try {
      final EbiElementMeta emeta = getElementMeta("com.syrorio.wf.core.EbiSuspendedActivitiesInfo");
      final Collection iValues = getPersistenceProvider().loadAll(
          "com.syrorio.wf.core.EbiSuspendedActivitiesInfo", emeta);
      if (iValues != null && iValues.size() > 0) {
        for (final Iterator i = iValues.iterator(); i.hasNext();) {
          v.add((EbiSuspendedActivitiesInfo) i.next());
        }
      }
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(e.toString());
      }
    }

    return v;
  }

  /**
   * Update a WFSUSPENDEDACTIVITIES table row.
   *
   * @param aValue The value to be updated.
   */
  public void update(EbiSuspendedActivitiesInfo aValue) {
    // Store failures are logged and passed to the caller as an unchecked exception.
    try {
      getPersistenceProvider().store(aValue);
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(e.toString());
      }
      throw new IllegalStateException(e);
    }
  }

  /**
   * Delete WFSUSPENDEDACTIVITIES table row.
   *
   * @param aKey The key and item to attempt to delete from the persistent data
   *          store.
   *
   * @return boolean True if deletion is successful.  False if otherwise.
   */
  public boolean delete(EbiSuspendedActivitiesInfo aKey) {
    // False when aKey is null, since getId throws inside the inner try, or when remove throws.
    boolean result = false;

    try {
      try {
        final EbiKey key = new EboKey();
        key.setKeyValue("WFSUSPENDEDACTIVITIES.ID", aKey.getId());
        final EbiElementMeta emeta = getElementMeta("com.syrorio.wf.core.EbiSuspendedActivitiesInfo");
        getPersistenceProvider().remove("com.syrorio.wf.core.EbiSuspendedActivitiesInfo", emeta, key);
        result = true;
      } catch (Exception e) {
        if (getLog().isError()) {
          getLog().error(e.toString());
        }
      }
    } catch (Exception e) {
      if (getLog().isError()) {
        getLog().error(e.toString());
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
    // This class and its API use the core interface name, unlike the queue manager.
    return getPersistenceProvider("com.syrorio.wf.core.EbiSuspendedActivitiesInfo");
  }
}
