package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.sql.Timestamp;

/**
* <p>Description: Entity Bean Interface - EbiProcessStateInfo
* Defines the methods for EboProcessStateInfo.</p>
*/
public interface EbiProcessStateInfo extends EbiFrameworkElement 
{
  /**
   * EL_TYPE - java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiProcessStateInfo";

  /**
   * get EboProcessStateInfo.Process
   * @return String - process
   */
  public String getProcess();

  /**
   * set EboProcessStateInfo.Process
   * @param String - process
   */
  public void setProcess(String process);

  /**
   * get EboProcessStateInfo.ProcessRun
   * @return String - processRun
   */
  public String getProcessRun();

  /**
   * set EboProcessStateInfo.ProcessRun
   * @param String - processRun
   */
  public void setProcessRun(String processRun);

  /**
   * get EboProcessStateInfo.Status
   * @return String - status
   */
  public String getStatus();

  /**
   * set EboProcessStateInfo.Status
   * @param String - status
   */
  public void setStatus(String status);

  /**
   * get EboProcessStateInfo.Engine
   * @return String - engine
   */
  public String getEngine();

  /**
   * set EboProcessStateInfo.Engine
   * @param String - engine
   */
  public void setEngine(String engine);
  
  /**
   * get EboProcessStateInfo.StartTime
   * @return Timestamp - startTime
   */
  public Timestamp getStartTime();

  /**
   * set EboProcessStateInfo.StartTime
   * @param Timestamp - startTime
   */
  public void setStartTime(Timestamp startTime);
}
