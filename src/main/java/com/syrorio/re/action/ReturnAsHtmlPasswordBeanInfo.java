package com.syrorio.re.action;

/**
 * <P>The <i>Return As HTML Password</i> action returns a Password   
 * text input element to the response writer.</P>
 * 
 * @see          com.syrorio.re.action.ReturnAsHtmlTextFieldBeanInfo
 */
public class ReturnAsHtmlPasswordBeanInfo extends ReturnAsHtmlTextFieldBeanInfo {

////////////////////////////////////////////////
//		Implementation of abstract Class				//
///////////////////////////////////////////////
  public Class getClazz()
    {return (returnAsHtmlPasswordClass != null)? returnAsHtmlPasswordClass: 
    (returnAsHtmlPasswordClass = classForName("com.syrorio.re.action.ReturnAsHtmlPassword"));}

  /**
   * This is filled on the first getClazz call and then reused. No locking is used, so concurrent
   * first calls may each load the class.
   */
  private static Class returnAsHtmlPasswordClass=null;
  static Class classForName(String name) {
    try { return Class.forName(name); }
    catch (ClassNotFoundException e)
      { throw new NoClassDefFoundError(e.getMessage()); }
  }
}
