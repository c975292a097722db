package com.syrorio.jbroker.tools.rmi2soap;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * rmi2soap: stubs, skeleton, tie and service classes for a java.rmi.Remote interface, compiled.
 */
public class Rmi2SoapTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void remoteInterfaceGetsStubSkeletonTieAndService() throws Exception
  {
    File out = tmp.newFolder("gen");
    assertTrue(new Main().run(new String[] { "-d", out.getPath(), "-soap", "http://127.0.0.1:1/calc",
                                             "com.syrorio.jbroker.tools.rmi2soap.Calculator" }));
    File pkg = new File(out, "com/syrorio/jbroker/tools/rmi2soap");
    for (String c : new String[] { "CalculatorBinding_Stub", "Calculator_ServiceSkeleton",
                                   "Calculator_ServiceTieSkeleton", "CalculatorService", "CalculatorServiceImpl" })
      assertTrue(c, new File(pkg, c + ".class").exists());
    assertFalse(new File(pkg, "CalculatorBinding_Stub.java").exists());

    try (URLClassLoader cl = new URLClassLoader(new URL[] { out.toURI().toURL() }, getClass().getClassLoader()))
    {
      assertTrue(Calculator.class.isAssignableFrom(cl.loadClass("com.syrorio.jbroker.tools.rmi2soap.CalculatorBinding_Stub")));
      assertTrue(com.syrorio.jbroker.web.portable.TieSkeleton.class.isAssignableFrom(
          cl.loadClass("com.syrorio.jbroker.tools.rmi2soap.Calculator_ServiceTieSkeleton")));
    }
  }
}
