/*
 * Stand-in for the Composer runtime's service component (com.syrorio.b2b), which is not in the tree
 * and that no registry serves. Plain stand-in: only the members that the plug-ins call. The Composer
 * runtime itself is not rebuilt: a service is whatever the host registered under its name.
 */
package com.syrorio.b2b.xs.bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

public abstract class GXSServiceComponentBase {
  /** Services the host deployed, by name: each takes the input XML and gives the output XML. */
  private static final Map<String, UnaryOperator<String>> SERVICES = new ConcurrentHashMap<>();

  private String serviceType;
  private String resourceSetContextName;
  private String serviceName;
  private String inputXMLDoc;
  private String outputXMLDoc;

  public static void deploy(String serviceName, UnaryOperator<String> service) {
    SERVICES.put(serviceName, service);
  }

  public void setServiceType(String serviceType) { this.serviceType = serviceType; }

  public void setResourceSetContextName(String name) { this.resourceSetContextName = name; }

  public void setServiceName(String serviceName) { this.serviceName = serviceName; }

  public void setInputXMLDoc(String inputXMLDoc) { this.inputXMLDoc = inputXMLDoc; }

  public String getOutputXMLDoc() { return outputXMLDoc; }

  /** Runs the named service on the input document. */
  public void execute() throws Exception {
    UnaryOperator<String> service = SERVICES.get(serviceName);
    if (service == null)
      throw new IllegalStateException("No Composer service '" + serviceName + "' (" + serviceType + ") in " + resourceSetContextName);
    outputXMLDoc = service.apply(inputXMLDoc);
  }
}
