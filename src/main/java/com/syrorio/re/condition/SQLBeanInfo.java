/*
 * Bean metadata for the SQL condition: it loads that class by name once and lists five editable
 * properties (JDBC driver, database name, user ID, password and SQL string), each with a display
 * name from the resource bundle.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
 *
 * SQLBeanInfo.
 * 
 */

public class SQLBeanInfo extends EboBeanInfo
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

	private static Class sqlClass;

	/**
	 *
	 * Method getClazz
	 *
	 * @return Class
	 *
	 */
	public Class getClazz()
	{
    // The class is cached in a static field after the first Class.forName call.
    return sqlClass != null ? sqlClass : (sqlClass = loadClass("com.syrorio.re.condition.SQL"));
	}
	/**
	 *
	 * Method getPropertyDescriptors
	 *
	 * @return PropertyDescriptor[]
	 *
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// Size 5 matches the five slots filled below, and the slot order is the order of the
		// returned array.
		PropertyDescriptor[] descriptors = new PropertyDescriptor[5];
		PropertyDescriptor propertyDescriptor;

		// Each step takes the base class's descriptor for a property name and replaces its display
		// name with the bundle text.
		propertyDescriptor = super.getPropertyDescriptor("JDBCDriver");
		propertyDescriptor.setDisplayName(bundle.getString("JDBC_Driver"));
		descriptors[0] = propertyDescriptor;

		propertyDescriptor = super.getPropertyDescriptor("DBName");
		propertyDescriptor.setDisplayName(bundle.getString("Database_name"));
		descriptors[1] = propertyDescriptor;

		propertyDescriptor = super.getPropertyDescriptor("UserID");
		propertyDescriptor.setDisplayName(bundle.getString("User_ID"));
		descriptors[2] = propertyDescriptor;

		propertyDescriptor = super.getPropertyDescriptor("Password");
		propertyDescriptor.setDisplayName(bundle.getString("Password"));
		descriptors[3] = propertyDescriptor;

		propertyDescriptor = super.getPropertyDescriptor("SQLString");
		propertyDescriptor.setDisplayName(bundle.getString("SQL_string"));
		descriptors[4] = propertyDescriptor;

    return descriptors;
	}

    static Class loadClass(String name)
    {
        try
        {
            // A ClassNotFoundException is rethrown as NoClassDefFoundError.
            return Class.forName(name);
        }
        catch (java.lang.ClassNotFoundException ex)
        {
            // the requested class not found, throw NoClassDefFoundError
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
