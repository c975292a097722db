/*
 * Describes the OR destination to introspection. The bean descriptor carries the OR link UI class
 * under the attribute "secondary-bean-class", and its display texts are fixed English strings
 * rather than bundle lookups. Two properties, "default" and "expression", are merged with the
 * parent's descriptors, and every merged descriptor is then given the category "Destination".
 * Classes are loaded by name on first use and cached in static fields.
 */
package com.syrorio.wf.ui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class EboORDestinationUIBeanInfo
  extends EboDestinationUIBeanInfo 
{
  private static Class orDestinationUIClass;
  private static Class eboORLinkUIClass;
  private static Class customExpressionEditorClass;

  public BeanDescriptor getBeanDescriptor() 
  {
    BeanDescriptor descriptor = new BeanDescriptor( orDestinationUIClass != null ? orDestinationUIClass : (orDestinationUIClass=classForName("com.syrorio.wf.ui.EboORDestinationUI"))); //$NON-NLS-1$
    // Stored as a named attribute, readable with getValue("secondary-bean-class"). Loading happens
    // only when the descriptor is built.
    descriptor.setValue("secondary-bean-class", eboORLinkUIClass != null ? eboORLinkUIClass : (eboORLinkUIClass=classForName("com.syrorio.wf.ui.EboORLinkUI"))); //$NON-NLS-1$ //$NON-NLS-2$
    descriptor.setDisplayName("OR link");
    descriptor.setShortDescription("orlinktooltip");
    return descriptor;
  }

  public PropertyDescriptor[] getPropertyDescriptors() 
  {
    try
    {
      PropertyDescriptor[] superDescriptors = super.getPropertyDescriptors();
      // "default" binds to isDefault and setDefault on the OR destination UI, following the
      // boolean accessor convention.
      PropertyDescriptor defaultProperty =    new PropertyDescriptor("default", getBeanClass()); //$NON-NLS-1$
      defaultProperty.setDisplayName("Default");
      defaultProperty.setShortDescription("Default path?");
      // Binds to getExpression and setExpression, which take Map arrays, and is edited with the
      // custom expression editor class.
      PropertyDescriptor expressionProperty =    new PropertyDescriptor("expression", getBeanClass()); //$NON-NLS-1$
      expressionProperty.setDisplayName("Expression");
      expressionProperty.setShortDescription("Expression");
      expressionProperty.setPropertyEditorClass(customExpressionEditorClass != null ? customExpressionEditorClass : (customExpressionEditorClass=classForName("com.syrorio.wf.ui.expreditor.EboCustomExpressionEditor"))); //$NON-NLS-1$
      PropertyDescriptor[] descriptors  = new PropertyDescriptor[] { defaultProperty, expressionProperty};
      // The category loop runs after this merge, so inherited descriptors also end up in
      // "Destination".
      descriptors = super.getPropertyDescriptors(superDescriptors, descriptors);
      for (int i=0; i < descriptors.length; i++)
      {
        descriptors[i].setValue("category", "Destination");
      }
      return descriptors;
    }
    catch (IntrospectionException exception)
    {
      exception.printStackTrace();
      return null;
    }
  }

  public Class getBeanClass() 
  {
    if (beanClass == null)
    {
      // Shares orDestinationUIClass with getBeanDescriptor, so the class is looked up at most
      // once.
      beanClass = orDestinationUIClass != null ? orDestinationUIClass : (orDestinationUIClass=classForName("com.syrorio.wf.ui.EboORDestinationUI")); //$NON-NLS-1$
    }
    
    return beanClass;
  }

  protected String getColor16IconString()
  {
    // Resource paths starting with "/", returned to the parent unchanged.
    return "/images/OR.png";
  }

  protected String getColor32IconString()
  {
    return "/images/OR32.png";
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException throwable)
    {
      // A missing class escapes getPropertyDescriptors as an Error rather than as a null result.
      throw new NoClassDefFoundError(throwable.getMessage());
    }
  }

}
