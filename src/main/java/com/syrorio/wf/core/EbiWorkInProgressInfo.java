package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
* <p>Description: Entity Bean Interface - EbiWorkInProgressInfo
* Defines the methods for EboWorkInProgressInfo.</p>
*/
public interface EbiWorkInProgressInfo extends EbiFrameworkElement
{
  /**
   * Element type key for the work-in-progress entity. A row links a process run and activity to
   * the workitem id being worked on, so all three strings identify the active work.
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiWorkInProgressInfo";

  /**
   * get EboWorkInProgressInfo.Activity
   * @return String - activity
   */
  public String getActivity();

  /**
   * set EboWorkInProgressInfo.Activity
   * @param String - activity
   */
  public void setActivity(String activity);

  /**
   * get EboWorkInProgressInfo.ProcessRun
   * @return String - processRun
   */
  public String getProcessRun();

  /**
   * set EboWorkInProgressInfo.ProcessRun
   * @param String - processRun
   */
  public void setProcessRun(String processRun);

  /**
   * get EboWorkInProgressInfo.Workitem
   * @return String - workitem
   */
  public String getWorkitem();

  /**
   * set EboWorkInProgressInfo.Workitem
   * @param String - workitem
   */
  public void setWorkitem(String workitem);
}
