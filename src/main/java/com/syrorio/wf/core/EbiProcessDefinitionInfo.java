package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
* <p>Description: Entity Bean Interface - EbiProcessDefinitionInfo
* Defines the methods for EboProcessDefinitionInfo.</p>
*/
public interface EbiProcessDefinitionInfo extends EbiFrameworkElement 
{
  /**
   * EL_TYPE - java.lang.String
   */
  public static final String EL_TYPE = "com.syrorio.wf.core.EbiProcessDefinitionInfo";

  /**
   * get EboProcessDefinitionInfo.ProcessDefinition
   * @return Document - processDefinition
   */
   
  public Document getProcessDefinition()
    throws IOException, SAXException, ParserConfigurationException;
  
}
