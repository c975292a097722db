package com.syrorio.fw.xml;

import com.syrorio.fw.util.EboXmlHelper;

import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Static shortcuts for creating and writing XML documents through EboXmlHelper.
 */
public class EboXMLFactory {

  /**
   * create and return a document
   * @return the document
   */
  public static Document createDocument() {
    return EboXmlHelper.getNewDocument();
  }

  /**
   * get the XML from this document
   * @return the XML
   */
  public static String getXML(Document doc) {
    // Same result as getXML(doc, true): newLine defaults to true.
    return EboXmlHelper.getXMLStringFromDocument(doc,true);
  }

  /**
   * write the output to this writer
   */
  public static void getXML(Document doc, Writer writer) {
    // Same as getXML(doc, writer, true). Every writer overload passes true as the final argument.
    EboXmlHelper.getXMLStringFromDocument(doc,writer,true,true);
  }

  /**
   * get the XML from this document
   * @return the XML
   */
  public static String getXML(Document doc, String[] dtdValidation) {
    // Same as getXML(doc, true, dtdValidation). The String overloads that take dtdValidation pass
    // an extra trailing true that the overloads without it do not pass.
    return EboXmlHelper.getXMLStringFromDocument(doc,true,dtdValidation,true);
  }

  /**
   * write to this writer
   */
  public static void getXML(Document doc, Writer writer,String[] dtdValidation) {
    EboXmlHelper.getXMLStringFromDocument(doc,writer,true,dtdValidation,true);
  }

  /**
   * get the XML from this document with the given flag.
   * @return the XML
   */
  public static String getXML(Document doc, boolean newLine) {
    // newLine is passed through unchanged. getXML(doc) is this call with true.
    return EboXmlHelper.getXMLStringFromDocument(doc,newLine);
  }

  /**
   * write the output with the given flag to this writer
   */
  public static void getXML(Document doc, Writer writer, boolean newLine) {
    EboXmlHelper.getXMLStringFromDocument(doc,writer,newLine,true);
  }

  /**
   * get the XML from this document with the given flag.
   * @return the XML
   */
  public static String getXML(Document doc, boolean newLine,String[] dtdValidation) {
    return EboXmlHelper.getXMLStringFromDocument(doc,newLine,dtdValidation,true);
  }

  /**
   * write the output with the given flag to this writer.
   */
  public static void getXML(Document doc, Writer writer, boolean newLine,String[] dtdValidation) {
    EboXmlHelper.getXMLStringFromDocument(doc,writer,newLine,dtdValidation,true);
  }

  /**
   * Create ProcessingInstruction for this document with default param
   */
  public static void createProcessingInstruction(Document doc) {
    // The instruction's content comes from EboXmlHelper's defaults; this method takes no arguments
    // for it.
    EboXmlHelper.createProcessingInstruction(doc);
  }

  /**
   * Adds and returns the named element under the given parent of the passed
   * document.
   */
  public static Element addElement(Document doc, Element parent, String element) {
    // The new element is returned, so calls can be chained to build nested elements.
    return EboXmlHelper.addElement(doc, parent, element);
  }
}
