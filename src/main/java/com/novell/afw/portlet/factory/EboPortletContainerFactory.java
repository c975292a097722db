/*
 * Looks up the portlet container service for a web application from the shared EboBaseFactory
 * singleton. Both overloads build the same lookup key: the servlet context name, a dot, then the
 * container interface name. Each passes a one-element list of argument types and a one-element
 * list of values, differing only in whether the ServletContext or the PortletContext is supplied.
 */
package com.novell.afw.portlet.factory;

import com.novell.afw.portlet.api.EbiPortletContainerLocal;
import com.novell.afw.portlet.impl.PortletContextImpl;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboBaseFactory;

import java.io.Serializable;

import javax.portlet.PortletContext;
import javax.servlet.ServletContext;

public class EboPortletContainerFactory implements Serializable {
  public static EbiPortletContainerLocal getPortletContainer(ServletContext sc) throws
      EboFactoryException {
    try {
      Object args[] = {
                      sc};
      Class sArgs[] = new Class[] {
                      Class.forName("javax.servlet.ServletContext")};
      // For a context named portal the key is
      // portal.com.novell.afw.portlet.api.EbiPortletContainer. A null context name yields a key
      // starting with "null.".
      return (EbiPortletContainerLocal)
          getSingleton().getServiceProvider(sc.getServletContextName() + "." +
                                            "com.novell.afw.portlet.api.EbiPortletContainer",
                                            sArgs, args);
    }
    catch (ClassNotFoundException ex) {
      throw new EboFactoryException(ex);
    }

  }
  
  public static EbiPortletContainerLocal getPortletContainer(PortletContext pc) throws
      EboFactoryException {
    // Works only for PortletContextImpl; any other PortletContext implementation raises
    // ClassCastException here.
    PortletContextImpl pci = (PortletContextImpl) pc;
    ServletContext sc = pci.getServletContext();
    try {
      Object args[] = {
                      pc};
      Class sArgs[] = new Class[] {
                      Class.forName("javax.portlet.PortletContext")};
      return (EbiPortletContainerLocal)
          getSingleton().getServiceProvider(sc.getServletContextName() + "." +
                                            "com.novell.afw.portlet.api.EbiPortletContainer",
                                            sArgs, args);
    }
    catch (ClassNotFoundException ex) {
      throw new EboFactoryException(ex);
    }

  }

  private static EboBaseFactory getSingleton() {
    return EboBaseFactory.getSingleton();
  }
  
}
