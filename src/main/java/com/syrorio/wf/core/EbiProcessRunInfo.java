package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.sql.Timestamp;

/**
* <p>Description: Entity Bean Interface - EbiProcessRunInfo
* Defines the methods for EboProcessRunInfo.</p>
*/
public interface EbiProcessRunInfo extends EbiFrameworkElement 
{
  /**
   * EL_TYPE - java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiProcessRunInfo";

  /**
   * set EboProcessRunInfo.Engine
   * @param String - engine
   */
  public void setEngine(String engine);

  /**
   * get EboProcessRunInfo.Engine
   * @return String - engine
   */
  public String getEngine();

  /**
   * set EboProcessRunInfo.Process
   * @param String - process
   */
  public void setProcess(String process);

  /**
   * get EboProcessRunInfo.Process
   * @return String - process
   */
  public String getProcess();

  /**
   * set EboProcessRunInfo.RunNumber
   * @param String - runNumber
   */
  public void setRunNumber(String runNumber);

  /**
   * get EboProcessRunInfo.RunNumber
   * @return String - runNumber
   */
  public String getRunNumber();

  /**
   * set EboProcessRunInfo.CurrentActivity
   * @param String - currentActivity
   */
  public void setCurrentActivity(String currentActivity);

  /**
   * get EboProcessRunInfo.CurrentActivity
   * @return String - currentActivity
   */
  public String getCurrentActivity();

  /**
   * set EboProcessRunInfo.Status
   * @param String - status
   */
  public void setStatus(String status);

  /**
   * get EboProcessRunInfo.Status
   * @return String - status
   */
  public String getStatus();

  /**
   * set EboProcessRunInfo.StartTime
   * @param Timestamp - startTime
   */
  public void setStartTime(Timestamp startTime);

  /**
   * get EboProcessRunInfo.StartTime
   * @return Timestamp - startTime
   */
  public Timestamp getStartTime();
}
