package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
* <p>Description: Entity Bean Interface - EbiUserStateInfo<br>
* Defines the methods for EboUserStateInfo.</p>
*/
public interface EbiUserStateInfo extends EbiFrameworkElement
{
  /**
   * EL_TYPE = java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiUserStateInfo";

  /**
   * get EboUserStateInfo.Activity
   * @return String - activity
   */
  public String getActivity();

  /**
   * set EboUserStateInfo.Activity
   * @param String - activity
   */
  public void setActivity(String activity);

  /**
   * get EboUserStateInfo.ProcessRun
   * @return String - processRun
   */
  public String getProcessRun();

  /**
   * set EboUserStateInfo.ProcessRun
   * @param String - processRun
   */
  public void setProcessRun(String processRun);

  /**
   * get EboUserStateInfo.Addressee
   * @return String - addressee
   */
  public String getAddressee();

  /**
   * set EboUserStateInfo.Addressee
   * @param String - addressee
   */
  public void setAddressee(String addressee);

  /**
   * get EboUserStateInfo.AddresseeType
   * @return String - addresseeType
   */
  public String getAddresseeType();

  /**
   * set EboUserStateInfo.AddresseeType
   * @param String - addresseeType
   */
  public void setAddresseeType(String addresseeType);
}
