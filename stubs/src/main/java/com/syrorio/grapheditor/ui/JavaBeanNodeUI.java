/*
 * Stand-in for the graph editor (com.syrorio.grapheditor / the workbench graph tool), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.grapheditor.ui;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;
import com.tomsawyer.util.TSList;

/** The drawing of a bean node; the inspector shows the bean's readable properties under their display names. */
public class JavaBeanNodeUI {
  private final Object bean;

  public JavaBeanNodeUI(Object bean) { this.bean = bean; }

  public void getInspectorPropertyIDs(TSList list) {
    for (PropertyDescriptor pd : descriptors())
      if (pd.getReadMethod() != null)
        list.add(new TSEInspectorPropertyID(pd.getDisplayName()));
  }

  public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id) {
    for (PropertyDescriptor pd : descriptors())
      if (pd.getDisplayName().equals(id.getName()) && pd.getReadMethod() != null) {
        try {
          return new TSEInspectorProperty(pd.getReadMethod().invoke(bean));
        } catch (Exception e) {
          throw new IllegalStateException(e);
        }
      }
    return new TSEInspectorProperty(null);
  }

  private PropertyDescriptor[] descriptors() {
    try {
      return Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
    } catch (java.beans.IntrospectionException e) {
      throw new IllegalStateException(e);
    }
  }
}
