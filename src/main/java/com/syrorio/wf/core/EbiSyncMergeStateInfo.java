package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
* <p>Description: Entity Bean Interface - EbiSyncMergeStateInfo
* Defines the methods for EboSyncMergeStateInfo.</p>
*/
public interface EbiSyncMergeStateInfo extends EbiFrameworkElement 
{
  /**
   * EL_TYPE - java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiSyncMergeStateInfo";

  /**
   * get EbiSyncMergeStateInfo.SyncMergeActivity
   * @return String - syncMergeActivity
   */
  public String getActivity();

  /**
   * set EbiSyncMergeStateInfo.SyncMergeActivity
   * @param String - syncMergeActivity
   */
  public void setActivity(String syncMergeActivity);
  
  /**
   * get EboSyncMergeStateInfo.ProcessRun
   * @return String - processRun
   */
  public String getProcessRun();

  /**
   * set EboSyncMergeStateInfo.ProcessRun
   * @param String - processRun
   */
  public void setProcessRun(String processRun);

  /**
   * get EbiSyncMergeStateInfo.RunningCount
   * @return int - runningCount
   */
  public int getRunningCount();

  /**
   * set EbiSyncMergeStateInfo.RunningCount
   * @param int - runningCount
   */
  public void setRunningCount(int runningCount);

  /**
   * get EbiSyncMergeStateInfo.FinalCount
   * @return int - finalCount
   */
  public int getFinalCount();

  /**
   * set EbiSyncMergeStateInfo.FinalCount
   * @param int - finalCount
   */
  public void setFinalCount(int finalCount);


}
