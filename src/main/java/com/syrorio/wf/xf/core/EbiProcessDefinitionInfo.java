/*
 * Declares a framework element that yields a process definition as an XML DOM Document.
 */
package com.syrorio.wf.xf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public interface EbiProcessDefinitionInfo extends EbiFrameworkElement {
  public static final String EL_TYPE = "com.syrorio.pf.core.EbiProcessDefinitionInfo";
  
  /**
   * Callers must handle I/O, SAX and parser-setup failures.
   */
  Document getProcessDefinition() throws IOException, SAXException,
  ParserConfigurationException;
}
