package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.sql.Timestamp;

/**
* <p>Description: Entity Bean Interface - EbiAuditInfo.
* Defines the methods for EboAuditInfo.</p>
*/

public interface EbiAuditInfo extends EbiFrameworkElement
{
  /**
   * EL_TYPE - java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.api.EbiAuditInfo";

  /**
   * get EboAuditInfo.AuditID
   * @return String - auditID
   */
  public String getAuditID();

  /**
   * set EboAuditInfo.AuditID.  Defaults to a system generated id.
   */
  public void setAuditID();

  /**
   * set EboAuditInfo.AuditID
   * @param String - auditID
   */
  public void setAuditID(String auditID);

  /**
   * get EboAuditInfo.CreateTime
   * @return Timestamp - createTime
   */
  public Timestamp getCreateTime();

  /**
   * set EboAuditInfo.CreateTime
   * @param Timestamp - createTime
   */
  public void setCreateTime(Timestamp createTime);

  /**
   * get EboAuditInfo.Process
   * @return String - process.
   */
  public String getProcess();

  /**
   * set EboAuditInfo.Process
   * @param String - process.
   */
  public void setProcess(String process);

  /**
   * get EboAuditInfo.Run
   * @return String - run
   */
  public String getRun();

  /**
   * set EboAuditInfo.Run
   * @param String - run
   */
  public void setRun(String run);

  /**
   * get EboAuditInfo.Activity
   * @return String - activity
   */
  public String getActivity();

  /**
   * set EboAuditInfo.Activity
   * @param String - activity
   */
  public void setActivity(String activity);

  /**
   * get EboAuditInfo.XML
   * @return String - xml
   */
  public String getXML();

  /**
   * set EboAuditInfo.XML
   * @param String - xml
   */
  public void setXML(String xml);
}
