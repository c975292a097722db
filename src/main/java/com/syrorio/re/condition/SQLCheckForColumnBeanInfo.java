/*
 * Describes the SQLCheckForColumn bean to a builder tool. It takes the inherited descriptors
 * without SQLString, adds five properties labelled from the resource bundle, and passes both
 * arrays to the parent to build the list it returns. The bean class is loaded by name on first use
 * and cached.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class SQLCheckForColumnBeanInfo extends SQLCheckForRowBeanInfo {

	/**
	 * Resolved through this class's loader when each instance is created.
	 */
	EboResourceBundle bundle =
	                    EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,getClass().getClassLoader());

	/**
	 * The bean Class
	 */
	public Class getClazz()  {
		// Loaded on the first call, then read from the static field on later calls.
		return (sqlCheckForColumnClass != null) ? sqlCheckForColumnClass :
                (sqlCheckForColumnClass = classForName("com.syrorio.re.condition.SQLCheckForColumn"));
	}
/**
 * Inherited properties except SQLString, followed by
 * Table property 
 * Fields property 
 * Column property 
 * Condition property 
 * Value property 
 */
	public PropertyDescriptor[] getPropertyDescriptors()  {
		PropertyDescriptor[] pds = super.getPropertyDescriptors();
		int len = pds.length;
		int inx = 0;
		// The array is one shorter than the inherited list, so exactly one inherited descriptor
		// must be named SQLString; with 6 inherited entries, excl keeps 5.
		PropertyDescriptor[] excl = new PropertyDescriptor[len-1];
		for(int i=0;i<=len-1;i++){
			if(!(pds[i].getName().equals("SQLString"))) {
				excl[inx++] = pds[i];
			}
		}
		// Slot order here sets the order of the added properties.
		PropertyDescriptor[] descriptions = new PropertyDescriptor[5];

		PropertyDescriptor p;
		p = super.getPropertyDescriptor("Table");
		p.setDisplayName(bundle.getString("Table"));
		descriptions[0] = p;
		
		p = super.getPropertyDescriptor("Fields");
		p.setDisplayName(bundle.getString("Fields"));
		descriptions[1] = p;
		
		p = super.getPropertyDescriptor("Column");
		p.setDisplayName(bundle.getString("Column"));
		descriptions[2] = p;
		
		p = super.getPropertyDescriptor("Condition");
		p.setDisplayName(bundle.getString("Condition"));
		descriptions[3] = p;
		
		p = super.getPropertyDescriptor("Value");
		p.setDisplayName(bundle.getString("Value"));
		descriptions[4] = p; 

		return super.getPropertyDescriptors(excl,descriptions);
	}
	private static Class sqlCheckForColumnClass;

	static Class classForName(String s)  {
		try  {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)  {
			// Turning the checked exception into an Error lets getClazz be called without a throws
			// clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
