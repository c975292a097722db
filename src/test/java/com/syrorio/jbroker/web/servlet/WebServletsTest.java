/*
 * Runs the generated Quote skeleton servlet and the Invoker servlet in an embedded Jetty on a free
 * port, and drives them over HTTP or by calling them directly with proxy requests. startContainer
 * generates and compiles the service into gen and loads it in a URLClassLoader that is also
 * Jetty's context class loader. It then points user.home at a temporary folder and rewrites
 * Quote.wsdl with the container's real address, so the client that the Invoker generates from that
 * file reaches this container. The other tests call Invoker.doGet to check that the thread's class
 * loader is given back, and a ServletSkeleton subclass to check that concurrent POSTs each see
 * their own caller.
 */
package com.syrorio.jbroker.web.servlet;

import static org.junit.Assert.*;

import com.syrorio.jbroker.Mains;
import com.syrorio.jbroker.web.portable.ServerRequest;
import com.syrorio.jbroker.web.portable.ServerResponse;
import com.syrorio.jbroker.web.portable.ServletSkeleton;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Principal;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.tools.ToolProvider;
import javax.xml.rpc.server.ServletEndpointContext;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * In a servlet container: a generated service skeleton servlet answers SOAP POSTs and its ?wsdl
 * and ?test pages; the Invoker servlet generates a client for a WSDL URL and invokes the service.
 */
public class WebServletsTest
{
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Set once in startContainer and shared by the tests; invoker is kept so tests can call its
   * doGet without going through HTTP.
   */
  private static Server jetty;
  private static String base;
  private static URLClassLoader generated;
  private static Invoker invoker;
  private static String savedHome;

  @BeforeClass
  public static void startContainer() throws Exception
  {
    // The WSDL text is kept so the address can be rewritten after the container's port is known.
    String wsdlText = new String(WebServletsTest.class.getResourceAsStream("/com/syrorio/jbroker/Quote.wsdl").readAllBytes(),
                                 StandardCharsets.UTF_8);
    File wsdl = tmp.newFile("Quote.wsdl");
    Files.write(wsdl.toPath(), wsdlText.getBytes(StandardCharsets.UTF_8));
    File gen = tmp.newFolder("gen");
    assertEquals(0, Mains.run(tmp.getRoot(), "com.syrorio.jbroker.tools.wsdl2java.Main", "-d", gen.getPath(),
                              "-package", "example.quote", "-nowarn", wsdl.getPath()));
    Path src = tmp.newFolder("src").toPath().resolve("QuoteImpl.java");
    Files.write(src, ("package example.quote; public class QuoteImpl extends Quote_ServiceSkeleton {"
                      + " public float getQuote(String s) { return s.length() * 1.5f; } }").getBytes());
    // QuoteImpl is compiled into gen itself, so the single generated loader serves both the
    // skeleton and its implementation.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", gen.getPath(),
        "-cp", System.getProperty("java.class.path") + File.pathSeparator + gen, src.toString()));
    generated = new URLClassLoader(new URL[] { gen.toURI().toURL() }, WebServletsTest.class.getClassLoader());

    // Port 0 lets Jetty choose a free port, and base is taken from the port it actually bound.
    jetty = new Server(0);
    ServletContextHandler ctx = new ServletContextHandler();
    ctx.setClassLoader(generated);
    // The servlet instance is created from the generated loader, since the test's own class loader
    // cannot see example.quote.
    ctx.addServlet(new ServletHolder((Servlet) generated.loadClass("example.quote.QuoteImpl").newInstance()), "/quote");
    ctx.addServlet(new ServletHolder(invoker = new Invoker()), "/invoker");
    jetty.setHandler(ctx);
    jetty.start();
    base = "http://127.0.0.1:" + jetty.getURI().getPort();

    // the Invoker generates its client code under ~/.jbw
    savedHome = System.getProperty("user.home");
    // user.home stays redirected for the whole class and is restored in stopContainer.
    System.setProperty("user.home", tmp.newFolder("home").getPath());
    Files.write(wsdl.toPath(), wsdlText.replace("http://127.0.0.1:9090/quote", base + "/quote").getBytes(StandardCharsets.UTF_8));
  }

  @AfterClass
  public static void stopContainer() throws Exception
  {
    if (savedHome != null)
      System.setProperty("user.home", savedHome);
    if (jetty != null)
      jetty.stop();
    if (generated != null)
      generated.close();
  }

  @Test
  public void skeletonServletAnswersPostAndItsWsdlAndTestPages() throws Exception
  {
    ClassLoader saved = Thread.currentThread().getContextClassLoader();
    // The stub loads generated classes by name through the context class loader, so it is set here
    // and restored in finally even if the call fails.
    Thread.currentThread().setContextClassLoader(generated);
    try
    {
      Object service = generated.loadClass("example.quote.QuoteServiceImpl").newInstance();
      Object port = service.getClass().getMethod("getQuotePort").invoke(service);
      ((javax.xml.rpc.Stub) port)._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, base + "/quote");
      // "ABCD" has 4 letters, so the servlet answers 6.0.
      assertEquals(6.0f, port.getClass().getMethod("getQuote", String.class).invoke(port, "ABCD"));
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(saved);
    }
    String wsdl = get("/quote?wsdl");
    assertTrue(wsdl, wsdl.contains("<portType name=\"Quote\">"));
    // The ?test page lists the service's operations, getQuote among them.
    String test = get("/quote?test");
    assertTrue(test, test.contains("getQuote"));
  }

  @Test
  public void invokerGeneratesClientForWsdlAndInvokesIt() throws Exception
  {
    // The file URI of the rewritten WSDL is URL-encoded because it is passed as the url query
    // parameter.
    String url = URLEncoder.encode(new File(tmp.getRoot(), "Quote.wsdl").toURI().toString(), "UTF-8");
    String page = get("/invoker?url=" + url);
    assertTrue(page, page.contains("getQuote"));
    // method=0 picks an operation by index and symbol=ABCD its argument; the page must show 6.0
    // and no failure text.
    String result = get("/invoker?invoke&url=" + url + "&method=0&symbol=ABCD");
    assertTrue(result, result.contains("6.0"));
    assertFalse(result, result.contains("failed"));
  }

  @Test
  public void invokerGivesTheThreadItsClassLoaderBack() throws Exception
  {
    String url = new File(tmp.getRoot(), "Quote.wsdl").toURI().toString();
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    // Only getWriter gives a real object, a writer whose output is discarded; every other response
    // method returns null.
    HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { HttpServletResponse.class }, (p, m, a) -> m.getName().equals("getWriter") ? new PrintWriter(new StringWriter()) : null);
    // Both the "test=0" and the "invoke" query go through doGet, and after each the thread must
    // have exactly the class loader it had before.
    for (String query : new String[] { "test=0", "invoke" })
    {
      Map<String, String[]> parms = Map.of("url", new String[] { url }, "method", new String[] { "0" }, "symbol", new String[] { "ABCD" });
      HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> {
            switch (m.getName())
            {
              case "getQueryString": return query;
              // getParameter returns the first value of a known name and null for any other.
              case "getParameter": return parms.containsKey(a[0]) ? parms.get(a[0])[0] : null;
              case "getParameterMap": return parms;
              case "getRequestURI": return "/invoker";
              case "getRequestURL": return new StringBuffer(base + "/invoker");
              default: return null;
            }
          });
      invoker.doGet(req, res);
      assertSame(query, loader, Thread.currentThread().getContextClassLoader());
    }
  }

  @Test
  public void concurrentPostsEachSeeTheirOwnCallerInTheEndpointContext() throws Exception
  {
    // Skel does no work in _invoke; the test only needs doPost to set the endpoint context and
    // read the body's length.
    Skel skel = new Skel();
    HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { HttpServletResponse.class }, (p, m, a) -> null);
    CountDownLatch otherPosted = new CountDownLatch(1);
    // A one-element array is used so that the lambda can store the principal name it read.
    String[] seen = new String[1];
    // Bob's request counts the latch down when its body length is read, which shows that bob's
    // doPost has got that far.
    HttpServletRequest other = request("bob", () -> { otherPosted.countDown(); return null; });
    // while alice's POST is being handled, bob's POST arrives on another thread
    HttpServletRequest mine = request("alice", () -> {
      // Bob's POST runs on its own thread while alice's is still inside doPost; any exception from
      // it is ignored, since only the context alice sees is checked.
      new Thread(() -> { try { skel.doPost(other, res); } catch (Exception e) { } }).start();
      otherPosted.await();
      // Read only after bob's POST has reached its body, so if the endpoint context were shared
      // between requests it would now name bob rather than alice.
      return seen[0] = skel.context().getUserPrincipal().getName();
    });
    skel.doPost(mine, res);
    assertEquals("alice", seen[0]);
  }

  public static class Skel extends ServletSkeleton
  {
    /**
     * Exposes the skeleton's protected endpoint context to the test.
     */
    ServletEndpointContext context() { return getEndpointContext(); }
    public ServerResponse _invoke(ServerRequest req) { return null; }
  }

  /** A POST without a body by the given user; onBody runs when the body's length is read. */
  private static HttpServletRequest request(String user, Callable<?> onBody)
  {
    // getContentLength first runs onBody and then returns -1, a length not given; any other int
    // method returns 80 and everything else null.
    return (HttpServletRequest) Proxy.newProxyInstance(WebServletsTest.class.getClassLoader(),
        new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> {
          switch (m.getName())
          {
            case "getUserPrincipal": return (Principal) () -> user;
            case "getScheme": return "http";
            case "getContentLength": onBody.call(); return -1;
            default: return m.getReturnType() == int.class ? 80 : null;
          }
        });
  }

  private static String get(String path) throws Exception
  {
    // Reads the whole response body as UTF-8; an error status makes openStream throw, which fails
    // the calling test.
    return new String(new URL(base + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
  }
}
