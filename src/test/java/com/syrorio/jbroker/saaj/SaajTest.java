/*
 * Checks this program's SAAJ implementation end to end. One test builds an order message with a
 * text attachment, writes it to bytes and reads it back through the same factory. It then posts
 * the parsed message through SOAPConnection to EchoSkeleton, which runs in an embedded Jetty
 * server, and checks the reply. The other tests read a multipart message whose line feeds were
 * turned into CRLF, round-trip a byte-array attachment, and check that a fault answered with HTTP
 * status 500 comes back from call as a reply holding the fault.
 */
package com.syrorio.jbroker.saaj;

import static org.junit.Assert.*;

import com.syrorio.jbroker.web.portable.SAAJSkeleton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

/**
 * SAAJ: a message with an attachment is built, written and read back, then sent through
 * SOAPConnection to a SAAJSkeleton servlet, which answers with the attachment's text upper-cased.
 */
public class SaajTest
{
  /** The servlet under test: echoes the order id and the first attachment, upper-cased. */
  public static class EchoSkeleton extends SAAJSkeleton
  {
    /**
     * Takes the first body element and the first attachment of the request. It builds a reply
     * whose o:ack element holds an id child, copied from the order's first child, and then a note
     * child with the attachment text upper-cased; the caller relies on that order when it reads
     * them back.
     */
    public SOAPMessage invoke(SOAPMessage request)
    {
      try
      {
        // A request without a body element or an attachment makes next() throw, which the catch
        // below wraps like any other failure.
        SOAPBodyElement order = (SOAPBodyElement) request.getSOAPBody().getChildElements().next();
        AttachmentPart part = (AttachmentPart) request.getAttachments().next();
        SOAPMessage reply = MessageFactory.newInstance().createMessage();
        SOAPEnvelope env = reply.getSOAPPart().getEnvelope();
        env.addNamespaceDeclaration("o", "urn:example:order");
        SOAPBodyElement ack = reply.getSOAPBody().addBodyElement(env.createName("ack", "o", "urn:example:order"));
        ack.addChildElement("id").addTextNode(((SOAPElement) order.getChildElements().next()).getValue());
        ack.addChildElement("note").addTextNode(((String) part.getContent()).toUpperCase());
        return reply;
      }
      catch (Exception e)
      {
        // invoke declares no checked exceptions, so a SOAPException is wrapped in a
        // RuntimeException.
        throw new RuntimeException(e);
      }
    }
  }

  @Test
  public void messageWithAttachmentIsWrittenReadAndAnsweredBySkeleton() throws Exception
  {
    MessageFactory mf = MessageFactory.newInstance();
    // The factory must resolve to this program's implementation, so the test runs that code and
    // not another SAAJ provider on the class path.
    assertEquals("com.syrorio.jbroker.saaj.soap.MessageFactoryImpl", mf.getClass().getName());
    SOAPMessage msg = mf.createMessage();
    SOAPEnvelope env = msg.getSOAPPart().getEnvelope();
    env.addNamespaceDeclaration("o", "urn:example:order");
    Name orderName = env.createName("order", "o", "urn:example:order");
    SOAPBodyElement order = msg.getSOAPBody().addBodyElement(orderName);
    // The ampersand must be escaped when written and come back as a plain character when read.
    order.addChildElement("id").addTextNode("42 & more");
    msg.addAttachmentPart(msg.createAttachmentPart("handle with care", "text/plain"));
    // saveChanges sets the MIME headers, including the Content-Type read below, before the message
    // is written.
    msg.saveChanges();

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    msg.writeTo(bytes);
    MimeHeaders headers = new MimeHeaders();
    // Only Content-Type is passed on. For a message with an attachment it is multipart and carries
    // the boundary the reader needs to split the SOAP part from the attachment.
    headers.addHeader("Content-Type", msg.getMimeHeaders().getHeader("Content-Type")[0]);
    SOAPMessage read = mf.createMessage(headers, new ByteArrayInputStream(bytes.toByteArray()));
    SOAPBody body = read.getSOAPBody();
    SOAPElement readOrder = (SOAPElement) body.getChildElements(orderName).next();
    assertEquals("42 & more", ((SOAPElement) readOrder.getChildElements().next()).getValue());
    assertEquals(1, read.countAttachments());
    assertEquals("handle with care", ((AttachmentPart) read.getAttachments().next()).getContent());

    // Port 0 lets Jetty pick a free port, which jetty.getURI().getPort() reports once the server
    // has started.
    Server jetty = new Server(0);
    ServletContextHandler ctx = new ServletContextHandler();
    ctx.addServlet(new ServletHolder(new EchoSkeleton()), "/echo");
    jetty.setHandler(ctx);
    jetty.start();
    try
    {
      SOAPConnection conn = SOAPConnectionFactory.newInstance().createConnection();
      // The message sent is the one parsed back from bytes, so this also shows that a read message
      // can be sent again.
      SOAPMessage reply = conn.call(read, "http://127.0.0.1:" + jetty.getURI().getPort() + "/echo");
      conn.close();
      SOAPElement ack = (SOAPElement) reply.getSOAPBody().getChildElements().next();
      assertEquals("ack", ack.getElementName().getLocalName());
      Iterator kids = ack.getChildElements();
      assertEquals("42 & more", ((SOAPElement) kids.next()).getValue());
      assertEquals("HANDLE WITH CARE", ((SOAPElement) kids.next()).getValue());
    }
    finally
    {
      // Stopping the server in finally releases the port even when an assertion fails.
      jetty.stop();
    }
  }

  @Test
  public void multipartWithCrlfLineEndingsIsRead() throws Exception
  {
    MessageFactory mf = MessageFactory.newInstance();
    SOAPMessage msg = mf.createMessage();
    msg.getSOAPPart().getEnvelope().addNamespaceDeclaration("o", "urn:example:order");
    msg.getSOAPBody().addBodyElement(msg.getSOAPPart().getEnvelope().createName("ping", "o", "urn:example:order"));
    msg.addAttachmentPart(msg.createAttachmentPart("handle with care", "text/plain"));
    msg.saveChanges();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    msg.writeTo(bytes);
    // Every line feed becomes CRLF, so the reader has to find the boundaries and part headers in
    // CRLF-terminated lines.
    String crlf = bytes.toString("UTF-8").replace("\n", "\r\n");
    MimeHeaders headers = new MimeHeaders();
    headers.addHeader("Content-Type", msg.getMimeHeaders().getHeader("Content-Type")[0]);
    SOAPMessage read = mf.createMessage(headers, new ByteArrayInputStream(crlf.getBytes("UTF-8")));
    assertEquals("ping", ((SOAPElement) read.getSOAPBody().getChildElements().next()).getElementName().getLocalName());
    assertEquals("handle with care", ((AttachmentPart) read.getAttachments().next()).getContent());
  }

  @Test
  public void binaryAttachmentOfTheStandardTypeIsWrittenAndRead() throws Exception
  {
    MessageFactory mf = MessageFactory.newInstance();
    SOAPMessage msg = mf.createMessage();
    msg.addAttachmentPart(msg.createAttachmentPart(new byte[] { 1, 2, 3 }, "application/octet-stream"));
    msg.saveChanges();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    msg.writeTo(bytes);
    MimeHeaders headers = new MimeHeaders();
    headers.addHeader("Content-Type", msg.getMimeHeaders().getHeader("Content-Type")[0]);
    SOAPMessage read = mf.createMessage(headers, new ByteArrayInputStream(bytes.toByteArray()));
    // A byte-array part of type application/octet-stream comes back from getContent as a byte[]
    // with the same bytes.
    assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) ((AttachmentPart) read.getAttachments().next()).getContent());
  }

  /** Answers every post with a SOAP fault and HTTP status 500. */
  public static class FaultServlet extends HttpServlet
  {
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws java.io.IOException
    {
      resp.setStatus(500);
      resp.setContentType("text/xml; charset=utf-8");
      // The body uses the SOAP 1.1 envelope namespace, so the client can parse it as a SOAP
      // message despite the error status.
      resp.getWriter().write("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
          + "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Server</faultcode><faultstring>no such order</faultstring></SOAP-ENV:Fault>"
          + "</SOAP-ENV:Body></SOAP-ENV:Envelope>");
    }
  }

  @Test
  public void faultWithStatus500IsReturnedByCall() throws Exception
  {
    Server jetty = new Server(0);
    ServletContextHandler ctx = new ServletContextHandler();
    ctx.addServlet(new ServletHolder(new FaultServlet()), "/fault");
    jetty.setHandler(ctx);
    jetty.start();
    try
    {
      SOAPMessage msg = MessageFactory.newInstance().createMessage();
      msg.getSOAPPart().getEnvelope().addNamespaceDeclaration("o", "urn:example:order");
    msg.getSOAPBody().addBodyElement(msg.getSOAPPart().getEnvelope().createName("ping", "o", "urn:example:order"));
      SOAPConnection conn = SOAPConnectionFactory.newInstance().createConnection();
      SOAPMessage reply = conn.call(msg, "http://127.0.0.1:" + jetty.getURI().getPort() + "/fault");
      conn.close();
      // call hands back the fault as the reply rather than throwing on the 500 status.
      assertTrue(reply.getSOAPBody().hasFault());
      assertEquals("no such order", reply.getSOAPBody().getFault().getFaultString());
    }
    finally
    {
      jetty.stop();
    }
  }
}
