/*
 * Checks that EboWsdlHelper, after parsing the orders.wsdl resource beside this class, reports its
 * single service, port, endpoint, operation, SOAP action, port type and target namespace.
 */
package com.syrorio.wf.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The web service activity's WSDL reading, on a one-service WSDL file. */
public class EboWsdlHelperTest {
  @Test
  public void readsServicePortOperationAndEndpoint() throws Exception {
    EboWsdlHelper wh = new EboWsdlHelper();
    // The resource is handed over as a URL string, and every lookup below is made only after this
    // parse.
    wh.parseWsdl(getClass().getResource("orders.wsdl").toString());
    assertArrayEquals(new String[] { "OrderService" }, wh.getServices());
    assertArrayEquals(new String[] { "OrderPort" }, wh.getPorts("OrderService"));
    // Later lookups are keyed by the service and port names returned just above.
    assertEquals("http://127.0.0.1:8080/orders", wh.getEndPoint("OrderService", "OrderPort"));
    assertArrayEquals(new String[] { "getOrder" }, wh.getOperations("OrderService", "OrderPort"));
    assertEquals("urn:example:orders#getOrder", wh.getSoapAction("OrderService", "OrderPort", "getOrder"));
    assertEquals("OrderPortType", wh.getPortType("OrderService", "OrderPort"));
    assertEquals("urn:example:orders", wh.getTargetNamespaceURI());
  }
}
