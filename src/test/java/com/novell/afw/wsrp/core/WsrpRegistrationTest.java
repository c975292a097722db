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
    public RegistrationState modifyRegistration(ModifyRegistration m) throws InvalidRegistrationFault_Exception
    {
      if (!"h1".equals(m.getRegistrationContext().getRegistrationHandle()))
        throw new InvalidRegistrationFault_Exception();
      return new RegistrationState(m.getRegistrationData().getConsumerName().getBytes(), null);
    }

    public RegistrationContext register(RegistrationData d)
    {
      return new RegistrationContext("h-" + d.getConsumerName(), null, null);
    }

    public ReturnAny deregister(RegistrationContext c)
    {
      return new ReturnAny();
    }
  }

  @Test
  public void consumerRegistersModifiesAndGetsTypedFault() throws Exception
  {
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

      assertEquals("h-portal", port.register(data).getRegistrationHandle());
      RegistrationState state = port.modifyRegistration(
          new ModifyRegistration(new RegistrationContext("h1", null, null), data));
      assertEquals("portal", new String(state.getRegistrationState()));
      try
      {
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
}
