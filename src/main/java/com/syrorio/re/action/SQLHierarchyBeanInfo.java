package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
  * A bean extension of {@link EboBeanInfo EboBeanInfo} that describes the 
  * JavaBean returned by {@link SQLHierarchyBeanInfo#getClazz getClazz}().   
  * <p>
  * The class defines the following JavaBean properties to enable its 
  * JavaBean functionality in the rule builder:
  * <ul>
  * <li>JDBCDriver</li>
  * <li>DBName</li>
  * <li>UserID</li>
  * <li>Password</li>
  * <li>SQLString</li>
  * <li>DetailKey</li></ul>
  * @see com.syrorio.re.action.SQLHierarchy 
  */
public class SQLHierarchyBeanInfo extends EboBeanInfo
{
	/**
	 * Instance field, so each BeanInfo object loads the bundle through this class's own loader;
	 * every label key used below must exist in it.
	 */
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	private static Class sqlHierarchyClass;

	/**
	 * Get a reference to the Class for which this is a BeanInfo.
	 * @return a Class reference for the SQLHierarchy Class.
	 * @see com.syrorio.re.action.SQLHierarchy
	 */
	public Class getClazz() {
		// Cached in the static field, so after the first lookup every instance reuses the same
		// Class without calling Class.forName again.
		return (sqlHierarchyClass != null) ? sqlHierarchyClass : (sqlHierarchyClass = classForName("com.syrorio.re.action.SQLHierarchy"));
		}

	/**
	 * Get the array of PropertyDescriptors that defines all JavaBean properties
	 * of the SQLHierarchy object for which this is a BeanInfo.
	 * @return The array of PropertyDescriptors for the SQLHierarchy class.
	 * @see java.beans.PropertyDescriptor
	 * @see com.syrorio.re.action.SQLHierarchy
	 */ 
	public PropertyDescriptor[] getPropertyDescriptors() {
		// The length must equal the number of descriptors filled in below; any slot left
		// unassigned would be returned as null.
		PropertyDescriptor[] retValue = new PropertyDescriptor[6];
                
		PropertyDescriptor pd = super.getPropertyDescriptor("JDBCDriver");
		pd.setDisplayName(bundle.getString("JDBC_Driver"));
		retValue[0] = pd;

		pd = super.getPropertyDescriptor("DBName");
		pd.setDisplayName(bundle.getString("Database_name"));
		retValue[1] = pd;

		pd = super.getPropertyDescriptor("UserID");
		pd.setDisplayName(bundle.getString("User_ID"));
		retValue[2] = pd;

		pd = super.getPropertyDescriptor("Password");
		pd.setDisplayName(bundle.getString("Password"));
		retValue[3] = pd;

		pd = super.getPropertyDescriptor("SQLString");
		pd.setDisplayName(bundle.getString("SQL_string"));
		retValue[4] = pd;

		pd = super.getPropertyDescriptor("DetailKey");
		pd.setDisplayName(bundle.getString("Detail_key"));
		retValue[5] = pd;

		return retValue;
		
		}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error that catch
	 * (Exception) blocks do not intercept.
	 */
	static Class classForName(String cn) {
		try       { return Class.forName(cn); }
		catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		}
	}
