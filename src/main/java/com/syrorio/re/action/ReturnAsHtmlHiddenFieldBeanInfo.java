package com.syrorio.re.action;

/**
 * ReturnAsHtmlHiddenFieldBeanInfo is a "helper" class for display a table of
 * the properties of the ReturnAsHtmlHiddenField class.  It shows the same
 * properties as the named button.
 */

public class ReturnAsHtmlHiddenFieldBeanInfo extends ReturnAsHtmlNamedButtonBeanInfo {

  private static Class returnAsHtmlHiddenFieldClass;


  /**
   * Only the class differs. The descriptors, including Name, are inherited unchanged from the
   * named-button bean info.
   */
  public Class getClazz() {
    if (returnAsHtmlHiddenFieldClass != null) {
      return returnAsHtmlHiddenFieldClass;
    }
    return returnAsHtmlHiddenFieldClass =
      this.classForName("com.syrorio.re.action.ReturnAsHtmlHiddenField");
  }

  static Class classForName(String name){
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e){
        throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
