package com.syrorio.wf.re.condition;

import com.syrorio.re.core.EboBeanInfo;

import java.beans.PropertyDescriptor;

/**
 *  Check which button is selected.  Supports the following custom properties: <ul><li>Button</li><li>Value</li></ul>
 * 
 * @see java.beans.BeanInfo
 * @see java.beans.SimpleBeanInfo
 */
public class CheckSelectedButtonBeanInfo extends EboBeanInfo {

  /** Constructs a new instance of CheckSelectedButtonBeanInfo */
  public CheckSelectedButtonBeanInfo() {
    super();
  }

  /**
   * Get the Bean Info class
   *
   * @return Class
   */
  public Class getClazz() {
    // Lazily caches the class in a static field shared by all instances.
    if (checkSelectedButtonClass != null)
      return checkSelectedButtonClass;
    return (checkSelectedButtonClass = loadClass("com.syrorio.wf.re.condition.CheckSelectedButton"));
  }

  /**
   * Return the Condition Properties associated with this BeanInfo class, with fixed display names.
   *
   * @return PropertyDescriptor[]
   * @see com.syrorio.re.core.EboBeanInfo#getPropertyDescriptors
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The names must match the bean properties of CheckSelectedButton; indexes below depend on
    // this order.
    PropertyDescriptor[] pd = { super.getPropertyDescriptor("Button"), super.getPropertyDescriptor("Value")};
    // Display names are fixed text, not localized.
    pd[0].setDisplayName("Button");
    pd[1].setDisplayName("Value");
    return pd;
  }

  /**
   * Converts the checked exception into an Error so getClazz need not declare it.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  private static Class checkSelectedButtonClass;
}
