package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.wf.exception.EboWorkitemException;

import java.io.IOException;
import java.sql.Timestamp;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
* <p>Description: Entity Bean Interface - EbiWorkInfo
* Defines the methods for EboWorkInfo.</p>
*/
public interface EbiWorkInfo extends EbiFrameworkElement
{
  /**
   * EL_TYPE - java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiWorkInfo";

  /**
   * set EboWorkInfo.Id.
   * @param String - id
   */
  public void setId(String id);

  /**
   * get EboWorkInfo.Id.
   * @return String - id
   */
  public String getId();

  /**
   * set EboWorkInfo.UpdateTime.
   * @param Timestamp - updateTime
   */
  public void setUpdateTime(Timestamp updateTime);

  /**
   * get EboWorkInfo.UpdateTime.
   * @return Timestamp - updateTime
   */
  public Timestamp getUpdateTime();

  /**
   * set EboWorkInfo.LockedBy.
   */
  public void setLockedBy(String locked) throws EboWorkitemException;

  /**
   * get EboWorkInfo.Locked.
   * @return Boolean - locked
   */
  public Boolean getLocked();

  /**
   * get EboWorkInfo.LockedBy.
   * @return String - lockedBy
   */
  public String getLockedBy();

  /**
   * set EboWorkInfo.XML.
   * @param Document - xml
   */
  public void setXML(Document xml) throws EboWorkitemException;

  /**
   * get EboWorkInfo.XML.
   * @return Document - xml
   */
  public Document  getXML()
    throws IOException, SAXException, ParserConfigurationException;
}
