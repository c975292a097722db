package com.syrorio.re.action;

/**
 * <P>The <i>Return As HTML Submit Button</i> action returns a Submit   
 * text input element to the response writer.</P>
 * 
 * @see          com.syrorio.re.action.ReturnAsHtmlButtonBeanInfo
 */
public class ReturnAsHtmlSubmitButtonBeanInfo extends ReturnAsHtmlButtonBeanInfo {

	////////////////////////////////////////////////
	//		Implementation of abstract Class		//
	///////////////////////////////////////////////
	public Class getClazz()
		{return (returnAsHtmlSubmitButtonClass != null)? returnAsHtmlSubmitButtonClass: 
		(returnAsHtmlSubmitButtonClass = classForName("com.syrorio.re.action.ReturnAsHtmlSubmitButton"));}

	/**
	 * This is filled on the first getClazz call and kept for the rest of the class's lifetime.
	 */
	private static Class returnAsHtmlSubmitButtonClass=null;
	static Class classForName(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException e)
			{ throw new NoClassDefFoundError(e.getMessage()); }
	}
}
