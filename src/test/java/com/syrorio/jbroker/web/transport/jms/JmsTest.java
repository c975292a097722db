/*
 * Before any test, starts an in-memory, non-persistent broker, generates and compiles a
 * message-driven skeleton with a bean subclass, registers the bean as a listener on the request
 * queue, and starts an embedded servlet container with the router. After all tests these are
 * stopped in turn and the JNDI system properties are cleared. One JNDI environment is handed out
 * three ways: as system properties, as servlet init parameters and as a stub property. Each test
 * sets the thread's context class loader to the generated one while it calls a stub, and restores
 * it in finally.
 */
package com.syrorio.jbroker.web.transport.jms;

import static org.junit.Assert.*;

import com.syrorio.jbroker.Mains;
import com.syrorio.jbroker.web.servlet.JMSRouter;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.tools.ToolProvider;

import org.apache.activemq.broker.BrokerService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SOAP over JMS through an embedded ActiveMQ broker, reached through JNDI: a message-driven
 * skeleton made by wsdl2java -mdb listens on a queue and replies; the JMSRouter servlet routes an
 * HTTP SOAP call to it, and a client stub reaches it directly with a jms:// endpoint.
 */
public class JmsTest
{
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static BrokerService broker;
  private static Connection listenerConnection;
  private static Server jetty;
  private static URLClassLoader generated;
  /**
   * Raw Hashtable because InitialContext takes one; the same object is later passed to the stubs
   * as their JNDI environment.
   */
  private static Hashtable jndi = new Hashtable();

  @BeforeClass
  public static void start() throws Exception
  {
    broker = new BrokerService();
    broker.setBrokerName("jbrokertest");
    broker.setPersistent(false);
    broker.setUseJmx(false);
    broker.addConnector("vm://jbrokertest");
    broker.start();
    jndi.put("java.naming.factory.initial", "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
    // the skeleton replies on a connection of its own to the caller's temporary queue; a client
    // that watches the advisories refuses to send to a temporary queue it has not yet heard of
    jndi.put("java.naming.provider.url", "vm://jbrokertest?create=false&jms.watchTopicAdvisories=false");
    // Both names are bound to connection factories; the listener and the router look up
    // QueueConnectionFactory.
    jndi.put("connectionFactoryNames", "QueueConnectionFactory,queue/connectionFactory");
    jndi.put("queue.soapRequests", "soapRequests");
    // the skeleton looks its reply factory up in the JNDI of the system properties
    System.getProperties().putAll(jndi);

    File wsdl = tmp.newFile("Quote.wsdl");
    Files.copy(JmsTest.class.getResourceAsStream("/com/syrorio/jbroker/Quote.wsdl"), wsdl.toPath(),
               java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    File gen = tmp.newFolder("gen");
    // Runs wsdl2java with the temporary root as its working folder and expects exit code 0; -mdb
    // makes the message-driven skeleton that the bean below extends.
    assertEquals(0, Mains.run(tmp.getRoot(), "com.syrorio.jbroker.tools.wsdl2java.Main", "-d", gen.getPath(),
                              "-mdb", "-package", "example.quote", "-nowarn", wsdl.getPath()));
    Path src = tmp.newFolder("src").toPath().resolve("QuoteBean.java");
    // The bean's answer is the symbol's length times 1.5, which gives the expected values: "ABCD"
    // yields 6.0, "AB" yields 3.0 and "ABC" yields 4.5.
    Files.write(src, ("package example.quote; public class QuoteBean extends Quote_ServiceSkeleton {"
                      + " public float getQuote(String s) { return s.length() * 1.5f; } }").getBytes());
    // Compiles against the test class path plus the generated folder so the skeleton resolves, and
    // writes into that same folder so one loader sees both.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", gen.getPath(),
        "-cp", System.getProperty("java.class.path") + File.pathSeparator + gen, src.toString()));
    generated = new URLClassLoader(new URL[] { gen.toURI().toURL() }, JmsTest.class.getClassLoader());

    // plays the EJB container: the bean listens on the request queue
    InitialContext ctx = new InitialContext(jndi);
    listenerConnection = ((javax.jms.ConnectionFactory) ctx.lookup("QueueConnectionFactory")).createConnection();
    Session session = listenerConnection.createSession(false, Session.AUTO_ACKNOWLEDGE);
    Object bean = generated.loadClass("example.quote.QuoteBean").newInstance();
    // ejbCreate is called by reflection before the bean is registered as a listener, in the order
    // a container would use.
    bean.getClass().getMethod("ejbCreate").invoke(bean);
    session.createConsumer((javax.jms.Queue) ctx.lookup("soapRequests")).setMessageListener((MessageListener) bean);
    // The connection delivers nothing until it is started; without this every request would sit on
    // the queue until the reply timeout.
    listenerConnection.start();

    // Port 0 lets the system pick a free port, read back later through getURI.
    jetty = new Server(0);
    ServletContextHandler web = new ServletContextHandler();
    // The router gets every JNDI entry as a context init parameter, plus the queue, factory,
    // requestor mode and reply timeout set below.
    for (Object k : jndi.keySet())
      web.setInitParameter((String) k, (String) jndi.get(k));
    web.setInitParameter("jms.queue.factory.jndi", "QueueConnectionFactory");
    web.setInitParameter("jms.queue.jndi", "soapRequests");
    web.setInitParameter("jms.use.requestor", "true");
    web.setInitParameter("jms.reply.timeout", "10000");
    web.addServlet(new ServletHolder(new JMSRouter()), "/router");
    jetty.setHandler(web);
    jetty.start();
  }

  @AfterClass
  public static void stop() throws Exception
  {
    // Torn down from the outside in: the web server, then the listener connection, then the
    // broker, then the loader; each is null-checked because start may have failed part way.
    if (jetty != null) jetty.stop();
    if (listenerConnection != null) listenerConnection.close();
    if (broker != null) broker.stop();
    if (generated != null) generated.close();
    // Removes the properties start added to the system properties, so later tests in the same JVM
    // do not inherit this JNDI setup.
    for (Object k : jndi.keySet())
      System.clearProperty((String) k);
  }

  @Test
  public void routerAndJmsTransportReachTheMessageDrivenSkeleton() throws Exception
  {
    // The generated stubs run with the generated loader as context class loader; it is put back in
    // finally even when a call fails.
    ClassLoader saved = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(generated);
    try
    {
      // The first call goes over HTTP to the router, which passes it over JMS to the listening
      // bean.
      Object viaRouter = port("http://127.0.0.1:" + jetty.getURI().getPort() + "/router");
      assertEquals(6.0f, viaRouter.getClass().getMethod("getQuote", String.class).invoke(viaRouter, "ABCD"));

      // The second call addresses the queue directly, so the stub needs its own JNDI environment,
      // requestor mode and reply timeout.
      Object viaJms = port("jms://soapRequests");
      javax.xml.rpc.Stub stub = (javax.xml.rpc.Stub) viaJms;
      stub._setProperty("jms.jndi.environment", jndi);
      stub._setProperty("jms.use.requestor", Boolean.TRUE);
      stub._setProperty("jms.reply.timeout", "10000");
      assertEquals(3.0f, viaJms.getClass().getMethod("getQuote", String.class).invoke(viaJms, "AB"));
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(saved);
    }
    // The router answers a GET with the config query with its configuration, which must name the
    // request queue.
    String console = new String(new URL("http://127.0.0.1:" + jetty.getURI().getPort() + "/router?config")
                                .openStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(console, console.contains("soapRequests"));
  }

  @Test
  public void correlationModeGetsTheReplyOnAFixedReplyQueue() throws Exception
  {
    ClassLoader saved = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(generated);
    try
    {
      Object viaJms = port("jms://soapRequests");
      javax.xml.rpc.Stub stub = (javax.xml.rpc.Stub) viaJms;
      stub._setProperty("jms.jndi.environment", jndi);
      // Correlation mode: requestor off, replies are expected on the fixed queue soapReplies and
      // matched by correlation id.
      stub._setProperty("jms.use.requestor", Boolean.FALSE);
      stub._setProperty("jms.queue.reply", new org.apache.activemq.command.ActiveMQQueue("soapReplies"));
      stub._setProperty("jms.use.correlation.id", Boolean.TRUE);
      stub._setProperty("jms.reply.timeout", "5000");
      assertEquals(4.5f, viaJms.getClass().getMethod("getQuote", String.class).invoke(viaJms, "ABC"));
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(saved);
    }
  }

  /**
   * Builds a fresh port from the generated service for each call and points it at the given
   * address; callers then add only transport properties.
   */
  private static Object port(String address) throws Exception
  {
    Object service = generated.loadClass("example.quote.QuoteServiceImpl").newInstance();
    Object port = service.getClass().getMethod("getQuotePort").invoke(service);
    ((javax.xml.rpc.Stub) port)._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, address);
    return port;
  }
}
