/*
 * Describes the editable properties of the ReturnAsXML action for JavaBeans tooling. getClazz
 * loads that class by name and caches it. getPropertyDescriptors relabels the DetailKey and
 * Description descriptors from the resource bundle, then passes them together with the inherited
 * SQLBeanInfo descriptors to the superclass's two-array overload.
 */
package com.syrorio.re.action;

import com.syrorio.re.condition.SQLBeanInfo;
import com.syrorio.re.core.EboConstant;

import java.beans.PropertyDescriptor;

public class ReturnAsXMLBeanInfo extends SQLBeanInfo {
    com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(
                EboConstant.CA_BUNDLE,
                getClass().getClassLoader());

	private static Class returnAsXMLClass;
	
	public Class getClazz() {
		// Loads the class on the first call and caches it in the static field, so later calls skip
		// Class.forName.
		return (returnAsXMLClass != null ? returnAsXMLClass : (returnAsXMLClass = classForName("com.syrorio.re.action.ReturnAsXML")));
	}
        
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] parentPDs = super.getPropertyDescriptors();
        // Sized for exactly the two descriptors filled below; adding a third without enlarging it
        // makes the store throw ArrayIndexOutOfBoundsException.
        PropertyDescriptor[] pds = new PropertyDescriptor[2];
        int i = 0;

        PropertyDescriptor pd = super.getPropertyDescriptor("DetailKey");
        pd.setDisplayName(bundle.getString("Detail_key"));
        pds[i++] = pd;
        pd = super.getPropertyDescriptor("Description");
        pd.setDisplayName(bundle.getString("Description"));
        pds[i++] = pd;

        return super.getPropertyDescriptors(parentPDs, pds);
    }

    static Class classForName(String clsName) {
		try {
			return Class.forName(clsName);
		}catch(ClassNotFoundException e) {
			// Rethrown as an Error, so a missing class surfaces unchecked from getClazz.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
