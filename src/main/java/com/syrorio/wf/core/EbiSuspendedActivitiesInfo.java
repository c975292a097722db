package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
* <p>Description: Entity Bean Interface - EbiSuspendedActivitiesInfo<br>
* Defines the methods for EboSuspendedActivitiesInfo.</p>
*/
public interface EbiSuspendedActivitiesInfo extends EbiFrameworkElement
{
  /**
   * EL_TYPE - java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiSuspendedActivitiesInfo";
  
  /**
   * set EboSuspendedActivitiesInfo.Id.
   * @param String - id
   */
  public void setId(String id);

  /**
   * get EboSuspendedActivitiesInfo.Id.
   * @return String - id
   */
  public String getId();
  
  /**
   * set EboSuspendedActivitiesInfo.Process.
   * @param String - process
   */
  public void setProcess(String process);

  /**
   * get EboSuspendedActivitiesInfo.Process.
   * @return String - process
   */
  public String getProcess();

  /**
   * set EboSuspendedActivitiesInfo.Run.
   * @param String - Run
   */
  public void setRun(String Run);

  /**
   * get EboSuspendedActivitiesInfo.Run.
   * @return String - Run
   */
  public String getRun();

  /**
   * set EboSuspendedActivitiesInfo.Activity.
   * @param String - activity
   */
  public void setActivity(String activity);

  /**
   * get EboSuspendedActivitiesInfo.Activity.
   * @return String - activity
   */
  public String getActivity();

}
