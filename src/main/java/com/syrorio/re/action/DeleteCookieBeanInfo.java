/*
 * Bean metadata for DeleteCookie: the class, loaded once by name and cached, plus a single
 * descriptor for CookieName with a localized display name.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class DeleteCookieBeanInfo extends EboBeanInfo{

  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

  private static Class deleteCookieClass;

  public DeleteCookieBeanInfo() {
    super();
  }

  public Class getClazz() {
      // Caches the loaded class in a static field so the lookup runs only once.
      return (deleteCookieClass != null) ? deleteCookieClass :
                                                 (deleteCookieClass = loadClass("com.syrorio.re.action.DeleteCookie"));
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
      PropertyDescriptor[] descriptors = new PropertyDescriptor[1];
      // Pre-incrementing from -1 stores the descriptor at index 0.
      int i = -1;
      PropertyDescriptor descriptor = null;

      descriptor =  super.getPropertyDescriptor("CookieName");
      descriptor.setDisplayName(bundle.getString("Cookie_name"));
      descriptors[++i] = descriptor;

      return descriptors;
  }

  /**
   * A missing class becomes the unchecked NoClassDefFoundError.
   */
  static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }

}
