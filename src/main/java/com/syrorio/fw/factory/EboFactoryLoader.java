/*
 * Reads a services XML document and registers one EboFactoryService with the given base factory
 * for each service element that has child nodes. Services whose startup value is exactly "A" are
 * also flagged for auto-start and appended to the caller's list. The second load variant also
 * honours a namespaced tag, which prefixes the interface name with the supplied namespace. In both
 * variants, a parse failure stops the loop but does not undo earlier registrations, and the input
 * stream is closed before returning.
 */
package com.syrorio.fw.factory;

import com.novell.afw.util.EboXmlUtil;

import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DEFAULT services loader
 */
public class EboFactoryLoader
    implements EbiFactoryLoader {
  /**
   * getClassLoader
   *
   * @return ClassLoader
   */
  public ClassLoader getClassLoader() {
    // Resolves through the calling thread's context class loader, so the result depends on which
    // thread invokes it.
    return Thread.currentThread() .getContextClassLoader();
  }
  /**
   * Empty callback, so it does nothing after loading.
   */
  public void loaded() {}

  /**
   * load
   *
   * @param services java.util.ArrayList
   * @param serviceFactory com.syrorio.fw.factory.EboBaseFactory
   * @param xmlInputStream java.io.InputStream
   */
  public void load(ArrayList services,
                   EboBaseFactory serviceFactory,
                   InputStream xmlInputStream) {
    try {
      String interfaceName = null;
      String implementationClass = null;
      Document document = EboXmlUtil.createDocument(xmlInputStream);
      Element de = document.getDocumentElement();
      // getElementsByTagName matches service elements at any depth, in document order, not only
      // direct children of the root.
      NodeList serviceList = de.getElementsByTagName("service");
      int len = serviceList.getLength();
      NodeList elementList;
      int len1;
      for (int idx = 0; idx < len; idx++) {
        // These values are declared per service, so a service that omits a tag gets the default
        // value. "M" is the default startup mode; only "A" marks a service to be started
        // automatically.
        String autoStart = "M";
        int maxInstances = 0;
        if (serviceList.item(idx) instanceof Element) {
          elementList =
              ( (Element) serviceList.item(idx)) .getChildNodes();
          len1 = elementList.getLength();
          // A service element with no child nodes at all is skipped and never registered.
          if (len1 <= 0) {
            continue;
          }
          for (int idx1 = 0; idx1 < len1; idx1++) {
            if (elementList.item(idx1) instanceof Element) {
              Element ce = (Element) elementList.item(idx1);
              // The first child is expected to be the text node; an empty tag has none, so
              // getNodeValue below throws and the catch stops processing of this and all later
              // services.
              Node ve = ce.getFirstChild();
              String tagName = ce.getTagName();
              if (tagName.equals("interface")) {
                interfaceName = ve.getNodeValue();
              }
              else if (tagName.equals("impl-class")) {
                implementationClass = ve.getNodeValue();
              }
              else if (tagName.equals("description")) {
                // ignore
              }
              else if (tagName.equals("max-instances")) {
                // A non-numeric value throws NumberFormatException, which ends the loop; services
                // registered before it stay registered.
                maxInstances = Integer.parseInt(ve.getNodeValue());
              }
              else if (tagName.equals("startup")) {
                autoStart = ve.getNodeValue();
              }
            }
          }
          // record service
          EboFactoryService factoryService = new
              EboFactoryService(interfaceName,
                                implementationClass,
                                maxInstances);
          // Registration happens for every parsed service, before and independent of the startup
          // check, so auto-start services are both registered and listed.
          serviceFactory.addService(factoryService);
          // The comparison is case-sensitive, so "a" or " A" leaves the service in manual mode.
          if ("A".equals(autoStart)) {
            factoryService.setAutoStart(true);
            services.add(factoryService);
          }
        }
      }
    } catch (Exception e) {
      // The exception is only printed; callers receive no error and cannot tell how many services
      // were loaded.
      System.out.println("Error Loading Services");
      e.printStackTrace();
    } finally {
      try {
        // Runs whether parsing succeeded or not, so the caller must not reuse the stream
        // afterwards.
        xmlInputStream.close();
      } catch (Exception e) {}
    }
  }

  /**
   * load
   *
   * @param services java.util.ArrayList
   * @param serviceFactory com.syrorio.fw.factory.EboBaseFactory
   * @param xmlInputStream java.io.InputStream
   * @param namespace java.lang.String
   */
  public void load(ArrayList services,
                   EboBaseFactory serviceFactory,
                   InputStream xmlInputStream,
                   String namespace) {
    try {
      String interfaceName = null;
      String implementationClass = null;
      Document document = EboXmlUtil.createDocument(xmlInputStream);
      Element de = document.getDocumentElement();
      NodeList serviceList = de.getElementsByTagName("service");
      int len = serviceList.getLength();
      boolean namespace_one = false;
      NodeList elementList;
      int len1;
      for (int idx = 0; idx < len; idx++) {
        // The namespaced flag, startup mode and instance limit are reset for each service.
        namespace_one = false;
        String autoStart = "M";
        int maxInstances = 0;
        if (serviceList.item(idx) instanceof Element) {
          elementList =
              ( (Element) serviceList.item(idx)) .getChildNodes();
          len1 = elementList.getLength();
          if (len1 <= 0) {
            continue;
          }
          for (int idx1 = 0; idx1 < len1; idx1++) {
            if (elementList.item(idx1) instanceof Element) {
              Element ce = (Element) elementList.item(idx1);
              Node ve = ce.getFirstChild();
              String tagName = ce.getTagName();
              if (tagName.equals("interface")) {
                interfaceName = ve.getNodeValue();
              }
              else if (tagName.equals("impl-class")) {
                implementationClass = ve.getNodeValue();
              }
              else if (tagName.equals("description")) {
                // ignore
              }
              else if (tagName.equals("max-instances")) {
                maxInstances = Integer.parseInt(ve.getNodeValue());
              }
              else if (tagName.equals("namespaced")) {
                // Only a case-insensitive "true" sets the flag; any other text leaves the service
                // un-namespaced.
                if (ve.getNodeValue().equalsIgnoreCase("true")) {
                  namespace_one = true;
                }
              }
              else if (tagName.equals("startup")) {
                autoStart = ve.getNodeValue();
              }
            }
          }
          // record service
          EboFactoryService factoryService;
          // For example, namespace "urn:a" and interface "com.x.Svc" register the service as
          // "urn:a.com.x.Svc", so lookups must use that combined name.
          if (namespace_one) {
            factoryService = new
                EboFactoryService(namespace + "." + interfaceName,
                                  implementationClass,
                                  maxInstances);
          }
          else {
            factoryService = new
                EboFactoryService(interfaceName,
                                  implementationClass,
                                  maxInstances);
          }
          // As in the single-argument load, the service is registered whether or not it is marked
          // for auto-start.
          serviceFactory.addService(factoryService);
          if ("A".equals(autoStart)) {
            factoryService.setAutoStart(true);
            services.add(factoryService);
          }
        }
      }
    } catch (Exception e) {
      // Loading stops at the first failing service; earlier registrations are kept and nothing is
      // rethrown.
      System.out.println("Error Loading Services");
      e.printStackTrace();
    } finally {
      try {
        xmlInputStream.close();
      } catch (Exception e) {}
    }
  }
}
