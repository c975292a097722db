package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

import org.w3c.dom.Document;

/**
* <p>Description: Entity Bean Interface - EbiProcessInfo
* Defines the methods for EboProcessInfo.</p>
*/
public interface EbiProcessInfo extends EbiFrameworkElement
{
  /**
   * EL_TYPE - java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiProcessInfo";

  /**
   * set EboProcessInfo.Process
   * @param String - process
   */
  public void setProcess(String process);

  /**
   * get EboProcessInfo.Process
   * @return String - process
   */
  public String getProcess();

  /**
   * set EboProcessInfo.RunNumber
   * @param String - runNumber
   */
  public void setRunNumber(String runNumber);

  /**
   * get EboProcessInfo.RunNumber
   * @return String - runNumber
   */
  public String getRunNumber();

  /**
   * set EboProcessInfo.Name
   * @param String - name
   */
  public void setName(String name);

  /**
   * get EboProcessInfo.Name
   * @return String - name
   */
  public String getName();

  /**
   * set EboProcessInfo.Definition
   * @param Document - definition
   */
  public void setDefinition(Document definition);

  /**
   * get EboProcessInfo.Definition
   * @return Document - definition
   */
  public Document getDefinition();
}
