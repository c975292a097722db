package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.sql.Timestamp;

/**
* <p>Description: Entity Bean Interface - EbiQueueInfo
* Defines the methods for EboQueueInfo.</p>
*/
public interface EbiQueueInfo extends EbiFrameworkElement 
{
  /**
   * EL_TYPE - java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.api.EbiQueueInfo";

  /**
   * get EboQueueInfo.QueueID
   * @return String - queueID
   */
  public String getQueueID();

  /**
   * set EboQueueInfo.QueueID.  Defaults to a system generated id.
   */
  public void setQueueID();

  /**
   * set EboQueueInfo.QueueID
   * @param String - queueID
   */
  public void setQueueID(String queueID);

  /**
   * get EboQueueInfo.QueueTime
   * @return Timestamp - queueTime
   */
  public Timestamp getQueueTime();

  /**
   * set EboQueueInfo.QueueTime
   * @param Timestamp - queueTime
   */
  public void setQueueTime(Timestamp queueTime);

  /**
   * get EboQueueInfo.ExpirationTime
   * @return Timestamp - expirationTime
   */
  public Timestamp getExpirationTime();

  /**
   * set EboQueueInfo.ExpirationTime
   * @param Timestamp - expirationTime
   */
  public void setExpirationTime(Timestamp expirationTime);

  /**
   * get EboQueueInfo.ProcessRun
   * @return String - processRun
   */
  public String getProcessRun();

  /**
   * set EboQueueInfo.ProcessRun
   * @param String - processRun
   */
  public void setProcessRun(String processRun);

  /**
   * get EboQueueInfo.Workitem
   * @return String - workitem
   */
  public String getWorkitem();

  /**
   * set EboQueueInfo.Workitem
   * @param String - workitem
   */
  public void setWorkitem(String workitem);

  /**
   * get EboQueueInfo.Addressee
   * @return String - addressee
   */
  public String getAddressee();

  /**
   * set EboQueueInfo.Addressee
   * @param String - addressee
   */
  public void setAddressee(String addressee);

  /**
   * get EboQueueInfo.AddresseeType
   * @return String - addresseeType
   */
  public String getAddresseeType();

  /**
   * set EboQueueInfo.AddresseeType
   * @param String - addresseeType
   */
  public void setAddresseeType(String addresseeType);

  /**
   * get EboQueueInfo.Trusted
   * @return Boolean - trusted
   */
  public Boolean getTrusted();

  /**
   * set EboQueueInfo.Trusted
   * @param Boolean - trusted
   */
  public void setTrusted(Boolean trusted);

  /**
   * get EboQueueInfo.Claimed
   * @return boolean - claimed
   */
  public boolean isClaimed();

  /**
   * set EboQueueInfo.Claimed
   * @param boolean - claimed
   */
  public void setClaimed(boolean claimed);

}
