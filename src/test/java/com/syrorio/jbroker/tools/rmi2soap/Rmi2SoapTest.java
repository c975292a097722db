/*
 * Runs the rmi2soap tool in-process on the test's remote interfaces. The first test checks which
 * compiled classes the tool writes to the output folder, and loads two of them to see that they
 * implement the expected types. The second test compiles a small implementation on top of the
 * generated skeleton and serves it from an embedded Jetty server. It then calls that
 * implementation through the generated service and stub with an Account bean.
 */
package com.syrorio.jbroker.tools.rmi2soap;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.Servlet;
import javax.tools.ToolProvider;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * rmi2soap: stubs, skeleton, tie and service classes for a java.rmi.Remote interface, compiled;
 * a bean type travels through the generated stub and skeleton.
 */
public class Rmi2SoapTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void remoteInterfaceGetsStubSkeletonTieAndService() throws Exception
  {
    File out = tmp.newFolder("gen");
    // run returns true on success; the tool compiles what it generates and leaves no source
    // behind, as the checks below show.
    assertTrue(new Main().run(new String[] { "-d", out.getPath(), "-soap", "http://127.0.0.1:1/calc",
                                             "com.syrorio.jbroker.tools.rmi2soap.Calculator" }));
    File pkg = new File(out, "com/syrorio/jbroker/tools/rmi2soap");
    for (String c : new String[] { "CalculatorBinding_Stub", "Calculator_ServiceSkeleton",
                                   "Calculator_ServiceTieSkeleton", "CalculatorService", "CalculatorServiceImpl" })
      assertTrue(c, new File(pkg, c + ".class").exists());
    assertFalse(new File(pkg, "CalculatorBinding_Stub.java").exists());

    // The loader's parent is the test's own loader, so Calculator and TieSkeleton resolve to the
    // same Class objects the assertions use, and isAssignableFrom can succeed.
    try (URLClassLoader cl = new URLClassLoader(new URL[] { out.toURI().toURL() }, getClass().getClassLoader()))
    {
      assertTrue(Calculator.class.isAssignableFrom(cl.loadClass("com.syrorio.jbroker.tools.rmi2soap.CalculatorBinding_Stub")));
      assertTrue(com.syrorio.jbroker.web.portable.TieSkeleton.class.isAssignableFrom(
          cl.loadClass("com.syrorio.jbroker.tools.rmi2soap.Calculator_ServiceTieSkeleton")));
    }
  }

  @Test
  public void beanTypeTravelsThroughGeneratedStubAndSkeleton() throws Exception
  {
    File out = tmp.newFolder("gen");
    assertTrue(new Main().run(new String[] { "-d", out.getPath(), "-soap", "http://127.0.0.1:1/bank",
                                             "com.syrorio.jbroker.tools.rmi2soap.Bank" }));
    Path src = tmp.newFolder("src").toPath().resolve("BankImpl.java");
    Files.write(src, ("package com.syrorio.jbroker.tools.rmi2soap; public class BankImpl extends Bank_ServiceSkeleton {"
                      + " public Account deposit(Account a, double amount) { a.setBalance(a.getBalance() + amount); return a; } }").getBytes());
    // The class path joins the test class path with the output folder, so the written class can
    // extend the generated Bank_ServiceSkeleton and use Account; a result of 0 means it compiled.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", out.getPath(),
        "-cp", System.getProperty("java.class.path") + File.pathSeparator + out, src.toString()));

    ClassLoader saved = Thread.currentThread().getContextClassLoader();
    Server jetty = new Server(0);
    try (URLClassLoader cl = new URLClassLoader(new URL[] { out.toURI().toURL() }, getClass().getClassLoader()))
    {
      ServletContextHandler ctx = new ServletContextHandler();
      ctx.setClassLoader(cl);
      ctx.addServlet(new ServletHolder((Servlet) cl.loadClass("com.syrorio.jbroker.tools.rmi2soap.BankImpl").newInstance()), "/bank");
      jetty.setHandler(ctx);
      jetty.start();
      // The thread's context loader is switched to the one holding the generated classes before
      // the service is created, and restored in finally.
      Thread.currentThread().setContextClassLoader(cl);
      Object service = cl.loadClass("com.syrorio.jbroker.tools.rmi2soap.BankServiceImpl").newInstance();
      // getBankPort returns the generated stub, whose endpoint is then set to the Jetty address in
      // place of the one given to -soap.
      Bank bank = (Bank) service.getClass().getMethod("getBankPort").invoke(service);
      ((javax.xml.rpc.Stub) bank)._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY,
                                               "http://127.0.0.1:" + jetty.getURI().getPort() + "/bank");
      Account account = new Account();
      account.setOwner("Ada");
      account.setBalance(10.5);
      Account after = bank.deposit(account, 4.25);
      assertEquals("Ada", after.getOwner());
      // 10.5 + 4.25 = 14.75, and all three are exact binary fractions (halves and quarters), so
      // the sum is exact and a delta of 0 holds.
      assertEquals(14.75, after.getBalance(), 0);
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(saved);
      jetty.stop();
    }
  }
}
