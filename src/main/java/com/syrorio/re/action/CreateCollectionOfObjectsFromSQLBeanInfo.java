/*
 * Bean metadata for the CreateCollectionOfObjectsFromSQL action, whose class is loaded by name on
 * first use and cached. It describes eight properties: the JDBC connection settings, the SQL text,
 * the whiteboard detail key, a key column and an object name, each with a display name from the
 * resource bundle.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class CreateCollectionOfObjectsFromSQLBeanInfo extends EboBeanInfo {

  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());
  private static Class createCollectionOfObjectsFromSQLClass;

  public CreateCollectionOfObjectsFromSQLBeanInfo() {
    super();
  }

  public Class getClazz() {
    // The static cache is shared by all instances. A missing class surfaces from loadClass as
    // NoClassDefFoundError.
    return (createCollectionOfObjectsFromSQLClass != null) ? createCollectionOfObjectsFromSQLClass :
                   (createCollectionOfObjectsFromSQLClass = loadClass("com.syrorio.re.action.CreateCollectionOfObjectsFromSQL"));
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor [] descriptors = new PropertyDescriptor[8];
    // The first descriptor goes to index 0 without incrementing, and each later one
    // pre-increments, so the eight stores fill slots 0 to 7 in the order listed. Adding a property
    // means raising the array size as well.
    int i = 0;
    PropertyDescriptor descriptor = null;

    descriptor =  super.getPropertyDescriptor("JDBCDriver");
    descriptor.setDisplayName(bundle.getString("JDBC_Driver"));
    descriptors[i] = descriptor;

    descriptor = super.getPropertyDescriptor("DBName");
    descriptor.setDisplayName(bundle.getString("Database_name"));
    descriptors[++i] = descriptor;

    descriptor =  super.getPropertyDescriptor("UserID");
    descriptor.setDisplayName(bundle.getString("User_ID"));
    descriptors[++i] = descriptor;

    descriptor =  super.getPropertyDescriptor("Password");
    descriptor.setDisplayName(bundle.getString("Password"));
    descriptors[++i] = descriptor;

    descriptor =  super.getPropertyDescriptor("SQLString");
    descriptor.setDisplayName(bundle.getString("SQL_string"));
    descriptors[++i] = descriptor;

    descriptor =  super.getPropertyDescriptor("DetailKey");
    descriptor.setDisplayName(bundle.getString("Detail_key"));
    descriptors[++i] = descriptor;

    descriptor =  super.getPropertyDescriptor("KeyColumn");
    descriptor.setDisplayName(bundle.getString("Key_column"));
    descriptors[++i] = descriptor;

    descriptor =  super.getPropertyDescriptor("ObjectName");
    descriptor.setDisplayName(bundle.getString("Object_name"));
    descriptors[++i] = descriptor;


    return descriptors;
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
