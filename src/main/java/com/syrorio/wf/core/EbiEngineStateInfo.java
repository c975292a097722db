package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.io.IOException;
import java.sql.Timestamp;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
* <p>Description: Entity Bean Interface - EbiEngineStateInfo<br>
* Defines the methods for EboEngineStateInfo.</p>
*/
public interface EbiEngineStateInfo extends EbiFrameworkElement
{
  /**
   * EL_TYPE = java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiEngineStateInfo";
  /**
   * set EboEngineStateInfo.Id.
   * @param String - id
   */
  public void setId(String id);
  /**
   * get EboEngineStateInfo.Id.
   * @return String - id
   */
  public String getId();
  /**
   * set EboEngineStateInfo.CreateTime.
   * @param Timestamp - createTime
   */
  public void setCreateTime(Timestamp createTime);
  /**
   * get EboEngineStateInfo.CreateTime.
   * @return Timestamp - createTime
   */
  public Timestamp getCreateTime();
  /**
   * set EboEngineStateInfo.UpdateTime.
   * @param Timestamp - updateTime
   */
  public void setUpdateTime(Timestamp updateTime);
  /**
   * get EboEngineStateInfo.UpdateTime.
   * @return Timestamp - updateTime
   */
  public Timestamp getUpdateTime();
  /**
   * set EboEngineStateInfo.Status.
   * @param String - status
   */
  public void setStatus(String status);
  /**
   * get EboEngineStateInfo.Status.
   * @return String - status
   */
  public String getStatus();
  /**
   * set EboEngineStateInfo.State.
   * @param Document - state
   */
  public void setState(Document state);
  /**
   * get EboEngineStateInfo.State.
   * @return Document - state
   */
  public Document getState() throws IOException, SAXException, ParserConfigurationException;
}
