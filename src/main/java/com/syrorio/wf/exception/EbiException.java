package com.syrorio.wf.exception;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * <p>This interface is implemented by classes that wish to make a detailed
 * exception stack available.  Instead of simply returning a string
 * containing the exception message, this interface makes available a
 * XML Document containing an exception element for each exception
 * in the chain.
 */
public interface EbiException {

  /**
   * The implementation of this method should return an XML stack trace
   * consisting of exception elements.
   *
   * @return the exception stack
   * @exception ParserConfigurationException if an error occurs
   */
  Document getExceptionStack()
      throws ParserConfigurationException;
}
