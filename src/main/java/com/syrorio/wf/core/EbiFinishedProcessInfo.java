package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
* <p>Description: Entity Bean Interface - EbiFinishedProcessInfo
* Defines the methods for EboFinishedProcessInfo.</p>
*/
public interface EbiFinishedProcessInfo extends EbiFrameworkElement
{
  /**
   * EL_TYPE - java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiFinishedProcessInfo";

  /**
   * get EboFinishedProcessInfo.FinishedProcessID
   * @return String - finishedProcessID
   */
  public String getFinishedProcessID();

  /**
   * set EboFinishedProcessInfo.FinishedProcessID
   * @param String - finishedProcessID
   */
  public void setFinishedProcessID(String finishedProcessID);

  /**
   * get EboFinishedProcessInfo.FinishedProcessRun
   * @return String - finishedProcessRun
   */
  public String getFinishedProcessRun();

  /**
   * set EboFinishedProcessInfo.FinishedProcessRun
   * @param String - finishedProcessRun
   */
  public void setFinishedProcessRun(String finishedProcessRun);

  /**
   * get EboFinishedProcessInfo.FinishedProcessEngine
   * @return String - finishedProcessEngine
   */
  public String getFinishedProcessEngine();

  /**
   * set EboFinishedProcessInfo.FinishedProcessEngine
   * @param String - finishedProcessEngine
   */
  public void setFinishedProcessEngine(String finishedProcessEngine);
  
  /**
   * get EboFinishedProcessInfo.FinishedProcessState
   * @return String - finishedProcessState
   */
  public String getFinishedProcessState();

  /**
   * set EboFinishedProcessInfo.FinishedProcessState
   * @param String - finishedProcessState
   */
  public void setFinishedProcessState(String finishedProcessState);
  
  /**
   * get EboFinishedProcessInfo.FinishedProcessOriginator
   * @return String - finishedProcessOriginator
   */
  public String getFinishedProcessOriginator();

  /**
   * set EboFinishedProcessInfo.FinishedProcessOriginator
   * @param String - finishedProcessOriginator
   */
  public void setFinishedProcessOriginator(String finishedProcessOriginator);
}
