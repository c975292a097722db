/*
 * Describes a realm group class as a bean: the class is loaded by name once and cached, and its
 * properties are the inherited ID descriptors plus Description.
 */
package com.syrorio.re.core;

import java.beans.PropertyDescriptor;

public class EboGroupBeanInfo extends EboBeanInfo {

	private static Class realmGroupClass;

	/**
	 * @return Class
	 */
	public Class getClazz() {
		// The class is loaded on first use and kept in a static field shared by all instances.
		return realmGroupClass != null ? realmGroupClass : (realmGroupClass =
				classForName("com.syrorio.fw.directory.realm.EboRealmGroup"));
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return super.getPropertyDescriptors(super.getIDPropertyDescriptors() ,
			super.getPropertyDescriptors(new String[] { "Description" }));
	}

	/**
	 * Loads a class by name.
	 * @param s
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			// Turning the checked exception into an error lets getClazz be declared without a
			// throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
