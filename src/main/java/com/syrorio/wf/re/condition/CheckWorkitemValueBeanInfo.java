package com.syrorio.wf.re.condition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.re.core.EboBeanInfo;

import java.beans.PropertyDescriptor;

/**
 *  Check a workitem property value.  Supports the following custom properties: <ul><li>Document</li><li>Property</li><li>Condition</li><li>Value</li></ul>
 * 
 * @see java.beans.BeanInfo
 * @see java.beans.SimpleBeanInfo
 *  
 */
public class CheckWorkitemValueBeanInfo extends EboBeanInfo {

  // Static reference to Resource Bundle Manager
  protected static final EboRsrcBundleMgr bundleMgr = EboRsrcBundleMgr.getResourceBundleManager();

  /** Constructs a new instance of CheckWorkitemValueBeanInfo */
  public CheckWorkitemValueBeanInfo() {}

  /**
   * Get the Bean Info class
   *
   * @return Class
   */
  public Class getClazz() {
    if (checkWorkitemValueClass != null)
      return checkWorkitemValueClass;
    return (checkWorkitemValueClass = loadClass("com.syrorio.wf.re.condition.CheckWorkitemValue"));
  }

  /**
   * Return the Condition Properties associated with this BeanInfo class. The display names
   * are obtained from the CheckWorkitemValueResources bundle.
   *
   * @return PropertyDescriptor[]
   * @see com.syrorio.re.core.EboBeanInfo#getPropertyDescriptors
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The shared static bundle manager gets this class's loader before every lookup.
    bundleMgr.setClassLoader(this.getClass().getClassLoader());
    // Loads and caches the resources class only for its fully qualified name as the bundle ID.
    String bundleID = (checkWorkitemValueResourcesClass != null ? checkWorkitemValueResourcesClass : (checkWorkitemValueResourcesClass = loadClass("com.syrorio.wf.re.resources.CheckWorkitemValueResources"))).getName();
    // KeyTemplate, Condition and Value are inherited properties; indexes 0 to 3 below depend on
    // this order.
    PropertyDescriptor[] pd = { super.getPropertyDescriptor("KeyTemplate"), super.getPropertyDescriptor("DocProperty"), super.getPropertyDescriptor("Condition"),
          super.getPropertyDescriptor("Value")};
    pd[0].setDisplayName(bundleMgr.buildMessage(bundleID, "DOCID"));
    pd[1].setDisplayName(bundleMgr.buildMessage(bundleID, "PROPID"));
    pd[2].setDisplayName(bundleMgr.buildMessage(bundleID, "CONDITION"));
    pd[3].setDisplayName(bundleMgr.buildMessage(bundleID, "VALUE"));
    return pd;
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  private static Class checkWorkitemValueClass;
  private static Class checkWorkitemValueResourcesClass;
}
