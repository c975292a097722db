package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.io.IOException;
import java.sql.Timestamp;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
* <p>Description: Entity Bean Interface - EbiDocumentInfo
* Defines the methods for EboDocumentInfo.</p>
*/
public interface EbiDocumentInfo extends EbiFrameworkElement
{
  /**
   * EL_TYPE = java.lang.String
   **/
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiDocumentInfo";

  /**
   * set EboDocumentInfo.Id.
   * @param String - id
   */
  public void setId(String id);

  /**
   * get EboDocumentInfo.Id.
   * @return String - id
   */
  public String getId();

  /**
   * set EboDocumentInfo.CreateTime.
   * @param Timestamp - createTime
   */
  public void setCreateTime(Timestamp createTime);

  /**
   * get EboDocumentInfo.CreateTime.
   * @return Timestamp - createTime
   */
  public Timestamp getCreateTime();

  /**
   * set EboDocumentInfo.UpdateTime.
   * @param Timestamp - updateTime
   */
  public void setUpdateTime(Timestamp updateTime);

  /**
   * get EboDocumentInfo.UpdateTime.
   * @return Timestamp - updateTime
   */
  public Timestamp getUpdateTime();

  /**
   * get EboDocumentInfo.Locked.
   * @return Boolean - locked
   */
  public Boolean getLocked();

  /**
   * set EboDocumentInfo.LockedBy.
   * @param String - lockedBy
   */
  public void setLockedBy(String lockedBy);

  /**
   * get EboDocumentInfo.LockedBy.
   * @return String - lockedBy
   */
  public String getLockedBy();

  /**
   * set EboDocumentInfo.XML.
   * @param Document - XML
   */
  public void setXML(Document xml);

  /**
   * get EboDocumentInfo.XML.
   * @return Document - XML
   */
  public Document  getXML()
    throws IOException, SAXException, ParserConfigurationException;
}
