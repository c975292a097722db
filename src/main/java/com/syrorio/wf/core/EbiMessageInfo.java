package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.wf.exception.EboMessageException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
* <p>Description: Entity Bean Interface - EbiMessageInfo<br>
* Defines the methods for EboMessageInfo.</p>
*/
public interface EbiMessageInfo extends EbiFrameworkElement
{
  /**
   * EL_TYPE - java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiMessageInfo";

  /**
   * set EboMessageInfo.Id.
   * @param String - id
   */
  public void setId(String id);

  /**
   * get EboMessageInfo.Id.
   * @return String - id
   */
  public String getId();

  /**
   * set EboMessageInfo.Process.
   * @param String - process
   */
  public void setProcess(String process);

  /**
   * get EboMessageInfo.Process.
   * @return String - process
   */
  public String getProcess();

  /**
   * set EboMessageInfo.RunNumber.
   * @param String - runNumber
   */
  public void setRunNumber(String runNumber);

  /**
   * get EboMessageInfo.RunNumber.
   * @return String - runNumber
   */
  public String getRunNumber();

  /**
   * set EboMessageInfo.Activity.
   * @param String - activity
   */
  public void setActivity(String activity);

  /**
   * get EboMessageInfo.Activity.
   * @return String - activity
   */
  public String getActivity();

  /**
   * set EboMessageInfo.Workitem.
   * @param String - workitem
   */
  public void setWorkitem(String workitem);

  /**
   * get EboMessageInfo.Workitem.
   * @return String - workitem
   */
  public String getWorkitem();

  /**
   * set EboMessageInfo.Active.
   * @param Boolean - active
   */
  public void setActive(Boolean active);

  /**
   * get EboMessageInfo.Active.
   * @return Boolean - active
   */
  public Boolean getActive();

  /**
   * set EboMessageInfo.XML.
   * @param Document - xml
   */
  public void setXML(Document xml) throws EboMessageException;

  /**
   * get EboMessageInfo.XML.
   * @return Document - xml
   */
  public Document  getXML()
    throws IOException, SAXException, ParserConfigurationException;
}
