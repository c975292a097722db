/*
 * Runs the wsdl2java tool in its own JVM on a copy of the Quote WSDL resource, with the temporary
 * folder as the working folder. It then checks the class files the tool writes, which land under
 * example/quote because of the -package argument. A loader over the output folder checks that the
 * interface is remote, the getQuote signature, and the stub's and skeleton's types.
 */
package com.syrorio.jbroker.tools.wsdl2java;

import static org.junit.Assert.*;

import com.syrorio.jbroker.Mains;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * wsdl2java: a WSDL document becomes a remote interface, a stub, skeletons and a service that
 * compile.
 */
public class Wsdl2JavaTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void wsdlBecomesCompiledInterfaceStubSkeletonAndService() throws Exception
  {
    File wsdl = tmp.newFile("Quote.wsdl");
    Files.copy(getClass().getResourceAsStream("/com/syrorio/jbroker/Quote.wsdl"), wsdl.toPath(),
               java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    File out = tmp.newFolder("out");

    // Mains.run returns the child JVM's exit code, and 0 means the tool finished without error.
    assertEquals(0, Mains.run(tmp.getRoot(), "com.syrorio.jbroker.tools.wsdl2java.Main", "-d", out.getPath(),
                              "-package", "example.quote", "-nowarn", wsdl.getPath()));

    for (String c : new String[] { "Quote", "QuoteBinding_Stub", "Quote_ServiceSkeleton",
                                   "Quote_ServiceTieSkeleton", "QuoteService", "QuoteServiceImpl" })
      assertTrue(c, new File(out, "example/quote/" + c + ".class").exists());
    // sources are removed after compiling unless -keep is given
    assertFalse(new File(out, "example/quote/Quote.java").exists());

    // With the test's loader as parent, java.rmi.Remote and the skeleton base class resolve to the
    // classes the assertions compare against.
    try (URLClassLoader cl = new URLClassLoader(new URL[] { out.toURI().toURL() }, getClass().getClassLoader()))
    {
      Class quote = cl.loadClass("example.quote.Quote");
      assertTrue(java.rmi.Remote.class.isAssignableFrom(quote));
      Method m = quote.getMethod("getQuote", String.class);
      assertEquals(float.class, m.getReturnType());
      assertTrue(quote.isAssignableFrom(cl.loadClass("example.quote.QuoteBinding_Stub")));
      assertEquals("com.syrorio.jbroker.web.portable.ServletSkeleton",
                   cl.loadClass("example.quote.Quote_ServiceSkeleton").getSuperclass().getName());
    }
  }
}
