/*
 * Runs the rmi2wsdl tool on a java.rmi.Remote interface and parses the WSDL file it writes with a
 * namespace-aware DOM parser. The first test checks the port type, its operations and parameter
 * order, and the SOAP address given by -soap. The second writes a sample XML instance and checks
 * that in -noinline mode a message part is typed by the sample's root element and that exactly one
 * XML Schema is emitted. Each test writes into its own folder under the TemporaryFolder rule.
 */
package com.syrorio.jbroker.tools.rmi2wsdl;

import static org.junit.Assert.*;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * rmi2wsdl: a java.rmi.Remote interface becomes a WSDL document with a port type, an RPC/encoded
 * SOAP binding and a service at the -soap location.
 */
public class Rmi2WsdlTest
{
  /**
   * The WSDL 1.1 namespace; elements are looked up by namespace and local name, so the prefixes
   * the tool writes don't matter.
   */
  private static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void remoteInterfaceBecomesWsdl() throws Exception
  {
    File out = tmp.newFolder("wsdl");
    // compile returns true on success; the options come first and the interface class name last,
    // and the output file is named after the interface's simple name, Calculator.wsdl.
    assertTrue(new Main().compile(new String[] { "-d", out.getPath(), "-soap", "http://127.0.0.1:1/calc",
                                                 "com.syrorio.jbroker.tools.rmi2soap.Calculator" }));

    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Without namespace awareness the parser sets no namespace on elements, and every
    // getElementsByTagNameNS lookup below would find nothing.
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(new File(out, "Calculator.wsdl"));
    Element portType = (Element) doc.getElementsByTagNameNS(WSDL, "portType").item(0);
    assertEquals("Calculator", portType.getAttribute("name"));
    NodeList ops = portType.getElementsByTagNameNS(WSDL, "operation");
    // Calculator yields two operations, the first being add; its parameters are named by position,
    // so parameterOrder reads "arg0 arg1".
    assertEquals(2, ops.getLength());
    assertEquals("add", ((Element) ops.item(0)).getAttribute("name"));
    assertEquals("arg0 arg1", ((Element) ops.item(0)).getAttribute("parameterOrder"));
    Element address = (Element) doc.getElementsByTagNameNS("http://schemas.xmlsoap.org/wsdl/soap/", "address").item(0);
    assertEquals("http://127.0.0.1:1/calc", address.getAttribute("location"));
    assertEquals(1, doc.getElementsByTagNameNS(WSDL, "service").getLength());
  }

  @Test
  public void sampleInstanceTypesItsPartInNoinlineMode() throws Exception
  {
    File out = tmp.newFolder("wsdl");
    File sample = tmp.newFile("note.xml");
    java.nio.file.Files.write(sample.toPath(), "<note><to>Jo</to><body>Hi</body></note>".getBytes("UTF-8"));
    // The -xmlinstance value "echo:arg0" names an operation and its parameter, followed by the
    // path of the sample file whose root element is note.
    assertTrue(new Main().compile(new String[] { "-d", out.getPath(), "-noinline", "-xmlinstance", "echo:arg0",
                                                 sample.getPath(), "com.syrorio.jbroker.tools.rmi2soap.Calculator" }));

    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(new File(out, "Calculator.wsdl"));
    NodeList parts = doc.getElementsByTagNameNS(WSDL, "part");
    String types = "";
    // Every part's type is joined with a trailing space, so ".*:note .*" matches a type such as
    // "tns:note" whose local part is exactly note; the space keeps a type like "tns:notes" from
    // matching.
    for (int i = 0; i < parts.getLength(); i++)
      types += ((Element) parts.item(i)).getAttribute("type") + " ";
    assertTrue(types, types.matches(".*:note .*"));
    // The sample's type goes into one schema inside the WSDL, and there must be exactly one.
    assertEquals(1, doc.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "schema").getLength());
  }
}
