package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
* Entity Bean Interface - EbiActivityStateInfo<br>
* Defines the methods of EboActivityStateInfo.
*/

public interface EbiActivityStateInfo extends EbiFrameworkElement {

  /**
   * EL_TYPE - java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiActivityStateInfo";

  /**
   * get EboActivityStateInfo.Activity
   * @return String - activity
   */
  public String getActivity();

  /**
   * set EboActivityStateInfo.Activity
   * @param String - activity
   */
  public void setActivity(String activity);

  /**
   * get EboActivityStateInfo.ProcessRun
   * @return String - processRun
   */
  public String getProcessRun();

  /**
   * set EboActivityStateInfo.ProcessRun
   * @param String - processRun
   */
  public void setProcessRun(String processRun);

  /**
   * get EboActivityStateInfo.Status
   * @return String - status
   */
  public String getStatus();

  /**
   * set EboActivityStateInfo.Status
   * @param String - status
   */
  public void setStatus(String status);

  /**
   * get EboActivityStateInfo.Name
   * @return String - name
   */
  public String getName();

  /**
   * set EboActivityStateInfo.Name
   * @param String - name
   */
  public void setName(String name);
}
