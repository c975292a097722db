/*
 * Starts the standalone server once for the class as a separate process and drives it over HTTP.
 * startServer generates Java from Quote.wsdl with wsdl2java, compiles a QuoteImpl on the generated
 * skeleton whose quote is the symbol's length times 1.5, packs it with the generated classes into
 * websvcs/quote.war in the server's folder, starts the server on a free port and waits for its
 * "started port" line. The generated classes are also loaded in a URLClassLoader, which is set as
 * the thread's context class loader around each test and used by quoteThroughStub. Two tests
 * bypass the clients: one writes a POST in two pieces over a raw socket, and one drives the
 * server's thread pool and worker classes directly.
 */
package com.syrorio.jbroker.web.server;

import static org.junit.Assert.*;

import com.syrorio.jbroker.Mains;
import com.syrorio.jbroker.web.Binding;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.naming.InitialContext;
import javax.tools.ToolProvider;
import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The standalone server ("jwserver") run as its own process: it deploys a WAR of a service made
 * by wsdl2java from its websvcs folder, answers SOAP calls and ?wsdl, and runs the deploy /
 * undeploy / list service. Clients call the service through the generated stub, the dynamic
 * proxy of ServiceFactory.create, a JAX-RPC Call and the JNDI name xmlrpc:soap:&lt;Service&gt;.
 */
public class StandaloneServerTest
{
  /**
   * Static and a class rule, so the folder and the server's files outlive every test and are
   * removed only after the class finishes.
   */
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Set once in startServer and read by every test; stopServer destroys the process and closes the
   * loader.
   */
  private static Process server;
  private static String base;
  private static File gen;
  private static URLClassLoader generated;

  @BeforeClass
  public static void startServer() throws Exception
  {
    File wsdl = tmp.newFile("Quote.wsdl");
    Files.copy(StandaloneServerTest.class.getResourceAsStream("/com/syrorio/jbroker/Quote.wsdl"), wsdl.toPath(),
               java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    gen = tmp.newFolder("gen");
    // wsdl2java runs with the temporary root as its folder and must exit with 0; its sources and
    // classes land in gen under the package example.quote.
    assertEquals(0, Mains.run(tmp.getRoot(), "com.syrorio.jbroker.tools.wsdl2java.Main", "-d", gen.getPath(),
                         "-package", "example.quote", "-nowarn", wsdl.getPath()));

    // the service: a class extending the generated skeleton
    File war = tmp.newFolder("war");
    File classes = new File(war, "WEB-INF/classes");
    Path src = tmp.newFolder("src").toPath().resolve("QuoteImpl.java");
    // The quote is the symbol's length times 1.5, so "AB" gives 3.0, "ABC" 4.5, "ABCD" 6.0,
    // "ABCDE" 7.5 and "ABCDEF" 9.0, the values the tests expect.
    Files.write(src, ("package example.quote; public class QuoteImpl extends Quote_ServiceSkeleton {"
                      + " public float getQuote(String s) { return s.length() * 1.5f; } }").getBytes());
    classes.mkdirs();
    // The classpath adds gen so the generated skeleton resolves; the class lands in
    // war/WEB-INF/classes, which the deploy test packs again for /quote2.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", classes.getPath(),
        "-cp", System.getProperty("java.class.path") + File.pathSeparator + gen, src.toString()));

    File srv = tmp.newFolder("srv");
    new File(srv, "websvcs").mkdirs();
    // The server is started in srv, and the WAR placed in its websvcs folder is deployed with its
    // servlet mapped at /quote.
    Files.write(new File(srv, "websvcs/quote.war").toPath(), war(classes, "/quote"));

    int port;
    // Binding port 0 and closing the socket at once yields a free port number that the server is
    // then told to use.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    base = "http://127.0.0.1:" + port;
    server = Mains.java(srv, "com.syrorio.jbroker.web.server.Server", "-port", "" + port);
    BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
    String line;
    // Reads the server's output until the "started port" line; if the stream ends first, line is
    // null and the assertion below fails the setup.
    while ((line = out.readLine()) != null && !line.contains("started port"))
      ;
    assertNotNull("server did not start", line);
    // The parent is the test's class loader, so the generated classes resolve the framework and
    // JAX-RPC classes already on the test classpath.
    generated = new URLClassLoader(new URL[] { gen.toURI().toURL() }, StandaloneServerTest.class.getClassLoader());
  }

  @AfterClass
  public static void stopServer() throws Exception
  {
    if (server != null)
      server.destroy();
    if (generated != null)
      generated.close();
    // Clears the factory property that the client test sets, so it doesn't affect later test
    // classes in the same JVM.
    System.clearProperty(ServiceFactory.SERVICEFACTORY_PROPERTY);
  }

  private ClassLoader saved;

  /** The generated classes are loaded by name through the context class loader. */
  @Before
  public void useGeneratedClasses()
  {
    // JUnit makes a new instance for each test, so saved holds the loader of the current test's
    // thread only.
    saved = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(generated);
  }

  @After
  public void restoreClassLoader()
  {
    Thread.currentThread().setContextClassLoader(saved);
  }

  @Test
  public void serverDeploysWarAndAnswersSoapWsdlAndDeployService() throws Exception
  {
    // 4 letters times 1.5 is 6.0, answered by the server through the generated stub.
    assertEquals(6.0f, quoteThroughStub("ABCD"), 0f);

    HttpURLConnection c = (HttpURLConnection) new URL(base + "/quote?wsdl").openConnection();
    String wsdl = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(wsdl, wsdl.contains("<portType name=\"Quote\">") && wsdl.contains("<operation name=\"getQuote\""));

    // The deploy service is reached at the server's root path, so its endpoint is base + "/".
    Deploy deploy = (Deploy) new DeployServiceImpl().getPort(Deploy.class);
    ((javax.xml.rpc.Stub) deploy)._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, base + "/");
    assertTrue(Arrays.asList(deploy.list()).contains("/quote"));
    // Deploys a second WAR of the same classes mapped at /quote2 by sending its bytes; after it is
    // undeployed, /quote2 must be gone from the list while /quote remains.
    deploy.deploy("quote2.war", war(new File(tmp.getRoot(), "war/WEB-INF/classes"), "/quote2"));
    assertTrue(Arrays.asList(deploy.list()).contains("/quote2"));
    deploy.undeploy("/quote2");
    List<String> left = Arrays.asList(deploy.list());
    assertFalse(left.contains("/quote2"));
    assertTrue(left.contains("/quote"));
  }

  @Test
  public void clientCallsThroughStubProxyCallAndJndi() throws Exception
  {
    String url = base + "/quote";
    assertEquals(3.0f, quoteThroughStub("AB"), 0f);

    Class quote = generated.loadClass("example.quote.Quote");
    // The framework's ServiceFactory.create builds a java.lang.reflect.Proxy for the generated
    // Quote interface bound to the SOAP URL, with no generated stub involved; "ABC" gives 4.5.
    Object proxy = com.syrorio.jbroker.web.ServiceFactory.create(quote, new Binding("soap", url),
        new com.syrorio.jbroker.web.QName("urn:example:quote", "Quote"));
    assertTrue(java.lang.reflect.Proxy.isProxyClass(proxy.getClass()));
    assertEquals(4.5f, quote.getMethod("getQuote", String.class).invoke(proxy, "ABC"));

    // The system property makes JAX-RPC's ServiceFactory.newInstance load the framework's
    // delegate, which the class name check on the created Call confirms.
    System.setProperty(ServiceFactory.SERVICEFACTORY_PROPERTY, "com.syrorio.jbroker.web.xml.rpc.ServiceFactoryDelegate");
    Service svc = ServiceFactory.newInstance().createService(new QName("urn:example:quote", "QuoteService"));
    Call call = svc.createCall(new QName("urn:example:quote", "QuotePort"), new QName("urn:example:quote", "getQuote"));
    assertEquals("com.syrorio.jbroker.web.xml.rpc.CallImpl", call.getClass().getName());
    call.setTargetEndpointAddress(url);
    // A Call has no WSDL to go by, so the SOAPAction, SOAP encoding, single xsd:string parameter
    // and xsd:float return type are all set by hand; "ABCDE" gives 7.5.
    call.setProperty(Call.SOAPACTION_USE_PROPERTY, Boolean.TRUE);
    call.setProperty(Call.SOAPACTION_URI_PROPERTY, "urn:example:quote#getQuote");
    call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, "http://schemas.xmlsoap.org/soap/encoding/");
    call.addParameter("symbol", new QName("http://www.w3.org/2001/XMLSchema", "string"), ParameterMode.IN);
    call.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "float"));
    assertEquals(7.5f, call.invoke(new Object[] { "ABCDE" }));

    Hashtable env = new Hashtable();
    // With this package listed, JNDI looks for the "xmlrpc" URL context factory in the framework's
    // naming package; the name is the service class after "xmlrpc:soap:", then "@" and the
    // endpoint, and "ABCDEF" gives 9.0.
    env.put("java.naming.factory.url.pkgs", "com.syrorio.jbroker.web.naming");
    Object service = new InitialContext(env).lookup("xmlrpc:soap:example.quote.QuoteService@" + url);
    Object port = service.getClass().getMethod("getQuotePort").invoke(service);
    assertEquals(9.0f, quote.getMethod("getQuote", String.class).invoke(port, "ABCDEF"));
  }

  @Test
  public void postWhoseBodyArrivesInTwoPartsIsReadWhole() throws Exception
  {
    // A complete SOAP request for getQuote("ABCD") in RPC/encoded form, longer than the 100 bytes
    // sent first.
    byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\""
        + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
        + " e:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><e:Body><q:getQuote xmlns:q=\"urn:example:quote\">"
        + "<symbol xsi:type=\"xsd:string\">ABCD</symbol></q:getQuote></e:Body></e:Envelope>").getBytes(StandardCharsets.UTF_8);
    try (java.net.Socket s = new java.net.Socket("127.0.0.1", new URL(base).getPort()))
    {
      java.io.OutputStream out = s.getOutputStream();
      // HTTP/1.0 with an exact Content-Length, so the server must keep reading until that many
      // body bytes arrive, and it closes the connection after replying, which lets readAllBytes
      // end.
      out.write(("POST /quote HTTP/1.0\r\nContent-Type: text/xml; charset=utf-8\r\nSOAPAction: \"urn:example:quote#getQuote\"\r\n"
                 + "Content-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
      // The first 100 bytes go out, then after a 300 ms pause the rest, so the server sees the
      // body arrive in two parts; the reply must be 200 with 6.0 for four letters.
      out.write(body, 0, 100);
      out.flush();
      Thread.sleep(300);
      out.write(body, 100, body.length - 100);
      out.flush();
      String reply = new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(reply, reply.startsWith("HTTP/1.0 200") && reply.contains(">6.0<"));
    }
  }

  @Test
  public void idleWorkerTimingOutWhileThePoolHandsItAConnectionServesIt() throws Exception
  {
    Server.ThreadPool pool = new Server.ThreadPool(1, 100, null);
    Server.WorkerThread worker = new Server.WorkerThread(pool, 100, null);
    worker.setDaemon(true);
    // The worker is returned to the pool before it is started, so the pool already holds it as its
    // idle worker.
    pool.returnWorker(worker);
    // A backlog of 1 on loopback is enough: the client connects and accept yields the single
    // server-side connection handed to the pool.
    try (ServerSocket listen = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
         java.net.Socket client = new java.net.Socket(listen.getInetAddress(), listen.getLocalPort()))
    {
      java.net.Socket conn = listen.accept();
      // the accept thread holds the pool while the worker's wait ends, then hands it the connection
      Thread accept = new Thread(() -> {
        synchronized (pool)
        {
          worker.start();
          // BLOCKED means the worker is waiting to enter a monitor, and with the accept thread
          // holding the pool's lock this is the moment the test sets up, before performWork is
          // called.
          while (worker.getState() != Thread.State.BLOCKED)
            Thread.onSpinWait();
          pool.performWork(conn);
        }
      });
      accept.setDaemon(true);
      accept.start();
      // Waits at most 10 seconds; an accept thread still alive after that means performWork never
      // returned.
      accept.join(10000);
      assertFalse("the pool and its idle worker deadlocked", accept.isAlive());
      // The client half-closes its side; if the worker served the connection and closed it, read
      // returns -1, and the 10-second timeout turns a hang into an exception.
      client.shutdownOutput();
      client.setSoTimeout(10000);
      assertEquals(-1, client.getInputStream().read());
    }
  }

  /**
   * Loads the generated service by name, points its port's stub at /quote and calls getQuote
   * reflectively; the returned Float is unboxed for the caller.
   */
  private static float quoteThroughStub(String symbol) throws Exception
  {
    Object service = generated.loadClass("example.quote.QuoteServiceImpl").newInstance();
    Object port = service.getClass().getMethod("getQuotePort").invoke(service);
    ((javax.xml.rpc.Stub) port)._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, base + "/quote");
    Method m = port.getClass().getMethod("getQuote", String.class);
    return (Float) m.invoke(port, symbol);
  }

  /** A WAR of the classes and of the generated code, the service mapped at the path. */
  private static byte[] war(File classes, String path) throws Exception
  {
    // Builds the WAR in memory; the result goes both to websvcs/quote.war and to the deploy
    // service.
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    try (JarOutputStream jar = new JarOutputStream(bytes))
    {
      // the server extracts folders from their own entries
      jar.putNextEntry(new JarEntry("WEB-INF/"));
      // web.xml maps the QuoteImpl servlet to the given path, which is how the same classes serve
      // both /quote and /quote2.
      jar.putNextEntry(new JarEntry("WEB-INF/web.xml"));
      jar.write(("<web-app><display-name>quote</display-name><servlet><servlet-name>Quote</servlet-name>"
                 + "<servlet-class>example.quote.QuoteImpl</servlet-class></servlet><servlet-mapping>"
                 + "<servlet-name>Quote</servlet-name><url-pattern>" + path + "</url-pattern></servlet-mapping>"
                 + "</web-app>").getBytes(StandardCharsets.UTF_8));
      // Both trees hold example/quote, so the folder entries taken from classes also cover the
      // generated files; gen's own folders are skipped to avoid duplicate entries. The root itself
      // gives "WEB-INF/classes/", which already ends with "/".
      for (File dir : new File[] { classes, gen })
        for (Path p : (Iterable<Path>) Files.walk(dir.toPath())::iterator)
        {
          // Entry names are relative to their tree and use '/', replacing the backslashes that
          // Windows paths would carry.
          String name = "WEB-INF/classes/" + dir.toPath().relativize(p).toString().replace('\\', '/');
          if (Files.isDirectory(p))
          {
            if (dir == classes)
              jar.putNextEntry(new JarEntry(name.endsWith("/") ? name : name + "/"));
          }
          else
          {
            jar.putNextEntry(new JarEntry(name));
            jar.write(Files.readAllBytes(p));
          }
        }
    }
    return bytes.toByteArray();
  }
}
