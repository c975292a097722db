/*
 * Supplies bean metadata for EboAdapter. The adapter class is loaded by name on first use and
 * cached. getPropertyDescriptors returns five descriptors whose display names come from the
 * inherited resource bundle.
 */
package com.syrorio.re.adapter.java;

import com.syrorio.re.core.EboBeanInfo;

import java.beans.PropertyDescriptor;

/**
 * Describes the EboAdapter for bean property access.
 *
 */
public class EboAdapterBeanInfo extends EboBeanInfo {

  private static Class adapterClass;

  @Override
  public Class getClazz() {
    // The cache is static and unsynchronized, so concurrent first calls may each load the class,
    // and both get the same Class.
    if (adapterClass != null)
      return adapterClass;

    adapterClass = loadClass("com.syrorio.re.adapter.java.EboAdapter");
    return adapterClass;
  }

  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {

    // Five descriptors are filled, one per array entry.
    PropertyDescriptor[] propertyDescriptors = new PropertyDescriptor[5];

    // User
    PropertyDescriptor user = super.getPropertyDescriptor("User");
    // Display names are looked up by key in the resource bundle, so each key must exist there.
    user.setDisplayName(getResourceBundle().getString("User"));
    propertyDescriptors[0] = user;

    // Password
    PropertyDescriptor password = super.getPropertyDescriptor("Password");
    password.setDisplayName(getResourceBundle().getString("Password"));
    propertyDescriptors[1] = password;

    // Amount
    PropertyDescriptor amount = super.getPropertyDescriptor("Amount");
    amount.setDisplayName(getResourceBundle().getString("Amount"));
    propertyDescriptors[2] = amount;

    // Requests
    PropertyDescriptor requests = super.getPropertyDescriptor("Requests");
    requests.setDisplayName(getResourceBundle().getString("Requests"));
    propertyDescriptors[3] = requests;

    // PersistWhiteboards
    PropertyDescriptor persistWhiteboards = super.getPropertyDescriptor("PersistWhiteboards");
    // This bundle key uses an underscore, unlike the property name PersistWhiteboards.
    persistWhiteboards.setDisplayName(getResourceBundle().getString("Persist_Whiteboards"));
    propertyDescriptors[4] = persistWhiteboards;

    return propertyDescriptors;
  }

  static Class loadClass(String className) {
    Class clazz;
    try {
      clazz = Class.forName(className);
    } catch(ClassNotFoundException e) {
      // A missing class becomes an Error, so callers handle no checked exception; the message is
      // kept, the cause is not.
      throw new NoClassDefFoundError(e.getMessage());
    }
    return clazz;
  }

}
