/*
 * Describes ReturnAsHtmlScriptedButton to bean tooling. getClazz resolves the action class on its
 * first call and keeps it in a static field. getPropertyDescriptors appends an OnClick descriptor
 * to the parent's list. The display name comes from a resource bundle that this class loads with
 * its own class loader.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboConstant;

import java.beans.PropertyDescriptor;

/**
 * <P>The <i>Return As HTML Button</i> action returns an HTML Button   
 * text input element to the response writer.</P>
 * 
 * @see          com.syrorio.re.action.ReturnAsHtmlButtonBeanInfo
 */
public class ReturnAsHtmlScriptedButtonBeanInfo extends ReturnAsHtmlButtonBeanInfo {

  /**
  * This stores the language-sensitive information
  */
  com.syrorio.re.util.EboResourceBundle bundle = 
    com.syrorio.re.util.EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE, this.getClass().getClassLoader());
    
    ////////////////////////////////////////////////
    //		Implementation of abstract Class		//
    ///////////////////////////////////////////////
    public Class getClazz()
        {return (returnAsHtmlScriptedButtonClass != null)? returnAsHtmlScriptedButtonClass: 
        (returnAsHtmlScriptedButtonClass = classForName("com.syrorio.re.action.ReturnAsHtmlScriptedButton"));}
        
    public PropertyDescriptor[] getPropertyDescriptors()  {

        PropertyDescriptor[] inherited = super.getPropertyDescriptors();
        // One slot, for OnClick, whose name matches getOnClick and setOnClick on the action class.
        PropertyDescriptor[] propertiesToAdd = new PropertyDescriptor[1];
        PropertyDescriptor propertyDescriptor;

        propertyDescriptor = super.getPropertyDescriptor("OnClick");
        propertyDescriptor.setDisplayName(bundle.getString("OnClick"));
        propertiesToAdd[0] = propertyDescriptor;

        return super.getPropertyDescriptors(inherited,propertiesToAdd);

    }

    private static Class returnAsHtmlScriptedButtonClass=null;
    /**
     * Turns a missing class into a NoClassDefFoundError, which is unchecked, so getClazz needs no
     * throws clause.
     */
    static Class classForName(String name) {
        try { return Class.forName(name); }
        catch (ClassNotFoundException e)
            { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
