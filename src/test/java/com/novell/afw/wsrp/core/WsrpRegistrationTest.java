/*
 * Each test starts Jetty on a free port, serves either a skeleton subclass or a fixed SOAP reply,
 * and points a generated stub at it through ENDPOINT_ADDRESS_PROPERTY. The first test registers a
 * consumer, modifies handle h1, and expects InvalidRegistrationFault_Exception for an unknown
 * handle. The second test reads a service description whose portlet title carries xml:lang. Each
 * test stops its server in finally, so a failed assertion still frees the port.
 */
package com.novell.afw.wsrp.core;

import static org.junit.Assert.*;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

/**
 * The WSRP v1 registration port over SOAP: the generated stub calls a producer built on the
 * generated skeleton; the WSRP types travel through their marshalers, and a WSRP fault comes back
 * as its typed exception.
 */
public class WsrpRegistrationTest
{
  /** A producer that knows the registration handle "h1". */
  public static class Producer extends WSRPV1RegistrationPortType_ServiceSkeleton
  {
    /**
     * Only handle h1 is accepted. The returned state is the consumer name's bytes in the platform
     * charset, which the test turns back into "portal".
     */
    public RegistrationState modifyRegistration(ModifyRegistration m) throws InvalidRegistrationFault_Exception
    {
      if (!"h1".equals(m.getRegistrationContext().getRegistrationHandle()))
        throw new InvalidRegistrationFault_Exception();
      return new RegistrationState(m.getRegistrationData().getConsumerName().getBytes(), null);
    }

    public RegistrationContext register(RegistrationData d)
    {
      // The handle is "h-" plus the consumer name, so "portal" yields "h-portal".
      return new RegistrationContext("h-" + d.getConsumerName(), null, null);
    }

    public ReturnAny deregister(RegistrationContext c)
    {
      // Deregistration always succeeds with an empty result.
      return new ReturnAny();
    }
  }

  @Test
  public void consumerRegistersModifiesAndGetsTypedFault() throws Exception
  {
    // Port 0 lets Jetty pick a free port, and jetty.getURI().getPort() reads the one actually
    // bound.
    Server jetty = new Server(0);
    ServletContextHandler ctx = new ServletContextHandler();
    ctx.addServlet(new ServletHolder(new Producer()), "/registration");
    jetty.setHandler(ctx);
    jetty.start();
    try
    {
      WSRPV1RegistrationBindingSOAP_Stub port = new WSRPV1RegistrationBindingSOAP_Stub();
      port._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY,
                        "http://127.0.0.1:" + jetty.getURI().getPort() + "/registration");
      RegistrationData data = new RegistrationData();
      data.setConsumerName("portal");
      data.setConsumerAgent("consumer 1.0");
      data.setMethodGetSupported(true);

      // Register and modify both run through the stub's marshalers and the skeleton's dispatch, so
      // this checks that RegistrationData survives the round trip.
      assertEquals("h-portal", port.register(data).getRegistrationHandle());
      RegistrationState state = port.modifyRegistration(
          new ModifyRegistration(new RegistrationContext("h1", null, null), data));
      // getBytes and new String both use the platform charset, so the ASCII name round-trips
      // unchanged.
      assertEquals("portal", new String(state.getRegistrationState()));
      try
      {
        // An unknown handle makes the skeleton throw, and the stub must rebuild the SOAP fault as
        // the typed exception; fail runs only if no exception arrives.
        port.modifyRegistration(new ModifyRegistration(new RegistrationContext("unknown", null, null), data));
        fail("unknown registration accepted");
      }
      catch (InvalidRegistrationFault_Exception expected)
      {
      }
    }
    finally
    {
      jetty.stop();
    }
  }

  /** Answers every post with a standard service description whose title carries xml:lang. */
  public static class Description extends javax.servlet.http.HttpServlet
  {
    /**
     * The request body is not read; every post gets the same description, with one offered
     * portlet, p1.
     */
    protected void doPost(javax.servlet.http.HttpServletRequest req, javax.servlet.http.HttpServletResponse resp) throws java.io.IOException
    {
      resp.setContentType("text/xml; charset=utf-8");
      resp.getWriter().write(
      "<SOAP-ENV:Envelope xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'>" +
      "<SOAP-ENV:Body>" +
      "<ns1:getServiceDescriptionResponse xmlns=\"urn:oasis:names:tc:wsrp:v1:types\" xmlns:ns1=\"urn:oasis:names:tc:wsrp:v1:types\">" +
      "<requiresRegistration>false</requiresRegistration><offeredPortlets>" +
      "<portletHandle>p1</portletHandle><markupTypes><mimeType>text/html</mimeType>" +
      "<modes>wsrp:view</modes><windowStates>wsrp:normal</windowStates><locales>en</locales>" +
      "</markupTypes><title xml:lang='en'><value>Hello</value></title>" +
      "<usesMethodGet>false</usesMethodGet><defaultMarkupSecure>false</defaultMarkupSecure>" +
      "<onlySecure>false</onlySecure><userContextStoredInSession>false</userContextStoredInSession>" +
      "<templatesStoredInSession>false</templatesStoredInSession>" +
      "<hasUserSpecificState>false</hasUserSpecificState>" +
      "<doesUrlTemplateProcessing>false</doesUrlTemplateProcessing></offeredPortlets>" +
      "<requiresInitCookie>none</requiresInitCookie></ns1:getServiceDescriptionResponse>" +
      "</SOAP-ENV:Body></SOAP-ENV:Envelope>");
    }
  }

  @Test
  public void localizedStringReadsXmlLang() throws Exception
  {
    Server jetty = new Server(0);
    ServletContextHandler ctx = new ServletContextHandler();
    ctx.addServlet(new ServletHolder(new Description()), "/service-description");
    jetty.setHandler(ctx);
    jetty.start();
    try
    {
      WSRPV1ServiceDescriptionBindingSOAP_Stub port = new WSRPV1ServiceDescriptionBindingSOAP_Stub();
      port._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY,
                        "http://127.0.0.1:" + jetty.getURI().getPort() + "/service-description");
      // The request gives no registration context and asks for locale en; the title is read from
      // the first offered portlet.
      LocalizedString title = port.getServiceDescription(new GetServiceDescription(null, new String[] {"en"}))
          .getOfferedPortlets()[0].getTitle();
      // The language must come from the xml:lang attribute, and the text from the nested value
      // element through getValue1.
      assertEquals("en", title.getLang());
      assertEquals("Hello", title.getValue1());
    }
    finally
    {
      jetty.stop();
    }
  }
}
