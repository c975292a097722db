package com.syrorio.wf.re.action;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.re.core.EboBeanInfo;

import java.beans.PropertyDescriptor;

/**
 *  Set a workitem property value.  Supports the following custom properties: <ul><li>Document</li><li>Property</li><li>Value</li></ul>
 * 
 * @see java.beans.BeanInfo
 * @see java.beans.SimpleBeanInfo
 */
public class SetWorkitemValueBeanInfo extends EboBeanInfo {

  // Static reference to Resource Bundle Manager
  protected static final EboRsrcBundleMgr bundleMgr = EboRsrcBundleMgr.getResourceBundleManager();

  /** Constructs a new instance of SetWorkitemValueBeanInfo */
  public SetWorkitemValueBeanInfo() {
    super();
  }

  /**
   * Get the Bean Info class
   *
   * @return Class
   */
  public Class getClazz() {
    if (setWorkitemValueClass != null)
      return setWorkitemValueClass;
    return (setWorkitemValueClass = loadClass("com.syrorio.wf.re.action.SetWorkitemValue"));
  }

  /**
   * Return the Action Properties associated with this BeanInfo class. The display names
   * are obtained from the SetWorkitemValueResources bundle.
   *
   * @return PropertyDescriptor[]
   * @see com.syrorio.re.core.EboBeanInfo#getPropertyDescriptors
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The bundle manager is a static shared instance, so the class loader is set on every call
    // before looking up messages.
    bundleMgr.setClassLoader(this.getClass().getClassLoader());
    // Loads and caches the resources class only to use its fully qualified name as the bundle ID.
    String bundleID = (setWorkitemValueResourcesClass != null ? setWorkitemValueResourcesClass : (setWorkitemValueResourcesClass = loadClass("com.syrorio.wf.re.resources.SetWorkitemValueResources"))).getName();
    // Order matters: indexes 0 to 2 below assume DocName, DocProp, PropValue in this order.
    PropertyDescriptor[] pd = { super.getPropertyDescriptor("DocName"), super.getPropertyDescriptor("DocProp"), super.getPropertyDescriptor("PropValue")};
    pd[0].setDisplayName(bundleMgr.buildMessage(bundleID, "DOCID"));
    pd[1].setDisplayName(bundleMgr.buildMessage(bundleID, "PROPID"));
    pd[2].setDisplayName(bundleMgr.buildMessage(bundleID, "VALUE"));
    return pd;
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  private static Class setWorkitemValueClass;
  private static Class setWorkitemValueResourcesClass;
}
