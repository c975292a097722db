package com.syrorio.fw.xml;

import java.util.Vector;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * An implementation of {@link org.xml.sax.ErrorHandler} that caches the errors found from parsing
 * an xml document pair against a DTD.
 *
 */
public class EboSaxErrorHandler implements ErrorHandler {

  /**
   * Only the message text of each SAXParseException is kept, not its line or column. Nothing ever
   * clears these lists, so use one handler per parse to avoid mixing results.
   */
  private Vector				m_fatalErrors = new Vector();
  private Vector 			m_errors = new Vector();
  private Vector 			m_warnings = new Vector();

public EboSaxErrorHandler() {}
/**
 * @param saxException org.xml.sax.SAXParseException
 */
public void error(SAXParseException saxException) {
  m_errors.add(saxException.getMessage());
}
/**
 * @param exception org.xml.sax.SAXParseException
 */
public void fatalError(SAXParseException exception) {
  // Nothing is thrown here; the message is only recorded.
  m_fatalErrors.add(exception.getMessage());
}
/**
 * @param saxException org.xml.sax.SAXParseException
 */
public void warning(SAXParseException saxException) {
    m_warnings.add(saxException.getMessage());
}
/*
 * Does the handler have any errors registered
 * @returns boolean 
 */
public boolean hasErrors() {
   return !m_errors.isEmpty();
}
/*
 * Does the handler have any fatal errors registered
 * @returns boolean 
 */
public boolean hasFatalErrors() {
  return !m_fatalErrors.isEmpty();
}
/*
 * Does the handler have any warnings registered
 * @returns boolean 
 */
public boolean hasWarnings() {
   return !m_warnings.isEmpty();
}
/*
 * What are the fatal errors registered
 * @returns Vector 
 */
public Vector getFatalErrors () {
   // The live Vector is returned, so a caller that changes it also changes what hasFatalErrors
   // reports. The same holds for getErrors and getWarnings.
   return m_fatalErrors;
}
/*
 * What are the errors registered
 * @returns Vector 
 */
public Vector getErrors () {
   return m_errors;
}
/**
 * What are the warnings registered
 * @returns Vector 
 */
public Vector getWarnings () {
   return m_warnings;
}
}
