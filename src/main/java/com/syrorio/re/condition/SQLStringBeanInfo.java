/*
 * Describes the SQLString bean as five properties, connection settings followed by the query, each
 * labelled from the resource bundle. The list is built and returned directly, with no merge with
 * inherited descriptors.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class SQLStringBeanInfo extends EboBeanInfo {


	EboResourceBundle bundle =
	                    EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,getClass().getClassLoader());
                        
	/**
	 * The bean Class
	 */
	public Class getClazz()  {
		// Loaded by name on the first call and cached in the static field for later calls.
		return (sqlStringClass != null) ? sqlStringClass :
            (sqlStringClass = classForName("com.syrorio.re.condition.SQLString"));
	}
/**
 * JDBCDriver property 
 * DBName property 
 * UserID property 
 * Password property 
 * SQLString property 
 */
	public PropertyDescriptor[] getPropertyDescriptors()  {


		// The five slots are filled in the fixed order below, and that order is the order the tool
		// shows.
		PropertyDescriptor[] descriptions = new PropertyDescriptor[5];

		PropertyDescriptor p;
		p = super.getPropertyDescriptor("JDBCDriver");
		// Bundle keys differ from property names, for example JDBC_Driver against JDBCDriver, so
		// each must be kept in step with its own source: accessors for names, bundle entries for
		// keys.
		p.setDisplayName(bundle.getString("JDBC_Driver"));
		descriptions[0] = p;
		
		p = super.getPropertyDescriptor("DBName");
		p.setDisplayName(bundle.getString("Database_name"));
		descriptions[1] = p;
		
		p = super.getPropertyDescriptor("UserID");
		p.setDisplayName(bundle.getString("User_ID"));
		descriptions[2] = p;
		
		p = super.getPropertyDescriptor("Password");
		p.setDisplayName(bundle.getString("Password"));
		descriptions[3] = p;
		
		p = super.getPropertyDescriptor("SQLString");
		p.setDisplayName(bundle.getString("SQL_string"));
		descriptions[4] = p;

		return descriptions;
	}
	private static Class sqlStringClass;

	static Class classForName(String s)  {
		try  {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)  {
			// Converts the checked exception to an Error so getClazz needs no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
