/*
 * Stand-in for the graph editor's API (com.syrorio.grapheditor), which is not in the tree and that no
 * registry serves. Plain stand-in: only the members that the plug-ins call or implement.
 */
package com.syrorio.grapheditor.api;

import java.beans.beancontext.BeanContext;

/** Supplies the editor's palette with extra beans, by name, and makes them on request. */
public interface AgiCustomBeanFactory {
  String[] getAdditionalBeanNames() throws Exception;

  Object instantiateBean(String beanName, BeanContext context) throws Exception;
}
