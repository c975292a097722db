package com.syrorio.re.action;

/**
  * A bean extension of {@link com.syrorio.re.condition.SQLStringBeanInfo SQLStringBeanInfo} 
  * that describes the JavaBean returned by 
  * {@link SQLStringBeanInfo#getClazz getClazz}().   
  * <p>
  * The property descriptors are inherited from 
  * {@link com.syrorio.re.condition.SQLStringBeanInfo SQLStringBeanInfo}; only 
  * the bean class differs.
  * <p>
  * @see com.syrorio.re.condition.SQLStringBeanInfo
  * @see com.syrorio.re.action.SQLString
  */
public class SQLStringBeanInfo extends com.syrorio.re.condition.SQLStringBeanInfo {
	private static Class sqlStringClass;

	/**
	 * Get a reference to the Class for which this is a BeanInfo.
	 * @return a Class reference for the SQLString Class.
	 * @see com.syrorio.re.action.SQLString
	 */
	public Class getClazz() {
		// Only the bean class is swapped, so the inherited descriptors are applied to
		// com.syrorio.re.action.SQLString; the lookup runs once and is then cached.
		return (sqlStringClass != null) ? sqlStringClass : (sqlStringClass = classForName("com.syrorio.re.action.SQLString"));
		}

	/**
	 * Static, so it hides rather than overrides any same-named superclass method.
	 */
	static Class classForName(String cn) {
		try       { return Class.forName(cn); }
		catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
		}

	}
