package com.syrorio.jbroker.saaj.soap;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * Creates SOAPMessageImpl messages: empty ones, or ones read from MIME headers and a stream
 * (text/xml or Multipart/Related with attachments).
 */
public class MessageFactoryImpl extends MessageFactory
{
  public SOAPMessage createMessage() throws SOAPException
  {
    return new SOAPMessageImpl();
  }

  public SOAPMessage createMessage(MimeHeaders headers, InputStream in)
      throws IOException, SOAPException
  {
    // The stream is read and parsed by SOAPMessageImpl. Its IOException and SOAPException reach
    // the caller unchanged.
    return new SOAPMessageImpl(headers, in);
  }
}
