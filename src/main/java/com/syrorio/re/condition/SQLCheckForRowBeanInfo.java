/*
 * Names SQLCheckForRow as the bean class, loading it by name once and caching it; property
 * descriptors are inherited unchanged from SQLBeanInfo.
 */
package com.syrorio.re.condition;

public class SQLCheckForRowBeanInfo extends SQLBeanInfo {

	/**
	 * The bean Class
	 */
	public Class getClazz()  {
		return (sqlCheckForRowClass != null) ? sqlCheckForRowClass :
                (sqlCheckForRowClass = classForName("com.syrorio.re.condition.SQLCheckForRow"));
	}


	private static Class sqlCheckForRowClass;
	static Class classForName(String s)  {
		try  {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)  {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
