/*
 * Runs the schema compiler on a schema copied from the test resources, checks that each expected
 * class file was written, then loads the output through its own class loader and exercises it by
 * reflection. The String constructors of the simple types must accept a valid value and throw
 * IllegalArgumentException for a value that breaks a facet. The enumeration's named constant must
 * be the very object that fromValue returns.
 */
package com.syrorio.jbroker.tools.xsd2java;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * xsd2java: a schema becomes beans and marshalers that compile, and the simple types check their
 * facets (pattern, maxLength, whiteSpace, enumeration, totalDigits, fractionDigits).
 */
public class Xsd2JavaTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void schemaBecomesBeansAndMarshalersThatCheckTheirFacets() throws Exception
  {
    // The schema is copied to a real file because compile is given file paths on its command line,
    // not a resource stream.
    File xsd = tmp.newFile("order.xsd");
    Files.copy(getClass().getResourceAsStream("/com/syrorio/jbroker/order.xsd"), xsd.toPath(),
               StandardCopyOption.REPLACE_EXISTING);
    File out = tmp.newFolder("out");

    // One folder serves as both -d and -ds, so sources and classes land together; compile returns
    // true on success.
    assertTrue(Main.compile(new String[] { "-d", out.getPath(), "-ds", out.getPath(),
                                                 "-package", "example.order", "-nowarn", xsd.getPath() }, System.out));
    for (String c : new String[] { "Order", "OrderMarshaler", "Line", "LineMarshaler", "Sku", "SkuMarshaler",
                                   "Status", "Amount", "holders/OrderHolder" })
      assertTrue(c, new File(out, "example/order/" + c + ".class").exists());

    // The parent is the test's own loader, so the generated classes can resolve the runtime
    // classes they use; try-with-resources closes the loader afterwards.
    try (URLClassLoader cl = new URLClassLoader(new URL[] { out.toURI().toURL() }, getClass().getClassLoader()))
    {
      Class sku = cl.loadClass("example.order.Sku");
      assertEquals("ABC-1234", sku.getConstructor(String.class).newInstance("ABC-1234").toString());
      rejected(sku, "abc-1234");      // pattern
      rejected(sku, "ABCD-12345");    // maxLength

      Class amount = cl.loadClass("example.order.Amount");
      assertNotNull(amount.getConstructor(String.class).newInstance("1234.50"));
      rejected(amount, "12345.67");   // totalDigits 6
      rejected(amount, "1.234");      // fractionDigits 2

      Class status = cl.loadClass("example.order.Status");
      // assertSame rather than assertEquals: fromValue must hand back the shared constant, not an
      // equal new object.
      assertSame(status.getField("shipped").get(null),
                 status.getMethod("fromValue", String.class).invoke(null, "shipped"));
      assertNotNull(cl.loadClass("example.order.Line").getMethod("getSku"));
    }
  }

  /**
   * Passes only when the String constructor fails. Reflection wraps what the constructor throws in
   * InvocationTargetException, so the cause is unwrapped and must be an IllegalArgumentException;
   * any other exception propagates and fails the test.
   */
  private static void rejected(Class type, String value) throws Exception
  {
    try
    {
      type.getConstructor(String.class).newInstance(value);
      // fail throws AssertionError, which the InvocationTargetException catch below does not
      // swallow.
      fail(value + " accepted by " + type.getName());
    }
    catch (InvocationTargetException e)
    {
      assertTrue(e.getCause() instanceof IllegalArgumentException);
    }
  }
}
