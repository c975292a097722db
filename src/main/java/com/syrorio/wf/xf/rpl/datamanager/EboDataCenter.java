package com.syrorio.wf.xf.rpl.datamanager;

import com.novell.afw.ds.dataaccess.EboChangeLog;
import com.syrorio.wf.xf.rpl.api.EbiDataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one change log and a set of data managers keyed by record name, so several managers in one
 * workflow can share a single log of pending changes. The map is a plain HashMap with no
 * synchronization, so concurrent access needs outside locking.
 */
public class EboDataCenter { 

   // reference to the EboChangeLog
   private EboChangeLog m_changeLog = new EboChangeLog(); 
   // list of DataManagers associated to this DataCenter keyed on name
   private Map m_dataManagers = new HashMap();
   
   
   /**
    * Clear the EboChangeLog associated with the workflow
    */
   public void cancelChangeLog() {
      // The change log instance is kept and only emptied, so any manager given this log through
      // setChangeLog still points at the same object after a cancel.
      m_changeLog.clear();
   }
   
   /**
    * Clear out the EboChangeLog
    */
   public void resetChangeLog() {
      // This has the same effect as cancelChangeLog; both empty the shared log in place rather
      // than replacing it.
      m_changeLog.clear();
   }

   
   /**
    * Get the EboChangeLog associated with this workflow
    * 
    * @return m_changeLog
    */
   public EboChangeLog getChangeLog() {
      // This returns the live log and not a copy, so changes made through the returned reference
      // change this data center's state.
      EboChangeLog changeLog = null;
      changeLog = m_changeLog;
      return changeLog;
   }
   
   
   /**
    * Return the single DataManager associated with a specified Record Name
    */
   public EbiDataManager getDataManager(String name) {
      // Returns null when no manager was registered under the name. A null name is allowed, since
      // HashMap accepts a null key.
      return (EbiDataManager) m_dataManagers.get(name);
   }
   
   
   /**
    * Set the Datamanager reference to a particular record name
    */
   public void setDataManager(String name, EbiDataManager dataManager) {
      // Registering a second manager under an existing name replaces the first, and the earlier
      // manager is no longer reachable from here.
      m_dataManagers.put(name, dataManager);
   }
   
}
