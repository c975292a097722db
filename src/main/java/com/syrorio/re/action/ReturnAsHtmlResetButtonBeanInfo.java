package com.syrorio.re.action;

/**
 * <P>The <i>Return As HTML Reset Button</i> action returns a Reset   
 * text input element to the response writer.</P>
 * 
 * @see          com.syrorio.re.action.ReturnAsHtmlButtonBeanInfo
 */
public class ReturnAsHtmlResetButtonBeanInfo extends ReturnAsHtmlButtonBeanInfo {

	////////////////////////////////////////////////
	//		Implementation of abstract Class		//
	///////////////////////////////////////////////
	public Class getClazz()
		{return (returnAsHtmlResetButtonClass != null)? returnAsHtmlResetButtonClass: 
		(returnAsHtmlResetButtonClass = classForName("com.syrorio.re.action.ReturnAsHtmlResetButton"));}

	/**
	 * This caches the class on the first lookup. A failed lookup throws NoClassDefFoundError.
	 */
	private static Class returnAsHtmlResetButtonClass=null;
	static Class classForName(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException e)
			{ throw new NoClassDefFoundError(e.getMessage()); }
	}
}
